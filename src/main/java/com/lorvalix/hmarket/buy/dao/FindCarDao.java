/*
 * Turns a collection of car models into ContentValues rows tagged CAR_TYPE_SEARCH_CAR and writes
 * them to the car table's content URI through the Context's ContentResolver, using insert for one
 * row and bulkInsert for more.
 */
package com.lorvalix.hmarket.buy.dao;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;

import com.lorvalix.hmarket.db.table.CarItem;
import com.lorvalix.hmarket.model.CarModel;

import java.util.Collection;
import java.util.Vector;

public class FindCarDao {

	private Context mContext;
	
	private Activity mActivity;
	
	public FindCarDao(Context context,Activity activity){
		this.mContext = context;
		this.mActivity = activity;
	}
	
	public void _doAddCarItemsToDB(Collection<CarModel> nCarList){
		// Null or empty input writes nothing, so no empty insert or bulkInsert is ever issued.
		if (nCarList != null && nCarList.size() != 0) {
			Vector<ContentValues> cars = new Vector<ContentValues>();
			CarItem carItem = null;
			for (CarModel carModel : nCarList) {
				carItem = new CarItem(mContext, carModel,
						CarItem.CAR_TYPE_SEARCH_CAR);
				cars.add(carItem.getAllValues(false, false));
			}

			if (cars.size() == 1) {
				mContext.getContentResolver().insert(CarItem.getContentUri(),
						cars.elementAt(0));
			} else {
				mContext.getContentResolver().bulkInsert(
						CarItem.getContentUri(),
						cars.toArray(new ContentValues[cars.size()]));
			}
		}		
	}
	
}
