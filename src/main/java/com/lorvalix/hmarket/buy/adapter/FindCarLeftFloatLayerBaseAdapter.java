/*
 * Lists string options for the find-car left floating layer and highlights the entry equal to the
 * selected value given at construction. The array and selection are fixed once built, as nothing
 * here replaces them.
 */
package com.lorvalix.hmarket.buy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.adpter.BaseAbstractAdpter;
import com.lorvalix.hmarket.util.Util;

/**
 * 找车左侧浮动层Adapter
 *
 */
public class FindCarLeftFloatLayerBaseAdapter extends BaseAbstractAdpter {
	// 列表项布局
	private LayoutInflater mInflater = null;
	// 上下文对象
	private Context mContext = null;
	// 数据显示集合
	private String[] mList = null;
	// 选中项
	private String mSelectedValue = null;

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param list
	 * @param selectedValue
	 */
	public FindCarLeftFloatLayerBaseAdapter(Context context, String[] list,
                                            String selectedValue) {
		this.mContext = context;
		this.mSelectedValue = selectedValue;
		this.mInflater = LayoutInflater.from(context);
		this.mList = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so no row is requested from getView.
		return null != mList ? mList.length : 0;
	}

	@Override
	public String getItem(int position) {
		return null != mList ? mList[position] : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id because the array carries no ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = mInflater.inflate(
					R.layout.find_car_left_float_layer_adapter_item, null);
			holder = new ViewHolder();
			holder.leftItemLayout = (LinearLayout) convertView
					.findViewById(R.id.find_car_left_linearlayout);
			holder.txtName = (TextView) convertView
					.findViewById(R.id.find_car_left_float_layer_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every entry equal to the selection is highlighted, duplicates included; a selection that
		// Util.isNull rejects highlights nothing. Both branches set a background so a recycled row
		// drops a stale highlight.
		if (!Util.isNull(mSelectedValue)
				&& (mSelectedValue.equals(mList[position]))) {
			holder.leftItemLayout
					.setBackgroundResource(R.drawable.find_car_left_item_selector_pressed);

		} else {
			holder.leftItemLayout
					.setBackgroundResource(R.drawable.find_car_left_item_selector);
		}
		holder.txtName.setText(mList[position]);
		return convertView;
	}

	class ViewHolder {
		public LinearLayout leftItemLayout;
		public TextView txtName;
	}
}
