/*
 * Maps one car-for-sale listing onto the db_ucar_sell_car_item table through the AbsData base
 * class. A listing is built either by copying every field of a SellCarModel (ten ints and nineteen
 * strings) or from a Cursor. The static sets tell the base class each column's Java type, and
 * BUILDER's createTable declares the same columns as INTEGER or TEXT. Adding a column therefore
 * means keeping both lists and the model constructor's setter calls in step. getContentUri gives
 * the provider URI that getBaseUri returns to the base class.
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
import com.lorvalix.hmarket.model.SellCarModel;

import java.util.HashSet;
import java.util.Set;

public class SellCarItem extends AbsData {

	public static final String TABLE_NAME = "db_ucar_sell_car_item";

	public static final String CONTENT_NAME = "db_ucar_sell_car_item";

	public static final String CAR_ID = "car_id";
	public static final String UCAR_ID = "ucar_id";
	public static final String CITY_ID = "city_id";
	public static final String SALE_STATUS = "sale_status";
	public static final String CAR_COLOR = "car_color";
	public static final String CAR_4S = "car_4s";
	public static final String CAR_USE = "car_use";
	public static final String PICTURE_COUNT = "picture_count";
	public static final String CAR_USER_SEX = "car_user_sex";
	public static final String OPEN_STATUS = "open_status";

	public static final String CAR_ISOPEN = "car_isopen";
	public static final String VISRECORD = "visrecord";
	public static final String CAR_NAME = "car_name";
	public static final String CAR_REG = "car_reg";
	public static final String CAR_REG_ADDRESS = "car_reg_address";
	/**
	 * CAR_MILEAGE, CAR_PRICE and the two due-time columns are TEXT, so they hold exactly the
	 * strings the model returns. SQL comparisons on them are textual, which means "9" sorts after
	 * "10".
	 */
	public static final String CAR_MILEAGE = "car_mileage";
	public static final String CAR_PRICE = "car_price";
	public static final String CAR_INSURE_DUE_TIME = "car_insure_due_time";
	public static final String CAR_YEAR_DUE_TIME = "car_year_due_time";
	public static final String CAR_USER_NAME = "car_user_name";
	public static final String CAR_USER_PHONE = "car_user_phone";
	/**
	 * Six fixed photo slots, one column each. PICTURE_COUNT is a separate int column filled from
	 * its own model getter rather than counted from these slots.
	 */
	public static final String CAR_PHOTO_01 = "car_photo_01";
	public static final String CAR_PHOTO_02 = "car_photo_02";
	public static final String CAR_PHOTO_03 = "car_photo_03";
	public static final String CAR_PHOTO_04 = "car_photo_04";
	public static final String CAR_PHOTO_05 = "car_photo_05";
	public static final String CAR_PHOTO_06 = "car_photo_06";
	public static final String OPEN_TIME = "open_time";

	public static final String CAR_INTRO = "car_intro";

	private static final Set<String> COLUMNS_INT = new HashSet<String>();
	private static final Set<String> COLUMNS_STR = new HashSet<String>();
	private static final Set<String> COLUMNS_LONG = new HashSet<String>();
	private static final Set<String> COLUMNS_BOOL = new HashSet<String>();

	private static Uri sContentUri = null;

	static {
		// COLUMNS_INT holds exactly the columns createTable declares INTEGER, including _id. Every
		// other mapped column goes in COLUMNS_STR, and the long and boolean sets stay empty.
		COLUMNS_INT.add("_id");
		COLUMNS_INT.add(CITY_ID);
		COLUMNS_INT.add(CAR_ID);
		COLUMNS_INT.add(UCAR_ID);
		COLUMNS_INT.add(SALE_STATUS);
		COLUMNS_INT.add(OPEN_STATUS);
		COLUMNS_INT.add(CAR_COLOR);
		COLUMNS_INT.add(CAR_4S);
		COLUMNS_INT.add(CAR_USE);
		COLUMNS_INT.add(PICTURE_COUNT);
		COLUMNS_INT.add(CAR_USER_SEX);
		COLUMNS_INT.add(OPEN_STATUS);
		COLUMNS_STR.add(CAR_ISOPEN);
		COLUMNS_STR.add(VISRECORD);
		COLUMNS_STR.add(CAR_NAME);
		COLUMNS_STR.add(CAR_REG);
		COLUMNS_STR.add(CAR_REG_ADDRESS);
		COLUMNS_STR.add(CAR_MILEAGE);
		COLUMNS_STR.add(CAR_PRICE);
		COLUMNS_STR.add(CAR_INSURE_DUE_TIME);
		COLUMNS_STR.add(CAR_YEAR_DUE_TIME);
		COLUMNS_STR.add(CAR_USER_NAME);
		COLUMNS_STR.add(CAR_USER_PHONE);
		COLUMNS_STR.add(CAR_INTRO);
		COLUMNS_STR.add(CAR_PHOTO_01);
		COLUMNS_STR.add(CAR_PHOTO_02);
		COLUMNS_STR.add(CAR_PHOTO_03);
		COLUMNS_STR.add(CAR_PHOTO_04);
		COLUMNS_STR.add(CAR_PHOTO_05);
		COLUMNS_STR.add(CAR_PHOTO_06);
		COLUMNS_STR.add(OPEN_TIME);
	}

	/**
	 * Copies the model field by field with no null checks, so a null sellCarModel throws
	 * NullPointerException. The schema declares no NOT NULL column, so a null string from a getter
	 * is not rejected by the table.
	 */
	public SellCarItem(Context context, SellCarModel sellCarModel) {
		super(true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);

		setInt(CAR_ID, sellCarModel.getCar_id());
		setInt(UCAR_ID, sellCarModel.getUcarid());
		setInt(CITY_ID, sellCarModel.getCity_id());
		setInt(SALE_STATUS, sellCarModel.getSaleStatus());
		setInt(CAR_COLOR, sellCarModel.getCar_color());
		setInt(CAR_4S, sellCarModel.getCar_4s());
		setInt(CAR_USE, sellCarModel.getCar_use());
		setInt(PICTURE_COUNT, sellCarModel.getPicture_count());
		setInt(CAR_USER_SEX, sellCarModel.getCar_user_sex());
		setInt(OPEN_STATUS, sellCarModel.getOpenStatus());

		setString(CAR_ISOPEN, sellCarModel.getCar_isOpen());
		setString(VISRECORD, sellCarModel.getVisRecord());
		setString(CAR_NAME, sellCarModel.getCar_name());
		setString(CAR_REG, sellCarModel.getCar_reg());
		setString(CAR_REG_ADDRESS, sellCarModel.getCar_reg_address());
		setString(CAR_MILEAGE, sellCarModel.getCar_mileage());
		setString(CAR_PRICE, sellCarModel.getCar_price());
		setString(CAR_INSURE_DUE_TIME, sellCarModel.getCar_insure_due_time());
		setString(CAR_YEAR_DUE_TIME, sellCarModel.getCar_year_due_time());
		setString(CAR_USER_NAME, sellCarModel.getCar_user_name());
		setString(CAR_USER_PHONE, sellCarModel.getCar_user_phone());
		setString(CAR_INTRO, sellCarModel.getCar_intro());
		setString(CAR_PHOTO_01, sellCarModel.getCar_photo_01());
		setString(CAR_PHOTO_02, sellCarModel.getCar_photo_02());
		setString(CAR_PHOTO_03, sellCarModel.getCar_photo_03());
		setString(CAR_PHOTO_04, sellCarModel.getCar_photo_04());
		setString(CAR_PHOTO_05, sellCarModel.getCar_photo_05());
		setString(CAR_PHOTO_06, sellCarModel.getCar_photo_06());
		// The open_time column is filled from getCar_open_time, not from a getter named after the
		// column.
		setString(OPEN_TIME, sellCarModel.getCar_open_time());

	}

	public SellCarItem(Cursor c) {
		super(c, true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
	}

	public static final DatabaseHelper.DBBuilder BUILDER = new DatabaseHelper.DBBuilder() {

		@Override
		public String getTableName() {
			return TABLE_NAME;
		}

		// Column order here differs from the static sets and the constructor. Every reference in
		// this class uses the column-name constants, not positions. No column carries NOT NULL or
		// a default, so a column left out of an insert reads back as NULL.
		@Override
		public void createTable(Context context, SQLiteDatabase db) {
			StringBuilder sb = new StringBuilder();
			sb.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
			sb.append(CAR_ID).append(" INTEGER, ");
			sb.append(CITY_ID).append(" INTEGER, ");
			sb.append(SALE_STATUS).append(" INTEGER, ");
			sb.append(CAR_COLOR).append(" INTEGER, ");
			sb.append(CAR_USE).append(" INTEGER, ");
			sb.append(PICTURE_COUNT).append(" INTEGER, ");
			sb.append(CAR_4S).append(" INTEGER, ");
			sb.append(CAR_USER_SEX).append(" INTEGER, ");
			sb.append(OPEN_STATUS).append(" INTEGER, ");
			sb.append(UCAR_ID).append(" INTEGER, ");
			sb.append(CAR_ISOPEN).append(" TEXT, ");
			sb.append(VISRECORD).append(" TEXT, ");
			sb.append(CAR_NAME).append(" TEXT, ");
			sb.append(CAR_REG).append(" TEXT, ");
			sb.append(CAR_REG_ADDRESS).append(" TEXT, ");
			sb.append(CAR_MILEAGE).append(" TEXT, ");
			sb.append(CAR_PRICE).append(" TEXT, ");
			sb.append(CAR_INSURE_DUE_TIME).append(" TEXT, ");
			sb.append(CAR_YEAR_DUE_TIME).append(" TEXT, ");
			sb.append(CAR_USER_NAME).append(" TEXT, ");
			sb.append(CAR_USER_PHONE).append(" TEXT, ");
			sb.append(CAR_PHOTO_01).append(" TEXT, ");
			sb.append(CAR_PHOTO_02).append(" TEXT, ");
			sb.append(CAR_PHOTO_03).append(" TEXT, ");
			sb.append(CAR_PHOTO_04).append(" TEXT, ");
			sb.append(CAR_PHOTO_05).append(" TEXT, ");
			sb.append(CAR_PHOTO_06).append(" TEXT, ");
			sb.append(OPEN_TIME).append(" TEXT, ");
			sb.append(CAR_INTRO).append(" TEXT ");

			SQLUtility.createTable(db, TABLE_NAME, sb.toString());
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

		}

		// Returns false for every old and new version pair without altering db.
		@Override
		public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
			return false;
		}
	};

	/**
	 * Built on the first call by appending CONTENT_NAME to KssProvider's base URI as one path
	 * segment. It is cached in the static sContentUri, so later calls return the same Uri object.
	 */
	public static Uri getContentUri() {
		if (sContentUri == null) {
			sContentUri = Uri.withAppendedPath(KssProvider.getContentUri(), CONTENT_NAME);
		}
		return sContentUri;
	}

	/**
	 * Each override below only delegates to AbsData. The synchronized ones lock this item for the
	 * call, so one item's setters and getters do not interleave across threads.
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

	/**
	 * Points the base class at this table's provider URI.
	 */
	@Override
	protected Uri getBaseUri() {
		return SellCarItem.getContentUri();
	}
}
