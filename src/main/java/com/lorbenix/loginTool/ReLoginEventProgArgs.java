/*
 * Parcelable login event broadcast under its own action string. Its parcel methods write and read
 * nothing of their own, so CREATOR rebuilds it only through the base Parcel constructor.
 */
package com.lorbenix.loginTool;

import android.os.Parcel;
import android.os.Parcelable;

public class ReLoginEventProgArgs extends EventProgArgs {
	//广播使用
	private static final String TAG = ReLoginEventProgArgs.class.getCanonicalName();
	/**
	 * Resolves to the canonical class name followed by ".ACTION_EVENT_LOGIN_ARGS", which keeps the
	 * action unique to this class.
	 */
	public static final String ACTION_EVENT_LOGIN_ARGS = TAG + ".ACTION_EVENT_LOGIN_ARGS";
	public static final String LONIN_EVENT_ARGS = EventProgArgs.LOGIN_EVENT_ARGS;
	
	public ReLoginEventProgArgs(){
		
	}
	
	public ReLoginEventProgArgs(Parcel in){
		super(in);
	}
	
	@Override
	protected void readFromParcel(Parcel in) {

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
	
	public static final Parcelable.Creator<ReLoginEventProgArgs> CREATOR
	= new Parcelable.Creator<ReLoginEventProgArgs>() {
		public ReLoginEventProgArgs createFromParcel(Parcel in) {
			return new ReLoginEventProgArgs(in);
		}
		
		public ReLoginEventProgArgs[] newArray(int size) {
			return new ReLoginEventProgArgs[size];
		}
	};

}
