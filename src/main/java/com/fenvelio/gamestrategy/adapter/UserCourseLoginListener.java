/*
 * Sends the user to SelectLoginActivity with gotoHome true and type "login", then finishes the
 * adapter's activity so back navigation does not return to it.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.SelectLoginActivity;

class UserCourseLoginListener implements View.OnClickListener{
	
	final UserCourseAdapter adapter;
	
	UserCourseLoginListener(UserCourseAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, SelectLoginActivity.class);
		intent.putExtra("gotoHome", true);
		intent.putExtra("type", "login");
		adapter.activity.startActivity(intent);
		adapter.activity.finish();
	}
}
