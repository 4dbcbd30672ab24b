package com.fenvelio.gamestrategy.bean.sns;

/**
 * 可绑定的公众号
 */
public class PublicInfo {
	private boolean bind;
	private String name;
	private String sns;
	private String url;

	public String getName() {
		return name;
	}

	public String getSns() {
		return sns;
	}

	public String getUrl() {
		return url;
	}

	public boolean isBind() {
		return bind;
	}

	public void setBind(boolean bind) {
		this.bind = bind;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSns(String sns) {
		this.sns = sns;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
