/*
 * Carries one dealer's profile: identity, contact details, brand focus, listing counts, map
 * coordinates and business mode, plus a favourite flag. It is a Serializable bean with a fixed
 * serialVersionUID. Every accessor stores or returns its value without checks.
 */
package com.lorvalix.hmarket.model;

import java.io.Serializable;

public class VendorModel implements Serializable {

	/**
	 * Because the id is fixed, adding or removing fields does not by itself make stored instances
	 * fail to deserialize. Change it only when old copies must be rejected.
	 */
	private static final long serialVersionUID = -2190280946246842362L;
	/**
	 * VENDORBIZMODE_MULTI packs two comma-separated labels into one string, while VENDORBIZMODE_4S
	 * holds a single label. This class never compares vendorBizMode with either constant.
	 */
	public static final String VENDORBIZMODE_MULTI = "综合店,综合品牌";
	public static final String VENDORBIZMODE_4S = "4S店";

	/**
	 * Defaults to false. The setter drops the is prefix, so bean tools see a property named
	 * favourite.
	 */
	private boolean isFavourite;// 是否收藏
	private String linkMan;

	private String mastBrand;// 主营品牌编号
	private String vendorType;// 经销商类型（4S、二手车等）
	private String vendorCode;// 经销商编号
	/**
	 * publishCount and soldCount are independent ints. Nothing requires the sold count to stay at
	 * or below the published count.
	 */
	private int publishCount;// 发布数量
	private int soldCount;// 售出数量
	private String mainBrand;// 主营品牌
	private int vendorId;// 经销商id
	private String vendorFullName;// 经销商完整名称
	private String vendorShortName;// 经销商简称
	private String vendorTel;// 经销商电话
	private String vendorSaleAddr;// 详细地址
	private String callCenterNumber;// 客户热线
	private String vendorSite;// 所在片区
	/**
	 * Latitude and longitude are kept as text. Callers must parse them before any numeric use, and
	 * a null or non-numeric value passes through unchanged.
	 */
	private String googleMapLat;// 谷歌地图纬度
	private String googleMapLng;// 谷歌地图经度

	private String weighing;// 是否开通称重
	/**
	 * A plain String, so it can hold either the numeric codes in this comment or the text labels
	 * in the constants. Nothing here converts between them.
	 */
	private String vendorBizMode;// 业务模式（`01`:4S,`02`:综合店,`99`:其它
	
	public boolean isFavourite() {
		return isFavourite;
	}

	public void setFavourite(boolean isFavourite) {
		this.isFavourite = isFavourite;
	}
	
	public String getLinkMan() {
		return linkMan;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}
	public String getMastBrand() {
		return mastBrand;
	}

	public void setMastBrand(String mastBrand) {
		this.mastBrand = mastBrand;
	}

	public String getVendorType() {
		return vendorType;
	}

	public void setVendorType(String vendorType) {
		this.vendorType = vendorType;
	}

	public String getVendorCode() {
		return vendorCode;
	}

	public void setVendorCode(String vendorCode) {
		this.vendorCode = vendorCode;
	}

	public int getPublishCount() {
		return publishCount;
	}

	public void setPublishCount(int publishCount) {
		this.publishCount = publishCount;
	}

	public int getSoldCount() {
		return soldCount;
	}

	public void setSoldCount(int soldCount) {
		this.soldCount = soldCount;
	}

	public String getMainBrand() {
		return mainBrand;
	}

	public void setMainBrand(String mainBrand) {
		this.mainBrand = mainBrand;
	}

	public int getVendorId() {
		return vendorId;
	}

	public void setVendorId(int vendorId) {
		this.vendorId = vendorId;
	}

	public String getVendorFullName() {
		return vendorFullName;
	}

	public void setVendorFullName(String vendorFullName) {
		this.vendorFullName = vendorFullName;
	}

	public String getVendorShortName() {
		return vendorShortName;
	}

	public void setVendorShortName(String vendorShortName) {
		this.vendorShortName = vendorShortName;
	}

	public String getVendorTel() {
		return vendorTel;
	}

	public void setVendorTel(String vendorTel) {
		this.vendorTel = vendorTel;
	}

	public String getVendorSaleAddr() {
		return vendorSaleAddr;
	}

	public void setVendorSaleAddr(String vendorSaleAddr) {
		this.vendorSaleAddr = vendorSaleAddr;
	}

	public String getCallCenterNumber() {
		return callCenterNumber;
	}

	public void setCallCenterNumber(String callCenterNumber) {
		this.callCenterNumber = callCenterNumber;
	}

	public String getVendorSite() {
		return vendorSite;
	}

	public void setVendorSite(String vendorSite) {
		this.vendorSite = vendorSite;
	}

	public String getGoogleMapLat() {
		return googleMapLat;
	}

	public void setGoogleMapLat(String googleMapLat) {
		this.googleMapLat = googleMapLat;
	}

	public String getGoogleMapLng() {
		return googleMapLng;
	}

	public void setGoogleMapLng(String googleMapLng) {
		this.googleMapLng = googleMapLng;
	}

	public String getWeighing() {
		return weighing;
	}

	public void setWeighing(String weighing) {
		this.weighing = weighing;
	}

	public String getVendorBizMode() {
		return vendorBizMode;
	}

	public void setVendorBizMode(String vendorBizMode) {
		this.vendorBizMode = vendorBizMode;
	}

}
