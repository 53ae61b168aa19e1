/*
 * Starts the change-car main screen in setUp and drives its tab bar, which switches a pager
 * between three pages. The tests cover page switching, the brand and serial lists, and the
 * favourites and my-applications lists read from local NewsItem and ManufacturerItem rows. They
 * also cover the hot and latest news lists, which show ChangeNewCarItem rows filled from the
 * server for the current city. The screen watches the news table with a content observer, so a row
 * change shows up in the list, and destroying a screen must remove its observer.
 */
package com.lorvalix.hmarket.chanagecar.ui;

import static com.lorvalix.hmarket.TestSupport.clickRow;
import static com.lorvalix.hmarket.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.RealTabHost;
import com.lorvalix.hmarket.TestSupport;
import com.lorvalix.hmarket.common.model.BrandSelectedModel;
import com.lorvalix.hmarket.common.model.CitySelectedModel;
import com.lorvalix.hmarket.common.ui.CitySelectedActvity;
import com.lorvalix.hmarket.db.table.ChangeNewCarItem;
import com.lorvalix.hmarket.db.table.ManufacturerItem;
import com.lorvalix.hmarket.db.table.NewsItem;
import com.lorvalix.hmarket.model.NewsModel;
import com.lorvalix.hmarket.widget.ForbidDragViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The change-car main screen and its first tab, the trade-in news (default city 北京).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class ChangeCarMainActivityTest {

	// Built fresh for each test in setUp, after the server is configured.
	private ChangeCarMainActivity mActivity;

	@Before
	public void setUp() throws Exception {
		TestSupport.useServer();
		mActivity = Robolectric.buildActivity(ChangeCarMainActivity.class).setup().get();
	}

	private ListView list(int id) {
		ListView list = mActivity.findViewById(id);
		// Waits for more than two rows, since the list also holds rows that are not news, which
		// titles() skips.
		waitFor(() -> list.getCount() > 2);
		return list;
	}

	/** The titles shown, header and footer rows left out. */
	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			// Only ChangeNewCarItem rows are news; any other item fails the instanceof check and
			// is skipped.
			if (item instanceof ChangeNewCarItem) {
				titles.add(((ChangeNewCarItem) item).getString("title"));
			}
		}
		return titles;
	}

	/** A tab button of the main screen (the news page has buttons with the same ids). */
	private void mainTab(int id) {
		// Searches from child 1 of the pager's parent, so the lookup stays in the main tab bar and
		// cannot reach the news page's buttons that share these ids.
		ViewGroup root = (ViewGroup) mActivity.findViewById(R.id.tabpager).getParent();
		root.getChildAt(1).findViewById(id).performClick();
	}

	private void addNews(int type, int newsId, String title) {
		NewsModel news = new NewsModel();
		news.setNewsId(newsId);
		news.setCarSerialsId(202);
		news.setCarSerailsName("汉兰达");
		news.setTitle(title, false);
		// Stored as a NewsItem of the given type: type 0 rows show under favourites, type 1 rows
		// under my applications.
		mActivity.getContentResolver().insert(NewsItem.getContentUri(),
				new NewsItem(mActivity, news, type).getAllValues(false, true));
	}

	private static int count(Uri uri) {
		// Counts every row of the table; the cursor is closed here because only the count is
		// needed.
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
		int count = c.getCount();
		c.close();
		return count;
	}

	private static ListView laidOut(ListView list) {
		// A ListView has no child views until it is measured and laid out; this 480 by 800 pass
		// lets getChildAt(0) return the first row.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list;
	}

	@Test
	public void tabsShowTheirPages() {
		ForbidDragViewPager pager = mActivity.findViewById(R.id.tabpager);
		// My-privilege selects page 2 and collect selects page 1, and the left action-bar label
		// follows the page.
		mainTab(R.id.tab_my_privilege_rb);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(mActivity.getString(R.string.my_apply),
				((Button) mActivity.findViewById(R.id.action_bar_left_btn_01)).getText().toString());
		mainTab(R.id.tab_collect_rb);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(mActivity.getString(R.string.mycollect),
				((Button) mActivity.findViewById(R.id.action_bar_left_btn_01)).getText().toString());
		mainTab(R.id.tab_change_car);
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void theBrandPageOpensTheTradeInPageOfASerial() {
		((RadioButton) mActivity.findViewById(R.id.tab_collect_rb)).performClick();
		ListView brands = mActivity.findViewById(R.id.brand_selected_list);
		// The brand list comes from the server, so the test waits for its adapter.
		waitFor(() -> brands.getAdapter() != null);
		// Picking a master brand loads its serials into main_listview, which is waited for before
		// a serial is picked.
		clickRow(brands, "master_brand_name", "大众");
		ListView serials = mActivity.findViewById(R.id.main_listview);
		waitFor(() -> serials.getAdapter() != null && serials.getCount() > 0);
		clickRow(serials, "car_serials_name", "速腾");

		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(ChangeCarActivity.class.getName(), intent.getComponent().getClassName());
		// The trade-in page receives serial 101 inside a BrandSelectedModel.
		assertEquals(101, ((BrandSelectedModel) intent.getSerializableExtra("brand_selected_model")).getSerialsId());
	}

	@Test
	public void favouriteNewsAreListedAndOpenTheNews() {
		mainTab(R.id.tab_collect_rb);
		// Type 0 is a favourite and type 1 an application, so only the first appears in this list.
		addNews(0, 305, "汉兰达置换补贴加码");
		addNews(1, 304, "凯美瑞置换月开始");
		ListView list = mActivity.findViewById(R.id.main_listview_line);
		waitFor(() -> list.getCount() == 1);
		assertEquals("汉兰达置换补贴加码", ((NewsItem) list.getAdapter().getItem(0)).getString("title"));
		list.performItemClick(null, 0, list.getItemIdAtPosition(0));
		// Opening a favourite passes its news id 305.
		assertEquals(305, shadowOf(mActivity).getNextStartedActivity().getIntExtra("news_info_id", 0));
	}

	@Test
	public void myApplicationsListBothKindsAndEditModeDeletes() {
		// One application of each kind: a dealer news row of type 1 and a manufacturer row with
		// dealer 81.
		addNews(1, 304, "凯美瑞置换月开始");
		ContentValues offer = new ContentValues();
		offer.put("vendor_id", 81);
		offer.put("car_serials_name", "速腾");
		mActivity.getContentResolver().insert(ManufacturerItem.getContentUri(), offer);
		mainTab(R.id.tab_my_privilege_rb);

		ListView dealers = mActivity.findViewById(R.id.main_listview);
		waitFor(() -> dealers.getCount() == 1);
		// The dealer tab lists the type 1 news; opening it passes id 304 and the serial name.
		dealers.performItemClick(null, 0, dealers.getItemIdAtPosition(0));
		Intent news = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(304, news.getIntExtra("news_info_id", 0));
		assertEquals("汉兰达", news.getStringExtra("car_serails_name"));

		TabHost tabs = mActivity.findViewById(R.id.tabhost);
		// The inner tab host's second tab lists manufacturer rows, and its count is asserted
		// without waiting.
		tabs.getTabWidget().getChildTabViewAt(1).performClick();
		ListView offers = mActivity.findViewById(R.id.main_listview_line);
		assertEquals(1, offers.getCount());
		offers.performItemClick(null, 0, offers.getItemIdAtPosition(0));
		Intent privilege = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(PrivilegeManufacturerActivity.class.getName(), privilege.getComponent().getClassName());
		assertEquals(81, privilege.getIntExtra("vendor_id", 0));

		// The right action-bar button turns on edit mode, which shows a delete area on each row.
		mActivity.findViewById(R.id.action_bar_right_btn).performClick();
		View delete = laidOut(offers).getChildAt(0).findViewById(R.id.delete_layout);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		waitFor(() -> offers.getCount() == 0);
		// Deleting the offer row leaves the dealer-news application untouched.
		assertEquals(0, count(ManufacturerItem.getContentUri()));
		assertEquals(1, count(NewsItem.getContentUri()));
	}

	@Test
	public void hotAndLatestNewsOfTheCityAreShownAndTapOpensTheNews() {
		// Hot and latest lists hold the same four news, in different orders given by the server.
		assertEquals("[汉兰达置换补贴加码, 速腾置换享同品牌补贴, 迈腾以旧换新优惠, 凯美瑞置换月开始]",
				titles(list(R.id.change_car_hot_listview)).toString());
		((RadioButton) mActivity.findViewById(R.id.tab_find_car_rb)).performClick();
		ListView latest = list(R.id.change_car_lastest_listview);
		assertEquals("[汉兰达置换补贴加码, 凯美瑞置换月开始, 迈腾以旧换新优惠, 速腾置换享同品牌补贴]", titles(latest).toString());

		// The latest list opens NewsInfoActivity with the news id, serial id and serial name.
		clickRow(latest, "title", "迈腾以旧换新优惠");
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(NewsInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(302, intent.getIntExtra("news_info_id", 0));
		assertEquals(102, intent.getIntExtra("car_serials_id", 0));
		assertEquals("迈腾", intent.getStringExtra("car_serails_name"));
	}

	@Test
	public void pullingTheListFetchesItAgain() {
		ListView hot = list(R.id.change_car_hot_listview);
		// Deleting the rows with statue 1 empties the hot list, which follows the table through
		// its observer.
		mActivity.getContentResolver().delete(ChangeNewCarItem.getContentUri(), "statue=1", null);
		waitFor(() -> titles(hot).isEmpty());
		// A press, a 300-pixel downward drag and a release form the pull gesture; the refetch
		// refills all four rows.
		hot.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		hot.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 400, 0));
		hot.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 400, 0));
		waitFor(() -> titles(hot).size() == 4);
	}

	@Test
	public void closingTheScreenStopsWatchingTheNewsRows() {
		list(R.id.change_car_hot_listview);
		// Observers on the news table before a second screen exists.
		int before = shadowOf(mActivity.getContentResolver()).getContentObservers(ChangeNewCarItem.getContentUri()).size();
		ActivityController<ChangeCarMainActivity> second = Robolectric.buildActivity(ChangeCarMainActivity.class).setup();
		ListView hot = second.get().findViewById(R.id.change_car_hot_listview);
		waitFor(() -> titles(hot).size() == 4);
		// Destroying the second screen must unregister its observer, bringing the count back to
		// its earlier value.
		second.destroy();
		assertEquals(before, shadowOf(mActivity.getContentResolver()).getContentObservers(ChangeNewCarItem.getContentUri()).size());
	}

	@Test
	public void anotherCityRefetchesBothLists() {
		list(R.id.change_car_hot_listview);
		mActivity.findViewById(R.id.action_bar_right_btn).performClick();
		// The city button opens CitySelectedActvity for a result.
		ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
		assertEquals(CitySelectedActvity.class.getName(), started.intent.getComponent().getClassName());
		CitySelectedModel guangzhou = new CitySelectedModel();
		guangzhou.setCityId(601);
		guangzhou.setCityName("广州");
		shadowOf(mActivity).receiveResult(started.intent, Activity.RESULT_OK,
				new Intent().putExtra("CitySelectedModel", guangzhou));

		assertEquals("广州", ((Button) mActivity.findViewById(R.id.action_bar_right_btn)).getText().toString());
		ListView hot = mActivity.findViewById(R.id.change_car_hot_listview);
		// For city 601 the hot list refetches to three news, in server order.
		waitFor(() -> titles(hot).toString().equals("[3系置换礼遇, 雅阁置换享补贴, 广州速腾置换补贴]"));
		((RadioButton) mActivity.findViewById(R.id.tab_find_car_rb)).performClick();
		ListView latest = mActivity.findViewById(R.id.change_car_lastest_listview);
		// The latest list is refetched too, in its own order.
		waitFor(() -> titles(latest).toString().equals("[3系置换礼遇, 广州速腾置换补贴, 雅阁置换享补贴]"));
	}
}
