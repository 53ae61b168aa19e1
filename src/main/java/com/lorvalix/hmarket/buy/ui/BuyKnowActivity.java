/*
 * Shows the view of a BuyCarSenseMainUiModel that onCreate builds, passing this activity as both
 * its Context and its Activity.
 */
package com.lorvalix.hmarket.buy.ui;

import android.os.Bundle;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.buycommonsense.ui.model.BuyCarSenseMainUiModel;

public class BuyKnowActivity extends BaseActivity{

	private BuyCarSenseMainUiModel mBuyCarSenseMainUiModel;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBuyCarSenseMainUiModel = new BuyCarSenseMainUiModel(this,this);
        setContentView(mBuyCarSenseMainUiModel.getView());
    }
}
