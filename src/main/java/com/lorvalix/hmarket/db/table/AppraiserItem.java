/*
 * Maps one row of db_appraiser_consult to an AbsData record and supplies that table's content URI
 * and schema. The static sets sort each column name into int or string kinds and go to the AbsData
 * constructor with the cursor the row comes from. BUILDER creates, drops and version-checks the
 * table using the same names. The only constructor takes a Cursor, so in this class an item always
 * starts from a row already read.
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
 * 鉴定师：an appraiser to consult, one column per AppraiserModel field.
 */
public class AppraiserItem extends AbsData {

	/**
	 * Through CONTENT_NAME this is also the last path segment of the content URI, so renaming the
	 * table changes the URI callers use.
	 */
	public static final String TABLE_NAME = "db_appraiser_consult";
	public static final String CONTENT_NAME = TABLE_NAME;
	public static final String CERTIFIED_ID = "certified_id";
	public static final String CERTIFIED_USER_ID = "certified_user_id";
	public static final String CITY_ID = "city_id";
	public static final String REPLY_COUNT = "reply_count";
	public static final String BEST_REPLY_COUNT = "best_reply_count";
	public static final String TOTAL_REPLY_COUNT = "total_reply_count";
	public static final String TOTAL_BEST_REPLY_COUNT = "total_best_reply_count";
	public static final String CERTIFIED_USER_NAME = "certified_user_name";
	public static final String USER_LOGO = "user_logo";
	public static final String CITY_NAME = "city_name";
	public static final String EXPERT_USER_NAME = "expert_user_name";
	public static final String COMPANY_NAME = "company_name";
	public static final String LINK_URL = "link_url";
	public static final String EXPERT_FIELD = "expert_field";
	public static final String EXPERT_SUMMARY = "expert_summary";
	public static final String EXPERT_GRADE = "expert_grade";

	/**
	 * Column names grouped by value kind. Each name must sit in the set that matches its SQL type
	 * in createTable, e.g. reply_count is in COLUMNS_INT and declared INTEGER. COLUMNS_LONG and
	 * COLUMNS_BOOL stay empty for this table.
	 */
	private static final Set<String> COLUMNS_INT = new HashSet<String>();
	private static final Set<String> COLUMNS_STR = new HashSet<String>();
	private static final Set<String> COLUMNS_LONG = new HashSet<String>();
	private static final Set<String> COLUMNS_BOOL = new HashSet<String>();

	static {
		COLUMNS_INT.add(_ID);
		COLUMNS_INT.add(CERTIFIED_ID);
		COLUMNS_INT.add(CERTIFIED_USER_ID);
		COLUMNS_INT.add(CITY_ID);
		COLUMNS_INT.add(REPLY_COUNT);
		COLUMNS_INT.add(BEST_REPLY_COUNT);
		COLUMNS_INT.add(TOTAL_REPLY_COUNT);
		COLUMNS_INT.add(TOTAL_BEST_REPLY_COUNT);

		COLUMNS_STR.add(CERTIFIED_USER_NAME);
		COLUMNS_STR.add(USER_LOGO);
		COLUMNS_STR.add(CITY_NAME);
		COLUMNS_STR.add(EXPERT_USER_NAME);
		COLUMNS_STR.add(COMPANY_NAME);
		COLUMNS_STR.add(LINK_URL);
		COLUMNS_STR.add(EXPERT_FIELD);
		COLUMNS_STR.add(EXPERT_SUMMARY);
		COLUMNS_STR.add(EXPERT_GRADE);
	}

	/**
	 * Reads the cursor's current row through AbsData with this class's four sets. A new column has
	 * to go into one of the sets as well as into createTable.
	 */
	public AppraiserItem(Cursor c) {
		super(c, true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
	}

	private static Uri sContentUri = null;

	/**
	 * Built on the first call by appending db_appraiser_consult to the provider's base URI, then
	 * returned from sContentUri on every later call.
	 */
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
			// Columns follow the same order and kinds as the sets above. Only the last one,
			// expert_grade, ends without a comma, so a column added after it needs the separator
			// moved.
			sb.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
			sb.append(CERTIFIED_ID).append(" INTEGER, ");
			sb.append(CERTIFIED_USER_ID).append(" INTEGER, ");
			sb.append(CITY_ID).append(" INTEGER, ");
			sb.append(REPLY_COUNT).append(" INTEGER, ");
			sb.append(BEST_REPLY_COUNT).append(" INTEGER, ");
			sb.append(TOTAL_REPLY_COUNT).append(" INTEGER, ");
			sb.append(TOTAL_BEST_REPLY_COUNT).append(" INTEGER, ");
			sb.append(CERTIFIED_USER_NAME).append(" TEXT, ");
			sb.append(USER_LOGO).append(" TEXT, ");
			sb.append(CITY_NAME).append(" TEXT, ");
			sb.append(EXPERT_USER_NAME).append(" TEXT, ");
			sb.append(COMPANY_NAME).append(" TEXT, ");
			sb.append(LINK_URL).append(" TEXT, ");
			sb.append(EXPERT_FIELD).append(" TEXT, ");
			sb.append(EXPERT_SUMMARY).append(" TEXT, ");
			sb.append(EXPERT_GRADE).append(" TEXT ");
			SQLUtility.createTable(db, TABLE_NAME, sb.toString());
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			// IF EXISTS keeps the drop from failing when the table was never created.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		}

		// Returns false for every oldVersion and newVersion pair and runs no SQL on db.
		@Override
		public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
			// 不做迁移：删表重建
			return false;
		}
	};
}
