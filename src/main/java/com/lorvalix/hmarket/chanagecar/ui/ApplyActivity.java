/*
 * Hosts the pre-application screen. It builds an ApplyUiModel with this activity as both context
 * and owner, shows that model's view, and passes every activity result straight to the model.
 */
package com.lorvalix.hmarket.chanagecar.ui;

import android.content.Intent;
import android.os.Bundle;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.chanagecar.ui.model.ApplyUiModel;

/**
 * 预先申请入口
 */
public class ApplyActivity extends BaseActivity {
    /**
     * Request codes 1 to 5 are distinct, so the code that comes back with a result identifies
     * which pick it answers.
     */
    public static final int CAR_TYPE_FOR_CHANGE_CAR_REQUET_CODE = 1;
    public static final int CAR_TYPE_FOR_MY_CAR_REQUET_CODE = 2;

    public static final int CAR_TYPE_REGISADDRESS_REQUET_CODE = 3;
    public static final int CAR_TYPE_CAROWNERADDRESS_REQUET_CODE = 4;

    public static final int CAR_TYPE_DEALER_REQUET_CODE = 5;

    private ApplyUiModel mApplyUiModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplyUiModel = new ApplyUiModel(this, this);
        setContentView(mApplyUiModel.getView());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super.onActivityResult is not called, so only the model handles results here.
        mApplyUiModel.onActivityResult(requestCode, resultCode, data);
    }




}
