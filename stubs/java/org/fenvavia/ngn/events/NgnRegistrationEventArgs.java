package org.fenvavia.ngn.events;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the fenvavia SIP/VoIP SDK, which is not served: a registration event.
 */
public class NgnRegistrationEventArgs extends NgnEventArgs {
	public static final String ACTION_REGISTRATION_EVENT = "org.fenvavia.ngn.ACTION_REGISTRATION_EVENT";

	public enum EventType {
		REGISTRATION_OK, REGISTRATION_NOK, UNREGISTRATION_OK
	}

	private final EventType mType;
	private final String mPhrase;

	public NgnRegistrationEventArgs(EventType type, String phrase) {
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

	public static final Parcelable.Creator<NgnRegistrationEventArgs> CREATOR = new Parcelable.Creator<NgnRegistrationEventArgs>() {
		public NgnRegistrationEventArgs createFromParcel(Parcel in) {
			return new NgnRegistrationEventArgs(EventType.valueOf(in.readString()), in.readString());
		}

		public NgnRegistrationEventArgs[] newArray(int size) {
			return new NgnRegistrationEventArgs[size];
		}
	};
}
