/*
 * Shows a car detail screen whose view and behaviour come from a CarDetailMainModel; the activity
 * only routes lifecycle and key events to it. The model is built in onCreate with this activity as
 * both arguments, and onDestroy passes on to the model's own onDestroy. The screen closes on the
 * back key, and also when a screen started with COMPARE_REQUESTCODE returns RESULT_OK.
 */
package com.lorvalix.hmarket.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.common.ui.model.CarDetailMainModel;

public class CarDetailMainActivity extends BaseActivity {
	/** 车辆ID */
	public static final String UCARID = "ucarid";
	/** 车辆车型详情传递数据CarModel */
	public static final String CARMODEL = "carModel";
	/** 是否跳转到车型详情界面 */
	public static final String CURRENT_FLG = "current_flg";
	public static final String VISRECORD = "visrecord";
	public static String DEF_IMAGE = "ucar_def";

	/** 跳转到车型详情 */
	public static final int CAR_DETAIL = 2;

	/** 车型对比Tag */
	public static final int COMPARE_REQUESTCODE = 3;
	/** 车型详情主客户端 */
	private CarDetailMainModel sellCarDetailMainModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化UI
		sellCarDetailMainModel = new CarDetailMainModel(this, this);
		setContentView(sellCarDetailMainModel.getView());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both checks must pass, so any other request code or a cancelled result leaves this
		// screen open.
		if (resultCode == RESULT_OK && requestCode == COMPARE_REQUESTCODE) {
             finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Returning true marks the key as handled, so the default back handling in super does
			// not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(sellCarDetailMainModel != null){
			sellCarDetailMainModel.onDestroy();
		}
	}
}
