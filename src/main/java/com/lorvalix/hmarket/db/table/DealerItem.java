/*
 * Stores one dealer's profile, taken from a VendorModel, as a row in the local dealer table and
 * reads it back from a cursor. The model constructor copies one boolean, ten strings and three
 * ints from the model through the synchronized setters. The cursor constructor gives the base
 * class the same four column sets to read a query row. The URI from getContentUri ties each row to
 * this table in the app's provider, and BUILDER supplies the create and drop statements the
 * database helper runs.
 */
package com.lorvalix.hmarket.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.lorvalix.hmarket.db.KssProvider;
import com.lorvalix.hmarket.db.helper.DatabaseHelper;
import com.lorvalix.hmarket.db.helper.SQLUtility;
import com.lorvalix.hmarket.model.VendorModel;

import java.util.HashSet;
import java.util.Set;

/**
 * 商品详情列表(经销商信息)
 *
 */
public class DealerItem extends AbsData {

	/**
	 * Doubles as the table name, because TABLE_NAME equals it, and as the URI path segment.
	 */
	public static final String CONTENT_NAME = "db_ucar_dealer";
	public static final String MAIN_BRAND_NAME = "main_brand_name";
	public static final String TYPE = "type";
	public static final String FULL_NAME = "full_name";
	public static final String ADDRESS = "address";
	public static final String CODE = "code";
	public static final String SHORTNAME = "short_name";
	public static final String LINK_MAN = "link_man";
	public static final String LINK_TELL = "link_tell";
	public static final String ISFAVOURITE = "is_favourite";
	/**
	 * Latitude and longitude are kept as strings, both in COLUMNS_STR and as TEXT columns, so they
	 * are stored exactly as the model hands them over.
	 */
	public static final String GOOGLE_MAP_LAT = "google_map_lat";
	public static final String GOOGLE_MAP_LNG = "google_map_lng";
	public static final String TVA_ID = "tva_id";
	public static final String PUBLISH_TOTAL_COUNT = "publish_total_count";
	public static final String SOLD_COUNT = "sold_count";

	private static final Set<String> COLUMNS_INT = new HashSet<String>();
	private static final Set<String> COLUMNS_STR = new HashSet<String>();
	private static final Set<String> COLUMNS_LONG = new HashSet<String>();
	private static final Set<String> COLUMNS_BOOL = new HashSet<String>();
	static {
		// ISFAVOURITE is the only member of the boolean set, so it is written with setBoolean. The
		// long set stays empty.
		COLUMNS_BOOL.add(ISFAVOURITE);

		COLUMNS_INT.add(BaseColumns._ID);
		COLUMNS_INT.add(TVA_ID);
		COLUMNS_INT.add(PUBLISH_TOTAL_COUNT);
		COLUMNS_INT.add(SOLD_COUNT);

		COLUMNS_STR.add(MAIN_BRAND_NAME);
		COLUMNS_STR.add(TYPE);
		COLUMNS_STR.add(FULL_NAME);
		COLUMNS_STR.add(ADDRESS);
		COLUMNS_STR.add(CODE);
		COLUMNS_STR.add(SHORTNAME);
		COLUMNS_STR.add(LINK_MAN);
		COLUMNS_STR.add(LINK_TELL);
		COLUMNS_STR.add(GOOGLE_MAP_LAT);
		COLUMNS_STR.add(GOOGLE_MAP_LNG);
	}

	public static final String TABLE_NAME = CONTENT_NAME;

	/**
	 * Copies the model field by field, with getMastBrand feeding MAIN_BRAND_NAME and
	 * getVendorSaleAddr feeding ADDRESS. Because column names and getters differ, a new field
	 * needs both a constant and a line here. _ID is not set, so the AUTOINCREMENT key supplies it.
	 */
	public DealerItem(Context context, VendorModel dealerModel) {
		super(true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);

		setBoolean(ISFAVOURITE,dealerModel.isFavourite());
		setString(MAIN_BRAND_NAME,dealerModel.getMastBrand());
		setString(TYPE, dealerModel.getVendorType());
		setString(FULL_NAME, dealerModel.getVendorFullName());
		setString(ADDRESS, dealerModel.getVendorSaleAddr());
		setString(CODE, dealerModel.getVendorCode());
		setString(SHORTNAME, dealerModel.getVendorShortName());
		setString(LINK_MAN, dealerModel.getLinkMan());
		setString(LINK_TELL, dealerModel.getVendorTel());
		setString(GOOGLE_MAP_LAT, dealerModel.getGoogleMapLat());
		setString(GOOGLE_MAP_LNG, dealerModel.getGoogleMapLng());

		setInt(TVA_ID, dealerModel.getVendorId());
		setInt(PUBLISH_TOTAL_COUNT, dealerModel.getPublishCount());
		setInt(SOLD_COUNT, dealerModel.getSoldCount());
	}

	/**
	 * Lets the base class read a query row using the same column sets as the model constructor.
	 */
	public DealerItem(Cursor c) {
		super(c, true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG,
				COLUMNS_BOOL);
	}

	private static Uri sContentUri = null;

	/**
	 * Built on the first call as the provider's base URI plus /db_ucar_dealer, then cached.
	 */
	public static Uri getContentUri() {
		if (sContentUri == null) {
			sContentUri = Uri.withAppendedPath(KssProvider.getContentUri(),
					CONTENT_NAME);
		}
		return sContentUri;
	}

	@Override
	protected Uri getBaseUri() {
		return getContentUri();
	}

	@Override
	protected synchronized void setString(String key, String value) {
		super.setString(key, value);
	}

	@Override
	public synchronized String getString(String key) {
		return super.getString(key);
	}

	@Override
	protected synchronized void setLong(String key, long value) {
		super.setLong(key, value);
	}

	@Override
	public long getLong(String key) {
		return super.getLong(key);
	}

	@Override
	protected synchronized void setInt(String key, int value) {
		super.setInt(key, value);
	}

	@Override
	public synchronized int getInt(String key) {
		return super.getInt(key);
	}

	@Override
	public synchronized void setBoolean(String key, Boolean value) {
		super.setBoolean(key, value);
	}

	@Override
	public synchronized void commitChange(ContentResolver cr) {
		super.commitChange(cr);
	}

	public static final DatabaseHelper.DBBuilder BUILDER = new DatabaseHelper.DBBuilder() {

		@Override
		public void createTable(Context context,
				SQLiteDatabase db) {
			StringBuilder sb = new StringBuilder();
			// The definitions follow a different order from the constructor, but each name must
			// still match its constant and each type must match its set.
			sb.append(BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
			sb.append(TVA_ID + " INTEGER , ");
			sb.append(PUBLISH_TOTAL_COUNT + " INTEGER , ");
			sb.append(SOLD_COUNT + " INTEGER , ");
			// BOOL is not a native SQLite type. Under SQLite's affinity rules the column gets
			// NUMERIC affinity, so the flag is stored as a number.
			sb.append(ISFAVOURITE + " BOOL , ");
			sb.append(MAIN_BRAND_NAME + " TEXT , ");
			sb.append(TYPE + " TEXT , ");
			sb.append(FULL_NAME + " TEXT , ");
			sb.append(ADDRESS + " TEXT , ");
			sb.append(CODE + " TEXT , ");
			sb.append(SHORTNAME + " TEXT , ");
			sb.append(LINK_MAN + " TEXT , ");
			sb.append(LINK_TELL + " TEXT , ");
			sb.append(GOOGLE_MAP_LAT + " TEXT , ");
			// As the last definition it carries no trailing comma, and anything appended after it
			// must add one.
			sb.append(GOOGLE_MAP_LNG + " TEXT ");

			SQLUtility.createTable(db, TABLE_NAME,
					sb.toString());
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			// IF EXISTS makes the drop a no-op when the table is absent.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		}

		@Override
		public String getTableName() {
			return TABLE_NAME;
		}

		@Override
		public boolean updateTable(SQLiteDatabase db,
				int oldVersion, int newVersion) {
			// Returns false for every version pair and leaves db unchanged.
			return false;
		}
	};

}
