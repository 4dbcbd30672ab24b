package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.CategoryAppsReqBody;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.Pager;
import com.fenvelio.gamestrategy.bean.group.GroupPostRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * Fetches one page of a user's posts.
 */
public class UserGroupPostReqTask extends BaseTask {

    private Context context;
    private String userId;
    private int pageNumber;

    public UserGroupPostReqTask(Context context, View loadingLayout, boolean showDialog, String userId,int pageNumber) {
        super(context, loadingLayout, showDialog);
        this.context = context;
        this.userId = userId;
        this.pageNumber = pageNumber;
    }

    @Override
    public Object builder() {
        return buildData();
    }

    /**
     * The user id is carried in the body's id field. Pages have a fixed size of 40, so page n
     * covers items (n-1)*40+1 to n*40 if counting starts at 1.
     */
    public Data buildData() {
        Data data = new Data<>();
        CategoryAppsReqBody requestBody = new CategoryAppsReqBody();
        requestBody.setId(userId);
        Pager pager = new Pager();
        pager.setCurrentPage(pageNumber);
        pager.setPageSize(40);
        requestBody.setPager(pager);
        data.setBody(requestBody);
        return data;
    }

    /**
     * The GroupPostRespTypeRef lets fastjson read the body as GroupPostRespBody.
     */
    public Data<GroupPostRespBody> parseResponse(String responseContent) {
        return JSON.parseObject(responseContent, new GroupPostRespTypeRef(this));
    }

    public void handleResponse(boolean isSucess, Data<GroupPostRespBody> response, String error) {

    }

    @Override
    public void onPost(boolean isSucess, Object response, String error) {
        handleResponse(isSucess, (Data<GroupPostRespBody>) response, error);
    }

    @Override
    public Object parser(String response) {
        return parseResponse(response);
    }

    @Override
    public String getServerUrl() {
        return IApiUrl.URL_BASE + IApiUrl.URL_USER_POSTS;
    }

    /**
     * Every page and group share the same empty cache id.
     */
    @Override
    public String getCacheId() {
        return "";
    }

}
