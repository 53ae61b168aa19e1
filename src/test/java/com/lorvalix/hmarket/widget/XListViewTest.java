/*
 * Lays out an XListView with three items and a listener that logs refresh and load-more calls. It
 * drives the list with raw touch sequences through drag, laying out again after each so the header
 * height can be measured. One test checks that the header holds position 0 and that only a long
 * enough pull refreshes. The other checks that pulling up loads only after setPullLoadEnable and
 * not while a load is running.
 */
package com.lorvalix.hmarket.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

	private XListView mList;
	private final List<String> mCalls = new ArrayList<String>();

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		mList = new XListView(app, null);
		mList.setAdapter(new ArrayAdapter<String>(app, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c"}));
		mList.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				mCalls.add("refresh");
			}

			public void onLoadMore() {
				mCalls.add("loadMore");
			}
		});
		layout();
	}

	/**
	 * A fixed 480x2000 size keeps child heights repeatable. This is rerun after anything that
	 * changes the header.
	 */
	private void layout() {
		mList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		mList.layout(0, 0, 480, 2000);
	}

	/** Drags the finger from y0 to y1 and lifts it. */
	private void drag(float y0, float y1) {
		mList.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y0, 0));
		mList.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y1, 0));
		mList.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, y1, 0));
		layout();
	}

	/** The height the header takes in the laid-out list. */
	private int headerHeight() {
		// Child 0 is the header, since position 0 holds no item.
		return mList.getChildAt(0).getHeight();
	}

	@Test
	public void headerIsPositionZeroAndAFullPullRefreshesUntilStopped() {
		assertNull(mList.getItemAtPosition(0));
		assertEquals("a", mList.getItemAtPosition(1));

		// A 50px pull is too short: no refresh, and the header springs back to 0.
		drag(100, 150);
		assertEquals("[]", mCalls.toString());
		assertEquals(0, headerHeight());

		// A 200px pull triggers one refresh and keeps the header at 60 while it runs.
		drag(100, 300);
		assertEquals("[refresh]", mCalls.toString());
		assertEquals(60, headerHeight());

		// Stopping the refresh collapses the header on the next layout.
		mList.stopRefresh();
		layout();
		assertEquals(0, headerHeight());
	}

	@Test
	public void pullingUpAtTheEndLoadsMoreOnlyWhileEnabledAndNotLoading() {
		// Pull-up loading is off until enabled, so this drag logs nothing.
		drag(400, 100);
		assertEquals("[]", mCalls.toString());

		mList.setPullLoadEnable(true);
		drag(400, 100);
		// The second pull is ignored because the first load has not been stopped.
		drag(400, 100);
		assertEquals("[loadMore]", mCalls.toString());

		mList.stopLoadMore();
		// After stopLoadMore, a pull loads again.
		drag(400, 100);
		assertEquals("[loadMore, loadMore]", mCalls.toString());
	}
}
