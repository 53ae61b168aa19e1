/*
 * Wraps a city-list response: the constructor keeps the map's header as a RequestErrorInfo, then
 * walks the collection under "content" and converts each element map to a CityModel through
 * converToCityModel, appending the results to lists. A null map throws NetException; a missing
 * content entry leaves the list empty. The getters and setters expose or replace both results
 * after construction.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.model.CityModel;
import com.lorvalix.hmarket.net.helper.NetException;
import com.lorvalix.hmarket.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GetCityModel {
	private RequestErrorInfo requestErrorInfo;
	private List<CityModel> lists = new ArrayList<CityModel>();
	public static final String CONTENT = "content";
	/** city_info */
	public static final String CITY_ID = "city_Id";
	public static final String CITY_NAME = "city_Name";

	/**
	 * 城市列表数据封装类
	 * 
	 * @param resultMap
	 * @throws NetException
	 */
	public GetCityModel(Map<String, Object> resultMap) throws NetException {
		if (resultMap == null) {
			throw new NetException(33, "resultMap is null!");
		}
		// Header info is read from the same top-level map before the city list is parsed.
		requestErrorInfo = new RequestErrorInfo(resultMap);
		// Unchecked cast: the value under content must be a Collection of maps, or this throws
		// ClassCastException.
		Collection<Map<String, Object>> cityModels = (Collection<Map<String, Object>>) resultMap.get(CONTENT);
		if (cityModels != null) {
			Iterator<Map<String, Object>> it = cityModels.iterator();
			while (it.hasNext()) {
				CityModel tempCityModel = new CityModel();
				Map<String, Object> map = it.next();
				converToCityModel(map, tempCityModel);
				lists.add(tempCityModel);
			}
		}
	}

	/**
	 * 转换城市列表对象
	 * 
	 * @param resultMap
	 *            返回的结果集
	 * @param cityModel
	 *            城市Model
	 */
	public void converToCityModel(Map<String, Object> resultMap, CityModel cityModel) {

		// An absent city_Id becomes the text "null" before parsing; 0 is passed as the default
		// argument.
		cityModel.setCityId(Util.getValueOfInt(String.valueOf(resultMap.get(CITY_ID)), 0));
		cityModel.setCityName(String.valueOf(resultMap.get(CITY_NAME)));

	}

	/**
	 * 获取城市列表集合
	 * 
	 * @return List<CityModel> 城市集合
	 */
	public List<CityModel> getLists() {
		return lists;
	}

	/**
	 * 设置城市列表集合
	 * 
	 * @param lists
	 */
	public void setLists(List<CityModel> lists) {
		// Replaces the list reference itself; later getLists calls return the caller's list.
		this.lists = lists;
	}

	public RequestErrorInfo getRequestErrorInfo() {
		return requestErrorInfo;
	}

	public void setRequestErrorInfo(RequestErrorInfo requestErrorInfo) {
		this.requestErrorInfo = requestErrorInfo;
	}

}
