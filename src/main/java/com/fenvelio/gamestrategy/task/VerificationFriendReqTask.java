/*
 * Sends a friend verification request keyed by phone number or by friend id. buildData fills a
 * FeedBackReqBody with only the non-empty inputs. getServerUrl picks the endpoint from phoneNo
 * alone. The reply is read as Data<SimpleIdReqBody> and passed to an empty handleResponse meant to
 * be overridden.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.FeedBackReqBody;
import com.fenvelio.gamestrategy.bean.voice.SimpleIdReqBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * <p/>
 * 根据手机号或者ID验证好友
 * </P>
 */
public class VerificationFriendReqTask extends BaseTask {

  private Context context;

  private String friendId;

  private String phoneNo;

  /**
   * Sent only together with friendId; it is dropped when friendId is null or empty.
   */
  private String requestType;

  public VerificationFriendReqTask(Context context, View loadingLayout, boolean showDialog, String friendId, String phoneNo,
                                   String requestType) {
    super(context, loadingLayout, showDialog);
    this.context = context;
    this.friendId = friendId;
    this.phoneNo = phoneNo;
    this.requestType = requestType;
  }

  public Data buildData() {
    Data data = new Data();
    FeedBackReqBody requestBody = new FeedBackReqBody();
    // TextUtils.isEmpty treats null and "" alike, so either leaves the phone field unset.
    if (!TextUtils.isEmpty(phoneNo)) {
      requestBody.setPhoneNo(phoneNo);
    }
    // Both branches can run, so a body may carry a phone number and a friend id at once; if both
    // inputs are empty, the body has no fields set.
    if (!TextUtils.isEmpty(friendId)) {
      requestBody.setFid(friendId);
      requestBody.setType(requestType);
    }
    data.setBody(requestBody);
    return data;
  }

  @Override
  public Object builder() {
    return buildData();
  }

  public Data<SimpleIdReqBody> parseResponse(String responseContent) {
    return JSON.parseObject(responseContent, new TypeReference<Data<SimpleIdReqBody>>() {
    });
  }

  public void handleResponse(boolean isSucess, Data<SimpleIdReqBody> response, String error) {

  }

  @Override
  public void onPost(boolean isSucess, Object response, String error) {
    // The unchecked cast expects the Data<SimpleIdReqBody> from parseResponse.
    handleResponse(isSucess, (Data<SimpleIdReqBody>) response, error);
  }

  @Override
  public Object parser(String response) {
    return parseResponse(response);
  }

  @Override
  public String getServerUrl() {
    // Only phoneNo decides the path. An empty phoneNo goes to the agree-friend path, and a
    // non-empty one goes to the phone-code path even when friendId is also set. Both paths use
    // URL_VOICE.
    return TextUtils.isEmpty(phoneNo) ? IApiUrl.URL_VOICE + IApiUrl.URL_AGREE_FRIEND
        : IApiUrl.URL_VOICE + IApiUrl.URL_SEND_PHONE_CODE;
  }

  @Override
  public String getCacheId() {
    return "";
  }

}
