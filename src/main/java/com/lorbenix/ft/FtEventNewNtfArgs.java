/*
 * Carries the details of a newly announced transfer as a Parcelable: transaction ID, file name,
 * total byte count, sender, file type, bus type and group ID. The seven-argument constructor fills
 * the fields directly. The Parcel constructor hands the parcel to the superclass, and CREATOR uses
 * it to rebuild instances. writeToParcel and readFromParcel define a single field order that both
 * sides must share.
 */
package com.lorbenix.ft;

import android.os.Parcel;
import android.os.Parcelable;

public class FtEventNewNtfArgs extends FtEventArgs
{   
    private static final String TAG = FtEventNewNtfArgs.class.getCanonicalName();
    
    /**
     * Built from the canonical class name, so renaming or moving the class changes this action
     * string's value.
     */
    public static final String ACTION_EVENT_NEW_NTF_ARGS = TAG + ".ACTION_EVENT_NEW_NTF_ARGS";
    /**
     * Same value as the superclass key, re-declared so callers can reach it through this class.
     */
    public static final String FT_EVENT_ARGS = FtEventArgs.FT_EVENT_ARGS;
    
    private String transID;
    private String fileName;
    private long lTotalBytes;
    private String sender;
    private int fileType;
    private int busType;
    private String gpID;
    
    /**
     * Used by CREATOR; it passes the parcel to the superclass constructor instead of reading
     * fields here.
     */
    public FtEventNewNtfArgs(Parcel in)
    {
        super(in);
    }
    
    public FtEventNewNtfArgs(String ID,
                             String fileName,
                             long lTotalBytes,
                             String sender,
                             int fileType,
                             int busType,
                             String gpID) 
    {
        this.transID = ID;
        this.fileName = fileName;
        this.lTotalBytes = lTotalBytes;
        this.sender = sender;
        this.fileType = fileType;
        this.busType = busType;
        this.gpID = gpID;
    }
    
    public int getBusType()
    {
        return busType;
    }

    public String getFileName() 
    {
        return fileName;
    }

    public int getFileType()
    {
        return fileType;
    }

    public String getGroupID()
    {
        return gpID;
    }
    
    public String getID()
    {
        return transID;
    }

    public String getSender()
    {
        return sender;
    }
    
    public long getTotalByte()
    {
        return lTotalBytes;
    }
    
    @Override
    protected void readFromParcel(Parcel in) 
    {
        transID = in.readString();
        fileName = in.readString();
        lTotalBytes = in.readLong();
        sender = in.readString();
        fileType = in.readInt();
        busType = in.readInt();
        gpID = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) 
    {
        dest.writeString(transID);
        dest.writeString(fileName);
        dest.writeLong(lTotalBytes);
        dest.writeString(sender);
        dest.writeInt(fileType);
        dest.writeInt(busType);
        dest.writeString(gpID);
    }
    
    /**
     * Required by the Parcelable contract so instances can be recreated from a parcel and typed
     * arrays of them allocated.
     */
    public static final Parcelable.Creator<FtEventNewNtfArgs> CREATOR
    = new Parcelable.Creator<FtEventNewNtfArgs>() 
    {
        @Override
        public FtEventNewNtfArgs createFromParcel(Parcel in)
        {
            return new FtEventNewNtfArgs(in);
        }

        @Override
        public FtEventNewNtfArgs[] newArray(int size)
        {
            return new FtEventNewNtfArgs[size];
        }
    };
}
