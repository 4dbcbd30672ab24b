/*
 * Fetches one page of the note user list. The page number fixed at construction goes into a Pager
 * with a page size of 40, which is set on a GamePlayerListReqBody. No user or game field is filled
 * in. The reply is parsed through an anonymous TypeReference into Data<NoteUserRespBody>. onPost
 * casts it back and passes it to handleResponse, which is empty and left for an override.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.Pager;
import com.fenvelio.gamestrategy.bean.group.GamePlayerListReqBody;
import com.fenvelio.gamestrategy.bean.note.NoteUserRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class UserNoteListReqTask extends BaseTask {

    private Context context;

    /**
     * Passed to the Pager unchanged; no check keeps it positive.
     */
    private int pageNumber;

    public UserNoteListReqTask(Context context, View loadingLayout, boolean showDialog, int pageNumber) {
        super(context, loadingLayout, showDialog);
        this.context = context;
        this.pageNumber = pageNumber;
    }

    @Override
    public Object builder() {
        return buildData();
    }

    public Data buildData() {
        Data data = new Data<>();
        GamePlayerListReqBody requestBody = new GamePlayerListReqBody();
        Pager pager = new Pager();
        pager.setCurrentPage(pageNumber);
        // With pages counted from 1, page 3 at size 40 covers items 81 to 120.
        pager.setPageSize(40);
        // The pager is the only field set on the request body.
        requestBody.setPager(pager);
        data.setBody(requestBody);
        return data;
    }

    public Data<NoteUserRespBody> parseResponse(String responseContent) {
        // The anonymous subclass keeps the generic argument so the body becomes a
        // NoteUserRespBody.
        return JSON.parseObject(responseContent, new TypeReference<Data<NoteUserRespBody>>() {
        });
    }

    public void handleResponse(boolean isSucess, Data<NoteUserRespBody> response, String error) {

    }

    @Override
    public void onPost(boolean isSucess, Object response, String error) {
        // The unchecked cast expects the object parseResponse returned.
        handleResponse(isSucess, (Data<NoteUserRespBody>) response, error);
    }

    @Override
    public Object parser(String response) {
        return parseResponse(response);
    }

    @Override
    public String getServerUrl() {
        return IApiUrl.URL_BASE + IApiUrl.URL_NOTE_USERS;
    }

    @Override
    public String getCacheId() {
        return "";
    }

}
