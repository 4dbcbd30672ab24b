/*
 * Carries a text event as a Parcelable: transaction ID, content, sender, a result code, a send
 * flag, bus type and group ID. The direct constructor stores the boolean send flag as an int so it
 * can travel as a parcel int, and isSend converts it back. The parcel constructor defers to the
 * superclass, CREATOR rebuilds instances, and writeToParcel and readFromParcel must keep the same
 * field order.
 */
package com.lorbenix.ft;

import android.os.Parcel;
import android.os.Parcelable;

public class FtEventTextArgs extends FtEventArgs
{
    private static final String TAG = FtEventNewNtfArgs.class.getCanonicalName();
    
    public static final String ACTION_EVENT_TEXT_ARGS = TAG + ".ACTION_EVENT_TEXT_ARGS";
    public static final String FT_EVENT_ARGS = FtEventArgs.FT_EVENT_ARGS;
    
    private String transID;
    private String content;
    private String sender;
    private int iRlt;
    private int iSendFlag;
    private int busType;
    private String gpID;
    
    public FtEventTextArgs(Parcel in)
    {
        super(in);
    }
    
    public FtEventTextArgs(String ID,
                           String content,
                           String sender,
                           int retValue,
                           boolean sendFlag,
                           int busType,
                           String gpID) 
    {
        this.transID = ID;
        this.content= content;
        this.sender = sender;
        this.iRlt = retValue;
        // Stored as 1 for true and 0 for false so it can be written with writeInt.
        this.iSendFlag = sendFlag ? 1 : 0;
        this.busType = busType;
        this.gpID = gpID;
    }
    
    public int getBusType()
    {
        return busType;
    }

    public String getContent() 
    {
        return content;
    }

    /**
     * Returns the retValue passed to the constructor, held in iRlt.
     */
    public int getErrCode()
    {
        return iRlt;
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
    
    /**
     * Only an exact 1 counts as true, so a parcel carrying any other int, such as 2, yields false.
     */
    public boolean isSend()
    {
        return iSendFlag == 1;
    }
    
    @Override
    protected void readFromParcel(Parcel in) 
    {
        transID = in.readString();
        content = in.readString();
        sender = in.readString();
        iRlt = in.readInt();
        iSendFlag = in.readInt();
        busType = in.readInt();
        gpID = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) 
    {
        dest.writeString(transID);
        dest.writeString(content);
        dest.writeString(sender);
        dest.writeInt(iRlt);
        dest.writeInt(iSendFlag);
        dest.writeInt(busType);
        dest.writeString(gpID);
    }
    
    /**
     * Lets a parcel be turned back into an FtEventTextArgs through the Parcel constructor.
     */
    public static final Parcelable.Creator<FtEventTextArgs> CREATOR
    = new Parcelable.Creator<FtEventTextArgs>() 
    {
        @Override
        public FtEventTextArgs createFromParcel(Parcel in)
        {
            return new FtEventTextArgs(in);
        }

        @Override
        public FtEventTextArgs[] newArray(int size)
        {
            return new FtEventTextArgs[size];
        }
    };
}
