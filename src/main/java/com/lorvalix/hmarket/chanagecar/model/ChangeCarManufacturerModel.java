/*
 * A plain mutable holder with getter and setter pairs and no checks. It carries the manufacturer
 * offer (ExchangeModel), the car series, the chosen new car and the dealer. When an accepted
 * application is saved, ChangeCarDataControl reads the vendor, series, picture, new car name and
 * the offer from it.
 */
package com.lorvalix.hmarket.chanagecar.model;

import com.lorvalix.hmarket.model.ExchangeModel;

/**
 * 厂商置换申请：the series with its manufacturer offer, and the new car and dealer the user picks.
 * Stored as a ManufacturerItem once the application is accepted.
 */
public class ChangeCarManufacturerModel {

	/**
	 * Null until set; the saved row's privilege and price columns are read from it, so it must be
	 * set before the application is submitted.
	 */
	private ExchangeModel mExchangeModel;// 厂商置换优惠
	private int carSerialId;// 车系ID
	private String carSerialsName;// 车系名称
	private String serialsPicUrl;// 车系图片
	private int newCarTypeId;// 新车车型ID
	private String newCarTypeName;// 新车车型名称
	private String newCarName;// 新车名称
	private String newCarColor;// 新车颜色
	/**
	 * Zero until a dealer is set, since int fields start at 0.
	 */
	private int vendorId;// 经销商ID
	private String vendorName;// 经销商名称

	public ExchangeModel getmExchangeModel() {
		return mExchangeModel;
	}

	public void setmExchangeModel(ExchangeModel mExchangeModel) {
		this.mExchangeModel = mExchangeModel;
	}

	public int getCarSerialId() {
		return carSerialId;
	}

	public void setCarSerialId(int carSerialId) {
		this.carSerialId = carSerialId;
	}

	public String getCarSerialsName() {
		return carSerialsName;
	}

	public void setCarSerialsName(String carSerialsName) {
		this.carSerialsName = carSerialsName;
	}

	public String getSerialsPicUrl() {
		return serialsPicUrl;
	}

	public void setSerialsPicUrl(String serialsPicUrl) {
		this.serialsPicUrl = serialsPicUrl;
	}

	public int getNewCarTypeId() {
		return newCarTypeId;
	}

	public void setNewCarTypeId(int newCarTypeId) {
		this.newCarTypeId = newCarTypeId;
	}

	public void setNewCarTypeName(String newCarTypeName) {
		this.newCarTypeName = newCarTypeName;
	}

	public String getNewCarName() {
		return newCarName;
	}

	public void setNewCarName(String newCarName) {
		this.newCarName = newCarName;
	}

	public String getNewCarColor() {
		return newCarColor;
	}

	public void setNewCarColor(String newCarColor) {
		this.newCarColor = newCarColor;
	}

	public int getVendorId() {
		return vendorId;
	}

	public void setVendorId(int vendorId) {
		this.vendorId = vendorId;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}
}
