/*
 * Carries the outcome of a member-add request as a Parcelable: a member ID, a name, a state and a
 * result code. CREATOR rebuilds it through the Parcel constructor. readFromParcel reads the fields
 * in the same order that writeToParcel writes them.
 */
package com.lorbenix.cont;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbenix.im.ImEventArgs;

public class ContMembAddResultArgs extends ImEventArgs {
	private static final String TAG = ContMembAddResultArgs.class.getCanonicalName();
	/**
	 * Resolves to "com.lorbenix.cont.ContMembAddResultArgs.ACTION_EVENT_PROG_ARGS", which is
	 * unique to this class.
	 */
	public static final String ACTION_EVENT_ARGS = 
		new StringBuilder(TAG).append(".ACTION_EVENT_PROG_ARGS").toString();
	
	private String membID;
	private String membName;
	private int iState;
	private int iResult;
	
	public static final Parcelable.Creator<ContMembAddResultArgs> CREATOR = 
		new ContMembAddResultArgsCreator();
	
	public ContMembAddResultArgs(Parcel in) {
		super(in);
	}
	
	public ContMembAddResultArgs(String memberID, String memberName, int state, int result) {
		this.membID = memberID;
		this.membName = memberName;
		this.iState = state;
		this.iResult = result;
	}

	@Override
	protected void readFromParcel(Parcel in) {
		this.membID = in.readString();
		this.membName = in.readString();
		this.iState = in.readInt();
		this.iResult = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.membID);
		dest.writeString(this.membName);
		dest.writeInt(this.iState);
		dest.writeInt(this.iResult);
	}

	public String getMembName() {
		return membName;
	}

	public String getMembNumb() {
		return membID;
	}

	public int getState() {
		return iState;
	}
	
	/**
	 * True only for result code 1; any other code, such as 0 or 2, reads as not agreed.
	 */
	public boolean isPeerAgree() {
		return this.iResult == 1 ? true : false;
	}
	
	static class ContMembAddResultArgsCreator implements
			Parcelable.Creator<ContMembAddResultArgs> {

		@Override
		public ContMembAddResultArgs createFromParcel(Parcel source) {
			return new ContMembAddResultArgs(source);
		}

		@Override
		public ContMembAddResultArgs[] newArray(int size) {
			return new ContMembAddResultArgs[size];
		}
	}
}
