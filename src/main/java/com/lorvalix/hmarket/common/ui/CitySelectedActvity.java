/*
 * Shows a city selection screen whose content view comes from a CitySelectedUiModel built in
 * onCreate; onDestroy passes on to the model's onDestory.
 */
package com.lorvalix.hmarket.common.ui;

import android.os.Bundle;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.common.ui.model.CitySelectedUiModel;

public class CitySelectedActvity extends BaseActivity {
	private CitySelectedUiModel mCitySelectedUiModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCitySelectedUiModel = new CitySelectedUiModel(this, this);
		setContentView(mCitySelectedUiModel.getView());
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mCitySelectedUiModel.onDestory();
	}
}
