/*
 * Retries registration on click by clearing the button's listener to block repeated taps, then
 * calling autoReg with the task's adapter and button.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

class UserCourseRetryListener implements View.OnClickListener{
	
	final UserCourseRegisterTask task;
	
	UserCourseRetryListener(UserCourseRegisterTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(View v) {
		task.button.setOnClickListener(null);
		task.adapter.autoReg(task.button);
	}
}
