/*
 * Leaves all of the screen's work to a BuyCarMainUiModel: the model builds the content view in
 * onCreate, and this activity then hands it resume, activity results, key presses and destruction.
 */
package com.lorvalix.hmarket.buy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.buy.ui.model.BuyCarMainUiModel;

/**
 * Hosts the buy-car main model and forwards what it handles.
 */
public class BuyCarMainActivity extends BaseActivity {

	private BuyCarMainUiModel mBuyCarMainUiModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The model is made before setContentView because the view comes from it; every later
		// callback uses this field.
		mBuyCarMainUiModel = new BuyCarMainUiModel(this, this);
		setContentView(mBuyCarMainUiModel.getView());
	}

	@Override
	protected void onResume() {
		super.onResume();
		mBuyCarMainUiModel.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mBuyCarMainUiModel.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This short-circuits: when the model reports the key as handled, the activity's default
		// key handling is skipped.
		return mBuyCarMainUiModel.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The model is released before the superclass destroys the activity.
		mBuyCarMainUiModel.onDestory();
		super.onDestroy();
	}
}
