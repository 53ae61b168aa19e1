/*
 * Loads a list of GetKouBei.KouBei entries for the brand id from the launching intent and shows
 * them in a pinned-header list backed by KouBeiAdapter. onCreate binds the views, initData reads
 * the extra and starts getData, and setListener then wires the back and retry taps. getData hides
 * the list behind a loading overlay until the callback either installs a new adapter or switches
 * the overlay to a retry button.
 */
package com.lorvalix.hmarket.common.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.common.adapter.KouBeiAdapter;
import com.lorvalix.hmarket.net.AsyncTaoCheNetAPI;
import com.lorvalix.hmarket.net.AsyncTaoCheNetAPI.AsynModel;
import com.lorvalix.hmarket.net.TaocheNetApiCallBack;
import com.lorvalix.hmarket.net.model.GetKouBei;
import com.lorvalix.hmarket.util.Util;
import com.lorvalix.hmarket.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class KouBeiActivity extends BaseActivity {

    /**
     * A missing extra gives brand id 0, which is sent to the request unchanged.
     */
    public static final String BRAND_ID = "brandid";
    private Button mLeftImageButton;
    private Button mRightButton;
    private KouBeiAdapter mKouBeiAdapter;

    private PinnedHeaderListView mPinnedHeaderListView;

    private LinearLayout loadingLayout;

    private ProgressBar loadingProgressBar;
    private TextView loadingTextView;
    private int mBrandid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_car_params);
        initUi();
        initData();
        // Listeners are set after the first request starts; the retry handler acts only once
        // loadingFail has hidden the progress bar, and getData's loadingVisible shows it again.
        setListener();
    }

    private void setListener() {
        loadingTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // retry only after a failed load
                if (loadingProgressBar.getVisibility() == View.GONE) {
                    getData();
                }
            }
        });
        mLeftImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KouBeiActivity.this.finish();
            }
        });
    }

    private void initUi() {
        mLeftImageButton = (Button) findViewById(R.id.action_bar_left_btn_01);
        mRightButton = (Button) findViewById(R.id.action_bar_right_btn);
        mPinnedHeaderListView = (PinnedHeaderListView) findViewById(R.id.car_params_lv);
        // The empty view shows a no-entries message whenever the adapter has no items, which is
        // what a null result becomes.
        TextView textView = Util.getEmptyView(this, mPinnedHeaderListView, R.string.car_detail_user_word_no);
        mPinnedHeaderListView.setEmptyView(textView);
        initLoading();
    }

    private void initLoading() {
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading_pb);
        loadingTextView = (TextView) findViewById(R.id.loading_tv);
        // Starts hidden; getData shows it straight away through loadingVisible.
        loadingLayout.setVisibility(View.GONE);
    }

    private void loadingGone() {
        loadingLayout.setVisibility(View.GONE);
        mPinnedHeaderListView.setVisibility(View.VISIBLE);
    }

    private void loadingFail() {
        loadingProgressBar.setVisibility(View.GONE);
        loadingTextView.setText(R.string.refresh_loading);
        loadingTextView.setBackgroundResource(R.drawable.blue_btn_bottom);
        loadingTextView.setTextColor(Color.WHITE);
    }

    private void loadingVisible() {
        // The list is hidden while loading, so entries from an earlier load stay out of sight
        // under the overlay.
        mPinnedHeaderListView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingProgressBar.setVisibility(View.VISIBLE);
        loadingTextView.setText(R.string.progress_loading);
        loadingTextView.setBackgroundColor(Color.TRANSPARENT);
        loadingTextView.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
    }

    private void initData() {
        mBrandid = getIntent().getIntExtra(BRAND_ID, 0);
        mLeftImageButton.setText(R.string.car_detail_user_word);
        mLeftImageButton.setVisibility(View.VISIBLE);
        mRightButton.setVisibility(View.GONE);
        getData();
    }

    private void getData() {
        loadingVisible();
        AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asycGetKoubei(new TaocheNetApiCallBack<AsynModel<List<GetKouBei.KouBei>>>() {

            @Override
            public void onSuccess(AsynModel<List<GetKouBei.KouBei>> t) {
                // Success always clears the overlay and shows the list, even with no data.
                loadingGone();
                if (t.result == null) {
                    // A null result becomes an empty list, so the adapter always gets a list and
                    // the empty view appears.
                    t.result = new ArrayList<GetKouBei.KouBei>();
                }
                // A new adapter is made on each successful load and is also registered as the
                // list's scroll listener.
                mKouBeiAdapter = new KouBeiAdapter(KouBeiActivity.this, t.result);
                mPinnedHeaderListView.setOnScrollListener(mKouBeiAdapter);
                mPinnedHeaderListView.setAdapter(mKouBeiAdapter);
                // Inflated with the list as parent but not attached, so the header takes layout
                // parameters from the list without being added to it as a child.
                mPinnedHeaderListView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.brand_selected_adapter_section_title, mPinnedHeaderListView,
                        false));
            }

            @Override
            public void onFail(AsynModel<List<GetKouBei.KouBei>> t) {
                // The list stays hidden and the overlay text becomes a retry button.
                loadingFail();
            }
        }, mBrandid);
    }

}
