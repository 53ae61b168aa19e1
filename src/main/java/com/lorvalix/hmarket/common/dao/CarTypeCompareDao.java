/*
 * Stores car comparison data. Each method queries the content resolver first, decides from the row
 * count whether to write, and closes the cursor at the end. Car details are inserted only when
 * absent, while comparison parameters are inserted or overwritten per carid.
 */
package com.lorvalix.hmarket.common.dao;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.lorvalix.hmarket.db.table.CarCompareParameterItem;
import com.lorvalix.hmarket.db.table.CarDetailItem;
import com.lorvalix.hmarket.model.CarDetailModel;
import com.lorvalix.hmarket.model.CarTypeCompareModel;

/**
 * 对比结果的数据操作类
 * 
 */
public class CarTypeCompareDao {

	private Context mContext;
	private Activity mActivity;

	public CarTypeCompareDao(Context context, Activity activity) {
		this.mContext = context;
		this.mActivity = activity;
	}

	/** 添加车型  */
	public void _doAddCompareCarDetailToDB(CarDetailModel carDetail) {
		if (carDetail == null)
			return;

		// The filter includes car_table_type=1, so detail rows of other table types with the same
		// ucarid do not stop this insert.
		Cursor mCursor = mContext.getContentResolver().query(
				CarDetailItem.getContentUri(), null,
				"ucarid = " + carDetail.getUcarId() + " and car_table_type=1", null, null);

		if (mCursor.getCount() == 0) {
			CarDetailItem carDetailItem = new CarDetailItem(mContext,
					carDetail, 1);
			mContext.getContentResolver().insert(
					CarDetailItem.getContentUri(),
					carDetailItem.getAllValues(false, false));
		}
		if (mCursor != null) mCursor.close();
	}

	/** 保存对比参数 */
	public void _doAddCompareParametersToDB(CarTypeCompareModel ctcModel) {
		// A null model or a carId of zero or less is ignored before any query runs.
		if (ctcModel == null || ctcModel.getCarId() <= 0)
			return;

		Cursor mCursor = mContext.getContentResolver().query(
				CarCompareParameterItem.getContentUri(), null,
				"carid = " + ctcModel.getCarId(), null, null);

		// No existing row means an insert. Otherwise, for example with carId 42 already stored,
		// the values built with getAllValues(false, true) replace the row where carid = 42.
		if (mCursor.getCount() == 0) {
			CarCompareParameterItem ccpItem = new CarCompareParameterItem(
					mContext, ctcModel);
			mContext.getContentResolver().insert(
					CarCompareParameterItem.getContentUri(),
					ccpItem.getAllValues(false, false));
		} else {
			// 更新对比参数，往往是新参数覆盖旧参数
			CarCompareParameterItem ccpItem = new CarCompareParameterItem(
					mContext, ctcModel);
			mContext.getContentResolver()
					.update(CarCompareParameterItem.getContentUri(),
							ccpItem.getAllValues(false, true),
							"carid = " + ctcModel.getCarId(), null);
		}
		if (mCursor != null) mCursor.close();
	}
}
