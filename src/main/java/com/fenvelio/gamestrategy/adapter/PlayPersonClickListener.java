/*
 * Click listener that opens the user info screen for one person, passing the whole user object as
 * an extra.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.UserInfoActivity;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;

class PlayPersonClickListener implements View.OnClickListener {
	
	final SimpleUser user;
	final PlayGamePersonsListAdapter adapter;
	
	PlayPersonClickListener(PlayGamePersonsListAdapter adapter, SimpleUser user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		// In floating mode a click does nothing.
		if(!adapter.isFloat){
			Intent intent = new Intent(adapter.context,UserInfoActivity.class);
				user.setId(user.getId());
			intent.putExtra("SIMPLE_USER", user);
			adapter.context.startActivity(intent);
		}
	}
}
