/*
 * Maps rows of db_answer onto AbsData with change tracking, sorting its columns into int and text
 * sets. It also supplies the table's content Uri and the DBBuilder that creates it. A row read
 * from a cursor copies the listed columns that are present and not NULL. The Uri is built once
 * from KssProvider's base Uri. BUILDER creates the table with the same columns and never migrates
 * it.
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
 * 问答：a question with its last answer, the columns AnswerModel(AnswerItem) reads.
 */
public class AnswerItem extends AbsData {

	public static final String TABLE_NAME = "db_answer";
	public static final String CONTENT_NAME = TABLE_NAME;
	public static final String QOID = "qoid";
	public static final String REPLYCOUNT = "replycount";
	public static final String ISSOLVE = "issolve";
	public static final String CHANNEL_ID = "channel_Id";
	public static final String STATUS = "status";
	public static final String TITLE = "title";
	public static final String LASTREPLYTIME = "lastreplytime";
	public static final String CREATETIME = "createtime";
	public static final String LASTMODIFYTIME = "lastmodifytime";
	public static final String BODY = "body";
	public static final String REPLYBODY = "replybody";
	public static final String BRANDNAME = "brandname";
	public static final String CATEGORIES = "categories";
	public static final String CATESPELL = "catespell";

	private static final Set<String> COLUMNS_INT = new HashSet<String>();
	private static final Set<String> COLUMNS_STR = new HashSet<String>();
	/**
	 * The long and boolean sets stay empty, so setLong and setBoolean do nothing on this row.
	 */
	private static final Set<String> COLUMNS_LONG = new HashSet<String>();
	private static final Set<String> COLUMNS_BOOL = new HashSet<String>();

	static {
		// _ID is in the int set, but getAllValues strips it and adds back the tracked id, so this
		// entry does not decide what gets written.
		COLUMNS_INT.add(_ID);
		COLUMNS_INT.add(QOID);
		COLUMNS_INT.add(REPLYCOUNT);
		COLUMNS_INT.add(ISSOLVE);
		COLUMNS_INT.add(CHANNEL_ID);
		COLUMNS_INT.add(STATUS);

		COLUMNS_STR.add(TITLE);
		COLUMNS_STR.add(LASTREPLYTIME);
		COLUMNS_STR.add(CREATETIME);
		COLUMNS_STR.add(LASTMODIFYTIME);
		COLUMNS_STR.add(BODY);
		COLUMNS_STR.add(REPLYBODY);
		COLUMNS_STR.add(BRANDNAME);
		COLUMNS_STR.add(CATEGORIES);
		COLUMNS_STR.add(CATESPELL);
	}

	public AnswerItem(Cursor c) {
		// With tracking on, a row read from the cursor starts with nothing changed, so
		// commitChange writes only the columns set afterwards.
		super(c, true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
	}

	private static Uri sContentUri = null;

	public static Uri getContentUri() {
		// KssProvider.init must have run before the first call, because the base Uri is null until
		// then and the result is cached.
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
			// AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row.
			sb.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
			sb.append(QOID).append(" INTEGER, ");
			sb.append(REPLYCOUNT).append(" INTEGER, ");
			sb.append(ISSOLVE).append(" INTEGER, ");
			sb.append(CHANNEL_ID).append(" INTEGER, ");
			sb.append(STATUS).append(" INTEGER, ");
			sb.append(TITLE).append(" TEXT, ");
			sb.append(LASTREPLYTIME).append(" TEXT, ");
			sb.append(CREATETIME).append(" TEXT, ");
			sb.append(LASTMODIFYTIME).append(" TEXT, ");
			sb.append(BODY).append(" TEXT, ");
			sb.append(REPLYBODY).append(" TEXT, ");
			sb.append(BRANDNAME).append(" TEXT, ");
			sb.append(CATEGORIES).append(" TEXT, ");
			// The last column has no trailing comma; a new column must keep commas between entries
			// and none after the final one.
			sb.append(CATESPELL).append(" TEXT ");
			SQLUtility.createTable(db, TABLE_NAME, sb.toString());
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		}

		@Override
		public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
			// 不做迁移：删表重建
			return false;
		}
	};
}
