/*
 * Writes car and manufacturer collections into local tables through the Context's ContentResolver.
 * Two methods store CarModel rows in the car table, tagged either as hot cars or as other hot cars
 * with a caller-given spid on each row. A third stores HotManufacturerModel rows in the
 * manufacturer table. Each method first builds every ContentValues, then issues one insert for a
 * single row or one bulkInsert for several, and does nothing for null or empty input.
 */
package com.lorvalix.hmarket.buy.dao;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;

import com.lorvalix.hmarket.db.table.CarItem;
import com.lorvalix.hmarket.db.table.HotManufacturerItem;
import com.lorvalix.hmarket.model.CarModel;
import com.lorvalix.hmarket.model.HotManufacturerModel;

import java.util.Collection;
import java.util.Vector;

public class HotCarDao {

	private Context mContext;
	
	private Activity mActivity;
	
	public HotCarDao(Context context,Activity activity){
		this.mContext = context;
		this.mActivity = activity;
	}
	
	public void _doAddHotCarItemsToDB(Collection<CarModel> nHotCarList){
		if (nHotCarList != null && nHotCarList.size() != 0) {
			Vector<ContentValues> hotCars = new Vector<ContentValues>();
			CarItem carItem = null;
			// Every row built here is tagged CAR_TYPE_HOT_CAR (1); the other methods use 6, and
			// FindCarDao uses 2.
			for (CarModel carModel : nHotCarList) {
				carItem = new CarItem(mContext, carModel,
						CarItem.CAR_TYPE_HOT_CAR);
				hotCars.add(carItem.getAllValues(false, false));
			}

			if (hotCars.size() == 1) {
				mContext.getContentResolver().insert(CarItem.getContentUri(),
						hotCars.elementAt(0));
			} else {
				mContext.getContentResolver().bulkInsert(
						CarItem.getContentUri(),
						hotCars.toArray(new ContentValues[hotCars.size()]));
			}
		}		
	}
	
	/**
	 * Same shape as the hot-car path, but tags each row CAR_TYPE_OTHER_HOT_CAR and stamps the same
	 * spid on every row written in this call.
	 */
	public void _doAddOtherHotCarItemsToDB(Collection<CarModel> nHotCarList,int spid){
		if (nHotCarList != null && nHotCarList.size() != 0) {
			Vector<ContentValues> hotCars = new Vector<ContentValues>();
			CarItem carItem = null;
			for (CarModel carModel : nHotCarList) {
				carItem = new CarItem(mContext, carModel,
						CarItem.CAR_TYPE_OTHER_HOT_CAR);
				// Set before getAllValues is called, so each row's values are collected after the
				// spid has been stored on the item.
				carItem.setInt("spid", spid);
				hotCars.add(carItem.getAllValues(false, false));
			}

			if (hotCars.size() == 1) {
				mContext.getContentResolver().insert(CarItem.getContentUri(),
						hotCars.elementAt(0));
			} else {
				mContext.getContentResolver().bulkInsert(
						CarItem.getContentUri(),
						hotCars.toArray(new ContentValues[hotCars.size()]));
			}
		}		
	}
	
	/**
	 * Targets the HotManufacturerItem URI instead of the car table; no type tag or spid is added
	 * to these rows.
	 */
	public void _doAddOtherManufacturerItemsToDB(Collection<HotManufacturerModel> nOtherHotCarList){
		if (nOtherHotCarList != null && nOtherHotCarList.size() != 0) {
			Vector<ContentValues> otherHotCars = new Vector<ContentValues>();
			HotManufacturerItem hotManufacturerItem = null;
			for (HotManufacturerModel carModel : nOtherHotCarList) {
				hotManufacturerItem = new HotManufacturerItem(
						mContext, carModel);
				otherHotCars.add(hotManufacturerItem.getAllValues(false, false));
			}

			if (otherHotCars.size() == 1) {
				mContext.getContentResolver().insert(
						HotManufacturerItem.getContentUri(),
						otherHotCars.elementAt(0));
			} else {
				mContext.getContentResolver()
						.bulkInsert(
								HotManufacturerItem.getContentUri(),
								otherHotCars
										.toArray(new ContentValues[otherHotCars
												.size()]));
			}
		}		
	}
	
}
