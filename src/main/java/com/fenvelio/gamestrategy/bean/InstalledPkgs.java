/*
 * Serializable Body subclass describing one app package: names, titles, download and play links,
 * icon and logo, size, version, timestamps, a float score, an int flag and a nested list of Pkgs.
 * Nearly every value is a String, downNum and the is-prefixed fields included, so callers parse
 * them as needed. Its one piece of logic is equals, which treats two instances as the same package
 * when their pkg strings match, letting list lookups such as contains, indexOf and remove find an
 * entry by package name alone.
 */
package com.fenvelio.gamestrategy.bean;

import java.io.Serializable;
import java.util.List;

public class InstalledPkgs extends Body implements Serializable {
	/**
	 * Fixed serialization version; altering it breaks reading of instances serialized earlier.
	 */
	private static final long serialVersionUID = 1L;
	private String appName;
	private String downMarketUrl;
	private String downNum;
	private String downOpenType;
	private String downPkg;
	private String downUrl;
	private int flag;
	private String gid; 
	private String icon;
	private String installTime;
	private String intro;
	private String isLast;
	private String isOfficialGroup;
	private String isdown;
	private String logoUrl;
	private String marktype;
	private String pkg;
	/**
	 * Nested Pkgs list, stored and returned as the same reference passed to setPkgs.
	 */
	private List<Pkgs> pkgs;
	private String playUrl;
	/**
	 * Only float field; it defaults to 0.0 when never set, unlike the String fields, which default
	 * to null.
	 */
	private float score;// 评分
	private String screen;
	private String size;
	private String subTitle;
	private String title;
	private String updateTime;
	private String versionName;
	
	
	/**
	 * Compares only pkg; every other field is ignored, so two entries with different titles or
	 * versions but the same pkg are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		// A null argument fails instanceof and yields false here, as does any object of another
		// class.
		if(!(obj instanceof InstalledPkgs)){
			return false;
		}else{
			InstalledPkgs installedPkg = (InstalledPkgs)obj;
			// Calls equals on this instance's pkg, so the receiver must have pkg set; a null pkg
			// on the other side simply gives false. Example: "a.b" against "a.b" is true, "a.b"
			// against "a.c" is false.
			return this.pkg.equals(installedPkg.getPkg());
		}
	}

	public String getAppName() {
		return this.appName;
	}

	public String getDownMarketUrl() {
		return this.downMarketUrl;
	}

	public String getDownNum() {
		return this.downNum;
	}

	public String getDownOpenType() {
		return this.downOpenType;
	}

	public String getDownPkg() {
		return this.downPkg;
	}

	public String getDownUrl() {
		return this.downUrl;
	}

	public int getFlag() {
		return this.flag;
	}

	public String getGid() {
		return this.gid;
	}

	public String getIcon() {
		return this.icon;
	}

	public String getInstallTime() {
		return this.installTime;
	}

	public String getIntro() {
		return this.intro;
	}

	public String getIsLast() {
		return this.isLast;
	}

	public String getIsOfficialGroup() {
		return this.isOfficialGroup;
	}

	public String getIsdown() {
		return this.isdown;
	}

	public String getLogoUrl() {
		return this.logoUrl;
	}

	public String getMarktype() {
		return this.marktype;
	}

	public String getPkg() {
		return this.pkg;
	}

	public List<Pkgs> getPkgs() {
		return this.pkgs;
	}

	public String getPlayUrl() {
		return this.playUrl;
	}

	public float getScore() {
		return this.score;
	}

	public String getScreen() {
		return this.screen;
	}

	public String getSize() {
		return this.size;
	}

	public String getSubTitle() {
		return this.subTitle;
	}

	public String getTitle() {
		return this.title;
	}

	public String getUpdateTime() {
		return this.updateTime;
	}

	public String getVersionName() {
		return this.versionName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setDownMarketUrl(String downMarketUrl) {
		this.downMarketUrl = downMarketUrl;
	}

	public void setDownNum(String downNum) {
		this.downNum = downNum;
	}

	public void setDownOpenType(String downOpenType) {
		this.downOpenType = downOpenType;
	}

	public void setDownPkg(String downPkg) {
		this.downPkg = downPkg;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setInstallTime(String installTime) {
		this.installTime = installTime;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setIsLast(String isLast) {
		this.isLast = isLast;
	}

	public void setIsOfficialGroup(String isOfficialGroup) {
		this.isOfficialGroup = isOfficialGroup;
	}

	public void setIsdown(String isdown) {
		this.isdown = isdown;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setMarktype(String marktype) {
		this.marktype = marktype;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public void setPkgs(List<Pkgs> pkgs) {
		this.pkgs = pkgs;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setScreen(String screen) {
		this.screen = screen;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
