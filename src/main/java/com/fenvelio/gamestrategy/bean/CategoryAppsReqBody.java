/*
 * Body subclass carrying query fields: category, game, subject and plain ids, a search word and
 * search type, device, user name and a Pager. Each field is a String except the Pager, and every
 * accessor just reads or writes one field, so nothing is checked or defaulted and unset fields
 * stay null.
 */
package com.fenvelio.gamestrategy.bean;

public class CategoryAppsReqBody extends Body {
	private String categoryId;
	private String deviceid;
	private String gameId;
	private String id;
	private Pager pager;
	private String searchType;
	private String searchWord;
	private String subjectid;
	private String type;
	private String username;
 
	public String getCategoryId() {
		return this.categoryId;
	}

	public String getDeviceid() {
		return this.deviceid;
	}

	public String getGameId() {
		return this.gameId;
	}

	public String getId() {
		return this.id;
	}

	public Pager getPager() {
		return this.pager;
	}

	public String getSearchType() {
		return this.searchType;
	}

	public String getSearchWord() {
		return this.searchWord;
	}

	public String getSubjectid() {
		return this.subjectid;
	}

	public String getType() {
		return this.type;
	}

	public String getUsername() {
		return this.username;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Keeps the given Pager object itself, so changes made to it afterwards are seen through this
	 * request.
	 */
	public void setPager(Pager pager) {
		this.pager = pager;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public void setSearchWord(String searchWord) {
		this.searchWord = searchWord;
	}

	public void setSubjectid(String subjectid) {
		this.subjectid = subjectid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
