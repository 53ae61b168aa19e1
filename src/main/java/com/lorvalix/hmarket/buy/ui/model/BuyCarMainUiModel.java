/*
 * Builds a four-tab main screen: it inflates one layout, creates four sub-models and places their
 * views into a pager in a fixed order that matches the index constants. Four tab buttons share one
 * click listener, which marks the tapped button selected and moves the pager to its page. The
 * constructor must run initUi, then initData, then setListener, because the later steps use the
 * buttons and pager that initUi looks up. Resume, destroy, activity results and the back key are
 * passed on only to some of the sub-models.
 */
package com.lorvalix.hmarket.buy.ui.model;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.setting.ui.SettingMainUiModel;
import com.lorvalix.hmarket.widget.ForbidDragPagerAdapter;
import com.lorvalix.hmarket.widget.ForbidDragViewPager;

import java.util.ArrayList;
import java.util.List;

public class BuyCarMainUiModel {
	private Context mContext = null;
	private Button mHotCarRd;
	private Button mFindCarRd;
	private Button mCollectRd;
	private Button mMySetRd;
	private View mBuyCarView;
	private ForbidDragViewPager mPager;
	/**
	 * Pages in pager order; the view at position i must be the page that the matching index
	 * constant names.
	 */
	private List<View> mViewList = new ArrayList<View>();

	/**
	 * Pager positions for the four tabs, valid only while initData adds the views in this same
	 * order.
	 */
	public static final int HOT_INDEX = 0;
	public static final int FIND_INDEX = 1;
	public static final int STORE_INDEX = 2;
	public static final int MORE_INDEX = 3;

	private HotCarUiModel mHotCarUiModel;
	private FindCarUiModel mFindCarUiModel;
	private CollectCarUiModel mCollectCarUiModel;
	private SettingMainUiModel mSettingMainUiModel;
    private BaseActivity mActivity;
	
	/**
	 * The sub-models are created before initData, which reads their views to fill the pager.
	 */
	public BuyCarMainUiModel(Context context, BaseActivity activity) {
		mContext = context;
        mActivity = activity;
		mBuyCarView = LayoutInflater.from(context).inflate(R.layout.buy_car_main, null);
		
		mHotCarUiModel = new HotCarUiModel(mContext, mActivity);
        mFindCarUiModel = new FindCarUiModel(mContext, mActivity);
        mCollectCarUiModel = new CollectCarUiModel(mContext, mActivity);
        mSettingMainUiModel = new SettingMainUiModel(mContext, mActivity);
        
		initUi();
		initData();
		setListener();
	}

	/**
	 * Only the hot-car model receives resume.
	 */
	public void onResume() {
		mHotCarUiModel.onResume();
	}

	/**
	 * Passed on to the hot, find and collect models only.
	 */
	public void onDestory() {
		mHotCarUiModel.onDestory();
		mFindCarUiModel.onDestory();
		mCollectCarUiModel.onDestory();
	}

	private void initUi() {
		mHotCarRd = (Button) mBuyCarView.findViewById(R.id.tab_hot_car_rb);
		mFindCarRd = (Button) mBuyCarView.findViewById(R.id.tab_find_car_rb);
		mCollectRd = (Button) mBuyCarView.findViewById(R.id.tab_collect_rb);
		mMySetRd = (Button) mBuyCarView.findViewById(R.id.tab_my_privilege_rb);

		mPager = (ForbidDragViewPager) mBuyCarView.findViewById(R.id.tabpager);
	}

	private void initData() {
		View hotCarView = mHotCarUiModel.getView();
		View findCarView =  mFindCarUiModel.getView();
		View collectView = mCollectCarUiModel.getView();
		View mySetting = mSettingMainUiModel.getView();

		// Add order fixes the positions: hot 0, find 1, collect 2, settings 3.
		mViewList.add(hotCarView);
		mViewList.add(findCarView);
		mViewList.add(collectView);
		mViewList.add(mySetting);

		mPager.setAdapter(new ViewPagerAdapter());
		// The screen starts with the hot button highlighted and page 0 shown.
		initButtonState(mHotCarRd, mFindCarRd, mCollectRd, mMySetRd);
		mPager.setCurrentItem(HOT_INDEX);
	}

	private void setListener() {
		// Returning false leaves the touch unconsumed, so the pager still receives it.
		mPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return false;
			}
		});
		mHotCarRd.setOnClickListener(btnListener);
		mFindCarRd.setOnClickListener(btnListener);
		mCollectRd.setOnClickListener(btnListener);
		mMySetRd.setOnClickListener(btnListener);
	}

	public View getView() {
		return mBuyCarView;
	}

	/**
	 * Maps a button id to a page, for example tapping the find button selects it, clears the other
	 * three and shows page 1.
	 */
	private View.OnClickListener btnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tab_hot_car_rb:
				initButtonState(mHotCarRd, mFindCarRd, mCollectRd, mMySetRd);
				mPager.setCurrentItem(HOT_INDEX);
				break;

			case R.id.tab_find_car_rb:
                initButtonState(mFindCarRd, mHotCarRd, mCollectRd, mMySetRd);
				mPager.setCurrentItem(FIND_INDEX);
				break;

			case R.id.tab_collect_rb:
				initButtonState(mCollectRd, mFindCarRd, mHotCarRd, mMySetRd);
				mPager.setCurrentItem(STORE_INDEX);
				break;

			case R.id.tab_my_privilege_rb:
				initButtonState(mMySetRd, mFindCarRd,mCollectRd,mHotCarRd);
				mPager.setCurrentItem(MORE_INDEX);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Afterwards exactly one of the four buttons is selected, the first argument, so callers pass
	 * the chosen button first and the others in any order.
	 */
	private void initButtonState(Button sBtn, Button sBtn2,Button sBtn3,Button sBtn4) {
		sBtn.setSelected(true);
		sBtn2.setSelected(false);
		sBtn3.setSelected(false);
		sBtn4.setSelected(false);
	}

	/**
	 * The find model receives the result before the hot model.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		mFindCarUiModel.onActivityResult(requestCode, resultCode, data);
		mHotCarUiModel.onActivityResult(requestCode, resultCode, data);
	}

    /**
     * The find model's return value decides whether back is consumed; every other key returns
     * false and stays unhandled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return mFindCarUiModel.onKeyDown(keyCode, event);
        }

        return false;
    }

	/**
	 * The pages are the fixed views from mViewList, and each page's object is the view itself, so
	 * isViewFromObject compares identity.
	 */
	private class ViewPagerAdapter extends ForbidDragPagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object object) {
			// Removal is skipped when either the list entry or the container is null.
			if (mViewList.get(position) != null && container != null)
				((ForbidDragViewPager) container).removeView(mViewList.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return mViewList.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ForbidDragViewPager) container).addView(mViewList.get(position));
			return mViewList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}
}
