/*
 * Binds each cursor row to a row view showing the car type name, its price and a model-year
 * header, and shows the same year text in the pinned header of a PinnedHeaderListView. newView
 * builds a ViewHolder once per row view, and bindView fills it, reading the previous row to decide
 * whether the year header shows. getYear formats the year for both the in-row header and the
 * pinned header, so the two always match. onScroll passes the first visible position to the list's
 * configureHeaderView.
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
 * 功能：新车报价列表适配器，每行一个车型及其厂商指导价，按年款分组
 */
public class NewCarPriceCursorAdapter extends BaseAbstractCurosrAdapter
		implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
	private LayoutInflater mInflater = null;
	private Context mContext;

	public NewCarPriceCursorAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Each new row view gets a ViewHolder in its tag, so bindView finds its three TextViews
		// without looking them up again.
		View view = mInflater.inflate(R.layout.new_car_price_item, null);
		ViewHolder holder = new ViewHolder();
		holder.header = (TextView) view.findViewById(R.id.header);
		holder.name = (TextView) view.findViewById(R.id.new_car_type_name);
		holder.price = (TextView) view.findViewById(R.id.new_car_price);
		view.setTag(holder);
		return view;
	}

	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.name.setText(cursor.getString(cursor.getColumnIndex("car_type_name")));
		String price = cursor.getString(cursor.getColumnIndex("car_refer_price"));
		// 指导价以万元为单位，例:15.99 显示为 15.99万
		if (Util.isNull(price)) {
			holder.price.setText(R.string.car_detail_no_data_soon);
		} else if (price.endsWith("万")) {
			holder.price.setText(price);
		} else {
			holder.price.setText(context.getString(R.string.sell_car_item_price_value, Util.getPrice(price)));
		}
		// 每个年款的第一行显示年款
		String year = getYear(cursor);
		// bindView shares the cursor with its caller, so after reading the previous row's year the
		// cursor must go back to pos; otherwise it would be left one row behind.
		int pos = cursor.getPosition();
		String lastYear = null;
		if (pos > 0 && cursor.moveToPosition(pos - 1)) {
			lastYear = getYear(cursor);
			cursor.moveToPosition(pos);
		}
		// For rows with years 2020, 2020 and 2021, the header shows on rows 0 and 2. A row with no
		// year never shows a header, even at position 0.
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
		// The raw column value goes into the common_year_type format string; an empty or missing
		// value gives null.
		return Util.isNull(year) ? null : mContext.getString(R.string.common_year_type, year);
	}

	@Override
	public CarTypeItem getItem(int position) {
		// This moves the shared cursor. It returns null when there is no cursor or the position
		// can't be reached.
		return getCursor() != null && getCursor().moveToPosition(position) ? new CarTypeItem(getCursor()) : null;
	}

	public long getItemId(int position) {
		return getCursor() != null && getCursor().moveToPosition(position)
				? getCursor().getLong(getCursor().getColumnIndex("car_type_id")) : -1;
	}

	/**
	 * Any non-negative position is visible, even with an empty cursor; configurePinnedHeader then
	 * shows "#".
	 */
	public int getPinnedHeaderState(int position) {
		if (position < 0) {
			return PINNED_HEADER_GONE;
		}
		return PINNED_HEADER_VISIBLE;
	}

	public void configurePinnedHeader(View header, int position, int alpha) {
		// "#" stays when the position can't be reached or the row has no year.
		String title = "#";
		int cursorPos = position;
		if (cursorPos >= 0 && getCursor() != null && getCursor().moveToPosition(cursorPos)) {
			String year = getYear(getCursor());
			if (year != null) {
				title = year;
			}
		}
		((TextView) header.findViewById(R.id.header_text)).setText(title);
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	/**
	 * Scroll state is not needed, since only the first visible position drives the header.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	class ViewHolder {
		TextView header;
		TextView name;
		TextView price;
	}
}
