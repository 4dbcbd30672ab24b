package org.fenvavia.ngn.events;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the fenvavia SIP/VoIP SDK, which is not served: a SIP stack start/stop event.
 */
public class NgnStackEventArgs extends NgnEventArgs {
	public static final String ACTION_STACK_EVENT = "org.fenvavia.ngn.ACTION_STACK_EVENT";

	public enum EventType {
		START_OK, START_NOK, STOP_OK, STOP_NOK
	}

	private final EventType mType;
	private final String mPhrase;

	public NgnStackEventArgs(EventType type, String phrase) {
		mType = type;
		mPhrase = phrase;
	}

	public EventType getEventType() {
		return mType;
	}

	public String getPhrase() {
		return mPhrase;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mType.name());
		dest.writeString(mPhrase);
	}

	public static final Parcelable.Creator<NgnStackEventArgs> CREATOR = new Parcelable.Creator<NgnStackEventArgs>() {
		public NgnStackEventArgs createFromParcel(Parcel in) {
			return new NgnStackEventArgs(EventType.valueOf(in.readString()), in.readString());
		}

		public NgnStackEventArgs[] newArray(int size) {
			return new NgnStackEventArgs[size];
		}
	};
}
