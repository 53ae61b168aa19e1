/*
 * Runs the find-car results screen end to end. setUp builds the buy-car main activity against the
 * local server and switches to the find-car tab. openResults then turns the click on the result
 * bar into a real FindCarResultActivity. Results are compared as ucarid lists read from the list's
 * adapter, and the test idles the main looper until the expected order arrives. The tests cover
 * sorting, paging, a sort chosen while a page is still loading, the car-type filter, and an intent
 * with no search parameters.
 */
package com.lorvalix.hmarket.buy.ui;

import static com.lorvalix.hmarket.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.RealTabHost;
import com.lorvalix.hmarket.TestSupport;
import com.lorvalix.hmarket.buy.ui.model.FindCarUiModel;
import com.lorvalix.hmarket.common.model.BrandSelectedModel;
import com.lorvalix.hmarket.common.ui.CarDetailMainActivity;
import com.lorvalix.hmarket.common.ui.CarTypeActivity;
import com.lorvalix.hmarket.model.CarModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The results screen, opened from the find-car tab's result bar (buy city 北京).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class FindCarResultActivityTest {

	// A fresh main screen is built in setUp for every test. openResults reads the next intent this
	// screen started, so it must run right after the result bar is clicked.
	private BuyCarMainActivity mMain;

	@Before
	public void setUp() throws Exception {
		TestSupport.useServer();
		mMain = Robolectric.buildActivity(BuyCarMainActivity.class).setup().get();
		mMain.findViewById(R.id.tab_find_car_rb).performClick();
	}

	/** Taps the find tab's result bar and opens the screen it asks for. */
	private FindCarResultActivity openResults() {
		mMain.findViewById(R.id.find_car_search_result_layout).performClick();
		Intent intent = shadowOf(mMain).getNextStartedActivity();
		return Robolectric.buildActivity(FindCarResultActivity.class, intent).setup().get();
	}

	// Collects the ucarid of every adapter item that is a CarModel. Footer items, and the null
	// that a footer may return, are skipped, so only cars enter the list.
	private static List<Integer> ucarids(ListView list) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof CarModel) {
				ids.add(((CarModel) item).getUcarid());
			}
		}
		return ids;
	}

	// Blocks until the list shows exactly this order. The comparison is on the toString form, so
	// both the ids and their order must match, for example "[5001, 5112, 5101]".
	private static ListView results(Activity activity, String expected) {
		ListView list = activity.findViewById(R.id.hot_car_list);
		waitFor(() -> ucarids(list).toString().equals(expected));
		return list;
	}

	/** Drags the list up with a finger until its end is in view, and a little further. */
	public static void dragToEnd(ListView list) {
		// The drag starts 10 px above the list's bottom edge and moves up 100 px per step. The y >
		// -9999 bound ends the loop if the last row never comes into view.
		int y = list.getHeight() - 10;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		do {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y -= 100, 0));
		} while (list.getLastVisiblePosition() < list.getCount() - 1 && y > -9999);
		// Once the last row is visible, the finger moves 200 px further before ACTION_UP. The
		// tests use this drag to ask for the next page.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y -= 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
	}

	@Test
	public void theListIsNewestFirstTheOrderDialogResortsItAndATapOpensTheCar() {
		FindCarResultActivity activity = openResults();
		// 新车源 5101…5114 发布得比原有 10 辆早，编号越大越新
		ListView list = results(activity, "[5002, 5008, 5001, 5007, 5006, 5010, 5004, 5003, 5009, 5005, 5114, 5113, 5112, "
				+ "5111, 5110, 5109, 5108, 5107, 5106, 5105]");
		// The footer is looked up through the list, so it is expected to be attached to the list
		// as a footer view.
		View footer = list.findViewById(R.id.load_more_footer);
		assertEquals(View.VISIBLE, footer.getVisibility());
		// 滑到底部取第 2 页，不足一页则不再加载
		dragToEnd(list);
		// The total of 24 is the first page of 20 plus the 4 cars of page 2, which are checked
		// next as the last four entries.
		waitFor(() -> ucarids(list).size() == 24);
		assertEquals("[5104, 5103, 5102, 5101]", ucarids(list).subList(20, 24).toString());
		assertEquals(View.GONE, footer.getVisibility());
		Button left = activity.findViewById(R.id.action_bar_left_btn_01);
		assertEquals("最新发布", left.getText().toString());
		// With no serial chosen, the car-type button on the right stays hidden. In the serial test
		// below, the right-side buttons do show.
		assertEquals(View.GONE, activity.findViewById(R.id.action_bar_right_btn_left).getVisibility());

		activity.findViewById(R.id.action_bar_right_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog marks the current order by adding (当前) to its entry. Entry 2, clicked next,
		// is the price order the left button then shows.
		assertEquals("最新发布(当前)", dialog.getListView().getAdapter().getItem(0));
		shadowOf(dialog).clickOnItem(2);
		// Re-sorting replaces the list with a new first page of 20 rather than adding to it, so
		// the footer comes back.
		results(activity, "[5005, 5101, 5010, 5114, 5110, 5004, 5001, 5106, 5102, 5002, 5111, 5006, 5107, 5003, 5103, "
				+ "5009, 5112, 5007, 5108, 5104]");
		assertEquals(View.VISIBLE, footer.getVisibility());
		assertEquals("价格由低到高", left.getText().toString());

		// Position 3 in the price order is 5114, and the detail intent must carry that car as
		// carModel.
		list.performItemClick(null, 3, list.getItemIdAtPosition(3));
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(CarDetailMainActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(5114, ((CarModel) detail.getSerializableExtra("carModel")).getUcarid());
	}

	@Test
	public void anOrderChosenWhileTheNextPageLoadsListsOnlyTheNewOrder() {
		FindCarResultActivity activity = openResults();
		ListView list = activity.findViewById(R.id.hot_car_list);
		// The test waits for the first page only, then starts page 2 and changes the order before
		// the looper idles again. Page 2's answer is therefore delivered after the new order was
		// chosen.
		waitFor(() -> ucarids(list).size() == 20);
		// 第 2 页尚未返回时改按价格排序：旧页不得混入新列表
		dragToEnd(list);
		activity.findViewById(R.id.action_bar_right_btn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		// The expected list holds exactly 20 price-ordered ids. Any late entry from the old
		// order's page 2 would lengthen it or change the order.
		results(activity, "[5005, 5101, 5010, 5114, 5110, 5004, 5001, 5106, 5102, 5002, 5111, 5006, 5107, 5003, 5103, "
				+ "5009, 5112, 5007, 5108, 5104]");
		assertEquals(View.VISIBLE, list.findViewById(R.id.load_more_footer).getVisibility());
	}

	@Test
	public void withASerialTheCarTypeButtonFiltersAndUnlimitedLiftsTheFilter() {
		// The serial is first chosen on the main screen. The brand row is clicked, and a
		// BrandSelectedModel is sent back through receiveResult, so the result bar's intent
		// carries serial 101.
		Intent brandPicker = new Intent();
		BrandSelectedModel serial = new BrandSelectedModel();
		serial.setSerialsId(101);
		serial.setSerialsNmae("速腾");
		((ListView) mMain.findViewById(R.id.main_listview_line)).performItemClick(null, FindCarUiModel.BRAND_POS, 0);
		shadowOf(mMain).receiveResult(shadowOf(mMain).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				brandPicker.putExtra("brand_selected_model", serial));
		FindCarResultActivity activity = openResults();
		// Serial 101 alone narrows the list to these six cars.
		results(activity, "[5002, 5001, 5113, 5112, 5102, 5101]");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.action_bar_right_btn_right).getVisibility());

		activity.findViewById(R.id.action_bar_right_btn_left).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(CarTypeActivity.class.getName(), started.intent.getComponent().getClassName());
		// The car-type picker gets the serial id and the name from the results screen.
		assertEquals(101, started.intent.getIntExtra("car_serials_id", 0));
		assertEquals("速腾", started.intent.getStringExtra("searchparameters_brandname"));
		// Returning car_type_id 1011 narrows the list to three cars. Answering the same request
		// with 0 brings back the six, so 0 removes the type filter.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("car_type_id", 1011));
		results(activity, "[5001, 5112, 5101]");
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("car_type_id", 0));
		results(activity, "[5002, 5001, 5113, 5112, 5102, 5101]");
	}

	@Test
	public void withoutSearchParametersTheScreenCloses() {
		// The intent has only a component and no extras, and the screen must be finishing once
		// setup completes.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindCarResultActivity.class);
		assertTrue(Robolectric.buildActivity(FindCarResultActivity.class, intent).setup().get().isFinishing());
	}
}
