/*
 * Hosts the find-car result screen: onCreate builds a FindCarResultUiModel and shows its view.
 * Results from activities started here go to the model first, then to the base class.
 */
package com.lorvalix.hmarket.buy.ui;

import android.content.Intent;
import android.os.Bundle;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.buy.ui.model.FindCarResultUiModel;

public class FindCarResultActivity extends BaseActivity {

	public static final int CAR_TYPE_RESULT = 0;

	private FindCarResultUiModel mFindCarResultUiModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFindCarResultUiModel = new FindCarResultUiModel(this, this);
		setContentView(mFindCarResultUiModel.getView());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		mFindCarResultUiModel.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	

}
