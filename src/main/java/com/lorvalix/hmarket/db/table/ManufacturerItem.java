/*
 * Maps one manufacturer trade-in offer row of a SQLite table onto an AbsData object for reading.
 * Only a Cursor constructor exists, so items are built from query results. That constructor passes
 * the row, and the column sets filled by the static initializer, to AbsData. BUILDER defines the
 * matching schema, and getContentUri derives the table's provider address from TABLE_NAME, caching
 * it after the first call.
 */
package com.lorvalix.hmarket.db.table;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lorvalix.hmarket.db.KssProvider;
import com.lorvalix.hmarket.db.helper.DatabaseHelper;
import com.lorvalix.hmarket.db.helper.SQLUtility;

import java.util.HashSet;
import java.util.Set;

/**
 * 厂商优惠：a manufacturer's trade-in offer on one new car, as the privilege screens show it.
 */
public class ManufacturerItem extends AbsData {

	public static final String TABLE_NAME = "db_ucar_manufacturer";
	public static final String CONTENT_NAME = TABLE_NAME;
	public static final String VENDOR_ID = "vendor_id";
	public static final String VENDOR_NAME = "vendor_name";
	public static final String CAR_SERIALS_NAME = "car_serials_name";
	public static final String NEW_CAR_NAME = "new_car_name";
	public static final String SERIALSPICURL = "serialspicurl";
	public static final String SAME_BRAND_PRIVILEGE = "same_brand_privilege";
	public static final String DIFF_BRAND_PRIVILEGE = "diff_brand_privilege";
	public static final String MINPRICE = "min_price";
	public static final String MAXPRICE = "max_price";

	/**
	 * Each column is in the one set that matches its SQL type below; the long and bool sets stay
	 * empty.
	 */
	private static final Set<String> COLUMNS_INT = new HashSet<String>();
	private static final Set<String> COLUMNS_STR = new HashSet<String>();
	private static final Set<String> COLUMNS_LONG = new HashSet<String>();
	private static final Set<String> COLUMNS_BOOL = new HashSet<String>();

	static {
		COLUMNS_INT.add(_ID);
		COLUMNS_INT.add(VENDOR_ID);

		COLUMNS_STR.add(VENDOR_NAME);
		COLUMNS_STR.add(CAR_SERIALS_NAME);
		COLUMNS_STR.add(NEW_CAR_NAME);
		COLUMNS_STR.add(SERIALSPICURL);
		COLUMNS_STR.add(SAME_BRAND_PRIVILEGE);
		COLUMNS_STR.add(DIFF_BRAND_PRIVILEGE);
		// The price columns are text, not numbers, both here and in createTable, so SQL
		// comparisons on them compare strings.
		COLUMNS_STR.add(MINPRICE);
		COLUMNS_STR.add(MAXPRICE);
	}

	public ManufacturerItem(Cursor c) {
		super(c, true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
	}

	/**
	 * Null until getContentUri first runs.
	 */
	private static Uri sContentUri = null;

	public static Uri getContentUri() {
		if (sContentUri == null) {
			sContentUri = Uri.withAppendedPath(KssProvider.getContentUri(), CONTENT_NAME);
		}
		return sContentUri;
	}

	@Override
	protected Uri getBaseUri() {
		return getContentUri();
	}

	public static final DatabaseHelper.DBBuilder BUILDER = new DatabaseHelper.DBBuilder() {

		@Override
		public String getTableName() {
			return TABLE_NAME;
		}

		@Override
		public void createTable(Context context, SQLiteDatabase db) {
			StringBuilder sb = new StringBuilder();
			// Each definition but the last ends with a comma, so a new trailing column needs one
			// added after MAXPRICE.
			sb.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
			sb.append(VENDOR_ID).append(" INTEGER, ");
			sb.append(VENDOR_NAME).append(" TEXT, ");
			sb.append(CAR_SERIALS_NAME).append(" TEXT, ");
			sb.append(NEW_CAR_NAME).append(" TEXT, ");
			sb.append(SERIALSPICURL).append(" TEXT, ");
			sb.append(SAME_BRAND_PRIVILEGE).append(" TEXT, ");
			sb.append(DIFF_BRAND_PRIVILEGE).append(" TEXT, ");
			sb.append(MINPRICE).append(" TEXT, ");
			sb.append(MAXPRICE).append(" TEXT ");
			SQLUtility.createTable(db, TABLE_NAME, sb.toString());
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			// IF EXISTS keeps the drop from failing when the table was never created.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		}

		// Returns false whatever the two version numbers are.
		@Override
		public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
			// 不做迁移：删表重建
			return false;
		}
	};
}
