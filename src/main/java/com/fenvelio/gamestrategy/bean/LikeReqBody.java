package com.fenvelio.gamestrategy.bean;

/**
 * 点赞/打开游戏请求体，响应带提示信息
 */
public class LikeReqBody extends Body {
	private String gid;
	private String message;
	private String type;

	public String getGid() {
		return gid;
	}

	public String getMessage() {
		return message;
	}

	public String getType() {
		return type;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setType(String type) {
		this.type = type;
	}
}
