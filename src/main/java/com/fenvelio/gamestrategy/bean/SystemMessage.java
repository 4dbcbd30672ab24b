package com.fenvelio.gamestrategy.bean;

/**
 * 系统消息
 */
public class SystemMessage {
	private String content;
	private long createtime;
	private int dataType;
	private String dataValue;
	private String title;
	private int type;

	public String getContent() {
		return content;
	}

	public long getCreatetime() {
		return createtime;
	}

	public int getDataType() {
		return dataType;
	}

	public String getDataValue() {
		return dataValue;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setDataValue(String dataValue) {
		this.dataValue = dataValue;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}
}
