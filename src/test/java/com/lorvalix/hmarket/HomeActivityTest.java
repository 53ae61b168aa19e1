/*
 * Robolectric tests of the launcher's entries: each builds the home activity, taps one entry,
 * checks that the started intent names the expected activity, builds that activity from the intent
 * and waits until the named list's adapter has more than one row. TestSupport.useServer runs
 * before every test, so each activity built here goes through it.
 */
package com.lorvalix.hmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lorvalix.hmarket.buy.ui.BuyCarMainActivity;
import com.lorvalix.hmarket.chanagecar.ui.ChangeCarMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.useServer();
	}

	/** Opens the entry's screen from the launcher and waits for its first tab's list to fill. */
	private ListView openFromHome(int entryId, Class<? extends Activity> expected, int listId) {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(entryId).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(expected, intent).setup().get();
		ListView list = (ListView) main.findViewById(listId);
		// The condition checks the adapter for null first, so it stays false until an adapter is
		// set, then until it holds a second row.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		return list;
	}

	@Test
	public void buyEntryShowsHotCarsOfTheBuyCity() {
		ListView list = openFromHome(R.id.home_buy_car_id, BuyCarMainActivity.class, R.id.hot_car_list);
		// 首行是下拉刷新的表头，其后是北京的热门车源
		assertTrue(list.getAdapter().getCount() > 2);
	}

	@Test
	public void changeEntryShowsTradeInNews() {
		// Asserts nothing itself; it passes when the intent matches and the list fills within the
		// wait.
		openFromHome(R.id.home_change_id, ChangeCarMainActivity.class, R.id.change_car_hot_listview);
	}
}
