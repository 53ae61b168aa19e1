package com.lorvalix.hmarket.common.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.adpter.BaseAbstractCurosrAdapter;
import com.lorvalix.hmarket.db.table.ProvinceItem;
import com.lorvalix.hmarket.util.Util;
import com.lorvalix.hmarket.widget.PinnedHeaderListView;

/**
 * 功能：省份选择列表适配器，按首字母分组
 */
public class CityedSelectedCursorAdapter extends BaseAbstractCurosrAdapter
		implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
	private LayoutInflater mInflater = null;
	/**
	 * When true, the list has an extra "全国" row ahead of the cursor rows, so list positions are
	 * one more than cursor positions.
	 */
	private boolean mIsUnlimit = false;

	public CityedSelectedCursorAdapter(Context context, Cursor c, boolean autoRequery, boolean isUnlimit) {
		super(context, c, autoRequery);
		mInflater = LayoutInflater.from(context);
		mIsUnlimit = isUnlimit;
	}

	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.city_seleted_adapter_item, null);
		ViewHolder holder = new ViewHolder();
		holder.header = (TextView) view.findViewById(R.id.city_selected_header);
		holder.name = (TextView) view.findViewById(R.id.city_selected_name);
		view.setTag(holder);
		return view;
	}

	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.name.setText(cursor.getString(cursor.getColumnIndex("pvc_name")));
		// 每组第一行显示首字母
		String letter = getLetter(cursor);
		int pos = cursor.getPosition();
		String lastLetter = null;
		// The cursor steps back for the previous letter and is returned to this row for the
		// caller.
		if (pos > 0 && cursor.moveToPosition(pos - 1)) {
			lastLetter = getLetter(cursor);
			cursor.moveToPosition(pos);
		}
		// Unlike a repeated letter, a row without a letter always makes its header visible, with
		// no letter to show.
		if (pos == 0 || Util.isNull(letter) || !letter.equals(lastLetter)) {
			holder.header.setText(letter);
			holder.header.setVisibility(View.VISIBLE);
		} else {
			holder.header.setVisibility(View.GONE);
		}
	}

	/**
	 * The group letter is the first character of first_letter, upper case.
	 */
	private String getLetter(Cursor cursor) {
		String firstLetter = cursor.getString(cursor.getColumnIndex("first_letter"));
		// Example: first_letter "bj" gives "B".
		return Util.isNull(firstLetter) ? null : firstLetter.substring(0, 1).toUpperCase();
	}

	@Override
	public ProvinceItem getItem(int position) {
		return getCursor() != null && getCursor().moveToPosition(position) ? new ProvinceItem(getCursor()) : null;
	}

	/**
	 * The row id is the province id, which the picker reads back as pvc_id.
	 */
	public long getItemId(int position) {
		return getCursor() != null && getCursor().moveToPosition(position)
				? getCursor().getLong(getCursor().getColumnIndex("pvc_id")) : -1;
	}

	/**
	 * No section array; sections are the letters' char codes instead, e.g. 'B' is 66.
	 */
	public Object[] getSections() {
		return null;
	}

	/**
	 * Returns the list position of the first province whose letter's char code equals the
	 * section; '#' and a letter with no province give the top of the list.
	 */
	public int getPositionForSection(int section) {
		// Example: with the 全国 row, the first B province at cursor row 3 is list position 4.
		int offset = mIsUnlimit ? 1 : 0;
		// The scan moves the shared cursor and leaves it on the match or past the end.
		if (getCursor() != null && getCursor().moveToFirst()) {
			do {
				String letter = getLetter(getCursor());
				if (letter != null && letter.charAt(0) == section) {
					return getCursor().getPosition() + offset;
				}
			} while (getCursor().moveToNext());
		}
		// '#' and any letter with no province land on the top row.
		return 0;
	}

	/**
	 * Returns the char code of the letter at a list position; '#' for the "全国" row or a row
	 * without a letter.
	 */
	public int getSectionForPosition(int position) {
		// Example: with the 全国 row, list position 0 gives -1 and so '#'.
		int cursorPos = mIsUnlimit ? position - 1 : position;
		if (cursorPos >= 0 && getCursor() != null && getCursor().moveToPosition(cursorPos)) {
			String letter = getLetter(getCursor());
			if (letter != null) {
				return letter.charAt(0);
			}
		}
		return '#';
	}

	/**
	 * Negative positions hide the pinned header; all others show it.
	 */
	public int getPinnedHeaderState(int position) {
		if (position < 0) {
			return PINNED_HEADER_GONE;
		}
		return PINNED_HEADER_VISIBLE;
	}

	public void configurePinnedHeader(View header, int position, int alpha) {
		// The section code is cast back to its letter, e.g. 66 gives "B".
		char title = (char) getSectionForPosition(position);
		((TextView) header.findViewById(R.id.header_text)).setText(String.valueOf(title));
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	class ViewHolder {
		TextView header;
		TextView name;
	}
}
