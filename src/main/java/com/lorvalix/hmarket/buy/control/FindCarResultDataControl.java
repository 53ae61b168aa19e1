/*
 * Fetches car search results from the remote API and replaces the cached type-2 rows of the car
 * table with them. searchCar starts the asynchronous request. Its callback deletes the old type-2
 * rows, writes the new list through FindCarDao and then hands the server's total result count to
 * the listener. When the result is null or the request fails, the listener is told of the failure
 * with 0 and the cache is not touched.
 */
package com.lorvalix.hmarket.buy.control;

import android.app.Activity;
import android.content.Context;

import com.lorvalix.hmarket.buy.dao.FindCarDao;
import com.lorvalix.hmarket.db.table.CarItem;
import com.lorvalix.hmarket.listener.OnGetDataListener;
import com.lorvalix.hmarket.net.AsyncTaoCheNetAPI;
import com.lorvalix.hmarket.net.TaocheNetApiCallBack;
import com.lorvalix.hmarket.net.model.GetCarModel;
import com.lorvalix.hmarket.net.model.SearchParametersModel;

public class FindCarResultDataControl
{
    /**
     * Selection for the cached search rows, which are cleared before each new result set is
     * written.
     */
    private static final String TABLE_TYPE_SQL = "car_table_type=2";
    private Context mContext;
    private Activity mActivity;
    private FindCarDao mFindCarDao;

    public FindCarResultDataControl(Context context, Activity activity)
    {
        mContext = context;
        mActivity = activity;
        mFindCarDao = new FindCarDao(context, activity);
    }

    public void searchCar(SearchParametersModel searchParametersModel, final OnGetDataListener<Integer> onFindCarGetSearchCountListener)
    {
        AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncSearchCarList(
            new TaocheNetApiCallBack<AsyncTaoCheNetAPI.AsynModel<GetCarModel>>()
            {
                @Override public void onSuccess(AsyncTaoCheNetAPI.AsynModel<GetCarModel> t)
                {
                    GetCarModel getCarModel = t.result;
                    if (getCarModel != null) {
                        // Deleting first and inserting second keeps only the new result set; the
                        // reverse order would wipe what was just stored.
                        mContext.getContentResolver().delete(CarItem.getContentUri(), TABLE_TYPE_SQL, null);
                        // 添加新获取的车数据
                        mFindCarDao._doAddCarItemsToDB(getCarModel.getList());
                        if (onFindCarGetSearchCountListener != null) {
                            onFindCarGetSearchCountListener.onGetDataSuccessEnd(getCarModel.getmSearchResultTotalCount());
                        }
                    } else {
                        // A response without a result is reported as a failure, passing its
                        // exception and 0 as the count.
                        if (onFindCarGetSearchCountListener != null) {
                            onFindCarGetSearchCountListener.onGetDataFailEnd(t.errorException, 0);
                        }
                    }
                }

                @Override public void onFail(AsyncTaoCheNetAPI.AsynModel<GetCarModel> t)
                {
                    // The listener is optional; each call to it checks for null first.
                    if (onFindCarGetSearchCountListener != null)
                    {
                        onFindCarGetSearchCountListener.onGetDataFailEnd(t.errorException, 0);
                    }
                }
            }, searchParametersModel);
    }
}
