/*
 * Seeds the province and city tables from bundled string-array resources when either table is
 * missing or has no rows. Both tables are cleared and refilled together, so a partly filled state
 * is replaced rather than merged. Each resource entry is a pipe-separated record that is parsed
 * into a row item, and each table gets its rows in one bulk insert.
 */
package com.lorvalix.hmarket.common;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TaocheApplication;
import com.lorvalix.hmarket.db.table.CityItem;
import com.lorvalix.hmarket.db.table.ProvinceItem;
import com.lorvalix.hmarket.util.Util;

import java.util.Vector;

/**
 * 功能：本地导入市和省
 * 
 */
public class LoadProvinceAndCity {

	/**
	 * 初始化未找到数据时初始化
	 */
	public static void initLoadProvinceAndCityToDb() {
		Cursor provinceCursor = TaocheApplication.getInstance()
				.getContentResolver()
				.query(ProvinceItem.getContentUri(), null, null, null, null);

		Cursor cityCursor = TaocheApplication.getInstance()
				.getContentResolver()
				.query(CityItem.getContentUri(), null, null, null, null);

		// A null cursor or zero rows in either table triggers a full reload; when both tables have
		// rows, nothing is written.
		if (provinceCursor == null || provinceCursor.getCount() <= 0
				|| cityCursor == null || cityCursor.getCount() <= 0) {
			TaocheApplication.getInstance()
					.getContentResolver()
					.delete(ProvinceItem.getContentUri(), null, null);
			TaocheApplication.getInstance()
					.getContentResolver()
					.delete(CityItem.getContentUri(), null, null);

			String[] province = TaocheApplication.getInstance()
					.getResources().getStringArray(R.array.province_array);

			Vector<ContentValues> provinces = new Vector<ContentValues>();
			int i = 0;
			for (i = 0; i < province.length; i++) {
				// The pipe is escaped because split takes a regex. Field 0 is passed as the
				// numeric id, with 0 given to getValueOfInt as the fallback, and field 1 is the
				// name.
				String[] temp = province[i].split("\\|");
				ProvinceItem provinceItem = new ProvinceItem(
						TaocheApplication.getInstance(), Util.getValueOfInt(temp[0], 0),
						temp[1]);
				provinces.add(provinceItem.getAllValues(false, false));
			}
			TaocheApplication.getInstance().getContentResolver()
					.bulkInsert(ProvinceItem.getContentUri(), 
							provinces.toArray(new ContentValues[provinces.size()]));

			String[] city = TaocheApplication.getInstance()
					.getResources().getStringArray(R.array.city_array);

			Vector<ContentValues> citys = new Vector<ContentValues>();
			for (i = 0; i < city.length; i++) {
				// City entries need three fields: field 2 is the name, and fields 1 and 0 are
				// passed as the two ints. An entry with fewer fields throws
				// ArrayIndexOutOfBoundsException.
				String[] temp = city[i].split("\\|");
				CityItem cityItem = new CityItem(TaocheApplication.getInstance(),
						Util.getValueOfInt(temp[1], 0), temp[2], Util.getValueOfInt(
								temp[0], 0));
				citys.add(cityItem.getAllValues(false, false));
			}
			TaocheApplication.getInstance()
					.getContentResolver()
					.bulkInsert(CityItem.getContentUri(), 
							citys.toArray(new ContentValues[citys.size()]));
		}

		// The cursors are closed whether or not a reload happened.
		if (provinceCursor != null) {
			provinceCursor.close();
		}

		if (cityCursor != null) {
			cityCursor.close();
		}
	}

}
