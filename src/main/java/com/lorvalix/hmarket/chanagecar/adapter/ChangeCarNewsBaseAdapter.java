/*
 * Binds a list of NewsModel items to rows that show each title; the adapter keeps the caller's
 * list rather than a copy.
 */
package com.lorvalix.hmarket.chanagecar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.adpter.BaseAbstractAdpter;
import com.lorvalix.hmarket.model.NewsModel;

import java.util.List;

/**
 * 经销商置换资讯列表
 */
public class ChangeCarNewsBaseAdapter extends BaseAbstractAdpter {
	private List<NewsModel> mNewsModels;
	private LayoutInflater mInflater = null;

	public ChangeCarNewsBaseAdapter(Context context, List<NewsModel> newsModels) {
		mInflater = LayoutInflater.from(context);
		mNewsModels = newsModels;
	}

	@Override
	public int getCount() {
		// A null list gives an empty list view instead of a crash; getItem, getItemId and getView
		// read the list without a null check.
		return null != mNewsModels ? mNewsModels.size() : 0;
	}

	@Override
	public NewsModel getItem(int position) {
		return mNewsModels.get(position);
	}

	/**
	 * The news id: the page opens the news detail with it.
	 */
	@Override
	public long getItemId(int position) {
		return mNewsModels.get(position).getNewsId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list recycles rows, so a new row is inflated only when there is none to reuse; the
		// title view is looked up again on every bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.change_car_news_adapter_item_line, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.change_car_news_title);
		title.setText(mNewsModels.get(position).getTitle());
		return convertView;
	}
}
