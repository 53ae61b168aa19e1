/*
 * Binds cursor rows of the ChangeNewCarItem table to rows that show the title and publish time.
 * newView inflates a row and caches its two text views in a ViewHolder tag, bindView fills them
 * from the cursor's current row, and getItem wraps a row as a ChangeNewCarItem.
 */
package com.lorvalix.hmarket.chanagecar.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.adpter.BaseAbstractCurosrAdapter;
import com.lorvalix.hmarket.db.table.ChangeNewCarItem;

/**
 * 置换新车资讯列表（热门/最新）
 */
public class ChangeNewCarCursorAdapter extends BaseAbstractCurosrAdapter {
	private LayoutInflater mInflater = null;

	class ViewHolder {
		TextView txtTitle;
		TextView txtDate;
	}

	public ChangeNewCarCursorAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Counts zero while no cursor is attached.
		return null != getCursor() ? getCursor().getCount() : 0;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// The tag is always a ViewHolder because the views passed here are the ones newView built.
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.txtTitle.setText(cursor.getString(cursor.getColumnIndex(ChangeNewCarItem.TITLE)));
		holder.txtDate.setText(cursor.getString(cursor.getColumnIndex(ChangeNewCarItem.PUBLISHTIME)));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.change_new_car_adapter_item, null);
		ViewHolder holder = new ViewHolder();
		holder.txtTitle = (TextView) view.findViewById(R.id.change_new_car_title);
		holder.txtDate = (TextView) view.findViewById(R.id.change_new_car_date);
		view.setTag(holder);
		return view;
	}

	/**
	 * The row as a ChangeNewCarItem (the list reads csid, news_id and csName from it), or null
	 * when the position can't be reached.
	 */
	@Override
	public ChangeNewCarItem getItem(int position) {
		// moveToPosition returns false for a position outside the cursor, so position 5 on a 5-row
		// cursor gives null; it also moves the shared cursor, which later reads of getCursor()
		// will see.
		return null != getCursor() && getCursor().moveToPosition(position) ? new ChangeNewCarItem(getCursor())
				: null;
	}
}
