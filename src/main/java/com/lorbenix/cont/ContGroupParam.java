/*
 * Holds one discussion group's ID, name, type and member count, set in the constructor and exposed
 * only through getters.
 */
package com.lorbenix.cont;

// 讨论组信息
public class ContGroupParam {
	private String groupID = ""; // 讨论组 ID
	private String groupName = ""; // 讨论组名
	private int groupType; // 讨论组类型
	private int membCnt; // 讨论组成员数

	public ContGroupParam(String id, String name, int type, int membCnt) {
		// The empty defaults are always replaced, so a null id or name stays null.
		this.groupID = id;
		this.groupName = name;
		this.groupType = type;
		this.membCnt = membCnt;
	}

	// 取得讨论组 ID
	public String getID() {
		return groupID;
	}

	// 取得讨论组名
	public String getName() {
		return groupName;
	}

	// 取得讨论组类型
	public int getType() {
		return groupType;
	}

	// 取得讨论组成员数
	public int getMembCnt() {
		return membCnt;
	}

}
