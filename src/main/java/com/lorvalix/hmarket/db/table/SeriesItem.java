/*
 * Maps one car series, with its brand, name, image URL, sale state, first letter and timing
 * fields, onto the db_ucar_series table through the AbsData base class. Unlike the other tables in
 * this package, it uses all four column-type sets: ints for the ids, a long for request_time, a
 * boolean for ishavereplace and strings for the rest. Rows come from a SeriesModel or a Cursor.
 * BUILDER creates and drops the table, and getContentUri supplies the URI that getBaseUri returns
 * to the base class.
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

public class SeriesItem extends AbsData {

    public static final String TABLE_NAME = "db_ucar_series";

    public static final String FIRST_LETTER = "first_letter";
    public static final String BRAND_NAME = "brand_name";

    public static final String CAR_BRAND_ID = "car_brand_id";
    public static final String CAR_SERIALS_ID = "car_serials_id";

    public static final String CAR_SERIALS_NAME = "car_serials_name";
    public static final String CONTENT_NAME = "db_ucar_series";
    public static final String REQUEST_TIME = "request_time";
    public static final String UPDATE_TIME = "update_time";

    public static final String ISHAVEREPLACE = "ishavereplace";

    public static final String SERIAL_IMGURL = "serialimgurl";

    public static final String SERIAL_STATE = "serial_state";

    private static final Set<String> COLUMNS_INT = new HashSet<String>();
    private static final Set<String> COLUMNS_STR = new HashSet<String>();
    private static final Set<String> COLUMNS_LONG = new HashSet<String>();
    private static final Set<String> COLUMNS_BOOL = new HashSet<String>();

    private static Uri sContentUri = null;

    static {
        // REQUEST_TIME goes in COLUMNS_LONG and ISHAVEREPLACE in COLUMNS_BOOL. createTable stores
        // them as INTEGER and BOOLEAN, and SQLite has no separate boolean type, so it gives the
        // BOOLEAN declaration numeric affinity.
        COLUMNS_INT.add("_id");
        COLUMNS_INT.add(CAR_SERIALS_ID);
        COLUMNS_INT.add(CAR_BRAND_ID);
        COLUMNS_LONG.add(REQUEST_TIME);
        COLUMNS_STR.add(CAR_SERIALS_NAME);
        COLUMNS_STR.add(BRAND_NAME);
        COLUMNS_STR.add(UPDATE_TIME);
        COLUMNS_STR.add(FIRST_LETTER);
        COLUMNS_STR.add(SERIAL_IMGURL);
        COLUMNS_STR.add(SERIAL_STATE);
        COLUMNS_BOOL.add(ISHAVEREPLACE);
    }

    /**
     * Text values named for the on-sale and sale-stopped states of serial_state. Nothing in this
     * class writes them; the constructor stores whatever getSerialState returns.
     */
    public static final String SERIAL_STATE_ONSALE = "在销";

    public static final String SERIAL_STATE_SALESTOP = "停销";

    /**
     * A null seriesModel throws NullPointerException at the first getter. getRequestTime feeds
     * setLong, so its full 64-bit value is kept, and it fits the INTEGER column because SQLite
     * stores integers in up to eight bytes.
     */
    public SeriesItem(Context context, SeriesModel seriesModel) {
        super(true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
        setInt(CAR_BRAND_ID, seriesModel.getBrandId());
        setInt(CAR_SERIALS_ID, seriesModel.getCarSerialsId());
        setBoolean(ISHAVEREPLACE, seriesModel.isHaveReplace());

        setLong(REQUEST_TIME, seriesModel.getRequestTime());

        setString(CAR_SERIALS_NAME, seriesModel.getCarSerialsName());
        setString(BRAND_NAME, seriesModel.getBrandName());
        setString(UPDATE_TIME, seriesModel.getUpdateTime());
        setString(FIRST_LETTER, seriesModel.getFirstLetter());
        setString(SERIAL_IMGURL, seriesModel.getUrlImg());
        setString(SERIAL_STATE, seriesModel.getSerialState());

    }

    public SeriesItem(Cursor c) {
        super(c, true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
    }

    public static final DatabaseHelper.DBBuilder BUILDER = new DatabaseHelper.DBBuilder() {

        @Override
        public String getTableName() {
            return TABLE_NAME;
        }

        // No column is declared NOT NULL, so fields the model leaves null are not rejected by the
        // table.
        @Override
        public void createTable(Context context, SQLiteDatabase db) {
            StringBuilder sb = new StringBuilder();
            sb.append("_id")
                    .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            sb.append(CAR_SERIALS_ID).append(" INTEGER, ");
            sb.append(CAR_BRAND_ID).append(" INTEGER, ");
            sb.append(REQUEST_TIME).append(" INTEGER, ");
            sb.append(ISHAVEREPLACE).append(" BOOLEAN, ");
            sb.append(CAR_SERIALS_NAME).append(" TEXT, ");
            sb.append(BRAND_NAME).append(" TEXT, ");
            sb.append(UPDATE_TIME).append(" TEXT, ");
            sb.append(SERIAL_IMGURL).append(" TEXT, ");
            sb.append(SERIAL_STATE).append(" TEXT, ");
            sb.append(FIRST_LETTER).append(" TEXT ");
            SQLUtility.createTable(db, TABLE_NAME, sb.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        }

        // Returns false for every version pair without altering db.
        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion,
                int newVersion) {
            return false;
        }
    };

    /**
     * Built lazily, once, from KssProvider's base URI plus the CONTENT_NAME segment, and cached in
     * sContentUri.
     */
    public static Uri getContentUri() {
        if (sContentUri == null) {
            sContentUri = Uri.withAppendedPath(KssProvider.getContentUri(),
                    CONTENT_NAME);
        }
        return sContentUri;
    }

    /**
     * These overrides only delegate to AbsData. The synchronized ones hold this item's lock around
     * the superclass call.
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
     * Supplies getContentUri's result to the superclass as this item's base URI.
     */
    @Override
    protected Uri getBaseUri() {
        return SeriesItem.getContentUri();
    }
}
