package com.lorvalix.hmarket.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.common.ui.model.BrandSelectedUiModel;

/**
 * Hosts the brand and series picker; layout and logic live in BrandSelectedUiModel, which reads
 * request_id, is_state and unlimited from this activity's intent.
 */
public class BrandSelectedActivity extends BaseActivity {
	private BrandSelectedUiModel mBrandSelectedUiModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBrandSelectedUiModel = new BrandSelectedUiModel(this, this);
		// The model builds the whole screen, so it must exist before setContentView.
		setContentView(mBrandSelectedUiModel.getView());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 车型选择页面返回的结果由 UI model 处理
		mBrandSelectedUiModel.onActivityResult(requestCode, resultCode, data);
		// The model sees the result first; the base class still gets it afterwards.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open series layer; only then does it leave the screen.
		if (mBrandSelectedUiModel.onKeyDown(keyCode, event)) {
			// True means the model used the key, so the activity stays open.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The model removes its letter popup from the window manager, so it runs before the
		// window goes away.
		mBrandSelectedUiModel.onDestory();
		super.onDestroy();
	}
}
