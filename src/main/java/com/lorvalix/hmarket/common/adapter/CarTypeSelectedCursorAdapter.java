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
 * 功能：车型选择列表适配器，按首字母分组
 */
public class CarTypeSelectedCursorAdapter extends BaseAbstractCurosrAdapter
		implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
	private LayoutInflater mInflater = null;
	/**
	 * When true, the list has an extra "不限" row ahead of the cursor rows, so list positions are
	 * one more than cursor positions.
	 */
	private boolean mIsUnlimit = false;

	public CarTypeSelectedCursorAdapter(Context context, Cursor c, boolean autoRequery, boolean isUnlimit) {
		super(context, c, autoRequery);
		mInflater = LayoutInflater.from(context);
		mIsUnlimit = isUnlimit;
	}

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
		// 每组第一行显示首字母
		String letter = cursor.getString(cursor.getColumnIndex("first_letter"));
		int pos = cursor.getPosition();
		String lastLetter = null;
		if (pos > 0 && cursor.moveToPosition(pos - 1)) {
			lastLetter = cursor.getString(cursor.getColumnIndex("first_letter"));
			cursor.moveToPosition(pos);
		}
		if (pos == 0 || Util.isNull(letter) || !letter.equals(lastLetter)) {
			holder.header.setText(letter);
			holder.header.setVisibility(View.VISIBLE);
		} else {
			holder.header.setVisibility(View.GONE);
		}
	}

	@Override
	public CarTypeItem getItem(int position) {
		return getCursor() != null && getCursor().moveToPosition(position) ? new CarTypeItem(getCursor()) : null;
	}

	/**
	 * The row id is the car type id, which the picker returns as car_type_id.
	 */
	public long getItemId(int position) {
		return getCursor() != null && getCursor().moveToPosition(position)
				? getCursor().getLong(getCursor().getColumnIndex("car_type_id")) : -1;
	}

	public int getPinnedHeaderState(int position) {
		if (position < 0) {
			return 0;
		}
		return 1;
	}

	/**
	 * Shows the first letter of the top visible row; "#" stands for the "不限" row.
	 */
	public void configurePinnedHeader(View header, int position, int alpha) {
		String title = "#";
		int cursorPos = mIsUnlimit ? position - 1 : position;
		if (cursorPos >= 0 && getCursor() != null && getCursor().moveToPosition(cursorPos)) {
			String letter = getCursor().getString(getCursor().getColumnIndex("first_letter"));
			if (!Util.isNull(letter)) {
				title = letter;
			}
		}
		((TextView) header.findViewById(R.id.header_text)).setText(title);
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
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
