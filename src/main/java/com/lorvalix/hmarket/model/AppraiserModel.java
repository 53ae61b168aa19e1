/*
 * Holds ints for certification, user and city ids, plus reply and best-reply counts and their
 * totals. It also holds strings for user and expert names, logo, city, company, link, field,
 * summary and grade. Fields are set one by one through void setters and read back through getters,
 * with nothing validated or derived, so every int starts at 0 and every string at null until set.
 */
package com.lorvalix.hmarket.model;

/***
 * 鉴定师
 *
 */
public class AppraiserModel {
	/***
	 * 认证编号
	 */
	private int CertifiedID;
	/***
	 * 认证用户编号
	 */
	private int CertifiedUserId;
	/***
	 * 城市编号
	 */
	private int CityId;
	/***
	 * 回复数量
	 */
	private int ReplyCount;
	/***
	 * 最佳答案数量
	 */
	private int BestReplyCount;
	/***
	 *总计回复数量
	 */
	private int TotalReplyCount;
	/***
	 * 总计最佳答案数量
	 */
	private int TotalBestReplyCount;
	/***
	 * 认证用户名称
	 */
	private String CertifiedUserName;
	/***
	 * 用户头像
	 */
	private String UserLogo;
	/***
	 * 城市名称
	 */
	private String CityName;
	/***
	 *专家用户名称
	 */
	private String ExpertUserName;
	/***
	 * 公司名称
	 */
	private String CompanyName;
	/***
	 * 专家链接
	 */
	private String LinkUrl;
	/***
	 *专家领域
	 */
	private String ExpertField;
	/***
	 *专家简介
	 */
	private String ExpertSummary;
	/***
	 *专家等级
	 */
	private String ExpertGrade;

	/**
	 * Fields start with a capital letter, so each setter assigns without this; the parameter
	 * differs from its field only in case, for example certifiedID versus CertifiedID.
	 */
	public int getCertifiedID() {
		return CertifiedID;
	}

	/**
	 * Setters return void, unlike the chained setters of AnswerModel, so each call stands alone.
	 */
	public void setCertifiedID(int certifiedID) {
		CertifiedID = certifiedID;
	}

	public int getCertifiedUserId() {
		return CertifiedUserId;
	}

	public void setCertifiedUserId(int certifiedUserId) {
		CertifiedUserId = certifiedUserId;
	}

	public int getCityId() {
		return CityId;
	}

	public void setCityId(int cityId) {
		CityId = cityId;
	}

	public int getReplyCount() {
		return ReplyCount;
	}

	public void setReplyCount(int replyCount) {
		ReplyCount = replyCount;
	}

	public int getBestReplyCount() {
		return BestReplyCount;
	}

	public void setBestReplyCount(int bestReplyCount) {
		BestReplyCount = bestReplyCount;
	}

	/**
	 * No method ties the total counts to ReplyCount or BestReplyCount; each one is stored exactly
	 * as passed.
	 */
	public int getTotalReplyCount() {
		return TotalReplyCount;
	}

	public void setTotalReplyCount(int totalReplyCount) {
		TotalReplyCount = totalReplyCount;
	}

	public int getTotalBestReplyCount() {
		return TotalBestReplyCount;
	}

	public void setTotalBestReplyCount(int totalBestReplyCount) {
		TotalBestReplyCount = totalBestReplyCount;
	}

	public String getCertifiedUserName() {
		return CertifiedUserName;
	}

	public void setCertifiedUserName(String certifiedUserName) {
		CertifiedUserName = certifiedUserName;
	}

	public String getUserLogo() {
		return UserLogo;
	}

	public void setUserLogo(String userLogo) {
		UserLogo = userLogo;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getExpertUserName() {
		return ExpertUserName;
	}

	public void setExpertUserName(String expertUserName) {
		ExpertUserName = expertUserName;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getLinkUrl() {
		return LinkUrl;
	}

	/**
	 * The link is stored as given with no format check; an empty or null string is kept as it is.
	 */
	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}

	public String getExpertField() {
		return ExpertField;
	}

	public void setExpertField(String expertField) {
		ExpertField = expertField;
	}

	public String getExpertSummary() {
		return ExpertSummary;
	}

	public void setExpertSummary(String expertSummary) {
		ExpertSummary = expertSummary;
	}

	public String getExpertGrade() {
		return ExpertGrade;
	}

	/**
	 * The class defines no equals, hashCode or toString, so two instances compare by identity even
	 * when every field matches.
	 */
	public void setExpertGrade(String expertGrade) {
		ExpertGrade = expertGrade;
	}
}
