/*
 * Carries one member-add request event as a Parcelable: a member ID, a name, a state and an
 * add-type code. Values arrive either through the four-value constructor or from a Parcel through
 * CREATOR. writeToParcel and readFromParcel must keep the same field order for the round trip to
 * work. getAddType turns the stored integer code into a ContMembAddType on every call.
 */
package com.lorbenix.cont;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbenix.im.ImEventArgs;

public class ContMembAddReqArgs extends ImEventArgs {
	private static final String TAG = ContMembAddReqArgs.class.getCanonicalName();
	/**
	 * Built from the canonical class name, so it reads
	 * "com.lorbenix.cont.ContMembAddReqArgs.ACTION_EVENT_PROG_ARGS" and differs from the same
	 * constant in the sibling args classes.
	 */
	public static final String ACTION_EVENT_ARGS = 
		new StringBuilder(TAG).append(".ACTION_EVENT_PROG_ARGS").toString();
	
	private String membID;
	private String membName;
	private int iState;
	private int iAddType;
	
	public static final Parcelable.Creator<ContMembAddReqArgs> CREATOR = 
		new ContMembAddReqArgsCreator();
	
	public enum ContMembAddType {
		CONT_MEMB_ADD_FORCE(1),
		CONT_MEMB_ADD_CONF(2);
		
		private int value = 0;
		private ContMembAddType(int value) {
			this.value = value;
		}

		/**
		 * Maps 1 to CONT_MEMB_ADD_FORCE and 2 to CONT_MEMB_ADD_CONF; any other code, such as 0 or
		 * 3, falls back to CONT_MEMB_ADD_FORCE.
		 */
		public static ContMembAddType valueOf(int value) {
			ContMembAddType ret = ContMembAddType.CONT_MEMB_ADD_FORCE;
			switch (value) {
			case 1:
				ret = ContMembAddType.CONT_MEMB_ADD_FORCE;
				break;
			case 2:
				ret = ContMembAddType.CONT_MEMB_ADD_CONF;
				break;
			}
			
			return ret;
		}
		
		public int value() {
			return this.value;
		}
	};
	
	public ContMembAddReqArgs(Parcel in) {
		super(in);
	}
	
	public ContMembAddReqArgs(String memberID, String memberName, int state, int addType) {
		this.membID = memberID;
		this.membName = memberName;
		this.iState = state;
		this.iAddType = addType;
	}

	@Override
	protected void readFromParcel(Parcel in) {
		// Reads two strings and then two ints, mirroring writeToParcel; changing one order without
		// the other would put values in the wrong fields.
		this.membID = in.readString();
		this.membName = in.readString();
		this.iState = in.readInt();
		this.iAddType = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.membID);
		dest.writeString(this.membName);
		dest.writeInt(this.iState);
		dest.writeInt(this.iAddType);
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
	
	public ContMembAddType getAddType() {
		return ContMembAddType.valueOf(iAddType);
	}
	
	static class ContMembAddReqArgsCreator implements
			Parcelable.Creator<ContMembAddReqArgs> {

		@Override
		public ContMembAddReqArgs createFromParcel(Parcel source) {
			return new ContMembAddReqArgs(source);
		}

		@Override
		public ContMembAddReqArgs[] newArray(int size) {
			return new ContMembAddReqArgs[size];
		}
	}
}
