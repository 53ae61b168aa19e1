/*
 * Holds one car-exchange policy record, carried by an ExchangeModel, as a row in the local
 * exchange table. The row holds an id, the same-brand and different-brand privilege texts, and a
 * minimum and maximum price. The model constructor copies these through the synchronized setters,
 * and the cursor constructor lets the base class read a query row with the same column sets.
 * getContentUri gives the table URI under the app's provider, and BUILDER creates a schema in
 * which every data column is NOT NULL.
 */
package com.lorvalix.hmarket.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.lorvalix.hmarket.db.KssProvider;
import com.lorvalix.hmarket.db.helper.DatabaseHelper;
import com.lorvalix.hmarket.db.helper.SQLUtility;
import com.lorvalix.hmarket.model.ExchangeModel;

import java.util.HashSet;
import java.util.Set;

public class ExchangeItem extends AbsData {

    public static final String CONTENT_NAME = "db_ucar_exchange";
    public static final String EXCHANGE_ID = "exchange_id";
    public static final String SAME_BRAND_PRIVILEGE = "same_brand_privilege";
    public static final String DIFF_BRAND_PRIVILEGE = "diff_brand_privilege";
    /**
     * Prices are kept as strings, both in COLUMNS_STR and as TEXT columns. Comparing or sorting
     * them in SQL therefore follows text order, so '900' sorts after '1000' because '9' is greater
     * than '1'.
     */
    public static final String MINPRICE = "min_price";
    public static final String MAXPRICE = "max_price";

    private static final Set<String> COLUMNS_INT = new HashSet<String>();
    private static final Set<String> COLUMNS_STR = new HashSet<String>();
    private static final Set<String> COLUMNS_LONG = new HashSet<String>();
    private static final Set<String> COLUMNS_BOOL = new HashSet<String>();
    /**
     * Equals CONTENT_NAME, so the table name and the URI path segment are the same string.
     */
    public static final String TABLE_NAME = CONTENT_NAME;

    static {
        // _ID is listed as int but the constructor never sets it; the AUTOINCREMENT key supplies
        // it on insert.
        COLUMNS_INT.add(EXCHANGE_ID);
        COLUMNS_INT.add(BaseColumns._ID);
        COLUMNS_STR.add(SAME_BRAND_PRIVILEGE);
        COLUMNS_STR.add(DIFF_BRAND_PRIVILEGE);
        COLUMNS_STR.add(MINPRICE);
        COLUMNS_STR.add(MAXPRICE);
    }

    /**
     * Copies four strings and the exchange id from the model. Every one of these columns is NOT
     * NULL, so a null that reaches the insert makes SQLite refuse the row.
     */
    public ExchangeItem(Context context, ExchangeModel exchangeModel) {
        super(true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);
        // 换车政策
        setString(SAME_BRAND_PRIVILEGE, exchangeModel.getSameBrandPrivilege());
        setString(DIFF_BRAND_PRIVILEGE, exchangeModel.getDiffBrandPrivilege());
        setString(MINPRICE, exchangeModel.getMinPrice());
        setString(MAXPRICE, exchangeModel.getMaxPrice());
        setInt(EXCHANGE_ID, exchangeModel.getExchangeId());
    }

    /**
     * Lets the base class read a query row with the same column sets as the model constructor.
     */
    public ExchangeItem(Cursor c) {
        super(c, true, COLUMNS_STR, COLUMNS_INT, COLUMNS_LONG, COLUMNS_BOOL);

    }
    private static Uri sContentUri = null;

    /**
     * Package-private, so code outside this package cannot call it. The URI is built once as the
     * provider's base URI plus /db_ucar_exchange and then cached.
     */
    static Uri getContentUri() {
        if (sContentUri == null) {
            sContentUri = Uri.withAppendedPath(KssProvider.getContentUri(),
                    CONTENT_NAME);
        }
        return sContentUri;
    }

    @Override
    protected Uri getBaseUri() {

        return getContentUri();
    }

    @Override
    protected synchronized void setString(String key, String value) {
        super.setString(key, value);
    }

    @Override
    public synchronized String getString(String key) {
        return super.getString(key);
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
    public static final DatabaseHelper.DBBuilder BUILDER = new DatabaseHelper.DBBuilder() {

        @Override
        public void createTable(Context context,
                SQLiteDatabase db) {
            StringBuilder sb = new StringBuilder();
            sb.append(BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
            // Each data column is NOT NULL, and MAXPRICE, as the last definition, has no trailing
            // comma, so a column appended after it must add one.
            sb.append(EXCHANGE_ID + " INTEGER NOT NULL, ");
            sb.append(SAME_BRAND_PRIVILEGE + " TEXT NOT NULL, ");
            sb.append(DIFF_BRAND_PRIVILEGE + " TEXT NOT NULL, ");
            sb.append(MINPRICE + " TEXT NOT NULL, ");
            sb.append(MAXPRICE + " TEXT NOT NULL ");
            SQLUtility.createTable(db, TABLE_NAME,
                    sb.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            // IF EXISTS makes the drop a no-op when the table was never created.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }

        @Override
        public String getTableName() {
            return TABLE_NAME;
        }

        @Override
        public boolean updateTable(SQLiteDatabase db,
                int oldVersion, int newVersion) {
            // Returns false for every version pair and makes no schema change.
            return false;

        }
    };
}
