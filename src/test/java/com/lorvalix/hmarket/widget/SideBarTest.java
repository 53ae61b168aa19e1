/*
 * Connects a SideBar to a PinnedHeaderListView whose setSelection is overridden to record the
 * requested position. The list has one header view and a brand cursor adapter over four rows.
 * Touches at set heights pick letters, and the test checks both the letter overlay and the
 * recorded position.
 */
package com.lorvalix.hmarket.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.MatrixCursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorvalix.hmarket.common.adapter.BrandSelectedCursorAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SideBarTest {

	/**
	 * The last position passed to setSelection; it stays -1 until a touch selects something.
	 */
	private int mSelection = -1;

	@Test
	public void touchedLetterSelectsTheFirstRowOfThatLetterBehindTheHeader() {
		Application app = RuntimeEnvironment.getApplication();
		MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "master_brand_id", "master_brand_name", "image_url", "first_letter"});
		cursor.addRow(new Object[] {1, 9, "奥迪", "", "A"});
		cursor.addRow(new Object[] {2, 3, "宝马", "", "B"});
		cursor.addRow(new Object[] {3, 5, "奔驰", "", "B"});
		cursor.addRow(new Object[] {4, 7, "大众", "", "D"});
		PinnedHeaderListView list = new PinnedHeaderListView(app, null) {
			@Override
			public void setSelection(int position) {
				mSelection = position;
			}
		};
		// 不限品牌模式：列表有一个头部，适配器被 HeaderViewListAdapter 包装
		list.addHeaderView(new TextView(app));
		list.setAdapter(new BrandSelectedCursorAdapter(app, cursor, false, true));
		TextView letter = new TextView(app);
		SideBar sideBar = new SideBar(app, null);
		sideBar.setListView(list);
		sideBar.setTextView(letter);
		// 27 个字母（# 与 A-Z）各占 10px
		sideBar.layout(0, 0, 30, 270);

		long now = SystemClock.uptimeMillis();
		// y 25 lies in the third 10px band (20 to 29), which is B after # and A.
		sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 15, 25, 0));
		assertEquals("B", letter.getText().toString());
		assertEquals(View.VISIBLE, letter.getVisibility());
		// The first B row is cursor row 1, and the header shifts it by one to position 2.
		assertEquals(2, mSelection);

		// y 45 falls in band 4, D, whose row 3 plus the header gives 4.
		sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 15, 45, 0));
		assertEquals(4, mSelection);

		sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 15, 45, 0));
		// Lifting the finger hides the overlay and leaves the selection as it was.
		assertEquals(View.INVISIBLE, letter.getVisibility());
	}
}
