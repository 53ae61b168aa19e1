/*
 * Holds one question from a search result, with setters that store values unchanged and getters
 * for most fields. Counts, the id and the solved flag are ints. The times, names and pinyin
 * spellings are kept as strings, exactly as given.
 */
package com.lorvalix.hmarket.model;

/**
 * 问答搜索结果 (one question of the search answer); AnswerModel copies it for the list.
 */
public class SearchQuestionModel {

	/**
	 * Stays 0 until setQoid is called, so a 0 id means the field was never filled.
	 */
	private int qoid;// 问题ID
	private int replycount;// 回复数量
	/**
	 * An int flag that is stored as given; no value range is enforced.
	 */
	private int issolve;// 是否已解决
	/**
	 * An int id that is settable like the other numeric fields.
	 */
	private int channel_Id;
	private String title;// 标题
	private String body;// 问题描述（内容）
	private String replybody;// 最后回复的内容
	private String lastreplytime;// 最后回复时间
	/**
	 * The three times are kept as raw text and never parsed into dates.
	 */
	private String createtime;// 提交（创建）时间
	private String lastmodifytime;// 最后修改时间
	private String brandname;// 品牌名称
	/**
	 * The spelling is stored beside the brand name and is not derived from it here.
	 */
	private String brandspell;// 品牌拼音
	private String categories;// 分类名称
	private String catespell;// 分类拼音

	public int getQoid() {
		return qoid;
	}

	public void setQoid(int qoid) {
		this.qoid = qoid;
	}

	public int getReplycount() {
		return replycount;
	}

	public void setReplycount(int replycount) {
		this.replycount = replycount;
	}

	public int getIssolve() {
		return issolve;
	}

	public void setIssolve(int issolve) {
		this.issolve = issolve;
	}

	public void setChannel_Id(int channel_Id) {
		this.channel_Id = channel_Id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setReplybody(String replybody) {
		this.replybody = replybody;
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

	public void setLastmodifytime(String lastmodifytime) {
		this.lastmodifytime = lastmodifytime;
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

	public void setCatespell(String catespell) {
		this.catespell = catespell;
	}
}
