/*
 * Abstract Parcelable base for file-transfer event arguments; its Parcel constructor hands
 * decoding to the subclass's readFromParcel.
 */
package com.lorbenix.ft;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class FtEventArgs implements Parcelable{
        public static final String FT_EVENT_ARGS = "FTEVENT_"+FtEventArgs.class.getCanonicalName();
        public FtEventArgs()
        {
        }

        protected FtEventArgs(Parcel in)
        {
            // Runs before subclass field initializers, which would then overwrite the values read
            // here.
            readFromParcel(in);
        }

        protected abstract void readFromParcel(Parcel in);

        public abstract void writeToParcel(Parcel dest, int flags);

        public int describeContents()
        {
            return 0;
        }
}
