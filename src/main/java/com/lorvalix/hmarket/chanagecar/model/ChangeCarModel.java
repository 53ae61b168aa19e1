/*
 * A plain mutable holder for the owner's car and contact details gathered by the trade-in form,
 * with getter and setter pairs and no checks. Most values stay as strings as entered; the car type
 * and city ids are ints, and two choices are stored as array positions. ChangeCarDataControl turns
 * it into a ChangeCarItem, and that is saved only after the server accepts the application.
 */
package com.lorvalix.hmarket.chanagecar.model;

/**
 * 置换申请中的我的车和车主资料 (the owner's car and contact of a trade-in application).
 * Stored as a ChangeCarItem so the next form is prefilled from it.
 */
public class ChangeCarModel {

	/**
	 * Zero until a car type is chosen, as int fields start at 0.
	 */
	private int carTypeId;// 我的车车型ID
	private String carName;// 我的车车名
	/**
	 * Kept as text, so no number parsing or range check happens here.
	 */
	private String carPrice;// 我的车价格
	private String recarPrice;
	private String carColor;// 车身颜色
	/**
	 * The year and month are separate strings; nothing in this class checks that the month lies
	 * between 1 and 12.
	 */
	private String onTheCarYear;// 上牌年
	private String onTheCarMonth;// 上牌月
	private String driveMil;// 行驶里程
	/**
	 * Goes with carRegPlaceCityName; set both together so the id and the name describe the same
	 * city.
	 */
	private int carRegPlaceCityId;// 上牌城市ID
	private String carRegPlaceCityName;// 上牌城市
	private String carInsureDue;// 保险到期
	private String carYearDueTime;// 年检到期
	/**
	 * Because this is an index, e.g. 0 for the first entry of R.array.car_use, reordering that
	 * array changes what a stored value refers to.
	 */
	private int carUse;// 车辆用途，R.array.car_use 的位置
	/**
	 * Also an index, into R.array.car_maintenance, so the same ordering rule applies.
	 */
	private int carScheduledMaintenance;// 是否定期保养，R.array.car_maintenance 的位置
	private String userName;// 车主姓名
	private String userSex;// 车主性别
	/**
	 * Stored as the raw string; this class checks no format.
	 */
	private String contactPhone;// 联系电话
	/**
	 * Goes with placeOfAbodeCityName and should be set together with it.
	 */
	private int placeOfAbodeCityId;// 居住城市ID
	private String placeOfAbodeCityName;// 居住城市

	public int getCarTypeId() {
		return carTypeId;
	}

	public void setCarTypeId(int carTypeId) {
		this.carTypeId = carTypeId;
	}

	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public String getCarPrice() {
		return carPrice;
	}

	public void setCarPrice(String carPrice) {
		this.carPrice = carPrice;
	}

	/**
	 * Nothing sets it, so the recar_price column stays empty.
	 */
	public String getRecarPrice() {
		return recarPrice;
	}

	public String getCarColor() {
		return carColor;
	}

	public void setCarColor(String carColor) {
		this.carColor = carColor;
	}

	public String getOnTheCarYear() {
		return onTheCarYear;
	}

	public void setOnTheCarYear(String onTheCarYear) {
		this.onTheCarYear = onTheCarYear;
	}

	public String getOnTheCarMonth() {
		return onTheCarMonth;
	}

	public void setOnTheCarMonth(String onTheCarMonth) {
		this.onTheCarMonth = onTheCarMonth;
	}

	public String getDriveMil() {
		return driveMil;
	}

	public void setDriveMil(String driveMil) {
		this.driveMil = driveMil;
	}

	public int getCarRegPlaceCityId() {
		return carRegPlaceCityId;
	}

	public void setCarRegPlaceCityId(int carRegPlaceCityId) {
		this.carRegPlaceCityId = carRegPlaceCityId;
	}

	public String getCarRegPlaceCityName() {
		return carRegPlaceCityName;
	}

	public void setCarRegPlaceCityName(String carRegPlaceCityName) {
		this.carRegPlaceCityName = carRegPlaceCityName;
	}

	public String getCarInsureDue() {
		return carInsureDue;
	}

	public void setCarInsureDue(String carInsureDue) {
		this.carInsureDue = carInsureDue;
	}

	public String getCarYearDueTime() {
		return carYearDueTime;
	}

	public void setCarYearDueTime(String carYearDueTime) {
		this.carYearDueTime = carYearDueTime;
	}

	public int getCarUse() {
		return carUse;
	}

	public void setCarUse(int carUse) {
		this.carUse = carUse;
	}

	public int getCarScheduledMaintenance() {
		return carScheduledMaintenance;
	}

	public void setCarScheduledMaintenance(int carScheduledMaintenance) {
		this.carScheduledMaintenance = carScheduledMaintenance;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserSex() {
		return userSex;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public int getPlaceOfAbodeCityId() {
		return placeOfAbodeCityId;
	}

	public void setPlaceOfAbodeCityId(int placeOfAbodeCityId) {
		this.placeOfAbodeCityId = placeOfAbodeCityId;
	}

	public String getPlaceOfAbodeCityName() {
		return placeOfAbodeCityName;
	}

	public void setPlaceOfAbodeCityName(String placeOfAbodeCityName) {
		this.placeOfAbodeCityName = placeOfAbodeCityName;
	}
}
