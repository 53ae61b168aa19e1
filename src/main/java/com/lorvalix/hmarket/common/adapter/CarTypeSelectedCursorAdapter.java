/*
 * Lists car types from a cursor in a PinnedHeaderListView grouped by model year. bindView shows a
 * year header on the first row of each run of equal years. While the list scrolls, onScroll calls
 * configureHeaderView, so the pinned header follows the first visible row. getItem, getItemId and
 * configurePinnedHeader move the shared cursor to the position they are asked for.
 */
package com.lorvalix.hmarket.common.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.adpter.BaseAbstractCurosrAdapter;
import com.lorvalix.hmarket.db.table.CarTypeItem;
import com.lorvalix.hmarket.util.Util;
import com.lorvalix.hmarket.widget.PinnedHeaderListView;

/**
 * 功能：车型选择列表适配器，按年款分组
 */
public class CarTypeSelectedCursorAdapter extends BaseAbstractCurosrAdapter
		implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
	private LayoutInflater mInflater = null;
	private Context mContext;
	/**
	 * When true, the list has an extra "不限" row ahead of the cursor rows, so list positions are
	 * one more than cursor positions.
	 */
	private boolean mIsUnlimit = false;

	public CarTypeSelectedCursorAdapter(Context context, Cursor c, boolean autoRequery, boolean isUnlimit) {
		super(context, c, autoRequery);
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mIsUnlimit = isUnlimit;
	}

	/**
	 * Each new row caches its header and name views in a ViewHolder tag, which bindView reads
	 * back.
	 */
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.brand_seleted_left_float_adapter_item, null);
		ViewHolder holder = new ViewHolder();
		holder.header = (TextView) view.findViewById(R.id.serials_brand_name);
		holder.name = (TextView) view.findViewById(R.id.serials_selected_name);
		view.setTag(holder);
		return view;
	}

	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.name.setText(cursor.getString(cursor.getColumnIndex("car_type_name")));
		// 每个年款的第一行显示年款
		String year = getYear(cursor);
		int pos = cursor.getPosition();
		String lastYear = null;
		// Reads the year of the previous row to decide whether to show a header, then returns the
		// cursor to pos. For example, the years 2020, 2020 and 2021 show a header on rows 0 and 2
		// only.
		if (pos > 0 && cursor.moveToPosition(pos - 1)) {
			lastYear = getYear(cursor);
			cursor.moveToPosition(pos);
		}
		// A row without a year never shows a header, even at position 0.
		if (year != null && (pos == 0 || !year.equals(lastYear))) {
			holder.header.setText(year);
			holder.header.setVisibility(View.VISIBLE);
		} else {
			holder.header.setVisibility(View.GONE);
		}
	}

	/**
	 * The model year of the row as shown, e.g. "2020款"; null when the row has none.
	 */
	private String getYear(Cursor cursor) {
		String year = cursor.getString(cursor.getColumnIndex("year_type"));
		// Util.isNull decides the empty case; otherwise the year is formatted through the
		// common_year_type string.
		return Util.isNull(year) ? null : mContext.getString(R.string.common_year_type, year);
	}

	@Override
	public CarTypeItem getItem(int position) {
		return getCursor() != null && getCursor().moveToPosition(position) ? new CarTypeItem(getCursor()) : null;
	}

	/**
	 * The row id is the car type id, which the picker returns as car_type_id.
	 */
	public long getItemId(int position) {
		// Returns -1 when there is no cursor or the position is outside it; it reads car_type_id,
		// not _id.
		return getCursor() != null && getCursor().moveToPosition(position)
				? getCursor().getLong(getCursor().getColumnIndex("car_type_id")) : -1;
	}

	public int getPinnedHeaderState(int position) {
		if (position < 0) {
			// Only a negative position hides the header; every other position keeps it visible.
			return PINNED_HEADER_GONE;
		}
		return PINNED_HEADER_VISIBLE;
	}

	/**
	 * Shows the model year of the top visible row; "#" stands for the "不限" row.
	 */
	public void configurePinnedHeader(View header, int position, int alpha) {
		String title = "#";
		// With the extra row, list position 0 maps to cursor -1 and gets "#"; list position 3
		// reads cursor row 2.
		int cursorPos = mIsUnlimit ? position - 1 : position;
		if (cursorPos >= 0 && getCursor() != null && getCursor().moveToPosition(cursorPos)) {
			String year = getYear(getCursor());
			if (year != null) {
				title = year;
			}
		}
		((TextView) header.findViewById(R.id.header_text)).setText(title);
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView can refresh its header, so other lists ignore the scroll
		// events here.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	class ViewHolder {
		TextView header;
		TextView name;
	}
}
