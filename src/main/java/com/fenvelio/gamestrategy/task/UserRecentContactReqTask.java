/*
 * Fetches one page of a user's recent contacts. The uid and page number fixed at construction go
 * into a UserContactsReqBody together with a Pager whose size is always 40. The reply is parsed
 * through an anonymous TypeReference into Data<UserContactsRespBody>. It is cast back in onPost
 * and handed to handleResponse, which is empty so a subclass can use the result.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.Pager;
import com.fenvelio.gamestrategy.bean.UserContactsReqBody;
import com.fenvelio.gamestrategy.bean.UserContactsRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class UserRecentContactReqTask extends BaseTask {

  private Context context;
  private String uid;
  /**
   * Copied into the Pager as is; no range check is made here.
   */
  private int pageNumber;

  public UserRecentContactReqTask(Context context, View loadingLayout, boolean showDialog, String uid, int pageNumber) {
    super(context, loadingLayout, showDialog);
    this.context = context;
    this.uid = uid;
    this.pageNumber = pageNumber;
  }

  @Override
  public Object builder() {
    return buildData();
  }

  public Data buildData() {
    Data data = new Data<>();
    UserContactsReqBody requestBody = new UserContactsReqBody();
    // A null or empty uid is still set; nothing here checks it.
    requestBody.setUid(uid);
    Pager pager = new Pager();
    pager.setCurrentPage(pageNumber);
    // Fixed page size; with pages counted from 1, page 2 covers items 41 to 80.
    pager.setPageSize(40);
    requestBody.setPager(pager);
    data.setBody(requestBody);
    return data;
  }

  public Data<UserContactsRespBody> parseResponse(String responseContent) {
    // The anonymous subclass keeps the generic argument so the body becomes a
    // UserContactsRespBody.
    return JSON.parseObject(responseContent, new TypeReference<Data<UserContactsRespBody>>() {
    });
  }

  public void handleResponse(boolean isSucess, Data<UserContactsRespBody> response, String error) {

  }

  @Override
  public void onPost(boolean isSucess, Object response, String error) {
    // The unchecked cast expects the object parseResponse produced.
    handleResponse(isSucess, (Data<UserContactsRespBody>) response, error);
  }

  @Override
  public Object parser(String response) {
    return parseResponse(response);
  }

  @Override
  public String getServerUrl() {
    return IApiUrl.URL_BASE + IApiUrl.URL_RECENT_CONTACT;
  }

  @Override
  public String getCacheId() {
    return "";
  }

}
