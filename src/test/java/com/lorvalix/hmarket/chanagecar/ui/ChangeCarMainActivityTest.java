package com.lorvalix.hmarket.chanagecar.ui;

import static com.lorvalix.hmarket.TestSupport.clickRow;
import static com.lorvalix.hmarket.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.RealTabHost;
import com.lorvalix.hmarket.TestSupport;
import com.lorvalix.hmarket.common.model.CitySelectedModel;
import com.lorvalix.hmarket.common.ui.CitySelectedActvity;
import com.lorvalix.hmarket.db.table.ChangeNewCarItem;
import com.lorvalix.hmarket.widget.ForbidDragViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

	private ChangeCarMainActivity mActivity;

	@Before
	public void setUp() throws Exception {
		TestSupport.useServer();
		mActivity = Robolectric.buildActivity(ChangeCarMainActivity.class).setup().get();
	}

	private ListView list(int id) {
		ListView list = mActivity.findViewById(id);
		waitFor(() -> list.getCount() > 2);
		return list;
	}

	/** The titles shown, header and footer rows left out. */
	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof ChangeNewCarItem) {
				titles.add(((ChangeNewCarItem) item).getString("title"));
			}
		}
		return titles;
	}

	@Test
	public void tabsShowTheirPages() {
		ForbidDragViewPager pager = mActivity.findViewById(R.id.tabpager);
		((RadioButton) mActivity.findViewById(R.id.tab_my_privilege_rb)).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(mActivity.getString(R.string.my_apply),
				((Button) mActivity.findViewById(R.id.action_bar_left_btn_01)).getText().toString());
		((RadioButton) mActivity.findViewById(R.id.tab_collect_rb)).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(mActivity.getString(R.string.mycollect),
				((Button) mActivity.findViewById(R.id.action_bar_left_btn_01)).getText().toString());
	}

	@Test
	public void hotAndLatestNewsOfTheCityAreShownAndTapOpensTheNews() {
		assertEquals("[汉兰达置换补贴加码, 速腾置换享同品牌补贴, 迈腾以旧换新优惠, 凯美瑞置换月开始]",
				titles(list(R.id.change_car_hot_listview)).toString());
		((RadioButton) mActivity.findViewById(R.id.tab_find_car_rb)).performClick();
		ListView latest = list(R.id.change_car_lastest_listview);
		assertEquals("[汉兰达置换补贴加码, 凯美瑞置换月开始, 迈腾以旧换新优惠, 速腾置换享同品牌补贴]", titles(latest).toString());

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
		mActivity.getContentResolver().delete(ChangeNewCarItem.getContentUri(), "statue=1", null);
		waitFor(() -> titles(hot).isEmpty());
		hot.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		hot.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 400, 0));
		hot.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 400, 0));
		waitFor(() -> titles(hot).size() == 4);
	}

	@Test
	public void anotherCityRefetchesBothLists() {
		list(R.id.change_car_hot_listview);
		mActivity.findViewById(R.id.action_bar_right_btn).performClick();
		ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
		assertEquals(CitySelectedActvity.class.getName(), started.intent.getComponent().getClassName());
		CitySelectedModel guangzhou = new CitySelectedModel();
		guangzhou.setCityId(601);
		guangzhou.setCityName("广州");
		shadowOf(mActivity).receiveResult(started.intent, Activity.RESULT_OK,
				new Intent().putExtra("CitySelectedModel", guangzhou));

		assertEquals("广州", ((Button) mActivity.findViewById(R.id.action_bar_right_btn)).getText().toString());
		ListView hot = mActivity.findViewById(R.id.change_car_hot_listview);
		waitFor(() -> titles(hot).toString().equals("[3系置换礼遇, 雅阁置换享补贴, 广州速腾置换补贴]"));
		((RadioButton) mActivity.findViewById(R.id.tab_find_car_rb)).performClick();
		ListView latest = mActivity.findViewById(R.id.change_car_lastest_listview);
		waitFor(() -> titles(latest).toString().equals("[3系置换礼遇, 广州速腾置换补贴, 雅阁置换享补贴]"));
	}
}
