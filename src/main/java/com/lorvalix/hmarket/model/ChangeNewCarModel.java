/*
 * Plain holder for one change-car news entry: setters store each value unchanged and getters
 * return it, with no checks or derived fields.
 */
package com.lorvalix.hmarket.model;

/**
 * 以换车开头的新闻 (one entry of the change-car news list), stored as a ChangeNewCarItem.
 */
public class ChangeNewCarModel {

	/**
	 * The int ids and the count read 0 until set, so a 0 cannot be told apart from a value never
	 * filled.
	 */
	private int changeCarId;// 换车ID
	private int newsId;// 新闻ID
	private int totalPvCount;// 新闻总访问量
	private int csId;// 厂商id
	private int cityId;// 城市id
	/**
	 * The publish time is kept as text, not parsed into a date.
	 */
	private String publishTime;// 新闻发表时间
	/**
	 * Already decoded from Base64 by GetChangeNewCarModel.
	 */
	private String title;// 新闻标题
	/**
	 * Null until setCsName runs.
	 */
	private String csName;// 品牌名称

	public int getChangeCarId() {
		return changeCarId;
	}

	public void setChangeCarId(int changeCarId) {
		this.changeCarId = changeCarId;
	}

	public int getNewsId() {
		return newsId;
	}

	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}

	public int getTotalPvCount() {
		return totalPvCount;
	}

	public void setTotalPvCount(int totalPvCount) {
		this.totalPvCount = totalPvCount;
	}

	public int getCsId() {
		return csId;
	}

	public void setCsId(int csId) {
		this.csId = csId;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCsName() {
		return csName;
	}

	public void setCsName(String csName) {
		this.csName = csName;
	}
}
