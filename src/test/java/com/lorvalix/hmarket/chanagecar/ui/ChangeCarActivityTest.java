/*
 * Opens the trade-in page of one serial the way the brand page does, with a BrandSelectedModel
 * extra. It checks what the page loads from the configured server: the manufacturer offer with its
 * price range, and the serial's dealer news. Loading is asynchronous, so each check first waits
 * for the scroll view or the news adapter. The remaining tests follow the page's exits: a news
 * row, the apply button, the city button, the retry text after a failed load, and a missing
 * serial.
 */
package com.lorvalix.hmarket.chanagecar.ui;

import static com.lorvalix.hmarket.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TestSupport;
import com.lorvalix.hmarket.common.model.BrandSelectedModel;
import com.lorvalix.hmarket.common.model.CitySelectedModel;
import com.lorvalix.hmarket.model.ExchangeModel;
import com.lorvalix.hmarket.model.NewsModel;
import com.lorvalix.hmarket.net.helper.HTTPUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The trade-in page of one serial, opened as the brand page opens it (default city 北京).
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeCarActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.useServer();
	}

	private static ChangeCarActivity open(int serialId, String name) {
		BrandSelectedModel model = new BrandSelectedModel();
		model.setSerialsId(serialId);
		model.setSerialsNmae(name);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeCarActivity.class)
				.putExtra("brand_selected_model", model);
		// setup() brings the page to resumed, which starts its fetch; callers must wait before
		// reading loaded views.
		return Robolectric.buildActivity(ChangeCarActivity.class, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The dealer news titles once loaded. */
	private static String news(Activity activity) {
		// The adapter is set only once the news fetch has been answered; each row is cast to
		// NewsModel.
		ListView list = activity.findViewById(R.id.main_listview_line);
		waitFor(() -> list.getAdapter() != null);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			// Titles are joined with a trailing semicolon, so two rows give "A;B;".
			titles.append(((NewsModel) list.getItemAtPosition(i)).getTitle()).append(';');
		}
		return titles.toString();
	}

	@Test
	public void offersPriceAndDealerNewsOfTheSerialAndItsWaysOn() {
		ChangeCarActivity activity = open(101, "速腾");
		// The scroll view turns visible once the offer has loaded.
		waitFor(() -> activity.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
		assertEquals("速腾厂商置换补贴", text(activity, R.id.change_car_manufacturer_title));
		assertEquals("同品牌置换补贴5000元", text(activity, R.id.change_car_same_brand_privilege));
		assertEquals("非同品牌置换补贴3000元", text(activity, R.id.change_car_diff_brand_privilege));
		// The price strings 13.18 and 18.58 are each shown with the 万 suffix, joined by a spaced
		// dash.
		assertEquals("13.18万 - 18.58万", text(activity, R.id.change_car_manufacturer_price));
		assertEquals("速腾置换享同品牌补贴;京宝汽车城速腾到店实拍;", news(activity));

		ListView list = activity.findViewById(R.id.main_listview_line);
		// Row 1 is news 303; opening it passes that id along with the page's serial 101.
		list.performItemClick(null, 1, list.getItemIdAtPosition(1));
		Intent newsIntent = shadowOf(activity).getNextStartedActivity();
		assertEquals(303, newsIntent.getIntExtra("news_info_id", 0));
		assertEquals(101, newsIntent.getIntExtra("car_serials_id", 0));

		activity.findViewById(R.id.change_car_apply).performClick();
		Intent apply = shadowOf(activity).getNextStartedActivity();
		assertEquals(ApplyActivity.class.getName(), apply.getComponent().getClassName());
		// The apply Intent carries action_type 1 and the loaded offer, whose max price 18.58
		// survives serialization.
		assertEquals(1, apply.getIntExtra("action_type", 0));
		assertEquals("18.58", ((ExchangeModel) apply.getSerializableExtra("exchange_model")).getMaxPrice());
	}

	@Test
	public void anotherCityReloadsThePageForIt() {
		ChangeCarActivity activity = open(101, "速腾");
		// Waits for the first load, so the later wait can only be met by the reload.
		news(activity);
		activity.findViewById(R.id.action_bar_right_btn).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		CitySelectedModel guangzhou = new CitySelectedModel();
		guangzhou.setCityId(601);
		guangzhou.setCityName("广州");
		// Answering the city picker relabels the button and refetches the page for city 601.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("CitySelectedModel", guangzhou));

		assertEquals("广州", text(activity, R.id.action_bar_right_btn));
		// After the reload the list holds only the news the server has for that city.
		waitFor(() -> news(activity).equals("广州速腾置换补贴;"));
	}

	@Test
	public void aFailedLoadOffersARetry() {
		// Keeps the configured address so the retry below can restore it.
		String server = System.getProperty(HTTPUtility.SERVER_PROPERTY);
		System.setProperty(HTTPUtility.SERVER_PROPERTY, "127.0.0.1:1");
		ChangeCarActivity activity = open(101, "速腾");
		// When the failed fetch gives up, the progress bar hides and the loading text becomes the
		// retry prompt.
		waitFor(() -> activity.findViewById(R.id.loading_pb).getVisibility() == View.GONE);
		assertEquals(activity.getString(R.string.refresh_loading), text(activity, R.id.loading_tv));

		System.setProperty(HTTPUtility.SERVER_PROPERTY, server);
		// Tapping the retry text fetches again, now from the restored server.
		activity.findViewById(R.id.loading_tv).performClick();
		waitFor(() -> activity.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
		assertEquals("13.18万 - 18.58万", text(activity, R.id.change_car_manufacturer_price));
	}

	@Test
	public void withoutASerialThePageCloses() {
		// Serial id 0 with no name makes the page finish during setup.
		assertTrue(open(0, null).isFinishing());
	}
}
