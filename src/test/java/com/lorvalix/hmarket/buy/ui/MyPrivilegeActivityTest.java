/*
 * Checks the my-privilege screen using car rows inserted straight into the CarItem content
 * provider before the activity is built. The test turns on edit mode with the right action-bar
 * button and clicks each row's delete area. It idles the main looper until the list shrinks and
 * the edit button hides. Finally it counts the rows left in the table through a raw selection.
 */
package com.lorvalix.hmarket.buy.ui;

import static com.lorvalix.hmarket.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.db.table.CarItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My privilege: the trade-in cars kept after applying, and deleting them in edit mode.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPrivilegeActivityTest {

	/**
	 * Only the type, ucarid and name columns are filled in, and the screen must still list such
	 * rows.
	 */
	private static void applied(int ucarid, String name) {
		ContentValues car = new ContentValues();
		car.put("car_table_type", CarItem.CAR_TYPE_PRIVILEGE_CAR);
		car.put("ucarid", ucarid);
		car.put("car_name", name);
		RuntimeEnvironment.getApplication().getContentResolver().insert(CarItem.getContentUri(), car);
	}

	/**
	 * Counts the rows whose car_table_type is 4, closing the cursor before returning.
	 */
	private static int kept() {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CarItem.getContentUri(), null,
				"car_table_type=4", null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void editModeDeletesTheTappedCarAndHidesWhenNoneAreLeft() {
		applied(5001, "1.6L 手动舒适型");
		applied(5006, "2.0G 自动舒适版");
		MyPrivilegeActivity activity = Robolectric.buildActivity(MyPrivilegeActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.main_listview_line);
		View edit = activity.findViewById(R.id.action_bar_right_btn);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, edit.getVisibility());
		// A row built with no convertView keeps its delete area hidden until edit mode is turned
		// on.
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.delete_layout).getVisibility());

		edit.performClick();
		// 最新的在前：先删 5006
		list.getAdapter().getView(0, null, list).findViewById(R.id.delete_layout).performClick();
		// The list does not update at once after a delete, so the test waits for the count to drop
		// before reading the remaining item.
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(5001, ((CarItem) list.getAdapter().getItem(0)).getInt("ucarid"));
		list.getAdapter().getView(0, null, list).findViewById(R.id.delete_layout).performClick();
		// Deleting the last car must hide the edit button, and kept then confirms that no type-4
		// rows remain.
		waitFor(() -> edit.getVisibility() == View.GONE);
		assertEquals(0, kept());
	}
}
