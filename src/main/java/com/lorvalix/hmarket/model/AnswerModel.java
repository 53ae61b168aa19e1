/*
 * Holds one question record with its reply count, solved flag, timestamps kept as strings, brand
 * and category fields and a status code. Three constructors fill it from a stored answer row, a
 * stored own-question row or a search result, and each copies a different subset of fields.
 * Chained setters let callers fill or override values afterwards.
 */
package com.lorvalix.hmarket.model;

import com.lorvalix.hmarket.db.table.AnswerItem;
import com.lorvalix.hmarket.db.table.MyQuestItem;

import java.io.Serializable;

public class AnswerModel implements Serializable {
	/**
	 * Changing the fields incompatibly while keeping this value can make older serialized copies
	 * fail to read or load with default values.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Copied by all three constructors; it stays 0 when the source passed in is null.
	 */
	private int qoid;
	//回复数量
	private int replycount;
	//是否已解决
	private int issolve;
	/**
	 * Filled only by the AnswerItem constructor, from the key "channel_Id"; the other two
	 * constructors leave it 0.
	 */
	private int channelId;
	//标题
	private String title;
	//最后回复时间
	private String lastreplytime;
	//提交（创建）时间
	private String createtime;
	//最后修改时间
	private String lastmodifytime;
	//问题描述（内容）
	private String body;
	//最后回复的内容
	private String replybody;
	//品牌名称
	private String brandname;
	//品牌拼音
	private String brandspell;
	//分类名称
	private String categories; 
	//分类拼音
	private String catespell;
	//状态
	private int answertype;


	/**
	 * Leaves every int at 0 and every string null; callers fill fields through the chained
	 * setters.
	 */
	public AnswerModel() {

	}

	/**
	 * A null row yields the same defaults as the no-argument constructor. The value under key
	 * "status" goes into answertype; brandspell is not read here and stays null.
	 */
	public AnswerModel(AnswerItem answerItem) {
		if (answerItem != null) {
			qoid = answerItem.getInt("qoid");
			replycount = answerItem.getInt("replycount");
			issolve = answerItem.getInt("issolve");
			channelId = answerItem.getInt("channel_Id");
			title = answerItem.getString("title");
			lastreplytime = answerItem.getString("lastreplytime");
			createtime = answerItem.getString("createtime");
			lastmodifytime = answerItem.getString("lastmodifytime");
			body = answerItem.getString("body");
			replybody = answerItem.getString("replybody");
			brandname = answerItem.getString("brandname");
			categories = answerItem.getString("categories");
			catespell = answerItem.getString("catespell");
			answertype = answerItem.getInt("status");

		}
	}

	/**
	 * Reads answertype from key "type" rather than "status", and leaves channelId at 0 and
	 * lastmodifytime, replybody and catespell null.
	 */
	public AnswerModel(MyQuestItem myQuestItem) {
		if (myQuestItem != null) {
			qoid = myQuestItem.getInt("qoid");
			replycount = myQuestItem.getInt("replycount");
			issolve = myQuestItem.getInt("issolve");
			title = myQuestItem.getString("title");
			lastreplytime = myQuestItem.getString("lastreplytime");
			createtime = myQuestItem.getString("createtime");
			body = myQuestItem.getString("body");
			brandname = myQuestItem.getString("brandname");
			brandspell = myQuestItem.getString("brandspell");
			categories = myQuestItem.getString("categories");
			answertype = myQuestItem.getInt("type");

		}
	}

	/**
	 * Copies through the search model's getters; answertype and channelId stay 0, and
	 * lastmodifytime, replybody and catespell stay null.
	 */
	public AnswerModel(SearchQuestionModel searchModel) {
		if (searchModel != null) {
			qoid = searchModel.getQoid();
			replycount = searchModel.getReplycount();
			issolve = searchModel.getIssolve();
			title = searchModel.getTitle();
			lastreplytime = searchModel.getLastreplytime();
			createtime = searchModel.getCreatetime();
			body = searchModel.getBody();
			brandname = searchModel.getBrandname();
			brandspell = searchModel.getBrandspell();
			categories = searchModel.getCategories();

		}
	}

	public int getQoid() {
		return qoid;
	}

	/**
	 * Each setter returns this so calls can chain; for example, new
	 * AnswerModel().setQoid(5).setTitle(t) yields one model with both values set.
	 */
	public AnswerModel setQoid(int qoid) {
		this.qoid = qoid;
		return this;
	}

	public int getReplycount() {
		return replycount;
	}

	public AnswerModel setReplycount(int replycount) {
		this.replycount = replycount;
		return this;
	}

	public int getIssolve() {
		return issolve;
	}

	public AnswerModel setIssolve(int issolve) {
		this.issolve = issolve;
		return this;
	}

	public int getChannelId() {
		return channelId;
	}

	public AnswerModel setChannelId(int channelId) {
		this.channelId = channelId;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public AnswerModel setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getLastreplytime() {
		return lastreplytime;
	}

	public AnswerModel setLastreplytime(String lastreplytime) {
		this.lastreplytime = lastreplytime;
		return this;
	}

	public String getCreatetime() {
		return createtime;
	}

	public AnswerModel setCreatetime(String createtime) {
		this.createtime = createtime;
		return this;
	}

	public String getLastmodifytime() {
		return lastmodifytime;
	}

	public AnswerModel setLastmodifytime(String lastmodifytime) {
		this.lastmodifytime = lastmodifytime;
		return this;
	}

	public String getBody() {
		return body;
	}

	public AnswerModel setBody(String body) {
		this.body = body;
		return this;
	}

	public String getReplybody() {
		return replybody;
	}

	public AnswerModel setReplybody(String replybody) {
		this.replybody = replybody;
		return this;
	}

	public String getBrandname() {
		return brandname;
	}

	public AnswerModel setBrandname(String brandname) {
		this.brandname = brandname;
		return this;
	}

	public String getBrandspell() {
		return brandspell;
	}

	public AnswerModel setBrandspell(String brandspell) {
		this.brandspell = brandspell;
		return this;
	}

	public String getCategories() {
		return categories;
	}

	public AnswerModel setCategories(String categories) {
		this.categories = categories;
		return this;
	}

	public String getCatespell() {
		return catespell;
	}

	public AnswerModel setCatespell(String catespell) {
		this.catespell = catespell;
		return this;
	}

	public int getAnswertype() {
		return answertype;
	}

	public AnswerModel setAnswertype(int answertype) {
		this.answertype = answertype;
		return this;
	}


}
