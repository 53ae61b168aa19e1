package com.lorvalix.hmarket.model;

/**
 * 车型。Filled by GetCarTypeModel; the series id is stamped on by CarTypeSelectedDao before the
 * model is stored as a CarTypeItem.
 */
public class CarTypeModel {

	private int carTypeId;
	private int carSerialsId;
	private String carTypeName;
	private String yearType;// 年款
	/**
	 * The price and sale state are kept as the server's text; nothing here parses or checks them.
	 */
	private String carReferPrice;// 指导价
	private String carSalestate;// 销售状态
	private int isState;
	private String updateTime;
	private String firstLetter;
	/**
	 * The time the object was built, as with SeriesModel.
	 */
	private long requestTime = System.currentTimeMillis();

	public int getCarTypeId() {
		return carTypeId;
	}

	public void setCarTypeId(int carTypeId) {
		this.carTypeId = carTypeId;
	}

	public int getCarSerialsId() {
		return carSerialsId;
	}

	public void setCarSerialsId(int carSerialsId) {
		this.carSerialsId = carSerialsId;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}

	public String getYearType() {
		return yearType;
	}

	public void setYearType(String yearType) {
		this.yearType = yearType;
	}

	public String getCarReferPrice() {
		return carReferPrice;
	}

	public void setCarReferPrice(String carReferPrice) {
		this.carReferPrice = carReferPrice;
	}

	public String getCarSalestate() {
		return carSalestate;
	}

	public void setCarSalestate(String carSalestate) {
		this.carSalestate = carSalestate;
	}

	public int getIsState() {
		return isState;
	}

	public void setIsState(int isState) {
		this.isState = isState;
	}

	/**
	 * No parser fills the update time or the first letter; both stay null.
	 */
	public String getUpdateTime() {
		return updateTime;
	}

	/**
	 * Like the update time, this field has no setter, so it always keeps its default null.
	 */
	public String getFirstLetter() {
		return firstLetter;
	}

	/**
	 * Set once, when the object is built, and never changed; with no setter it records when the
	 * model was made, not a server value.
	 */
	public long getRequestTime() {
		return requestTime;
	}
}
