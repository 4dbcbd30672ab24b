/*
 * Parcelable event arguments for a created meeting: conference ID, access number and result code.
 * writeToParcel and readFromParcel handle the fields in the same order, confID, accNum and then
 * iResult, and must stay in step. CREATOR rebuilds an instance through the Parcel constructor,
 * which leaves filling the fields to the ImEventArgs constructor.
 */
package com.lorbenix.meet;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbenix.im.ImEventArgs;

public class MeetEventCreateArgs extends ImEventArgs{
	
	private static final String TAG = MeetEventCreateArgs.class.getCanonicalName();
	/**
	 * Built from this class's canonical name, so the action string belongs to this class alone.
	 */
	public static final String ACTION_EVENT_MEET_CR_ARGS = TAG + ".ACTION_EVENT_MEET_CR_ARGS";
	public static final  String IM_EVENT_ARGS = ImEventArgs.IM_EVENT_ARGS;
	
	private String confID;
	private String accNum;
	private int iResult;
	
	public MeetEventCreateArgs(String ccid, String access_num, int rlt){
		confID = ccid;
		accNum = access_num;
		iResult = rlt;
	}
	
	/**
	 * Fields are set only by what super(in) does. Nothing here reads them.
	 */
	public MeetEventCreateArgs(Parcel in){
		super(in);
	}
	
	public String getAccessNum(){
		return accNum;
	}
	
	public static final Parcelable.Creator<MeetEventCreateArgs> CREATOR = new Parcelable.Creator<MeetEventCreateArgs>() {
		public MeetEventCreateArgs createFromParcel(Parcel in) {
			return new MeetEventCreateArgs(in);
		}
		public MeetEventCreateArgs[] newArray(int size) {
			return new MeetEventCreateArgs[size];
		}
	};
	
	public String getConfID(){
		return confID;
	}
	
	public int getResult(){
		return iResult;
	}

	@Override
	protected void readFromParcel(Parcel in) {
		confID = in.readString();
		accNum = in.readString();
		iResult = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(confID);
		out.writeString(accNum);
		out.writeInt(iResult);
	}
}
