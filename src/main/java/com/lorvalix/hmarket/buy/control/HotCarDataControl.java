/*
 * Keeps the local hot-car and manufacturer tables in step with the remote API and hands callers a
 * Cursor over the cached rows. Each refresh path first opens a Cursor on the current cache and
 * then starts an asynchronous request. On a non-null result it deletes the matching cached rows,
 * stores the new list through HotCarDao, requeries that same Cursor and passes it to the listener.
 * On a null result or a failed request the listener gets the exception together with the Cursor as
 * first read, so the earlier cached rows stay visible. The isHotCar flag chooses between the
 * general hot list (type 1) and the per-spid list (type 6).
 */
package com.lorvalix.hmarket.buy.control;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.lorvalix.hmarket.buy.dao.HotCarDao;
import com.lorvalix.hmarket.db.table.CarItem;
import com.lorvalix.hmarket.db.table.HotManufacturerItem;
import com.lorvalix.hmarket.listener.OnGetDataListener;
import com.lorvalix.hmarket.net.AsyncTaoCheNetAPI;
import com.lorvalix.hmarket.net.TaocheNetApiCallBack;
import com.lorvalix.hmarket.net.model.GetCarModel;
import com.lorvalix.hmarket.net.model.GetManufacturerListModel;
import com.lorvalix.hmarket.net.model.SearchParametersModel;

public class HotCarDataControl
{
    /**
     * Selection for the general hot-car list, used both to read the cache and to clear it before
     * new rows are stored.
     */
    private static final String HOT_CAR_TABLE_TYPE_SQL = "car_table_type=1";
    /**
     * Base selection for per-spid lists; each call appends a spid clause to it.
     */
    private static final String OTHER_HOT_CAR_TABLE_TYPE_SQL = "car_table_type=6";
    private HotCarDao mHotCarDao;
    private Context mContext;

    public HotCarDataControl(Context context, Activity activity)
    {
        mContext = context;
        mHotCarDao = new HotCarDao(context, activity);
    }

    /**
     * Pull-to-refresh entry: with isHotCar true the general list is refreshed and spid is ignored,
     * and with false the list for that spid is refreshed.
     */
    public void getDataForShowTypeForPullRefresh(OnGetDataListener<Cursor> onGetDataListener,
        boolean isHotCar, int spid)
    {
        if (isHotCar)
        {
            getHotCarListForPullRefresh(onGetDataListener);
        }
        else
        {
            getOtherHotCarListForPullRefresh(onGetDataListener, spid);
        }
    }

    /**
     * Refreshes the first page for one spid. The listener is called without a null check, so
     * callers must pass one.
     */
    private void getOtherHotCarListForPullRefresh(final OnGetDataListener<Cursor> onGetDataListener, final int Spid)
    {
        SearchParametersModel searchParameter = new SearchParametersModel();
        searchParameter.setSpId(String.valueOf(Spid));
        // Server page numbers start at 1, while the cache offset in the limit below starts at 0.
        searchParameter.setPageIndex("1"); // 从第一页开始
        final String limit = "0,20";
        // For spid 7 the selection reads car_table_type=6 and spid ='7', so both the query and the
        // delete touch only that spid's rows.
        final StringBuilder builder = new StringBuilder(50).append(OTHER_HOT_CAR_TABLE_TYPE_SQL).append(" and")
            .append(" ").append("spid").append(" ='").append(Spid)
            .append("'");
        // The sort string orders by negated update_time, newest first, and carries the limit,
        // where "0,20" means offset 0 and 20 rows. The Cursor is opened before the request so that
        // the callback can requery it in place.
        final Cursor mGetOtherHotCarListCursor = mContext.getContentResolver().query(CarItem.getContentUri(), null,
            builder.toString(),
            null, " -update_time limit " + limit);
        AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncSearchCarList(
            new TaocheNetApiCallBack<AsyncTaoCheNetAPI.AsynModel<GetCarModel>>()
            {
                @Override public void onSuccess(AsyncTaoCheNetAPI.AsynModel<GetCarModel> t)
                {
                    GetCarModel getHotCarModel = t.result;
                    if (getHotCarModel != null) {
                        // This selection has no limit, so every cached row for this spid is
                        // removed, not only the first page, before the new list is written.
                        mContext.getContentResolver().delete(CarItem.getContentUri(), builder.toString(),
                            null);
                        // 添加新获取的品牌车列表数据
                        mHotCarDao._doAddOtherHotCarItemsToDB(getHotCarModel.getList(), Spid);
                        // requery re-runs the original query, 20-row limit included, so the
                        // listener sees the freshly stored rows through the same Cursor.
                        if (mGetOtherHotCarListCursor != null) {
                            mGetOtherHotCarListCursor.requery();
                        }
                        onGetDataListener.onGetDataSuccessEnd(mGetOtherHotCarListCursor);
                    } else {
                        // A null result counts as a failure; the Cursor still holds whatever was
                        // cached before the request.
                        onGetDataListener.onGetDataFailEnd(t.errorException, mGetOtherHotCarListCursor);
                    }
                }

                @Override public void onFail(AsyncTaoCheNetAPI.AsynModel<GetCarModel> t)
                {
                    onGetDataListener.onGetDataFailEnd(t.errorException, mGetOtherHotCarListCursor);
                }
            }, searchParameter);
    }

    /**
     * Refreshes the general hot list. It sends no search parameters but keeps the same read,
     * delete, store and requery order as the per-spid refresh.
     */
    private void getHotCarListForPullRefresh(final OnGetDataListener<Cursor> onGetDataListener)
    {
        final String limit = "0,20";
        final Cursor mGetHotCarListCursor = mContext.getContentResolver().query(CarItem.getContentUri(), null,
            HOT_CAR_TABLE_TYPE_SQL, null, " -update_time limit " + limit);
        AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncGetHotCarList(
            new TaocheNetApiCallBack<AsyncTaoCheNetAPI.AsynModel<GetCarModel>>()
            {
                @Override public void onSuccess(AsyncTaoCheNetAPI.AsynModel<GetCarModel> t)
                {
                    GetCarModel getHotCarModel = t.result;
                    if (getHotCarModel != null) {
                        mContext.getContentResolver().delete(CarItem.getContentUri(), HOT_CAR_TABLE_TYPE_SQL,
                            null);
                        // 添加新获取的车数据
                        mHotCarDao._doAddHotCarItemsToDB(getHotCarModel.getList());
                        if (mGetHotCarListCursor != null) {
                            mGetHotCarListCursor.requery();
                        }
                        onGetDataListener.onGetDataSuccessEnd(mGetHotCarListCursor);
                    } else {
                        onGetDataListener.onGetDataFailEnd(t.errorException, mGetHotCarListCursor);
                    }
                }

                @Override public void onFail(AsyncTaoCheNetAPI.AsynModel<GetCarModel> t)
                {
                    onGetDataListener.onGetDataFailEnd(t.errorException, mGetHotCarListCursor);
                }
            });
    }

    /**
     * Refreshes the manufacturer list. The delete on success has no selection, so the whole
     * manufacturer table is cleared and rewritten.
     */
    public void getHotManufacturerForRefresh(final OnGetDataListener<Cursor> onGetDataListener)
    {

        // Reads every cached manufacturer row, ordered by the postion column and with no limit.
        final Cursor getHotManufacturerCursor = mContext.getContentResolver().query(
            HotManufacturerItem.getContentUri(), null, null, null, "postion");
        AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncGetManufacturer(
            new TaocheNetApiCallBack<AsyncTaoCheNetAPI.AsynModel<GetManufacturerListModel>>()
            {
                @Override public void onSuccess(AsyncTaoCheNetAPI.AsynModel<GetManufacturerListModel> t)
                {
                    GetManufacturerListModel getManufacturerListModel = t.result;
                    if (getManufacturerListModel != null) {
                        mContext.getContentResolver()
                            .delete(HotManufacturerItem.getContentUri(), null, null);
                        // 添加新数据
                        mHotCarDao._doAddOtherManufacturerItemsToDB(getManufacturerListModel
                            .getLists());
                        if (getHotManufacturerCursor != null) {
                            getHotManufacturerCursor.requery();
                        }
                        onGetDataListener.onGetDataSuccessEnd(getHotManufacturerCursor);
                    } else {
                        onGetDataListener.onGetDataFailEnd(t.errorException,
                            getHotManufacturerCursor);
                    }
                }

                @Override public void onFail(AsyncTaoCheNetAPI.AsynModel<GetManufacturerListModel> t)
                {
                    onGetDataListener.onGetDataFailEnd(t.errorException, getHotManufacturerCursor);
                }
            });
    }

    /**
     * Load-more entry: pageIndex is passed on as loadTimes, so pageIndex 1 reads from cache offset
     * 20.
     */
    public void getDataForShowTypeForLoadMore(OnGetDataListener<Cursor> onGetDataListener, boolean isHotCar,
        int spid, int pageIndex)
    {
        if (isHotCar) {
            getHotCarListForLoadMore(onGetDataListener, pageIndex);
        } else {
            getOtherHotCarListForLoadMore(onGetDataListener, spid, pageIndex);
        }
    }

    /**
     * Load more for one spid fetches server page loadTimes + 1 (loadTimes 1 gives page 2) and
     * reads the cached rows of that page only, as the hot-list load more does.
     */
    private void getOtherHotCarListForLoadMore(final OnGetDataListener<Cursor> onGetDataListener, final int Spid,
        final int loadTimes)
    {
        SearchParametersModel searchParameter = new SearchParametersModel();
        searchParameter.setSpId(String.valueOf(Spid));
        // loadTimes 1 requests server page 2, which matches cache offset 20 in the query below.
        searchParameter.setPageIndex(String.valueOf(loadTimes + 1));
        final StringBuilder builder = new StringBuilder(50).append(OTHER_HOT_CAR_TABLE_TYPE_SQL).append(" and")
            .append(" ").append("spid").append(" ='").append(Spid)
            .append("'");
        // loadTimes 2 builds "limit 40,20", which covers the cached rows 41 to 60 for this spid,
        // newest first.
        final Cursor mGetOtherHotCarListCursor = mContext.getContentResolver().query(CarItem.getContentUri(), null,
            builder.toString(),
            null, " -update_time limit " + loadTimes * 20 + ",20");

        AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncSearchCarList(
            new TaocheNetApiCallBack<AsyncTaoCheNetAPI.AsynModel<GetCarModel>>()
            {
                @Override public void onSuccess(AsyncTaoCheNetAPI.AsynModel<GetCarModel> t)
                {
                    GetCarModel getHotCarModel = t.result;
                    if (getHotCarModel != null) {
                        // The delete removes only cached rows for this spid past the pages already
                        // shown, so earlier pages stay and the cursor holds the page just fetched.
                        mContext.getContentResolver().delete(CarItem.getContentUri(), builder.toString()
                            + " and _id not in (select _id from " + CarItem.TABLE_NAME + " where " + builder
                            + " order by -update_time limit ?)", new String[] {String.valueOf(loadTimes * 20)});
                        // 添加新获取的车数据
                        mHotCarDao._doAddOtherHotCarItemsToDB(getHotCarModel.getList(), Spid);
                        // After the new rows are stored, requery re-reads the same offset window.
                        if (mGetOtherHotCarListCursor != null) {
                            mGetOtherHotCarListCursor.requery();
                        }
                        onGetDataListener.onGetDataSuccessEnd(mGetOtherHotCarListCursor);
                    } else {
                        // On failure the Cursor holds what the cache already had at that offset,
                        // which may be nothing.
                        onGetDataListener.onGetDataFailEnd(t.errorException, mGetOtherHotCarListCursor);

                    }

                }

                @Override public void onFail(AsyncTaoCheNetAPI.AsynModel<GetCarModel> t)
                {
                    onGetDataListener.onGetDataFailEnd(t.errorException, mGetOtherHotCarListCursor);
                }
            }, searchParameter);

    }

    /**
     * Load more for the general hot list makes no network request and always reports success with
     * whatever the cache holds.
     */
    private void getHotCarListForLoadMore(final OnGetDataListener<Cursor> onGetDataListener, final int loadTimes)
    {
        // loadTimes 1 gives "20,20", rows 21 to 40; past the end of the cache the Cursor is empty.
        String limit = loadTimes * 20 + ",20";
        Cursor mGetHotCarListCursor = mContext.getContentResolver().query(CarItem.getContentUri(), null,
            HOT_CAR_TABLE_TYPE_SQL, null, " -update_time limit " + limit);
        // The Cursor goes to the listener at once, even when the provider returned null.
        onGetDataListener.onGetDataSuccessEnd(mGetHotCarListCursor);
    }

}
