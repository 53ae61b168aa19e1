/*
 * Stores one question category, made up of its id, display name and group, as a row of
 * db_question_type through the AbsData base class. An item is filled either from a
 * QuestionTypeModel, by copying its three string getters, or from a Cursor. Every mapped column is
 * a string, so COLUMNS_STR is the only non-empty set. BUILDER creates and drops the table, and
 * getContentUri supplies the provider URI that getBaseUri returns to the base class.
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
import com.lorvalix.hmarket.model.QuestionTypeModel;

import java.util.HashSet;
import java.util.Set;

public class QuestionTypeItem extends AbsData {

	public static final String TABLE_NAME = "db_question_type";

	public static final String CATEID = "cateid";
	public static final String CATEGORIENAME = "categoriename";
	public static final String CATEGROUP = "cateGroup";

	public static final String CONTENT_NAME = "db_question_type";

	private static final Set<String> COLUMNS_INT = new HashSet<String>();
	private static final Set<String> COLUMNS_STR = new HashSet<String>();
	private static final Set<String> COLUMNS_LONG = new HashSet<String>();
	private static final Set<String> COLUMNS_BOOL = new HashSet<String>();

	private static Uri sContentUri = null;

	static {
		COLUMNS_STR.add(CATEID);
		COLUMNS_STR.add(CATEGORIENAME);
		COLUMNS_STR.add(CATEGROUP);
	}

	/**
	 * questionMod is dereferenced at once, so a null model throws NullPointerException. Each
	 * getter's value should be non-null, because all three columns are declared TEXT NOT NULL.
	 */
	public QuestionTypeItem(Context context, QuestionTypeModel questionMod) {
		super(true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);

		setString(CATEID, questionMod.getCateid());
		setString(CATEGORIENAME, questionMod.getCategoriename());
		setString(CATEGROUP, questionMod.getCateGroup());
	}

	public QuestionTypeItem(Cursor c) {
		super(c, true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
	}

	public static final DatabaseHelper.DBBuilder BUILDER = new DatabaseHelper.DBBuilder() {

		@Override
		public String getTableName() {
			return TABLE_NAME;
		}

		// cateid is kept as TEXT even though it is an id, which matches its entry in COLUMNS_STR.
		// _id is the only integer column, and SQLite assigns it under AUTOINCREMENT without
		// reusing earlier values.
		@Override
		public void createTable(Context context, SQLiteDatabase db) {
			StringBuilder sb = new StringBuilder();
			sb.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
			sb.append(CATEID).append(" TEXT NOT NULL, ");
			sb.append(CATEGORIENAME).append(" TEXT NOT NULL, ");
			sb.append(CATEGROUP).append(" TEXT NOT NULL ");
			SQLUtility.createTable(db, TABLE_NAME, sb.toString());
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

		}

		// Returns false for every old and new version pair without touching db.
		@Override
		public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
			return false;
		}
	};

	public static Uri getContentUri() {
		if (sContentUri == null) {
			sContentUri = Uri.withAppendedPath(KssProvider.getContentUri(), CONTENT_NAME);
		}
		return sContentUri;
	}

	/**
	 * These overrides only delegate to AbsData. The synchronized ones hold this item's lock for
	 * the call, so concurrent setters and getters on one item run one at a time.
	 */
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
		return QuestionTypeItem.getContentUri();
	}
}
