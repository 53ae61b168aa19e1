/*
 * Builds a list of BrandModel entries from either of two response shapes. The Collection
 * constructor converts each element map through convertToYiCheBrandModel, which uses the
 * Name/MasterID/Initial/CoverPhoto keys. The Map constructor reads the collection under
 * "MastBrandInfoOrderByPY" and converts each element through convertToBrandModel with the bs_
 * keys. Both append to mLists in iteration order, and getLists returns it. A null argument throws
 * NetException in either constructor.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.model.BrandModel;
import com.lorvalix.hmarket.net.helper.NetException;
import com.lorvalix.hmarket.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GetMainBrandModel {
	private List<BrandModel> mLists = new ArrayList<BrandModel>();
	public static final String MASTERBRANDLIST = "MastBrandInfoOrderByPY";
	public static final String MASTERBRANDNAME = "bs_Name";
	public static final String MASTERBRANDID = "bs_Id";
	public static final String GROUPNAME = "GroupName";
	public static final String MASTERBRANDLOGO = "bs_logoPath";
	public static final String YICHE_MASTERBRANDNAME = "Name";
	public static final String YICHE_MASTERBRANDID = "MasterID";
	public static final String YICHE_GROUPNAME = "Initial";
	public  static final String YICHE_MASTERBRANDLOGO = "CoverPhoto";
	/**
	 * 品牌数据封装类，用于易车汽车接口
	 * @param brandModels
	 * @throws NetException
	 */
	public GetMainBrandModel(Collection<Map<String, Object>> brandModels) throws NetException {
		// Only a null collection is rejected; an empty one yields an empty list.
		if (brandModels == null) {
			throw new NetException(33, "resultMap is null!");
		}
		//List is not null
		Iterator<Map<String, Object>> it = brandModels.iterator();
		while (it.hasNext()) {
			BrandModel tempBrandModel = new BrandModel();
			Map<String, Object> map = it.next();
			convertToYiCheBrandModel(map, tempBrandModel);
			mLists.add(tempBrandModel);
		}
	}
	/**
	 * 品牌数据封装类
	 * @param resultMap
	 * @throws NetException
	 */
	public GetMainBrandModel(Map<String, Object> resultMap) throws NetException {
		if (resultMap == null) {
			throw new NetException(33, "resultMap is null!");
		}
		// Unchecked cast; a missing list leaves mLists empty instead of failing.
		Collection<Map<String, Object>> brandModels = (Collection<Map<String, Object>>) resultMap.get(MASTERBRANDLIST);
		if (brandModels != null) {
			Iterator<Map<String, Object>> it = brandModels.iterator();
			while (it.hasNext()) {
				BrandModel tempBrandModel = new BrandModel();
				Map<String, Object> map = it.next();
				convertToBrandModel(map, tempBrandModel);
				mLists.add(tempBrandModel);
			}
		}

	}

	/**
	 * 对应字段的转换
	 * 
	 * @param resultMap
	 * @param brandModel
	 */
	private void convertToYiCheBrandModel(Map<String, Object> resultMap, BrandModel brandModel) {
		brandModel.setMasterBrandId(Util.getValueOfInt(String.valueOf(resultMap.get(YICHE_MASTERBRANDID)), 0));
		brandModel.setFirstLetter(String.valueOf(resultMap.get(YICHE_GROUPNAME)));
		String imageUrl = String.valueOf(resultMap.get(YICHE_MASTERBRANDLOGO));
		if(!Util.isNull(imageUrl)){
			// CoverPhoto is a URL template whose {0} placeholder is filled with 3; for example
			// "img/{0}/a.png" becomes "img/3/a.png". When Util.isNull rejects the value, no image
			// URL is set.
			imageUrl =imageUrl.replace("{0}", "3");
			brandModel.setImageUrl(imageUrl);
		}
		brandModel.setMasterBrandName(String.valueOf(resultMap.get(YICHE_MASTERBRANDNAME)));
	}
	
	/**
	 * 对应字段的转换
	 * 
	 * @param resultMap
	 * @param brandModel
	 */
	private void convertToBrandModel(Map<String, Object> resultMap, BrandModel brandModel) {
		brandModel.setMasterBrandId(Util.getValueOfInt(String.valueOf(resultMap.get(MASTERBRANDID)), 0));
		brandModel.setFirstLetter(String.valueOf(resultMap.get(GROUPNAME)));
		// This path stores the logo path unchanged, with no placeholder replacement, and an absent
		// value becomes the text "null".
		brandModel.setImageUrl(String.valueOf(resultMap.get(MASTERBRANDLOGO)));
		brandModel.setMasterBrandName(String.valueOf(resultMap.get(MASTERBRANDNAME)));
	}

	public List<BrandModel> getLists() {

		return mLists;
	}

}
