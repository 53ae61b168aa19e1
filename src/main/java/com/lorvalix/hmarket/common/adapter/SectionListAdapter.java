/*
 * Wraps a ListAdapter whose items are SectionListItem and draws each one as a row with two
 * title/value pairs from its group's field list. The first row of each section also shows the
 * section name. Count and items are read from the linked adapter on every call, and ids are just
 * positions. The same section string feeds the pinned header through configurePinnedHeader, and
 * onScroll passes the first visible position to the list.
 */
package com.lorvalix.hmarket.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.adpter.BaseAbstractAdpter;
import com.lorvalix.hmarket.common.model.NewCarItemInfo;
import com.lorvalix.hmarket.common.model.NewCarParamsInfo;
import com.lorvalix.hmarket.common.model.SectionListItem;
import com.lorvalix.hmarket.widget.PinnedHeaderListView;

import java.util.List;

/**
 * 功能：分组参数列表适配器。Wraps an adapter of SectionListItem rows: each row shows two fields
 * of its group (fields 2 * pos and 2 * pos + 1), and the first row of a group shows the group
 * name above them.
 */
public class SectionListAdapter extends BaseAbstractAdpter
		implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
	private LayoutInflater mInflater;
	private ListAdapter mLinkedAdapter;

	public SectionListAdapter(LayoutInflater inflater, ListAdapter linkedAdapter) {
		mInflater = inflater;
		mLinkedAdapter = linkedAdapter;
	}

	@Override
	public int getCount() {
		return mLinkedAdapter.getCount();
	}

	@Override
	public SectionListItem getItem(int position) {
		// The linked adapter must return SectionListItem objects; any other type fails this cast.
		return (SectionListItem) mLinkedAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled view keeps its old header and field texts, so every branch below sets
			// them again.
			convertView = mInflater.inflate(R.layout.new_car_params_section_list_item, null);
		}
		SectionListItem item = getItem(position);
		TextView header = (TextView) convertView.findViewById(R.id.header);
		// 分组的第一行显示组名
		if (position == 0 || !item.section.equals(getItem(position - 1).section)) {
			header.setText(item.section);
			header.setVisibility(View.VISIBLE);
		} else {
			header.setVisibility(View.GONE);
		}
		// item.item must be a NewCarParamsInfo, because the row's fields come from that group.
		List<NewCarItemInfo> fields = ((NewCarParamsInfo) item.item).getFields();
		// Row pos 1 shows fields 2 and 3. A group with 5 fields uses rows pos 0 to 2, and row 2
		// shows field 4 with its second pair left blank.
		setField(fields, item.pos * 2, (TextView) convertView.findViewById(R.id.example_text_view01),
				(TextView) convertView.findViewById(R.id.example_text_view02));
		setField(fields, item.pos * 2 + 1, (TextView) convertView.findViewById(R.id.example_text_view03),
				(TextView) convertView.findViewById(R.id.example_text_view04));
		return convertView;
	}

	/**
	 * Shows a field's title and its value with unit; a missing field leaves both cells empty.
	 */
	private void setField(List<NewCarItemInfo> fields, int index, TextView title, TextView value) {
		// Blanking both cells stops a recycled view from showing the text of a field that this row
		// does not have.
		if (fields != null && index < fields.size()) {
			title.setText(fields.get(index).getTitle());
			value.setText(fields.get(index).getUnit());
		} else {
			title.setText("");
			value.setText("");
		}
	}

	public int getPinnedHeaderState(int position) {
		// An empty list hides the pinned header.
		if (position < 0 || getCount() == 0) {
			return PINNED_HEADER_GONE;
		}
		return PINNED_HEADER_VISIBLE;
	}

	public void configurePinnedHeader(View header, int position, int alpha) {
		// An out-of-range position leaves the header text as it was.
		if (position >= 0 && position < getCount()) {
			((TextView) header.findViewById(R.id.header_text)).setText(getItem(position).section);
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
