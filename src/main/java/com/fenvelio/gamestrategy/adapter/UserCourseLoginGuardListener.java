/*
 * Clears the button's click listener first so repeated taps do nothing. When has_account is "Y",
 * it opens SelectLoginActivity in "perfect" mode with gotoHome set and finishes the activity.
 * Otherwise it starts registration through adapter.autoReg with the same button.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.activity.SelectLoginActivity;

class UserCourseLoginGuardListener implements View.OnClickListener{
	
	final UserCourseAdapter adapter;
	final Button button;
	
	UserCourseLoginGuardListener(UserCourseAdapter adapter, Button button) {
		this.adapter = adapter;
		this.button = button;
	}
	
	@Override
	public void onClick(View v) {
		button.setOnClickListener(null);
		if ("Y".equals(adapter.activity.getString(R.string.has_account))) {
			Intent intent = new Intent(adapter.activity, SelectLoginActivity.class);
			intent.putExtra("gotoHome", true);
			intent.putExtra("type", "perfect");
			adapter.activity.startActivity(intent);
			adapter.activity.finish();
		} else {
			adapter.autoReg(button);
		}
	}
}
