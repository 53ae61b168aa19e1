/*
 * Builds the change-car main screen: one inflated layout holding a radio-button tab bar and a
 * pager whose three pages are the views of the change-new-car, collect and my-apply sub-models. A
 * tab check moves the pager, and a pager that stops scrolling checks the matching tab, so the two
 * stay in step both ways. Callers show getView, forward results through onActivityResult, and call
 * onDestory, which passes teardown to all three sub-models.
 */
package com.lorvalix.hmarket.chanagecar.ui.model;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.widget.ForbidDragPagerAdapter;
import com.lorvalix.hmarket.widget.ForbidDragViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 换车主页面，三个Tab页由ViewPager切换
 */
public class ChangeCarMainUiModel {

    private Context mContext;
    private BaseActivity mActivity;
    /**
     * The root view is inflated without a parent, and the tabs and pager are looked up inside it.
     */
    private View mChangeCarView;
    private ViewPagerAdapter mViewPagerAdapter;
    private ForbidDragViewPager mPager;

    private RadioGroup mRadioGroup;
    private RadioButton mChangeCarRd, mCollectRd, mMyPriviRd;
    /**
     * Page views in pager order: index 0 change car, 1 collect, 2 my privilege. Both switch
     * statements below depend on this order.
     */
    private List<View> mViewList = new ArrayList<View>();

    private ChangeNewCarUiModel mChangeNewCarUiModel;
    private MyApplyCarUiModel mPrivilegeCarUiModel;
    private CollectCarUiModel mCollectCarUiModel;

    public ChangeCarMainUiModel(Context context, BaseActivity activity) {
        mContext = context;
        mActivity = activity;
        // The sub-models are created before initData, which adds their views to the page list.
        mChangeCarView = LayoutInflater.from(context).inflate(R.layout.change_car_main, null);
        mChangeNewCarUiModel = new ChangeNewCarUiModel(mContext, mActivity);
        mCollectCarUiModel = new CollectCarUiModel(mContext, mActivity);
        mPrivilegeCarUiModel = new MyApplyCarUiModel(mContext, mActivity);
        initUi();
        initData();
        setListener();
    }

    private void initUi() {

        mChangeCarRd = (RadioButton) mChangeCarView.findViewById(R.id.tab_change_car);
        mMyPriviRd = (RadioButton) mChangeCarView.findViewById(R.id.tab_my_privilege_rb);
        mCollectRd = (RadioButton) mChangeCarView.findViewById(R.id.tab_collect_rb);
        mRadioGroup = (RadioGroup) mChangeCarView.findViewById(R.id.change_car_tab_radio_group);
        mPager = (ForbidDragViewPager) mChangeCarView.findViewById(R.id.tabpager);

    }


    private void initData() {
        View changeNewCarView = mChangeNewCarUiModel.getView();
        View collectView = mCollectCarUiModel.getView();
        View myPriviView = mPrivilegeCarUiModel.getView();
        mViewList.add(changeNewCarView);
        mViewList.add(collectView);
        mViewList.add(myPriviView);
        mViewPagerAdapter = new ViewPagerAdapter();
        mPager.setAdapter(mViewPagerAdapter);
        // Checking the first tab here does not move the pager, because the group listener is only
        // attached later in setListener.
        mPager.setCurrentItem(0);
        mChangeCarRd.setChecked(true);
    }

    private void setListener() {
        mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves every touch to the pager's own handling.
                return false;
            }
        });
        mPager.setOnPageChangeListener(new ForbidDragViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 滑动停止（状态0）时同步选中对应的Tab
                if (state == 0) {
                    // Maps the settled page back to its tab, e.g. page 2 checks the privilege tab.
                    // That check fires the group listener, which selects the same page again.
                    switch (mPager.getCurrentItem()) {
                        case 0:
                            mChangeCarRd.setChecked(true);
                            break;
                        case 1:
                            mCollectRd.setChecked(true);
                            break;
                        case 2:
                            mMyPriviRd.setChecked(true);
                            break;
                    }
                }
            }
        });
        // Reverse mapping from tab id to page index, matching the order of mViewList.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.tab_collect_rb:
                        mPager.setCurrentItem(1);
                        break;
                    case R.id.tab_my_privilege_rb:
                        mPager.setCurrentItem(2);
                        break;
                    case R.id.tab_change_car:
                        mPager.setCurrentItem(0);
                        break;

                }

            }
        });
    }

    /**
     * Serves the fixed view list. Pages are added on instantiate and removed on destroy, and the
     * View object itself serves as the page key.
     */
    private class ViewPagerAdapter extends ForbidDragPagerAdapter {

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
            // This identity test works because instantiateItem returns the view itself as the key.
            return view == object;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ForbidDragViewPager) container).removeView(mViewList.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * No pager state is saved, and restoreState ignores its input.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    public View getView() {
        return mChangeCarView;
    }

    /**
     * Tears down the change-car, collect and privilege models.
     */
    public void onDestory() {
        mChangeNewCarUiModel.onDestory();
        mCollectCarUiModel.onDestory();
        mPrivilegeCarUiModel.onDestory();
    }

    /**
     * Only the change-new-car model receives activity results; the collect and privilege models
     * never see them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mChangeNewCarUiModel.onActivityResult(requestCode, resultCode, data);
    }
}
