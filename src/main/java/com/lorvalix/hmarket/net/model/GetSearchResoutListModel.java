/*
 * Turns a parsed search response map into a list of SearchQuestionModel objects. The constructor
 * reads the collection under "QuestionList" and hands each entry map to
 * convertToSearchQuestionModel, appending the results in iteration order. Numeric fields go
 * through Util.changeObjToInt and plain text through Util.changeObjToString. The title is
 * Base64-decoded, and the body and reply body are URL-decoded as UTF-8. Callers read the finished
 * list through getList.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.model.SearchQuestionModel;
import com.lorvalix.hmarket.net.helper.NetException;
import com.lorvalix.hmarket.util.Base64;
import com.lorvalix.hmarket.util.Util;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GetSearchResoutListModel {

	private static final String QUESTIONLIST = "QuestionList";
	private static final String QOID = "qoid";
	private static final String BRANDNAME = "brandname";
	private static final String BRANDSPELL = "brandspell";
	private static final String CATESPELL = "catespell";
	private static final String TITLE = "title";
	private static final String BODY = "body";
	private static final String CATEGORIES = "categories";
	private static final String REPLYBODY = "replybody";
	private static final String LASTREPLYTIME = "lastreplytime";
	private static final String CREATETIME = "createtime";
	private static final String LASTMODIFYTIME = "lastmodifytime";
	private static final String CHANNEL_ID = "channel_id";
	private static final String ISSOLVE = "issolve";
	private static final String REPLYCOUNT = "replycount";
	
	/**
	 * Filled only by the constructor; getList hands out this same list object, so a caller's
	 * changes show up here too.
	 */
	private List<SearchQuestionModel > mList=new ArrayList<SearchQuestionModel>();
	
	
	public GetSearchResoutListModel(Map<String, Object> resultMap)
			throws NetException {
		// A null map is rejected with code 33, but a map that lacks the "QuestionList" key is
		// accepted and just leaves the list empty.
		if (resultMap == null) {
			throw new NetException(33, "resultMap is null!");
		}

		// Unchecked cast: each element is assumed to be a String-keyed map, so an element of
		// another type fails with ClassCastException inside the loop, not here.
		Collection<Map<String, Object>> questionModels = (Collection<Map<String, Object>>) resultMap
				.get(QUESTIONLIST);

		if (questionModels != null) {
			Iterator<Map<String, Object>> it = questionModels.iterator();
			while (it.hasNext()) {
				SearchQuestionModel tempSearchResoutModel = new SearchQuestionModel();
				convertToSearchQuestionModel(it.next(), tempSearchResoutModel);
				mList.add(tempSearchResoutModel);
			}
		}
	}
	
	private void convertToSearchQuestionModel(Map<String, Object> resultMap,
			SearchQuestionModel searchResoutModel) {
		searchResoutModel.setQoid(Util.changeObjToInt(resultMap.get(QOID)));
		searchResoutModel.setReplycount(Util.changeObjToInt(resultMap.get(REPLYCOUNT)));
		searchResoutModel.setIssolve(Util.changeObjToInt(resultMap.get(ISSOLVE)));
		searchResoutModel.setChannel_Id(Util.changeObjToInt(resultMap.get(CHANNEL_ID)));
		searchResoutModel.setLastreplytime(Util.changeObjToString(resultMap.get(LASTREPLYTIME)));
		searchResoutModel.setCreatetime(Util.changeObjToString(resultMap.get(CREATETIME)));
		searchResoutModel.setLastmodifytime(Util.changeObjToString(resultMap.get(LASTMODIFYTIME)));
		searchResoutModel.setBrandname(Util.changeObjToString(resultMap.get(BRANDNAME)));
		
		searchResoutModel.setBrandspell(Util.changeObjToString(resultMap.get(BRANDSPELL)));
		searchResoutModel.setCategories(Util.changeObjToString(resultMap.get(CATEGORIES)));

		searchResoutModel.setCatespell(Util.changeObjToString(resultMap.get(CATESPELL)));
		
		// String.valueOf gives the four-letter text "null" for a missing key, not a null
		// reference.
		String title = String.valueOf(resultMap.get(TITLE));
		if (!Util.isNull(title)) {

			// 先将titile转化为byte再转化为String
			try {
				// The decoded bytes become text with the platform default charset.
				byte[] resultByte = Base64.decode(title, 0);
				title = new String(resultByte);

				// Set only after decoding succeeds, so when Base64 decoding throws, the title
				// keeps the model's default.
				searchResoutModel.setTitle(title);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		String body = String.valueOf(resultMap.get(BODY));
		if (!Util.isNull(body)) {
			
			try {
				// URLDecoder turns %XX escapes into UTF-8 bytes and '+' into a space, so "a%20b+c"
				// becomes "a b c". A malformed escape throws IllegalArgumentException, which is
				// caught and leaves the body unset.
				body = URLDecoder.decode(body, "utf-8");
				searchResoutModel.setBody(body);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		String replaybody = String.valueOf(resultMap.get(REPLYBODY));
		if (!Util.isNull(replaybody)) {
			
			try {
				// Decoded the same way as the body. A failure here leaves only the reply body
				// unset and keeps the fields already filled.
				replaybody = URLDecoder.decode(replaybody, "utf-8");
				searchResoutModel.setReplybody(replaybody);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}

	public List<SearchQuestionModel> getList() {
		return mList;
	}



	
}
