/*
 * Pulls exchange price and privilege values out of a decoded response. The constructor wraps the
 * map in a RequestErrorInfo, then copies four text fields from each "Info" entry into an
 * ExchangeModel. The model and the error info are exposed through getters.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.model.ExchangeModel;
import com.lorvalix.hmarket.net.helper.NetException;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/*
 * 厂商
 */
public class GetChangeCarManufacturerInfoModel {
	public static final String INFO = "Info";
	public static final String SAMEBRANDPRIVILEGE = "SameBrandPrivilege";
	public static final String DIFFBRANDPRIVILEGE = "DiffBrandPrivilege";
	public static final String MAXPRICE = "MaxPrice";
	public static final String MINPRICE = "MinPrice";


	private RequestErrorInfo mRequestErrorInfo;
	/**
	 * Public and reassigned for each Info entry, so it holds only the last entry's values. It
	 * stays null when Info is absent or empty.
	 */
	public ExchangeModel mExchangeModel;

	public GetChangeCarManufacturerInfoModel(Map<String, Object> resultMap)
			throws NetException {
		if (resultMap == null) {
			throw new NetException(33, "resultMap is null!");
		}
		// Built before Info is read, so error details are available even when no exchange data
		// came back.
		mRequestErrorInfo = new RequestErrorInfo(resultMap);
		Collection<Map<String, Object>> infoMap = (Collection<Map<String, Object>>) resultMap.get(INFO);
		if (infoMap != null) {
			Iterator<Map<String, Object>>  it = infoMap.iterator();
			while (it.hasNext()) {
				Map<String, Object> tempMap = it.next();
				// A new model per entry means the earlier entries are discarded. Every value is
				// stored as text, and a missing key becomes "null".
				mExchangeModel = new ExchangeModel();
				mExchangeModel.setDiffBrandPrivilege(String.valueOf(tempMap.get(DIFFBRANDPRIVILEGE)));
				mExchangeModel.setSameBrandPrivilege(String.valueOf(tempMap.get(SAMEBRANDPRIVILEGE)));
				mExchangeModel.setMaxPrice(String.valueOf(tempMap.get(MAXPRICE)));
				mExchangeModel.setMinPrice(String.valueOf(tempMap.get(MINPRICE)));
			}
		}
	}

	/**
	 * Returns the same object as the public field mExchangeModel.
	 */
	public ExchangeModel getExchangeModel() {
		return mExchangeModel;
		
	}

	public RequestErrorInfo getRequestErrorInfo() {
		return mRequestErrorInfo;
	}
}
