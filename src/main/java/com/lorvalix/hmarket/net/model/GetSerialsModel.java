/*
 * Groups car series by brand from a parsed response. For each entry under "BrandGroup", it reads
 * the brand name and the "SerialDetail" collection, converts each detail map into a SeriesModel,
 * and stores that list under the brand name. RequestErrorInfo is built from the same map so
 * callers can check the request's error state next to the data. A brand with no details maps to an
 * empty list. A repeated brand name replaces the earlier list, and the HashMap does not keep the
 * response order.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.model.SeriesModel;
import com.lorvalix.hmarket.net.helper.NetException;
import com.lorvalix.hmarket.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GetSerialsModel {

	private HashMap<String, List<SeriesModel>> map = new HashMap<String, List<SeriesModel>>();
	private RequestErrorInfo mRequestErrorInfo;

	public static final String BRANDNAME = "BrandName";
	public static final String CARSERIALSNAME = "SerialName";
	public static final String CARSERIALSID = "SerialID";
	public static final String SERIALSLIST = "SerialDetail";
	public static final String SERIALSIMGURL = "BitAutoSerialImgURL";
	public static final String SERIALSTATE = "SerialState";
	public static final String MASTERBRANDLIST = "BrandGroup";

	public GetSerialsModel(Map<String, Object> resultMap) throws NetException {
		if (resultMap == null) {
			throw new NetException(33, "resultMap is null!");
		}
		mRequestErrorInfo = new RequestErrorInfo(resultMap);

		// Unchecked cast: brand and detail elements are assumed to be String-keyed maps.
		Collection<Map<String, Object>> brandModels = (Collection<Map<String, Object>>) resultMap
				.get(MASTERBRANDLIST);

		if (brandModels != null) {
			Iterator<Map<String, Object>> brandIt = brandModels.iterator();
			while (brandIt.hasNext()) {
				List<SeriesModel> mLists = new ArrayList<SeriesModel>();
				Map<String , Object> brandItMap = brandIt.next();
				String brandName = String.valueOf(brandItMap.get(BRANDNAME));
				Collection<Map<String, Object>> serialsModels = (Collection<Map<String, Object>>) brandItMap
						.get(SERIALSLIST);
				if (serialsModels != null) {
					Iterator<Map<String, Object>> serialsIt = serialsModels
							.iterator();
					while (serialsIt.hasNext()) {
						SeriesModel tempSeriesModel = new SeriesModel();
						convertToSeriesModel(serialsIt.next(), tempSeriesModel);
						mLists.add(tempSeriesModel);
					}
				}
				// put replaces any list already stored for this brand name, including the text key
				// "null" used when BrandName is missing.
				map.put(brandName, mLists);
			}
		}
	}

	private void convertToSeriesModel(Map<String, Object> resultMap,
			SeriesModel serialsModel) {
		// The id is parsed only when present; otherwise the model keeps its default. Text that
		// does not parse is given 0 as the fallback.
		if(resultMap.get(CARSERIALSID)!=null){
			serialsModel.setCarSerialsId(Util.getValueOfInt(String.valueOf(resultMap.get(CARSERIALSID)), 0));			
		}
		// Name, image URL and state are copied with String.valueOf, so a missing key becomes the
		// text "null".
		serialsModel.setCarSerialsName(String.valueOf(resultMap
				.get(CARSERIALSNAME)));
		serialsModel.setUrlImg(String.valueOf(resultMap.get(SERIALSIMGURL)));
		serialsModel.setSerialState(String.valueOf(resultMap.get(SERIALSTATE)));
	}

	public HashMap<String, List<SeriesModel>> getMap() {
		return map;
	}
	
	public RequestErrorInfo getRequestErrorInfo(){
		return mRequestErrorInfo;
	}
}
