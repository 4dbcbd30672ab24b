/*
 * Handles the reply to a hide-circle request started by GameCircleHideClickListener. On status 200
 * it removes the group at the listener's index from the adapter, redraws the list and sets
 * GameCircleMembersListActivity.needRefresh. The base handling runs afterwards in every case.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.activity.GameCircleMembersListActivity;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.task.HideOrShowCircleTask;

class HideCircleMemberTask extends HideOrShowCircleTask {

	final GameCircleHideClickListener owner;
	
	HideCircleMemberTask(GameCircleHideClickListener owner, Context context
			, View loadingView, boolean showDialog
			, String gid, String type) {
		super(context, loadingView, showDialog, gid, type);
		this.owner = owner;
	}

	@Override
	public void handleResponse(boolean result,
			Data<Body> data, String msg) {
		if (result) {
			if (200 == data.getHead().getSt()) {
				owner.adapter.groups.remove(owner.index);
				owner.adapter.notifyDataSetChanged();
				GameCircleMembersListActivity.needRefresh = true;
			}
		}
		super.handleResponse(result, data, msg);
	}

	@Override
	public void onPost(boolean result, Object response, String msg) {
		// The raw response is cast and passed to handleResponse.
		handleResponse(result, (Data<Body>) response, msg);
	}
}
