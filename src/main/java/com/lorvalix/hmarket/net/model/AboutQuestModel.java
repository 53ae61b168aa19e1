/*
 * Turns a server response that holds a JSON string of related questions into a list of question
 * objects. getAboutQuestList reads the string under QuestionAboutList, parses it with JsonUtils,
 * takes the collection under AboutQuestionList and passes each entry to convertToAboutQuestModel.
 * That method copies the fields into a new instance, Base64-decoding title and body and turning
 * issolve into a Boolean. The remaining members are plain accessors for the copied fields.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.json.JsonUtils;
import com.lorvalix.hmarket.net.AsyncTaoCheNetAPI;
import com.lorvalix.hmarket.util.Base64;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class AboutQuestModel {
	
	
	
	
	/**
	 * Key in result.result whose value is itself JSON text, which is parsed a second time rather
	 * than read as a map.
	 */
	private static final String QUESTIONABOUTLIST="QuestionAboutList";
	
	/**
	 * Key inside the parsed JSON whose value is the collection of question entries.
	 */
	private static final String ABOUTQUESTIONLIST="AboutQuestionList";
	
	private static final String QOID="qoid";
	
	private static final String TITLE="title";
	
	private static final String REPLYCOUNT="replycount";
	
	private static final String ISSOLVE="issolve";
	
	private static final String LASTREPLYTIME="lastreplytime";
	
	private static final String CREATETIME="createtime";
	
	private static final String LASTMODIFYTIME="lastmodifytime";
	
	private static final String BODY="body";
	
	private static final String BRANDNAME="brandname";
	
	private static final String BRANDSPELL="brandspell";
	
	private static final String CATESPELL="catespell";
	
	private static final String CATEGORIES="categories";
	
	private static final String CHANNEL_ID="channel_Id";
	

	
	private String  qoid;
	
	private String title;
	
	private String replycount;
	
	/**
	 * Boxed Boolean that stays null until convertToAboutQuestModel sets it.
	 */
	private Boolean issolve;
	
	private String lastreplytime;
	
	private String createtime;
	
	private String lastmodifytime;
	
	private String body;
	
	private String brandname;
	
	private String brandspell;
	
	private String catespell;
	
	private String categories;
	
	private String channel_Id;
	
	
	/**
	 * 将 Map<String, Object> 转为AboutQuestModel，title 和 body 为 Base64 编码
	 */
	public static void convertToAboutQuestModel(Map<String, Object> item,AboutQuestModel mAboutQuestModel) {
		
		
		// Values are cast straight to String, so every field must arrive as a JSON string; a
		// missing key yields null for the plain text fields.
		mAboutQuestModel.setQoid((String)item.get(QOID));
		
		// Decodes with flags 0, and new String then reads the decoded bytes in the platform
		// default charset.
		byte[] resultByte = Base64.decode((String)item.get(TITLE), 0);
		
		String title = new String(resultByte);
		
		mAboutQuestModel.setTitle(title);
		
		mAboutQuestModel.setReplycount((String)item.get(REPLYCOUNT));
		
		// issolve arrives as a numeric string: "0" gives false, and any other integer such as "1"
		// gives true; a missing or non-numeric value throws, and the catch in getAboutQuestList
		// absorbs that.
		mAboutQuestModel.setIssolve(Integer.valueOf((String)item.get(ISSOLVE))!=0);
		
		mAboutQuestModel.setLastmodifytime((String)item.get(LASTMODIFYTIME));
		
		mAboutQuestModel.setCreatetime((String)item.get(CREATETIME));
		
		mAboutQuestModel.setLastreplytime((String)item.get(LASTREPLYTIME));
		
		byte[] resultByte2 = Base64.decode((String)item.get(BODY), 0);
		
		String body = new String(resultByte2);
		
		mAboutQuestModel.setBody(body);
		
		mAboutQuestModel.setBrandname((String)item.get(BRANDNAME));
		
		mAboutQuestModel.setBrandspell((String)item.get(BRANDSPELL));
		
		mAboutQuestModel.setCategories((String)item.get(CATEGORIES));
		
		mAboutQuestModel.setCatespell((String)item.get(CATESPELL));
		
		mAboutQuestModel.setChannel_Id((String)item.get(CHANNEL_ID));
		
		
		
	}
	
	/**
	 * Never returns null: on any exception the list holds only the entries converted before the
	 * failure, possibly none, e.g. when the QuestionAboutList key is absent.
	 */
	public static ArrayList<AboutQuestModel> getAboutQuestList(AsyncTaoCheNetAPI.AsynModel<Map<String, Object>> result){
		
		ArrayList<AboutQuestModel> mList=new ArrayList<AboutQuestModel>();
		
		Map<String, Object> mMap;
		try {
			mMap = (Map<String, Object>) JsonUtils.parser(new StringReader(
					(String) result.result.get(QUESTIONABOUTLIST)));
			Collection<Map<String, Object>> resultMap = (Collection<Map<String, Object>>) mMap
					.get(ABOUTQUESTIONLIST);
			for (Map<String, Object> item : resultMap) {
				AboutQuestModel mAboutQuestModel = new AboutQuestModel();
				// Each entry is fully converted before it is added, so an entry that throws midway
				// is left out.
				convertToAboutQuestModel(item,mAboutQuestModel);
				mList.add(mAboutQuestModel);
			}
		
	
		} catch (Exception e) {
		}
			
			
	
		return mList;
		
	}
	
	
	
	
	
	public String getQoid() {
		return qoid;
	}

	public void setQoid(String qoid) {
		this.qoid = qoid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getReplycount() {
		return replycount;
	}

	public void setReplycount(String replycount) {
		this.replycount = replycount;
	}

	public Boolean getIssolve() {
		return issolve;
	}

	public void setIssolve(Boolean issolve) {
		this.issolve = issolve;
	}

	public String getLastreplytime() {
		return lastreplytime;
	}

	public void setLastreplytime(String lastreplytime) {
		this.lastreplytime = lastreplytime;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getLastmodifytime() {
		return lastmodifytime;
	}

	public void setLastmodifytime(String lastmodifytime) {
		this.lastmodifytime = lastmodifytime;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getBrandname() {
		return brandname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public String getBrandspell() {
		return brandspell;
	}

	public void setBrandspell(String brandspell) {
		this.brandspell = brandspell;
	}

	public String getCategories() {
		return categories;
	}

	public void setCategories(String categories) {
		this.categories = categories;
	}

	public String getCatespell() {
		return catespell;
	}

	public void setCatespell(String catespell) {
		this.catespell = catespell;
	}

	public String getChannel_Id() {
		return channel_Id;
	}

	public void setChannel_Id(String channel_Id) {
		this.channel_Id = channel_Id;
	}

	

	
	

}
