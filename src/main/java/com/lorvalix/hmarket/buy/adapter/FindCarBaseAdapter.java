/*
 * Shows find-car conditions as rows pairing a key label with its current value, where row i reads
 * index i of both arrays. The setters only swap the arrays; refreshListView must be called
 * afterwards to redraw.
 */
package com.lorvalix.hmarket.buy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.adpter.BaseAbstractAdpter;

/**
 * 找车条件类Adpter
 * 
 */
public class FindCarBaseAdapter extends BaseAbstractAdpter {

	/**
	 * 查询的Key
	 */
	private String[] mQueryKeys = null;

	/**
	 * 查询的Value
	 */
	private String[] mQueryValues = null;

	// 列表项布局
	private LayoutInflater mInflater = null;

	// 上下文对象
	private Context mContext = null;

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param queryKeys
	 * @param queryValues
	 */
	public FindCarBaseAdapter(Context context, String[] queryKeys,
                              String[] queryValues) {
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mQueryKeys = queryKeys;
		this.mQueryValues = queryValues;
	}

	@Override
	public int getCount() {
		// The row count follows the keys alone, so the values array must be at least as long or
		// getView throws for the extra rows.
		return null != mQueryKeys ? mQueryKeys.length : 0;
	}

	@Override
	public String getItem(int position) {
		// No bounds check is made, so a position past the key array's end throws.
		return null != mQueryKeys ? mQueryKeys[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 刷新界面
	 */
	public void refreshListView() {
		// Needed after setQueryKeys or setQueryValues, since neither notifies the list.
		notifyDataSetChanged();
	}

	/**
	 * 刷新值
	 * 
	 * @param queryValues
	 */
	public void setQueryValues(String[] queryValues) {
		mQueryValues = queryValues;
	}

	/**
	 * 刷新Key值
	 * 
	 * @param queryKeys
	 */
	public void setQueryKeys(String[] queryKeys) {
		mQueryKeys = queryKeys;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		// New rows are inflated and tagged with a holder; recycled rows reuse theirs, and both
		// texts are reset below for every position.
		if (null == convertView) {
			convertView = mInflater.inflate(
					R.layout.find_car_adapter_item, null);
			viewholder = new ViewHolder();
			viewholder.txtQueryKey = (TextView) convertView
					.findViewById(R.id.find_car_query_key);
			viewholder.txtQueryValue = (TextView) convertView
					.findViewById(R.id.find_car_query_value);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		viewholder.txtQueryKey.setText(mQueryKeys[position]);
		viewholder.txtQueryValue.setText(mQueryValues[position]);
		return convertView;
	}

	public class ViewHolder {
		public TextView txtQueryKey;
		public TextView txtQueryValue;
	}
}
