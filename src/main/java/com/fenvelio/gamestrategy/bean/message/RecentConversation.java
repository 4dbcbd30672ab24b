/*
 * Serializable entry in the recent-conversations list. It holds the user or group id, display
 * name, photo, last content, unread count, time, and a type for single versus group chat. As in
 * ChatMessage, the constructor and setTime compute showTime from time through
 * DateUtil.formatConversationDate, so the list shows a ready-formatted time.
 */
package com.fenvelio.gamestrategy.bean.message;

import com.fenvelio.gamestrategy.util.DateUtil;

import java.io.Serializable;

/**
 * 消息会话界面会话列表的item的实体
 */
public class RecentConversation implements Serializable {
    private static final long serialVersionUID = 8461312215554354317L;
    private String targetid;//用户id或者群组id
    private String showname;
    private String photo;
    private String content;
    private int unread;
    private long time;
    private String showTime;
    private int type;// 单聊或群组
    private String sendState;
	
	public RecentConversation() {
	}
	
	/**
	 * sendState is not a parameter and stays null until setSendState is called; showTime is
	 * derived from time rather than passed in.
	 */
	public RecentConversation(String targetid, String showname, String photo, String content, int unread, long time, int type) {
		this.targetid = targetid;
		this.showname = showname;
		this.photo = photo;
		this.content = content;
		this.unread = unread;
		this.time = time;
        this.showTime = DateUtil.formatConversationDate(time);
		this.type = type;
	}

	public String getContent() {
		return content;
	}

    public String getPhoto() {
		return photo;
	}

	public String getSendState() {
		return sendState;
	}

	public String getShowTime() {
		return showTime;
	}

	public String getShowname() {
		return showname;
	}

	public String getTargetid() {
		return targetid;
	}

	public long getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public int getUnread() {
		return unread;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setSendState(String sendState) {
		this.sendState = sendState;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public void setShowname(String showname) {
		this.showname = showname;
	}

	public void setTargetid(String targetid) {
		this.targetid = targetid;
	}

	/**
	 * Updating time through here keeps showTime matching it, while setShowTime alone would let the
	 * two drift apart.
	 */
	public void setTime(long time) {
		this.time = time;
        this.showTime = DateUtil.formatConversationDate(time);
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUnread(int unread) {
		this.unread = unread;
	}
}
