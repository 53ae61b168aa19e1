/*
 * Batch-writes car type models and series models into their tables through the content resolver.
 * Both methods skip null or empty input. They build one ContentValues row per model and use insert
 * for a single row or bulkInsert for several.
 */
package com.lorvalix.hmarket.common.dao;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;

import com.lorvalix.hmarket.db.table.CarTypeItem;
import com.lorvalix.hmarket.db.table.SeriesItem;
import com.lorvalix.hmarket.model.CarTypeModel;
import com.lorvalix.hmarket.model.SeriesModel;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class CarTypeSelectedDao {

	private Context mContext;
	private Activity mActivity;

	public CarTypeSelectedDao(Context context, Activity activity) {
		this.mContext = context;
		this.mActivity = activity;
	}

	/**
	 * 添加一个车型到表
	 * 
	 * @param cList
	 */

	public void _doAddCarTypesToDB(Collection<CarTypeModel> cList,
			int carSerialsId) {
		// Returns early so no resolver call is made for a null or empty collection.
		if (null == cList || 0 == cList.size())
			return;

		Vector<ContentValues> filters = new Vector<ContentValues>(cList.size());
		Iterator<CarTypeModel> carModels = cList.iterator();

		while (carModels.hasNext()) {
			CarTypeModel carType = carModels.next();
			// Each model is given the series id passed in, so every row in this batch carries the
			// same carSerialsId, and the caller's models keep that value afterwards.
			carType.setCarSerialsId(carSerialsId);
			CarTypeItem carTypeItem = new CarTypeItem(mContext, carType);
			filters.add(carTypeItem.getAllValues(false, false));
		}

		// A single row is sent with insert, and two or more rows are sent in one bulkInsert call.
		if (filters.size() == 1) {
			mContext.getContentResolver().insert(
					CarTypeItem.getContentUri(), filters.elementAt(0));
		} else {
			mContext.getContentResolver().bulkInsert(
					CarTypeItem.getContentUri(),
					filters.toArray(new ContentValues[filters.size()]));
		}

	}
	
	/**
	 * 添加车系品牌列表到数据库！
	 * 
	 * @param cList
	 */

	public void _doAddSerialsItemsToDB(
			Collection<SeriesModel> cList) {
		// Unlike the map-based series writer, this one sets no brand id or brand name, so rows
		// carry whatever the models already hold.
		if (null == cList || 0 == cList.size())
			return;

		Vector<ContentValues> serials = new Vector<ContentValues>(cList.size());
		Iterator<SeriesModel> sModels = cList.iterator();

		while (sModels.hasNext()) {
			SeriesModel model = sModels.next();

			SeriesItem serialsItem = new SeriesItem(mContext, model);
			serials.add(serialsItem.getAllValues(false, false));
		}

		if (serials.size() == 1) {
			mContext.getContentResolver().insert(SeriesItem.getContentUri(),
					serials.elementAt(0));
		} else {
			mContext.getContentResolver().bulkInsert(
					SeriesItem.getContentUri(),
					serials.toArray(new ContentValues[serials.size()]));
		}

	}
}
