/*
 * Maps one province, meaning a name, a numeric id and a first-letter key derived from the name,
 * onto the db_ucar_province table through the AbsData base class. An item is built either from
 * values or from a Cursor. The static column sets tell the base class which columns hold ints and
 * which hold strings. BUILDER creates and drops the table. getContentUri gives the provider URI
 * that getBaseUri hands back to the base class.
 */
package com.lorvalix.hmarket.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lorvalix.hmarket.db.KssProvider;
import com.lorvalix.hmarket.db.helper.DatabaseHelper;
import com.lorvalix.hmarket.db.helper.SQLUtility;
import com.lorvalix.hmarket.util.Tools;

import java.util.HashSet;
import java.util.Set;

public class ProvinceItem extends AbsData {

	public static final String TABLE_NAME = "db_ucar_province";

	public static final String PVC_NAME = "pvc_name";
	public static final String PRV_ID = "pvc_id";
	public static final String FIRST_LETTER = "first_letter";

	public static String CONTENT_NAME = "db_ucar_province";

	/**
	 * Column-type sets shared by every instance and filled once by the static block at class load.
	 * Only the int and string sets get entries, matching the INTEGER and TEXT columns that
	 * createTable declares.
	 */
	private static final Set<String> COLUMNS_INT = new HashSet<String>();
	private static final Set<String> COLUMNS_STR = new HashSet<String>();
	private static final Set<String> COLUMNS_LONG = new HashSet<String>();
	private static final Set<String> COLUMNS_BOOL = new HashSet<String>();

	private static Uri sContentUri = null;

	static {
		COLUMNS_INT.add("_id");
		COLUMNS_INT.add(PRV_ID);
		COLUMNS_STR.add(PVC_NAME);
		COLUMNS_STR.add(FIRST_LETTER);
	}

	/**
	 * first_letter is computed here from pvc_name rather than passed in. createTable declares all
	 * three columns NOT NULL, so pvc_name and the converter's result must be non-null by the time
	 * the row is written.
	 */
	public ProvinceItem(Context context, int prc_id, String pvc_name) {
		super(true, COLUMNS_STR, COLUMNS_INT, null, null);
		setString(PVC_NAME, pvc_name);
		setInt(PRV_ID, prc_id);
		setString(FIRST_LETTER, Tools.converterToFirstSpell(pvc_name));
	}

	public ProvinceItem(Cursor c) {
		super(c, true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
	}

	public static final DatabaseHelper.DBBuilder BUILDER = new DatabaseHelper.DBBuilder() {

		@Override
		public String getTableName() {
			return TABLE_NAME;
		}

		@Override
		public void createTable(Context context, SQLiteDatabase db) {
			StringBuilder sb = new StringBuilder();
			sb.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
			sb.append(PVC_NAME).append(" TEXT NOT NULL, ");
			sb.append(FIRST_LETTER).append(" TEXT NOT NULL, ");
			sb.append(PRV_ID).append(" INTEGER NOT NULL");
			SQLUtility.createTable(db, TABLE_NAME, sb.toString());
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

		}

		@Override
		public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
			return false;
		}
	};

	/**
	 * Built on the first call by appending CONTENT_NAME as one path segment to KssProvider's base
	 * URI, then cached in sContentUri so later calls return the same Uri.
	 */
	public static Uri getContentUri() {
		if (sContentUri == null) {
			sContentUri = Uri.withAppendedPath(KssProvider.getContentUri(), CONTENT_NAME);
		}
		return sContentUri;
	}

	@Override
	protected synchronized void setString(String column, String value) {
		super.setString(column, value);
	}

	@Override
	public synchronized String getString(String column) {
		return super.getString(column);
	}

	@Override
	protected synchronized void setLong(String column, long value) {
		super.setLong(column, value);
	}

	@Override
	public long getLong(String column) {
		return super.getLong(column);
	}

	@Override
	protected synchronized void setInt(String column, int value) {
		super.setInt(column, value);
	}

	@Override
	public synchronized int getInt(String column) {
		return super.getInt(column);
	}

	@Override
	public synchronized void setBoolean(String column, Boolean value) {
		super.setBoolean(column, value);
	}

	@Override
	public synchronized void commitChange(ContentResolver cr) {
		super.commitChange(cr);
	}

	@Override
	protected Uri getBaseUri() {
		return ProvinceItem.getContentUri();
	}
}
