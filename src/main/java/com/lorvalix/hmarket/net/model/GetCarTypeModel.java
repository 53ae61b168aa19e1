/*
 * Reads a decoded car-type response into a list of CarTypeModel objects. The constructor also
 * wraps the same map in a RequestErrorInfo. It then walks the "CarBasicsInfo" collection and fills
 * one model per entry through convertToCarTypeModel. Both results are read back through the
 * getters.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.model.CarTypeModel;
import com.lorvalix.hmarket.net.helper.NetException;
import com.lorvalix.hmarket.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GetCarTypeModel {
	public static final String ISSTATE = "IsState";
	public static final String CARSALESTATE = "car_salestate";
	public static final String CARREFERPRICE = "car_ReferPrice";
	public static final String YEARTYPE = "car_YearType";
	public static final String CARTYPENAME = "car_Name";
	public static final String CARTYPEID = "car_Id";
	public static final String CARBASICLIST = "CarBasicsInfo";

	private RequestErrorInfo mRequestErrorInfo;

	private List<CarTypeModel> mLists = new ArrayList<CarTypeModel>();

	public GetCarTypeModel(Map<String, Object> resultMap) throws NetException {
		if (resultMap == null) {
			throw new NetException(33, "resultMap is null!");
		}
		// The error info is built from the whole map before the list is read, so it exists even
		// when CarBasicsInfo is absent.
		mRequestErrorInfo = new RequestErrorInfo(resultMap);
		Collection<Map<String, Object>> carTypesModels = (Collection<Map<String, Object>>) resultMap
				.get(CARBASICLIST);
		// A missing CarBasicsInfo key leaves the list empty. A value that is not a Collection
		// throws ClassCastException at the cast above.
		if (carTypesModels != null) {
			Iterator<Map<String, Object>> it = carTypesModels.iterator();
			while (it.hasNext()) {
				CarTypeModel tempCarTypeModel = new CarTypeModel();
				convertToCarTypeModel(it.next(), tempCarTypeModel);
				mLists.add(tempCarTypeModel);
			}
		}
	}

	/**
	 * Fills a CarTypeModel. The type id defaults to 0 and text fields
	 * become "null" when their key is absent.
	 */
	private void convertToCarTypeModel(Map<String, Object> resultMap,
			CarTypeModel carTypeModel) {
		carTypeModel.setCarTypeId(Util.getValueOfInt(
				String.valueOf(resultMap.get(CARTYPEID)), 0));
		carTypeModel.setCarTypeName(String.valueOf(resultMap.get(CARTYPENAME)));
		carTypeModel.setYearType(String.valueOf(resultMap.get(YEARTYPE)));
		carTypeModel.setCarReferPrice(String.valueOf(resultMap
				.get(CARREFERPRICE)));
		carTypeModel.setCarSalestate(String.valueOf(resultMap
				.get(CARSALESTATE)));
		// IsState is parsed only when present, so an absent key leaves the model's own default. A
		// present but non-numeric value, such as "yes", throws NumberFormatException out of the
		// constructor.
		if(resultMap.get(ISSTATE)!=null){
			carTypeModel
			.setIsState(Integer.parseInt(String.valueOf(resultMap.get(ISSTATE))));
		}
		
	}

	/**
	 * Returns the live list, one model per CarBasicsInfo entry in iteration order.
	 */
	public List<CarTypeModel> getLists() {
		return mLists;
	}

	public RequestErrorInfo getRequestErrorInfo() {
		return mRequestErrorInfo;
	}

}
