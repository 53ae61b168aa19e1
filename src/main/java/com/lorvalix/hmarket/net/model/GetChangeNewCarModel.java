/*
 * Builds a list of ChangeNewCarModel entries from an already-decoded response map. The constructor
 * reads the collection stored under "NewsList" and turns each element map into one model through
 * convertToNewsModel, appending it to mList in iteration order; getList then returns that list. A
 * null map throws NetException, while a missing list leaves mList empty. Numeric fields go through
 * Util.getValueOfInt with 0 as the default argument, and the title arrives Base64-encoded and is
 * decoded before it is stored.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.model.ChangeNewCarModel;
import com.lorvalix.hmarket.net.helper.NetException;
import com.lorvalix.hmarket.util.Base64;
import com.lorvalix.hmarket.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GetChangeNewCarModel {
	/**
	 * 以换车开头的新闻集合
	 */
	private List<ChangeNewCarModel> mList = new ArrayList<ChangeNewCarModel>();
	/**
	 * 返回消息集合
	 */
	private final static String NEWSLIST = "NewsList";
	/**
	 * 新闻ID
	 */
	private static final String NEWSID = "NewsId";
	/**
	 * 换车ID
	 */
	private static final String ID = "id";
	/**
	 * 新闻总访问量
	 */
	private static final String TOTALPVCOUNT = "TotalPvCount";
	/**
	 * 厂商id
	 */
	private static final String CSID = "CsId";
	/**
	 * 城市id
	 */
	private static final String CITYID = "CityId";
	/**
	 * 新闻发表时间
	 */
	private static final String PUBLISHTIME = "PublishTime";
	/**
	 * 新闻标题
	 */
	private static final String TITLE = "Title";
	/**
	 * 品牌名称
	 */
	private static final String CSNAME = "CsName";

	public GetChangeNewCarModel(Map<String, Object> resultMap) throws NetException {
		if (resultMap == null) {
			throw new NetException(33, "resultMap is null!");
		}

		// Unchecked cast: the value under NewsList must be a Collection of maps, or this throws
		// ClassCastException.
		Collection<Map<String, Object>> newsModels = (Collection<Map<String, Object>>) resultMap.get(NEWSLIST);
		if (newsModels != null) {
			Iterator<Map<String, Object>> it = newsModels.iterator();
			while (it.hasNext()) {
				ChangeNewCarModel tempNewsModel = new ChangeNewCarModel();
				Map<String, Object> map = it.next();// 读取一条新闻信息
				convertToNewsModel(map, tempNewsModel);
				mList.add(tempNewsModel);
			}
		}

	}

	/**
	 * 获取以换车开头的新闻集合
	 * 
	 * @return List<ChangeNewCarModel> 新闻集合
	 */
	public List<ChangeNewCarModel> getList() {
		return mList;
	}

	/**
	 * 转换新闻列表对象
	 * 
	 * @param resultMap
	 *            返回的map信息
	 * @param newsModel
	 *            新闻Model
	 */
	private void convertToNewsModel(Map<String, Object> resultMap, ChangeNewCarModel newsModel) {
		// String.valueOf on a missing key yields the text "null", which is what Util.getValueOfInt
		// receives for an absent field.
		newsModel.setChangeCarId(Util.getValueOfInt(String.valueOf(resultMap.get(ID)), 0));
		newsModel.setNewsId(Util.getValueOfInt(String.valueOf(resultMap.get(NEWSID)), 0));
		newsModel.setTotalPvCount(Util.getValueOfInt(String.valueOf(resultMap.get(TOTALPVCOUNT)), 0));
		newsModel.setCsId(Util.getValueOfInt(String.valueOf(resultMap.get(CSID)), 0));
		newsModel.setCityId(Util.getValueOfInt(String.valueOf(resultMap.get(CITYID)), 0));
		// Text fields are copied as-is, so an absent PublishTime or CsName is stored as the string
		// "null".
		newsModel.setPublishTime(String.valueOf(resultMap.get(PUBLISHTIME)));

		String title = String.valueOf(resultMap.get(TITLE));
		if (!Util.isNull(title)) {
			try {
				// Flag 0 is passed to Base64.decode, and new String uses the platform default
				// charset to turn the bytes into text; if decoding throws, the title is simply
				// left unset.
				byte[] resultByte = Base64.decode(title, 0);
				newsModel.setTitle(new String(resultByte));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		newsModel.setCsName(String.valueOf(resultMap.get(CSNAME)));

	}

}
