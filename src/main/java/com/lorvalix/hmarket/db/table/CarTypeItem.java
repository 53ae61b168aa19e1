/*
 * Maps one car-model row between a CarTypeModel and the SQLite table db_car_type, which is reached
 * through a KssProvider content URI. The model constructor copies every model field into int, long
 * or string columns. The Cursor constructor hands a query row and the same column sets to AbsData.
 * BUILDER creates and drops the table for DatabaseHelper, and getBaseUri gives the superclass the
 * table's URI built by getContentUri.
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

/**
 * CarTypeItem
 * 车型表
 */
public class CarTypeItem extends AbsData {
    /**
     * Sale-state labels for on sale and sales stopped.
     */
    public static final String SERIAL_STATE_ONSALE = "在销";
    public static final String SERIAL_STATE_SALESTOP = "停销";
    public static final String TABLE_NAME = "db_car_type";
    /**
     * Same text as TABLE_NAME; getContentUri appends it to the provider's base URI.
     */
    public static final String CONTENT_NAME = "db_car_type";

    /**
     * 车型表 car_type_id
     */
    public static final String CAR_TYPE_ID = "car_type_id";

    /**
     * 车系表id car_serials_id
     */
    public static final String CAR_SERIALS_ID = "car_serials_id";
    
    /**
     * 请求首字母数据时间 request_time
     */
    public static final String REQUEST_TIME = "request_time";

    /**
     * 车型名称 car_type_name
     */
    public static final String CAR_TYPE_NAME = "car_type_name";

    public static final String YEARTYPE = "year_type";

    /**
     * 更新时间 update_time
     */
    public static final String UPDATE_TIME = "update_time";

    /**
     * 首字母 first_letter
     */
    public static final String FIRST_LETTER = "first_letter";

    /**
     * 厂商指导价，例:15.99万 car_refer_price
     */
    public static final String CAR_REFERPRICE = "car_refer_price";

    /**
     * 在售状态，car_sale_state
     */
    public static final String CAR_SALE_STATE = "car_sale_state";
    
    /**
     * 存在状态，是否删除
     */
    public static final String ISSTATE = "is_state";
    
    /**
     * Every schema column sits in exactly one set. REQUEST_TIME is the only long column, and
     * COLUMNS_BOOL stays empty.
     */
    private static final Set<String> COLUMNS_INT = new HashSet<String>();
    private static final Set<String> COLUMNS_STR = new HashSet<String>();
    private static final Set<String> COLUMNS_LONG = new HashSet<String>();
    private static final Set<String> COLUMNS_BOOL = new HashSet<String>();

    static {
        COLUMNS_INT.add(CAR_TYPE_ID);
        COLUMNS_INT.add(_ID);
        COLUMNS_INT.add(ISSTATE);
        COLUMNS_INT.add(CAR_SERIALS_ID);

        COLUMNS_LONG.add(REQUEST_TIME);
        
        COLUMNS_STR.add(CAR_TYPE_NAME);
        COLUMNS_STR.add(YEARTYPE);
        COLUMNS_STR.add(UPDATE_TIME);
        COLUMNS_STR.add(FIRST_LETTER);
        COLUMNS_STR.add(CAR_REFERPRICE);
        COLUMNS_STR.add(CAR_SALE_STATE);
    }

    /**
     * Unlike CarItem, the update time comes from the model rather than the clock, so it is stored
     * exactly as the model supplies it.
     */
    public CarTypeItem(Context context, CarTypeModel carTypeModel) {
        super(true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
        setInt(CAR_TYPE_ID, carTypeModel.getCarTypeId());
        setInt(CAR_SERIALS_ID, carTypeModel.getCarSerialsId());
        // Kept as a long and stored in an INTEGER column. SQLite integers are signed and up to 64
        // bits, so the full long range fits.
        setLong(REQUEST_TIME, carTypeModel.getRequestTime());
        setString(CAR_TYPE_NAME, carTypeModel.getCarTypeName());
        setString(YEARTYPE, carTypeModel.getYearType());
        setString(UPDATE_TIME, carTypeModel.getUpdateTime());
        setString(FIRST_LETTER, carTypeModel.getFirstLetter());
        setString(CAR_REFERPRICE, carTypeModel.getCarReferPrice());
        setString(CAR_SALE_STATE, carTypeModel.getCarSalestate());
        setInt(ISSTATE, carTypeModel.getIsState());
    }

    /**
     * Passes the cursor and the same column sets to the superclass, which reads the row.
     */
    public CarTypeItem(Cursor c) {
        super(c, true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
    }

    private static Uri sContentUri = null;

    /**
     * Created once on first call and reused afterwards.
     */
    public static Uri getContentUri() {
        if (sContentUri == null) {
            sContentUri = Uri.withAppendedPath(KssProvider.getContentUri(), CONTENT_NAME);
        }
        return sContentUri;
    }

    public static final DatabaseHelper.DBBuilder BUILDER = new DatabaseHelper.DBBuilder() {

        @Override
        public void createTable(Context context, SQLiteDatabase db) {
            // Types follow the sets: INTEGER for the int columns and for the long REQUEST_TIME,
            // and TEXT for the string columns. FIRST_LETTER comes last, so its definition has no
            // trailing comma.
            StringBuilder sb = new StringBuilder();
            sb.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            sb.append(CAR_TYPE_ID).append(" INTEGER, ");
            sb.append(CAR_SERIALS_ID).append(" INTEGER, ");
            sb.append(REQUEST_TIME).append(" INTEGER, ");
            sb.append(CAR_TYPE_NAME).append(" TEXT, ");
            sb.append(YEARTYPE).append(" TEXT, ");
            sb.append(UPDATE_TIME).append(" TEXT, ");
            sb.append(CAR_REFERPRICE).append(" TEXT, ");
            sb.append(CAR_SALE_STATE).append(" TEXT, ");
            sb.append(ISSTATE).append(" INTEGER, ");
            sb.append(FIRST_LETTER).append(" TEXT ");

            SQLUtility.createTable(db, TABLE_NAME, sb.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            // IF EXISTS avoids an SQL error when the table is absent.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }

        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Returns false for any version pair without altering the table.
            return false;
        }

        @Override
        public String getTableName() {
            return TABLE_NAME;
        }
    };

    /**
     * Each locked override delegates to AbsData while holding this item's monitor, so concurrent
     * locked calls on one item run one at a time.
     */
    protected synchronized void setString(String columnName, String value) {
        super.setString(columnName, value);
    }

    public synchronized String getString(String columnName) {
        return super.getString(columnName);
    }

    protected synchronized void setLong(String columnName, long value) {
        super.setLong(columnName, value);
    }

    public long getLong(String columnName) {
        return super.getLong(columnName);
    }

    protected synchronized void setInt(String columnName, int value) {
        super.setInt(columnName, value);
    }

    public synchronized int getInt(String columnName) {
        return super.getInt(columnName);
    }

    public synchronized void setBoolean(String columnName, Boolean value) {
        super.setBoolean(columnName, value);
    }

    /**
     * Holds the item lock while the superclass commit runs, keeping locked setters from
     * interleaving with it.
     */
    public synchronized void commitChange(ContentResolver cr) {
        super.commitChange(cr);
    }

    @Override
    protected Uri getBaseUri() {
        return getContentUri();
    }

}
