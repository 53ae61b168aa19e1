/*
 * Shows a car's parameter configuration as a sectioned list with a pinned header. The list comes
 * from a group passed in the launching intent when that group has entries; otherwise it is fetched
 * in two chained requests through NewCarParamsControl. Both paths turn the groups into the
 * exampleArray rows through setexampleArray, wrap them in StandardArrayAdapter and then
 * SectionListAdapter, and attach them to the list. The loading layout shares the screen with the
 * list: it shows progress during a fetch, and after a failure it becomes a tap-to-retry button.
 */
package com.lorvalix.hmarket.common.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.common.adapter.SectionListAdapter;
import com.lorvalix.hmarket.common.control.NewCarParamsControl;
import com.lorvalix.hmarket.common.model.NewCarParamsInfo;
import com.lorvalix.hmarket.common.model.SectionListItem;
import com.lorvalix.hmarket.listener.OnGetDataListener;
import com.lorvalix.hmarket.net.model.GetNewCarGroup;
import com.lorvalix.hmarket.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 参数配置列表页面
 *
 */
public class NewCarParamsActivity extends BaseActivity implements View.OnClickListener {
    public static final String CARID_KEY = "carid";
    public static final String GROUP = "group";
    public static final String UCARID_KEY = "ucarid";
    private LinearLayout mLoadingLayout;
    private PinnedHeaderListView mPinnedHeaderListView;
    private ProgressBar mLoadingProgressBar;
    private TextView mLoadingTextView;
    private Button mLeftImageButton;
    private Button mRightButton;
    private int mUcarid;
    private int mCarid;
    private SectionListAdapter sectionAdapter;
    private StandardArrayAdapter arrayAdapter;
    private NewCarParamsControl mNewCarParamsControl;
    /**
     * Rows built by setexampleArray from the latest group list; it stays null until a non-empty
     * list has been processed, and each adapter is built from it right after it is set.
     */
    SectionListItem[] exampleArray = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_car_params);
        // initUi must run before initData, since initData sets up the action bar buttons and
        // getData may switch loading views that initUi looks up.
        initUi();
        initData();
    }

    private void initUi() {
        mLeftImageButton = (Button) findViewById(R.id.action_bar_left_btn_01);
        mRightButton = (Button) findViewById(R.id.action_bar_right_btn);
        mPinnedHeaderListView = (PinnedHeaderListView) findViewById(R.id.car_params_lv);
        initLoading();
    }

    /**
     * 初始化加载页面
     */
    private void initLoading() {
        mLoadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        mLoadingProgressBar = (ProgressBar) findViewById(R.id.loading_pb);
        mLoadingTextView = (TextView) findViewById(R.id.loading_tv);
        // Hidden at first, so a group that arrives in the intent shows no loading state; getData
        // reveals it only when it has to fetch.
        mLoadingLayout.setVisibility(View.GONE);
        mLoadingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry is allowed only while the progress bar is hidden, which happens only
                // after loadingFail, so taps during a running request do not start a second one.
                if (mLoadingProgressBar.getVisibility() == View.GONE)
                    getData();
            }
        });
    }

    /**
     * 不显示加载状态
     */
    private void loadingGone() {
        mLoadingLayout.setVisibility(View.GONE);
        mPinnedHeaderListView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示加载失败
     */
    private void loadingFail() {
        mLoadingProgressBar.setVisibility(View.GONE);
        mLoadingTextView.setText(R.string.refresh_loading);
        mLoadingTextView.setBackgroundResource(R.drawable.blue_btn_bottom);
        mLoadingTextView.setTextColor(Color.WHITE);
    }

    /**
     * 显示加载状态
     */
    private void loadingVisible() {
        mPinnedHeaderListView.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingProgressBar.setVisibility(View.VISIBLE);
        mLoadingTextView.setText(R.string.progress_loading);
        mLoadingTextView.setBackgroundColor(Color.TRANSPARENT);
        mLoadingTextView.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
    }

    /**
     * 初始化值
     */
    private void initData() {
        // Both ids default to 0 when the intent lacks them; mCarid is passed to the second request
        // in again.
        mUcarid = getIntent().getIntExtra(UCARID_KEY, 0);
        mCarid = getIntent().getIntExtra(CARID_KEY, 0);
        mLeftImageButton.setText(R.string.car_detail_new_car_parameter);
        mLeftImageButton.setVisibility(View.VISIBLE);
        mLeftImageButton.setOnClickListener(this);
        mRightButton.setVisibility(View.GONE);

        // The control must exist before getData runs, because the fetch path calls it.
        mNewCarParamsControl = new NewCarParamsControl(this, this);
        getData();
    }

    /**
     * 获取车源参数信息
     */
    private void getData() {
        GetNewCarGroup group = (GetNewCarGroup) getIntent().getSerializableExtra(GROUP);
        // The fetch path is used when no group was passed or the group's list is null or empty;
        // otherwise the passed list is shown without any request.
        if (group == null || group.getListOver() == null || group.getListOver().isEmpty()) {
            loadingVisible();
            mNewCarParamsControl.getNewCarParamsList(new OnGetDataListener<List<NewCarParamsInfo>>() {

                @Override
                public void onGetDataSuccessEnd(List<NewCarParamsInfo> result) {
                    // A successful first request with no entries is treated as a failure and also
                    // shows a toast; a real request failure only switches to the retry state.
                    if (result == null || result.isEmpty()) {
                        loadingFail();
                        showMsgToast(NewCarParamsActivity.this.getResources().getString(R.string.car_new_params_nonet));
                    } else {
                        // The first request's list feeds a second request that returns the full
                        // group.
                        again(result);
                    }
                }

                @Override
                public void onGetDataFailEnd(Exception e, List<NewCarParamsInfo> result) {
                    loadingFail();
                }
            });

        } else {
            List<NewCarParamsInfo> list = group.getListOver();
            setexampleArray(list);
            // The adapter must be built after setexampleArray, because it reads exampleArray; the
            // 0 resource id is passed straight to ArrayAdapter.
            arrayAdapter = new StandardArrayAdapter(NewCarParamsActivity.this, 0,
                    exampleArray);
            sectionAdapter = new SectionListAdapter(getLayoutInflater(), arrayAdapter);
            mPinnedHeaderListView.setAdapter(sectionAdapter);
            // The section adapter is also the scroll listener, so the pinned header can follow the
            // list as it scrolls.
            mPinnedHeaderListView.setOnScrollListener(sectionAdapter);
            // Inflated with the list as parent but not attached, so it gets the list's layout
            // params and the list draws it as the pinned header.
            mPinnedHeaderListView.setPinnedHeaderView(getLayoutInflater().inflate(
                    R.layout.new_car_params_list_section,
                    mPinnedHeaderListView, false));
        }
    }

    /**
     * Second step of the fetch. It sends mCarid and the first request's list, then builds the same
     * adapters as the intent path and hides the loading layout only when the returned group has
     * entries.
     */
    private void again(List<NewCarParamsInfo> result) {
        mNewCarParamsControl.getNewCarParamsList(new OnGetDataListener<GetNewCarGroup>() {

            @Override
            public void onGetDataSuccessEnd(GetNewCarGroup result) {
                List<NewCarParamsInfo> list = result.getListOver();
                if (list == null || list.isEmpty()) {
                    loadingFail();
                } else {

                    setexampleArray(list);
                    arrayAdapter = new StandardArrayAdapter(NewCarParamsActivity.this, 0,
                            exampleArray);
                    sectionAdapter = new SectionListAdapter(getLayoutInflater(), arrayAdapter);
                    mPinnedHeaderListView.setAdapter(sectionAdapter);
                    mPinnedHeaderListView.setOnScrollListener(sectionAdapter);
                    mPinnedHeaderListView.setPinnedHeaderView(getLayoutInflater().inflate(
                            R.layout.new_car_params_list_section,
                            mPinnedHeaderListView, false));
                    loadingGone();
                }
            }

            @Override
            public void onGetDataFailEnd(Exception e, GetNewCarGroup result) {
                loadingFail();
            }
        }, mCarid, result);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left_btn_01:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds one row entry per pair of fields in each group, rounding up, so a group with 5 fields
     * gives rows 0, 1 and 2, and one with 4 fields gives rows 0 and 1. The group at index 3 is
     * handled differently: it gets a single row 0, inserted at the front. With five groups, the
     * order is group 3, then the rows of groups 0, 1, 2 and 4. A null or empty list returns early
     * and leaves exampleArray unchanged.
     */
    public void setexampleArray(List<NewCarParamsInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<SectionListItem> mSectionListItems = new ArrayList<SectionListItem>();
        for (int i = 0; i < list.size(); i++) {


            if (i == 3) {
                NewCarParamsInfo mcar = list.get(i);
                SectionListItem headerItem = new SectionListItem(mcar, mcar.getName(), 0);
                mSectionListItems.add(0, headerItem);
            } else {
                NewCarParamsInfo mcar = list.get(i);
                int fieldCount = mcar.getFields().size();
                int rowCount = 0;
                if (fieldCount % 2 == 0) {
                    rowCount = fieldCount / 2;
                } else {
                    rowCount = fieldCount / 2 + 1;
                }
                for (int j = 0; j < rowCount; j++) {
                    SectionListItem mSectionListItem = new SectionListItem(mcar, mcar.getName(), j);
                    mSectionListItems.add(mSectionListItem);
                }
            }


        }
        exampleArray = mSectionListItems.toArray(new SectionListItem[mSectionListItems.size()]);
    }

    /**
     * 标准数组适配器
     */
    public class StandardArrayAdapter extends ArrayAdapter<SectionListItem> {
        /**
         * Keeps the same array the adapter was built from, public so code holding the adapter can
         * index the rows directly.
         */
        public final SectionListItem[] items;

        public StandardArrayAdapter(Context context, int textViewResourceId,
                                    SectionListItem[] items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

    }


}
