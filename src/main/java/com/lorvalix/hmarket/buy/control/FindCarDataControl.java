/*
 * Runs a car search against the remote API and caches its results in the local car table as type-2
 * rows. searchCar passes the search parameters to the asynchronous API client. On a non-null
 * result its callback clears the old type-2 rows, stores the new list through FindCarDao and
 * reports the server's total match count to the optional listener. A null result or a failed
 * request reports failure with 0 and leaves the cache as it was.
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

public class FindCarDataControl
{
    /**
     * Selection that picks the cached search rows; the callback deletes them before new ones are
     * stored.
     */
    private static final String TABLE_TYPE_SQL = "car_table_type=2";
    private Context mContext;
    private Activity mActivity;
    private FindCarDao mFindCarDao;

    public FindCarDataControl(Context context, Activity activity)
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
                        // The delete has to come before the insert, because running it afterwards
                        // would also remove the rows just added. Rows of other table types are
                        // left alone.
                        mContext.getContentResolver().delete(CarItem.getContentUri(), TABLE_TYPE_SQL, null);
                        // 添加新获取的车数据
                        mFindCarDao._doAddCarItemsToDB(getCarModel.getList());
                        if (onFindCarGetSearchCountListener != null) {
                            onFindCarGetSearchCountListener.onGetDataSuccessEnd(getCarModel.getmSearchResultTotalCount());
                        }
                    } else {
                        // A null result counts as a failure: the listener gets the exception
                        // carried by the response and 0 in place of a count.
                        if (onFindCarGetSearchCountListener != null) {
                            onFindCarGetSearchCountListener.onGetDataFailEnd(t.errorException, 0);
                        }
                    }
                }

                @Override public void onFail(AsyncTaoCheNetAPI.AsynModel<GetCarModel> t)
                {
                    // The listener may be null, so every call to it is guarded.
                    if (onFindCarGetSearchCountListener != null)
                    {
                        onFindCarGetSearchCountListener.onGetDataFailEnd(t.errorException, 0);
                    }
                }
            }, searchParametersModel);
    }
}
