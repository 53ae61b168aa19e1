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
 * 功能：新车报价列表适配器，每行一个车型及其厂商指导价，按首字母分组
 */
public class NewCarPriceCursorAdapter extends BaseAbstractCurosrAdapter
		implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
	private LayoutInflater mInflater = null;

	public NewCarPriceCursorAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		mInflater = LayoutInflater.from(context);
	}

	public View newView(Context context, Cursor cursor, ViewGroup parent) {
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

	public void configurePinnedHeader(View header, int position, int alpha) {
		String title = "#";
		if (getCursor() != null && getCursor().moveToPosition(position)) {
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
		TextView price;
	}
}
