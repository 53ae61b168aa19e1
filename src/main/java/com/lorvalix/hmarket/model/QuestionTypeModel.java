package com.lorvalix.hmarket.model;

/**
 * 问题分类 (one entry of the question category list), stored as a QuestionTypeItem.
 */
public class QuestionTypeModel {

	/**
	 * The category id is kept as text, not an int, so compare it with equals, never with ==.
	 */
	private String cateid;// 分类ID
	private String categoriename;// 分类名称
	private String cateGroup;// 分类组

	public String getCateid() {
		return cateid;
	}

	public void setCateid(String cateid) {
		this.cateid = cateid;
	}

	public String getCategoriename() {
		return categoriename;
	}

	public void setCategoriename(String categoriename) {
		this.categoriename = categoriename;
	}

	public String getCateGroup() {
		return cateGroup;
	}

	public void setCateGroup(String cateGroup) {
		this.cateGroup = cateGroup;
	}
}
