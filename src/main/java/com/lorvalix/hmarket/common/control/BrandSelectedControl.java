/*
 * Serves brand and series lists to UI listeners as Cursors, reading a local content-provider cache
 * first and going to the network when that cache is stale. Each list method queries its table and
 * reads request_time from the first row. If that time is inside the freshness window, it hands the
 * cursor straight to the listener. Otherwise it asks AsyncTaoCheNetAPI for fresh data, replaces
 * the cached rows through BrandSelectedDao, requeries the same cursor and delivers it. On failure
 * it passes the old cursor to onGetDataFailEnd as fallback data. getSerialsList also keeps its
 * cursor in a field, closes the cursor it replaced, and drops replies that are no longer the
 * latest.
 */
package com.lorvalix.hmarket.common.control;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.lorvalix.hmarket.common.dao.BrandSelectedDao;
import com.lorvalix.hmarket.common.ui.model.BrandSelectedUiModel;
import com.lorvalix.hmarket.db.table.BrandItem;
import com.lorvalix.hmarket.db.table.SeriesItem;
import com.lorvalix.hmarket.db.table.YiCheBrandItem;
import com.lorvalix.hmarket.listener.OnGetDataListener;
import com.lorvalix.hmarket.net.AsyncTaoCheNetAPI;
import com.lorvalix.hmarket.net.TaocheNetApiCallBack;
import com.lorvalix.hmarket.net.model.GetMainBrandModel;
import com.lorvalix.hmarket.net.model.GetSerialsModel;

/**
 * 品牌的控制类，相关的品牌的操作需要通过此类提供的方法完成
 */
public class BrandSelectedControl {

    private Context mContext;

    private Activity mActivity;

    /**
     * Writes network results into the brand and series tables; the list methods only query and
     * delete directly.
     */
    private BrandSelectedDao mBrandSelectedDao;

    /**
     * Holds the series cursor from the latest getSerialsList call. Each call replaces it, and the
     * cursor it replaced is closed once the cached data or the network reply is handed over.
     */
    private Cursor mGetSerialsListCursor;

    /**
     * Builds the DAO from the same context and activity it is given; neither argument is checked
     * here.
     */
    public BrandSelectedControl(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;
        mBrandSelectedDao = new BrandSelectedDao(mContext, mActivity);
    }

    /**
     * Delivers BrandItem rows ordered by first_letter. The listener receives the same cursor
     * object in every outcome: a cache hit, a network refresh or a failure.
     */
    public void getMainBrandList(final OnGetDataListener<Cursor> onGetDataListener) {

        // Stays 0 when the table is empty, so the freshness test below fails and a network fetch
        // is forced.
        long oldRequestTime = 0;

        Cursor mGetMainBrandListCursor = null;

        mGetMainBrandListCursor = mContext.getContentResolver().query(
                BrandItem.getContentUri(), null, null, null, "first_letter");

        if (mGetMainBrandListCursor != null && mGetMainBrandListCursor.getCount() > 0) {
            mGetMainBrandListCursor.moveToFirst();
            // Only the first row's request_time is read, so that row's timestamp decides freshness
            // for the whole list.
            oldRequestTime = mGetMainBrandListCursor.getLong(mGetMainBrandListCursor
                    .getColumnIndex("request_time"));
        }
        // cached data stays valid for 14 days
        if(System.currentTimeMillis() - 1209600000L < oldRequestTime){
            onGetDataListener.onGetDataSuccessEnd(mGetMainBrandListCursor);
        }else{
            // Copied into a final local so the anonymous callback can capture it; the callback
            // refreshes this cursor instead of opening a new one.
            final Cursor mCursor = mGetMainBrandListCursor;
            AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncGetMainBrandList(
                    new TaocheNetApiCallBack<AsyncTaoCheNetAPI.AsynModel<GetMainBrandModel>>() {

                        @Override
                        public void onSuccess(
                                com.lorvalix.hmarket.net.AsyncTaoCheNetAPI.AsynModel<GetMainBrandModel> t) {
                            GetMainBrandModel mGetMainBrandModel = t.result;
                            if (mGetMainBrandModel != null) {
                                // The whole brand table is cleared before inserting, so brands the
                                // server no longer returns do not linger. This runs only after a
                                // non-null result, so a failed request leaves the old cache
                                // intact.
                                mContext.getContentResolver().delete(BrandItem.getContentUri(), null, null);
                                mBrandSelectedDao._doAddMainBrandItemsToDB(mGetMainBrandModel.getLists());
                                // requery re-runs the original query on the same cursor, so the
                                // listener sees the inserted rows without a second query.
                                mCursor.requery();
                                onGetDataListener.onGetDataSuccessEnd(mCursor);

                            } else {
                                // A reply without a result counts as failure, and the old cursor
                                // is still passed as fallback data.
                                onGetDataListener.onGetDataFailEnd(t.errorException, mCursor);
                            }
                        }

                        @Override
                        public void onFail(
                                com.lorvalix.hmarket.net.AsyncTaoCheNetAPI.AsynModel<GetMainBrandModel> t) {
                            onGetDataListener.onGetDataFailEnd(t.errorException, mCursor);
                        }
                    });
        }

    }

    /**
     * Follows the same cache-or-network flow as getMainBrandList, but over the YiCheBrandItem
     * table with its own network call and DAO insert.
     */
    public void getYicheMainBrandList(final OnGetDataListener<Cursor> onGetDataListener) {

        long oldRequestTime = 0;

        Cursor mGetMainBrandListCursor = null;

        mGetMainBrandListCursor = mContext.getContentResolver().query(
                YiCheBrandItem.getContentUri(), null, null, null, "first_letter");

        if (mGetMainBrandListCursor != null && mGetMainBrandListCursor.getCount() > 0) {
            mGetMainBrandListCursor.moveToFirst();
            oldRequestTime = mGetMainBrandListCursor.getLong(mGetMainBrandListCursor
                    .getColumnIndex("request_time"));
        }
        // cached data stays valid for 14 days
        if(System.currentTimeMillis() - 1209600000L < oldRequestTime){
            onGetDataListener.onGetDataSuccessEnd(mGetMainBrandListCursor);
        }else{
            final Cursor mCursor = mGetMainBrandListCursor;
            AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncGetYiCheMainBrandList(
                    new TaocheNetApiCallBack<AsyncTaoCheNetAPI.AsynModel<GetMainBrandModel>>() {

                        @Override
                        public void onSuccess(
                                com.lorvalix.hmarket.net.AsyncTaoCheNetAPI.AsynModel<GetMainBrandModel> t) {
                            GetMainBrandModel mGetMainBrandModel = t.result;
                            if (mGetMainBrandModel != null) {
                                mContext.getContentResolver().delete(YiCheBrandItem.getContentUri(), null, null);
                                mBrandSelectedDao._doAddYicheMainBrandItemsToDB(mGetMainBrandModel.getLists());
                                mCursor.requery();
                                onGetDataListener.onGetDataSuccessEnd(mCursor);

                            } else {
                                onGetDataListener.onGetDataFailEnd(t.errorException, mCursor);
                            }
                        }

                        @Override
                        public void onFail(
                                com.lorvalix.hmarket.net.AsyncTaoCheNetAPI.AsynModel<GetMainBrandModel> t) {
                            onGetDataListener.onGetDataFailEnd(t.errorException, mCursor);
                        }
                    });
        }

    }

    /**
     * Loads the series of one brand. The new cursor replaces mGetSerialsListCursor at once, but
     * the previous cursor is closed only after this call has delivered its result. A list still
     * bound to the old cursor therefore keeps working while the fetch runs.
     */
    public void getSerialsList(final OnGetDataListener<Cursor> onGetDataListener,final int mainBrandId,
            int isStatue) {

        long oldRequestTime = 0;

        // Keeps the previous cursor so it can be closed once the new data is handed over.
        final Cursor tempCloseGetSerialsListCursor = mGetSerialsListCursor;

        // Only the two on-sell states add the serial_state filter. For example, with an on-sell
        // state and mainBrandId 5 the clause is serial_state = '<sale-state text>' and
        // car_brand_id = '5'. Any other state gives car_brand_id = '5'.
        if (isStatue != BrandSelectedUiModel.SERIALS_OR_TYPE_IS_STATE_ONSELL
                && isStatue != BrandSelectedUiModel.SERIALS_OR_TYPE_IS_STATE_ONSELL_FOR_CHANGE_NEW_CAR) {
            StringBuilder tempWhereSB = new StringBuilder(20);
            tempWhereSB.append("car_brand_id").append(" = '")
                    .append(mainBrandId).append("'");

            mGetSerialsListCursor = mContext.getContentResolver().query(SeriesItem.getContentUri(),
                    null, tempWhereSB.toString(), null, null);
        } else {
            StringBuilder tempWhereSB = new StringBuilder(30);
            tempWhereSB.append("serial_state").append(" = '")
                    .append("\u5728\u9500").append("'").append(" and ")
                    .append("car_brand_id").append(" = '").append(mainBrandId)
                    .append("'");

            mGetSerialsListCursor = mContext.getContentResolver().query(SeriesItem.getContentUri(),
                    null, tempWhereSB.toString(), null, null);
        }

        if (mGetSerialsListCursor != null && mGetSerialsListCursor.getCount() > 0) {
            mGetSerialsListCursor.moveToFirst();
            oldRequestTime = mGetSerialsListCursor.getLong(mGetSerialsListCursor
                    .getColumnIndex("request_time"));
        }
        // cached data stays valid for 14 days
        if(System.currentTimeMillis() - 1209600000L < oldRequestTime){
            // On a cache hit nothing is pending, so the replaced cursor is closed right after the
            // new one is handed over.
            onGetDataListener.onGetDataSuccessEnd(mGetSerialsListCursor);
            if (tempCloseGetSerialsListCursor != null
                    && !tempCloseGetSerialsListCursor.isClosed()) {
                tempCloseGetSerialsListCursor.close();
            }
        }else{
            // This call's own cursor; a later call for another brand replaces the field.
            final Cursor mCursor = mGetSerialsListCursor;
            AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncGetSerialsList(
                    new TaocheNetApiCallBack<AsyncTaoCheNetAPI.AsynModel<GetSerialsModel>>() {

                        @Override
                        public void onSuccess(
                                com.lorvalix.hmarket.net.AsyncTaoCheNetAPI.AsynModel<GetSerialsModel> t) {
                            GetSerialsModel mGetSerialsModel = t.result;
                            if (mGetSerialsModel != null) {
                                // Only this brand's series rows are removed, so cached series of
                                // other brands survive the refresh.
                                mContext.getContentResolver().delete(
                                        SeriesItem.getContentUri(),
                                        "car_brand_id" + " = " + mainBrandId,
                                        null);
                                // mainBrandId is passed with the map; the requery below finds the
                                // new rows only if they carry this id in car_brand_id.
                                mBrandSelectedDao._doAddSerialsItemsToDB(mGetSerialsModel.getMap(),mainBrandId);
                                // If another getSerialsList call ran in between, its own reply
                                // shows the newer brand, so this one is not handed over.
                                if (mCursor == mGetSerialsListCursor) {
                                    mCursor.requery();
                                    onGetDataListener.onGetDataSuccessEnd(mCursor);
                                }
                                // The replaced cursor is closed in every branch of both callbacks,
                                // whether or not this reply was handed over.
                                if (tempCloseGetSerialsListCursor != null
                                        && !tempCloseGetSerialsListCursor.isClosed()) {
                                    tempCloseGetSerialsListCursor.close();
                                }

                            } else {
                                if (mCursor == mGetSerialsListCursor) {
                                    onGetDataListener.onGetDataFailEnd(t.errorException, mCursor);
                                }
                                if (tempCloseGetSerialsListCursor != null
                                        && !tempCloseGetSerialsListCursor.isClosed()) {
                                    tempCloseGetSerialsListCursor.close();
                                }
                            }
                        }

                        @Override
                        public void onFail(
                                com.lorvalix.hmarket.net.AsyncTaoCheNetAPI.AsynModel<GetSerialsModel> t) {
                            // A transport failure follows the same rule: only the latest call
                            // reports to its listener, and the replaced cursor is closed either
                            // way.
                            if (mCursor == mGetSerialsListCursor) {
                                onGetDataListener.onGetDataFailEnd(t.errorException, mCursor);
                            }
                            if (tempCloseGetSerialsListCursor != null
                                    && !tempCloseGetSerialsListCursor.isClosed()) {
                                tempCloseGetSerialsListCursor.close();
                            }
                        }
                    }, mainBrandId);
        }

    }

    /**
     * Returns the cursor from the latest getSerialsList call. It is null before the first call,
     * and the next call replaces it and later closes it.
     */
    public Cursor getmGetSerialsListCursor() {
        return mGetSerialsListCursor;
    }

}
