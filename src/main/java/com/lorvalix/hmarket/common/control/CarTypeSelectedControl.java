/*
 * Provides the car types of one series as a cursor sorted by first_letter, using the same
 * request_time rule as the brand lists. A fresh cache is delivered directly. Otherwise the network
 * result replaces that series' rows through CarTypeSelectedDao, and the same cursor is requeried
 * and delivered; on failure it is delivered unchanged along with the error.
 */
package com.lorvalix.hmarket.common.control;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.lorvalix.hmarket.common.dao.CarTypeSelectedDao;
import com.lorvalix.hmarket.common.ui.model.BrandSelectedUiModel;
import com.lorvalix.hmarket.db.table.CarTypeItem;
import com.lorvalix.hmarket.listener.OnGetDataListener;
import com.lorvalix.hmarket.net.AsyncTaoCheNetAPI;
import com.lorvalix.hmarket.net.TaocheNetApiCallBack;
import com.lorvalix.hmarket.net.model.GetCarTypeModel;

/**
 * 车型的控制类，相关的车型的操作需要通过此类提供的方法完成
 */
public class CarTypeSelectedControl {
	
    private Context mContext;
    
    private Activity mActivity;
    
    private CarTypeSelectedDao mCarTypeSelectedDao;
    
	public CarTypeSelectedControl(Context context,Activity activity){
		mContext = context;
		mActivity = activity;
		mCarTypeSelectedDao = new CarTypeSelectedDao(mContext, mActivity);
	}

	/**
	 * Only SERIALS_OR_TYPE_IS_STATE_ONSELL adds the car_sale_state filter; every other state,
	 * including the change-new-car on-sell state, filters by series alone. No cursor is kept in a
	 * field, and this class never closes the cursor it delivers.
	 */
	public void getCarTypeList(final OnGetDataListener<Cursor> onGetDataListener, final int mSerialsId,
			int isState){

	    long oldRequestTime = 0;
	    
	    Cursor mGetMainCarTypeListCursor = null;
		if(isState == BrandSelectedUiModel.SERIALS_OR_TYPE_IS_STATE_ONSELL){
		    StringBuilder tempWhereSB = new StringBuilder(20);
		    // With mSerialsId 12 the clause is car_sale_state = '<sale-state text>' and
		    // car_serials_id = '12'.
		    tempWhereSB.append("car_sale_state").append(" = '").append("\u5728\u9500").append("'").append(" and ").append("car_serials_id")
                    .append(" = '").append(mSerialsId).append("'");
		    
			mGetMainCarTypeListCursor = mContext.getContentResolver().query(
			        CarTypeItem.getContentUri(),null, tempWhereSB.toString(), null, "first_letter");
		}else{
			mGetMainCarTypeListCursor = mContext.getContentResolver().query(
			        CarTypeItem.getContentUri(),null, "car_serials_id" + " = '" + mSerialsId + "'", null, "first_letter");
		}
		
        // An empty result leaves oldRequestTime at 0, so the freshness test fails and a fetch is
        // forced.
        if (mGetMainCarTypeListCursor != null && mGetMainCarTypeListCursor.getCount() > 0) {
            mGetMainCarTypeListCursor.moveToFirst();
            oldRequestTime = mGetMainCarTypeListCursor.getLong(mGetMainCarTypeListCursor
                    .getColumnIndex("request_time"));
        }
        
        // cached data stays valid for 14 days
        if(System.currentTimeMillis() - 1209600000L < oldRequestTime){
            onGetDataListener.onGetDataSuccessEnd(mGetMainCarTypeListCursor);
        }else{
            final Cursor mCursor = mGetMainCarTypeListCursor;
            AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncGetCarTypeList(
                    new TaocheNetApiCallBack<AsyncTaoCheNetAPI.AsynModel<GetCarTypeModel>>() {

                        @Override
                        public void onSuccess(
                                com.lorvalix.hmarket.net.AsyncTaoCheNetAPI.AsynModel<GetCarTypeModel> t) {
                            GetCarTypeModel mGetCarTypeModel = t.result;
                            if (mGetCarTypeModel != null) {
                                // Deletes only this series' rows before inserting, so other series
                                // stay cached.
                                mContext.getContentResolver().delete(
                                        CarTypeItem.getContentUri(),
                                        "car_serials_id" + " = " + mSerialsId,
                                        null);
                                mCarTypeSelectedDao._doAddCarTypesToDB(mGetCarTypeModel.getLists(),mSerialsId);
                                mCursor.requery();
                                onGetDataListener.onGetDataSuccessEnd(mCursor);

                            } else {
                                onGetDataListener.onGetDataFailEnd(t.errorException, mCursor);
                            }
                        }

                        @Override
                        public void onFail(
                                com.lorvalix.hmarket.net.AsyncTaoCheNetAPI.AsynModel<GetCarTypeModel> t) {
                            onGetDataListener.onGetDataFailEnd(t.errorException, mCursor);
                        }
                    }, mSerialsId);
          
        }
	}
}
