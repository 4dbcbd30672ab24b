/*
 * Wraps one JNI data string as a Parcelable intent extra stored under MY_JNI_DATA. Receivers
 * rebuild it through CREATOR, and the base Parcel constructor reads the string back.
 */
package com.lorbenix.jni.service.impl;

import android.os.Parcel;
import android.os.Parcelable;

public class MyJniEventArgs extends JniEventArgs{

	/**
	 * Has no initializer, so the value readFromParcel sets during super(in) is not overwritten
	 * once the base constructor returns.
	 */
	private String mJniData;

	public final static String MY_JNI_DATA = "MyJniEventArgs";

	public MyJniEventArgs(String jniData)
	{
		this.mJniData = jniData;
	}

	public MyJniEventArgs(Parcel in) {
		super(in);
	}

	public String getmJniData() {
		return mJniData;
	}

	@Override
	protected void readFromParcel(Parcel in) {
		mJniData = in.readString();
	}

	public void setmJniData(String jniData) {
		mJniData = jniData;
	}

	@Override
	public void writeToParcel(Parcel dest, int iFlag) {
		dest.writeString(mJniData.toString());
	}

	public static final Parcelable.Creator<MyJniEventArgs> CREATOR = new Parcelable.Creator<MyJniEventArgs>()
	{
		public MyJniEventArgs createFromParcel(Parcel in) {
			return new MyJniEventArgs(in);
		}
		public MyJniEventArgs[] newArray(int size) {
			return new MyJniEventArgs[size];
		}
	};

}
