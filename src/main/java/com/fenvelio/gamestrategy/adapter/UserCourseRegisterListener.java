/*
 * Opens SelectLoginActivity with gotoHome true and type "reg", then finishes the adapter's
 * activity so back navigation does not return to it.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.SelectLoginActivity;

class UserCourseRegisterListener implements View.OnClickListener{
	
	final UserCourseAdapter adapter;
	
	UserCourseRegisterListener(UserCourseAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, SelectLoginActivity.class);
		intent.putExtra("gotoHome", true);
		intent.putExtra("type", "reg");
		adapter.activity.startActivity(intent);
		adapter.activity.finish();
	}
}
