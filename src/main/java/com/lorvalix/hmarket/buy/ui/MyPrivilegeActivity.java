/*
 * Shows the view of a PrivilegeCarUiModel created in onCreate, and calls the model's onDestory
 * hook before super.onDestroy runs.
 */
package com.lorvalix.hmarket.buy.ui;

import android.os.Bundle;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.buy.ui.model.PrivilegeCarUiModel;

public class MyPrivilegeActivity extends BaseActivity{

	private PrivilegeCarUiModel mPrivilegeCarUiModel;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrivilegeCarUiModel = new PrivilegeCarUiModel(this, this);
        setContentView(mPrivilegeCarUiModel.getView());
    }
	@Override
	protected void onDestroy() {
		mPrivilegeCarUiModel.onDestory();
		super.onDestroy();
	}
	
}
