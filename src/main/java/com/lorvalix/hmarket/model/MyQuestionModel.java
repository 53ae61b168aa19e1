/*
 * Holds one of the user's questions in fields that are written only through setters, each storing
 * its value unchanged. Counts, ids and flags are ints, while times, names and places are kept as
 * text.
 */
package com.lorvalix.hmarket.model;

/**
 * 我的问题 (one entry of the "my questions" answer).
 */
public class MyQuestionModel {

	/**
	 * Question id; it stays 0 until setQoid is called.
	 */
	private int qoid;
	private int replycount;// 回复数量
	private int dealerreplycount;// 经销商回复数量
	private int userreplyCount;// 网友回复数量
	private int answercoutn;// 回答数量
	private int viewcount;// 浏览数量
	/**
	 * Kept as an int rather than a boolean, and the setter stores any number it is given without a
	 * range check.
	 */
	private int issolve;// 是否已解决
	private int evid;
	private int answertype;// 类型
	private String title;// 标题
	private String body;// 问题描述（内容）
	/**
	 * Times stay as the text that was passed in. They are never parsed, so their format is
	 * whatever the caller supplies.
	 */
	private String lastreplytime;// 最后回复时间
	private String createtime;// 提交（创建）时间
	private String brandname;// 品牌名称
	private String categories;// 分类名称
	/**
	 * The province and city are stored as separate, independent texts, and neither is checked
	 * against the other.
	 */
	private String pvcName;// 省份
	private String cityname;// 城市

	public void setQoid(int qoid) {
		this.qoid = qoid;
	}

	public void setReplycount(int replycount) {
		this.replycount = replycount;
	}

	public void setDealerreplycount(int dealerreplycount) {
		this.dealerreplycount = dealerreplycount;
	}

	public void setUserreplyCount(int userreplyCount) {
		this.userreplyCount = userreplyCount;
	}

	public void setAnswercoutn(int answercoutn) {
		this.answercoutn = answercoutn;
	}

	public void setViewcount(int viewcount) {
		this.viewcount = viewcount;
	}

	public void setIssolve(int issolve) {
		this.issolve = issolve;
	}

	public void setEvid(int evid) {
		this.evid = evid;
	}

	public void setAnswertype(int answertype) {
		this.answertype = answertype;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setLastreplytime(String lastreplytime) {
		this.lastreplytime = lastreplytime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public void setCategories(String categories) {
		this.categories = categories;
	}

	public void setPvcName(String pvcName) {
		this.pvcName = pvcName;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
}
