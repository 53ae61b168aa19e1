/*
 * Describes one car series under a brand: ids, names, image URL, update time and first letter,
 * plus a replacement flag and a creation timestamp. Unlike the sell-car and vendor models it does
 * not implement Serializable.
 */
package com.lorvalix.hmarket.model;

public class SeriesModel {

	private int id;
	private int brandId;
	private String urlImg;
	private int carSerialsId;
	private String carSerialsName;
	private String brandName;
	private String updateTime;
	private String firstLetter;
	private String SerialState;
	/**
	 * Stamped with epoch milliseconds when the instance is constructed, so it records creation
	 * time unless setRequestTime overwrites it.
	 */
	private long requestTime = System.currentTimeMillis();
	
	/**
	 * Following JavaBeans boolean naming, isHaveReplace and setHaveReplace expose a property
	 * called haveReplace. The flag is false until set.
	 */
	private boolean isHaveReplace = false;
	public boolean isHaveReplace() {
		return isHaveReplace;
	}

	public void setHaveReplace(boolean isHaveReplace) {
		this.isHaveReplace = isHaveReplace;
	}

	public long getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
	}

	public int getBrandId() {
		return brandId;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public String getUrlImg() {
		return urlImg;
	}

	public void setUrlImg(String urlImg) {
		this.urlImg = urlImg;
	}

	public String getSerialState() {
		return SerialState;
	}

	/**
	 * The field name starts with a capital letter and differs from the parameter only in case.
	 * That is why the assignment needs no this prefix.
	 */
	public void setSerialState(String serialState) {
		SerialState = serialState;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCarSerialsId() {
		return carSerialsId;
	}

	public void setCarSerialsId(int carSerialsId) {
		this.carSerialsId = carSerialsId;
	}

	public String getCarSerialsName() {
		return carSerialsName;
	}

	public void setCarSerialsName(String carSerialsName) {
		this.carSerialsName = carSerialsName;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
}
