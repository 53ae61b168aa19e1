/*
 * Stores one car series as a row of db_ucar_yicheseries and defines that table. BUILDER creates
 * and drops the table by name for the database helper. getContentUri builds the provider URI that
 * getBaseUri passes to AbsData. Each row carries both its own car_serials_id and a car_brand_id.
 * An item is filled from a SeriesModel or a Cursor row, and its accessors and commitChange forward
 * to AbsData, most of them under the item's lock.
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
import com.lorvalix.hmarket.model.SeriesModel;

import java.util.HashSet;
import java.util.Set;

public class YicheSeriesItem extends AbsData {
	
	/* serial content*/
	public final static String TABLE_NAME = "db_ucar_yicheseries";
	public final static String CONTENT_NAME = "db_ucar_yicheseries";
	public final static String CAR_SERIALS_ID = "car_serials_id";
	public final static String CAR_SERIALS_NAME = "car_serials_name";//name
	public final static String BRAND_NAME = "brand_name";
	public final static String CAR_BRAND_ID = "car_brand_id";
	public final static String UPDATE_TIME = "update_time";
	public final static String FIRST_LETTER = "first_letter";	
	public final static String SERIAL_IMGURL = "serialimgurl";
	public final static String SERIAL_STATE = "serial_state";
	
	
	public final static String REQUEST_TIME = "request_time";
	
	
	/**
	 * Column names grouped by value type, filled by the static block and handed to AbsData by both
	 * constructors. No boolean column is listed.
	 */
	private static final Set<String> COLUMNS_INT = new HashSet<String>();
	private static final Set<String> COLUMNS_STR = new HashSet<String>();
	private static final Set<String> COLUMNS_LONG = new HashSet<String>();
	private static final Set<String> COLUMNS_BOOL = new HashSet<String>();
	private static Uri sContentUri = null;
	public static final String SERIAL_STATE_ONSALE = "在销";
	public static final String SERIAL_STATE_SALESTOP = "停销";
	
	static {
		COLUMNS_INT.add(CAR_SERIALS_ID);
		// The SeriesModel constructor never sets _id. SQLite assigns it on insert as an
		// AUTOINCREMENT primary key, and listing it lets a Cursor-built item keep it.
		COLUMNS_INT.add("_id");//BaseColumns._ID
		COLUMNS_INT.add(CAR_BRAND_ID);
		
		COLUMNS_LONG.add(REQUEST_TIME);//time stamp
		
		COLUMNS_STR.add(CAR_SERIALS_NAME);
		COLUMNS_STR.add(BRAND_NAME);
		COLUMNS_STR.add(UPDATE_TIME);
		COLUMNS_STR.add(FIRST_LETTER);
		
		COLUMNS_STR.add(SERIAL_IMGURL);
		COLUMNS_STR.add(SERIAL_STATE);	
		
		
	}
	
	/**
	 * Built on the first call by appending TABLE_NAME as a path segment to the provider's base
	 * URI, then cached.
	 */
	public static Uri getContentUri() {
		if (sContentUri == null) {
			sContentUri = Uri.withAppendedPath(
					KssProvider.getContentUri(), TABLE_NAME);
		}
		return sContentUri;
	}
	
	public final static DatabaseHelper.DBBuilder
    BUILDER = new DatabaseHelper.DBBuilder() {
        @Override
        public void createTable(final Context context, final SQLiteDatabase db) {
        	// Only the column list is built here, and SQLUtility.createTable adds TABLE_NAME. No
        	// column carries NOT NULL, so a SeriesModel with null strings still inserts.
        	StringBuilder sql = new StringBuilder();
            sql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            sql.append(CAR_SERIALS_ID).append(" INTEGER, ");
            sql.append(CAR_BRAND_ID).append(" INTEGER, ");
            sql.append(REQUEST_TIME).append(" INTEGER, ");
            sql.append(CAR_SERIALS_NAME).append(", ");
            sql.append(BRAND_NAME).append(" TEXT, ");
            sql.append(UPDATE_TIME).append(" TEXT, ");
            sql.append(SERIAL_IMGURL).append(" TEXT, ");
            
            sql.append(SERIAL_STATE).append(" TEXT, ");
            sql.append(FIRST_LETTER).append(" TEXT ");          
            SQLUtility.createTable(db, TABLE_NAME, sql.toString());
        }

        @Override
        public void dropTable(final SQLiteDatabase db) {
            // IF EXISTS lets the drop succeed when the table is absent.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }

        @Override
        public boolean updateTable(final SQLiteDatabase db,
                final int oldVersion, final int newVersion) {
            // Returns false for any version pair without running SQL.
            return false;
        }

        @Override
        public String getTableName() {
            return TABLE_NAME;
        }
    };
	
	
	/**
	 * Copies each SeriesModel field into its column. getBrandId fills car_brand_id and getUrlImg
	 * fills serialimgurl; context is not read.
	 */
	public YicheSeriesItem(Context context, SeriesModel seriesmodel) {
        super(true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
        setInt(CAR_BRAND_ID, seriesmodel.getBrandId());
        setInt(CAR_SERIALS_ID, seriesmodel.getCarSerialsId());
        setLong(REQUEST_TIME, seriesmodel.getRequestTime());
        setString(CAR_SERIALS_NAME, seriesmodel.getCarSerialsName());
        setString(BRAND_NAME, seriesmodel.getBrandName());
        
        setString(UPDATE_TIME, seriesmodel.getUpdateTime());       
        setString(FIRST_LETTER, seriesmodel.getFirstLetter());       
        setString(SERIAL_IMGURL, seriesmodel.getUrlImg());        
        setString(SERIAL_STATE, seriesmodel.getSerialState());        
    }

    /**
     * Values come from the cursor through AbsData, typed by the same four column sets the model
     * constructor uses.
     */
    public YicheSeriesItem(Cursor cursor) {
        super(cursor, true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG,
        		COLUMNS_BOOL);
    }

	/**
	 * Setters and getters only add a lock on this item around the AbsData call.
	 */
	@Override
	protected synchronized void setString(String name, String value) {
		super.setString(name, value);
	}

	@Override
	public synchronized String getString(String name) {
		return super.getString(name);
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
	 * Gives AbsData this table's cached URI from getContentUri.
	 */
	@Override
	protected Uri getBaseUri() {
		return getContentUri();
	}
	
}
