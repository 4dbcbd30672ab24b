/*
 * Carries a login result, the logged-in number and an error code, as a Parcelable that
 * LoginService broadcasts; fields are written as a string then an int and read back in that order.
 */
package com.lorbenix.loginTool;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginEventProgArgs extends EventProgArgs {
	private static final String TAG = LoginEventProgArgs.class.getCanonicalName();
	public static final String ACTION_EVENT_LOGIN_ARGS = TAG + ".ACTION_EVENT_LOGIN_ARGS";
    public static final String LONIN_EVENT_ARGS = EventProgArgs.LOGIN_EVENT_ARGS;
    public static final Parcelable.Creator<LoginEventProgArgs> CREATOR = new LoginEventProgArgsCreator();

	/**
	 * 此处定义与登录成功相关的数据成员，以便于广播相关信息
	 */
    private String number;
    private int iErrCode;

    /**
     * super(src) fills the fields through readFromParcel; they have no initializers, so nothing
     * resets them afterwards.
     */
    public LoginEventProgArgs(Parcel src) {
        super(src);
    }
    /**
     * LoginService passes the username with code 0 on success, and an empty number with the result
     * code on failure.
     */
    public LoginEventProgArgs(String number, int iErrCode) {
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
