/*
 * Drives the trade-in form through Robolectric. setUp opens a car detail and captures the intent
 * that its trade-in button starts, and every form in a test is built from that same intent.
 * fillCar sets each car field: it runs the brand and city pickers as real activities and hands
 * their result intents back with receiveResult, then sets the dates through the date dialog. The
 * first test submits again and again, checking that validation names only the first failing field
 * each time. The second submits a complete form, checks the stored row, and reopens the form to
 * see the saved values prefilled.
 */
package com.lorvalix.hmarket.common.ui;

import static com.lorvalix.hmarket.TestSupport.clickRow;
import static com.lorvalix.hmarket.TestSupport.waitFor;
import static com.lorvalix.hmarket.common.ui.CarDetailMainActivityTest.openDetail;
import static com.lorvalix.hmarket.common.ui.CarDetailMainActivityTest.text;
import static com.lorvalix.hmarket.common.ui.CarDetailMainActivityTest.wayOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TestSupport;
import com.lorvalix.hmarket.db.table.CarItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The trade-in form, opened from the car detail's "置换" button.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivilegeCarActivityTest {

	/**
	 * Captured once in setUp and reused, so the reopened form in the second test starts from the
	 * same car as the first.
	 */
	private Intent mFormIntent;

	@Before
	public void setUp() throws Exception {
		TestSupport.useServer();
		// openDetail and wayOn come from the detail screen's test. The first id, 5001, is the
		// ucarid queried later for the stored row.
		mFormIntent = wayOn(openDetail(5001, 1011), R.id.car_detail_change_btn);
	}

	private PrivilegeCarActivity openForm() {
		return Robolectric.buildActivity(PrivilegeCarActivity.class, mFormIntent).setup().get();
	}

	/**
	 * Taps the row to show the dialog, sets the date on the latest dialog and confirms it. It then
	 * idles the main looper so queued callbacks update the form before the next step. The day is
	 * always 1, and the month is zero-based as in DatePicker.
	 */
	private static void pickDate(Activity form, int layoutId, int year, int month) {
		form.findViewById(layoutId).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void type(Activity form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	/**
	 * Returns the latest toast, which is how validation names the problem. If a submit shows no
	 * new toast, the text of an earlier toast comes back.
	 */
	private static String submit(Activity form) {
		form.findViewById(R.id.action_bar_right_btn).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Fills every field but name and phone: own car through the brand picker, city through the city picker. */
	private static void fillCar(PrivilegeCarActivity form) {
		form.findViewById(R.id.privilege_car_my_car_name_layout).performClick();
		// The brand picker is started for a result, and request_id 2 is what the form uses to
		// route that result to the car-type field.
		Intent brandIntent = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(2, brandIntent.getIntExtra("request_id", 0));
		BrandSelectedActivity picker = BrandSelectedActivityTest.pickCarType(brandIntent, "丰田", "凯美瑞", "2.0G 自动舒适版");
		// Feeds the picker's result intent back to the form as if the picker had finished, which
		// fills in the car name.
		shadowOf(form).receiveResult(brandIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

		pickDate(form, R.id.privilege_car_on_license_plate_date_layout, 2018, 5);

		form.findViewById(R.id.privilege_car_regis_address_layout).performClick();
		Intent cityIntent = shadowOf(form).getNextStartedActivityForResult().intent;
		CitySelectedActvity city = Robolectric.buildActivity(CitySelectedActvity.class, cityIntent).setup().get();
		// Province first: the city list only offers rows after a province row is clicked.
		clickRow((ListView) city.findViewById(R.id.brand_selected_list), "pvc_name", "广东");
		clickRow((ListView) city.findViewById(R.id.main_listview), "city_name", "广州");
		shadowOf(form).receiveResult(cityIntent, Activity.RESULT_OK, shadowOf(city).getResultIntent());

		type(form, R.id.privilege_car_mileage_value, "6.3");
		pickDate(form, R.id.privilege_car_insure_due_time_layout, 2026, 0);
		pickDate(form, R.id.privilege_car_year_due_time_layout, 2026, 5);
		((Spinner) form.findViewById(R.id.privilege_car_my_car_color_value)).setSelection(2);
	}

	@Test
	public void emptyAndWrongFieldsAreNamedOneAtATime() {
		PrivilegeCarActivity form = openForm();
		// With nothing filled in, the car type is reported first, ahead of name and phone.
		assertEquals("请选择您的车型", submit(form));
		fillCar(form);
		assertEquals("请填写您的姓名", submit(form));
		// A digit in the name passes the empty check but fails the name format check.
		type(form, R.id.privilege_car_user_name_value, "张3");
		assertEquals("姓名只能是汉字或英文", submit(form));
		type(form, R.id.privilege_car_user_name_value, "张三");
		assertEquals("请填写联系电话", submit(form));
		// Five digits pass the empty check but fail the phone format check.
		type(form, R.id.privilege_car_contact_phone_value, "12345");
		assertEquals("联系电话格式不正确", submit(form));
	}

	@Test
	public void submittedFormIsKeptForMyPrivilegeAndPrefillsTheNextOne() {
		PrivilegeCarActivity form = openForm();
		fillCar(form);
		type(form, R.id.privilege_car_user_name_value, "张三");
		type(form, R.id.privilege_car_contact_phone_value, "13800001234");
		form.findViewById(R.id.action_bar_right_btn).performClick();
		// Submission goes through the server from TestSupport, so the test polls until the custom
		// result dialog appears instead of checking at once.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.lorvalix.hmarket.widget.CustomDialog);
		String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
		assertTrue(message, message.startsWith("提交成功"));
		// car_table_type 4 marks rows kept for the privilege list. Exactly one row for ucarid 5001
		// means the submission was stored once.
		Cursor c = form.getContentResolver().query(CarItem.getContentUri(), null, "car_table_type=4 and ucarid=5001", null, null);
		assertEquals(1, c.getCount());
		c.close();
		// button1 confirms the dialog, and confirming finishes the form.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		assertTrue(form.isFinishing());

		// A second form built from the same intent reads the stored row back. Month 5 picked above
		// shows as 06 because DatePicker months start at zero.
		PrivilegeCarActivity next = openForm();
		assertEquals("凯美瑞 2.0G 自动舒适版", text(next, R.id.privilege_car_my_car_name_value));
		assertEquals("2018-06", text(next, R.id.privilege_car_on_license_plate_date_value));
		assertEquals("广州", text(next, R.id.privilege_car_regis_address_value));
		assertEquals("6.3", text(next, R.id.privilege_car_mileage_value));
		assertEquals("2026-06", text(next, R.id.privilege_car_year_due_time_value));
		assertEquals("13800001234", text(next, R.id.privilege_car_contact_phone_value));
		// The spinner position 2 set in fillCar survives the round trip.
		assertEquals(2, ((Spinner) next.findViewById(R.id.privilege_car_my_car_color_value)).getSelectedItemPosition());
	}
}
