/*
 * Pairs a list item with its section label and an optional position, and displays as the item's
 * own text.
 */
package com.lorvalix.hmarket.common.model;

public class SectionListItem {
	public String section;
	public Object item;
	public int pos;

	public SectionListItem(Object item, String section) {
		this.item = item;
		this.section = section;
	}
	public SectionListItem(Object item, String section,int pos) {
		this.pos = pos;
		this.item = item;
		this.section = section;
	}

	@Override
	public String toString() {
		// Requires a non-null item; pos stays 0 with the two-argument constructor.
		return item.toString();
	}

}
