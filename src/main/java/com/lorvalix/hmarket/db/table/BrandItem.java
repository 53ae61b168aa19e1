/*
 * Caches a BrandModel as one row of db_ucar_brand, reads it back from a Cursor, and supplies the
 * content URI and schema for that table. The model constructor copies the master brand id, request
 * time, name, first letter, pv and image URL into typed fields chosen by the column sets.
 * createTable declares the same seven columns, _ID included, so a change to one list has to be
 * made in both.
 */
package com.lorvalix.hmarket.db.table;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lorvalix.hmarket.db.KssProvider;
import com.lorvalix.hmarket.db.helper.DatabaseHelper;
import com.lorvalix.hmarket.db.helper.SQLUtility;
import com.lorvalix.hmarket.model.BrandModel;

import java.util.HashSet;
import java.util.Set;

/**
 * 车商主品牌：one row per master brand of the dealer brand list, cached from a BrandModel. The
 * list is read ordered by first_letter, and request_time tells when it was fetched.
 */
public class BrandItem extends AbsData {

	public final static String TABLE_NAME = "db_ucar_brand";
	public final static String CONTENT_NAME = TABLE_NAME;
	public final static String MASTER_BRAND_ID = "master_brand_id";
	public final static String MASTER_BRAND_NAME = "master_brand_name";
	public final static String FIRST_LETTER = "first_letter";
	public final static String REQUEST_TIME = "request_time";
	public final static String PV = "pv";
	public final static String IMAGE_URL = "image_url";

	/**
	 * request_time is the single long column. Its SQL type below is INTEGER, which SQLite stores
	 * in up to 8 bytes, so a millisecond timestamp fits.
	 */
	private static final Set<String> COLUMNS_INT = new HashSet<String>();
	private static final Set<String> COLUMNS_STR = new HashSet<String>();
	private static final Set<String> COLUMNS_LONG = new HashSet<String>();
	private static final Set<String> COLUMNS_BOOL = new HashSet<String>();

	static {
		COLUMNS_INT.add(_ID);
		COLUMNS_INT.add(MASTER_BRAND_ID);

		// 请求时间，毫秒
		COLUMNS_LONG.add(REQUEST_TIME);

		COLUMNS_STR.add(MASTER_BRAND_NAME);
		COLUMNS_STR.add(FIRST_LETTER);
		COLUMNS_STR.add(PV);
		COLUMNS_STR.add(IMAGE_URL);
	}

	/**
	 * _ID is left unset, so the AUTOINCREMENT primary key lets SQLite pick it when the row is
	 * inserted without one.
	 */
	public BrandItem(Context context, BrandModel brandModel) {
		super(true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
		setInt(MASTER_BRAND_ID, brandModel.getMasterBrandId());
		setLong(REQUEST_TIME, brandModel.getRequestTime());
		setString(MASTER_BRAND_NAME, brandModel.getMasterBrandName());
		setString(FIRST_LETTER, brandModel.getFirstLetter());
		setString(PV, brandModel.getPv());
		setString(IMAGE_URL, brandModel.getImageUrl());
	}

	public BrandItem(Cursor c) {
		super(c, true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
	}

	private static Uri sContentUri = null;

	/**
	 * Built lazily from the provider's base URI plus db_ucar_brand and reused from sContentUri
	 * after that.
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
			// Mirrors the column sets: the two int columns and request_time are INTEGER, and the
			// four string columns are TEXT, with no comma after the last.
			StringBuilder sb = new StringBuilder();
			sb.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
			sb.append(MASTER_BRAND_ID).append(" INTEGER, ");
			sb.append(REQUEST_TIME).append(" INTEGER, ");
			sb.append(MASTER_BRAND_NAME).append(" TEXT, ");
			sb.append(FIRST_LETTER).append(" TEXT, ");
			sb.append(PV).append(" TEXT, ");
			sb.append(IMAGE_URL).append(" TEXT ");
			SQLUtility.createTable(db, TABLE_NAME, sb.toString());
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			// Succeeds without error when the table is absent.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		}

		// Gives the same answer, false, for any version pair and leaves db untouched.
		@Override
		public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
			// 不做迁移：删表重建
			return false;
		}
	};
}
