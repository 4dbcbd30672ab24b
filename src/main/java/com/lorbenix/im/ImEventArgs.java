/*
 * Abstract Parcelable base for IM event payloads. Its Parcel constructor hands off to
 * readFromParcel, which must read fields back in the order writeToParcel wrote them.
 */
package com.lorbenix.im;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ImEventArgs implements Parcelable 
{
	public static final String IM_EVENT_ARGS = "IM_EVENT_"
			+ ImEventArgs.class.getCanonicalName();
	public ImEventArgs() 
	{
	}

	protected ImEventArgs(Parcel in) 
	{
		readFromParcel(in);
	}

	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	abstract public void writeToParcel(Parcel dest, int iFlag);

	abstract protected void readFromParcel(Parcel in);
}
