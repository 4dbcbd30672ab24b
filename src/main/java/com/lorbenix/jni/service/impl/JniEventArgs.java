/*
 * Abstract Parcelable base for JNI event payloads. Its Parcel constructor calls the subclass
 * readFromParcel, which must read fields in exactly the order writeToParcel wrote them.
 */
package com.lorbenix.jni.service.impl;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class JniEventArgs implements Parcelable 
{

	public static final String JNI_EVENT_ARGS = "JNIEVENT_"+ JniEventArgs.class.getCanonicalName();
    

	public JniEventArgs() 
	{
	}

	protected JniEventArgs(Parcel in) 
	{
		readFromParcel(in);
	}

	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	abstract public void writeToParcel(Parcel dest, int flags);

	abstract protected void readFromParcel(Parcel in);
}
