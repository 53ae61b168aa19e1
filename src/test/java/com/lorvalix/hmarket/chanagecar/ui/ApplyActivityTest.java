/*
 * Drives the apply form through Robolectric against the server that TestSupport configures, in its
 * two entry modes. One is opened from a dealer's news item; the other is opened from a
 * manufacturer offer with action_type 1. Helpers tap a picker row, take the Intent the form
 * started for a result, and answer it with RESULT_OK, so each field is filled the way a picker
 * would fill it. fillOwnerPart chains these helpers for the owner fields. A submit either raises a
 * warning toast or, once the server accepts, a success dialog, after which the tests read the
 * saved rows through the content resolver.
 */
package com.lorvalix.hmarket.chanagecar.ui;

import static com.lorvalix.hmarket.TestSupport.clickRow;
import static com.lorvalix.hmarket.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TestSupport;
import com.lorvalix.hmarket.common.model.BrandSelectedModel;
import com.lorvalix.hmarket.common.model.CitySelectedModel;
import com.lorvalix.hmarket.common.ui.CarTypeActivity;
import com.lorvalix.hmarket.db.table.ChangeCarItem;
import com.lorvalix.hmarket.db.table.ManufacturerItem;
import com.lorvalix.hmarket.db.table.NewsItem;
import com.lorvalix.hmarket.model.ExchangeModel;
import com.lorvalix.hmarket.model.NewsModel;
import com.lorvalix.hmarket.net.helper.HTTPUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The apply form in its two flows: a dealer's news (news 305 of 汉兰达 by dealer 82) and a
 * manufacturer's offer (速腾), submitted to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyActivityTest {

	/**
	 * Set by open(); every helper reads and clicks views of this instance, so helpers only work
	 * after openDealer or openManufacturer.
	 */
	private ApplyActivity mActivity;

	@Before
	public void setUp() throws Exception {
		// Must run before any activity is built, because the pages start fetching from the server
		// while they are set up.
		TestSupport.useServer();
	}

	/**
	 * Dealer flow: the news carries serial 202 and the dealer id as its tva id, so the car-type
	 * picker is asked for serial 202 and the dealer row never needs a pick.
	 */
	private void openDealer(int dealerId) {
		NewsModel news = new NewsModel();
		news.setNewsId(305);
		news.setTvaId(dealerId);
		news.setCarSerialsId(202);
		news.setCarSerailsName("汉兰达");
		news.setTitle("汉兰达置换补贴加码", false);
		open(new Intent().putExtra("news_info", news));
	}

	/**
	 * Manufacturer flow: action_type 1 plus the chosen serial and its offer; the offer's price
	 * strings 13.18 and 18.58 reappear unchanged in the saved ManufacturerItem row.
	 */
	private void openManufacturer() {
		BrandSelectedModel serial = new BrandSelectedModel();
		serial.setSerialsId(101);
		serial.setSerialsNmae("速腾");
		ExchangeModel offer = new ExchangeModel();
		offer.setSameBrandPrivilege("同品牌置换补贴5000元");
		offer.setMinPrice("13.18");
		offer.setMaxPrice("18.58");
		open(new Intent().putExtra("action_type", 1).putExtra("brand_selected_model", serial)
				.putExtra("exchange_model", offer));
	}

	private void open(Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), ApplyActivity.class);
		// setup() runs create, start and resume, so the form is laid out and clickable when this
		// returns.
		mActivity = Robolectric.buildActivity(ApplyActivity.class, intent).setup().get();
	}

	private String text(int id) {
		return ((TextView) mActivity.findViewById(id)).getText().toString();
	}

	/** Taps the row and returns the picker Intent it started. */
	private Intent tap(int rowId) {
		mActivity.findViewById(rowId).performClick();
		// If the click started nothing for a result the shadow returns null and reading .intent
		// throws, so tap only suits rows that open a picker.
		return shadowOf(mActivity).getNextStartedActivityForResult().intent;
	}

	private void answer(Intent started, Intent result) {
		// Feeds the answer into onActivityResult as if the picker had finished; the shadow finds
		// the request code from the started Intent.
		shadowOf(mActivity).receiveResult(started, Activity.RESULT_OK, result);
	}

	private void pickCarType(int id, String name) {
		// Answers the car-type row directly with a type id and name, without running
		// CarTypeActivity.
		answer(tap(R.id.change_car_name_layout), new Intent().putExtra("car_type_id", id).putExtra("car_type_name", name));
	}

	/**
	 * The owner's car comes back as a BrandSelectedModel; the form shows serial and type name
	 * joined by a space and saves type id 2011 as recar_id.
	 */
	private void pickMyCar() {
		BrandSelectedModel mine = new BrandSelectedModel();
		mine.setSerialsNmae("凯美瑞");
		mine.setCarTypeId(2011);
		mine.setCarTypeName("2.0G 自动舒适版");
		mine.setCarReferPrice("19.78");
		answer(tap(R.id.change_car_my_car_name_layout), new Intent().putExtra("brand_selected_model", mine));
	}

	private void pickDate() {
		mActivity.findViewById(R.id.change_car_on_license_plate_date_layout).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month index 4 is shown as 05 and later saved as
		// recar_buy_month 05.
		dialog.updateDate(2019, 4, 20);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the positive button posted to the main looper, so the date label is updated
		// before anything reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void pickCity() {
		CitySelectedModel city = new CitySelectedModel();
		city.setCityId(201);
		city.setCityName("北京");
		// The city result travels under the key CitySelectedModel; the form keeps id 201, which is
		// saved as city_id, and shows the name.
		answer(tap(R.id.change_car_owner_address_layout), new Intent().putExtra("CitySelectedModel", city));
	}

	private void type(int id, String text) {
		((EditText) mActivity.findViewById(id)).setText(text);
	}

	/** Fills every field but the new car (and the dealer). */
	private void fillOwnerPart() {
		// Values that pass every check eachMissingOrWrongFieldIsNamed walks through: numeric
		// mileage, a name without digits, and an 11-digit mobile number.
		pickMyCar();
		pickDate();
		pickCity();
		type(R.id.change_car_mileage_value, "30000");
		type(R.id.change_car_user_name_value, "张三");
		type(R.id.change_car_contact_phone_value, "13800138000");
		((Spinner) mActivity.findViewById(R.id.change_car_user_sex_value)).setSelection(1);
	}

	private void submit() {
		// The right action-bar button is the form's submit button.
		mActivity.findViewById(R.id.action_bar_right_btn).performClick();
	}

	private void assertSubmitSays(int message) {
		submit();
		// Validation warnings appear as toasts during the click itself, so the latest toast is
		// read at once; answers from the server need waitFor instead.
		assertEquals(mActivity.getString(message), ShadowToast.getTextOfLatestToast());
	}

	private static Cursor rows(Uri uri, String where) {
		// The caller must move the cursor; a null where clause returns every row of the table.
		return RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, where, null, null);
	}

	private void waitForSuccessDialog() {
		// Polls until the server has answered and the form shows its success dialog, recognised by
		// its button1 view.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.button1) != null);
	}

	@Test
	public void dealerApplicationIsSubmittedAndKept() {
		openDealer(82);
		Intent types = tap(R.id.change_car_name_layout);
		// The car-type picker is started with the news item's serial id 202.
		assertEquals(202, types.getIntExtra("car_serials_id", 0));
		// Runs the real picker with the same Intent so the type list comes from the server, then
		// forwards the picker's result into the form.
		CarTypeActivity picker = Robolectric.buildActivity(CarTypeActivity.class, types).setup().get();
		ListView typeList = picker.findViewById(R.id.cartype_selected_list);
		waitFor(() -> typeList.getAdapter() != null);
		clickRow(typeList, "car_type_name", "2.7L 自动两驱紫金版");
		answer(types, shadowOf(picker).getResultIntent());
		// The shown name is the news serial name, a space, then the picked type name.
		assertEquals("汉兰达 2.7L 自动两驱紫金版", text(R.id.change_car_name_value));
		fillOwnerPart();
		assertEquals("2019-05", text(R.id.change_car_on_license_plate_date_value));
		assertEquals("凯美瑞 2.0G 自动舒适版", text(R.id.change_car_my_car_name_value));

		submit();
		waitForSuccessDialog();
		// table_type 2 marks the owner-profile row the form saves on success.
		Cursor form = rows(ChangeCarItem.getContentUri(), "table_type=2");
		assertTrue(form.moveToFirst());
		// The date is split into recar_buy_year and recar_buy_month 05, spinner position 1 is
		// stored as its label rather than its index, and the city is stored as id 201.
		assertEquals("凯美瑞 2.0G 自动舒适版|2011|30000|张三|女士|13800138000|201|2019|05", String.join("|",
				form.getString(form.getColumnIndex("car_name")), form.getString(form.getColumnIndex("recar_id")),
				form.getString(form.getColumnIndex("miles")), form.getString(form.getColumnIndex("car_user_name")),
				form.getString(form.getColumnIndex("car_user_sex")), form.getString(form.getColumnIndex("car_user_phone")),
				form.getString(form.getColumnIndex("city_id")), form.getString(form.getColumnIndex("recar_buy_year")),
				form.getString(form.getColumnIndex("recar_buy_month"))));
		// The applied news is kept as a NewsItem with news_type 1, with its title and news id 305.
		Cursor apply = rows(NewsItem.getContentUri(), "news_type=1");
		assertTrue(apply.moveToFirst());
		assertEquals("汉兰达置换补贴加码", apply.getString(apply.getColumnIndex("title")));
		assertEquals(305, apply.getInt(apply.getColumnIndex("news_id")));

		// Confirming the success dialog closes the form.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void manufacturerApplicationNeedsADealerAndIsKept() {
		openManufacturer();
		// Only the manufacturer flow shows the dealer row.
		assertEquals(View.VISIBLE, mActivity.findViewById(R.id.change_car_dealer_layout).getVisibility());
		mActivity.findViewById(R.id.change_car_dealer_layout).performClick();
		// The dealer row will not open before a car type is picked, because the dealer picker is
		// asked by car type id.
		assertEquals(mActivity.getString(R.string.change_car_warn_must_car_name), ShadowToast.getTextOfLatestToast());
		pickCarType(1012, "1.4TSI 自动豪华型");
		fillOwnerPart();
		// With the owner part complete but no dealer, the dealer is the one field still named.
		assertSubmitSays(R.string.change_car_warn_must_vendor);

		Intent vendors = tap(R.id.change_car_dealer_layout);
		// The dealer picker receives the picked type id 1012.
		assertEquals(1012, vendors.getIntExtra("car_type_id", 0));
		VendorListActivity picker = Robolectric.buildActivity(VendorListActivity.class, vendors).setup().get();
		ListView list = picker.findViewById(R.id.main_listview);
		waitFor(() -> list.getAdapter() != null);
		// The server lists two dealers for that type; the first, id 81, is taken.
		assertEquals(2, list.getCount());
		list.performItemClick(null, 0, list.getItemIdAtPosition(0));
		answer(vendors, shadowOf(picker).getResultIntent());
		assertEquals("京大众4S店", text(R.id.change_car_dealer_value));

		submit();
		waitForSuccessDialog();
		Cursor apply = rows(ManufacturerItem.getContentUri(), null);
		assertTrue(apply.moveToFirst());
		// The saved row holds dealer id and name, the serial name, the shown new-car name and the
		// offer's price bounds as given in the Intent.
		assertEquals("81|京大众4S店|速腾|速腾 1.4TSI 自动豪华型|13.18|18.58", String.join("|",
				apply.getString(apply.getColumnIndex("vendor_id")), apply.getString(apply.getColumnIndex("vendor_name")),
				apply.getString(apply.getColumnIndex("car_serials_name")), apply.getString(apply.getColumnIndex("new_car_name")),
				apply.getString(apply.getColumnIndex("min_price")), apply.getString(apply.getColumnIndex("max_price"))));

		// 下一次申请从保存的资料预填
		openDealer(82);
		// The reopened dealer form reads the profile saved by the manufacturer submit: the date
		// reads back as year-month and the city as its name.
		assertEquals("凯美瑞 2.0G 自动舒适版|2019-05|北京|30000|张三|13800138000", String.join("|",
				text(R.id.change_car_my_car_name_value), text(R.id.change_car_on_license_plate_date_value),
				text(R.id.change_car_owner_address_value), text(R.id.change_car_mileage_value),
				text(R.id.change_car_user_name_value), text(R.id.change_car_contact_phone_value)));
		// The sex spinner is restored from the stored label, not from a position.
		assertEquals("女士", ((Spinner) mActivity.findViewById(R.id.change_car_user_sex_value)).getSelectedItem());
	}

	@Test
	public void withAProfileButNoOfferTheManufacturerFormClosesQuietly() {
		// Seeds an owner profile (table_type 2) so the page runs with saved owner data rather than
		// an empty database.
		ContentValues profile = new ContentValues();
		profile.put("table_type", 2);
		profile.put("car_name", "凯美瑞 2.0G 自动舒适版");
		profile.put("recar_id", 2011);
		RuntimeEnvironment.getApplication().getContentResolver().insert(ChangeCarItem.getContentUri(), profile);
		BrandSelectedModel serial = new BrandSelectedModel();
		serial.setSerialsId(103);
		serial.setSerialsNmae("朗逸");
		// Serial 103 has no manufacturer offer on the server, so the page has none to pass on.
		ChangeCarActivity page = Robolectric.buildActivity(ChangeCarActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), ChangeCarActivity.class).putExtra("brand_selected_model", serial)).setup().get();
		// The loading layout hides once the page's fetch has finished, so the apply button is
		// pressed only after the result is known.
		waitFor(() -> page.findViewById(R.id.loading_layout).getVisibility() == View.GONE);

		page.findViewById(R.id.change_car_apply).performClick();
		Intent apply = shadowOf(page).getNextStartedActivity();
		// No offer reaches the apply Intent.
		assertEquals(null, apply.getSerializableExtra("exchange_model"));
		// With no exchange_model the form finishes during onCreate, so create() alone is enough to
		// observe it.
		assertTrue(Robolectric.buildActivity(ApplyActivity.class, apply).create().get().isFinishing());
	}

	@Test
	public void eachMissingOrWrongFieldIsNamed() {
		openDealer(82);
		// Each submit names only the first failing field, in order: new car, own car, date, city,
		// mileage, name, phone, and finally whether mileage is a number.
		assertSubmitSays(R.string.change_car_warn_must_car_name);
		pickCarType(2021, "2.7L 自动两驱紫金版");
		assertSubmitSays(R.string.change_car_warn_must_your_car_name);
		pickMyCar();
		assertSubmitSays(R.string.change_car_warn_must_your_car_registe_time);
		pickDate();
		assertSubmitSays(R.string.change_car_warn_must_your_place);
		pickCity();
		assertSubmitSays(R.string.change_car_warn_must_your_mile);
		// The value 3万 is not empty, so the presence check passes; its non-digit character is
		// reported only at the end.
		type(R.id.change_car_mileage_value, "3万");
		assertSubmitSays(R.string.change_car_warn_must_your_name);
		type(R.id.change_car_user_name_value, "Tom1");
		// A digit in the name gets its own message; Tom passes.
		assertSubmitSays(R.string.change_car_warn_must_your_name_hanzi_yingwen);
		type(R.id.change_car_user_name_value, "Tom");
		assertSubmitSays(R.string.change_car_warn_must_your_contact_phone);
		type(R.id.change_car_contact_phone_value, "12345");
		// Five digits are rejected as a phone number; the landline with area code and dash below
		// is accepted.
		assertSubmitSays(R.string.change_car_warn_must_your_contact_phone_error);
		type(R.id.change_car_contact_phone_value, "010-83001111");
		// Once every other field passes, the non-numeric mileage is what remains.
		assertSubmitSays(R.string.change_car_warn_must_your_mile_number);
	}

	@Test
	public void aRefusedOrFailedSubmitKeepsNothing() {
		openDealer(71); // 二手车商，服务器不受理
		pickCarType(2021, "2.7L 自动两驱紫金版");
		fillOwnerPart();
		submit();
		// The refusal arrives asynchronously, so the test waits for the server's message in a
		// toast.
		waitFor(() -> "车款或经销商不存在".equals(ShadowToast.getTextOfLatestToast()));

		// The next submit goes to an address where connecting fails, and the form must report
		// net_connect_error instead of a server message.
		System.setProperty(HTTPUtility.SERVER_PROPERTY, "127.0.0.1:1");
		submit();
		waitFor(() -> mActivity.getString(R.string.net_connect_error).equals(ShadowToast.getTextOfLatestToast()));
		// Neither the refusal nor the failure saved a profile or news row, and the form stays open
		// for another try.
		assertEquals(0, rows(ChangeCarItem.getContentUri(), null).getCount());
		assertEquals(0, rows(NewsItem.getContentUri(), null).getCount());
		assertTrue(!mActivity.isFinishing());
	}
}
