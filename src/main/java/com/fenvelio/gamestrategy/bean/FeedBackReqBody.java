package com.fenvelio.gamestrategy.bean;

/**
 * 意见反馈请求体，也用于好友验证
 */
public class FeedBackReqBody extends Body {
	private String content;
	private String fid;
	private String mobile;
	private String phoneNo;
	private String type;

	public String getContent() {
		return content;
	}

	public String getFid() {
		return fid;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public String getType() {
		return type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setType(String type) {
		this.type = type;
	}
}
