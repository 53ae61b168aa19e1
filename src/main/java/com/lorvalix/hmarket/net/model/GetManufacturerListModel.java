/*
 * Wraps a manufacturer-list response. The constructor keeps the map's header as a
 * RequestErrorInfo, then walks the collection under "ManufacturerList" and converts each element
 * map into a HotManufacturerModel through convertToManufacturerModel, appending it to mLists. A
 * null map throws NetException, and a missing list leaves mLists empty. Both results are read back
 * through the getters.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.model.HotManufacturerModel;
import com.lorvalix.hmarket.net.helper.NetException;
import com.lorvalix.hmarket.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GetManufacturerListModel {
	private List<HotManufacturerModel> mLists = new ArrayList<HotManufacturerModel>();
	public final static String MANUFACTURERLIST = "ManufacturerList";
	public final static String MANUFACTUREDESC = "ManufactureDesc";
	public final static String MANUFACTUREID = "ManufactureID";
    public final static String LOGO = "Logo";
    public final static String POSTION = "Postion";
    public final static String URL = "Url";
    public final static String MANUFACTURENAME = "ManufactureName";
    /**
     * 返回的头信息
     */
    private RequestErrorInfo mRequestErrorInfo;
	
	public GetManufacturerListModel(Map<String, Object> resultMap)throws NetException{
		if(resultMap == null){
			throw new NetException(33, "resultMap is null!");
		}
		// Header info is read from the top-level map before the list is parsed.
		mRequestErrorInfo = new RequestErrorInfo(resultMap);
		// Unchecked cast: the value must be a Collection of maps, or this throws
		// ClassCastException.
		Collection<Map<String, Object>> manufacturerModels = (Collection<Map<String, Object>>) resultMap.get(MANUFACTURERLIST);
		if(manufacturerModels != null){
			Iterator<Map<String,Object>> it = manufacturerModels.iterator();
			while(it.hasNext()){
				HotManufacturerModel tempManufacturerModel  = new HotManufacturerModel();
				Map<String,Object> map = it.next();
				convertToManufacturerModel(map, tempManufacturerModel);
				mLists.add(tempManufacturerModel);
			}
		}
	}
	
	/**
	 * 对应字段的转换
	 * @param resultMap
	 * @param hotManufacturerModel
	 */
	private void convertToManufacturerModel(Map<String, Object> resultMap, HotManufacturerModel hotManufacturerModel){
		// Text fields are stored via String.valueOf, so any absent key is stored as the string
		// "null".
		hotManufacturerModel.setLogo(String.valueOf(resultMap.get(LOGO)));
		hotManufacturerModel.setManufactureDesc(String.valueOf(resultMap.get(MANUFACTUREDESC)));
		String manufacureId = String.valueOf(resultMap.get(MANUFACTUREID));
		// The ID arrives as any object and is parsed from its text form, with 0 as the default
		// argument.
		hotManufacturerModel.setManufactureID(Util.getValueOfInt(manufacureId, 0));
		hotManufacturerModel.setManufactureName(String.valueOf(resultMap.get(MANUFACTURENAME)));
		hotManufacturerModel.setUrl(String.valueOf(resultMap.get(URL)));
		String pos = String.valueOf(resultMap.get(POSTION));
		// The position is parsed the same way as the ID, again with 0 as the default argument.
		hotManufacturerModel.setPostion(Util.getValueOfInt(pos, 0));
	}
	
	public List<HotManufacturerModel> getLists(){
		return mLists;
	}
	
	/**
	 * 返回错误信息
	 * 
	 * @return RequestErrorInfo 返回错误信息
	 */
	public RequestErrorInfo getRequestErrorInfo() {
		return mRequestErrorInfo;
	}
}
