/*
 * Click handler that sends a member request for one activity info through the members detail
 * activity and then closes that activity's common dialog.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

import com.fenvelio.gamestrategy.bean.group.SimpleActivityInfo;

class ActivityInfoClickListener implements View.OnClickListener {

	final MembersDetailActivity activity;
	final SimpleActivityInfo info;

	ActivityInfoClickListener(MembersDetailActivity membersDetailActivity, SimpleActivityInfo info) {
		super();
		this.activity = membersDetailActivity;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// Uses the info captured when the listener was built, not anything read from the clicked
		// view.
		activity.sendMemberRequest(info);
		activity.commonDialog.dismiss();
	}
}
