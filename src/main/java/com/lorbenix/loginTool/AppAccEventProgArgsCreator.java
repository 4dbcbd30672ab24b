/*
 * Rebuilds AppAccEventProgArgs from a Parcel through its Parcel constructor and makes typed arrays
 * for Parcelable unmarshalling.
 */
package com.lorbenix.loginTool;

import android.os.Parcel;
import android.os.Parcelable;

class AppAccEventProgArgsCreator implements Parcelable.Creator<AppAccEventProgArgs> {

	@Override
	public AppAccEventProgArgs createFromParcel(Parcel source) {
		return new AppAccEventProgArgs(source);
	}

	@Override
	public AppAccEventProgArgs[] newArray(int size) {
		return new AppAccEventProgArgs[size];
	}
}
