package org.fenvavia.ngn.events;

import android.os.Parcel;
import android.os.Parcelable;

import org.fenvavia.ngn.media.NgnMediaType;

/**
 * Stand-in for the fenvavia SIP/VoIP SDK, which is not served: a call (INVITE) event of one
 * session, with the peer's URI and, when it ends, the SIP code.
 */
public class NgnInviteEventArgs extends NgnEventArgs {
	public static final String ACTION_INVITE_EVENT = "org.fenvavia.ngn.ACTION_INVITE_EVENT";

	public enum EventType {
		INCOMING, INPROGRESS, CONNECTED, TERMWAIT, TERMINATED
	}

	private final long mSessionId;
	private final EventType mType;
	private final NgnMediaType mMediaType;
	private final String mRemoteParty;
	private final int mSipCode;

	public NgnInviteEventArgs(long sessionId, EventType type, NgnMediaType mediaType, String remoteParty, int sipCode) {
		mSessionId = sessionId;
		mType = type;
		mMediaType = mediaType;
		mRemoteParty = remoteParty;
		mSipCode = sipCode;
	}

	public long getSessionId() {
		return mSessionId;
	}

	public EventType getEventType() {
		return mType;
	}

	public NgnMediaType getMediaType() {
		return mMediaType;
	}

	public String getRemoteParty() {
		return mRemoteParty;
	}

	public int getSipCode() {
		return mSipCode;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(mSessionId);
		dest.writeString(mType.name());
		dest.writeString(mMediaType.name());
		dest.writeString(mRemoteParty);
		dest.writeInt(mSipCode);
	}

	public static final Parcelable.Creator<NgnInviteEventArgs> CREATOR = new Parcelable.Creator<NgnInviteEventArgs>() {
		public NgnInviteEventArgs createFromParcel(Parcel in) {
			return new NgnInviteEventArgs(in.readLong(), EventType.valueOf(in.readString()),
					NgnMediaType.valueOf(in.readString()), in.readString(), in.readInt());
		}

		public NgnInviteEventArgs[] newArray(int size) {
			return new NgnInviteEventArgs[size];
		}
	};
}
