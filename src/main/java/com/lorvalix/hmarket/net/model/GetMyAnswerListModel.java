/*
 * Turns a "my answers" response into a list of AnswerModel entries. The constructor reads the
 * collection under "QuestionList" and converts each element map through convertToAnswerModel,
 * appending it to mList, which getList returns. Numeric fields are parsed with 0 as the default
 * argument, text fields are copied through String.valueOf, and title and body are Base64-decoded.
 * A null map throws NetException, and a missing list gives an empty result.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.model.AnswerModel;
import com.lorvalix.hmarket.net.helper.NetException;
import com.lorvalix.hmarket.util.Base64;
import com.lorvalix.hmarket.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 我的回答
 */
public class GetMyAnswerListModel {

	/**
	 * 我的回答列表集合
	 */
	private List<AnswerModel> mList = new ArrayList<AnswerModel>();
	/**
	 * 返回消息集合
	 */
	private final static String QUESTIONLIST = "QuestionList";
	/**
	 * qoid
	 */
	private static final String QOID = "qoid";
	/**
	 * replycount
	 */
	private static final String REPLYCOUNT = "replycount";
	/**
	 * issolve
	 */
	private static final String ISSOLVE = "issolve";
	/**
	 * channel_Id
	 */
	private static final String CHANNEL_ID = "channel_Id";
	/**
	 * lastreplytime
	 */
	private static final String LASTREPLYTIME = "lastreplytime";
	/**
	 * createtime
	 */
	private static final String CREATETIME = "createtime";
	/**
	 * lastmodifytime
	 */
	private static final String LASTMODIFYTIME = "lastmodifytime";
	/**
	 * replybody
	 */
	private static final String REPLYBODY = "replybody";
	/**
	 * brandname
	 */
	private static final String BRANDNAME = "brandname";
	/**
	 * categories
	 */
	private static final String CATEGORIES = "categories";
	/**
	 * title
	 */
	private static final String TITLE = "title";
	/**
	 * body
	 */
	private static final String BODY = "body";
	/**
	 * brandspell
	 */
	private static final String BRANDSPELL = "brandspell";
	/**
	 * catespell
	 */
	private static final String CATESPELL = "catespell";

	public GetMyAnswerListModel(Map<String, Object> resultMap) throws NetException {
		if (resultMap == null) {
			throw new NetException(33, "resultMap is null!");
		}

		// Unchecked cast: the value under QuestionList must be a Collection of maps, or this
		// throws ClassCastException.
		Collection<Map<String, Object>> answerModels = (Collection<Map<String, Object>>) resultMap.get(QUESTIONLIST);
		if (null != answerModels) {
			Iterator<Map<String, Object>> it = answerModels.iterator();
			while (it.hasNext()) {
				AnswerModel tempAnswerModel = new AnswerModel();
				Map<String, Object> map = it.next();// 读取一条回答信息
				convertToAnswerModel(map, tempAnswerModel);
				mList.add(tempAnswerModel);
			}
		}

	}

	/**
	 * 转换回答列表对象
	 * 
	 * @param resultMap
	 *            返回的map信息
	 * @param answerModel
	 *            回答Model
	 */
	private void convertToAnswerModel(Map<String, Object> resultMap, AnswerModel answerModel) {
		// The four numeric fields are parsed from their text form; an absent key reaches
		// Util.getValueOfInt as "null" with 0 as the default argument.
		answerModel.setQoid(Util.getValueOfInt(String.valueOf(resultMap.get(QOID)), 0));
		answerModel.setReplycount(Util.getValueOfInt(String.valueOf(resultMap.get(REPLYCOUNT)), 0));
		answerModel.setIssolve(Util.getValueOfInt(String.valueOf(resultMap.get(ISSOLVE)), 0));
		answerModel.setChannelId(Util.getValueOfInt(String.valueOf(resultMap.get(CHANNEL_ID)), 0));
		// Timestamps, reply body, brand and category fields are kept as raw strings; absent keys
		// become the text "null".
		answerModel.setLastreplytime(String.valueOf(resultMap.get(LASTREPLYTIME)));
		answerModel.setCreatetime(String.valueOf(resultMap.get(CREATETIME)));
		answerModel.setLastmodifytime(String.valueOf(resultMap.get(LASTMODIFYTIME)));
		answerModel.setReplybody(String.valueOf(resultMap.get(REPLYBODY)));

		answerModel.setBrandname(String.valueOf(resultMap.get(BRANDNAME)));
		answerModel.setBrandspell(String.valueOf(resultMap.get(BRANDSPELL)));
		answerModel.setCategories(String.valueOf(resultMap.get(CATEGORIES)));
		answerModel.setCatespell(String.valueOf(resultMap.get(CATESPELL)));

		// Title and body are the only encoded fields; each is decoded with flag 0 into a String
		// using the platform default charset.
		String title = String.valueOf(resultMap.get(TITLE));
		if (!Util.isNull(title)) {
			try {
				byte[] resultByte = Base64.decode(title, 0);
				// If decoding throws, setTitle is never called and the title keeps whatever value
				// AnswerModel starts with.
				answerModel.setTitle(new String(resultByte));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Decoded separately from the title, so a bad title does not stop the body from being
		// decoded.
		String body = String.valueOf(resultMap.get(BODY));
		if (!Util.isNull(body)) {
			try {
				byte[] resultByte = Base64.decode(body, 0);
				// On a decode failure the body stays unset, the same as the title above.
				answerModel.setBody(new String(resultByte));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取我的回答集合
	 * 
	 * @return List<AnswerModel> 回答集合
	 */
	public List<AnswerModel> getList() {
		return mList;
	}
}
