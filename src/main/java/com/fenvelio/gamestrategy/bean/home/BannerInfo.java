package com.fenvelio.gamestrategy.bean.home;

/**
 * 轮播图
 */
public class BannerInfo {
	private Integer clicktype;
	private String coverimg;
	private String title;
	private String url;

	public Integer getClicktype() {
		return clicktype;
	}

	public String getCoverimg() {
		return coverimg;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setClicktype(Integer clicktype) {
		this.clicktype = clicktype;
	}

	public void setCoverimg(String coverimg) {
		this.coverimg = coverimg;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
