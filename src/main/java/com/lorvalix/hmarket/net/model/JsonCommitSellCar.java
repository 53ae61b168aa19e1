/*
 * Builds the JSON body for submitting a car-for-sale record from a SellCarModel, and does it only
 * once, in the constructor. The constructor stores the context and model, then calls getJson.
 * getJson copies the model's fields into one JSONObject under fixed key names, wraps that object
 * in a one-element array under "Car_Informations", and caches the resulting text in mJson. Changes
 * to the model after construction are not reflected. The Context supplies the colour name array
 * and the device id.
 */
package com.lorvalix.hmarket.net.model;

import android.content.Context;
import android.util.Log;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.model.SellCarModel;
import com.lorvalix.hmarket.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交车辆信息Json数据拼凑
 * 
 */
public class JsonCommitSellCar {

	/** 属性字段 */
	private  String Car_Informations = "Car_Informations";
	private String UcarId = "UcarId";
	private String CarID = "CarID";
	private String OnTheCarYear = "OnTheCarYear";
	private String CityID = "CityID";
	private String Mileage = "Mileage";
	private String CarColor = "CarColor";
	private String PurchaseMoney = "PurchaseMoney";
	private String InsuranceExpireDate = "InsuranceExpireDate";
	private String ExamineExpireDate = "ExamineExpireDate";
	private String CarType = "CarType";
	private String MaintainRecord = "MaintainRecord";
	private String LinkMan = "LinkMan";
	private String Sex = "sex";
	private String Phone = "Phone";
	private String CarOwnerDistribution = "CarOwnerDistribution";
	private String TokenType = "TokenType";
	private String PhoneID = "PhoneID";
	private static final int TOKENTYPE = 5;
	/**
	 * If any put throws JSONException, the stack trace is printed and mJson becomes "{}", because
	 * the array is attached to the outer object only as the last step.
	 */
	private String mJson = "";
	
	private Context mContext;
	private SellCarModel mSellCarModel;

	public JsonCommitSellCar(Context context, SellCarModel model) {
		mContext = context;
		mSellCarModel = model;
		getJson();
	}

	public String getMjson() {
		// Every call logs the whole cached body, including the contact phone, at info level under
		// the tag "json".
		Log.i("json", "openData:" + mJson);
		return mJson;
	}

	private void getJson() {
		JSONObject jsonObject = new JSONObject();
		JSONObject value = null;
		JSONArray jsonArray = new JSONArray();

		try {
			value = new JSONObject();
			value.put(CarID, mSellCarModel.getCar_id());
			value.put(UcarId, mSellCarModel.getUcarid());
			value.put(OnTheCarYear, mSellCarModel.getCar_reg());
			value.put(CityID, mSellCarModel.getCity_id());
			value.put(Mileage, mSellCarModel.getCar_mileage());
			// The colour is sent as a name taken from the R.array.car_color string array, using
			// getCar_color() as the index. An index outside the array throws
			// ArrayIndexOutOfBoundsException, which the JSONException catch does not handle.
			value.put(CarColor, mContext.getResources().getStringArray(R.array.car_color)[mSellCarModel.getCar_color()]);
			// The PurchaseMoney key is left out entirely when Util.isNull reports the price as
			// missing. Otherwise the price is formatted through Util.getDoubleString.
			if(!Util.isNull(mSellCarModel.getCar_price())){
				value.put(PurchaseMoney, Util.getDoubleString(mSellCarModel.getCar_price()));
			}
			value.put(InsuranceExpireDate, mSellCarModel.getCar_insure_due_time());
			value.put(ExamineExpireDate, mSellCarModel.getCar_year_due_time());
			value.put(CarType, mSellCarModel.getCar_use());
			value.put(LinkMan, mSellCarModel.getCar_user_name());
			value.put(Sex, mSellCarModel.getCar_user_sex());
			value.put(Phone, mSellCarModel.getCar_user_phone());
			value.put(CarOwnerDistribution, mSellCarModel.getCar_intro());
			int car_4s = mSellCarModel.getCar_4s();   //是否4S店保养
			//前端选择是4S保养时为2，传给后端4S保养为 0，!
			if(car_4s==2){
				car_4s=0;
			}else if(car_4s==0){
				car_4s = 2;
			}
			value.put(MaintainRecord, car_4s);
		 
			// TokenType is always the constant 5.
			value.put(TokenType, TOKENTYPE);
			value.put(PhoneID, Util.getImei(mContext));
			jsonArray.put(value);
			jsonObject.put(Car_Informations, jsonArray);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mJson = jsonObject.toString();
	}
}
