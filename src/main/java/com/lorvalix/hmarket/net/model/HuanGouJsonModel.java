/*
 * Builds the JSON request body for a car trade-in from the selected car and the filled-in trade-in
 * form. The constructor stores both models and builds the string at once, so getMjson only returns
 * the stored result. The output has the shape {"CarInfo":[{...}]}: a single-element array holding
 * one object with the form fields, the device IMEI and a fixed token type of 5.
 */
package com.lorvalix.hmarket.net.model;

import android.content.Context;

import com.lorvalix.hmarket.TaocheApplication;
import com.lorvalix.hmarket.chanagecar.model.ChangeCarModel;
import com.lorvalix.hmarket.model.CarModel;
import com.lorvalix.hmarket.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuanGouJsonModel {

	private final String CITYID = "CityID";
	private final String PHONE = "Phone";
	private final String MILEAGE = "Mileage";
	private final String CARID = "CarID";
	private final String ONTHECARYEAR = "OnTheCarYear";
	private final String LINKMAN = "LinkMan";
	private final String CARCOLOR = "CarColor";
	private final String SEX = "sex";
	private final String PHONEID = "PhoneID";
	private final String MBCARID = "MbCarID";
	private final String CARTYPE = "CarType";
	private final String MAINTAINRECORD = "MaintainRecord";
	private final String INSURANCEEXPIREDATE = "InsuranceExpireDate";
	private final String EXAMINEEXPIREDATE = "ExamineExpireDate";
	/**
	 * Sent as the "TokenType" value in every request built here.
	 */
	private static final int TOKENTYPE = 5;
	private String TokenType = "TokenType";

	/**
	 * Stays "" only until the constructor's getJson call has run.
	 */
	private String mJson = "";
	private Context mContext;
	private CarModel mCarCarModel;
	private ChangeCarModel mChangeCarModel;

	public HuanGouJsonModel(Context context, CarModel carModel,
			ChangeCarModel changeCarModel) {
		this.mContext = context;
		this.mCarCarModel = carModel;
		this.mChangeCarModel = changeCarModel;
		// Called last, after both models are stored, because getJson reads them.
		getJson();
	}

	public String getMjson() {
		return mJson;
	}

	/**
	 * 单个json模式
	 * */
	private void getJson() {
		// 生成的Json字符串
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			JSONObject value = new JSONObject();

			// With org.json, putting a null value removes the key instead of writing JSON null, so
			// empty form fields are simply left out.
			value.put(CITYID, mChangeCarModel.getCarRegPlaceCityId());
			value.put(PHONE, mChangeCarModel.getContactPhone());
			value.put(MILEAGE, mChangeCarModel.getDriveMil());
			// MbCarID takes the ucarid of the chosen car, while CarID below takes the form's car
			// type id.
			value.put(MBCARID, mCarCarModel.getUcarid());
			value.put(CARTYPE, mChangeCarModel.getCarUse());
			// Year and month are joined with a hyphen and no zero padding, so month 6 gives
			// "<year>-6".
			value.put(
					ONTHECARYEAR,
					mChangeCarModel.getOnTheCarYear() + "-"
							+ mChangeCarModel.getOnTheCarMonth());
			value.put(LINKMAN, mChangeCarModel.getUserName());
			value.put(CARCOLOR, mChangeCarModel.getCarColor());
			value.put(SEX, mChangeCarModel.getUserSex());
			// The IMEI is read through the application instance rather than the stored context.
			value.put(PHONEID, Util.getImei(TaocheApplication.getInstance()));
			value.put(INSURANCEEXPIREDATE, mChangeCarModel.getCarInsureDue());
			value.put(CARID,mChangeCarModel.getCarTypeId());
			value.put(EXAMINEEXPIREDATE, mChangeCarModel.getCarYearDueTime());
			value.put(MAINTAINRECORD,
					mChangeCarModel.getCarScheduledMaintenance());

			value.put(TokenType, TOKENTYPE);
			jsonArray.put(value);

			// If any put throws, the array is never attached and the catch leaves the result as
			// "{}".
			jsonObject.put("CarInfo", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mJson = jsonObject.toString();
	}

}
