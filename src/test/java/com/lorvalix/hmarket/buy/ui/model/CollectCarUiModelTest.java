/*
 * Checks the favourites tab of the buy-car main screen. The saved-car list starts empty. The test
 * inserts one saved car and one favourite dealer through the content resolver, and waits for the
 * lists to show them without reopening the tab. Clicking the car must start CarDetailMainActivity
 * with that car. After the inner TabHost is switched to its second tab, clicking the dealer must
 * start DealerInfoActivity with the dealer's id and an action_type of 2.
 */
package com.lorvalix.hmarket.buy.ui.model;

import static com.lorvalix.hmarket.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.RealTabHost;
import com.lorvalix.hmarket.TestSupport;
import com.lorvalix.hmarket.buy.ui.BuyCarMainActivity;
import com.lorvalix.hmarket.common.ui.CarDetailMainActivity;
import com.lorvalix.hmarket.common.ui.DealerInfoActivity;
import com.lorvalix.hmarket.db.table.CarItem;
import com.lorvalix.hmarket.db.table.DealerItem;
import com.lorvalix.hmarket.model.CarModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The favourites tab: saved cars and saved dealers from the database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class CollectCarUiModelTest {

	@Test
	public void savedCarsAndDealersAreListedAndEachOpensItsDetail() throws Exception {
		TestSupport.useServer();
		BuyCarMainActivity activity = Robolectric.buildActivity(BuyCarMainActivity.class).setup().get();
		activity.findViewById(R.id.tab_collect_rb).performClick();
		ListView cars = activity.findViewById(R.id.main_listview);
		// Nothing has been inserted yet, so the saved-car list must have no rows.
		assertEquals(0, cars.getAdapter().getCount());

		// 在车源详情里收藏一辆车、一家经销商后，收藏页随即列出
		ContentValues car = new ContentValues();
		car.put("car_table_type", CarItem.CAR_TYPE_COLLECT_CAR);
		car.put("ucarid", 5003);
		car.put("car_id", 1021);
		car.put("car_name", "1.8TSI 自动领先型");
		car.put("brandname", "迈腾");
		activity.getContentResolver().insert(CarItem.getContentUri(), car);
		ContentValues dealer = new ContentValues();
		dealer.put("tva_id", 71);
		dealer.put("short_name", "京诚二手车");
		dealer.put("type", "4S店");
		dealer.put("is_favourite", 1);
		activity.getContentResolver().insert(DealerItem.getContentUri(), dealer);
		// The list picks up the insert with no further action from the test, so the test only
		// idles the main looper until one row appears.
		waitFor(() -> cars.getAdapter().getCount() == 1);

		cars.performItemClick(null, 0, cars.getItemIdAtPosition(0));
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(CarDetailMainActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(5003, ((CarModel) detail.getSerializableExtra("carModel")).getUcarid());

		TabHost tabs = activity.findViewById(R.id.tabhost);
		// Clicking the tab view at index 1 must make the dealer tab current, which is checked
		// through its tag.
		tabs.getTabWidget().getChildTabViewAt(1).performClick();
		assertEquals(CollectCarUiModel.TAB_DEALER, tabs.getCurrentTabTag());
		// The dealer list uses a different view id from the car list.
		ListView dealers = activity.findViewById(R.id.main_listview_line);
		waitFor(() -> dealers.getAdapter().getCount() == 1);
		dealers.performItemClick(null, 0, dealers.getItemIdAtPosition(0));
		Intent info = shadowOf(activity).getNextStartedActivity();
		assertEquals(DealerInfoActivity.class.getName(), info.getComponent().getClassName());
		// The dealer's tva_id of 71 must reach the info screen as vendor_id.
		assertEquals(71, info.getIntExtra("vendor_id", 0));
		assertEquals(2, info.getIntExtra("action_type", 0));
	}
}
