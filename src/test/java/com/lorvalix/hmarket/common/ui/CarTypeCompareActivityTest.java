/*
 * Tests the comparison screen for stored cars, reached from the car detail's compare button.
 * Opening it with a detail's intent adds that car, so after two details both cars show in two
 * columns, stored as car_table_type 1 rows in CarDetailItem. The tests check column order,
 * parameter rows, hiding equal rows, and removing and adding a car. They also check that the
 * parameter cursors get closed, and the dash shown for a missing parameter until it is fetched.
 */
package com.lorvalix.hmarket.common.ui;

import static com.lorvalix.hmarket.TestSupport.waitFor;
import static com.lorvalix.hmarket.common.ui.CarDetailMainActivityTest.openDetail;
import static com.lorvalix.hmarket.common.ui.CarDetailMainActivityTest.text;
import static com.lorvalix.hmarket.common.ui.CarDetailMainActivityTest.wayOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TestSupport;
import com.lorvalix.hmarket.db.table.CarDetailItem;
import com.lorvalix.hmarket.net.helper.HTTPUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;

/**
 * Comparing stored cars side by side, opened from the car detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CarTypeCompareActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.useServer();
	}

	/** The detail of a car once its new-car parameters (the "group" extra) have arrived. */
	private static CarDetailMainActivity detailWithParameters(int ucarid, int carId) {
		CarDetailMainActivity detail = openDetail(ucarid, carId);
		// '国IV' in the emission field marks the arrival of the new-car parameters; comparing
		// earlier sends no group extra, as the last test sets up by hand.
		waitFor(() -> "国IV".equals(text(detail, R.id.car_detail_let_size)));
		return detail;
	}

	private static CarTypeCompareActivity open(Intent intent) {
		return Robolectric.buildActivity(CarTypeCompareActivity.class, intent).setup().get();
	}

	/** A row of the compare list as the list draws it: the views of the given ids. */
	private static View row(Activity compare, int position) {
		ListView list = compare.findViewById(R.id.listView);
		// Rows are built straight from the adapter with no recycled view, so rows off screen can
		// be checked too.
		return list.getAdapter().getView(position, null, list);
	}

	private static String cell(Activity compare, int position, int id) {
		return ((TextView) row(compare, position).findViewById(id)).getText().toString();
	}

	@Test
	public void twoCarsSideBySideHideSameRemoveOneAddAnother() {
		// This first compare is opened and dropped only to store car 5001.
		open(wayOn(detailWithParameters(5001, 1011), R.id.car_detail_compare_btn));
		CarDetailMainActivity detail = detailWithParameters(5003, 1021);
		Intent intent = wayOn(detail, R.id.car_detail_compare_btn);
		CarTypeCompareActivity compare = open(intent);

		// 最新加入的排在第一列
		assertEquals("迈腾", text(compare, R.id.car1Txt1));
		assertEquals("速腾", text(compare, R.id.car2Txt1));
		// Row 16 is the length row; column 1 holds the newer car and column 2 the older.
		assertEquals("长度", cell(compare, 16, R.id.txtView));
		assertEquals("4865mm", cell(compare, 16, R.id.txtView1));
		assertEquals("4644mm", cell(compare, 16, R.id.txtView2));

		Button hide = compare.findViewById(R.id.action_bar_right_btn);
		hide.performClick();
		assertEquals("显示相同项", hide.getText().toString());
		// 排放标准两车相同，被隐藏；售价不同，仍显示
		assertEquals(View.GONE, row(compare, 4).findViewById(R.id.allLayout).getVisibility());
		// Row 0, the price, differs between the cars and stays visible.
		assertEquals(View.VISIBLE, row(compare, 0).findViewById(R.id.allLayout).getVisibility());

		// Removing column 1 shifts the remaining car left and leaves an add slot in column 2, with
		// one stored row left.
		compare.findViewById(R.id.car_type_compare_cancel1).performClick();
		assertEquals("速腾", text(compare, R.id.car1Txt1));
		assertEquals("添加车型", text(compare, R.id.car2Txt1));
		Cursor c = compare.getContentResolver().query(CarDetailItem.getContentUri(), null, "car_table_type=1", null, null);
		assertEquals(1, c.getCount());
		c.close();

		compare.findViewById(R.id.car2Img).performClick();
		// Tapping the empty slot finishes with RESULT_OK; fed back to the detail, that result
		// closes the detail as well.
		assertEquals(Activity.RESULT_OK, shadowOf(compare).getResultCode());
		assertTrue(compare.isFinishing());
		shadowOf(detail).receiveResult(intent, Activity.RESULT_OK, null);
		assertTrue(detail.isFinishing());
	}

	/** Cursors still open that the named app method opened. */
	static int openCursorsOf(String method) {
		int n = 0;
		// ShadowCloseGuard records a Throwable for each guarded resource left unclosed, and its
		// stack trace shows where the resource was opened.
		for (Throwable site : ShadowCloseGuard.getErrors()) {
			for (StackTraceElement e : site.getStackTrace()) {
				// A site counts once even when the method appears in several frames, hence the
				// break.
				if (e.getMethodName().equals(method)) {
					n++;
					break;
				}
			}
		}
		return n;
	}

	@Test
	public void comparingClosesTheParameterCursorOfEachCar() {
		open(wayOn(detailWithParameters(5001, 1011), R.id.car_detail_compare_btn));
		open(wayOn(detailWithParameters(5003, 1021), R.id.car_detail_compare_btn));
		// Two compares each store a car; no cursor opened inside addCarTypeCompareDataToDb may be
		// left open.
		assertEquals(0, openCursorsOf("addCarTypeCompareDataToDb"));
	}

	@Test
	public void missingParameterRowShowsDashesUntilFetched() {
		Intent intent = wayOn(openDetail(5001, 1011), R.id.car_detail_compare_btn);
		// 参数尚未到达时点了对比：没有 group；此时网络不通
		intent.removeExtra("group");
		System.setProperty(HTTPUtility.SERVER_PROPERTY, "127.0.0.1:1");
		CarTypeCompareActivity compare = open(intent);
		// With no group extra and no network, the car's length cell shows '-'.
		assertEquals("-", cell(compare, 16, R.id.txtView1));

		// 网络恢复后再次对比：空的参数行由替身补齐
		TestSupport.useServer();
		// Reopening with the same intent retries the fetch, and waitFor polls until the length
		// arrives.
		CarTypeCompareActivity again = open(intent);
		waitFor(() -> "4644mm".equals(cell(again, 16, R.id.txtView1)));
		// 替身数据里没有前轮距
		assertEquals("-", cell(again, 19, R.id.txtView1));
	}
}
