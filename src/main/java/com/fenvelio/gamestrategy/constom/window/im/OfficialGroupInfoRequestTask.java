/*
 * Loads group details through GroupInfoRequestTask into a FloatOfficalGroupInfoView. Status 200
 * stores the returned group and refreshes the members when it is not null. Status 901 empties the
 * stored session key and sets hasLogin to false.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.CreateGroupChatRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GroupInfoRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * 描述： 群详细信息请求任务
 */
class OfficialGroupInfoRequestTask extends GroupInfoRequestTask {

    final FloatOfficalGroupInfoView groupInfoView;

    OfficialGroupInfoRequestTask(FloatOfficalGroupInfoView groupInfoView, Context context, View loadingView, boolean loading, String groupId) {
        super(context, loadingView, loading, groupId);

        this.groupInfoView = groupInfoView;
    }

    @Override
    public void handleResponse(boolean success, Data<CreateGroupChatRespBody> data, String msg) {
        if (success) {
            if (200 == data.getHead().getSt()) {
                // The field is overwritten even when the reply has no group, so a null here clears
                // the view's group while skipping the refresh.
                this.groupInfoView.group = data.getBody().getGroupInfo();
                if (this.groupInfoView.group != null) {
                    groupInfoView.refreshMembers();
                }
            } else if (901 == data.getHead().getSt()) {
                PreferenceUtils.setStringValue(SessionHolder.sessionKey,"");
                PreferenceUtils.setBooleanValue("hasLogin",false);
            }

        }
        // Superclass handling follows on every path, including failure.
        super.handleResponse(success, data, msg);
    }

    @Override
    public void onPost(boolean success, Object result, String msg) {
        // Casts the raw result and routes it through handleResponse so the override runs.
        handleResponse(success, (Data) result, msg);

    }
}
