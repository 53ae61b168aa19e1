/*
 * Sends a trade-in application through AsyncTaoCheNetAPI and, when the status is success, updates
 * local storage through the content resolver. Both public methods pass an anonymous CommitCallBack
 * that supplies saveApply for its kind of application. The shared onSuccess runs the delete, the
 * insert and saveApply in that order, then passes the server result to the caller's callback
 * whatever the status. A failed request only forwards the result, so nothing is written.
 */
package com.lorvalix.hmarket.chanagecar.control;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;

import com.lorvalix.hmarket.chanagecar.model.ChangeCarManufacturerModel;
import com.lorvalix.hmarket.chanagecar.model.ChangeCarModel;
import com.lorvalix.hmarket.db.table.ChangeCarItem;
import com.lorvalix.hmarket.db.table.ManufacturerItem;
import com.lorvalix.hmarket.db.table.NewsItem;
import com.lorvalix.hmarket.model.ExchangeModel;
import com.lorvalix.hmarket.model.NewsModel;
import com.lorvalix.hmarket.net.AsyncTaoCheNetAPI;
import com.lorvalix.hmarket.net.TaocheNetApiCallBack;
import com.lorvalix.hmarket.net.model.GetChangeCarResult;

/**
 * Submits a trade-in application. Once the server accepts it, the form is kept as the one
 * ChangeCarItem row of table_type 2 (the next form is prefilled from it) and the application is
 * kept for "my applications": a dealer one as a NewsItem of news_type 1, a manufacturer one as a
 * ManufacturerItem.
 */
public class ChangeCarDataControl {
	/**
	 * Used for every content resolver call, and those run in the network callbacks after the
	 * request returns.
	 */
	private Context mContext;

	public ChangeCarDataControl(Context context, Activity activity) {
		mContext = context;
	}

	public void commitAndSaveForDealer(final NewsModel newsModel, final ChangeCarModel changeCarModel,
			final TaocheNetApiCallBack<GetChangeCarResult> callBack) {
		// Passes the news model and no manufacturer model, with the flag true; the manufacturer
		// call passes null news, its manufacturer model and false.
		AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncChangeCarCommitData(
				new CommitCallBack(changeCarModel, callBack) {
					@Override
					void saveApply() {
						// This runs only from onSuccess after the status check, so a rejected
						// application is never stored in the list.
						NewsItem newsItem = new NewsItem(mContext, newsModel, 1);
						mContext.getContentResolver().insert(NewsItem.getContentUri(), newsItem.getAllValues(false, true));
					}
				}, changeCarModel, newsModel, null, true);
	}

	public void commitAndSaveForrManufacturer(final ChangeCarManufacturerModel manufacturerModel,
			final ChangeCarModel changeCarModel, final TaocheNetApiCallBack<GetChangeCarResult> callBack) {
		AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncChangeCarCommitData(
				new CommitCallBack(changeCarModel, callBack) {
					@Override
					void saveApply() {
						// The exchange model must be set before submitting: the four offer columns
						// below read from it without a null check.
						ExchangeModel exchangeModel = manufacturerModel.getmExchangeModel();
						// The columns are filled one by one from the model; any column not put
						// here is left out of the insert.
						ContentValues values = new ContentValues();
						values.put(ManufacturerItem.VENDOR_ID, manufacturerModel.getVendorId());
						values.put(ManufacturerItem.VENDOR_NAME, manufacturerModel.getVendorName());
						values.put(ManufacturerItem.CAR_SERIALS_NAME, manufacturerModel.getCarSerialsName());
						values.put(ManufacturerItem.NEW_CAR_NAME, manufacturerModel.getNewCarName());
						values.put(ManufacturerItem.SERIALSPICURL, manufacturerModel.getSerialsPicUrl());
						values.put(ManufacturerItem.SAME_BRAND_PRIVILEGE, exchangeModel.getSameBrandPrivilege());
						values.put(ManufacturerItem.DIFF_BRAND_PRIVILEGE, exchangeModel.getDiffBrandPrivilege());
						values.put(ManufacturerItem.MINPRICE, exchangeModel.getMinPrice());
						values.put(ManufacturerItem.MAXPRICE, exchangeModel.getMaxPrice());
						mContext.getContentResolver().insert(ManufacturerItem.getContentUri(), values);
					}
				}, changeCarModel, null, manufacturerModel, false);
	}

	/**
	 * Hands the result on; saves only when the status is success.
	 */
	private abstract class CommitCallBack implements TaocheNetApiCallBack<AsyncTaoCheNetAPI.AsynModel<GetChangeCarResult>> {
		private ChangeCarModel mChangeCarModel;
		private TaocheNetApiCallBack<GetChangeCarResult> mCallBack;

		CommitCallBack(ChangeCarModel changeCarModel, TaocheNetApiCallBack<GetChangeCarResult> callBack) {
			mChangeCarModel = changeCarModel;
			mCallBack = callBack;
		}

		abstract void saveApply();

		@Override
		public void onSuccess(AsyncTaoCheNetAPI.AsynModel<GetChangeCarResult> t) {
			// A null result or any status other than STATUS_SUCCESS skips all storage but still
			// reaches the caller's onSuccess, so the caller has to check the status itself.
			if (t.result != null && GetChangeCarResult.STATUS_SUCCESS.equals(t.result.getStatus())) {
				// 只保留最近一次填写的资料
				mContext.getContentResolver().delete(ChangeCarItem.getContentUri(), ChangeCarItem.TABLE_TYPE + "=?",
						new String[] { String.valueOf(ChangeCarItem.TABLE_TYPE_CHANGE_CAR) });
				// Inserted after the delete, so this form replaces any earlier one of this type.
				ChangeCarItem item = new ChangeCarItem(mContext, mChangeCarModel, ChangeCarItem.TABLE_TYPE_CHANGE_CAR);
				mContext.getContentResolver().insert(ChangeCarItem.getContentUri(), item.getAllValues(false, false));
				// Runs last, after the form row is saved, and only on success.
				saveApply();
			}
			// Called on success and on rejection alike, with the unwrapped result, which can be
			// null.
			mCallBack.onSuccess(t.result);
		}

		@Override
		public void onFail(AsyncTaoCheNetAPI.AsynModel<GetChangeCarResult> t) {
			// Only the result inside the wrapper is passed on.
			mCallBack.onFail(t.result);
		}
	}
}
