/*
 * Checks the tab bar of the buy-car main screen under Robolectric, with the RealTabHost shadows
 * installed and requests sent to the local server set up by TestSupport.useServer. Each tab button
 * is clicked in turn, and the test checks the pager index, that only that button is selected, and
 * the action-bar title inside the page.
 */
package com.lorvalix.hmarket.buy.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.RealTabHost;
import com.lorvalix.hmarket.TestSupport;
import com.lorvalix.hmarket.widget.ForbidDragViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The buy-car main screen: four tab buttons over the pager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class BuyCarMainActivityTest {

	@Test
	public void eachTabShowsItsPageWithOnlyItsButtonSelected() throws Exception {
		TestSupport.useServer();
		BuyCarMainActivity activity = Robolectric.buildActivity(BuyCarMainActivity.class).setup().get();
		ForbidDragViewPager pager = activity.findViewById(R.id.tabpager);
		int[] tabs = {R.id.tab_hot_car_rb, R.id.tab_find_car_rb, R.id.tab_collect_rb, R.id.tab_my_privilege_rb};
		String[] titles = {"热门车源", "找车", "收藏", "更多"};
		assertEquals(0, pager.getCurrentItem());
		// Walking the tabs from last to first makes the first click leave the starting page 0 and
		// the last click come back to it.
		for (int i = tabs.length - 1; i >= 0; i--) {
			activity.findViewById(tabs[i]).performClick();
			assertEquals(i, pager.getCurrentItem());
			for (int j = 0; j < tabs.length; j++) {
				assertEquals(i == j, activity.findViewById(tabs[j]).isSelected());
			}
			// The title is read from child 0 of the pager, so the test expects that child to hold
			// the page of the tab just clicked.
			View page = pager.getChildAt(0);
			assertEquals(titles[i], ((TextView) page.findViewById(R.id.action_bar_center_title_txtview)).getText().toString());
		}
	}
}
