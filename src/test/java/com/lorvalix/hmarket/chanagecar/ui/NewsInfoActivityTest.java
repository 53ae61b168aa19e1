/*
 * Drives the news detail screen under Robolectric the way the news lists open it, with news 305 of
 * series 202. It checks the HTML handed to the screen's WebView, and the star button that adds and
 * removes a news_type 0 row in the NewsItem table. open builds the activity and blocks until the
 * loading layout is gone, page reads the last data loaded into the WebView, and collected counts
 * the stored rows. The second test first collects the news, then cuts the network, so the reopened
 * screen must fill its page from that stored row.
 */
package com.lorvalix.hmarket.chanagecar.ui;

import static com.lorvalix.hmarket.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TestSupport;
import com.lorvalix.hmarket.common.ui.DealerInfoActivity;
import com.lorvalix.hmarket.db.table.NewsItem;
import com.lorvalix.hmarket.model.NewsModel;
import com.lorvalix.hmarket.net.helper.HTTPUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The news detail, opened as the news lists open it (news 305 of 汉兰达, by dealer 82).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsInfoActivityTest {

	@Before
	public void setUp() throws Exception {
		// Points fetches at the configured server before every test, so a server property changed
		// in one test does not carry into the next.
		TestSupport.useServer();
	}

	private static NewsInfoActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsInfoActivity.class)
				.putExtra("news_info_id", 305).putExtra("car_serials_id", 202).putExtra("car_serails_name", "汉兰达");
		NewsInfoActivity activity = Robolectric.buildActivity(NewsInfoActivity.class, intent).setup().get();
		// Loading is asynchronous, so waitFor polls until the loading layout is hidden; reading
		// the page earlier would find nothing loaded yet.
		waitFor(() -> activity.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
		return activity;
	}

	private static String page(NewsInfoActivity activity) {
		// Reads the HTML passed to loadDataWithBaseURL rather than a URL, so the assertions can
		// search the filled-in page text.
		return shadowOf((WebView) activity.findViewById(R.id.change_car_content)).getLastLoadDataWithBaseURL().data;
	}

	private static int collected() {
		// Counts collected rows of this news only; news_type=0 narrows the match to that one type
		// of row.
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(NewsItem.getContentUri(), null,
				"news_type=0 and news_id=305", null, null);
		int count = c.getCount();
		c.close();
		return count;
	}

	@Test
	public void theNewsShowsInTheTemplateAndTheStarCollectsIt() {
		NewsInfoActivity activity = open();
		String page = page(activity);
		assertTrue(page, page.contains("<h1>汉兰达置换补贴加码</h1>"));
		assertTrue(page, page.contains("京广丰4S店 2026-06-06"));
		assertTrue(page, page.contains("<p>汉兰达置换补贴加码，名额有限。</p><p>另享首年保险优惠。</p>"));
		// The filled page must keep none of the '<x:' markup.
		assertFalse(page, page.contains("<x:"));

		View star = activity.findViewById(R.id.action_bar_right_btn);
		// The star toggles: the first click stores one row and shows the success toast, and the
		// second click deletes it and shows the cancel toast.
		star.performClick();
		assertEquals(1, collected());
		assertEquals(activity.getString(R.string.car_detail_store_success), ShadowToast.getTextOfLatestToast());
		star.performClick();
		assertEquals(0, collected());
		assertEquals(activity.getString(R.string.car_detail_store_cancel), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCollectedNewsOpensFromTheDatabaseAndLeadsToDealerAndApply() {
		// Collecting on a first, online open leaves a stored row that the offline open below
		// depends on.
		open().findViewById(R.id.action_bar_right_btn).performClick();
		// With the server property pointed at port 1 on loopback, fetches fail, so the heading
		// checked next can only come from the stored row.
		System.setProperty(HTTPUtility.SERVER_PROPERTY, "127.0.0.1:1");
		NewsInfoActivity activity = open();
		assertTrue(page(activity).contains("<h1>汉兰达置换补贴加码</h1>"));

		activity.findViewById(R.id.change_car_newsinfo_contact_dealer).performClick();
		Intent dealer = shadowOf(activity).getNextStartedActivity();
		assertEquals(DealerInfoActivity.class.getName(), dealer.getComponent().getClassName());
		// Vendor 82 is the dealer of news 305, and the contact button passes it on as vendor_id.
		assertEquals(82, dealer.getIntExtra("vendor_id", 0));

		activity.findViewById(R.id.change_car_newsinfo_apply).performClick();
		// Apply passes the whole NewsModel as a serializable extra; its series id matches the
		// car_serials_id extra and its tva id the dealer.
		NewsModel news = (NewsModel) shadowOf(activity).getNextStartedActivity().getSerializableExtra("news_info");
		assertEquals(202, news.getCarSerialsId());
		assertEquals(82, news.getTvaId());
	}
}
