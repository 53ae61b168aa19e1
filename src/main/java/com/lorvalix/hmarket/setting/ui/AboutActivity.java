/*
 * Screen that shows the installed versionName through a formatted string resource and runs an
 * on-demand Umeng update check. onCreate sets the layout, then initUi finds the views and fills in
 * the version text, then setListener wires the update button. setListener relies on mUpdateButton
 * having been found by initUi, so that order must hold. The left action-bar button, labelled with
 * the about string, only finishes the activity.
 */
package com.lorvalix.hmarket.setting.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 
 * This activity shows the app version and lets the user check for updates
 *
 */

public class AboutActivity extends BaseActivity {

	private Button mLeftImageButton;
	/**
	 * check version to update
	 */
	private Button mUpdateButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		initUi();
		setListener();
	}

	private void initUi() {
		mLeftImageButton = (Button)findViewById(R.id.action_bar_left_btn_01);
		mLeftImageButton.setVisibility(View.VISIBLE);
		mLeftImageButton.setText(R.string.about);
		mLeftImageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();				
			}
		});
		
		mUpdateButton = (Button)findViewById(R.id.about_update_button);
		
		//set version
	    TextView textView = (TextView) findViewById(R.id.valuation_version);
	    // The valuation_version resource is used as a format template, with getVersionApp's result
	    // as its single argument.
	    textView.setText(String.format(getResources().getString(R.string.valuation_version), getVersionApp(this)));
	}
	
	private void setListener() {
		mUpdateButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {
					// With auto popup off, Umeng does not show its own dialog, so the listener
					// below decides what to display. Wi-Fi-only is off, so a manual check also
					// runs on mobile data.
					UmengUpdateAgent.setUpdateAutoPopup(false);
					UmengUpdateAgent.setUpdateOnlyWifi(false);
					UmengUpdateAgent.update(AboutActivity.this);
					UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
						
						@Override
						public void onUpdateReturned(int updateStatus,
								UpdateResponse updateInfo) {
							// 0: update available, 1: already latest, 3: timeout
							switch (updateStatus) {
							case 0:
								UmengUpdateAgent.showUpdateDialog(AboutActivity.this,
										updateInfo);						
								break;
							case 1:
								Toast.makeText(AboutActivity.this, "当前已是最新版本",
										Toast.LENGTH_SHORT).show();
								break;
							case 3:
								Toast.makeText(AboutActivity.this, "超时",
										Toast.LENGTH_SHORT).show();
								break;
							// Any other status code is ignored and the user gets no feedback.
							default:
								break;
							}
						}
					});
				} catch (Exception e) {
					
				}
			}
		});
	}
	
	/**
	 * get soft version
	 * @param context
	 * @return
	 */
	private String getVersionApp(Context context) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			// Flag 0 asks only for the basic PackageInfo, which is enough because only versionName
			// is read.
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi.versionName;
	}
}
