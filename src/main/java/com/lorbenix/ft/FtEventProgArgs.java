/*
 * Carries the progress of one transfer as a Parcelable: transaction ID, an end flag, total and
 * completed byte counts and an error code. Instances are built either directly from those values
 * or from a parcel through CREATOR, whose constructor defers to the superclass. writeToParcel and
 * readFromParcel share one field order.
 */
package com.lorbenix.ft;

import android.os.Parcel;
import android.os.Parcelable;

public class FtEventProgArgs extends FtEventArgs
{
    private static final String TAG = FtEventProgArgs.class.getCanonicalName();
    
    public static final String ACTION_EVENT_PROG_ARGS = TAG + ".ACTION_EVENT_PROG_ARGS";
    public static final String FT_EVENT_ARGS = FtEventArgs.FT_EVENT_ARGS;
    
    private String transID;
    private int iEndFlag;
    private long lTotalBytes;
    private long lCompBytes;
    private int iErrCode;
    
    public FtEventProgArgs(Parcel in)
    {
        super(in);
    }
    
    public FtEventProgArgs(String ID, 
                           int endFlag,
                           long totalBytes,
                           long compBytes,
                           int errCode)
    {
        transID = ID;
        iEndFlag = endFlag;
        lTotalBytes = totalBytes;
        lCompBytes = compBytes;
        iErrCode = errCode;
    }
    
    public long getCompByte()
    {
        return lCompBytes;
    }
    
    public int getErrCode()
    {
        return iErrCode;
    }
    
    public String getID()
    {
        return transID;
    }
    
    public long getTotalByte()
    {
        return lTotalBytes;
    }
    
    /**
     * Returns the end flag as the raw int it was given, not as a boolean, so callers interpret its
     * values themselves.
     */
    public int isEnd()
    {
        return iEndFlag;
    }
    
    @Override
    protected void readFromParcel(Parcel in) 
    {
        transID = in.readString();
        iEndFlag = in.readInt();
        lTotalBytes = in.readLong();
        lCompBytes = in.readLong();
        iErrCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) 
    {
        dest.writeString(transID);
        dest.writeInt(iEndFlag);
        dest.writeLong(lTotalBytes);
        dest.writeLong(lCompBytes);
        dest.writeInt(iErrCode);
    }
    
    /**
     * Lets a parcel be turned back into an FtEventProgArgs through the Parcel constructor.
     */
    public static final Parcelable.Creator<FtEventProgArgs> CREATOR
    = new Parcelable.Creator<FtEventProgArgs>() 
    {
        @Override
        public FtEventProgArgs createFromParcel(Parcel in)
        {
            return new FtEventProgArgs(in);
        }

        @Override
        public FtEventProgArgs[] newArray(int size)
        {
            return new FtEventProgArgs[size];
        }
    };
}
