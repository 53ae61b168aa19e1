/*
 * Stores one brand as a row of db_ucar_yichebrand and defines that table. BUILDER creates and
 * drops the table by name for the database helper. getContentUri builds the provider URI that
 * getBaseUri passes to AbsData. An item is filled either from a BrandModel, field by field, or
 * from a Cursor row. Each setter, each getter except getLong, and commitChange take the item's
 * lock while forwarding to AbsData.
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
import com.lorvalix.hmarket.model.BrandModel;

import java.util.HashSet;
import java.util.Set;

public class YiCheBrandItem extends AbsData {

	/* brand content*/
	public final static String TABLE_NAME = "db_ucar_yichebrand";
	public final static String CONTENT_NAME = "db_ucar_yichebrand";
	public final static String MASTER_BRAND_ID = "master_brand_id";
	public final static String MASTER_BRAND_NAME = "master_brand_name";
	public final static String FIRST_LETTER = "first_letter";	
	public final static String REQUEST_TIME = "request_time";
	public final static String PV = "pv";
	public final static String IMAGE_URL = "image_url";
	
	
	/**
	 * Column names grouped by value type. The static block fills them, and both constructors pass
	 * all four sets to AbsData. No boolean column is listed for this table.
	 */
	private static final Set<String> COLUMNS_INT = new HashSet<String>();
	private static final Set<String> COLUMNS_STR = new HashSet<String>();
	private static final Set<String> COLUMNS_LONG = new HashSet<String>();
	private static final Set<String> COLUMNS_BOOL = new HashSet<String>();
	private static Uri sContentUri = null;
	
	static {
		COLUMNS_INT.add(MASTER_BRAND_ID);
		// The BrandModel constructor never sets _id. As an INTEGER PRIMARY KEY AUTOINCREMENT
		// column, SQLite assigns it on insert, and listing it here lets an item built from a
		// Cursor carry it.
		COLUMNS_INT.add("_id");//BaseColumns._ID
		
		COLUMNS_LONG.add(REQUEST_TIME);//time stamp
		
		COLUMNS_STR.add(MASTER_BRAND_NAME);
		COLUMNS_STR.add(FIRST_LETTER);
		COLUMNS_STR.add(PV);
		COLUMNS_STR.add(IMAGE_URL);
		
	}
	
	/**
	 * Built on the first call by appending TABLE_NAME as a path segment to the provider's base
	 * URI, then cached for later calls and for getBaseUri.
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
        	// Only the column list is built here, and SQLUtility.createTable receives it together
        	// with TABLE_NAME. SQLite rejects a row whose name, first letter or image URL is null,
        	// while pv and request_time may be null.
        	StringBuilder sql = new StringBuilder();
            sql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            sql.append(MASTER_BRAND_ID).append(" INTEGER NOT NULL, ");
            sql.append(MASTER_BRAND_NAME).append(" TEXT NOT NULL, ");
            sql.append(FIRST_LETTER).append(" TEXT NOT NULL, ");
            sql.append(PV).append(" TEXT, ");
            sql.append(REQUEST_TIME).append(" INTEGER, ");
            sql.append(IMAGE_URL).append(" TEXT NOT NULL ");
            SQLUtility.createTable(db, TABLE_NAME, sql.toString());
        }

        @Override
        public void dropTable(final SQLiteDatabase db) {
            // IF EXISTS keeps the drop from failing when the table is absent.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }

        @Override
        public boolean updateTable(final SQLiteDatabase db,
                final int oldVersion, final int newVersion) {
            // Returns false for every version pair without touching db.
            return false;
        }

        @Override
        public String getTableName() {
            return TABLE_NAME;
        }
    };
	
	
	/**
	 * Copies each BrandModel field into its typed column; context is not read.
	 */
	public YiCheBrandItem(Context context, BrandModel brandmodel) {
        super(true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
        setInt(MASTER_BRAND_ID, brandmodel.getMasterBrandId());
        setLong(REQUEST_TIME, brandmodel.getRequestTime());
        setString(MASTER_BRAND_NAME, brandmodel.getMasterBrandName());
        setString(FIRST_LETTER, brandmodel.getFirstLetter());
        setString(PV, brandmodel.getPv());
        
        setString(IMAGE_URL, brandmodel.getImageUrl());
    }

    public YiCheBrandItem(Cursor cursor) {
        super(cursor, true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG,
        		COLUMNS_BOOL);
    }
    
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

	@Override
	protected Uri getBaseUri() {
		return getContentUri();
	}


}
