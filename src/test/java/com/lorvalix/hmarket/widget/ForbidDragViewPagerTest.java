/*
 * Builds a ForbidDragViewPager with an adapter that adds and removes three prebuilt views, and
 * with a listener. Both log to one list, so the log shows the order of adapter and listener calls.
 * Setting item 0 and then item 2 twice must leave only page 2 attached, with exactly one selection
 * callback and one state callback. A horizontal drag afterwards must not change the page.
 */
package com.lorvalix.hmarket.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForbidDragViewPagerTest {

	@Test
	public void showsOnlyTheChosenPageAndTellsTheListenerOnce() {
		Application app = RuntimeEnvironment.getApplication();
		final List<View> pages = new ArrayList<View>();
		for (int i = 0; i < 3; i++) {
			pages.add(new View(app));
		}
		final List<String> calls = new ArrayList<String>();
		// The null attribute set is the same as creating the view in code.
		ForbidDragViewPager pager = new ForbidDragViewPager(app, null);
		// 与各 UiModel 的适配器相同：加入/移除预先建好的页面
		pager.setAdapter(new ForbidDragPagerAdapter() {
			public int getCount() {
				return pages.size();
			}

			public Object instantiateItem(View container, int position) {
				calls.add("add" + position);
				((ForbidDragViewPager) container).addView(pages.get(position));
				return pages.get(position);
			}

			public void destroyItem(View container, int position, Object object) {
				calls.add("remove" + position);
				((ForbidDragViewPager) container).removeView(pages.get(position));
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public Parcelable saveState() {
				return null;
			}
		});
		pager.setOnPageChangeListener(new ForbidDragViewPager.OnPageChangeListener() {
			public void onPageScrolled(int position, float offset, int offsetPixels) {
			}

			public void onPageSelected(int position) {
				calls.add("selected" + position);
			}

			public void onPageScrollStateChanged(int state) {
				calls.add("state" + state);
			}
		});
		// Item 0 is added without a selected callback. Moving to 2 removes page 0 before adding
		// page 2. Repeating 2 adds nothing to the log.
		pager.setCurrentItem(0);
		pager.setCurrentItem(2);
		pager.setCurrentItem(2);

		assertEquals("[add0, remove0, add2, selected2, state0]", calls.toString());
		assertEquals(1, pager.getChildCount());
		// Only the chosen page remains as a child.
		assertSame(pages.get(2), pager.getChildAt(0));

		// 横向拖动不翻页
		long now = SystemClock.uptimeMillis();
		// A 300px swipe toward the left along one row, from x 300 to x 0.
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 50, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 50, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 50, 0));
		assertEquals(2, pager.getCurrentItem());
	}
}
