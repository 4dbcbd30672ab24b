/*
 * Sends a quit-group request through QuitGroupRequestTask and applies the result to the member
 * adapter. The constructor captures the contact at the given position. When the reply has status
 * 200, onResult removes that contact and the user id from the adapter's lists and redraws. Status
 * 901 clears the stored session key and the hasLogin flag. The parent's onResult runs afterwards
 * in every case.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.QuitGroupRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

class GroupInfoQuitGroupTask extends QuitGroupRequestTask {
	final GroupInfoMemberAdapter adapter;
	final int position;
	final String userId;
	final Object contact;

	GroupInfoQuitGroupTask(GroupInfoMemberAdapter adapter, Context context,
			View loadingView, boolean cancelable, List members, String groupId,
			int position, String userId) {
		super(context, loadingView, cancelable, members, groupId);
		this.adapter = adapter;
		this.position = position;
		this.userId = userId;
		// Read at construction, so position must be a valid index into contacts at that moment, or
		// this line throws.
		this.contact = adapter.contacts.get(position);
	}

	@Override
	public void onPost(boolean isSuccess, Object data, String msg) {
		// Passes the untyped callback on to the typed onResult; data must be a Data instance, or
		// the cast throws.
		onResult(isSuccess, (Data<Body>) data, msg);
	}

	@Override
	public void onResult(boolean isSuccess, Data<Body> data, String msg) {
		if (isSuccess) {
			// Status 200 applies the removal locally. The contact captured at creation is removed
			// as an object, so earlier removals that shift the list do not affect it.
			if (200 == data.getHead().getSt()) {
				adapter.contacts.remove(contact);
				adapter.userIds.remove(userId);
				adapter.notifyDataSetChanged();
			} else if (901 == data.getHead().getSt()) {
				// Status 901 blanks the session key and sets hasLogin to false, and leaves the
				// member lists unchanged.
				PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
				PreferenceUtils.setBooleanValue("hasLogin",
						false);
			}
		}
		// Runs after any local update, whether the request succeeded or not.
		super.onResult(isSuccess, data, msg);
	}

}
