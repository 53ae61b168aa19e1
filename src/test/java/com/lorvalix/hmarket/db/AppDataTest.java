/*
 * Checks the app's data layer against the real content provider under Robolectric. It covers the
 * province and city seeding that application start-up has already run, and three DAOs that write
 * models into tables. Each test reads back through the content resolver, using the count helper or
 * a cursor wrapped in a table item class, so it sees what the app's own queries see. The DAOs are
 * built with the application and null, and their underscore-prefixed write and delete methods are
 * called directly.
 */
package com.lorvalix.hmarket.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.lorvalix.hmarket.buy.dao.HotCarDao;
import com.lorvalix.hmarket.common.LoadProvinceAndCity;
import com.lorvalix.hmarket.common.dao.CarDetailDao;
import com.lorvalix.hmarket.common.dao.CarTypeCompareDao;
import com.lorvalix.hmarket.db.table.CarCompareParameterItem;
import com.lorvalix.hmarket.db.table.CarDetailItem;
import com.lorvalix.hmarket.db.table.CityItem;
import com.lorvalix.hmarket.db.table.HotManufacturerItem;
import com.lorvalix.hmarket.db.table.ProvinceItem;
import com.lorvalix.hmarket.model.CarDetailModel;
import com.lorvalix.hmarket.model.CarTypeCompareModel;
import com.lorvalix.hmarket.model.HotManufacturerModel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's own start-up seeding and DAOs against the provider.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDataTest {

	/**
	 * Robolectric's application, whose onCreate seeding has already run before any test body.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private final ContentResolver cr = app.getContentResolver();

	/**
	 * Counts the rows matching the selection, or all rows when the selection is null. The cursor
	 * is closed before returning.
	 */
	private int count(Uri uri, String selection) {
		Cursor c = cr.query(uri, null, selection, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void startUpSeedsProvincesAndCitiesOnce() {
		// TaocheApplication.onCreate 已导入一次
		assertEquals(8, count(ProvinceItem.getContentUri(), null));
		// The seeded totals are eight provinces and eleven cities, and two of those cities belong
		// to pvc_id 6.
		assertEquals(11, count(CityItem.getContentUri(), null));
		assertEquals(2, count(CityItem.getContentUri(), "pvc_id=6"));
		assertEquals(1, count(ProvinceItem.getContentUri(), "pvc_id=2 and pvc_name='北京'"));

		// Seeding again while both tables are full adds nothing.
		LoadProvinceAndCity.initLoadProvinceAndCityToDb();
		assertEquals(8, count(ProvinceItem.getContentUri(), null));

		// 城市表空了：两张表一起重新导入，省份不重复
		cr.delete(CityItem.getContentUri(), null, null);
		LoadProvinceAndCity.initLoadProvinceAndCityToDb();
		assertEquals(8, count(ProvinceItem.getContentUri(), null));
		// The city table is refilled to its full seeded total.
		assertEquals(11, count(CityItem.getContentUri(), null));
	}

	@Test
	public void hotCarDaoStoresManufacturersInPositionOrder() {
		// Positions run against the array order: index 0 gets 3 and index 2 gets 1.
		HotManufacturerModel[] models = new HotManufacturerModel[3];
		String[] names = { "一汽", "上汽", "东风" };
		for (int i = 0; i < 3; i++) {
			models[i] = new HotManufacturerModel();
			models[i].setManufactureID(10 + i);
			models[i].setManufactureName(names[i]);
			models[i].setPostion(3 - i);
		}
		new HotCarDao(app, null)._doAddOtherManufacturerItemsToDB(Arrays.asList(models));

		// Sorted by postion, the last model comes first, because position 1 belongs to index 2
		// with manufacturer id 12.
		Cursor c = cr.query(HotManufacturerItem.getContentUri(), null, null, null, "postion");
		assertEquals(3, c.getCount());
		c.moveToFirst();
		HotManufacturerItem first = new HotManufacturerItem(c);
		c.close();
		assertEquals("东风", first.getString("manufacture_name"));
		assertEquals(12, first.getInt("manufacture_id"));
	}

	@Test
	public void carDetailDaoRowReadsBackAsCarDetailModel() {
		CarDetailModel model = new CarDetailModel();
		model.setUcarId(55);
		model.setFavourite(true);
		model.setDrivingMileage("3.5");
		model.setIsIncTransferPirce("1");
		CarDetailDao dao = new CarDetailDao(app, null);
		dao._doAddCarDetailToDB(model);
		dao._doAddCarDetailToDB(new CarDetailModel()); // ucarid 0：不写

		Cursor c = cr.query(CarDetailItem.getContentUri(), null, "ucarid=55", null, null);
		// Counting the whole table, not just ucarid 55, shows that the ucarid-0 model left no row.
		assertEquals(1, count(CarDetailItem.getContentUri(), null));
		c.moveToFirst();
		CarDetailModel read = new CarDetailModel(new CarDetailItem(c));
		c.close();
		assertEquals(55, read.getUcarId());
		assertTrue(read.isFavourite());
		// Appraised was never set, so it reads back false.
		assertFalse(read.isAppraised());
		assertEquals("3.5", read.getDrivingMileage());
		assertEquals("1", read.getIsIncTransferPirce());

		// Delete reports whether a row was removed: true the first time, false once the row is
		// gone.
		assertTrue(dao._doDeleteCarDetail(55));
		assertFalse(dao._doDeleteCarDetail(55));
	}

	@Test
	public void compareParametersAreInsertedThenUpdated() {
		CarTypeCompareDao dao = new CarTypeCompareDao(app, null);
		CarTypeCompareModel model = new CarTypeCompareModel();
		model.setCarId(901);
		model.setOutsetHeight("1450");
		dao._doAddCompareParametersToDB(model);
		model.setOutsetHeight("1465");
		model.setOutsetWidth("1800");
		// The second add for the same car id changes the existing row instead of adding one, so
		// one row holds the new height and the new width.
		dao._doAddCompareParametersToDB(model);

		Cursor c = cr.query(CarCompareParameterItem.getContentUri(), null, "carid = 901", null, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		CarCompareParameterItem item = new CarCompareParameterItem(c);
		c.close();
		// Column names keep the mixed case the table uses.
		assertEquals("1465", item.getString("OUTSET_HEIGHT"));
		assertEquals("1800", item.getString("OutSet_Width"));
	}
}
