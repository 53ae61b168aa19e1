/*
 * Parses the seller's car list response into SellCarModel objects. The constructor only checks and
 * stores the map. initSellCarlistData must then be called before getList returns anything; it
 * converts each "CarListInfo" entry through converToCarModel. Text fields are copied with
 * String.valueOf. Id, status and car id are parsed with Util.getValueOfInt, with 0 passed as the
 * fallback.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.model.SellCarModel;
import com.lorvalix.hmarket.net.helper.NetException;
import com.lorvalix.hmarket.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 我要卖车 上牌
 * 
 * */
public class GetSellCarNetModel {
	private static final String CARLISTINFO = "CarListInfo";
	private static final String UcarID = "UcarID";
	private static final String CarID = "CarID";
	private static final String BrandName = "BrandName";
	private static final String CarName = "CarName";
	private static final String IsRenewal = "IsRenewal";
	private static final String UcarStatus = "UcarStatus";
	private static final String CityName = "CityName";
	private static final String PicUrl = "PicUrl";
	private static final String CreateTime = "CreateTime";
	private static final String OnTheCarYear = "OnTheCarYear";
	private static final String PurchaseMoney = "PurchaseMoney";
	private static final String DrivingMileage = "DrivingMileage";
	private static final String CompleteRate = "CompleteRate";
	private static final String VisRecord = "VisRecord";
	private static final String phone = "phone";

	private List<SellCarModel> list = new ArrayList<SellCarModel>();
	private int mSearchResultTotalCount = 0;

	/**
	 * Kept from the constructor so that initSellCarlistData can read it later.
	 */
	Map<String, Object> mResultMap;

	public GetSellCarNetModel(Map<String, Object> resultMap)
			throws NetException {

		if (resultMap == null) {
			// Same null rule and code 33 as the other response parsers.
			throw new NetException(33, "resultMap is null!");
		}
		this.mResultMap = resultMap;
	}

	/**
	 * Appends to the existing list without clearing it, so a second call adds every entry again.
	 */
	public void initSellCarlistData() {

		Collection<Map<String, Object>> sellCarModels = (Collection<Map<String, Object>>) mResultMap
				.get(CARLISTINFO);

		if (sellCarModels != null) {
			Iterator<Map<String, Object>> it = sellCarModels.iterator();
			while (it.hasNext()) {
				SellCarModel tempCarModel = new SellCarModel();
				converToCarModel(it.next(), tempCarModel);
				list.add(tempCarModel);
			}
		}
	}

	public void converToCarModel(Map<String, Object> resultMap,
			SellCarModel carModel) {
		// Joins brand and car name with a single space; a missing key shows up as the text "null".
		carModel.setCar_name(resultMap.get(BrandName) + " "
				+ resultMap.get(CarName));
		carModel.setCar_reg(String.valueOf(resultMap.get(OnTheCarYear)));
		String ucaridstrs = String.valueOf(resultMap.get(UcarID));
		carModel.setUcarid(Util.getValueOfInt(ucaridstrs, 0));
		carModel.setCar_price(String.valueOf(resultMap.get(PurchaseMoney)));
		carModel.setCar_reg_address(String.valueOf(resultMap.get(CityName)));
		carModel.setCar_open_time(String.valueOf(resultMap.get(CreateTime)));
		String ucarStatustr = String.valueOf(resultMap.get(UcarStatus));
		carModel.setOpenStatus(Util.getValueOfInt(ucarStatustr, 0));
		carModel.setCar_isOpen(String.valueOf(resultMap.get(IsRenewal)));
		carModel.setCar_mileage(String.valueOf(resultMap.get(DrivingMileage)));
		carModel.setVisRecord(String.valueOf(resultMap.get(VisRecord)));
		String carid = String.valueOf(resultMap.get(CarID));
		carModel.setCar_id(Util.getValueOfInt(carid, 0));
		// split always returns at least one element, so index 0 exists even for an empty value.
		// Only the first URL is kept, while the count records how many pieces there were: "u1|u2"
		// gives photo 01 = "u1" and a count of 2.
		String[] urlsArray = String.valueOf(resultMap.get(PicUrl)).split("\\|");
		if (urlsArray != null) {

			carModel.setCar_photo_01(urlsArray[0]);
			carModel.setPicture_count(urlsArray.length);

		}

	}

	public List<SellCarModel> getList() {
		return list;
	}

	public int getmSearchResultTotalCount() {
		return mSearchResultTotalCount;
	}

}
