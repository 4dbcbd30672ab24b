/*
 * Serializable record of one chat message, keeping its content, timestamp, type code, send state,
 * direction and an optional file path. The string constants list the allowed values: dataType
 * takes the message-type codes, sendState takes the sending codes, and the VOICE_ codes mark which
 * end a voice message came from. The full constructor and setTime both derive the display string
 * showtime from the millisecond time through DateUtil.formatConversationDate. The two stay in step
 * unless setShowtime overwrites it.
 */
package com.fenvelio.gamestrategy.bean.message;

import com.fenvelio.gamestrategy.util.DateUtil;

import java.io.Serializable;

/**
 * 聊天消息实体
 * 
 */
public class ChatMessage implements Serializable {

	private static final long serialVersionUID = -7387318736534365556L;
	public static final String TEXT_MESSAGE = "1";
    public static final String RECORD_MESSAGE = "2";
    public static final String TELEPHONE_MESSAGE = "3";
    public static final String REQUEST_JOIN = "4";// 请求加入群
    public static final String SYSTEM_WARN= "5";// 系统消息
    public static final String PICTURE_MESSAGE = "6";// 图片消息

    /**
     * These send-state codes share a value space separate from the type codes above, so "3" means
     * sending here but a telephone message as a dataType; always compare against the constant for
     * the field being checked.
     */
    public static final String IS_SENDING= "3";//发送中
    public static final String SEND_SUCCESS = "1";//成功

	public static final String SEND_FAIL = "2";//失败

	public static final String VOICE_MY_END = "1";// 语音是我发
	public static final String VOICE_FRIEND_END = "2";// 语音是朋友发

	private String msgId;
	/**
	 * Kept apart from sendState; no method here links the boolean to the string code, so setting
	 * one leaves the other unchanged.
	 */
	private boolean isSendSuccess;
	private String sendState;
	private String showtime;
	private String content;
	private long time;
	private String recordLength;
	private String dataType;
	private boolean isSender;
	private String fromUserId;// 发送方id
	private boolean hasRead;
	private String filePath;

	/**
	 * Leaves every field at its default, with showtime null, until setTime or setShowtime is
	 * called.
	 */
	public ChatMessage() {
    }

	/**
	 * Sets every field except msgId, fromUserId and isSendSuccess, which must be set afterwards if
	 * needed.
	 */
	public ChatMessage(String content, long time, boolean isSender, String dataType, String recordLength, boolean hasRead, String filePath, String sendState) {
		this.content = content;
        this.showtime = DateUtil.formatConversationDate(time);
		this.time = time;
		this.isSender = isSender;
		this.dataType = dataType;
		this.recordLength = recordLength;
		this.hasRead = hasRead;
		this.filePath = filePath;
		this.sendState = sendState;
	}

	public String getContent() {
		return content;
	}

	public String getDataType() {
		return dataType;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFromUserId() {
		return fromUserId;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getRecordLength() {
		return recordLength;
	}

	public String getSendState() {
		return sendState;
	}

	public String getShowtime() {
		return showtime;
	}

	public long getTime() {
		return time;
	}

	public boolean isHasRead() {
		return hasRead;
	}

	public boolean isSendSuccess() {
		return isSendSuccess;
	}

	public boolean isSender() {
		return isSender;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}

	public void setHasRead(boolean hasRead) {
		this.hasRead = hasRead;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setRecordLength(String recordLength) {
		this.recordLength = recordLength;
	}

	public void setSendState(String sendState) {
		this.sendState = sendState;
	}

	public void setSendSuccess(boolean isSendSuccess) {
		this.isSendSuccess = isSendSuccess;
	}

	public void setSender(boolean isSender) {
		this.isSender = isSender;
	}

	public void setShowtime(String showtime) {
		this.showtime = showtime;
	}

	/**
	 * Use this rather than touching time alone, since it also refreshes showtime.
	 */
	public void setTime(long time) {
		this.time = time;
        this.showtime = DateUtil.formatConversationDate(time);
	}
}
