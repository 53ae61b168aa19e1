/*
 * Converts brand and series models into ContentValues rows and writes them through the content
 * resolver into the brand table, the YiCheBrandItem table and the series table. Each method first
 * builds a Vector of rows. It then uses a single insert when there is exactly one row and
 * bulkInsert otherwise. Null or empty input writes nothing. The map-based series writer sends one
 * batch per map key and stamps the given brand id on every model before converting it.
 */
package com.lorvalix.hmarket.common.dao;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;

import com.lorvalix.hmarket.db.table.BrandItem;
import com.lorvalix.hmarket.db.table.SeriesItem;
import com.lorvalix.hmarket.db.table.YiCheBrandItem;
import com.lorvalix.hmarket.model.BrandModel;
import com.lorvalix.hmarket.model.SeriesModel;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Vector;

public class BrandSelectedDao {

	private Context mContext;
	private Activity mActivity;

	public BrandSelectedDao(Context context, Activity activity) {
		this.mContext = context;
		this.mActivity = activity;
	}

	/**
	 * 添加一个车商品牌信息到表
	 * 
	 * @param cList
	 */

	public void _doAddMainBrandItemsToDB(Collection<BrandModel> cList) {
		// Returns before any resolver call, so an empty collection never reaches bulkInsert.
		if (null == cList || 0 == cList.size())
			return;

		Vector<ContentValues> mainBrands = new Vector<ContentValues>(
				cList.size());
		Iterator<BrandModel> carModels = cList.iterator();

		while (carModels.hasNext()) {
			BrandModel bModel = carModels.next();
			BrandItem brandItem = new BrandItem(mContext, bModel);
			mainBrands.add(brandItem.getAllValues(false, false));
		}

		// A one-row batch goes through insert and anything larger through bulkInsert; both target
		// the same content URI.
		if (mainBrands.size() == 1) {
			mContext.getContentResolver().insert(BrandItem.getContentUri(),
					mainBrands.elementAt(0));
		} else {
			mContext.getContentResolver().bulkInsert(BrandItem.getContentUri(),
					mainBrands.toArray(new ContentValues[mainBrands.size()]));
		}

	}

	/**
	 * 添加一个车商品牌信息到表
	 * 
	 * @param cList
	 */

	public void _doAddYicheMainBrandItemsToDB(Collection<BrandModel> cList) {
		if (null == cList || 0 == cList.size())
			return;

		Vector<ContentValues> mainBrands = new Vector<ContentValues>(
				cList.size());
		Iterator<BrandModel> carModels = cList.iterator();

		while (carModels.hasNext()) {
			BrandModel bModel = carModels.next();
			YiCheBrandItem brandItem = new YiCheBrandItem(mContext, bModel);
			mainBrands.add(brandItem.getAllValues(false, false));
		}

		// Same single-versus-bulk choice as the brand writer above, aimed at the YiCheBrandItem
		// URI.
		if (mainBrands.size() == 1) {
			mContext.getContentResolver().insert(YiCheBrandItem.getContentUri(),
					mainBrands.elementAt(0));
		} else {
			mContext.getContentResolver().bulkInsert(YiCheBrandItem.getContentUri(),
					mainBrands.toArray(new ContentValues[mainBrands.size()]));
		}

	}
	
	/**
	 * 添加车系品牌列表到数据库！
	 * 
	 * @param cMap
	 */

	public void _doAddSerialsItemsToDB(
			HashMap<String, List<SeriesModel>> cMap, int brandId) {
		if (null == cMap || cMap.isEmpty())
			return;

		Set<Entry<String, List<SeriesModel>>> cSet = cMap.entrySet();

		for (Map.Entry<String, List<SeriesModel>> map : cSet) {

			// These flags mark whether the first "在销" and the first "停销" series in this key's list
			// have been seen, and they reset for each key. For states [在销, 在销, 停销], entries 0 and
			// 2 get the key as brand name and entry 1 does not.
			boolean isState = false;
			boolean isStateTwo = false;
			String key = map.getKey();
			List<SeriesModel> cList = map.getValue();
			// A key with a null or empty list is skipped while the remaining keys are still
			// written.
			if (null == cList || 0 == cList.size())
				continue;

			Vector<ContentValues> serials = new Vector<ContentValues>(
					cList.size());

			for (int i = 0; i < cList.size(); i++) {
				SeriesModel sModel = cList.get(i);

				// 在售与停售分组的第一项带上品牌名
				if (!isState
						&& "在销".equals(sModel.getSerialState())) {
					isState = true;
					sModel.setBrandName(key);
				}
				if (!isStateTwo
						&& "停销".equals(sModel.getSerialState())) {
					isStateTwo = true;
					sModel.setBrandName(key);
				}
				// The brand id is set on the caller's model objects themselves, so it stays on
				// them after this method returns.
				sModel.setBrandId(brandId);
				SeriesItem serialsItem = new SeriesItem(mContext, sModel);
				serials.add(serialsItem.getAllValues(false, false));
			}

			if (serials.size() == 1) {
				mContext.getContentResolver().insert(
						SeriesItem.getContentUri(), serials.elementAt(0));
			} else {
				mContext.getContentResolver().bulkInsert(
						SeriesItem.getContentUri(),
						serials.toArray(new ContentValues[serials.size()]));
			}
		}

	}
}
