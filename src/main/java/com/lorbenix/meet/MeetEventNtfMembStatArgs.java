/*
 * Parcelable notification of one member's status in a meeting: conference ID, member and an
 * integer status. The fields go into a Parcel as confID, member and iStatus and come out in that
 * same order. CREATOR rebuilds an instance through the Parcel constructor, which leaves filling
 * the fields to the ImEventArgs constructor.
 */
package com.lorbenix.meet;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbenix.im.ImEventArgs;

public class MeetEventNtfMembStatArgs extends ImEventArgs{
	private static final String TAG = MeetEventNtfMembStatArgs.class.getCanonicalName();
	/**
	 * The value starts with this class's canonical name, so it differs from the same-named
	 * constants in the other meeting event classes.
	 */
	public static final String ACTION_EVENT_MEET_CR_ARGS = TAG + ".ACTION_EVENT_MEET_CR_ARGS";
	public static final  String IM_EVENT_ARGS = ImEventArgs.IM_EVENT_ARGS;
	
	private String confID;
	private String member;
	private int iStatus;
	
	public MeetEventNtfMembStatArgs(String ccid, String member_, int status){
		confID = ccid;
		member = member_;
		iStatus = status;
	}
	
	public MeetEventNtfMembStatArgs(Parcel in){
		super(in);
	}
	
	
	public static final Parcelable.Creator<MeetEventNtfMembStatArgs> CREATOR = new Parcelable.Creator<MeetEventNtfMembStatArgs>() {
		public MeetEventNtfMembStatArgs createFromParcel(Parcel in) {
			return new MeetEventNtfMembStatArgs(in);
		}
		public MeetEventNtfMembStatArgs[] newArray(int size) {
			return new MeetEventNtfMembStatArgs[size];
		}
	};
	
	public String getConfID(){
		return confID;
	}

	public String getMember(){
		return member;
	}

	public int getStatus(){
		return iStatus;
	}

	@Override
	protected void readFromParcel(Parcel in) {
		confID = in.readString();
		member = in.readString();
		// Must read the int after both strings to match writeToParcel.
		iStatus = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(confID);
		out.writeString(member);
		out.writeInt(iStatus);
	}
}
