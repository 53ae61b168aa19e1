package com.lorvalix.hmarket.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新车参数的一组 (e.g. 车身, 发动机): its id, name and fields. Serializable because
 * GetNewCarGroup, which holds these, goes to the parameter and compare screens as the "group"
 * extra.
 */
public class NewCarParamsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int GroupID;
	private String Name;
	/**
	 * Starts as an empty list, never null. Fields keep the order they were added in, and
	 * SectionListAdapter pairs them two per row in that order.
	 */
	private List<NewCarItemInfo> fields = new ArrayList<NewCarItemInfo>();

	public int getGroupID() {
		return GroupID;
	}

	public void setGroupID(int groupID) {
		GroupID = groupID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	/**
	 * Returns the list itself, so changes made by a caller show in this group.
	 */
	public List<NewCarItemInfo> getFields() {
		return fields;
	}

	public void addFields(NewCarItemInfo field) {
		fields.add(field);
	}
}
