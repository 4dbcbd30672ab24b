/*
 * Base for the event argument Parcelables: subclasses write their fields in writeToParcel and read
 * them back in the same order in readFromParcel, which the Parcel constructor calls.
 */
package com.lorbenix.loginTool;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class EventProgArgs implements Parcelable {
    public static final String LOGIN_EVENT_ARGS = "LOGINEVENT_" + EventProgArgs.class.getCanonicalName();

    public EventProgArgs() {
    }

    protected EventProgArgs(Parcel src) {
        readFromParcel(src);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected abstract void readFromParcel(Parcel source);

    @Override
    public abstract void writeToParcel(Parcel dest, int flags);
}
