/*
 * Maps one record of new-car exchange policy news between a ChangeNewCarModel, a table row and a
 * content URI. The model constructor copies the model's fields and a status chosen by the caller
 * into the base row through the typed setters. The Cursor constructor gives the base class a query
 * row to read instead. Both constructors pass the same four column-name sets, split by value type.
 * getBaseUri points the base at this table's URI under the app's provider, and BUILDER gives the
 * database helper the schema to create or drop.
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
import com.lorvalix.hmarket.model.ChangeNewCarModel;

import java.util.HashSet;
import java.util.Set;

//换车新政
public class ChangeNewCarItem extends AbsData {

	public static final String CONTENT_NAME = "db_ucar_change_new_car";
	public static final String CHANGE_CAR_ID = "change_car_id";
	public static final String NEWS_ID = "news_id";
	public static final String TOTAL_PV_COUNT = "total_pv_count";
	public static final String CSID = "csid";
	public static final String CITYID = "cityid";
	public static final String STATUE = "statue";
	public static final String PUBLISHTIME = "publishTime";
	public static final String TITLE = "title";
	public static final String CSNAME = "csName";

	/**
	 * The two status codes named here. The model constructor stores its type argument in STATUE
	 * without checking it against them.
	 */
	public static final int STATUE_LASTEST = 0;
	public static final int STATUE_HOT = 1;

	/**
	 * Column names grouped by Java value type, filled once in the static block and shared by every
	 * instance. _ID is listed as int although no constructor here sets it; the table's
	 * AUTOINCREMENT key supplies it when a row is inserted without one.
	 */
	private static final Set<String> COLUMNS_INT = new HashSet<String>();
	private static final Set<String> COLUMNS_STR = new HashSet<String>();
	private static final Set<String> COLUMNS_LONG = new HashSet<String>();
	/**
	 * The long and boolean sets stay empty for this table, but they are still passed, so the base
	 * always receives all four sets.
	 */
	private static final Set<String> COLUMNS_BOOL = new HashSet<String>();
	static {

		COLUMNS_INT.add(BaseColumns._ID);
		COLUMNS_INT.add(CHANGE_CAR_ID);
		COLUMNS_INT.add(NEWS_ID);
		COLUMNS_INT.add(TOTAL_PV_COUNT);
		COLUMNS_INT.add(CSID);
		COLUMNS_INT.add(CITYID);
		COLUMNS_INT.add(STATUE);

		COLUMNS_STR.add(PUBLISHTIME);
		COLUMNS_STR.add(TITLE);
		COLUMNS_STR.add(CSNAME);

	}

	public static final String TABLE_NAME = CONTENT_NAME;

	/**
	 * Builds a new row from a model. Every column except _ID is filled, and STATUE takes the
	 * separate type argument rather than a model field.
	 */
	public ChangeNewCarItem(Context context,
			ChangeNewCarModel changeNewCarModel, int type) {

		super(true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);

		setInt(CHANGE_CAR_ID, changeNewCarModel.getChangeCarId());
		setInt(NEWS_ID, changeNewCarModel.getNewsId());
		setInt(TOTAL_PV_COUNT, changeNewCarModel.getTotalPvCount());
		setInt(CSID, changeNewCarModel.getCsId());
		setInt(CITYID, changeNewCarModel.getCityId());
		setInt(STATUE, type);
		setString(PUBLISHTIME, changeNewCarModel.getPublishTime());
		setString(TITLE, changeNewCarModel.getTitle());
		setString(CSNAME, changeNewCarModel.getCsName());

	}

	/**
	 * Rebuilds an item from a query row, letting the base class read it with the same column sets
	 * as the model constructor.
	 */
	public ChangeNewCarItem(Cursor c) {
		super(c, true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG,
				COLUMNS_BOOL);
	}

	private static Uri sContentUri = null;

	/**
	 * Built on the first call by appending CONTENT_NAME as a path segment to the provider's base
	 * URI, giving base/db_ucar_change_new_car. Later calls reuse the cached value.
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

	/**
	 * Each accessor override only delegates to the base while holding this instance's lock, so
	 * synchronized set, get and commit calls on one item run one at a time.
	 */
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

	/**
	 * Schema hook for this table. The names and types built in createTable must stay in step with
	 * the column sets above.
	 */
	public static final DatabaseHelper.DBBuilder BUILDER = new DatabaseHelper.DBBuilder() {

		@Override
		public void createTable(Context context,
				SQLiteDatabase db) {
			StringBuilder sb = new StringBuilder();
			// Only the comma-separated column definitions are built here. The last one carries no
			// trailing comma, so a column added at the end must also add a comma to the one before
			// it.
			sb.append(BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
			sb.append(CHANGE_CAR_ID + " INTEGER, ");
			sb.append(NEWS_ID + " INTEGER, ");
			sb.append(TOTAL_PV_COUNT + " INTEGER, ");
			sb.append(CSID + " INTEGER, ");
			sb.append(CITYID + " INTEGER, ");
			sb.append(STATUE + " INTEGER, ");
			sb.append(PUBLISHTIME + " TEXT, ");
			sb.append(TITLE + " TEXT, ");
			sb.append(CSNAME + " TEXT ");
			SQLUtility.createTable(db, TABLE_NAME,
					sb.toString());
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			// IF EXISTS turns this into a no-op when the table was never created.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		}

		@Override
		public String getTableName() {
			return TABLE_NAME;
		}

		@Override
		public boolean updateTable(SQLiteDatabase db,
				int oldVersion, int newVersion) {
			// Reports false for every version pair and leaves db untouched.
			return false;
		}
	};

}
