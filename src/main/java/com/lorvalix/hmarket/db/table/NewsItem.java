/*
 * Stores news articles as rows of one SQLite table through AbsData. One constructor copies a
 * NewsModel, plus a list type chosen by the caller, into columns; the other reads the columns back
 * from a Cursor. Both take the int and string column sets that the static initializer builds.
 * BUILDER creates the matching INTEGER and TEXT columns, and getContentUri gives the provider
 * address under TABLE_NAME, cached after the first call.
 */
package com.lorvalix.hmarket.db.table;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lorvalix.hmarket.db.KssProvider;
import com.lorvalix.hmarket.db.helper.DatabaseHelper;
import com.lorvalix.hmarket.db.helper.SQLUtility;
import com.lorvalix.hmarket.model.NewsModel;

import java.util.HashSet;
import java.util.Set;

/**
 * 资讯：a stored news article. NEWS_TYPE keeps the lists apart: 0 for collected news, 1 for the
 * dealer offers of "my applications".
 */
public class NewsItem extends AbsData {

	public static final String TABLE_NAME = "db_ucar_news";
	public static final String CONTENT_NAME = TABLE_NAME;
	public static final String NEWS_TYPE = "news_type";
	public static final String NEWS_ID = "news_id";
	public static final String CAR_SERIALS_ID = "car_serials_id";
	public static final String CAR_SERIALS_NAME = "car_serials_name";
	public static final String TVA_ID = "tva_id";
	public static final String TITLE = "title";
	public static final String AUTHOR = "author";
	// 发布时间，列名大写
	public static final String TIME = "TIME";
	public static final String CONTENT_OF_WEB = "content_of_web";

	private static final Set<String> COLUMNS_INT = new HashSet<String>();
	private static final Set<String> COLUMNS_STR = new HashSet<String>();
	private static final Set<String> COLUMNS_LONG = new HashSet<String>();
	private static final Set<String> COLUMNS_BOOL = new HashSet<String>();

	static {
		COLUMNS_INT.add(_ID);
		// NEWS_TYPE has no default in the schema; rows built from a model always get the type
		// passed to the constructor.
		COLUMNS_INT.add(NEWS_TYPE);
		COLUMNS_INT.add(NEWS_ID);
		COLUMNS_INT.add(CAR_SERIALS_ID);
		COLUMNS_INT.add(TVA_ID);

		COLUMNS_STR.add(CAR_SERIALS_NAME);
		COLUMNS_STR.add(TITLE);
		COLUMNS_STR.add(AUTHOR);
		// SQLite matches column names case-insensitively in SQL, so TIME cannot coexist with a
		// lower-case time column in this table.
		COLUMNS_STR.add(TIME);
		COLUMNS_STR.add(CONTENT_OF_WEB);
	}

	/**
	 * news_type is stored unchecked, so any int, not only the list types, ends up in the row. _ID
	 * stays unset, so SQLite assigns it on insert.
	 */
	public NewsItem(Context context, NewsModel newsModel, int news_type) {
		super(true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
		setInt(NEWS_TYPE, news_type);
		// Duplicate NEWS_ID values across rows are allowed, since the schema puts no constraint on
		// this column.
		setInt(NEWS_ID, newsModel.getNewsId());
		setInt(CAR_SERIALS_ID, newsModel.getCarSerialsId());
		setInt(TVA_ID, newsModel.getTvaId());
		setString(CAR_SERIALS_NAME, newsModel.getCarSerailsName());
		setString(TITLE, newsModel.getTitle());
		setString(AUTHOR, newsModel.getAuthor());
		setString(TIME, newsModel.getTime());
		setString(CONTENT_OF_WEB, newsModel.getContentOfWeb());
	}

	public NewsItem(Cursor c) {
		super(c, true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
	}

	/**
	 * Null until the first getContentUri call.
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
			// Column order follows this string, and all definitions but the last end with a comma.
			sb.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
			sb.append(NEWS_TYPE).append(" INTEGER, ");
			sb.append(NEWS_ID).append(" INTEGER, ");
			sb.append(CAR_SERIALS_ID).append(" INTEGER, ");
			sb.append(TVA_ID).append(" INTEGER, ");
			sb.append(CAR_SERIALS_NAME).append(" TEXT, ");
			sb.append(TITLE).append(" TEXT, ");
			sb.append(AUTHOR).append(" TEXT, ");
			sb.append(TIME).append(" TEXT, ");
			sb.append(CONTENT_OF_WEB).append(" TEXT ");
			SQLUtility.createTable(db, TABLE_NAME, sb.toString());
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			// IF EXISTS lets the drop run when the table is absent.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		}

		// Returns false for every pair of versions.
		@Override
		public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
			// 不做迁移：删表重建
			return false;
		}
	};
}
