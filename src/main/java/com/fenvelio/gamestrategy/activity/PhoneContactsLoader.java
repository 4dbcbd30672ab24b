package com.fenvelio.gamestrategy.activity;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.fenvelio.gamestrategy.bean.voice.SimpleContacts;

import java.util.ArrayList;

/**
 * Reads the phone's contacts (name and number) into contactList on a background thread, then
 * marks them loaded.
 */
class PhoneContactsLoader implements Runnable {

	final VerificationOfPhoneActivity activity;

	PhoneContactsLoader(VerificationOfPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ArrayList<SimpleContacts> list = new ArrayList<SimpleContacts>();
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					VerificationOfPhoneActivity.contactProjection, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				String number = cursor.getString(1);
				if (TextUtils.isEmpty(number)) {
					continue;
				}
				SimpleContacts contact = new SimpleContacts();
				contact.setName(cursor.getString(0));
				contact.setMobile(number.replace(" ", "").replace("-", ""));
				contact.setId(cursor.getString(3));
				list.add(contact);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		activity.contactList = list;
		activity.contactsLoaded = true;
	}
}
