/*
 * Holds one manufacturer record as plain fields, each with a getter and setter that store the
 * value unchanged. Nothing is checked, so an unset number reads as 0 and an unset text reads as
 * null.
 */
package com.lorvalix.hmarket.model;

/**
 * 车商 (one entry of the manufacturer list), stored as a HotManufacturerItem.
 */
public class HotManufacturerModel {

	/**
	 * Numeric id; it stays 0 until setManufactureID is called.
	 */
	private int manufactureID;
	private String manufactureName;
	private String manufactureDesc;
	/**
	 * The logo and url are kept as the text given and are not parsed.
	 */
	private String logo;
	private String url;
	/**
	 * 排序位置; spelled as the server's "Postion" key.
	 */
	private int postion;

	public int getManufactureID() {
		return manufactureID;
	}

	public void setManufactureID(int manufactureID) {
		this.manufactureID = manufactureID;
	}

	public String getManufactureName() {
		return manufactureName;
	}

	public void setManufactureName(String manufactureName) {
		this.manufactureName = manufactureName;
	}

	public String getManufactureDesc() {
		return manufactureDesc;
	}

	public void setManufactureDesc(String manufactureDesc) {
		this.manufactureDesc = manufactureDesc;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getPostion() {
		return postion;
	}

	public void setPostion(int postion) {
		this.postion = postion;
	}
}
