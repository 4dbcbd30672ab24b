/*
 * Carries the result of an account request, a number and an error code, as a Parcelable that
 * LoginService puts into a broadcast; readFromParcel reads the fields in the order writeToParcel
 * writes them.
 */
package com.lorbenix.loginTool;

import android.os.Parcel;
import android.os.Parcelable;

public class AppAccEventProgArgs extends EventProgArgs {
	private static final String TAG = AppAccEventProgArgs.class.getCanonicalName();
	public static final String ACTION_EVENT_APPACC_ARGS = TAG + ".ACTION_EVENT_LOGIN_ARGS";
    public static final String APPACC_EVENT_ARGS = EventProgArgs.LOGIN_EVENT_ARGS;
    public static final Parcelable.Creator<AppAccEventProgArgs> CREATOR = new AppAccEventProgArgsCreator();

	/**
	 * 此处定义与登录成功相关的数据成员，以便于广播相关信息
	 */
    private String number;
    private int iErrCode;

    /**
     * The base constructor calls readFromParcel before this body runs; the fields have no
     * initializers, so the values read there are kept.
     */
    public AppAccEventProgArgs(Parcel src) {
        super(src);
    }
    public AppAccEventProgArgs(String number, int iErrCode) {
    	this.number = number;
    	this.iErrCode = iErrCode;
    }
    public int getErrCode() {
    	return this.iErrCode;
    }
    public String getNum() {
    	return this.number;
    }
    
	@Override
	protected void readFromParcel(Parcel source) {
    	this.number = source.readString();
    	this.iErrCode = source.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(number);
		dest.writeInt(iErrCode);
	}
}
