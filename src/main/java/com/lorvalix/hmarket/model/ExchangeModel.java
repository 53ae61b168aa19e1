package com.lorvalix.hmarket.model;

import java.io.Serializable;

/**
 * 厂商置换优惠 of one car series. Serializable: ChangeCarUiModel hands it to the apply screen
 * as the "exchange_model" extra.
 */
public class ExchangeModel implements Serializable {

	/**
	 * The object crosses screens as an intent extra, so every field must stay Serializable.
	 */
	private static final long serialVersionUID = 1L;

	private int exchangeId;
	private String sameBrandPrivilege;// 同品牌置换优惠
	private String diffBrandPrivilege;// 非同品牌置换优惠
	/**
	 * Min and max prices are strings, not numbers, and nothing here checks that min is at most
	 * max.
	 */
	private String minPrice;// 最低价
	private String maxPrice;// 最高价

	/**
	 * No parser fills the id, so it stays 0.
	 */
	public int getExchangeId() {
		return exchangeId;
	}

	public String getSameBrandPrivilege() {
		return sameBrandPrivilege;
	}

	public void setSameBrandPrivilege(String sameBrandPrivilege) {
		this.sameBrandPrivilege = sameBrandPrivilege;
	}

	public String getDiffBrandPrivilege() {
		return diffBrandPrivilege;
	}

	public void setDiffBrandPrivilege(String diffBrandPrivilege) {
		this.diffBrandPrivilege = diffBrandPrivilege;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}
}
