/*
 * Leaves the series trade-in page to a ChangeCarUiModel: the model builds the content view, and
 * results of the activities it starts come back to it through onActivityResult.
 */
package com.lorvalix.hmarket.chanagecar.ui;

import android.content.Intent;
import android.os.Bundle;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.chanagecar.ui.model.ChangeCarUiModel;

/**
 * 车系置换页，由品牌选择页打开（extra brand_selected_model）
 */
public class ChangeCarActivity extends BaseActivity {

	private ChangeCarUiModel mChangeCarUiModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Made before setContentView, which needs its view.
		mChangeCarUiModel = new ChangeCarUiModel(this, this);
		setContentView(mChangeCarUiModel.getView());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mChangeCarUiModel.onActivityResult(requestCode, resultCode, data);
	}
}
