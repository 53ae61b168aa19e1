/*
 * Maps one hot-manufacturer entry onto a SQLite table row and back. The static initializer sorts
 * the column names into an int set and a string set, and both constructors hand these sets to
 * AbsData. One constructor fills the values from a HotManufacturerModel; the other takes them from
 * a Cursor row. BUILDER holds the schema, whose INTEGER and TEXT columns must match those sets,
 * and getContentUri derives the table's provider address from TABLE_NAME.
 */
package com.lorvalix.hmarket.db.table;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lorvalix.hmarket.db.KssProvider;
import com.lorvalix.hmarket.db.helper.DatabaseHelper;
import com.lorvalix.hmarket.db.helper.SQLUtility;
import com.lorvalix.hmarket.model.HotManufacturerModel;

import java.util.HashSet;
import java.util.Set;

/**
 * 热门厂商：the hot manufacturer list, read ordered by POSTION (spelled as the server spells it).
 */
public class HotManufacturerItem extends AbsData {

	public static final String TABLE_NAME = "db_ucar_hot_manufacturer";
	public static final String CONTENT_NAME = TABLE_NAME;
	public static final String MANUFACTURE_ID = "manufacture_id";
	public static final String MANUFACTURE_NAME = "manufacture_name";
	public static final String MANUFACTURE_DESC = "manufacture_desc";
	public static final String LOGO = "logo";
	public static final String URL = "url";
	// 排序位置
	public static final String POSTION = "postion";

	/**
	 * Every column sits in exactly one set, matching its SQL type in createTable; the long and
	 * bool sets stay empty here.
	 */
	private static final Set<String> COLUMNS_INT = new HashSet<String>();
	private static final Set<String> COLUMNS_STR = new HashSet<String>();
	private static final Set<String> COLUMNS_LONG = new HashSet<String>();
	private static final Set<String> COLUMNS_BOOL = new HashSet<String>();

	static {
		COLUMNS_INT.add(_ID);
		COLUMNS_INT.add(MANUFACTURE_ID);
		COLUMNS_INT.add(POSTION);

		COLUMNS_STR.add(MANUFACTURE_NAME);
		COLUMNS_STR.add(MANUFACTURE_DESC);
		COLUMNS_STR.add(LOGO);
		COLUMNS_STR.add(URL);
	}

	/**
	 * _ID is left unset, so SQLite assigns the AUTOINCREMENT key when the row is inserted.
	 */
	public HotManufacturerItem(Context context, HotManufacturerModel model) {
		super(true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
		setInt(MANUFACTURE_ID, model.getManufactureID());
		setInt(POSTION, model.getPostion());
		setString(MANUFACTURE_NAME, model.getManufactureName());
		setString(MANUFACTURE_DESC, model.getManufactureDesc());
		setString(LOGO, model.getLogo());
		setString(URL, model.getUrl());
	}

	public HotManufacturerItem(Cursor c) {
		super(c, true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
	}

	/**
	 * Built on the first getContentUri call and reused afterwards.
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
			// Column order here becomes the table's column order, and each definition but the last
			// ends with a comma.
			sb.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
			sb.append(MANUFACTURE_ID).append(" INTEGER, ");
			sb.append(POSTION).append(" INTEGER, ");
			sb.append(MANUFACTURE_NAME).append(" TEXT, ");
			sb.append(MANUFACTURE_DESC).append(" TEXT, ");
			sb.append(LOGO).append(" TEXT, ");
			// No trailing comma here, so a column added after URL needs one put on this line.
			sb.append(URL).append(" TEXT ");
			SQLUtility.createTable(db, TABLE_NAME, sb.toString());
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			// IF EXISTS lets the drop succeed when the table is absent.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		}

		// Ignores both version numbers and returns false for any upgrade.
		@Override
		public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
			// 不做迁移：删表重建
			return false;
		}
	};
}
