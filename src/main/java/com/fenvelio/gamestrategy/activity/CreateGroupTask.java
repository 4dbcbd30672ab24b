/*
 * Finishes the group-creation request started from CreateGroupChatActivity. On status 200 the
 * picker closes, and for a new group the detail screen opens, the CHANGE_GROUP_NAME notice is
 * posted and the group is saved locally. Any other status keeps the picker open and shows the
 * server's message. Status 901 also wipes the saved session key and login flag.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.CreateGroupChatRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.data.GroupDao;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.task.CreateGroupChatRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

class CreateGroupTask extends CreateGroupChatRequestTask {

    final CreateGroupChatActivity chatActivity;

    CreateGroupTask(CreateGroupChatActivity activity, Context context, View loadingView,
       boolean isShow, String groupName, String groupPic, List members,
       String groupId) {
        super(context, loadingView, isShow, groupName, groupPic, members,
                groupId);
        chatActivity = activity;
    }

    @Override
    public void onResult(boolean result, Data<CreateGroupChatRespBody> data, String message) {
        // A failed request has no data: nothing to read, the picker stays open.
        if (result && 200 == data.getHead().getSt()) {
            // The detail screen, the notice and the local save happen only when isNewGroup is set;
            // otherwise the picker just closes.
            if (chatActivity.isNewGroup) {
                Intent intent = new Intent(chatActivity, GroupChatDetailListActivity.class);
                // The detail screen receives the whole group object, and also its id and name as
                // separate extras.
                intent.putExtra("groupInfo", data.getBody().getGroupInfo());
                intent.putExtra("groupId", data.getBody().getGroupInfo().getGroupId());
                intent.putExtra("groupName", data.getBody().getGroupInfo().getGroupName());
                chatActivity.startActivity(intent);
                // The posted payload is "$" followed by the activity's groupId field, not the id
                // from the response.
                NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME", "$" + chatActivity.groupId);
                GroupDao.getInstance().saveGroup(data.getBody().getGroupInfo());
            }
            chatActivity.finish();
        } else if (result) {
            // Status 901 sets the session key to empty and hasLogin to false, so later checks
            // treat the user as logged out.
            if (901 == data.getHead().getSt()) {
                PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                PreferenceUtils.setBooleanValue("hasLogin", false);
            }
            CommonUtility.showToast(chatActivity, data.getHead().getMsg());
        }
        // The base onResult runs after the handling above, whatever the result.
        super.onResult(result, data, message);
    }
}
