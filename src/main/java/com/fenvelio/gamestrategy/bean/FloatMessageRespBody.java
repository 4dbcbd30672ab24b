package com.fenvelio.gamestrategy.bean;

import java.util.List;

/**
 * 浮标消息数响应体
 */
public class FloatMessageRespBody extends Body {
	private List<MessageCount> messageCounts;

	public List<MessageCount> getMessageCounts() {
		return messageCounts;
	}

	public void setMessageCounts(List<MessageCount> messageCounts) {
		this.messageCounts = messageCounts;
	}
}
