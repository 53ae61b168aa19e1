/*
 * Shows the city_name of each row of a city cursor in a one-line floating list. newView stores the
 * name TextView itself as the row tag for bindView to fill. getItem and getItemId read the row at
 * a position as a CityItem or as its city_id.
 */
package com.lorvalix.hmarket.common.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.adpter.BaseAbstractCurosrAdapter;
import com.lorvalix.hmarket.db.table.CityItem;

/**
 * 功能：城市浮动层列表适配器
 */
public class CitySelectedLeftFloatCursorAdapter extends BaseAbstractCurosrAdapter {
	private LayoutInflater mInflater = null;

	public CitySelectedLeftFloatCursorAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		mInflater = LayoutInflater.from(context);
	}

	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.brand_seleted_left_float_adapter_item, null);
		// The tag is the TextView itself, not a holder, so bindView casts it directly.
		view.setTag(view.findViewById(R.id.serials_selected_name));
		return view;
	}

	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view.getTag()).setText(cursor.getString(cursor.getColumnIndex("city_name")));
	}

	@Override
	public CityItem getItem(int position) {
		return getCursor() != null && getCursor().moveToPosition(position) ? new CityItem(getCursor()) : null;
	}

	/**
	 * The row id is the city id, which the picker reads back as city_id.
	 */
	public long getItemId(int position) {
		// -1 means there is no cursor or the position is outside it.
		return getCursor() != null && getCursor().moveToPosition(position)
				? getCursor().getLong(getCursor().getColumnIndex("city_id")) : -1;
	}
}
