/*
 * Opens UserInfoActivity for the tapped contact by wrapping the chosen id in a fresh SimpleUser
 * and passing it as the SIMPLE_USER extra.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.UserInfoActivity;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.voice.SimpleContacts;

class ContactClickListener implements View.OnClickListener{
	
	final ContactsFriendsListAdapter adapter;
	final SimpleContacts contact;
	
	ContactClickListener(ContactsFriendsListAdapter adapter, SimpleContacts contact) {
		this.adapter = adapter;
		this.contact = contact;
	}
	
	@Override
	public void onClick(View v) {
		// In add-button mode the row tap does nothing; taps in that mode are handled by
		// ContactActionListener, which opens the friends window.
		if(!adapter.showAddButton){
			Intent intent = new Intent(adapter.context, UserInfoActivity.class);
			SimpleUser user = new SimpleUser();
			// showNickname picks which contact id identifies the user: getId or getUid.
			if(adapter.showNickname){
				user.setId(contact.getId());
			}else{
				user.setId(contact.getUid());
			}
			intent.putExtra("SIMPLE_USER", user);
			adapter.context.startActivity(intent);
		}
	}
}
