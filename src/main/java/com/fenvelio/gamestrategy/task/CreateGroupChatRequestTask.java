/*
 * Sends one group-chat request that either creates a group or adds members to an existing one,
 * chosen by whether groupId is empty. builder wraps the group name, logo, member list and groupId
 * in a Data envelope, and getServerUrl picks the endpoint from the same groupId. parser turns the
 * reply JSON into Data<CreateGroupChatRespBody>, and onPost casts that object back and passes it
 * to onResult.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.CreateGroupChatReqBody;
import com.fenvelio.gamestrategy.bean.voice.CreateGroupChatRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

import java.util.List;

// 创建群聊
public class CreateGroupChatRequestTask extends BaseTask {

    private List<String> members;

    private String logo;

    private String groupName;

    private Context context;

    private String groupId;

    public CreateGroupChatRequestTask(Context context, View loadingView, boolean isShowLoading, String groupName, String logo, List<String> members, String groupId) {
        super(context, loadingView, isShowLoading);
        this.context = context;
        this.groupName = groupName;
        this.logo = logo;
        this.members = members;
        this.groupId = groupId;
    }


    public Data createRequestData() {
        Data<CreateGroupChatReqBody> data = new Data<CreateGroupChatReqBody>();
        CreateGroupChatReqBody body = new CreateGroupChatReqBody();
        body.setGroupName(groupName);
        body.setLogo(logo);
        body.setMembers(members);
        // groupId is set in the body on both paths, so the add-member request also carries the
        // group it extends.
        body.setGroupId(groupId);
        data.setBody(body);
        return data;
    }

    public Data<CreateGroupChatRespBody> parseResponse(String response) {
        // The anonymous TypeReference subclass keeps the generic type, so fastjson builds the
        // nested body as CreateGroupChatRespBody rather than as a generic JSON object.
        return JSON.parseObject(response, new TypeReference<Data<CreateGroupChatRespBody>>() {
        });
    }

    /**
     * Does nothing here; a subclass overrides it to act on the success flag, the parsed reply and
     * the message.
     */
    public void onResult(boolean isSuccess, Data<CreateGroupChatRespBody> body, String message) {

    }

    @Override
    public Object builder() {
        return createRequestData();
    }

    @Override
    public String getCacheId() {
        return null;
    }

    /**
     * TextUtils.isEmpty is true for null or "", so a null or empty groupId gives URL_VOICE +
     * URL_CREATE_GROUP, while a groupId such as "g1" gives URL_VOICE + URL_ADD_GROUP_MEMBER.
     */
    @Override
    public String getServerUrl() {
        // 没有群id时创建群，否则向已有群添加成员
        return TextUtils.isEmpty(groupId) ? IApiUrl.URL_VOICE + IApiUrl.URL_CREATE_GROUP : IApiUrl.URL_VOICE + IApiUrl.URL_ADD_GROUP_MEMBER;
    }

    @Override
    public void onPost(boolean isSuccess, Object body, String message) {
        // The cast checks only the raw Data type at runtime; the body type parameter is erased, so
        // a mismatch would surface only when the body is read.
        onResult(isSuccess, (Data<CreateGroupChatRespBody>) body, message);
    }

    @Override
    public Object parser(String response) {
        return parseResponse(response);
    }

}
