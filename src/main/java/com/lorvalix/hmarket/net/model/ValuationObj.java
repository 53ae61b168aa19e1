/*
 * Plain holder for a valuation request's city, car id, mileage, phone and purchase date, all kept
 * as strings with no checks. Each field stays null until its setter is called.
 */
package com.lorvalix.hmarket.net.model;

public class ValuationObj {

	private String mCarCity;
	private String mCarId;
	/**
	 * Mileage is stored as the raw string given, without parsing or units.
	 */
	private String mDrivinmileage;
	private String mPhone;
	private String mBuyCarDate;

	public String getCarCity() {
		return mCarCity;
	}

	public void setCarCity(String carCity) {
		this.mCarCity = carCity;
	}

	public String getCarId() {
		return mCarId;
	}

	public void setCarId(String carId) {
		this.mCarId = carId;
	}

	public String getDrivinmileage() {
		return mDrivinmileage;
	}

	public void setDrivinmileage(String drivinmileage) {
		this.mDrivinmileage = drivinmileage;
	}

	public String getPhone() {
		return mPhone;
	}

	public void setPhone(String phone) {
		this.mPhone = phone;
	}

	public String getBuyCarDate() {
		return mBuyCarDate;
	}

	public void setBuyCarDate(String buyCarDate) {
		this.mBuyCarDate = buyCarDate;
	}
}
