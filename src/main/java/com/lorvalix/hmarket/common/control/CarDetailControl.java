/*
 * Works with a single car identified by its ucarid: it fetches the car's detail rows, submits a
 * change-car request, and marks the car as collected in the local CarItem table. getCarDetail
 * always calls the network and refreshes a cursor it opened before the request. IsCollectCar and
 * unCollectCar build the same ucarid and car_table_type clause, and collectCar inserts with the
 * same collect type, so all three act on the collected-car rows.
 */
package com.lorvalix.hmarket.common.control;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.lorvalix.hmarket.chanagecar.model.ChangeCarModel;
import com.lorvalix.hmarket.common.dao.CarDetailDao;
import com.lorvalix.hmarket.db.table.CarDetailItem;
import com.lorvalix.hmarket.db.table.CarItem;
import com.lorvalix.hmarket.listener.OnGetDataListener;
import com.lorvalix.hmarket.model.CarModel;
import com.lorvalix.hmarket.net.AsyncTaoCheNetAPI;
import com.lorvalix.hmarket.net.TaocheNetApiCallBack;
import com.lorvalix.hmarket.net.model.GetCarDetailModel;
import com.lorvalix.hmarket.net.model.GetCommitChangeCarResult;

public class CarDetailControl {
	private Context mContext;

	private Activity mActivity;

	private CarDetailDao mCarDetailDao;
	
	public CarDetailControl(Context context,Activity activity){
		mContext = context;
		mActivity = activity;
		mCarDetailDao = new CarDetailDao(mContext, mActivity);
	}
	
	/**
	 * Stores the change-car application in the DB before the request is sent, so the application
	 * is kept even if the request fails. The car itself is stored only when the server accepts.
	 * The server message reaches the listener on both acceptance and rejection.
	 */
	public void commitPrivilegeCar(ChangeCarModel changeModel,final CarModel carModel,final OnGetDataListener<String> callback){
	    
	    mCarDetailDao._doAddChangeCarModelApplyToDB(changeModel);
		
		AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncCommitHuanGou(
                new TaocheNetApiCallBack<AsyncTaoCheNetAPI.AsynModel<GetCommitChangeCarResult>>() {

                    @Override
                    public void onSuccess(
                            AsyncTaoCheNetAPI.AsynModel<GetCommitChangeCarResult> t) {
                        GetCommitChangeCarResult mChangeCarResult = t.result;
                        if(mChangeCarResult != null){
                            // A returnId of 0 or below counts as rejection even though a result
                            // came back.
                            if(mChangeCarResult.getReturnId() > 0){
                                mCarDetailDao._doAddPrivilegCarItemToDB(carModel);
                                callback.onGetDataSuccessEnd(mChangeCarResult.getMsg());
                            }else{
                                callback.onGetDataFailEnd(t.errorException, mChangeCarResult.getMsg());
                            }
                        }else{
                            callback.onGetDataFailEnd(t.errorException, null);
                        }
                    }

                    @Override
                    public void onFail(
                    		AsyncTaoCheNetAPI.AsynModel<GetCommitChangeCarResult> t) {
                        callback.onGetDataFailEnd(t.errorException, null);
                    }
                },carModel,changeModel);
	}
	
	/**
	 * Opens the cursor for this ucarid before fetching. On success the existing detail rows are
	 * deleted and re-added before requery, so the cursor shows only the fresh record. On failure
	 * the listener gets the cursor with whatever was cached, which may be empty.
	 */
	public void getCarDetail(
            final OnGetDataListener<Cursor> onGetDataListener,final int ucarId) {
	    final Cursor mGetCarDetailCursor = mContext.getContentResolver().query(CarDetailItem.getContentUri(),
                null, "ucarid" + "=" + ucarId, null, null);
		
		AsyncTaoCheNetAPI
                .getAsyncKuaipanApiInstance()
                .asyncGetCarDetail(
                        new TaocheNetApiCallBack<AsyncTaoCheNetAPI.AsynModel<GetCarDetailModel>>() {

                            @Override
                            public void onSuccess(
                                    com.lorvalix.hmarket.net.AsyncTaoCheNetAPI.AsynModel<GetCarDetailModel> t) {
                                GetCarDetailModel mGetCarDetailModel = t.result;
                                if (mGetCarDetailModel != null) {
                                    mCarDetailDao._doDeleteCarDetail(ucarId);
                                    mCarDetailDao._doAddCarDetailToDB(mGetCarDetailModel.getCarDetailModel());
                                    mGetCarDetailCursor.requery();
                                    onGetDataListener
                                            .onGetDataSuccessEnd(mGetCarDetailCursor);

                                } else {
                                    onGetDataListener.onGetDataFailEnd(t.errorException,
                                            mGetCarDetailCursor);
                                }

                            }

                            @Override
                            public void onFail(
                                    com.lorvalix.hmarket.net.AsyncTaoCheNetAPI.AsynModel<GetCarDetailModel> t) {
                                onGetDataListener.onGetDataFailEnd(t.errorException,
                                        mGetCarDetailCursor);
                            }
                        }, ucarId);
	}
	
	/**
	 * For uCarId 42 the clause is ucarid = '42' and car_table_type ='<collect type>'. The method
	 * returns true when at least one row matches, and a null cursor counts as not collected. The
	 * cursor is closed before returning.
	 */
	public boolean IsCollectCar(int uCarId) {
		StringBuilder mReplacedWhereClause = new StringBuilder(50);
		mReplacedWhereClause.append("ucarid").append(" = '").append(uCarId)
				.append("'");
		mReplacedWhereClause.append(" and ").append("car_table_type")
				.append(" ='").append(CarItem.CAR_TYPE_COLLECT_CAR)
				.append("'");

		Cursor mCursor = mContext.getContentResolver().query(CarItem.getContentUri(), null,
				mReplacedWhereClause.toString(), null, null);

		boolean collected = (mCursor != null && mCursor.moveToFirst());
		if (mCursor != null) {
			mCursor.close();
		}
		return collected;

	}
	
	/**
	 * Inserts unconditionally without checking IsCollectCar; callers that want one row per car
	 * must check first.
	 */
	public void collectCar(CarModel carModel) {
		CarItem cItem = new CarItem(mContext, carModel, CarItem.CAR_TYPE_COLLECT_CAR);
		mContext.getContentResolver().insert(CarItem.getContentUri(),
				cItem.getAllValues(false, false));
	}

	/**
	 * Deletes every collected row for this ucarid, so duplicates are all removed; rows stored
	 * under other table types are untouched.
	 */
	public void unCollectCar(int uCarId) {
		StringBuilder mReplacedWhereClause = new StringBuilder(50);

		mReplacedWhereClause.append("ucarid").append(" = '").append(uCarId)
				.append("'");

		mReplacedWhereClause.append(" and ").append("car_table_type")
				.append(" ='").append(CarItem.CAR_TYPE_COLLECT_CAR)
				.append("'");
		mContext.getContentResolver().delete(CarItem.getContentUri(),
				mReplacedWhereClause.toString(), null);
	}
}
