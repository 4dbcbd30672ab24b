/*
 * Joins a group voice call from the group list. If a call screen is visible, a tap on the group
 * already in that call posts FRIEND_LIST_CALL, and a tap on any other group only shows a toast.
 * Otherwise it registers the group with SpeakWindowManager as a SimpleUser. It then starts
 * GroupVoiceChatActivity in create mode with the conference number, config id and group id.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.fenvelio.gamestrategy.activity.GroupVoiceChatActivity;
import com.fenvelio.gamestrategy.activity.TelephoneCallActivity;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

class GroupChatJoinClickListener implements View.OnClickListener {
	final GroupChatListAdapter adapter;
	final SimpleGroup group;

	GroupChatJoinClickListener(GroupChatListAdapter adapter, SimpleGroup group) {
		this.adapter = adapter;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		if (TelephoneCallActivity.activityVisible) {
			// Checked against GroupVoiceChatActivity's static groupId; getGroupId must not return
			// null here, or equals throws.
			if (group.getGroupId().equals(GroupVoiceChatActivity.groupId)) {
				NotifyCenter.getInstance().post(
						"com.fenvelio.gamestrategy.notify.NotifyConstant.FRIEND_LIST_CALL", null);
			} else {
				CommonUtility.showToast(adapter.context, "当前正在通话中");
			}
		} else {
			SimpleUser user = new SimpleUser();
			user.setId(group.getGroupId());
			user.setNickname(group.getGroupName());
			user.setPhoto(group.getGroupLogo());
			user.setCity(group.getConfaccnum()); // 组成员时组语音号保存在city字段中
			user.setDeviceid(group.getConfigid());
			// The config id is kept in deviceid and exp is reset to 0 before the user is handed to
			// SpeakWindowManager.
			user.setExp(0);
			SpeakWindowManager.addHideGroupVioce(adapter.context, user);
			Intent intent = new Intent(adapter.context,
					GroupVoiceChatActivity.class);
			intent.putExtra("confaccnum", group.getConfaccnum());
			intent.putExtra("configId", group.getConfigid());
			intent.putExtra("groupId", group.getGroupId());
			intent.putExtra("intoGameType", "float");// 进入组语音通话类型
			// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the adapter's context is not
			// an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Only landscape adds screen "0"; in portrait this extra is absent.
			if (adapter.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				intent.putExtra("screen", "0");
			}
			intent.putExtra("type", GroupVoiceChatActivity.TYPE_CREATE);
			adapter.context.startActivity(intent);
		}

	}
}
