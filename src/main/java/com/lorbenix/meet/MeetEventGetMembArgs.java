/*
 * Parcelable event arguments for a meeting member query: conference ID, member list text, result
 * code and the caller's custom string. The fields go into a Parcel as confID, members, iResult and
 * custom, and come out in that same order. CREATOR rebuilds an instance through the Parcel
 * constructor, which leaves filling the fields to the ImEventArgs constructor.
 */
package com.lorbenix.meet;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbenix.im.ImEventArgs;

public class MeetEventGetMembArgs extends ImEventArgs{
	
	private static final String TAG = MeetEventGetMembArgs.class.getCanonicalName();
	/**
	 * The constant name matches the one in MeetEventCreateArgs, but the value starts with this
	 * class's own name, so the two strings differ.
	 */
	public static final String ACTION_EVENT_MEET_CR_ARGS = TAG + ".ACTION_EVENT_MEET_CR_ARGS";
	public static final  String IM_EVENT_ARGS = ImEventArgs.IM_EVENT_ARGS;
	
	private String confID;
	private String members;
	private int iResult;
	private String custom;
	
	public MeetEventGetMembArgs(String ccid, String members_, int rlt, String cstm){
		confID = ccid;
		members = members_;
		iResult = rlt;
		custom = cstm;
	}
	
	public MeetEventGetMembArgs(Parcel in){
		super(in);
	}
	
	public String getMembers(){
		return members;
	}
	
	public static final Parcelable.Creator<MeetEventGetMembArgs> CREATOR = new Parcelable.Creator<MeetEventGetMembArgs>() {
		public MeetEventGetMembArgs createFromParcel(Parcel in) {
			return new MeetEventGetMembArgs(in);
		}
		public MeetEventGetMembArgs[] newArray(int size) {
			return new MeetEventGetMembArgs[size];
		}
	};
	
	public String getConfID(){
		return confID;
	}
	
	public String getCustom(){
		return custom;
	}
	
	public int getResult(){
		return iResult;
	}

	@Override
	protected void readFromParcel(Parcel in) {
		confID = in.readString();
		members = in.readString();
		iResult = in.readInt();
		// custom is last on both sides. A new field must take the same position in writeToParcel
		// and here.
		custom = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(confID);
		out.writeString(members);
		out.writeInt(iResult);
		out.writeString(custom);
	}
}
