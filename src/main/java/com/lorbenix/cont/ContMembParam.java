/*
 * Holds one member's number, nickname, note, group, status, type and head fields. Number, group
 * and type values are fixed at construction; the others have setters. getDisName derives the name
 * to show from note, nickname and number.
 */
package com.lorbenix.cont;

public class ContMembParam {
	
	private String mNumber = "";		// 号码
	private String mNikeName = "";		// 昵称
	private String mNote = "";			// 备注
	/**
	 * The empty defaults are always overwritten by the constructor, which stores whatever it is
	 * given, including null.
	 */
	private String groupID = "";
	private int groupType;
	private int status;
	private int termType;
	private String headUrl = "";
	private String headFileName = "";
	
	public ContMembParam(String number, String nickName, String note, String groupID, int groupType, int status, int termType, String headUrl, String headFileName) {
		this.mNumber   = number;
		this.mNikeName = nickName;
		this.mNote     = note;
		
		this.groupID   = groupID;
		this.groupType = groupType;
		this.status = status;
		this.termType = termType;
		this.headUrl = headUrl;
		this.headFileName = headFileName;
	}
	
	/**
	 * Prefers the note, then the nickname, then the number, skipping null or empty values; for
	 * example note "", nickname "Ann" and number "1001" give "Ann". The number is returned
	 * unchecked, so it can be null or empty.
	 */
	public String getDisName() {
		if (this.mNote != null && this.mNote.length() > 0) {
			return this.mNote;
		}
		
		if (this.mNikeName != null && this.mNikeName.length() > 0) {
			return this.mNikeName;
		}
		
		return this.mNumber;
	}
	
	public String getNikeName() {
		return this.mNikeName;
	}
	
	public String getNote() {
		return this.mNote;
	}
	
	public String getNumb() {
		return this.mNumber;
	}
	
	public String getGrpID() {
		return this.groupID;
	}
	
	public int getGrpType() {
		return this.groupType;
	}
	
	public String getHeadUrl() {
		return this.headUrl;
	}
	
	public void setHeadUrl(String val) {
		this.headUrl = val;
	}
	
	public int getStatus() {
		return this.status;
	}
	
	public void setStatus(int val) {
		this.status = val;
	}
	
	public int getTermType() {
		return this.termType;
	}
	
	public String getHeadFName() {
		return this.headFileName;
	}
	
	public void setHeadFName(String val) {
		this.headFileName = val;
	}
	
	public void setNike(String val) {
		this.mNikeName = val;
	}
	
	public void setNote(String val) {
		this.mNote = val;
	}
}
