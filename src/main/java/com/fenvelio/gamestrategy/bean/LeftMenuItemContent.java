package com.fenvelio.gamestrategy.bean;

/**
 * 侧边菜单项
 */
public class LeftMenuItemContent {
	private int icon;
	private String name;

	public int getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.name = name;
	}
}
