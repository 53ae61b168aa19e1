/*
 * Checks the hot-car tab the buy-car main screen opens on. The list shows a cursor over CarItem
 * rows kept in the database, which the tests count by car_table_type. The helpers read ucarids
 * from the list's CarItem entries, wait for an exact order, count stored rows by a raw selection,
 * and drive the manufacturer picker activity. The tests cover the stored list and the detail tap,
 * pulling down to refetch and up for the stored rest, manufacturer lists and their second page,
 * changing city, and offline loading with a retry button.
 */
package com.lorvalix.hmarket.buy.ui.model;

import static com.lorvalix.hmarket.TestSupport.clickRow;
import static com.lorvalix.hmarket.TestSupport.waitFor;
import static com.lorvalix.hmarket.buy.ui.FindCarResultActivityTest.dragToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.RealTabHost;
import com.lorvalix.hmarket.TestSupport;
import com.lorvalix.hmarket.buy.ui.BuyCarMainActivity;
import com.lorvalix.hmarket.buy.ui.OtherHotCarDialogActivity;
import com.lorvalix.hmarket.common.model.CitySelectedModel;
import com.lorvalix.hmarket.common.ui.CarDetailMainActivity;
import com.lorvalix.hmarket.common.ui.CitySelectedActvity;
import com.lorvalix.hmarket.db.table.CarItem;
import com.lorvalix.hmarket.model.CarModel;
import com.lorvalix.hmarket.net.helper.HTTPUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot-car tab the buy-car main screen opens on (buy city 北京).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class HotCarUiModelTest {

	/** 北京在售 24 辆中关注最多的 20 辆，多者在前（一页） */
	private static final String BEIJING = "[5008, 5003, 5007, 5001, 5006, 5009, 5002, 5114, 5010, 5113, 5112, 5111, "
			+ "5110, 5109, 5004, 5108, 5107, 5106, 5105, 5104]";

	// Rebuilt in setUp. The offline test replaces it with newly built activities part way through.
	private BuyCarMainActivity mActivity;

	@Before
	public void setUp() throws Exception {
		TestSupport.useServer();
		mActivity = Robolectric.buildActivity(BuyCarMainActivity.class).setup().get();
	}

	@After
	public void tearDown() throws Exception {
		// Sets the server property again after each test, because the offline test points it at
		// port 1.
		TestSupport.useServer();
	}

	/** The ucarids the list shows, header and footer left out. */
	private static List<Integer> ucarids(ListView list) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			// Items here are CarItem rows, unlike the CarModel items of the results screen.
			if (item instanceof CarItem) {
				ids.add(((CarItem) item).getInt("ucarid"));
			}
		}
		return ids;
	}

	private ListView hotList(String expected) {
		ListView list = mActivity.findViewById(R.id.hot_car_list);
		waitFor(() -> ucarids(list).toString().equals(expected));
		return list;
	}

	// Counts the stored CarItem rows for a raw selection such as car_table_type=1, closing the
	// cursor.
	private static int rows(String where) {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CarItem.getContentUri(), null,
				where, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	/** Opens the manufacturer picker from the title, taps a row there and hands its answer back. */
	private void pickManufacturer(String name) {
		((TextView) mActivity.findViewById(R.id.action_bar_center_title_txtview)).performClick();
		ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
		OtherHotCarDialogActivity picker = Robolectric.buildActivity(OtherHotCarDialogActivity.class, started.intent)
				.setup().get();
		ListView makers = picker.findViewById(R.id.main_listview_line);
		// The picker counts as loaded once it shows 6 rows. With a null name, row 0 is clicked
		// with its own child view.
		waitFor(() -> makers.getCount() == 6);
		if (name == null) {
			makers.performItemClick(makers.getChildAt(0), 0, makers.getItemIdAtPosition(0));
		} else {
			clickRow(makers, "manufacture_name", name);
		}
		// The picker's result intent is handed back to the main screen as its RESULT_OK answer.
		shadowOf(mActivity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
	}

	@Test
	public void hotCarsOfTheBuyCityAreCachedAndATapOpensTheCar() {
		ListView list = hotList(BEIJING);
		// All 24 on-sale cars are stored as type 1, even though the list shows only the first 20.
		assertEquals(24, rows("car_table_type=1"));
		assertEquals("北京", ((Button) mActivity.findViewById(R.id.action_bar_right_btn)).getText().toString());

		clickRow(list, "ucarid", "5003");
		ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
		assertEquals(CarDetailMainActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(5003, ((CarModel) started.intent.getSerializableExtra("carModel")).getUcarid());
		// The detail screen is started for result with a current_flg of 2.
		assertEquals(2, started.intent.getIntExtra("current_flg", 0));
	}

	@Test
	public void pullingTheListDownFetchesItAgainAndUpShowsTheCachedRest() {
		ListView list = hotList(BEIJING);
		// The stored type-1 rows are deleted first, so the 24 that come back show the pull-down
		// fetched the list again.
		mActivity.getContentResolver().delete(CarItem.getContentUri(), "car_table_type=1", null);
		// The touch goes straight to onTouchEvent, with the finger moving 300 px down from y 100
		// to y 400.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 400, 0));
		waitFor(() -> rows("car_table_type=1") == 24);
		hotList(BEIJING);
		View footer = list.findViewById(R.id.xlistview_footer_content);
		// The footer is visible while only 20 of the 24 cars are shown.
		assertEquals(View.VISIBLE, footer.getVisibility());

		// 在底部上拉：读出缓存的第 21～24 辆，不足一页则收起底部
		dragToEnd(list);
		hotList(BEIJING.replace("]", ", 5005, 5103, 5102, 5101]"));
		assertEquals(View.GONE, footer.getVisibility());
	}

	/** The cursor the list shows. */
	private static Cursor shown(ListView list) {
		// Unwraps the header and footer adapter to reach the CursorAdapter, so the tests can check
		// that a replaced cursor was closed.
		return ((CursorAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getCursor();
	}

	@Test
	public void aManufacturerFromThePickerListsItsCarsUntilTheHotRowIsChosen() {
		Cursor hot = shown(hotList(BEIJING));
		pickManufacturer("广汽丰田");
		// Picking 广汽丰田 shows its four cars and stores them as type 6 with spid 21.
		Cursor maker = shown(hotList("[5007, 5006, 5107, 5106]"));
		TextView title = mActivity.findViewById(R.id.action_bar_center_title_txtview);
		assertEquals("广汽丰田", title.getText().toString());
		assertEquals(4, rows("car_table_type=6 and spid=21"));
		// 换列表时放下旧列表的游标
		assertTrue(hot.isClosed());

		// 首行“热门车源”回到热门列表
		pickManufacturer(null);
		hotList(BEIJING);
		assertEquals("热门车源", title.getText().toString());
		assertTrue(maker.isClosed());
	}

	@Test
	public void aManufacturersNextPageJoinsItsFirstPage() {
		hotList(BEIJING);
		mActivity.findViewById(R.id.action_bar_right_btn).performClick();
		CitySelectedModel shanghai = new CitySelectedModel();
		shanghai.setProId(3);
		shanghai.setProName("上海");
		shanghai.setCityId(301);
		shanghai.setCityName("上海");
		shadowOf(mActivity).receiveResult(shadowOf(mActivity).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().putExtra("CitySelectedModel", shanghai));
		// The 上海 hot list is a full page of 20 in its own order.
		hotList("[5214, 5206, 5219, 5211, 5203, 5216, 5208, 5221, 5213, 5205, 5218, 5210, 5202, 5215, 5207, 5220, "
				+ "5212, 5204, 5217, 5209]");
		// 上海一汽-大众 21 辆：先出一页 20 辆，上拉再取第 2 页，第 1 页留在列表和缓存中
		pickManufacturer("一汽-大众");
		String first = "[5221, 5220, 5219, 5218, 5217, 5216, 5215, 5214, 5213, 5212, 5211, 5210, 5209, 5208, 5207, 5206, "
				+ "5205, 5204, 5203, 5202";
		// After the drag, 5201 is added at the end, and all 21 cars are stored as type 6 with spid
		// 11. The footer hides because the second page was short.
		ListView list = hotList(first + "]");
		dragToEnd(list);
		hotList(first + ", 5201]");
		assertEquals(21, rows("car_table_type=6 and spid=11"));
		assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_content).getVisibility());
	}

	@Test
	public void anotherCityChosenOnTheRightButtonRefetchesTheList() {
		hotList(BEIJING);
		mActivity.findViewById(R.id.action_bar_right_btn).performClick();
		ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
		assertEquals(CitySelectedActvity.class.getName(), started.intent.getComponent().getClassName());
		// The city picker is started with unlimited set to true.
		assertTrue(started.intent.getBooleanExtra("unlimited", false));
		CitySelectedModel guangzhou = new CitySelectedModel();
		guangzhou.setProId(6);
		guangzhou.setProName("广东");
		guangzhou.setCityId(601);
		guangzhou.setCityName("广州");
		shadowOf(mActivity).receiveResult(started.intent, Activity.RESULT_OK,
				new Intent().putExtra("CitySelectedModel", guangzhou));

		assertEquals("广州", ((Button) mActivity.findViewById(R.id.action_bar_right_btn)).getText().toString());
		// 广州 has five cars, fewer than one page.
		hotList("[5015, 5011, 5013, 5012, 5014]");
	}

	@Test
	public void offlineTheCachedCarsShowAndWithoutCacheTheRetryButtonLoadsThem() throws Exception {
		hotList(BEIJING);
		// Pointing requests at port 1 makes them fail, so the newly built activity must show the
		// list from the rows stored by the first load.
		System.setProperty(HTTPUtility.SERVER_PROPERTY, "127.0.0.1:1");
		mActivity = Robolectric.buildActivity(BuyCarMainActivity.class).setup().get();
		hotList(BEIJING);

		// With the type-1 rows deleted and still no server, loading ends with the progress bar
		// hidden and the retry text shown.
		mActivity.getContentResolver().delete(CarItem.getContentUri(), "car_table_type=1", null);
		mActivity = Robolectric.buildActivity(BuyCarMainActivity.class).setup().get();
		View progress = mActivity.findViewById(R.id.loading_pb);
		waitFor(() -> progress.getVisibility() == View.GONE);
		TextView retry = mActivity.findViewById(R.id.loading_tv);
		assertEquals("加载失败，点击刷新", retry.getText().toString());

		// The server property is restored before retry is clicked, so the retry loads the list and
		// hides the loading layout.
		TestSupport.useServer();
		retry.performClick();
		hotList(BEIJING);
		assertEquals(View.GONE, mActivity.findViewById(R.id.loading_layout).getVisibility());
	}
}
