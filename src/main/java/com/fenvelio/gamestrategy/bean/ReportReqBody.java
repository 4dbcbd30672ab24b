package com.fenvelio.gamestrategy.bean;

/**
 * 举报请求体
 */
public class ReportReqBody extends Body {
	private int postId;
	private String reportContent;
	private int reportedUserId;
	private int userId;

	public int getPostId() {
		return postId;
	}

	public String getReportContent() {
		return reportContent;
	}

	public int getReportedUserId() {
		return reportedUserId;
	}

	public int getUserId() {
		return userId;
	}

	public void setPostId(int postId) {
		this.postId = postId;
	}

	public void setReportContent(String reportContent) {
		this.reportContent = reportContent;
	}

	public void setReportedUserId(int reportedUserId) {
		this.reportedUserId = reportedUserId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
