/*
 * Writes single car records through the content resolver: a popular-car detail row, a privilege
 * car row and a change-car application. It also deletes detail rows by ucarid.
 */
package com.lorvalix.hmarket.common.dao;

import android.app.Activity;
import android.content.Context;

import com.lorvalix.hmarket.chanagecar.model.ChangeCarModel;
import com.lorvalix.hmarket.db.table.CarDetailItem;
import com.lorvalix.hmarket.db.table.CarItem;
import com.lorvalix.hmarket.db.table.ChangeCarItem;
import com.lorvalix.hmarket.model.CarDetailModel;
import com.lorvalix.hmarket.model.CarModel;

public class CarDetailDao {
	private Context mContext;
	private Activity mActivity;

	public CarDetailDao(Context context, Activity activity) {
		this.mContext = context;
		this.mActivity = activity;
	}

	/**
	 * 添加人气车型
	 * 
	 * @param cModel
	 */
	public void _doAddCarDetailToDB(CarDetailModel cModel) {

		// A null model or a ucarId of zero or less inserts nothing.
		if (null == cModel || cModel.getUcarId() <= 0)
			return;
		
		CarDetailItem carItem = new CarDetailItem(mContext, cModel);
		mContext.getContentResolver().insert(CarDetailItem.getContentUri(),
				carItem.getAllValues(false, false));
	}
	

	/**
	 * 添加优惠活动车型
	 * 
	 * @param cModel
	 */
	public void _doAddPrivilegCarItemToDB(CarModel cModel) {

		if (null == cModel)
			return;

		// The row is built from the activity rather than the context and tagged with the privilege
		// car type.
		CarItem carItem = new CarItem(mActivity, cModel, CarItem.CAR_TYPE_PRIVILEGE_CAR);
		mContext.getContentResolver().insert(CarItem.getContentUri(),
				carItem.getAllValues(false, false));
	}
	
	/**
	 * 删除人气车型数据
	 * 
	 * @param ucarid
	 */
	public boolean _doDeleteCarDetail(int ucarid) {

		// The where clause is built by concatenating the int id. The method returns true only when
		// at least one row was removed, for example ucarid=7 matching two rows returns true.
		int dataNum = mContext.getContentResolver().delete(CarDetailItem.getContentUri(), "ucarid="+ucarid, null);
		if(dataNum > 0)
			return true;
		return false;
		
	}
	
	 /**
	  * 保存置换申请
	  *  
	  */
	  public void _doAddChangeCarModelApplyToDB(ChangeCarModel changeCarModel){
	   if(changeCarModel == null){
	    return ;   
	   }
	   // 在增加的时候先清理数据
	   mContext.getContentResolver().delete(ChangeCarItem.getContentUri(), "table_type=1", null);
	   
	   // The delete above runs first, so rows with table_type=1 are cleared before this buy-car
	   // change application is inserted.
	   ChangeCarItem item = new ChangeCarItem(mContext, changeCarModel, ChangeCarItem.TABLE_TYPE_BUY_CAR_CHANGE);
	   mContext.getContentResolver().insert(ChangeCarItem.getContentUri(), item.getAllValues(false, false));

	  }

}
