package com.fenvelio.gamestrategy.bean.sns;

/**
 * 社交账号绑定结果
 */
public class BindResult {
	private String resultCode;
	private String snsDomain;
	private String url;

	public String getResultCode() {
		return resultCode;
	}

	public String getSnsDomain() {
		return snsDomain;
	}

	public String getUrl() {
		return url;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setSnsDomain(String snsDomain) {
		this.snsDomain = snsDomain;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
