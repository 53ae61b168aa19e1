/*
 * Maps one used-car listing row between a CarModel and the SQLite table db_ucar_car_item, which is
 * reached through a KssProvider content URI. The model constructor copies model fields into typed
 * columns. It also stamps an update time and tags the row with a caller-chosen list type. The
 * Cursor constructor instead hands a query row and the same column sets to AbsData. BUILDER
 * creates and drops the table for DatabaseHelper, getBaseUri gives the superclass this table's
 * URI, and the accessor overrides only add the item's lock around the superclass calls.
 */
package com.lorvalix.hmarket.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.lorvalix.hmarket.db.KssProvider;
import com.lorvalix.hmarket.db.helper.DatabaseHelper;
import com.lorvalix.hmarket.db.helper.SQLUtility;
import com.lorvalix.hmarket.model.CarModel;
import com.lorvalix.hmarket.util.Util;

import java.util.HashSet;
import java.util.Set;

public class CarItem extends AbsData {
    
    /**
     * Also used as CONTENT_NAME, so the table name doubles as the path segment that getContentUri
     * appends.
     */
    public static final String TABLE_NAME = "db_ucar_car_item";
    public static final String CONTENT_NAME = TABLE_NAME;
    
    /**
     * 车源ID，car_id
     */
    public static final String CAR_ID = "car_id";
    
    /**
     * 城市ID，city_id
     */
    public static final String CITY_ID = "city_id";

    /**
     * 城市名称，city_name
     */
    public static final String CITY_NAME = "city_name";
    
    /**
     * 品牌名称
     */
    public static final String BRANDNAME = "brandname";
    
    /**
     * 品牌ID，ucarid
     */
    public static final String UCARID = "ucarid";
    
    /**
     * 车源名称，car_name
     */
    public static final String CAR_NAME = "car_name";
    
    /**
     * 里程数
     */
    public static final String MILEAGE = "mileage";
    
    public static final String ON_THE_CAR_YEAR = "on_the_car_year";
    
    /**
     * 销售状态，
     */
    public static final String SALE_STATUS = "sale_status";
                                                   
    /**
     * 车源类型，car_source1l
     */
    public static final String CarSource1l = "car_source1l";
     
    /**
     *  客户ID，用户车源时，会使用，user_id
     */
    public static final String USER_ID = "user_id";
    
    /**
     * 更新时间，
     */
    public static final String UPDATETIME = "update_time";
    
    /**
     * 图片数量，
     */
    public static final String PICTURECOUNT = "picturecount";
    
    /**
     * 车商ID，
     */
    public static final String SPID = "spid";
    
    /**
     * 认证，
     */
    public static final String AUTHENTICATED = "authenticated";
    
    /**
     * 第一张图片，
     */
    public static final String IMAGE_URL = "image_url";
    
    /**
     * 第二张图片，
     */
    public static final String PIC2GURL = "pic2gurl";
    
    /**
     * 收藏时间，仅限于收藏的车辆
     */
    public static final String FAV_TIME = "fav_time";
    
    /**
     * 收购价格
     */
    public static final String PURCHASE_MONEY = "purchase_money";
        
    /**
     * 表类型，CAR_TABLE_TYPE
     */
    public static final String CAR_TABLE_TYPE = "car_table_type";
    
    /**
     * Values for CAR_TABLE_TYPE. The constructor stores whatever int the caller passes, and this
     * per-row value lets listings of different kinds share one table and be told apart in queries.
     */
    public static final int CAR_TYPE_HOT_CAR = 1;
    public static final int CAR_TYPE_SEARCH_CAR = 2;
    public static final int CAR_TYPE_COLLECT_CAR = 3;
    public static final int CAR_TYPE_PRIVILEGE_CAR = 4;
    public static final int CAR_TYPE_VALUATION_CAR = 5;
    public static final int CAR_TYPE_OTHER_HOT_CAR = 6;
    
    /**
     * Column names grouped by the Java type of their setter. Every column in the createTable
     * schema, _ID included, sits in exactly one set, and COLUMNS_LONG and COLUMNS_BOOL stay empty
     * here. A new column goes both into its set and into createTable so the two keep matching.
     */
    private static final Set<String> COLUMNS_INT = new HashSet<String>();
    private static final Set<String> COLUMNS_STR = new HashSet<String>();
    private static final Set<String> COLUMNS_LONG = new HashSet<String>();
    private static final Set<String> COLUMNS_BOOL = new HashSet<String>();
    
    static {
        // _ID is listed with the ints although no constructor sets it; as an AUTOINCREMENT primary
        // key, SQLite assigns it when a row is inserted without one.
        COLUMNS_INT.add(_ID);
        COLUMNS_INT.add(UCARID);
        COLUMNS_INT.add(SALE_STATUS);
        COLUMNS_INT.add(CITY_ID);
        COLUMNS_INT.add(CAR_ID);
        COLUMNS_INT.add(USER_ID);
        COLUMNS_INT.add(CarSource1l);
        COLUMNS_INT.add(CAR_TABLE_TYPE);
        COLUMNS_INT.add(PICTURECOUNT);
        COLUMNS_INT.add(SPID);
        
        COLUMNS_STR.add(PURCHASE_MONEY);
        COLUMNS_STR.add(UPDATETIME);
        COLUMNS_STR.add(CAR_NAME);
        COLUMNS_STR.add(FAV_TIME);
        COLUMNS_STR.add(IMAGE_URL);
        COLUMNS_STR.add(CITY_NAME);
        COLUMNS_STR.add(MILEAGE);
        COLUMNS_STR.add(ON_THE_CAR_YEAR);
        COLUMNS_STR.add(AUTHENTICATED);
        COLUMNS_STR.add(BRANDNAME);
        COLUMNS_STR.add(PIC2GURL);
    }

    /**
     * car_type should be one of the CAR_TYPE_* constants; it fills car_table_type, which is the
     * schema's only NOT NULL column besides the key.
     */
    public CarItem(Context context, CarModel model, int car_type) {
        super(true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
        
        setInt(UCARID, model.getUcarid());
        setInt(SALE_STATUS, model.getSaleStatus());
        setInt(CITY_ID, model.getCityId());
        setInt(CAR_ID, model.getCarId());
        setInt(USER_ID, model.getUserId());
        setInt(CarSource1l, model.getCarSource1l());
        setInt(CAR_TABLE_TYPE, car_type);
        setInt(PICTURECOUNT, model.getPictureCount());
        setInt(SPID, model.getSpid());
        
        setString(PURCHASE_MONEY, model.getPurchaseMoney());
        // The update time is the moment this item is built, formatted by Util.formatDateString,
        // not a value from the model. Building two items from the same model therefore gives
        // different stamps.
        setString(UPDATETIME, Util.formatDateString(context, System.currentTimeMillis()));
        setString(CAR_NAME, model.getCarName());
        setString(FAV_TIME, model.getFavTime());
        // Only the first of several '|'-separated URLs is kept: for "a.jpg|b.jpg", split gives
        // ["a.jpg", "b.jpg"] and index 0, "a.jpg", is stored. The pipe is escaped because split
        // takes a regular expression. A null or empty URL leaves the column unset.
        if(!TextUtils.isEmpty(model.getImageUrl())){
            if(model.getImageUrl().contains("|")){
                setString(IMAGE_URL, model.getImageUrl().split("\\|")[0]);
            }else{
                setString(IMAGE_URL, model.getImageUrl());
            }
        }
        setString(CITY_NAME, model.getCityName());
        setString(MILEAGE, model.getMileage());
        setString(ON_THE_CAR_YEAR, model.getOnTheCarYear());
        setString(AUTHENTICATED, model.getAuthenticated());
        setString(BRANDNAME, model.getBrandName());
        // Same first-segment rule as IMAGE_URL, applied to the second picture URL.
        if(!TextUtils.isEmpty(model.getPic2gUrl())){
            if(model.getPic2gUrl().contains("|")){
                setString(PIC2GURL, model.getPic2gUrl().split("\\|")[0]);
            }else{
                setString(PIC2GURL, model.getPic2gUrl());
            }
        }
        
    }
    
    /**
     * Passes the cursor with the same four column sets to the superclass; this constructor does
     * not move the cursor itself.
     */
    public CarItem(Cursor c) {
        super(c, true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
    }
    
    /**
     * Built on first call from KssProvider's base URI plus CONTENT_NAME and cached for later
     * calls.
     */
    private static Uri sContentUri = null;
    public static Uri getContentUri() {
        if (sContentUri == null) {
            sContentUri = Uri.withAppendedPath(KssProvider.getContentUri(), CONTENT_NAME);
        }
        return sContentUri;
    }
    
    public static final DatabaseHelper.DBBuilder BUILDER = new DatabaseHelper.DBBuilder() {

        @Override
        public void createTable(Context context, SQLiteDatabase db) {
            // Builds only the comma-separated column list, which SQLUtility.createTable receives
            // together with the table name. Types follow the sets above: INTEGER for the int
            // columns and TEXT for the string columns.
            StringBuilder sb = new StringBuilder();
            sb.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            sb.append(SPID).append(" INTEGER, ");
            sb.append(UCARID).append(" INTEGER, ");
            sb.append(CITY_ID).append(" INTEGER, ");
            sb.append(CAR_ID).append(" INTEGER, ");
            sb.append(USER_ID).append(" INTEGER, ");
            sb.append(CarSource1l).append(" INTEGER, ");
            sb.append(SALE_STATUS).append(" INTEGER, ");
            sb.append(PICTURECOUNT).append(" INTEGER, ");
            sb.append(CAR_TABLE_TYPE).append(" INTEGER NOT NULL, ");
            sb.append(PURCHASE_MONEY).append(" TEXT, ");
            sb.append(UPDATETIME).append(" TEXT, ");
            sb.append(CAR_NAME).append(" TEXT, ");
            sb.append(FAV_TIME).append(" TEXT, ");
            sb.append(IMAGE_URL).append(" TEXT, ");
            sb.append(CITY_NAME).append(" TEXT, ");
            sb.append(MILEAGE).append(" TEXT, ");
            sb.append(ON_THE_CAR_YEAR).append(" TEXT, ");
            sb.append(BRANDNAME).append(" TEXT, ");
            sb.append(PIC2GURL).append(" TEXT, ");
            // The last definition carries no trailing comma, which keeps the column list valid
            // SQL.
            sb.append(AUTHENTICATED).append(" TEXT ");
            
            SQLUtility.createTable(db, TABLE_NAME, sb.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            // IF EXISTS turns dropping a table that was never created into a no-op instead of an
            // SQL error.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }

        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Returns false for every version pair and leaves the table as it is.
            return false;
        }

        @Override
        public String getTableName() {
            return TABLE_NAME;
        }
    };
    
    /**
     * Public here, while the sibling tables keep setString protected, so callers outside the
     * package and hierarchy can change a CarItem's text columns. The synchronized modifier
     * serialises these calls with the other locked accessors on the same item.
     */
    public synchronized void setString(String columnName, String value) {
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
    
    public synchronized void setInt(String columnName, int value) {
        super.setInt(columnName, value);
    }
    
    public synchronized int getInt(String columnName) {
        return super.getInt(columnName);
    }
    
    public synchronized void setBoolean(String columnName, Boolean value) {
        super.setBoolean(columnName, value);
    }
    
    /**
     * Holds the item lock for the whole superclass commit, so no locked setter can change a column
     * part-way through it.
     */
    public synchronized void commitChange(ContentResolver cr) {
        super.commitChange(cr);
    }

    /**
     * Points the superclass at this table's content URI.
     */
    @Override
    protected Uri getBaseUri() {
        return getContentUri();
    }
    
}
