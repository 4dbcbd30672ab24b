/*
 * Carries a member ID and a state value as a Parcelable, written and read in that order; CREATOR
 * rebuilds instances from a parcel through the Parcel constructor.
 */
package com.lorbenix.cont;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbenix.im.ImEventArgs;

public class ContMembOnOffNtfArgs extends ImEventArgs {
	private static final String TAG = ContMembOnOffNtfArgs.class.getCanonicalName();
	/**
	 * Resolves to "com.lorbenix.cont.ContMembOnOffNtfArgs.ACTION_EVENT_PROG_ARGS", which is unique
	 * to this class.
	 */
	public static final String ACTION_EVENT_ARGS = 
		new StringBuilder(TAG).append(".ACTION_EVENT_PROG_ARGS").toString();
	
	private String membID;
	private int iState;
	
	public static final Parcelable.Creator<ContMembOnOffNtfArgs> CREATOR = 
		new ContMembOnOffNtfArgsCreator();
	
	public ContMembOnOffNtfArgs(Parcel in) {
		super(in);
	}
	
	public ContMembOnOffNtfArgs(String memberID, int state) {
		this.membID = memberID;
		this.iState = state;
	}

	@Override
	protected void readFromParcel(Parcel in) {
		// Must read the string before the int, mirroring writeToParcel; any other order would
		// misparse the parcel.
		this.membID = in.readString();
		this.iState = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.membID);
		dest.writeInt(this.iState);
	}

	public String getMembNumb() {
		return membID;
	}

	public int getState() {
		return iState;
	}
	
	static class ContMembOnOffNtfArgsCreator implements
			Parcelable.Creator<ContMembOnOffNtfArgs> {

		@Override
		public ContMembOnOffNtfArgs createFromParcel(Parcel source) {
			return new ContMembOnOffNtfArgs(source);
		}

		@Override
		public ContMembOnOffNtfArgs[] newArray(int size) {
			return new ContMembOnOffNtfArgs[size];
		}
	}
}
