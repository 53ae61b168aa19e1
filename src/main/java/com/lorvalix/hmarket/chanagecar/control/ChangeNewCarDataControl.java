package com.lorvalix.hmarket.chanagecar.control;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lorvalix.hmarket.db.table.ChangeNewCarItem;
import com.lorvalix.hmarket.model.ChangeNewCarModel;
import com.lorvalix.hmarket.net.AsyncTaoCheNetAPI;
import com.lorvalix.hmarket.net.TaocheNetApiCallBack;
import com.lorvalix.hmarket.net.model.GetChangeNewCarModel;

import java.util.List;

/**
 * Fetches the hot (ishot 1) or latest (ishot 0) trade-in news and keeps them as ChangeNewCarItem
 * rows whose statue is that ishot.
 */
public class ChangeNewCarDataControl {
	private Context mContext;

	public ChangeNewCarDataControl(Context context, Activity activity) {
		mContext = context;
	}

	/**
	 * On success the cached rows of that list are replaced by the answer. The lists read the table
	 * through their own cursors, so the callback gets no cursor.
	 */
	public void getChangeNewCar(int csid, final int ishot, final TaocheNetApiCallBack<Cursor> callBack) {
		AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncGetChangeNewCar(
				new TaocheNetApiCallBack<AsyncTaoCheNetAPI.AsynModel<GetChangeNewCarModel>>() {

					@Override
					public void onSuccess(AsyncTaoCheNetAPI.AsynModel<GetChangeNewCarModel> t) {
						// A missing result is reported as failure and the cached rows are left as
						// they were.
						if (t.result == null) {
							callBack.onFail(null);
							return;
						}
						// 先删除该列表的旧数据
						mContext.getContentResolver().delete(ChangeNewCarItem.getContentUri(),
								ChangeNewCarItem.STATUE + "=?", new String[] { String.valueOf(ishot) });
						// The lists sort by descending _id, so the rows go in last first to show the
						// server's order.
						List<ChangeNewCarModel> list = t.result.getList();
						// Example: the server sends A, B, C; values becomes C, B, A, so A gets the
						// highest _id and shows first.
						ContentValues[] values = new ContentValues[list.size()];
						for (int i = 0; i < values.length; i++) {
							values[i] = new ChangeNewCarItem(mContext, list.get(values.length - 1 - i), ishot)
									.getAllValues(false, false);
						}
						// An empty answer inserts nothing; the old rows are already deleted, so
						// the list ends up empty.
						if (values.length > 0) {
							mContext.getContentResolver().bulkInsert(ChangeNewCarItem.getContentUri(), values);
						}
						callBack.onSuccess(null);
					}

					@Override
					public void onFail(AsyncTaoCheNetAPI.AsynModel<GetChangeNewCarModel> t) {
						// On failure the cached rows stay, so the list keeps its old contents.
						callBack.onFail(null);
					}
				}, csid, ishot);
	}
}
