package com.fenvelio.gamestrategy.bean;

/**
 * 游戏闹钟
 */
public class GameClock {
	private String clockTime;
	private String createTime;
	private String gid;
	private String isRing;
	private String isShake;
	private String pkg;

	public String getClockTime() {
		return clockTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getGid() {
		return gid;
	}

	public String getIsRing() {
		return isRing;
	}

	public String getIsShake() {
		return isShake;
	}

	public String getPkg() {
		return pkg;
	}

	public void setClockTime(String clockTime) {
		this.clockTime = clockTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setIsRing(String isRing) {
		this.isRing = isRing;
	}

	public void setIsShake(String isShake) {
		this.isShake = isShake;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}
}
