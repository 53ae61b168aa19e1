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
    private View mBuyCarView;
    private ViewPagerAdapter mViewPagerAdapter;
    private ForbidDragViewPager mPager;

    private RadioGroup mRadioGroup;
    private RadioButton mChangeCarRd, mCollectRd, mMyPriviRd;
    private List<View> mViewList = new ArrayList<View>();

    private ChangeNewCarUiModel mChangeNewCarUiModel;
    private MyApplyCarUiModel mPrivilegeCarUiModel;
    private CollectCarUiModel mCollectCarUiModel;

    public ChangeCarMainUiModel(Context context, BaseActivity activity) {
        mContext = context;
        mActivity = activity;
        mBuyCarView = LayoutInflater.from(context).inflate(R.layout.change_car_main, null);
        // The tab models are created before initData, which reads their views.
        mChangeNewCarUiModel = new ChangeNewCarUiModel(mContext, mActivity);
        mCollectCarUiModel = new CollectCarUiModel(mContext, mActivity);
        mPrivilegeCarUiModel = new MyApplyCarUiModel(mContext, mActivity);
        initUi();
        initData();
        setListener();
    }

    private void initUi() {

        mChangeCarRd = (RadioButton) mBuyCarView.findViewById(R.id.tab_change_car);
        mMyPriviRd = (RadioButton) mBuyCarView.findViewById(R.id.tab_my_privilege_rb);
        mCollectRd = (RadioButton) mBuyCarView.findViewById(R.id.tab_collect_rb);
        mRadioGroup = (RadioGroup) mBuyCarView.findViewById(R.id.change_car_tab_radio_group);
        mPager = (ForbidDragViewPager) mBuyCarView.findViewById(R.id.tabpager);

    }


    private void initData() {
        View brandSelectedView = mChangeNewCarUiModel.getView();
        View collectView = mCollectCarUiModel.getView();
        View myPriviView = mPrivilegeCarUiModel.getView();
        // The list order sets page indices: 0 change car, 1 collect, 2 my privilege. The switches
        // in setListener use these same indices.
        mViewList.add(brandSelectedView);
        mViewList.add(collectView);
        mViewList.add(myPriviView);
        mViewPagerAdapter = new ViewPagerAdapter();
        mPager.setAdapter(mViewPagerAdapter);
        mPager.setCurrentItem(0);
        mChangeCarRd.setChecked(true);
    }

    private void setListener() {
        // Returns false, so touches are not consumed here and reach the pager as normal.
        mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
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
            public void onPageScrollStateChanged(int i) {
                // 滑动停止（状态0）时同步选中对应的Tab
                if (i == 0) {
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
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Checking a tab moves the pager, and a settled pager checks a tab. These two
                // switches must map the same ids to the same indices.
                switch (i) {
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
     * Pages are the fixed views in mViewList; they are added when instantiated and removed when
     * destroyed, never recreated.
     */
    private class ViewPagerAdapter extends ForbidDragPagerAdapter {

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ForbidDragViewPager) arg0).addView(mViewList.get(arg1));
            return mViewList.get(arg1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page key is its own view, so identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ForbidDragViewPager) arg0).removeView(mViewList.get(arg1));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so after recreation the pager starts again on page 0.
            return null;
        }
    }

    public View getView() {
        return mBuyCarView;
    }

    /**
     * Tears down the change-car, collect and privilege models.
     */
    public void onDestory() {
        mChangeNewCarUiModel.onDestory();
        mCollectCarUiModel.onDestory();
        mPrivilegeCarUiModel.onDestory();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the change-car tab receives activity results.
        mChangeNewCarUiModel.onActivityResult(requestCode, resultCode, data);
    }
}
