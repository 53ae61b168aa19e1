/*
 * Leaves the change-car main screen to a ChangeCarMainUiModel, which builds the content view and
 * receives activity results and the destroy call from this activity.
 */
package com.lorvalix.hmarket.chanagecar.ui;

import android.content.Intent;
import android.os.Bundle;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.chanagecar.ui.model.ChangeCarMainUiModel;

/**
 * Hosts the change-car main model and forwards what it handles.
 */
public class ChangeCarMainActivity extends BaseActivity {

	private ChangeCarMainUiModel mChangeCarMainUiModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mChangeCarMainUiModel = new ChangeCarMainUiModel(this, this);
		setContentView(mChangeCarMainUiModel.getView());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the model whatever its request code, so the model has to ignore
		// codes it did not start.
		mChangeCarMainUiModel.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// The model's onDestory runs before the superclass teardown.
		mChangeCarMainUiModel.onDestory();
		super.onDestroy();
	}
}
