package com.lorvalix.hmarket.model;

/**
 * 主品牌。Filled by GetMainBrandModel and stored by BrandItem / YiCheBrandItem.
 */
public class BrandModel {

	private int masterBrandId;
	private String masterBrandName;
	private String firstLetter;
	private String imageUrl;
	private String pv;
	/**
	 * The time the object was built, as with SeriesModel.
	 */
	private long requestTime = System.currentTimeMillis();

	public int getMasterBrandId() {
		return masterBrandId;
	}

	public void setMasterBrandId(int masterBrandId) {
		this.masterBrandId = masterBrandId;
	}

	public String getMasterBrandName() {
		return masterBrandName;
	}

	public void setMasterBrandName(String masterBrandName) {
		this.masterBrandName = masterBrandName;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * No parser fills it, so it stays null.
	 */
	public String getPv() {
		return pv;
	}

	/**
	 * Wall-clock milliseconds fixed at construction. There is no setter, so only building a new
	 * object changes it.
	 */
	public long getRequestTime() {
		return requestTime;
	}
}
