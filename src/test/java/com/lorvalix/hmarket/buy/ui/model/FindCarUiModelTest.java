/*
 * Checks the find-car tab of the buy-car main screen, where condition rows narrow the on-sale
 * count shown on the result bar. setUp opens the tab and waits for the full count of 24. The
 * helpers read the value a row shows, pick an entry from the layer list a row opens, or tap a row
 * that starts a picker for result. The tests cover layer conditions, the brand and city pickers,
 * the handoff to the results screen, and keyword search with paging, replacement and cancelling.
 */
package com.lorvalix.hmarket.buy.ui.model;

import static com.lorvalix.hmarket.TestSupport.waitFor;
import static com.lorvalix.hmarket.buy.ui.FindCarResultActivityTest.dragToEnd;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.RealTabHost;
import com.lorvalix.hmarket.TestSupport;
import com.lorvalix.hmarket.buy.ui.BuyCarMainActivity;
import com.lorvalix.hmarket.buy.ui.FindCarResultActivity;
import com.lorvalix.hmarket.common.model.BrandSelectedModel;
import com.lorvalix.hmarket.common.model.CitySelectedModel;
import com.lorvalix.hmarket.common.ui.BrandSelectedActivity;
import com.lorvalix.hmarket.common.ui.CarDetailMainActivity;
import com.lorvalix.hmarket.model.CarModel;
import com.lorvalix.hmarket.net.model.SearchParametersModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The find-car tab of the buy-car main screen (buy city 北京, 24 cars on sale).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class FindCarUiModelTest {

	private BuyCarMainActivity mActivity;
	// These are the condition rows, addressed through the FindCarUiModel *_POS position constants.
	private ListView mRows;

	@Before
	public void setUp() throws Exception {
		TestSupport.useServer();
		mActivity = Robolectric.buildActivity(BuyCarMainActivity.class).setup().get();
		mActivity.findViewById(R.id.tab_find_car_rb).performClick();
		mRows = mActivity.findViewById(R.id.main_listview_line);
		// Waiting here means every test starts from the loaded total of 24.
		count(24);
	}

	/** Waits until the result bar shows the count. */
	private void count(int n) {
		TextView result = mActivity.findViewById(R.id.find_car_search_result_tv);
		// The whole text is matched, so a stale count left from an earlier condition never passes.
		// For n = 6 the text must read 查看结果（共6辆）.
		waitFor(() -> result.getText().toString().equals("查看结果（共" + n + "辆）"));
	}

	/** The value a condition row shows. */
	private String value(int row) {
		// A new row view is built from the adapter rather than read from a visible child, so the
		// row need not be on screen.
		View view = mRows.getAdapter().getView(row, null, mRows);
		return ((TextView) view.findViewById(R.id.find_car_query_value)).getText().toString();
	}

	/** Taps a condition row and then an entry of the layer it opens. */
	private void choose(int row, int entry) {
		// The row number is also passed as the item id. The layer list the row opens is looked up
		// right after the click.
		mRows.performItemClick(null, row, row);
		ListView layer = mActivity.findViewById(R.id.main_listview);
		layer.performItemClick(null, entry, layer.getItemIdAtPosition(entry));
	}

	// Used for rows that start a separate picker activity for result instead of opening a layer.
	private ShadowActivity.IntentForResult tapRow(int row) {
		mRows.performItemClick(null, row, row);
		return shadowOf(mActivity).getNextStartedActivityForResult();
	}

	@Test
	public void layerRowsNarrowTheCountUnlimitedLiftsOneAndClearLiftsAll() {
		// Price entry 5 (12-18万) leaves 6 cars. Adding a manual gearbox leaves 0. Setting price
		// back to entry 0 (不限) leaves 9 manual cars, and mileage entry 2 then brings the count to
		// 0 again.
		choose(FindCarUiModel.PRICE_POS, 5);
		assertEquals("12-18万", value(FindCarUiModel.PRICE_POS));
		count(6);
		choose(FindCarUiModel.GEARBOX_POS, 1);
		assertEquals("手动", value(FindCarUiModel.GEARBOX_POS));
		count(0);
		choose(FindCarUiModel.PRICE_POS, 0);
		assertEquals("不限", value(FindCarUiModel.PRICE_POS));
		count(9);
		choose(FindCarUiModel.MI_POS, 2);
		count(0);
		// Entries are chosen by position, so these counts depend on the order of each layer's
		// entries.
		choose(FindCarUiModel.SOURCE_POS, 1);
		choose(FindCarUiModel.GEARBOX_POS, 2);
		choose(FindCarUiModel.MI_POS, 4);
		count(4);

		// The right action-bar button resets every condition to 不限 but keeps the area at the buy
		// city 北京.
		mActivity.findViewById(R.id.action_bar_right_btn).performClick();
		count(24);
		assertEquals("不限", value(FindCarUiModel.GEARBOX_POS));
		assertEquals("北京", value(FindCarUiModel.AREA_POS));
	}

	@Test
	public void brandFromThePickerNarrowsAndTheResultBarOpensTheResults() {
		ShadowActivity.IntentForResult started = tapRow(FindCarUiModel.BRAND_POS);
		assertEquals(BrandSelectedActivity.class.getName(), started.intent.getComponent().getClassName());
		// The brand picker must be started with a request_id of 1.
		assertEquals(1, started.intent.getIntExtra("request_id", 0));
		BrandSelectedModel brand = new BrandSelectedModel();
		brand.setBrandId(1);
		brand.setBrandName("大众");
		shadowOf(mActivity).receiveResult(started.intent, Activity.RESULT_OK,
				new Intent().putExtra("brand_selected_model", brand));
		assertEquals("大众", value(FindCarUiModel.BRAND_POS));
		// Brand 大众 alone leaves 13 cars. Adding serial 101 速腾 to the same model makes the row show
		// the serial name and leaves 6.
		count(13);

		brand.setSerialsId(101);
		brand.setSerialsNmae("速腾");
		shadowOf(mActivity).receiveResult(tapRow(FindCarUiModel.BRAND_POS).intent, Activity.RESULT_OK,
				new Intent().putExtra("brand_selected_model", brand));
		assertEquals("速腾", value(FindCarUiModel.BRAND_POS));
		count(6);

		mActivity.findViewById(R.id.find_car_search_result_layout).performClick();
		Intent results = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(FindCarResultActivity.class.getName(), results.getComponent().getClassName());
		assertEquals("速腾", results.getStringExtra(FindCarUiModel.SEARCHPARAMETERS_BRANDNAME));
		SearchParametersModel params = (SearchParametersModel) results.getSerializableExtra(FindCarUiModel.SEARCHPARAMETERS);
		// The serial reaches the search parameters as sid 101 with no mbrand entry, so a chosen
		// serial is sent in place of the brand.
		assertEquals("101", params.getParams().get("sid"));
		assertEquals(null, params.getParams().get("mbrand"));
	}

	@Test
	public void areaFromTheCityPickerChangesTheCityAndTheCount() {
		ShadowActivity.IntentForResult started = tapRow(FindCarUiModel.AREA_POS);
		CitySelectedModel guangzhou = new CitySelectedModel();
		guangzhou.setProId(6);
		guangzhou.setProName("广东");
		guangzhou.setCityId(601);
		guangzhou.setCityName("广州");
		// The city comes back in the CitySelectedModel extra. The row then shows the city name,
		// and the count becomes 5.
		shadowOf(mActivity).receiveResult(started.intent, Activity.RESULT_OK,
				new Intent().putExtra("CitySelectedModel", guangzhou));
		assertEquals("广州", value(FindCarUiModel.AREA_POS));
		count(5);
	}

	@Test
	public void aKeywordListsItsCarsAndATapOpensOne() {
		TextView keyword = mActivity.findViewById(R.id.car_search_search_text);
		// A touch on the keyword field switches to search mode, which turns the right action-bar
		// button into 取消.
		keyword.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals("取消", ((TextView) mActivity.findViewById(R.id.action_bar_right_btn)).getText().toString());
		mActivity.findViewById(R.id.car_search_btn).performClick();
		// A search with empty text must show the prompt toast.
		assertEquals("请输入关键字！", ShadowToast.getTextOfLatestToast());

		keyword.setText("宝马");
		mActivity.findViewById(R.id.car_search_btn).performClick();
		ListView found = mActivity.findViewById(R.id.car_search_keyword_list);
		TextView total = mActivity.findViewById(R.id.car_search_keyword_result_count);
		// The list becomes visible when the answer arrives. It also counts its footer row, so the
		// 4 cars make 5 entries, as the next test checks.
		waitFor(() -> found.getVisibility() == View.VISIBLE && total.getText().toString().equals("共找到4辆车"));
		assertEquals(5008, ((CarModel) found.getItemAtPosition(0)).getUcarid());

		// Position 1 in the 宝马 results is 5009.
		found.performItemClick(null, 1, found.getItemIdAtPosition(1));
		Intent detail = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(CarDetailMainActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(5009, ((CarModel) detail.getSerializableExtra("carModel")).getUcarid());
		View footer = found.findViewById(R.id.load_more_footer);
		assertEquals(View.GONE, footer.getVisibility());

		// “款”见于每个车款名：24 辆，先出一页 20 辆，滑到底部再取 4 辆
		keyword.setText("款");
		mActivity.findViewById(R.id.car_search_btn).performClick();
		// The 21 entries are the first page of 20 cars plus the footer. After the drag, 25 entries
		// hold all 24 cars plus the footer, with 5101 last at position 23.
		waitFor(() -> total.getText().toString().equals("共找到24辆车") && found.getCount() == 21);
		assertEquals(View.VISIBLE, footer.getVisibility());
		dragToEnd(found);
		waitFor(() -> found.getCount() == 25);
		assertEquals(5101, ((CarModel) found.getItemAtPosition(23)).getUcarid());
		assertEquals(View.GONE, footer.getVisibility());

		// 取消回到条件列表
		mActivity.findViewById(R.id.action_bar_right_btn).performClick();
		// Cancelling shows the condition rows again and hides the keyword list.
		assertEquals(View.VISIBLE, mRows.getVisibility());
		assertEquals(View.GONE, found.getVisibility());
	}

	@Test
	public void aKeywordSearchReplacedOrCancelledMidwayDropsItsLateAnswer() {
		TextView keyword = mActivity.findViewById(R.id.car_search_search_text);
		ListView found = mActivity.findViewById(R.id.car_search_keyword_list);
		TextView total = mActivity.findViewById(R.id.car_search_keyword_result_count);
		keyword.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		keyword.setText("款");
		mActivity.findViewById(R.id.car_search_btn).performClick();
		waitFor(() -> total.getText().toString().equals("共找到24辆车") && found.getCount() == 21);
		// 第 2 页尚未返回时换关键字：旧页不得混入新结果
		dragToEnd(found);
		// The keyword is replaced before the looper idles again, so page 2 of the 款 search is
		// delivered after the 宝马 search has started.
		keyword.setText("宝马");
		mActivity.findViewById(R.id.car_search_btn).performClick();
		waitFor(() -> total.getText().toString().equals("共找到4辆车") && found.getVisibility() == View.VISIBLE);
		// 5 entries are the 4 宝马 cars plus the footer. Any 款 row from the late page would raise
		// this number.
		assertEquals(5, found.getCount());
		assertEquals(5008, ((CarModel) found.getItemAtPosition(0)).getUcarid());

		// 搜索中途取消，结果在条件页返回后，仍可再搜
		keyword.setText("款");
		mActivity.findViewById(R.id.car_search_btn).performClick();
		// Cancel comes straight after the search starts, before the looper delivers its answer.
		mActivity.findViewById(R.id.action_bar_right_btn).performClick();
		// Waiting here for count 6 lets the late answer arrive while the condition rows are shown,
		// and the keyword list must stay hidden.
		choose(FindCarUiModel.PRICE_POS, 5);
		count(6);
		assertEquals(View.GONE, found.getVisibility());
		// Search mode is entered again, and a new 本田 search must still complete with 3 cars.
		keyword.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		keyword.setText("本田");
		mActivity.findViewById(R.id.car_search_btn).performClick();
		waitFor(() -> total.getText().toString().equals("共找到3辆车") && found.getVisibility() == View.VISIBLE);
	}
}
