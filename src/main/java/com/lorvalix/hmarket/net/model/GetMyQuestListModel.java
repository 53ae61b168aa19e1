/*
 * Builds MyQuestionModel entries from a collection of question maps, tagging each with the type
 * passed to the constructor. Elements that carry a non-null RecordCount value are skipped; every
 * other element goes through convertToMyQuestionModel and is appended to mList in order. Text
 * fields are copied via String.valueOf, counters and ids are cast straight to Integer, and the
 * title and body are Base64-decoded. A null collection throws NetException, and getList exposes
 * the result as a Collection.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.model.MyQuestionModel;
import com.lorvalix.hmarket.net.helper.NetException;
import com.lorvalix.hmarket.util.Base64;
import com.lorvalix.hmarket.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GetMyQuestListModel {
	/**
	 * 我的问答列表集合
	 */
	private List<MyQuestionModel> mList = new ArrayList<MyQuestionModel>();
	/**
	 * qoid
	 */
	public static final String QOID = "Qoid";
	/**
	 * 答复数
	 */
	public static final String REPLYCOUNT = "ReplyCount";
	/**
	 * 经销商回复数
	 */
	public static final String DEALERREPLYCOUNT = "DealerreplyCount";
	/**
	 * RecordCount
	 */
	public static final String RECORDCOUNT = "RecordCount";
	/**
	 * 是否解决
	 */
	public static final String ISSOLVE = "IsSolve";
	/**
	 * 最后回复时间
	 */
	public static final String LASTREPLYTIME = "LastreplyTime";
	/**
	 * 提问时间
	 */
	public static final String CREATETIME = "CreateTime";
	/**
	 * 品牌名称
	 */
	public static final String BRANDNAME = "BrandName";
	/**
	 * EvId
	 */
	public static final String EVID = "EvId";
	/**
	 * 分类名称
	 */
	public static final String CATEGORIES = "Categories";
	/**
	 * Title
	 */
	public static final String TITLE = "Title";
	/**
	 * body
	 */
	public static final String BODY = "Body";
	/**
	 * 车型名称
	 */
	public static final String PVCNAME = "PvcName";
	/**
	 * 城市名称
	 */
	public static final String CITYNAME = "CityName";
	/**
	 * 回答个数
	 */
	public static final String ANSWERCOUNT = "AnswerCount";
	/**
	 * 浏览个数
	 */
	public static final String VIEWCOUNT = "ViewCount";
	/**
	 * 用户回复数
	 */
	public static final String USERREPLYCOUNT = "UserreplyCount";
	/**
	 * 类型
	 */
	public static final String TYPE = "Type";
	
	public GetMyQuestListModel(Collection<Map<String, Object>> questionModels,int type) throws NetException {
		if (questionModels == null) {
			throw new NetException(33, "resultMap is null!");
		}
		if (null != questionModels) {
			Iterator<Map<String, Object>> it = questionModels.iterator();
			
			while (it.hasNext()) {
				Map<String, Object> map = it.next();// 读取一条问答信息
				// A map holding a non-null RecordCount is treated as a non-item and not converted,
				// so the list can be shorter than the input.
				if(map.get(RECORDCOUNT) == null){
					MyQuestionModel tempAnswerModel = new MyQuestionModel();
					// The same type value is stamped on every model built by this instance.
					convertToMyQuestionModel(map, tempAnswerModel,type);
					mList.add(tempAnswerModel);
				}
			}
		}

	}

	/**
	 * 类型问答
	 * @param resultMap
	 * @param answerModel
	 * @param type
	 */
	private void convertToMyQuestionModel(Map<String, Object> resultMap, MyQuestionModel answerModel,int type){
		answerModel.setLastreplytime(String.valueOf(resultMap.get(LASTREPLYTIME)));
		answerModel.setCreatetime(String.valueOf(resultMap.get(CREATETIME)));
		answerModel.setBrandname(String.valueOf(resultMap.get(BRANDNAME)));
		answerModel.setCategories(String.valueOf(resultMap.get(CATEGORIES)));
		answerModel.setCityname(String.valueOf(resultMap.get(CITYNAME)));
		// The raw body is stored first, so it is the value that remains if decoding below fails.
		answerModel.setBody(String.valueOf(resultMap.get(BODY)));
		answerModel.setPvcName(String.valueOf(resultMap.get(PVCNAME)));

		// Direct casts require each value to be an Integer or absent; a Long or String under these
		// keys throws ClassCastException.
		answerModel.setQoid((Integer) resultMap.get(QOID));
		answerModel.setIssolve((Integer) resultMap.get(ISSOLVE));
		answerModel.setEvid((Integer) resultMap.get(EVID));
		answerModel.setReplycount((Integer) resultMap.get(REPLYCOUNT));
		answerModel.setDealerreplycount((Integer) resultMap.get(DEALERREPLYCOUNT));
		answerModel.setViewcount((Integer) resultMap.get(VIEWCOUNT));
		answerModel.setUserreplyCount((Integer)resultMap.get(USERREPLYCOUNT));
		answerModel.setAnswercoutn((Integer) resultMap.get(ANSWERCOUNT));

		// The title has no raw fallback: if decoding fails, it stays unset.
		String title = String.valueOf(resultMap.get(TITLE));
		if (!Util.isNull(title)) {
			try {
				byte[] resultByte = Base64.decode(title, 0);
				answerModel.setTitle(new String(resultByte));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String body = String.valueOf(resultMap.get(BODY));
		if (!Util.isNull(body)) {
			try {
				byte[] resultByte = Base64.decode(body, 0);
				// A successful decode overwrites the raw body set earlier.
				answerModel.setBody(new String(resultByte));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Set last, after both decodes, regardless of whether either one failed.
		answerModel.setAnswertype(type);
		
	}
	/**
	 * 获取问答对象
	 * 
	 * @return 问答集合
	 */
	public Collection<MyQuestionModel> getList() {
		// Returns the live list, typed as a Collection.
		return mList;
	}
}
