/*
 * Holds one transfer record, either a text message or a file, with its parties, id, lengths, type
 * codes, state, times and network endpoints. Five constructors fill it: one parses an incoming
 * message from JSON, one parses a file offer from JSON with a direction flag, one takes stored
 * integer codes with a combined path, one takes every field for an outgoing file, and one builds a
 * message directly. After construction, callers read and update progress, state and endpoints
 * through the accessors. The two nested enums turn integer codes into constants, and any unlisted
 * code falls back to the first constant.
 */
package com.lorbenix.ft;

import android.util.Log;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class FtParam {
	private static final String TAG = "FtParam";
	/**
	 * JSON keys shared by the two parsing constructors and parseTransID. The uuid, sender and
	 * receiver keys are read for both messages and files.
	 */
	public static final String STR_TEXT_UUID = "uuid";
	public static final String STR_TEXT_SENDER = "sender";
	public static final String STR_TEXT_RECVER = "receiver";
	public static final String STR_TEXT_CONT = "content";
	/**
	 * In the message JSON constructor, this "recvtime" key is read into dSendTime, not dRecvTime.
	 */
	public static final String STR_TEXT_STIME = "recvtime";
	public static final String STR_FILE_NAME = "filename";
	public static final String STR_FILE_SIZE = "filesize";
	public static final String STR_FILE_TYPE = "filetype";
	public static final String STR_FILE_SIP = "sendip";
	public static final String STR_FILE_SPORT = "sendport";
	public static final String STR_FILE_RIP = "recvip";
	public static final String STR_FILE_RPORT = "recvport";
	public static final String STR_FILE_BUST = "bustype";
	public static final String STR_FILE_GRPID = "groupid";
	public static final String STR_FILE_STIME = "starttime";
	
	public static final String JS_F_ATTR = "attribute";
	public static final String JS_F_CUSTOM = "custom";
	
	private String strUuid = "";
	private String strSender = "";
	private String strRecver = "";
	private String strFilePath = "";
	private String strFileName = "";
	/**
	 * In the file JSON constructor, 1 selects the sendip/sendport keys and any other value selects
	 * recvip/recvport. The message JSON constructor sets 0.
	 */
	private int iIsSend = 1;
	private long lFileLen = 0;
	/**
	 * Bytes already sent. The stored-record constructor copies it into lOffset.
	 */
	private long lSendLen = 0;
	private FtParam.FtFileType iFileType = FtParam.FtFileType.FT_FT_UNKNOWN;
	/**
	 * All three dates default to the moment of construction unless a constructor or setter
	 * replaces them.
	 */
	private Date dRecvTime = new Date();
	private Date dSendTime = new Date();
	private Date dExchangeTime = new Date();
	private FtParam.FtBusType enBusType = FtParam.FtBusType.FT_BT_NOEN;
	/**
	 * The stored-record constructor splits this combined value into path and name but keeps strExt
	 * at its default. The full constructor stores it as given, and the file JSON constructor
	 * resets it to "".
	 */
	private String strExt = "";
	private FtManager.FtState enstate = FtManager.FtState.FT_S_NEON;
	private long lOffset = 0;
	private int iErrCode = 0;
	private int iReadFlag = 0;                           
	//数据传输相关的参数                    
	private int iReTransTimes = 0;  
	private String strLocalIP = "";
	private String strLocalPort = "";
	private String strRemoteIP = "";
	private String strRemotePort = "";
	
	//文件属性定义
	private String strAttr = "";
	
	//自定义参数
	private String strCustom = "";
	
	private String strGroupID = "";
	
	/**
	 * Null or empty input returns at once, leaving every default in place, including iIsSend 1 and
	 * type FT_FT_UNKNOWN. On a JSONException, fields read before the failing key stay set and the
	 * final type, state and direction assignments are skipped. Only JSONException is caught, so a
	 * non-numeric bustype makes Integer.parseInt throw NumberFormatException out of the
	 * constructor.
	 */
	public FtParam(String strJson) {
		if (null == strJson || strJson.length() < 1) {
			Log.w(TAG, "frParam parse, input json null");
			return ;
		}
		
		Log.i(TAG, "frParam parse, input json is:" + strJson);
		 try {
			JSONObject jsonObject = new JSONObject(strJson);
			String strBusType = "";
			if (jsonObject.has(STR_TEXT_UUID)) {
				strUuid = jsonObject.getString(STR_TEXT_UUID);
			}
			if(jsonObject.has(STR_TEXT_CONT)){
				// The message body from "content" is kept in strFilePath, which getFPath returns.
				strFilePath = jsonObject.getString(STR_TEXT_CONT);
			}
			if(jsonObject.has(STR_TEXT_SENDER)){
				strSender = jsonObject.getString(STR_TEXT_SENDER);
			} 
			if(jsonObject.has(STR_TEXT_RECVER)){
				strRecver = jsonObject.getString(STR_TEXT_RECVER);
			}
			
			if (jsonObject.has(JS_F_CUSTOM)) {
				strCustom = jsonObject.getString(JS_F_CUSTOM);
			}
			
			if(jsonObject.has(STR_FILE_GRPID)){
				strGroupID = jsonObject.getString(STR_FILE_GRPID);
			}
			
			if (jsonObject.has(STR_FILE_BUST)) {
				strBusType = jsonObject.getString(STR_FILE_BUST);
				// The code arrives as a string and is parsed to int. For example "4" gives
				// FT_BT_CLU, while "3" gives FT_BT_NOEN through valueOf's default.
				enBusType = FtParam.FtBusType.valueOf(Integer.parseInt(strBusType));
			} else {
				enBusType = FtParam.FtBusType.FT_BT_NOEN;
			}
			
			if (jsonObject.has(STR_TEXT_STIME)) {
				// The send time is read as a long and passed to Date as milliseconds since the
				// epoch.
				long time = jsonObject.getLong(STR_TEXT_STIME);
				dSendTime = new Date(time);
			} else {
				Log.w(TAG, "there has no send time");
			}
			
			// This check only logs, so the object is still built with an empty uuid or body.
			if (null == strUuid || strUuid.length() < 1 || null == strFilePath || strFilePath.length() < 1) {
				Log.w(TAG, "frParam parse, transid or content empty");
			}
						
			// A parsed message is recorded as a finished receipt: message type, receive time now,
			// state FT_S_END, direction 0.
			iFileType = FtParam.FtFileType.FT_FT_MESSAGE;
			
			dRecvTime = new Date();
			
			enstate = FtManager.FtState.FT_S_END;
			
			iIsSend = 0;//file recv
		} catch (JSONException e) {
			Log.w(TAG, "parse json failed");
			e.printStackTrace();
		}
	}
	
	/**
	 * On null or empty input it returns early, and on a JSONException it keeps the fields read
	 * before the failing key, just as the message parser does.
	 */
	public FtParam(String strJson,int iIsSend) {
		if (null == strJson || strJson.length() < 1) {
			Log.w(TAG, "frParam parse, input json null");
			return ;
		}
		
		Log.i(TAG, "frParam parse, input json is:" + strJson);
		try {
			JSONObject jsonObject = new JSONObject(strJson);
			String ip = null, port = null, strFileType = "";
			if (jsonObject.has(STR_TEXT_UUID)) {
				strUuid = jsonObject.getString(STR_TEXT_UUID);
			}
			if(jsonObject.has(STR_FILE_NAME)){
				strFileName = jsonObject.getString(STR_FILE_NAME);
			}
			if (jsonObject.has(STR_FILE_SIZE)) {
				lFileLen = jsonObject.getLong(STR_FILE_SIZE);
			}
			
			if(jsonObject.has(STR_FILE_TYPE)){
				strFileType = jsonObject.getString(STR_FILE_TYPE);
			}else{
				strFileType = "";
			}
			if(jsonObject.has(STR_TEXT_SENDER)){
				strSender = jsonObject.getString(STR_TEXT_SENDER);
			}
			if(jsonObject.has(STR_TEXT_RECVER)){
				strRecver = jsonObject.getString(STR_TEXT_RECVER);
			}
			
			// The direction flag chooses which endpoint keys become the remote side. If those keys
			// are missing, ip and port stay null.
			if (1 == iIsSend) {
				if (jsonObject.has(STR_FILE_SIP)) {
					ip = jsonObject.getString(STR_FILE_SIP);
				}
				if (jsonObject.has(STR_FILE_SPORT)) {
					port = jsonObject.getString(STR_FILE_SPORT);
				}
			} else {
				if (jsonObject.has(STR_FILE_RIP)) {
					ip = jsonObject.getString(STR_FILE_RIP);
				}
				if (jsonObject.has(STR_FILE_RPORT)) {
					port = jsonObject.getString(STR_FILE_RPORT);
				}
			}
			
			if (jsonObject.has(JS_F_ATTR)) {
				strAttr = jsonObject.getString(JS_F_ATTR);
			}
			
			if (jsonObject.has(JS_F_CUSTOM)) {
				strCustom = jsonObject.getString(JS_F_CUSTOM);
			}
			
			if (jsonObject.has(STR_FILE_BUST)) {
				enBusType = FtParam.FtBusType.valueOf(Integer.parseInt(jsonObject.getString(STR_FILE_BUST)));
			} else {
				enBusType = FtParam.FtBusType.FT_BT_NOEN;
			}
			
			if (jsonObject.has(STR_FILE_STIME)) {
				long time = jsonObject.getLong(STR_FILE_STIME);
				dSendTime = new Date(time);
			} else {
				Log.w(TAG, "there has no send time");
			}
			
			if(jsonObject.has(STR_FILE_GRPID)){
				strGroupID = jsonObject.getString(STR_FILE_GRPID);
			}
			
			// A missing uuid or name, or a size below 1, is only logged and does not stop
			// construction.
			if (null == strUuid || strUuid.length() < 1 || null == strFileName || strFileName.length() < 1|| lFileLen < 1) {
				Log.w(TAG, "frParam parse, transid or file name,size err");
			}
			
			if (null == ip || null == port || ip.length() < 1 || port.length() < 1 ) {
				Log.w(TAG, "frParam parse, network param err");
			}
					
			// The path is the save directory from FtManager.getFileSaveDir, while the name stays
			// in strFileName.
			strFilePath = com.lorbenix.ft.FtManager.getFileSaveDir();
			this.iIsSend = iIsSend;
			lSendLen = 0;
			// An absent file type leaves strFileType empty, giving FT_FT_UNKNOWN. Unlisted numeric codes
			// also map to FT_FT_UNKNOWN.
			if(null != strFileType && strFileType.length() > 0){
				// For example "2" gives FT_FT_AUDIO and "3" gives FT_FT_UNKNOWN.
				iFileType = FtParam.FtFileType.valueOf(Integer.parseInt(strFileType));
			} else{
				iFileType = FtParam.FtFileType.FT_FT_UNKNOWN;
			}
			strExt = "";
			dRecvTime = new Date();
			enstate = FtManager.FtState.FT_S_NEON;
			
			// These can be null when the chosen keys were absent, unlike the "" defaults.
			strRemoteIP = ip;
			strRemotePort = port;
		} catch (JSONException e) {
			Log.w(TAG, "parse json failed");
			e.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds a record from stored primitives: integer type and business codes, and receive and
	 * send times as epoch milliseconds. lOffset is set to lSendLen, so a resumed transfer starts
	 * after the bytes already sent.
	 */
	public FtParam(String strUuid, String strSender,
			String strRecver, String strExt, int iIsSend, long lFileLen,
			long lSendLen, int iFileType, long dRecvTime, String strAttr,
			String strCustom, int enBusType, String strGroupID,long dSendTime) {
		super();
		this.strUuid = strUuid;
		this.strSender = strSender;
		this.strRecver = strRecver;
		this.iIsSend = iIsSend;
		this.lFileLen = lFileLen;
		this.lSendLen = lSendLen;
		this.iFileType = FtParam.FtFileType.valueOf(iFileType);
		this.dRecvTime = new Date(dRecvTime);
		this.lOffset = this.lSendLen;
		this.enBusType = FtParam.FtBusType.valueOf(enBusType);
		this.strGroupID = strGroupID;
		
		//解析文件路径和文件名称
		if (iFileType == FtParam.FtFileType.FT_FT_MESSAGE.value()) {
			this.strFilePath = strExt;
			this.strFileName = "";
		} else {
			if (null != strExt && strExt.length() > 0) {
				// Splits at the last slash. For example "/sdcard/ft/a.jpg" gives path
				// "/sdcard/ft/" and name "a.jpg", while "a.jpg" or "/sdcard/ft/" is kept whole as
				// the path with an empty name.
				int ind = strExt.lastIndexOf('/');
				if (ind < 0 || ind == strExt.length() - 1) {
					//未找到文件名称无需解析
					this.strFilePath = strExt;
					this.strFileName = "";
				} else {
					this.strFilePath = strExt.substring(0, ind + 1);
					this.strFileName = strExt.substring(ind + 1, strExt.length());
				}
			} else {
				//无需解析
				this.strFilePath = strExt;
				this.strFileName = "";
			}
		}
		this.strAttr = strAttr;
		this.strCustom = strCustom;
		this.dSendTime = new Date(dSendTime);
	}

	/**
	 * Caller supplies every transfer field. The receive and send times are both set to the moment
	 * of construction, and the remote endpoint keeps its "" defaults.
	 */
	public FtParam(String strUuid, String strSender, String strRecver,
			String strFilePath, String strFileName, int iIsSend, long lFileLen,
			long lSendLen, FtParam.FtFileType iFileType, FtParam.FtBusType enBusType,
			String strExt, FtManager.FtState enstate, String strLocalIP,
			String strLocalPort, long lOffset, String strAttr,
			String strCustom, String strGroupID) {
		super();
		this.strUuid = strUuid;
		this.strSender = strSender;
		this.strRecver = strRecver;
		this.strFilePath = strFilePath;
		this.strFileName = strFileName;
		this.iIsSend = iIsSend;
		this.lFileLen = lFileLen;
		this.lSendLen = lSendLen;
		this.iFileType = iFileType;
		this.enBusType = enBusType;
		this.strExt = strExt;
		this.dRecvTime = new Date();
		this.enstate = enstate;
		this.strLocalIP = strLocalIP;
		this.strLocalPort = strLocalPort;
		this.lOffset = lOffset;
		this.strAttr = strAttr;
		this.strCustom = strCustom;
		this.strGroupID = strGroupID;
		// Set from System.currentTimeMillis, so it marks the moment of construction.
		dSendTime = new Date(System.currentTimeMillis());
	}
	
	/**
	 * The message text goes into strFilePath. The lSendLen argument is used only as an
	 * epoch-millisecond time for both dates, so the lSendLen and lFileLen fields stay 0.
	 */
	public FtParam(String strUuid, String strSender, String strRecver,
			String strMsg, int iIsSend, long lSendLen, FtParam.FtBusType enBusType,
			String strGroupID, String strCustom) {
		super();
		this.strUuid = strUuid;
		this.strSender = strSender;
		this.strRecver = strRecver;
		this.strFilePath = strMsg;
		this.iIsSend = iIsSend;
		this.iFileType = FtParam.FtFileType.FT_FT_MESSAGE;
		this.enBusType = enBusType;
		this.dRecvTime = new Date(lSendLen);
		this.dSendTime = new Date(lSendLen);
		this.strGroupID = strGroupID;
		this.strCustom = strCustom;
	}
	
	//解析TransID
	public static String parseTransID(String strJson) {
		String id = null;
		if (null == strJson || strJson.length() < 1) {
			Log.w(TAG, "frParam parse, input json null");
			return id ;
		}
		
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(strJson);
		
			if (jsonObject.has(STR_TEXT_UUID)) {
				id = jsonObject.getString(STR_TEXT_UUID);
			}
			Log.i(TAG, "uuid is:" + id + ",json is:" + strJson);
			
		} catch (JSONException e) {
			e.printStackTrace();
		
		}
		return id;
	}
	
	public String getID(){
		return strUuid;
	}
	public String getExt() {
		return strExt;
	}
	public int getErrCode(){
		return iErrCode;
	}
	public String getLocalIP() {
		return strLocalIP;
	}
	public String getLocalPort() {
		return strLocalPort;
	}
	public String getFName(){
		return strFileName;
	}
	public String getSender(){
		return strSender;
	}
	public String getRecver(){
		return strRecver;
	}
	public String getFPath(){
		return strFilePath;
	}
	public FtParam.FtBusType getBt(){
		return enBusType;
	}
	public FtManager.FtState getState(){
		return enstate;
	}
	public int getSFlag(){
		return iIsSend;
	}
	public long getSLen(){
		return lSendLen;
	}
	public long getFLen(){
		return lFileLen;
	}
	/**
	 * Returns the numeric code, not the enum constant. For example a message returns 1024.
	 */
	public int getFType(){
		return iFileType.value();
	}
	public String getGroupID(){
		return strGroupID;
	}
	public String getRemoteIP() {
		return strRemoteIP;
	}
	public String getRemotePort() {
		return strRemotePort;
	}
	public long getOffset() {
		return lOffset;
	}
	public int getReadFlag() {
		return iReadFlag;
	}
	/**
	 * The exchange time changes only through this setter, and until then it holds the construction
	 * time.
	 */
	public void setCmdExangeTime(Date dTime) {
		dExchangeTime = dTime;
	}
	public Date getCmdExangeTime() {
		return dExchangeTime;
	}
	public Date getSendTime() {
		return dSendTime;
	}
	public Date getRecvTime() {
		return dRecvTime;
	}
	
	public int getRetransTimes() {
		return iReTransTimes;
	}
	public String getFileAttr() {
		return strAttr;
	}
	public String getCustom() {
		return strCustom;
	}
	public void setErrCode(int iErr){
		iErrCode = iErr;
	}
	
	public void setFileAttr(String strAttr) {
		this.strAttr = strAttr;
	}
	public void setCustom(String strCustom) {
		this.strCustom = strCustom;
	}	
	public void setState(FtManager.FtState enstate){
		this.enstate = enstate;
	}
	public void setSFlag(int iIsSend){
		this.iIsSend = iIsSend;
	}
	public void setSLen(long lSendLen){
		this.lSendLen = lSendLen;
	}
	public void setReadFlag(int iFlag) {
		iReadFlag = iFlag;
	}
	public void setFilePath(String strFilePath) {
		this.strFilePath = strFilePath;
	}
	public void setRetransTimes(int iTimes) {
		iReTransTimes = iTimes;
	}
	public void setLocalIP(String strLocalIP) {
		this.strLocalIP = strLocalIP;
	}
	public void setLocalPort(String strLocalPort) {
		this.strLocalPort = strLocalPort;
	}
	public void setRemoteIP(String strRemoteIP) {
		this.strRemoteIP = strRemoteIP;
	}
	public void setRemotePort(String strRemotePort) {
		this.strRemotePort = strRemotePort;
	}
	
	/**
	 * Business-type codes are 0, 1, 2 and 4, and 3 is not used.
	 */
	public enum FtBusType 
	{
		/*! 未指定的 */
		FT_BT_NOEN(0),
		/*! 1对1单发 */
		FT_BT_121(1),
		/*! 1对N单发 */
		FT_BT_12N(2),
		/*! 1对N群发 */
		FT_BT_CLU(4);

		private int value = 0;  
		FtBusType(int value) {    
			this.value = value;  
		}  

		/**
		 * This int overload sits beside the compiler-generated valueOf(String). Every unlisted
		 * int, such as 3 or -1, maps to FT_BT_NOEN.
		 */
		public static FtBusType valueOf(int value) {    
			switch (value) {    
			case 0:
				return FT_BT_NOEN;
			case 1:
				return FT_BT_121;
			case 2:
				return FT_BT_12N;
			case 4:
				return FT_BT_CLU;
			default:
				return FT_BT_NOEN;
			}  
		} 

		/**
		 * The integer code sent in JSON and stored. It can differ from ordinal(): FT_BT_CLU is 4
		 * but has ordinal 3.
		 */
		public int value() {
			return this.value;
		}
	}
	/**
	 * File-type codes 0, 1, 2, 4 and 1024. FT_FT_MESSAGE marks a record that carries text in
	 * strFilePath rather than a file.
	 */
	public enum FtFileType {
	    FT_FT_UNKNOWN(0),
	    FT_FT_VIDEO(1), 	
	    FT_FT_AUDIO(2),    
	    FT_FT_PICTURE(4),
	    //only message with 0 bytes fileload.
	    FT_FT_MESSAGE(1024);

	    private int value = 0;  
	    FtFileType(int value) {    
	        this.value = value;  
	    }  

	    /**
	     * Unlisted codes such as 3 or 8 return FT_FT_UNKNOWN, so a round trip through value() does
	     * not preserve them.
	     */
	    public static FtFileType valueOf(int value) {    
	        switch (value) {    
	        case 0:
	            return FT_FT_UNKNOWN;
	        case 1:
	            return FT_FT_VIDEO;
	        case 2:
	            return FT_FT_AUDIO;
	        case 4:
	            return FT_FT_PICTURE;
	        case 1024:
	            return FT_FT_MESSAGE;
	        default:
	            return FT_FT_UNKNOWN;
	        }  
	    } 

	    public int value() {
	        return this.value;
	    }
	}
}
