package com.fenvelio.gamestrategy.bean;

import java.io.Serializable;

/**
 * 礼包
 */
public class Pack implements Serializable {
	private static final long serialVersionUID = 1L;

	private String description;
	private String downurl;
	private Long endtime; // 毫秒
	private String gameName;
	private String gameid;
	private int gold;
	private String id;
	private String logoUrl;
	private String name;
	private String packcode;
	private int packnum;
	private int remainnum;
	private int status;

	public String getDescription() {
		return description;
	}

	public String getDownurl() {
		return downurl;
	}

	public Long getEndtime() {
		return endtime;
	}

	public String getGameName() {
		return gameName;
	}

	public String getGameid() {
		return gameid;
	}

	public int getGold() {
		return gold;
	}

	public String getId() {
		return id;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getName() {
		return name;
	}

	public String getPackcode() {
		return packcode;
	}

	public int getPacknum() {
		return packnum;
	}

	public int getRemainnum() {
		return remainnum;
	}

	public int getStatus() {
		return status;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}

	public void setEndtime(Long endtime) {
		this.endtime = endtime;
	}

	public void setGameid(String gameid) {
		this.gameid = gameid;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackcode(String packcode) {
		this.packcode = packcode;
	}

	public void setPacknum(int packnum) {
		this.packnum = packnum;
	}

	public void setRemainnum(int remainnum) {
		this.remainnum = remainnum;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
