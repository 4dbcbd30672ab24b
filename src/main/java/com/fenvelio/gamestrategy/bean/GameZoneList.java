/*
 * Serializable record of one zone entry with gid, group id, id, rank, type and zone, each stored
 * as a String, rank included, with plain accessors.
 */
package com.fenvelio.gamestrategy.bean;

import java.io.Serializable;

public class GameZoneList implements Serializable {

	private String gid;
	private String groupid;
	private String id;
	/**
	 * Held as text, so ordering by this value needs parsing first; string comparison puts "10"
	 * before "9".
	 */
	private String rank;
	private String type;
	private String zone;
	
	public String getGid() {
		return gid;
	}
	public String getGroupid() {
		return groupid;
	}
	public String getId() {
		return id;
	}
	public String getRank() {
		return rank;
	}
	public String getType() {
		return type;
	}
	public String getZone() {
		return zone;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setZone(String zone) {
		this.zone = zone;
	}
}
