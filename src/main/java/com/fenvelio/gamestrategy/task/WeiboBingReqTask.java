/*
 * Requests the Weibo binding entry for one SNS domain from the SNS host. Unlike the Data-based
 * tasks, it parses the reply directly into a SnsRespMainBody with no Data wrapper. It also reports
 * that no authentication is required. The cache id is whatever the caller passed in, and
 * handleResponse is empty for an override.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.sns.SnsRespMainBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WeiboBingReqTask extends SnsBaseTask {
  private Context context;
  /**
   * Returned unchanged by getCacheId.
   */
  private String cacheId;
  private String snsDomain;

  public WeiboBingReqTask(Context context, View loadingLayout, boolean showDialog, String domain, String cacheId) {
    super(context, loadingLayout, showDialog);
    this.context = context;
    this.cacheId = cacheId;
    this.snsDomain = domain;
  }

  public SnsRespMainBody parseResponse(String responseContent) {
    // The whole reply is read as a SnsRespMainBody, not as a Data wrapper.
    return JSON.parseObject(responseContent, new TypeReference<SnsRespMainBody>() {
    });
  }

  public void handleResponse(boolean isSucess, SnsRespMainBody response, String error) {

  }

  @SuppressWarnings("unchecked")
  @Override
  public void onPost(boolean isSucess, Object response, String error) {
    // The unchecked cast expects the object parseResponse returned.
    handleResponse(isSucess, (SnsRespMainBody) response, error);

  }

  @Override
  public boolean isAuthRequired() {

    // Always false for this task.
    return false;
  }

  @Override
  public Object parser(String response) {

    return parseResponse(response);
  }

  @Override
  public String getServerUrl() {
    String url = "";
    try {
      // Only the callback address is URL-encoded; snsDomain is concatenated as given, and a null
      // domain becomes the text null.
      url = IApiUrl.SNS_HOST + IApiUrl.URL_SNS_SNSDOMAIN + "?snsdomain=" + snsDomain + "&portal_callback="
          + URLEncoder.encode("http://callback.example", "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // UTF-8 is a charset every Java platform must support, so this branch is not reached in
      // practice; if it were, the method would return an empty string.
      e.printStackTrace();
    }
    return url;
  }

  @Override
  public String getCacheId() {
    return cacheId;
  }

}
