/*
 * Shows hot manufacturers from a cursor as rows with a logo and a name. newView inflates each row
 * and tags it with a ViewHolder; bindView reads the logo and manufacture_name columns and asks the
 * app's bitmap manager to load the logo.
 */
package com.lorvalix.hmarket.buy.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TaocheApplication;
import com.lorvalix.hmarket.adpter.BaseAbstractCurosrAdapter;
import com.lorvalix.hmarket.db.table.HotManufacturerItem;

/**
 * 热门制造商Cursor的Adapter
 * 
 */
public class OtherHotCarCursorAdapter extends BaseAbstractCurosrAdapter {
	// 列表项布局
	private LayoutInflater mInflater = null;
	// 上下文对象
	private Context mContext = null;

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param c
	 * @param autoRequery
	 */
	public OtherHotCarCursorAdapter(Context context, Cursor c,
									boolean autoRequery) {
		super(context, c, autoRequery);
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return null != getCursor() ? getCursor().getCount() : 0;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder holder = (ViewHolder) view.getTag();
		String picUrl = cursor.getString(cursor
				.getColumnIndex("logo"));
		String name = cursor.getString(cursor
				.getColumnIndex("manufacture_name"));
		
		holder.mName.setText(name);
		// The logo column is passed to the bitmap manager as read, with no null or empty check.
		TaocheApplication.getInstance().getBitmapManager().display(holder.mIconImageView, picUrl);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.other_hot_car_adapter_item, null);
		ViewHolder holder = new ViewHolder();
		holder.mIconImageView = (ImageView) view
				.findViewById(R.id.other_hot_car_icon);
		holder.mName = (TextView) view.findViewById(R.id.name);
		view.setTag(holder);
		return view;
	}

	@Override
	public HotManufacturerItem getItem(int position) {
		// Moves the shared cursor to position and wraps that row in a HotManufacturerItem; null
		// when there is no cursor or the move fails.
		return null != getCursor() && getCursor().moveToPosition(position) ? new HotManufacturerItem(
				getCursor()) : null;
	}

	@Override
	public long getItemId(int position) {
		// Returns manufacture_id, but gives 0 rather than the -1 used by the other cursor adapters
		// when no row is available, so that case looks the same as a real id of 0.
		return null != getCursor() && getCursor().moveToPosition(position) ? getCursor()
				.getLong(getCursor().getColumnIndex("manufacture_id"))
				: 0;
	}

	class ViewHolder {
		ImageView mIconImageView;
		TextView mName;
	}
}
