/*
 * Shows the home layout and turns each tap on its two entries into a new screen: the buy-car entry
 * opens BuyCarMainActivity and any other click opens ChangeCarMainActivity.
 */
package com.lorvalix.hmarket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvalix.hmarket.buy.ui.BuyCarMainActivity;
import com.lorvalix.hmarket.chanagecar.ui.ChangeCarMainActivity;

/**
 * Launcher: its two entries open the buy-car main and the change-car main.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_main);
		findViewById(R.id.home_buy_car_id).setOnClickListener(this);
		findViewById(R.id.home_change_id).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the buy-car id is tested, because this listener is set on just two views, so the
		// else branch always means the change-car entry.
		if (v.getId() == R.id.home_buy_car_id) {
			startActivity(new Intent(this, BuyCarMainActivity.class));
		} else {
			startActivity(new Intent(this, ChangeCarMainActivity.class));
		}
	}
}
