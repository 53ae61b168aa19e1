package com.lorvalix.hmarket.common.model;

import java.io.Serializable;

/**
 * The province and city picked on the city screen, returned as the "CitySelectedModel" extra.
 */
public class CitySelectedModel implements Serializable {

	/**
	 * A fixed id keeps a serialized copy readable while the fields change only in compatible ways.
	 */
	private static final long serialVersionUID = 1L;

	private int proId;// 省份ID，0为全国
	private String proName;// 省份名称
	private int cityId;// 城市ID，0为不限
	private String cityName;// 城市名称

	public int getProId() {
		return proId;
	}

	public void setProId(int proId) {
		this.proId = proId;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
