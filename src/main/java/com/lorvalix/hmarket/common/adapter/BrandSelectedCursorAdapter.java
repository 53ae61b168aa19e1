/*
 * Binds a cursor of brand rows to an alphabetic list. A letter header sits over the first row of
 * each letter group, and a pinned header follows scrolling. Each row shows its name from the
 * cursor, and its image url is handed to the application's bitmap manager. The section methods map
 * letters to positions by scanning the first_letter column. With isUnlimit set, they treat list
 * position 0 as an extra '#' entry and shift cursor rows by one. The scroll callback passes the
 * first visible item to the list view so it can place the pinned header.
 */
package com.lorvalix.hmarket.common.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TaocheApplication;
import com.lorvalix.hmarket.adpter.BaseAbstractCurosrAdapter;
import com.lorvalix.hmarket.db.table.BrandItem;
import com.lorvalix.hmarket.util.Util;
import com.lorvalix.hmarket.widget.PinnedHeaderListView;

/**
 * 功能：汽车品牌选择列表适配器
 */

public class BrandSelectedCursorAdapter extends BaseAbstractCurosrAdapter
		implements SectionIndexer,
		PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener  {
	private LayoutInflater mInflater = null;
	private Context mContext;
	private boolean mIsUnlimit = false;
	
	public BrandSelectedCursorAdapter(Context context, Cursor c, boolean autoRequery, boolean isUnlimit) {
		super(context, c, autoRequery);
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mIsUnlimit = isUnlimit;
	}

	public int getCount() {
		return getCursor() != null ? getCursor().getCount() : 0;
	}

	public void bindView(View view, Context arg1, Cursor cursor) {
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		String name = cursor.getString(cursor
				.getColumnIndex("master_brand_name"));
		String imgeUrl = cursor.getString(cursor
				.getColumnIndex("image_url"));
		viewHolder.brandName.setText(name);
		
		String firstLetter = cursor.getString(cursor.getColumnIndex("first_letter"));
		// A negative cursor position gets a '#' header only when isUnlimit is set. Otherwise the
		// header view keeps the visibility it had before.
		if (cursor.getPosition() < 0) {
			if (mIsUnlimit) {
				viewHolder.brand_selected_header.setText("#");
				viewHolder.brand_selected_header.setVisibility(View.VISIBLE);
			}
		} else {
			if (cursor.getPosition() == 0) {
				viewHolder.brand_selected_header.setText(firstLetter);
				viewHolder.brand_selected_header.setVisibility(View.VISIBLE);
			} else {
				// The previous row's first_letter is read by moving the cursor back one row. The
				// header shows when either letter is empty or the two differ. For example, rows
				// with letters A, A, B get headers on rows 0 and 2.
				if (cursor.moveToPosition(cursor.getPosition() - 1)) {
					String lastFirstLetter = cursor.getString(cursor
							.getColumnIndex("first_letter"));

					if (Util.isNull(firstLetter) || Util.isNull(lastFirstLetter)
							|| !firstLetter.equals(lastFirstLetter)) {
						viewHolder.brand_selected_header.setText(firstLetter);
						viewHolder.brand_selected_header.setVisibility(View.VISIBLE);
					} else {
						viewHolder.brand_selected_header.setVisibility(View.GONE);
					}
				}
			}
		}
		TaocheApplication.getInstance().getBitmapManager()
				.display(viewHolder.brandImageView, imgeUrl);
	}

	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.brand_seleted_adapter_item, null);
		ViewHolder holder = new ViewHolder();
		holder.brandImageView = (ImageView) view
				.findViewById(R.id.brand_seleted_image);
		holder.brandName = (TextView) view.findViewById(R.id.city_selected_name);
		holder.brand_selected_header = (TextView) view
				.findViewById(R.id.city_selected_header);
		view.setTag(holder);
		return view;
	}

	class ViewHolder {
		ImageView brandImageView;
		TextView brandName;
		TextView brand_selected_header;
	}
	
	@Override
	public BrandItem getItem(int position) {
		// Moves the shared cursor to the position and builds a BrandItem from that row. It returns
		// null when there is no cursor or the position can't be reached.
		return getCursor() != null && getCursor().moveToPosition(position) ? new BrandItem(
				getCursor()) : null;
	}

	public long getItemId(int position) {
		// The id is the row's master_brand_id, or -1 when the position can't be reached.
		return getCursor() != null && getCursor().moveToPosition(position) ? 
				getCursor().getLong(getCursor().getColumnIndex("master_brand_id")) : -1;
	}

	public Object[] getSections() {
		// No section objects are offered; sections here are plain character codes.
		return null;
	}

	/**
	 * The section is a character code. The scan moves the shared cursor from the first row and
	 * stops at the first row whose first_letter starts with that character. In isUnlimit mode, '#'
	 * maps to 0 and a match at cursor row k maps to k+1, so a first 'B' at row 3 gives 4. With no
	 * match, 0 is returned.
	 */
	public int getPositionForSection(int section) {
		int i = 0;
		if (mIsUnlimit) {
			if ('#' == section) {
				return i;
			}
					if (getCursor() != null) {
						getCursor().moveToFirst();
						while (!getCursor().isAfterLast()) {
							String firstLetter = getCursor().getString(
									getCursor().getColumnIndex("first_letter"));
							if (!Util.isNull(firstLetter)) {
								if (section == firstLetter.toCharArray()[0]) {
									return getCursor().getPosition() + 1;
								}
							}
							getCursor().moveToNext();
						}
					}
		} else {
			if (getCursor() != null) {
				getCursor().moveToFirst();
				while (!getCursor().isAfterLast()) {
					String firstLetter = getCursor().getString(
							getCursor().getColumnIndex("first_letter"));
					if (!Util.isNull(firstLetter)) {
						if (section == firstLetter.toCharArray()[0]) {
							return getCursor().getPosition();
						}
					}
					getCursor().moveToNext();
				}
			}
		}
		return i;
	}

	public int getSectionForPosition(int position) {
		// Returns the first character of first_letter as an int, or '#' when the row has none or
		// can't be reached. In isUnlimit mode, position 0 is '#' and position p reads cursor row
		// p-1.
		int retValue = '#';
		if (mIsUnlimit) {
			if (position == 0) {
				return retValue;
			} else {
				if (getCursor() != null && getCursor().moveToPosition(position - 1)) {
					String firstLetter = getCursor().getString(
							getCursor().getColumnIndex("first_letter"));
					if (!Util.isNull(firstLetter)) {
						return firstLetter.toCharArray()[0];
					}
				}
			}
		} else {
			if (getCursor() != null && getCursor().moveToPosition(position)) {
				String firstLetter = getCursor().getString(
						getCursor().getColumnIndex("first_letter"));
				if (!Util.isNull(firstLetter)) {
					return firstLetter.toCharArray()[0];
				}
			}
		}
		return retValue;
	}

	public int getPinnedHeaderState(int position) {
		// The header is visible for every non-negative position.
		if (position < 0) {
			return PINNED_HEADER_GONE;
		}
		return PINNED_HEADER_VISIBLE;
	}

	public void configurePinnedHeader(View header, int position, int alpha) {
		// getSectionForPosition returns either '#' or a char, and neither can be -1, so the header
		// text is always set.
		if (getSectionForPosition(position) != -1) {
			char title = (char) getSectionForPosition(position);
			((TextView) header.findViewById(R.id.header_text))
					.setText(String.valueOf(title));
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView has its pinned header positioned for the first visible item.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
