/*
 * Shows a car comparison table with one row per label from compare_list_array and up to three
 * model value columns from caller-set lists. Row n reads index n+3 of each list, so the first
 * three list entries are never shown. Cells are black when the shown models agree and dark red
 * when they differ. With the flag set, rows that agree are hidden, and so is the row-16 section
 * header when all later rows agree. The third column is used only in landscape, and the pinned
 * header names the section, switching at row 16.
 */
package com.lorvalix.hmarket.common.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.adpter.BaseAbstractAdpter;
import com.lorvalix.hmarket.widget.PinnedHeaderListView;

import java.util.List;

/**
 * 功能：车系对比列表适配器
 */

public class CarTypeCompareBaseAdapter extends BaseAbstractAdpter implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
	
	private Context mContext;
	private LayoutInflater mInflater = null;
	/**
	 * One value list per model, set through addParamsList1 to addParamsList3. getView calls size()
	 * on them without null checks, so each needs to be set, empty if unused, before rows are
	 * drawn.
	 */
	private List<String> mParamsList1;
	private List<String> mParamsList2;
	private List<String> mParamsList3;
	private String[] mKeyNameList;
	/**
	 * When true, rows where every shown model agrees are hidden through setCommon.
	 */
	private boolean mFlag = false;
	private int mOrientation;
	
	public CarTypeCompareBaseAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mKeyNameList = mContext.getResources().getStringArray(R.array.compare_list_array);
	}
	
	public void setFlag(boolean flag) {
		mFlag = flag;
	}

	public void addParamsList1(List<String> paramsList1) {
		this.mParamsList1 = paramsList1;
	}
	
	public void addParamsList2(List<String> paramsList2) {
		this.mParamsList2 = paramsList2;
	}
	
	public void addParamsList3(List<String> paramsList3) {
		this.mParamsList3 = paramsList3;
	}

	@Override
	public int getCount() {
		return mKeyNameList != null ? mKeyNameList.length : 0;
	}

	@Override
	public String getItem(int position) {
		return mKeyNameList != null ? mKeyNameList[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.compare_adpter_carpara_item, null);
			viewHolder = new ViewHolder();
			viewHolder.header = (TextView) convertView.findViewById(R.id.header);
			viewHolder.txtView = (TextView) convertView.findViewById(R.id.txtView);
			viewHolder.txtView1 = (TextView) convertView.findViewById(R.id.txtView1);
			viewHolder.txtView2 = (TextView) convertView.findViewById(R.id.txtView2);
			viewHolder.txtView3 = (TextView) convertView.findViewById(R.id.txtView3);
			viewHolder.headerLayout = (LinearLayout) convertView.findViewById(R.id.header_parent);
			viewHolder.layout3 = (LinearLayout) convertView.findViewById(R.id.layout3);
			viewHolder.allLayout = (LinearLayout) convertView.findViewById(R.id.allLayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Orientation is reread on every row, so rotation switches between two and three compared
		// columns.
		mOrientation = mContext.getResources().getConfiguration().orientation;
		
		// Rows 0 to 15 form the basic info section and row 16 starts the technical section,
		// matching the split in configurePinnedHeader.
		if (position == 0) {
			viewHolder.header.setText("基本信息");
			viewHolder.header.setVisibility(View.VISIBLE);
		} else if (position == 16){
			viewHolder.header.setText("技术参数");
			viewHolder.header.setVisibility(View.VISIBLE);
			
			// With the flag set, the technical header hides when every index from 19 (3 + 16) to
			// the end of list1 matches across the compared models. A value missing from list 2 or
			// 3 counts as "" through getParam.
			if (mFlag) {
				if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
					if (mParamsList1.size() > 0 && mParamsList2.size() > 0 && mParamsList3.size() > 0) {
						boolean isSame = true;
						for (int i = 3 + position; i < mParamsList1.size(); i++) {
							if (!getParam(mParamsList1, i).equals(getParam(mParamsList2, i)) || 
									!getParam(mParamsList1, i).equals(getParam(mParamsList3, i)) || 
									!getParam(mParamsList2, i).equals(getParam(mParamsList3, i))) {
								isSame = false;
							}
						}
						if (isSame) {
							viewHolder.header.setVisibility(View.GONE);
						} else {
							viewHolder.header.setVisibility(View.VISIBLE);
						}
						
					} else if (mParamsList1.size() > 0 && mParamsList2.size() > 0) {
						boolean isSame = true;
						for (int i = 3 + position; i < mParamsList1.size(); i++) {
							if (!getParam(mParamsList1, i).equals(getParam(mParamsList2, i))) {
								isSame = false;
							}
						}
						if (isSame) {
							viewHolder.header.setVisibility(View.GONE);
						} else {
							viewHolder.header.setVisibility(View.VISIBLE);
						}
					}
				} else {
					// Portrait compares only the first two models, since the third column is
					// hidden.
					if (mParamsList1.size() > 0 && mParamsList2.size() > 0) {
						boolean isSame = true;
						for (int i = 3 + position; i < mParamsList1.size(); i++) {
							if (!getParam(mParamsList1, i).equals(getParam(mParamsList2, i))) {
								isSame = false;
							}
						}
						if (isSame) {
							viewHolder.header.setVisibility(View.GONE);
						} else {
							viewHolder.header.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}else {
			viewHolder.header.setVisibility(View.GONE);
		}
		
		// When list1 is empty, the whole row body is hidden.
		if (mParamsList1.size() > 0) {
			viewHolder.allLayout.setVisibility(View.VISIBLE);
			if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
				viewHolder.layout3.setVisibility(View.VISIBLE);
			} else {// 竖屏
				viewHolder.layout3.setVisibility(View.GONE);
			}
			if (mParamsList2.size() > 0) {
				if (mParamsList3.size() > 0 && mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
					// Landscape uses a three-way check, so a single mismatch colours all three
					// cells dark red.
					if (getParam(mParamsList1, 3 + position).equals(getParam(mParamsList2, 3 + position)) && 
							getParam(mParamsList1, 3 + position).equals(getParam(mParamsList3, 3 + position)) &&
							getParam(mParamsList2, 3 + position).equals(getParam(mParamsList3, 3 + position))) {
						viewHolder.txtView1.setTextColor(Color.BLACK);
						viewHolder.txtView2.setTextColor(Color.BLACK);
						viewHolder.txtView3.setTextColor(Color.BLACK);
						setCommon(viewHolder);
					} else {
						viewHolder.txtView1.setTextColor(mContext.getResources().getColor(R.color.blackred));
						viewHolder.txtView2.setTextColor(mContext.getResources().getColor(R.color.blackred));
						viewHolder.txtView3.setTextColor(mContext.getResources().getColor(R.color.blackred));
					}
				} else {
					// A two-way check applies in portrait, or when list3 is empty.
					if (mParamsList1.size() > 0 && mParamsList2.size() > 0 && getParam(mParamsList1, 3 + position).equals(getParam(mParamsList2, 3 + position))) {
						viewHolder.txtView1.setTextColor(Color.BLACK);
						viewHolder.txtView2.setTextColor(Color.BLACK);
						setCommon(viewHolder);
					} else {
						viewHolder.txtView1.setTextColor(mContext.getResources().getColor(R.color.blackred));
						viewHolder.txtView2.setTextColor(mContext.getResources().getColor(R.color.blackred));
					}
				}
			} else {
				// A single model has nothing to compare against and stays black.
				viewHolder.txtView1.setTextColor(Color.BLACK);
			}
		} else {
			viewHolder.allLayout.setVisibility(View.GONE);
		}
		// Text is set after the colouring. An index past a list's end shows an empty cell.
		if (mParamsList1 != null) {
			if (3 + position < mParamsList1.size()) {
				viewHolder.txtView1.setText(mParamsList1.get(3 + position));
			} else {
				viewHolder.txtView1.setText("");
			}
		} else {
			viewHolder.txtView1.setText("");
		}
		
		if (mParamsList2 != null) {
			if (3 + position < mParamsList2.size()) {
				viewHolder.txtView2.setText(mParamsList2.get(3 + position));
			} else {
				viewHolder.txtView2.setText("");
			}
		} else {
			viewHolder.txtView2.setText("");
		}
		
		if (mParamsList3 != null) {
			if (3 + position < mParamsList3.size()) {
				viewHolder.txtView3.setText(mParamsList3.get(3 + position));
			} else {
				viewHolder.txtView3.setText("");
			}
		} else {
			viewHolder.txtView3.setText("");
		}
		
		// position is within the label array because getCount is that array's length.
		viewHolder.txtView.setText(mKeyNameList[position]);
		return convertView;
	}
	
	/**
	 * The value of a row in one model's list, or "" past the end of the list, as its cell shows it.
	 */
	private String getParam(List<String> paramsList, int index) {
		return index < paramsList.size() ? paramsList.get(index) : "";
	}
	
	/**
	 * Called only for rows that agree: with the flag on the row is hidden, and with it off the row
	 * is shown.
	 */
	private void setCommon(ViewHolder viewHolder) {
		if (mFlag) {
			viewHolder.allLayout.setVisibility(View.GONE);
		} else {
			viewHolder.allLayout.setVisibility(View.VISIBLE);
		}
	}
	
	class ViewHolder {
		TextView header;
		TextView txtView;
		TextView txtView1;
		TextView txtView2;
		TextView txtView3;
		LinearLayout headerLayout;
		LinearLayout layout3;
		LinearLayout allLayout;
	}
	
	@Override
	public int getPinnedHeaderState(int position) {
		// The pinned header is visible for every non-negative position.
		if (position < 0) {
			return PINNED_HEADER_GONE;
		}
		return PINNED_HEADER_VISIBLE;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		Log.e("CCTEST", "position" + position);
		// The header text follows the same 16-row split used in getView.
		if (position >= 0 && position < 16) {
			((TextView) header.findViewById(R.id.header_text))
			.setText("基本信息");
		} else {
			((TextView) header.findViewById(R.id.header_text))
			.setText("技术参数");
		}
		
	
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
	
}
