package com.lorvalix.hmarket.model;

/**
 * 城市 (one entry of the city list answer).
 */
public class CityModel {

	/**
	 * This class has setters only; nothing in it reads the fields back.
	 */
	private int cityId;
	private String cityName;

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
