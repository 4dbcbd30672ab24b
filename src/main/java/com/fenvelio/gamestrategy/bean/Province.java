package com.fenvelio.gamestrategy.bean;

/**
 * 省份
 */
public class Province {
	private String name1;

	public String getName1() {
		return name1;
	}

	public void setName1(String name1) {
		this.name1 = name1;
	}
}
