/*
 * Rebuilds LoginEventProgArgs from a Parcel through its Parcel constructor and makes typed arrays
 * for Parcelable unmarshalling.
 */
package com.lorbenix.loginTool;

import android.os.Parcel;
import android.os.Parcelable;

class LoginEventProgArgsCreator implements Parcelable.Creator<LoginEventProgArgs> {

	@Override
	public LoginEventProgArgs createFromParcel(Parcel source) {
		return new LoginEventProgArgs(source);
	}

	@Override
	public LoginEventProgArgs[] newArray(int size) {
		return new LoginEventProgArgs[size];
	}
}
