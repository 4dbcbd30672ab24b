/*
 * Click listener for one person's action button that branches on the adapter's float flag. In
 * floating mode it opens the friends big window; otherwise it starts the verification screen with
 * the user id.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.VerificationActivity;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.util.windowmanger.FriendsWindowManager;

class PlayPersonActionListener implements View.OnClickListener {
	
	final SimpleUser user;
	final PlayGamePersonsListAdapter adapter;
	
	PlayPersonActionListener(PlayGamePersonsListAdapter adapter, SimpleUser user) {
		this.adapter = adapter;
		this.user = user;
	}
	
	@Override
	public void onClick(View v) {
		if(adapter.isFloat){
			// Only the user id is filled in here; the other string arguments are empty, and 4 and
			// true are passed through unchanged.
			FriendsWindowManager.createBigWindow(adapter.context, "","",user.getId(),"","",4,true);
		}else{
			Intent intent = new Intent(adapter.context, VerificationActivity.class);
			intent.putExtra("TARGET_ID", user.getId());
			adapter.context.startActivity(intent);
		}
	}

}
