package com.fenvelio.gamestrategy.bean.square;

/**
 * 视频分类
 */
public class TabType {
	private String typeint;
	private String typename;

	public String getTypeint() {
		return typeint;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypeint(String typeint) {
		this.typeint = typeint;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}
}
