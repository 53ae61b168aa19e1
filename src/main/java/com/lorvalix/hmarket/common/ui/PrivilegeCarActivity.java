/*
 * Screen for applying for a privilege car, with all view building and logic handed to
 * PrivilegeCarApplyUiModel. The activity only sets the model's view as its content and forwards
 * activity results to it.
 */
package com.lorvalix.hmarket.common.ui;

import android.content.Intent;
import android.os.Bundle;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.common.ui.model.PrivilegeCarApplyUiModel;

public class PrivilegeCarActivity extends BaseActivity {
	public static final int CAR_TYPE_FOR_REQUET_CODE = 1;
	private PrivilegeCarApplyUiModel mPrivilegeCarApply;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrivilegeCarApply = new PrivilegeCarApplyUiModel(PrivilegeCarActivity.this, this);
        setContentView(mPrivilegeCarApply.getView());
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The model receives every result before the base class does and decides itself which
        // request codes to handle.
        mPrivilegeCarApply.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
