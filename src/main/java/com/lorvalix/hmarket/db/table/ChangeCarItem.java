/*
 * Maps one car-replacement record, covering owner contact, the current car and the replacement
 * car, between a ChangeCarModel and the SQLite table db_ucar_change_car_item, which is reached
 * through KssProvider. The model constructor copies model fields into int and string columns and
 * tags the row with a caller-given table type. The Cursor constructor hands a query row and the
 * same column sets to AbsData. BUILDER creates and drops the table for DatabaseHelper, and
 * getBaseUri gives the superclass this table's content URI. The accessor overrides only wrap the
 * superclass calls in the item's lock.
 */
package com.lorvalix.hmarket.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lorvalix.hmarket.chanagecar.model.ChangeCarModel;
import com.lorvalix.hmarket.db.KssProvider;
import com.lorvalix.hmarket.db.helper.DatabaseHelper;
import com.lorvalix.hmarket.db.helper.SQLUtility;

import java.util.HashSet;
import java.util.Set;

public class ChangeCarItem extends AbsData{
	
	/**
	 * Reused as CONTENT_NAME, the path segment appended to the provider URI.
	 */
	public static final String TABLE_NAME = "db_ucar_change_car_item";
    public static final String CONTENT_NAME = TABLE_NAME;
    
    /**
     * 置换城市ID，city_id
     */
    public static final String CITY_ID = "city_id";
    
    /**
     * 置换城市名称，city_name
     */
    public static final String CITY_NAME = "city_name";
    
    /**
     * 置换车型ID，recar_id
     */
    public static final String RECAR_ID = "recar_id";
    
    /**
     * 置换车牌城市ID，recity_id
     */
    public static final String RECITY_ID = "recity_id";
    
    /**
     * 置换车牌城市名称，recity_name
     */
    public static final String RECITY_NAME = "recity_name";
    
    /**
     * 目前车辆车名，car_name
     */
    public static final String CAR_NAME = "car_name";
    
    /**
     * 车况 使用情况 car_use
     */
    public static final String CAR_USE = "car_use";
    
    /**
     * 原车保养状态 car_scheduled_maintenance
     */
    public static final String CAR_SCHEDULED_MAINTENANCE = "car_scheduled_maintenance";
    
    /**
     * 车主名称 car_user_name
     */
    public static final String CAR_USER_NAME = "car_user_name";
    
    /**
     * 车主性别 car_user_sex
     */
    public static final String CAR_USER_SEX = "car_user_sex";
    
    /**
     * 车主电话 car_user_phone
     */
    public static final String CAR_USER_PHONE = "car_user_phone";
    
    /**
     * 置换车辆颜色 recar_color
     */
    public static final String RECAR_COLOR = "recar_color";
    
    /**
     * 目前车型原始价格 car_price
     */
    public static final String CAR_PRICE = "car_price";
    
    /**
     * 置换车辆原始价格(万元) recar_price
     */
    public static final String RECAR_PRICE = "recar_price";
    
    /**
     * 首次上牌年 recar_buy_year
     */
    public static final String RECAR_BUY_YEAR = "recar_buy_year";
    
    /**
     * 首次上牌月 recar_buy_month
     */
    public static final String RECAR_BUY_MONTH = "recar_buy_month";
    
    /**
     * 行驶公里数  miles
     */
    public static final String CAR_MILEAGE = "miles";
    
    /**
     * 下次年检时间 car_year_due_time
     */
    public static final String CAR_YEAR_DUE_TIME = "car_year_due_time";
    
    /**
     * 当前保险到期时间 car_insuredue_time
     */
    public static final String CAR_INSUREDUE_TIME = "car_insuredue_time";
      
    /**
     * 表类型，TABLE_TYPE
     */
    public static final String TABLE_TYPE = "table_type";
    
    /**
     * Values for TABLE_TYPE, stored exactly as passed in the constructor's table_type argument.
     * Unlike car_table_type in CarItem, the schema leaves this column nullable.
     */
    public static final int TABLE_TYPE_BUY_CAR_CHANGE = 1;
    public static final int TABLE_TYPE_CHANGE_CAR = 2;
    
    /**
     * Every schema column sits in exactly one set. Only COLUMNS_INT and COLUMNS_STR are filled,
     * and COLUMNS_LONG and COLUMNS_BOOL stay empty.
     */
    private static final Set<String> COLUMNS_INT = new HashSet<String>();
    private static final Set<String> COLUMNS_STR = new HashSet<String>();
    private static final Set<String> COLUMNS_LONG = new HashSet<String>();
    private static final Set<String> COLUMNS_BOOL = new HashSet<String>();
    
    static {
        COLUMNS_INT.add(_ID);
        COLUMNS_INT.add(CITY_ID);
        COLUMNS_INT.add(RECAR_ID);
        COLUMNS_INT.add(RECITY_ID);
        COLUMNS_INT.add(TABLE_TYPE);
        // CAR_USE and CAR_SCHEDULED_MAINTENANCE hold ints from the model and are declared INTEGER
        // in the schema.
        COLUMNS_INT.add(CAR_USE);
        COLUMNS_INT.add(CAR_SCHEDULED_MAINTENANCE);
        
        COLUMNS_STR.add(CAR_NAME);
        COLUMNS_STR.add(CAR_USER_NAME);
        COLUMNS_STR.add(CAR_USER_SEX);
        COLUMNS_STR.add(CAR_USER_PHONE);
        COLUMNS_STR.add(RECAR_COLOR);
        COLUMNS_STR.add(RECAR_PRICE);
        COLUMNS_STR.add(RECAR_BUY_YEAR);
        // CAR_MILEAGE's column name is "miles", not "car_mileage", so raw SQL and cursor lookups
        // must use that string.
        COLUMNS_STR.add(CAR_MILEAGE);
        COLUMNS_STR.add(RECAR_BUY_MONTH);
        COLUMNS_STR.add(CITY_NAME);
        COLUMNS_STR.add(RECITY_NAME);
        COLUMNS_STR.add(CAR_PRICE);
        COLUMNS_STR.add(CAR_INSUREDUE_TIME);
        COLUMNS_STR.add(CAR_YEAR_DUE_TIME);
    }
    
    /**
     * table_type should be TABLE_TYPE_BUY_CAR_CHANGE or TABLE_TYPE_CHANGE_CAR. Several model
     * getters feed columns with different names, so the column name alone does not show which
     * getter supplies it.
     */
    public ChangeCarItem(Context context, ChangeCarModel model, int table_type) {
        super(true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);

        setInt(TABLE_TYPE, table_type);
        // The place-of-abode city fills city_id and city_name, the car type id fills recar_id, and
        // the registration-place city fills recity_id and recity_name.
        setInt(CITY_ID, model.getPlaceOfAbodeCityId());
        setInt(RECAR_ID, model.getCarTypeId());
        setInt(RECITY_ID, model.getCarRegPlaceCityId());
        setInt(CAR_SCHEDULED_MAINTENANCE, model.getCarScheduledMaintenance());
        setInt(CAR_USE, model.getCarUse());
        
        setString(CAR_PRICE, model.getCarPrice());
        setString(RECITY_NAME, model.getCarRegPlaceCityName());
        setString(CITY_NAME, model.getPlaceOfAbodeCityName());
        setString(CAR_NAME, model.getCarName());
        setString(CAR_USER_NAME, model.getUserName());
        setString(CAR_USER_SEX, model.getUserSex());
        setString(CAR_USER_PHONE, model.getContactPhone());
        setString(RECAR_COLOR, model.getCarColor());
        setString(RECAR_PRICE, model.getRecarPrice());
        // The model's on-the-car year and month fill recar_buy_year and recar_buy_month, both kept
        // as text.
        setString(RECAR_BUY_YEAR, model.getOnTheCarYear());
        // getDriveMil fills the "miles" column.
        setString(CAR_MILEAGE, model.getDriveMil());
        setString(RECAR_BUY_MONTH, model.getOnTheCarMonth());
        setString(CAR_INSUREDUE_TIME, model.getCarInsureDue());
        setString(CAR_YEAR_DUE_TIME, model.getCarYearDueTime());
    }
    
 /**
  * Passes the cursor and the same column sets to the superclass, which reads the row.
  */
 public ChangeCarItem(Cursor c) {
     super(c, true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
 }
 
 private static Uri sContentUri = null;
 /**
  * Computed on first call from KssProvider's base URI and cached.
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
         // Types mirror the sets: INTEGER for the int columns and TEXT for the string columns.
         // RECAR_BUY_MONTH comes last, so its definition has no trailing comma.
         StringBuilder sb = new StringBuilder();
         sb.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
         sb.append(CITY_ID).append(" INTEGER, ");
         sb.append(RECAR_ID).append(" INTEGER, ");
         sb.append(RECITY_ID).append(" INTEGER, ");
         sb.append(TABLE_TYPE).append(" INTEGER, ");
         sb.append(CAR_SCHEDULED_MAINTENANCE).append(" INTEGER, ");
         sb.append(CAR_USE).append(" INTEGER, ");
         sb.append(CAR_PRICE).append(" TEXT, ");
         sb.append(RECITY_NAME).append(" TEXT, ");
         sb.append(CITY_NAME).append(" TEXT, ");
         sb.append(CAR_NAME).append(" TEXT, ");
         sb.append(CAR_USER_NAME).append(" TEXT, ");
         sb.append(CAR_USER_SEX).append(" TEXT, ");
         sb.append(CAR_USER_PHONE).append(" TEXT, ");
         sb.append(RECAR_COLOR).append(" TEXT, ");
         sb.append(RECAR_PRICE).append(" TEXT, ");
         sb.append(RECAR_BUY_YEAR).append(" TEXT, ");
         sb.append(CAR_MILEAGE).append(" TEXT, ");
         sb.append(CAR_INSUREDUE_TIME).append(" TEXT, ");
         sb.append(CAR_YEAR_DUE_TIME).append(" TEXT, ");
         sb.append(RECAR_BUY_MONTH).append(" TEXT ");
         
         SQLUtility.createTable(db, TABLE_NAME, sb.toString());
     }

     @Override
     public void dropTable(SQLiteDatabase db) {
         // IF EXISTS avoids an SQL error when the table was never created.
         db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
     }

     @Override
     public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
         // Returns false for every version pair and leaves the table unchanged.
         return false;
     }

     @Override
     public String getTableName() {
         return TABLE_NAME;
     }
 };
 
 /**
  * Locked overrides delegate to AbsData under this item's monitor, so locked calls on one item
  * never overlap.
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
  * Keeps the item lock for the duration of the superclass commit.
  */
 public synchronized void commitChange(ContentResolver cr) {
     super.commitChange(cr);
 }

 @Override
 protected Uri getBaseUri() {
     return getContentUri();
 }

}
