/*
 * Builds the settings screen as a plain View for a host Activity, which gets it through getView.
 * The constructor inflates the layout, looks up the rows, sets the action-bar title and attaches
 * click handlers, in that order, because each handler is set on a view found in initUi. Shared
 * state lives in TaocheApplication: the Wi-Fi row toggles ismIsWifi and recomputes mIs2gPic, and
 * the clear-cache row empties the application's bitmap cache. The other rows open activities, the
 * Umeng feedback screen or a share flow.
 */
package com.lorvalix.hmarket.setting.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TaocheApplication;
import com.lorvalix.hmarket.buy.ui.BuyKnowActivity;
import com.lorvalix.hmarket.buy.ui.MyPrivilegeActivity;
import com.lorvalix.hmarket.util.Tools;
import com.lorvalix.hmarket.util.Util;
import com.lorvalix.hmarket.widget.CustomDialog;
import com.umeng.fb.UMFeedbackService;

/**
 * this class is the setting main ui
 */

public class SettingMainUiModel {

	private static final int SHARE_TYPE_SMS = 0;
	private static final int SHARE_TYPE_WEIBO = 1;

	private View mSettingCarView;
	private Context mContext;
	
	// buy know 
	private RelativeLayout mSettingBuyKnow;
	// my privilege
	private RelativeLayout mSettingMyPrivilege;
	// our feed back
	private RelativeLayout mSettingFeedBack;
	// clear cache
	private RelativeLayout mSettingClearPic;
	// wifi mode switch for pictures
	private ImageView mIsWifiImage;
	// share to others
	private RelativeLayout mSettingShareTo;
	// about us such as version and update
	private RelativeLayout mSettingAbout;
	
	private Activity mActivity;
	// title name
	private TextView mActionBarTitle;
	
	// share string array
	private String[] shares;
	
	/**
	 * context is used for inflating, resources, the dialog and feedback, while activity launches
	 * most screens. Both are held for as long as this object lives.
	 */
	public SettingMainUiModel(Context context, Activity activity){
		mContext = context;
		mActivity = activity;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with a null parent leaves the root's layout parameters unapplied, so the host
		// decides how the returned view is laid out.
		mSettingCarView = inflater.inflate(R.layout.setting_car_main, null);
		initUi();
		initData();
		setListener();
	}
	
	private void initUi(){
		mActionBarTitle = (TextView)mSettingCarView.findViewById(R.id.action_bar_center_title_txtview);
		mSettingBuyKnow = (RelativeLayout)mSettingCarView.findViewById(R.id.setting_buy_know);
		mSettingMyPrivilege = (RelativeLayout)mSettingCarView.findViewById(R.id.setting_my_privilege);
		mSettingFeedBack = (RelativeLayout)mSettingCarView.findViewById(R.id.setting_feedback);
		mSettingClearPic = (RelativeLayout)mSettingCarView.findViewById(R.id.setting_clear_pic);
		mSettingShareTo = (RelativeLayout)mSettingCarView.findViewById(R.id.setting_share);
		mSettingAbout = (RelativeLayout)mSettingCarView.findViewById(R.id.setting_about);
		mIsWifiImage = (ImageView) mSettingCarView.findViewById(R.id.setting_wifi_image);
		// The switch image starts out matching the stored setting, and the click handler below
		// keeps the two matched afterwards.
		if (TaocheApplication.getInstance().ismIsWifi()) {
			mIsWifiImage.setImageResource(R.drawable.bt_on);
		} else {
			mIsWifiImage.setImageResource(R.drawable.bt_off);
		}
	}
	
	private void initData(){
		mActionBarTitle.setText(R.string.more);
		mActionBarTitle.setVisibility(View.VISIBLE);
	}
	
	private void setListener(){
		mIsWifiImage.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				// Flips the setting and its image together so the two never disagree.
				if(TaocheApplication.getInstance().ismIsWifi()) {
					mIsWifiImage.setImageResource(R.drawable.bt_off);
					TaocheApplication.getInstance().setmIsWifi(false);
				} else {
					mIsWifiImage.setImageResource(R.drawable.bt_on);
					TaocheApplication.getInstance().setmIsWifi(true);
				}
				
				// This is the same rule NetStateChangeReceiver applies. On a mobile connection
				// with the setting off, a tap turns it on and mIs2gPic becomes true. On Wi-Fi or
				// with no network, mIs2gPic stays false whatever the setting.
				int netState = Tools.isNetworkAvailable(mContext);
				if(netState == Tools.NETWORK_NONE || netState == Tools.NETWORK_WIFI) {
					TaocheApplication.getInstance().setmIs2gPic(false);
				} else {
					if(TaocheApplication.getInstance().ismIsWifi()) {
						TaocheApplication.getInstance().setmIs2gPic(true);
					} else {
						TaocheApplication.getInstance().setmIs2gPic(false);
					}
				}
								
			}
		});
		
		mSettingBuyKnow.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				mActivity.startActivity(new Intent(mActivity,BuyKnowActivity.class));
			}
		});
		
		mSettingMyPrivilege.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				mActivity.startActivity(new Intent(mActivity,MyPrivilegeActivity.class));
			}
		});
		
		mSettingFeedBack.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				UMFeedbackService.openUmengFeedbackSDK(mContext);	
			}
		});
		
		mSettingClearPic.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				// Nothing is cleared until the positive button is pressed; the negative button is
				// given no listener.
				new CustomDialog.Builder(mContext)
		    	.setTitle(R.string.tip)
		    	.setMessage(R.string.setting_clear_pic_content)
		    	.setPositiveButton(R.string.setting_clear_pic_ok,
		    			new DialogInterface.OnClickListener() {
		    		public void onClick(DialogInterface dialog, int which) {	    	
		    			// Empties the cache of the bitmap manager held by TaocheApplication, not
		    			// anything local to this screen.
		    			TaocheApplication.getInstance().getBitmapManager().clearAllCache();
		    		}
		    	})
		    	.setNegativeButton(R.string.setting_clear_pic_cancel, null).create().show();
								
			}
		});
		
		mSettingShareTo.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// The share text comes from the share_taoche string resource, and Util.share
				// receives both the context and the activity.
				String body = mContext.getResources().getString(R.string.share_taoche);
				Util.share(mContext, mActivity, body);
							
			}
		});
		
		mSettingAbout.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// Unlike the other rows, this one launches through mContext, with mActivity as the
				// Intent's source context.
				mContext.startActivity(new Intent(mActivity,AboutActivity.class));							
			}
		});
	}

	/**
	 * Returns the same inflated view on every call; the host must add it to its own view hierarchy
	 * to show it.
	 */
	public View getView() {
		return mSettingCarView;
	}

}
