/*
 * Represents one city row, holding a city id, a name and a province id. It can be built from
 * values or from a query cursor and written through the app's content provider. The value
 * constructor fills the base row with the typed setters, while the cursor constructor lets the
 * base read the columns listed in the static sets. getBaseUri ties each instance to the URI from
 * getContentUri, and BUILDER supplies the table schema.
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

import java.util.HashSet;
import java.util.Set;

public class CityItem extends AbsData {
	// city_table 里面的属性
	public static final String TABLE_NAME = "db_ucar_city";
	public static final String CITY_NAME = "city_name";
	/**
	 * The stored column name is pvc_id even though the constant is PRV_ID, so callers should use
	 * the constant rather than the string.
	 */
	public static final String PRV_ID = "pvc_id";
	public static final String CITY_ID = "city_id";

	// 实现数据库数据的查询和更操作
	private static final Set<String> COLUMNS_INT = new HashSet<String>();
	private static final Set<String> COLUMNS_STR = new HashSet<String>();
	private static final Set<String> COLUMNS_LONG = new HashSet<String>();
	private static final Set<String> COLUMNS_BOOL = new HashSet<String>();

	static {
		COLUMNS_INT.add(BaseColumns._ID);
		COLUMNS_INT.add(CITY_ID);
		COLUMNS_INT.add(PRV_ID);

		COLUMNS_STR.add(CITY_NAME);
	}

	// 实现数据库数据的插入
	public CityItem(Context context, int city_id, String city_name, int pvc_id) {
		// Only the string and int sets are passed here, and the long and boolean slots get null.
		// Because all three data columns are NOT NULL, city_name must be non-null for an insert to
		// succeed.
		super(true, COLUMNS_STR, COLUMNS_INT, null, null);
		setString(CITY_NAME, city_name);
		setInt(CITY_ID, city_id);
		setInt(PRV_ID, pvc_id);
	}

	public CityItem(Cursor c) {
		super(c, true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);

	}

	/**
	 * Serves as the path segment for getContentUri. It equals TABLE_NAME, so the URI and the table
	 * share one name.
	 */
	public static String CONTENT_NAME = TABLE_NAME;
	private static Uri sContentUri = null;

	/**
	 * Built once from the provider's base URI plus /db_ucar_city, then cached for later calls.
	 */
	public static Uri getContentUri() {
		if (sContentUri == null) {
			sContentUri = Uri.withAppendedPath(KssProvider.getContentUri(),
					CONTENT_NAME);
		}
		return sContentUri;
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
	protected Uri getBaseUri() {

		return getContentUri();
	}

	@Override
	public synchronized void commitChange(ContentResolver resolver) {
		super.commitChange(resolver);
	}

	public static final DatabaseHelper.DBBuilder BUILDER = new DatabaseHelper.DBBuilder() {
		@Override
		public String getTableName() {
			return TABLE_NAME;
		}

		@Override
		public void dropTable(SQLiteDatabase db) {

			// IF EXISTS makes the drop a no-op when the table is absent.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		}

		@Override
		public void createTable(Context ctx, SQLiteDatabase db) {
			StringBuilder sb = new StringBuilder();

			sb.append(BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");

			// NOT NULL on every data column makes SQLite reject an insert that lacks any of them.
			// CITY_ID comes last, so it has no trailing comma.
			sb.append(CITY_NAME + " TEXT NOT NULL, ");

			sb.append(PRV_ID + " INTEGER NOT NULL, ");

			sb.append(CITY_ID + " INTEGER NOT NULL");

			SQLUtility.createTable(db, TABLE_NAME, sb.toString());

		}

		@Override
		public boolean updateTable(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			// Returns false for any version pair without changing db.
			return false;
		}
	};
}
