/*
 * Shows a list of GetKouBei.KouBei entries, each row pairing its key as the title with its value
 * as the content. The list is a PinnedHeaderListView whose pinned header shows the key of the
 * first visible row. getView reuses rows through a ViewHolder tag, and onScroll tells the list to
 * update its header.
 */
package com.lorvalix.hmarket.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.adpter.BaseAbstractAdpter;
import com.lorvalix.hmarket.net.model.GetKouBei;
import com.lorvalix.hmarket.widget.PinnedHeaderListView;

import java.util.List;

/**
 * 功能：用户口碑列表适配器，每行一项评价（如优点、缺点）及其内容
 */
public class KouBeiAdapter extends BaseAbstractAdpter
		implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
	private LayoutInflater mInflater = null;
	private List<GetKouBei.KouBei> mList;

	public KouBeiAdapter(Context context, List<GetKouBei.KouBei> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, and getPinnedHeaderState then hides the header.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public GetKouBei.KouBei getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder, so only new rows do the view lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.koubei_adapter_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.koubei_title);
			holder.content = (TextView) convertView.findViewById(R.id.koubei_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GetKouBei.KouBei kouBei = getItem(position);
		holder.title.setText(kouBei.key);
		holder.content.setText(kouBei.value);
		return convertView;
	}

	public int getPinnedHeaderState(int position) {
		// An empty list hides the header, since there is no key to show.
		if (position < 0 || getCount() == 0) {
			return PINNED_HEADER_GONE;
		}
		return PINNED_HEADER_VISIBLE;
	}

	/**
	 * The pinned header shows the item name of the top visible row.
	 */
	public void configurePinnedHeader(View header, int position, int alpha) {
		// A position out of range leaves the header text as it was; position 4 on a 4-item list is
		// one example.
		if (position >= 0 && position < getCount()) {
			((TextView) header.findViewById(R.id.header_text)).setText(getItem(position).key);
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	class ViewHolder {
		TextView title;
		TextView content;
	}
}
