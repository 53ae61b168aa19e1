/*
 * Shows a car type selection screen whose content view comes from a CarTypeSelectedUiModel created
 * in onCreate; onDestroy passes on to the model's onDestory.
 */
package com.lorvalix.hmarket.common.ui;

import android.os.Bundle;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.common.ui.model.CarTypeSelectedUiModel;

public class CarTypeActivity extends BaseActivity {
	public static final String CARDETAILID = "carDetailId";
	private CarTypeSelectedUiModel mCarTypeSelectedUiModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mCarTypeSelectedUiModel = new CarTypeSelectedUiModel(this, this);
		setContentView(mCarTypeSelectedUiModel.getView());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// There is no null check here, so this relies on onCreate having created the model.
		mCarTypeSelectedUiModel.onDestory();
	}
}
