/*
 * Converts a decoded car-list response into CarModel objects held in one shared list. The
 * constructor only checks and stores the response map. One of the two init methods must then be
 * called: initHotcarlistData reads "HotCarList" and initSearchCarListData reads "CarList". Both
 * send each entry through converToCarModel and append it to the list. While converting, entries
 * can also update a total count that getmSearchResultTotalCount reports.
 */
package com.lorvalix.hmarket.net.model;

import android.text.TextUtils;

import com.lorvalix.hmarket.model.CarModel;
import com.lorvalix.hmarket.net.helper.NetException;
import com.lorvalix.hmarket.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GetCarModel {
	/**
	 * This reference is stored by the constructor and read later by the init methods. It has no
	 * access modifier, so other classes in the package can reach it too.
	 */
	Map<String, Object> mResultMap;
	private static final String MILEAGE = "Mileage";
	private static final String TOTAL_IMAGE = "ToTal_Image";
	private static final String TRANSMISSION = "Transmission";
	private static final String EXHAUST = "Exhaust";
	private static final String ALLCARCOUNT = "AllCarCount";
	private static final String CARCOLOR = "CarColor";
	private static final String ONTHECARYEAR = "OnTheCarYear";
	private static final String PURCHASEMONEY = "PurchaseMoney";
	private static final String CARNAME = "CarName";
	private static final String UCARID = "UcarID";
	private static final String IMAGEURL = "ImageURL";
	/**
	 * Each constant's value, not its name, is the key sent to get. For example, CARSOURCE looks up
	 * "CarSource1l" and USERID looks up the all-lowercase "userid".
	 */
	private static final String CARSOURCE = "CarSource1l";
	private static final String AUTHENTICATED = "Authenticated";
	private static final String VIDEOID = "VideoId";
	private static final String VIDEOUNIQUE = "VideoUnique";
	private static final String PICTURECOUNT = "PictureCount";
	private static final String USERID = "userid";
	private static final String G2IMGS = "2GImgs";
	private static final String CITYID = "CityID";
	private static final String CITYNAME = "CityName";
	private static final String BRANDID = "BrandID";
	private static final String BRANDNAME = "BrandName";
	private static final String CARLIST = "CarList";
	private static final String HOTCARLIST = "HotCarList";
	private static final String CARID = "CarID";
	private static final String UCARSNUMBER = "UcarSNumber";
	private static final String CLICKCOUNT = "ClickCount";

	/**
	 * Returns the list object itself, so callers see entries appended by later init calls.
	 */
	public List<CarModel> getList() {
		return list;
	}

	/**
	 * Shared by both init methods. Calling both, or one of them twice, appends to the same list
	 * instead of replacing it.
	 */
	private List<CarModel> list = new ArrayList<CarModel>();

	private int mSearchResultTotalCount = 0;

	/**
	 * No parsing happens here. Until an init method runs, getList is empty and the total count is
	 * 0.
	 */
	public GetCarModel(Map<String, Object> resultMap) throws NetException {
		if (resultMap == null) {
			throw new NetException(33, "resultMap is null!");
		}
		mResultMap = resultMap;
	}

	/**
	 * 热门车源
	 */
	@SuppressWarnings("unchecked")
    public void initHotcarlistData(){
		Collection<Map<String, Object>> carModels = (Collection<Map<String, Object>>) mResultMap
				.get(HOTCARLIST);
		// A missing key adds nothing. The unchecked cast throws ClassCastException if the value is
		// not a Collection.
		if (carModels != null) {
			Iterator<Map<String, Object>> it = carModels.iterator();
			while (it.hasNext()) {
				CarModel tempCarModel = new CarModel();
				converToCarModel(it.next(), tempCarModel);
				list.add(tempCarModel);
			}
		}
	}
	 /**
     * 搜索车源
     */
	@SuppressWarnings("unchecked")
    public void initSearchCarListData() {
        Collection<Map<String, Object>> carModels = (Collection<Map<String, Object>>) mResultMap
                .get(CARLIST);
        if (carModels != null) {
            Iterator<Map<String, Object>> it = carModels.iterator();
            while (it.hasNext()) {
                CarModel tempCarModel = new CarModel();
                converToCarModel(it.next(), tempCarModel);
                list.add(tempCarModel);
            }
        } 
    }
	
	/**
	 * Integer fields use Util.getValueOfInt with 0 as the fallback argument. Text fields keep
	 * String.valueOf's output, so an absent key becomes "null".
	 */
	private void converToCarModel(Map<String, Object> resultMap,
			CarModel carModel) {
		carModel.setUcarid(Util.getValueOfInt(String.valueOf(resultMap.get(UCARID)),0));
		carModel.setCarId(Util.getValueOfInt(String.valueOf(resultMap.get(CARID)), 0));
		carModel.setUserId(Util.getValueOfInt(String.valueOf(resultMap.get(USERID)), 0));
		carModel.setCityId(Util.getValueOfInt(String.valueOf(resultMap.get(CITYID)), 0));
		carModel.setCarSource1l(Util.getValueOfInt(String.valueOf(resultMap.get(CARSOURCE)), 0));
		carModel.setPictureCount(Util.getValueOfInt(String.valueOf(resultMap.get(PICTURECOUNT)), 0));
		carModel.setCarName(String.valueOf(resultMap.get(CARNAME)));
		carModel.setPurchaseMoney(String.valueOf(resultMap.get(PURCHASEMONEY)));
		carModel.setOnTheCarYear(String.valueOf(resultMap.get(ONTHECARYEAR)));
		carModel.setImageUrl(String.valueOf(resultMap.get(IMAGEURL)));
		carModel.setAuthenticated(String.valueOf(resultMap.get(AUTHENTICATED)));
		carModel.setMileage(String.valueOf(resultMap.get(MILEAGE)));
		carModel.setCityName(String.valueOf(resultMap.get(CITYNAME)));
		carModel.setBrandName(String.valueOf(resultMap.get(BRANDNAME)));
		carModel.setPic2gUrl(String.valueOf(resultMap.get(G2IMGS)));
		String allCarCount = String.valueOf(resultMap.get(ALLCARCOUNT));
        // The shared count is overwritten only when this entry's AllCarCount passes Util.isNull
        // and holds only digits. An entry with a missing key yields "null", which is not all
        // digits, so that entry leaves the count alone. For example, counts "40" then missing
        // leave 40.
        if (!Util.isNull(allCarCount)&&(TextUtils.isDigitsOnly(allCarCount))) {
            mSearchResultTotalCount = Util.getValueOfInt(allCarCount, 0);
        }
	}

	/**
	 * Reports the last qualifying AllCarCount seen across all converted entries, or 0 if none
	 * qualified.
	 */
	public int getmSearchResultTotalCount() {
		return mSearchResultTotalCount;
	}


}
