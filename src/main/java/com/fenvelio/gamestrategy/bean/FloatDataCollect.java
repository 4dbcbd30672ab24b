/*
 * Serializable Body subclass holding device, user and game details (name, package, ids) plus x and
 * y values, all as Strings with plain accessors; nothing is validated, so unset fields stay null.
 */
package com.fenvelio.gamestrategy.bean;

import java.io.Serializable;

public class FloatDataCollect extends Body implements Serializable{
	/**
	 * Fixed version number for Java serialization; changing it makes previously serialized
	 * instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String deviceid;
	private String gameName;
	private String gamePkg;
	private String gameids;
	private String gid;
	private String playGameid;
	private String uid;
	private String x;
	private String y;

	/**
	 * Returns the literal 1L rather than reading the field, so the two must be kept equal by hand
	 * if the version ever changes.
	 */
	public static long getSerialversionuid() {
		return 1L;
	}

	public String getDeviceid() {
		return this.deviceid;
	}

	public String getGameName() {
		return this.gameName;
	}

	public String getGamePkg() {
		return this.gamePkg;
	}

	public String getGameids() {
		return this.gameids;
	}

	public String getGid() {
		return this.gid;
	}

	public String getPlayGameid() {
		return this.playGameid;
	}

	public String getUid() {
		return this.uid;
	}

	public String getX() {
		return this.x;
	}

	public String getY() {
		return this.y;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setGamePkg(String gamePkg) {
		this.gamePkg = gamePkg;
	}

	public void setGameids(String gameids) {
		this.gameids = gameids;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setPlayGameid(String playGameid) {
		this.playGameid = playGameid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setX(String x) {
		this.x = x;
	}

	public void setY(String y) {
		this.y = y;
	}
}
