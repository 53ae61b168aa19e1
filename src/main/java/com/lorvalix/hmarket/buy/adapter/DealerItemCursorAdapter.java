/*
 * Shows dealers from a cursor as rows with a name, a main brand and a type-dependent icon. newView
 * inflates the row and tags it with a ViewHolder that bindView reads back; getItem and getItemId
 * move the shared cursor.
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
import com.lorvalix.hmarket.adpter.BaseAbstractCurosrAdapter;
import com.lorvalix.hmarket.db.table.DealerItem;

/**
 * 经销商Cursor的Adapter
 * 
 */
public class DealerItemCursorAdapter extends BaseAbstractCurosrAdapter {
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
	public DealerItemCursorAdapter(Context context, Cursor c,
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

		String dealer = cursor.getString(cursor
				.getColumnIndex("short_name"));
		String brandName = cursor.getString(cursor
				.getColumnIndex("main_brand_name"));
		String dealerType = cursor.getString(cursor
				.getColumnIndex("type"));

		// This tests whether the type is a substring of "4S店", not equality: "4S店", "4S", "店" and
		// an empty string all pick the 4S icon, while null or any other text gets the multi-brand
		// icon.
		if (null != dealerType && "4S店".contains(dealerType)) {
			holder.dealMainBrandImageView
					.setBackgroundResource(R.drawable.change_car_4s);
		} else {
			holder.dealMainBrandImageView
					.setBackgroundResource(R.drawable.change_car_multiple);
		}

		holder.dealName.setText(dealer);
		holder.dealMainBrandTextView.setText(brandName);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.dealer_adapter_item, null);
		ViewHolder holder = new ViewHolder();

		holder.dealMainBrandImageView = (ImageView) view
				.findViewById(R.id.dealer_mainbrand_image);
		holder.dealName = (TextView) view.findViewById(R.id.dealer_name);
		holder.dealMainBrandTextView = (TextView) view
				.findViewById(R.id.dealer_main_brand);

		// bindView casts this tag back, so every bound row must be created here.
		view.setTag(holder);
		return view;
	}

	@Override
	public DealerItem getItem(int position) {
		// Moves the shared cursor to position and wraps that row in a DealerItem, or returns null
		// when there is no cursor or the move fails.
		return null != getCursor() && getCursor().moveToPosition(position) ? new DealerItem(
				getCursor()) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the tva_id column; -1 means no cursor or an unreachable position.
		return null != getCursor() && getCursor().moveToPosition(position) ? getCursor()
				.getLong(getCursor().getColumnIndex("tva_id"))
				: -1;
	}

	class ViewHolder {
		ImageView dealMainBrandImageView;
		TextView dealName;
		TextView dealMainBrandTextView;
	}
}
