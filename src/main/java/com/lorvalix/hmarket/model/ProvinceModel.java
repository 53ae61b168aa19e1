package com.lorvalix.hmarket.model;

/**
 * 省份 (one entry of the province list answer).
 */
public class ProvinceModel {

	/**
	 * Id and name are stored as the province list sends them, with no checks on either.
	 */
	private int pvcId;
	private String pvcName;

	public int getPvcId() {
		return pvcId;
	}

	public void setPvcId(int pvcId) {
		this.pvcId = pvcId;
	}

	public String getPvcName() {
		return pvcName;
	}

	public void setPvcName(String pvcName) {
		this.pvcName = pvcName;
	}
}
