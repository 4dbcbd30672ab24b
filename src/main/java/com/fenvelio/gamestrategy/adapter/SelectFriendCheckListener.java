/*
 * Check listener that keeps the adapter's two id maps in step with one friend checkbox. Both maps
 * are keyed by the string form of the view's about_icon_im tag. It then refreshes the confirm
 * button on either the activity or the floating list.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.CompoundButton;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.activity.CreateGroupChatActivity;

class SelectFriendCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SelectFriendsListAdapter adapter;

	SelectFriendCheckListener(SelectFriendsListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			adapter.preselectedIds.put("" + buttonView.getTag(R.id.about_icon_im), true);

			// The about_time tag must hold a Boolean; when it is true, the id also joins
			// selectedIds.
			if ((Boolean) buttonView.getTag(R.id.about_time)) {
				adapter.selectedIds.put("" + buttonView.getTag(R.id.about_icon_im), true);
			}
		} else {
			if ((Boolean) buttonView.getTag(R.id.about_time)) {
				adapter.preselectedIds.remove("" + buttonView.getTag(R.id.about_icon_im));
			}

			// On uncheck, selectedIds always loses the id, while preselectedIds loses it only when
			// the Boolean tag is true.
			adapter.selectedIds.remove("" + buttonView.getTag(R.id.about_icon_im));
		}
		if(!adapter.isFloatStyle){
			((CreateGroupChatActivity) adapter.context).updateConfirmButton();
		}else {//控制界面
			adapter.listView.updateRightButton();
		}
	}
}
