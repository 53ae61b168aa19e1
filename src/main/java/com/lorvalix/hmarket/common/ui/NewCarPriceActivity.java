/*
 * Shows the on-sale car types of one car series with their prices in a pinned-header list. It
 * needs a brand name and a non-zero series id from the launching intent, and closes itself without
 * either. CarTypeSelectedControl returns the types as a Cursor. The cursor feeds
 * NewCarPriceCursorAdapter and is kept so it can be closed in onDestroy. A loading layout shares
 * the screen with the list: it shows progress during the request, and after a failure it becomes a
 * tap-to-retry button.
 */
package com.lorvalix.hmarket.common.ui;

import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.common.adapter.NewCarPriceCursorAdapter;
import com.lorvalix.hmarket.common.control.CarTypeSelectedControl;
import com.lorvalix.hmarket.common.ui.model.BrandSelectedUiModel;
import com.lorvalix.hmarket.listener.OnGetDataListener;
import com.lorvalix.hmarket.util.Util;
import com.lorvalix.hmarket.widget.PinnedHeaderListView;

/**
 * 新车报价详情页面
 *
 */
public class NewCarPriceActivity extends BaseActivity {
    public static final String CAR_NAME = "car_name";
    public static final String CAR_SERAILS_ID = "car_serails_id";
    private  NewCarPriceCursorAdapter mNewCarPriceCursorAdapter;
    private PinnedHeaderListView mListView;
    private LinearLayout mLoadingLayout;
    private ProgressBar mLoadingProgressBar;
    private TextView mLoadingTextView;
    private CarTypeSelectedControl mCarTypeSelectedControl;
    private TextView mNewCarName;
    private Cursor mCarTypeCursor;
    private int mCarSerialsId;
    private String mCarBrandName;
    private Button mLeftImageButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_car_price_list);
        // initUi runs first, so the views that initData and setListener use are already looked up;
        // setListener still runs when initData has called finish.
        initUi();
        initData();
        setListener();
    }

    /**
     * 初始化监听
     */
    private void setListener() {
        mLeftImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化界面布局
     */
    private void initUi() {
        mListView=(PinnedHeaderListView)findViewById(R.id.new_car_list);
        // Shown by the list when its adapter has no rows.
        TextView view=Util.getEmptyView(this, mListView, R.string.new_car_price_no_msg);
        mListView.setEmptyView(view);
        mNewCarName=(TextView)findViewById(R.id.new_car_name);
        mLeftImageButton=(Button)findViewById(R.id.action_bar_left_btn_01);
        initLoading();
    }

    /**
     * 初始化数据
     */
    private void initData(){
        mLeftImageButton.setText(getString(R.string.new_car_price_title));
        mLeftImageButton.setVisibility(View.VISIBLE);
        mCarBrandName=getIntent().getStringExtra(CAR_NAME);
        mCarSerialsId=getIntent().getIntExtra(CAR_SERAILS_ID, 0);
        // Both the name and a series id are required; the id defaults to 0 when the extra is
        // missing, so a missing extra also closes the screen.
        if(Util.isNull(mCarBrandName)||mCarSerialsId==0){
            finish();
            return;
        }
        // Created before getData, which uses it for every request, including retries.
        mCarTypeSelectedControl=new CarTypeSelectedControl(this, this);
        mNewCarName.setText(String.format(getString(R.string.new_car_price_name),mCarBrandName));
        getData();

    }
    /**
     * 初始化加载页面
     */
    private void initLoading() {
        mLoadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        mLoadingProgressBar = (ProgressBar) findViewById(R.id.loading_pb);
        mLoadingTextView = (TextView) findViewById(R.id.loading_tv);
        // The loading state is shown as soon as the views are found, before any data is requested.
        loadingVisible();
        mLoadingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry only works when the progress bar is hidden, which happens only after
                // loadingFail, so taps during a running request are ignored.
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
        mListView.setVisibility(View.VISIBLE);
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
        mLoadingLayout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mLoadingProgressBar.setVisibility(View.VISIBLE);
        mLoadingTextView.setText(R.string.progress_loading);
        mLoadingTextView.setBackgroundColor(Color.TRANSPARENT);
        mLoadingTextView.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
    }
    /**
     * 获取车型数据
     */
    private void getData() {
        // Each call, including a retry, resets the loading view before starting the request.
        loadingVisible();
        mCarTypeSelectedControl.getCarTypeList(new OnGetDataListener<Cursor>() {

            @Override
            public void onGetDataSuccessEnd(Cursor result) {
                // A null cursor is treated like a failed request; an empty cursor still shows the
                // list, which then displays its empty view.
                if (result!=null){
                    loadingGone();
                    if (result.getCount()>0) {
                        // The series name heading is shown only when at least one car type came
                        // back.
                        mNewCarName.setVisibility(View.VISIBLE);
                    } else {
                        mNewCarName.setVisibility(View.GONE);
                    }
                    // Kept so onDestroy can close the cursor the adapter reads from.
                    mCarTypeCursor=result;
                    mNewCarPriceCursorAdapter = new NewCarPriceCursorAdapter(NewCarPriceActivity.this, result, true);
                    // The adapter is also the scroll listener, so the pinned section header can
                    // follow the scroll.
                    mListView.setOnScrollListener(mNewCarPriceCursorAdapter);
                    mListView.setAdapter(mNewCarPriceCursorAdapter);
                    mListView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.brand_selected_adapter_section_title, mListView, false));
                }else{
                    loadingFail();
                }
            }

            @Override
            public void onGetDataFailEnd(Exception e, Cursor result) {
                 loadingFail();
            }

        }, mCarSerialsId, BrandSelectedUiModel.SERIALS_OR_TYPE_IS_STATE_ONSELL);
    }
    @Override
    protected void onDestroy() {
        // The cursor is closed before the activity is torn down.
        if (mCarTypeCursor != null) mCarTypeCursor.close();
        super.onDestroy();
    }

}
