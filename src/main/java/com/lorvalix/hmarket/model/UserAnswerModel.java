package com.lorvalix.hmarket.model;

/**
 * 一条回答 (one answer in a question's details). Every value is kept as the text the server
 * sent; the body is already decoded from Base64.
 */
public class UserAnswerModel {

	private String aoid;// 答案id
	private String qoid;// 问题id
	private String body;// 答案内容
	private String createTime;// 创建时间
	/**
	 * The counts are strings, so any arithmetic on them must parse them first.
	 */
	private String fightCount;// 顶的数量
	private String isBest;// 是否是最佳答案，"1"为是
	private String holdCount;// 踩的数量
	private String name;// 用户名
	private String userId;// 用户ID
	private String userType;// 用户角色划分id

	public void setAoid(String aoid) {
		this.aoid = aoid;
	}

	public void setQoid(String qoid) {
		this.qoid = qoid;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setFightCount(String fightCount) {
		this.fightCount = fightCount;
	}

	/**
	 * The field is text and null when absent, so test it with "1".equals(...) rather than as a
	 * number.
	 */
	public String getIsBest() {
		return isBest;
	}

	public void setIsBest(String isBest) {
		this.isBest = isBest;
	}

	public void setHoldCount(String holdCount) {
		this.holdCount = holdCount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
}
