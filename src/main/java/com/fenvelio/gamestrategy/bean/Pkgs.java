package com.fenvelio.gamestrategy.bean;

import java.io.Serializable;

/**
 * 游戏对应的包名
 */
public class Pkgs implements Serializable {
	private static final long serialVersionUID = 1L;

	private String pkg;

	public String getPkg() {
		return pkg;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}
}
