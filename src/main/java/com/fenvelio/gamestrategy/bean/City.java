package com.fenvelio.gamestrategy.bean;

/**
 * 城市
 */
public class City {
	private String nameCity;

	public String getNameCity() {
		return nameCity;
	}

	public void setNameCity(String nameCity) {
		this.nameCity = nameCity;
	}
}
