/*
 * Handles a tap on a contact row's action control for ContactsFriendsListAdapter. The adapter's
 * showAddButton flag decides between opening the friends floating window for this contact and
 * launching an activity. Which activity is launched depends on the saved hasLogin preference and,
 * when the user is not logged in, on the has_account string resource.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.activity.OurGameActivity;
import com.fenvelio.gamestrategy.activity.SelectLoginActivity;
import com.fenvelio.gamestrategy.activity.VerificationActivity;
import com.fenvelio.gamestrategy.bean.voice.SimpleContacts;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.FriendsWindowManager;

class ContactActionListener implements View.OnClickListener {
	
	final ContactsFriendsListAdapter adapter;
	final SimpleContacts contact;
	
	ContactActionListener(ContactsFriendsListAdapter adapter, SimpleContacts contact) {
		this.adapter = adapter;
		this.contact = contact;
	}
	
	@Override
	public void onClick(View v) {
		if(adapter.showAddButton){
			FriendsWindowManager.createBigWindow(adapter.context,"","",contact.getId(),"","",4, true);
		}else{
			Intent intent = new Intent();
			// Logged-in users go to verification with the target id chosen by showNickname.
			if (PreferenceUtils.getBooleanValue("hasLogin", false)) {
				intent.setClass(adapter.context, VerificationActivity.class);
				if(adapter.showNickname){
					intent.putExtra("TARGET_ID", contact.getId());
				}else{
					intent.putExtra("TARGET_ID", contact.getUid());
				}
			} else {
				// Without a login, a has_account resource of exactly "Y" opens OurGameActivity
				// with the game path, screen type, game id and app name taken from string
				// resources. Any other value opens SelectLoginActivity with no extras.
				if ("Y".equals(adapter.context.getString(R.string.has_account))) {
					intent.setClass(adapter.context, OurGameActivity.class);
					intent.putExtra("htmlFileUrl", adapter.context.getString(R.string.game_path));
					intent.putExtra("screen", adapter.context.getString(R.string.screen_type));
					intent.putExtra("gid", adapter.context.getString(R.string.game_id));
					intent.putExtra("appName", adapter.context.getString(R.string.part_app_name));
				} else {
					intent.setClass(adapter.context, SelectLoginActivity.class);
				}
			}
			adapter.context.startActivity(intent);
		}
	}
}
