/*
 * Stores one car type as a row of db_yichecar_type and defines that table. BUILDER creates and
 * drops the table by name for the database helper. getContentUri builds the provider URI that
 * getBaseUri hands to AbsData. Each row carries car_serials_id, the same column name
 * YicheSeriesItem uses. An item is filled from a CarTypeModel or a Cursor row, and its accessors
 * and commitChange forward to AbsData, most of them under the item's lock.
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
import com.lorvalix.hmarket.model.CarTypeModel;

import java.util.HashSet;
import java.util.Set;

public class YicheCarTypeItem extends AbsData{

	public final static String TABLE_NAME = "db_yichecar_type";
	public final static String CONTENT_NAME = "db_yichecar_type";
	
	
	public final static String CAR_TYPE_ID = "car_type_id";
	public final static String CAR_TYPE_NAME = "car_type_name";//name
	public final static String YEARTYPE = "year_type";//车系类型年份
	public final static String CAR_SERIALS_ID = "car_serials_id";
	public final static String UPDATE_TIME = "update_time";
	public final static String REQUEST_TIME = "request_time";
	
	public final static String CAR_REFERPRICE = "car_refer_price";
	public final static String CAR_SALE_STATE = "car_sale_state";	
	public final static String ISSTATE = "is_state";
	public final static String FIRST_LETTER = "first_letter";
	
	
	/**
	 * Column names grouped by value type. The static block fills them, and both constructors hand
	 * all four sets to AbsData. The boolean set stays empty here.
	 */
	private static final Set<String> COLUMNS_INT = new HashSet<String>();
	private static final Set<String> COLUMNS_STR = new HashSet<String>();
	private static final Set<String> COLUMNS_LONG = new HashSet<String>();
	private static final Set<String> COLUMNS_BOOL = new HashSet<String>();
	private static Uri sContentUri = null;
	/**
	 * Text values for the on-sale and sale-stopped states, kept alongside the integer is_state
	 * column. YicheSeriesItem declares the same two strings.
	 */
	public static final String SERIAL_STATE_ONSALE = "在销";
	public static final String SERIAL_STATE_SALESTOP = "停销";
	
	static {
		COLUMNS_INT.add(CAR_TYPE_ID);
		// _id is never set from a CarTypeModel. SQLite assigns it on insert as an AUTOINCREMENT
		// primary key, and a Cursor-built item can still hold it.
		COLUMNS_INT.add("_id");//BaseColumns._ID
		
		COLUMNS_INT.add(ISSTATE);//判断该车系在销还是停销
		COLUMNS_INT.add(CAR_SERIALS_ID);
		
		COLUMNS_LONG.add(REQUEST_TIME);//time stamp
		
		// Reference price, year type and update time are kept as text, so SQLite sorts and
		// compares them as strings, not numbers.
		COLUMNS_STR.add(CAR_TYPE_NAME);
		COLUMNS_STR.add(YEARTYPE);
		COLUMNS_STR.add(UPDATE_TIME);
		COLUMNS_STR.add(FIRST_LETTER);
		
		COLUMNS_STR.add(CAR_REFERPRICE);
		COLUMNS_STR.add(CAR_SALE_STATE);	
		
		
	}
	
	/**
	 * Built on the first call by appending TABLE_NAME to the provider's base URI, then reused by
	 * later calls and by getBaseUri.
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
        	// Only the column list is built here, and SQLUtility.createTable pairs it with
        	// TABLE_NAME. Unlike the brand table, no column is NOT NULL, so nulls from the model
        	// still insert. The last entry has no trailing comma because it closes the list.
        	StringBuilder sql = new StringBuilder();
            sql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            sql.append(CAR_TYPE_ID).append(" INTEGER, ");
            sql.append(CAR_SERIALS_ID).append(" INTEGER, ");

            sql.append(REQUEST_TIME).append(" INTEGER, ");
            sql.append(CAR_TYPE_NAME).append(" TEXT, ");
            sql.append(YEARTYPE).append(" TEXT, ");
            sql.append(UPDATE_TIME).append(" TEXT, ");
            sql.append(CAR_REFERPRICE).append(" TEXT, ");
            
            sql.append(CAR_SALE_STATE).append(" TEXT, ");
            sql.append(ISSTATE).append(" INTEGER, ");
            sql.append(FIRST_LETTER).append(" TEXT ");          
            SQLUtility.createTable(db, TABLE_NAME, sql.toString());
        }

        @Override
        public void dropTable(final SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }

        @Override
        public boolean updateTable(final SQLiteDatabase db,
                final int oldVersion, final int newVersion) {
            // Returns false for any version pair and leaves db untouched.
            return false;
        }

        @Override
        public String getTableName() {
            return TABLE_NAME;
        }
    };
	
	
	/**
	 * Copies every CarTypeModel field, including both car_sale_state and is_state, so the sale
	 * state is stored as text and as an integer. context is not read.
	 */
	public YicheCarTypeItem(Context context, CarTypeModel cartypemodel) {
        super(true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
        setInt(CAR_TYPE_ID, cartypemodel.getCarTypeId());
        setInt(CAR_SERIALS_ID, cartypemodel.getCarSerialsId());

        setLong(REQUEST_TIME, cartypemodel.getRequestTime());
        setString(CAR_TYPE_NAME, cartypemodel.getCarTypeName());
        setString(YEARTYPE, cartypemodel.getYearType());
        
        setString(UPDATE_TIME, cartypemodel.getUpdateTime());       
        setString(FIRST_LETTER, cartypemodel.getFirstLetter());       
        setString(CAR_REFERPRICE, cartypemodel.getCarReferPrice());        
        setString(CAR_SALE_STATE, cartypemodel.getCarSalestate());        
        setInt(ISSTATE, cartypemodel.getIsState());       
        
    }

    public YicheCarTypeItem(Cursor cursor) {
        super(cursor, true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG,
        		COLUMNS_BOOL);
    }

	/**
	 * Setters and getters add only a lock on this item around the AbsData call.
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

	@Override
	protected Uri getBaseUri() {
		return getContentUri();
	}

}
