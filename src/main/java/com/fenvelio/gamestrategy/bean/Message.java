package com.fenvelio.gamestrategy.bean;

import com.fenvelio.gamestrategy.bean.group.SimpleUser;

/**
 * 消息（带发送者信息）
 */
public class Message extends SimpleUser {
	private String content;
	private String createtime; // 秒
	private String title;

	public String getContent() {
		return content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
