/*
 * Builds one SellCarModel from the current row of a Cursor, in one of two column layouts. getModel
 * reads the locally saved sell-car columns, which already hold numeric codes. getNetModel reads
 * the network-sourced columns, which hold text labels, and turns those labels back into array
 * indexes through getValue and the app's string-array resources; that is why a Context is kept.
 * Both methods read only the row the cursor currently points at, so the caller must move the
 * cursor first. For a null cursor, both return an empty new model.
 */
package com.lorvalix.hmarket.net.model;

import android.content.Context;
import android.database.Cursor;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.model.SellCarModel;
import com.lorvalix.hmarket.util.Base64;
import com.lorvalix.hmarket.util.Util;

/***
 * 从Cursor组装卖车数据
 * 
 * */
public class GetSellCarModel {

	/**
	 * Used for the string-array lookups in getValue and for the R.string.is_null comparison in
	 * getNetModel.
	 */
	private Context mContext;

	public GetSellCarModel(Context context) {
		this.mContext = context;
	}

	/**
	 * 从本地数据的Cursor读取卖车数据
	 * */
	public SellCarModel getModel(Cursor mCursor) {
		// Created before the null check, so callers never receive null.
		SellCarModel sellCarModel = new SellCarModel();
		if (mCursor != null) {
			// Any exception from a column read is caught here, so on failure the model keeps the
			// fields set before the failing column and leaves the rest at their defaults.
			try {
				sellCarModel.setUcarid(mCursor.getInt(mCursor
						.getColumnIndex("ucar_id")));
				sellCarModel.setCar_id(mCursor.getInt(mCursor
						.getColumnIndex("car_id")));
				sellCarModel.setCar_4s(mCursor.getInt(mCursor
						.getColumnIndex("car_4s")));
				sellCarModel.setCar_color(mCursor.getInt(mCursor
						.getColumnIndex("car_color")));
				sellCarModel.setCar_insure_due_time(mCursor.getString(mCursor
						.getColumnIndex("car_insure_due_time")));
				sellCarModel.setCar_intro(mCursor.getString(mCursor
						.getColumnIndex("car_intro")));
				sellCarModel.setCar_mileage(mCursor.getString(mCursor
						.getColumnIndex("car_mileage")));
				sellCarModel.setCar_name(mCursor.getString(mCursor
						.getColumnIndex("car_name")));
				sellCarModel.setVisRecord(mCursor.getString(mCursor
						.getColumnIndex("visrecord")));
				String photo1 = mCursor.getString(mCursor
						.getColumnIndex("car_photo_01"));
				String photo2 = mCursor.getString(mCursor
						.getColumnIndex("car_photo_02"));
				String photo3 = mCursor.getString(mCursor
						.getColumnIndex("car_photo_03"));
				String photo4 = mCursor.getString(mCursor
						.getColumnIndex("car_photo_04"));
				String photo5 = mCursor.getString(mCursor
						.getColumnIndex("car_photo_05"));
				String photo6 = mCursor.getString(mCursor
						.getColumnIndex("car_photo_06"));
				// The photo count comes straight from its own column, not from how many photo
				// columns are non-empty.
				int picture_count = mCursor.getInt(mCursor
						.getColumnIndex("picture_count"));
				sellCarModel.setPicture_count(picture_count);
				// Photo slots that Util.isNull judges empty are left unset rather than
				// overwritten.
				if (!Util.isNull(photo1)) {
					sellCarModel.setCar_photo_01(photo1);
				}
				if (!Util.isNull(photo2)) {
					sellCarModel.setCar_photo_02(photo2);
				}
				if (!Util.isNull(photo3)) {
					sellCarModel.setCar_photo_03(photo3);
				}
				if (!Util.isNull(photo4)) {
					sellCarModel.setCar_photo_04(photo4);
				}
				if (!Util.isNull(photo5)) {
					sellCarModel.setCar_photo_05(photo5);
				}
				if (!Util.isNull(photo6)) {
					sellCarModel.setCar_photo_06(photo6);
				}
				sellCarModel.setCar_price(mCursor.getString(mCursor
						.getColumnIndex("car_price")));
				sellCarModel.setCar_year_due_time(mCursor.getString(mCursor
						.getColumnIndex("car_year_due_time")));
				int sex = mCursor.getInt(mCursor.getColumnIndex("car_user_sex"));
				// A stored sex code of 0 is replaced by 1 before it is set, so the model never
				// holds 0 here.
				if (sex == 0) {
					sex = 1;
				}
				sellCarModel.setCar_user_sex(sex);
				sellCarModel.setCity_id(mCursor.getInt(mCursor
						.getColumnIndex("city_id")));
				sellCarModel.setCar_user_phone(mCursor.getString(mCursor
						.getColumnIndex("car_user_phone")));

				sellCarModel.setCar_user_name(mCursor.getString(mCursor
						.getColumnIndex("car_user_name")));
				sellCarModel.setCar_use(mCursor.getInt(mCursor
						.getColumnIndex("car_use")));
				sellCarModel.setCar_reg_address(mCursor.getString(mCursor
						.getColumnIndex("car_reg_address")));

				sellCarModel.setCar_reg(mCursor.getString(mCursor
						.getColumnIndex("car_reg")));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return sellCarModel;
	}

	/**
	 * 从网络数据的Cursor读取卖车数据
	 * */
	public SellCarModel getNetModel(Cursor mCursor) {
		SellCarModel sellCarModel = new SellCarModel();
		if (mCursor != null) {

			// No try block surrounds these column reads, so an exception from a read goes to the
			// caller; only the Base64 step below is guarded.
			int car_id = mCursor.getInt(mCursor.getColumnIndex("car_id"));
			int sex = mCursor.getInt(mCursor.getColumnIndex("sex"));

			String car_4s = mCursor.getString(mCursor
					.getColumnIndex("maintain_record"));
			String car_color = mCursor
					.getString(mCursor.getColumnIndex("color"));
			String car_use = mCursor.getString(mCursor
					.getColumnIndex("car_type"));

			sellCarModel.setCar_insure_due_time(mCursor.getString(mCursor
					.getColumnIndex("insurance_expire_date")));
			String stateDescription = mCursor.getString(mCursor
					.getColumnIndex("state_description"));
			String brandName = mCursor.getString(mCursor
					.getColumnIndex("brand_name"));
			String carName = mCursor.getString(mCursor
					.getColumnIndex("car_name"));

			sellCarModel.setUcarid(mCursor.getInt(mCursor
					.getColumnIndex("ucarid")));
			sellCarModel.setCar_id(car_id);
			// Same rule as in getModel: 0 becomes 1.
			if (sex == 0) {
				sex = 1;
			}
			sellCarModel.setCar_user_sex(sex);
			// Only the maintenance-record labels are compared with their last two characters
			// removed; the color and use labels are compared whole.
			sellCarModel.setCar_4s(getValue(R.array.car_4s, car_4s, true));
			sellCarModel.setCar_color(getValue(R.array.car_color, car_color,
					false));
			sellCarModel.setCar_use(getValue(R.array.car_use, car_use, false));

			try {
				// state_description is Base64 text. It becomes the intro only when the decoded
				// text differs from the R.string.is_null resource string, so that placeholder
				// never reaches the model.
				byte[] resultByte = Base64.decode(stateDescription,
						0);
				String intro = new String(resultByte);
				if (!mContext.getString(R.string.is_null).equals(intro)) {
					sellCarModel.setCar_intro(new String(resultByte));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			sellCarModel.setCar_mileage(mCursor.getString(mCursor
					.getColumnIndex("driving_mileage")));
			// Brand and car names are joined with no separator.
			sellCarModel.setCar_name(brandName + carName);

			String imgePaths = mCursor.getString(mCursor
					.getColumnIndex("imgs_path"));
			if (!Util.isNull(imgePaths)) {
				// The split is on a literal '|', escaped because split takes a regex. For
				// "a.jpg|b.jpg|c.jpg", the count becomes 3 and photos 01 to 03 are filled. Entries
				// past the sixth add to the count but have no slot.
				String[] imagePathList = imgePaths.split("\\|");
				sellCarModel.setPicture_count( imagePathList.length);
				for (int i = 0; i < imagePathList.length; i++) {
					if(i==0){
						sellCarModel.setCar_photo_01(imagePathList[i]);
					}else if(i==1){
						sellCarModel.setCar_photo_02(imagePathList[i]);
					}else if(i==2){
						sellCarModel.setCar_photo_03(imagePathList[i]);
					}else if(i==3){
						sellCarModel.setCar_photo_04(imagePathList[i]);
					}else if(i==4){
						sellCarModel.setCar_photo_05(imagePathList[i]);
					}else if(i==5){
						sellCarModel.setCar_photo_06(imagePathList[i]);
					}
				}

			}

			sellCarModel.setCar_price(mCursor.getString(mCursor
					.getColumnIndex("display_price")));

			sellCarModel.setCar_year_due_time(mCursor.getString(mCursor
					.getColumnIndex("examine_expire_date")));

			sellCarModel.setCar_user_phone(mCursor.getString(mCursor
					.getColumnIndex("link_tel")));

			sellCarModel.setCar_user_name(mCursor.getString(mCursor
					.getColumnIndex("link_man")));
			sellCarModel.setCity_id(mCursor.getInt(mCursor
					.getColumnIndex("ucar_location_city_id")));
			sellCarModel.setCar_reg_address(mCursor.getString(mCursor
					.getColumnIndex("city_name")));
			sellCarModel.setCar_reg(mCursor.getString(mCursor
					.getColumnIndex("on_the_car_year")));

		}

		return sellCarModel;
	}

	// 返回value在字符串数组中的下标，flg为true时先去掉每项末尾两个字符再比较；找不到返回0
	private int getValue(int id, String value, boolean flg) {
		// A linear scan over the resource array. With flg true, an entry such as "abcXY" is
		// compared as "abc". A null value matches nothing and so gives 0, the same result as a
		// match on the first entry.
		String[] arrays = mContext.getResources().getStringArray(id);
		for (int i = 0; i < arrays.length; i++) {
			String array = arrays[i];
			if (flg) {

				array = arrays[i].substring(0, arrays[i].length() - 2);
			}
			if (array.equals(value)) {

				return i;
			}
		}
		return 0;
	}

	

}
