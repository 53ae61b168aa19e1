/*
 * Wraps two network calls for new-car parameters, with no local caching. The first overload
 * delivers the parameter list from the reply. The second sends a ucarid with a chosen list and
 * delivers the whole GetNewCarGroup reply. In both, a null result and a transport failure are
 * reported the same way, through onGetDataFailEnd with null data.
 */
package com.lorvalix.hmarket.common.control;

import android.app.Activity;
import android.content.Context;

import com.lorvalix.hmarket.common.model.NewCarParamsInfo;
import com.lorvalix.hmarket.listener.OnGetDataListener;
import com.lorvalix.hmarket.net.AsyncTaoCheNetAPI;
import com.lorvalix.hmarket.net.TaocheNetApiCallBack;
import com.lorvalix.hmarket.net.model.GetNewCarGroup;

import java.util.List;

public class NewCarParamsControl {

    private Context mContext;

    private Activity mActivity;

    public NewCarParamsControl(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;
    }

    /**
     * Delivers t.result.getLists() as is, which may be empty; only a null result counts as
     * failure.
     */
    public void getNewCarParamsList(final OnGetDataListener<List<NewCarParamsInfo>> onGetDataListener) {

        AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncNewCarParams(
                new TaocheNetApiCallBack<AsyncTaoCheNetAPI.AsynModel<GetNewCarGroup>>() {

                    @Override
                    public void onSuccess(
                            com.lorvalix.hmarket.net.AsyncTaoCheNetAPI.AsynModel<GetNewCarGroup> t) {
                        if (t.result != null) {
                            onGetDataListener.onGetDataSuccessEnd(t.result.getLists());

                        } else {
                            onGetDataListener.onGetDataFailEnd(t.errorException, null);
                        }
                    }

                    @Override
                    public void onFail(
                            com.lorvalix.hmarket.net.AsyncTaoCheNetAPI.AsynModel<GetNewCarGroup> t) {
                        onGetDataListener.onGetDataFailEnd(t.errorException, null);
                    }
                });
    }

    /**
     * Shares its name with the list loader but takes a different listener type. The caller's list
     * goes to asyncNewCarParamsOver together with ucarid, and the full reply object is delivered.
     */
    public void getNewCarParamsList(final OnGetDataListener<GetNewCarGroup> onGetDataListener,
            int ucarid, List<NewCarParamsInfo> list) {
        AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncNewCarParamsOver(
                new TaocheNetApiCallBack<AsyncTaoCheNetAPI.AsynModel<GetNewCarGroup>>() {
                    @Override
                    public void onSuccess(
                            com.lorvalix.hmarket.net.AsyncTaoCheNetAPI.AsynModel<GetNewCarGroup> t) {
                        if (t.result != null) {
                            onGetDataListener.onGetDataSuccessEnd(t.result);

                        } else {
                            onGetDataListener.onGetDataFailEnd(t.errorException, null);
                        }
                    }

                    @Override
                    public void onFail(
                            com.lorvalix.hmarket.net.AsyncTaoCheNetAPI.AsynModel<GetNewCarGroup> t) {
                        onGetDataListener.onGetDataFailEnd(t.errorException, null);
                    }
                }, ucarid, list);
    }

}
