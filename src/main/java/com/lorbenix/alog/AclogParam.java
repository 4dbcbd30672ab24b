/*
 * Holds the fields of one action log entry, set once in the constructor with no setters
 * afterwards, and read field by field by AclogManager.AclogWriteLog to build its record.
 */
package com.lorbenix.alog;

// 日志参数
public class AclogParam {

	// 构造函数，参数内容需要解释
	public AclogParam(AclogManager.AlActionType action, String myNum, String fromNum,
			String toNum, String content, int contLen, String meetNum,int result) {
		// Every argument is stored as given, so null arguments replace the empty-string defaults;
		// a null or empty myNum makes the writer fall back to its default number, and other null
		// strings are written as null.
		this.action = action;
		this.myNum = myNum;
		this.fromNum = fromNum;
		this.toNum = toNum;
		this.content = content;
		this.contLen = contLen;
		this.meetNum = meetNum;
		this.result = result;
	}

	// 参数信息
	private AclogManager.AlActionType action = AclogManager.AlActionType.AL_ACTION_OTHER; // 用户动作
	private String myNum = ""; // 我的号码
	private String fromNum = ""; // 信息来源
	private String toNum = ""; // 信息去向
	private String content = ""; // 内容
	private int contLen = 0; // 长度
	private String meetNum = ""; // 会议号码
	/**
	 * Kept and returned by getResult, but AclogWriteLog does not put it into the record.
	 */
	private int result = 0; // 结果

	// 取得动作
	public AclogManager.AlActionType getAction() {
		return action;
	}

	// 取得本机号码
	public String getMyNum() {
		return myNum;
	}

	// 取得来源号码
	public String getFromNum() {
		return fromNum;
	}

	// 取得去向号码
	public String getToNum() {
		return toNum;
	}

	// 取得内容
	public String getContent() {
		return content;
	}

	// 取得长度
	public int getContLen() {
		return contLen;
	}

	// 取得会议号码
	public String getMeetNum() {
		return meetNum;
	}
	public int getResult() {
		return result;
	}
}
