/*
 * Lists the dealers for one car type, fetched over the network, and returns the tapped dealer to
 * the caller. onCreate binds the views, reads the car type id and starts the request. A loading
 * panel shows progress while the request runs, turns into a retry button on failure and hides on
 * success. Tapping a row sets RESULT_OK with that dealer under VENDOR and finishes.
 */
package com.lorvalix.hmarket.chanagecar.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.chanagecar.adapter.VendorItemBaseAdapter;
import com.lorvalix.hmarket.net.AsyncTaoCheNetAPI;
import com.lorvalix.hmarket.net.TaocheNetApiCallBack;
import com.lorvalix.hmarket.net.model.GetNewCarVerdorListModel;

/**
 * 经销商列表
 */
public class VendorListActivity extends BaseActivity {

    /**
     * CAR_TYPE_ID is read from the starting intent; VENDOR carries the chosen dealer back in the
     * result intent.
     */
    public static final String CAR_TYPE_ID = "car_type_id";
    public static final String VENDOR = "vendor";
    /**
     * -1 means the extra was absent; any value of zero or below finishes the activity without
     * loading.
     */
    private int mCarTypeId = -1;
    private ListView mDealerList;

    /**
     * Null until the first successful load. The list has no adapter before then, so item clicks
     * come only after a load.
     */
    private VendorItemBaseAdapter mDealerItemBaseAdapter;

    private Button mLeftImageButton;

    private LinearLayout loadingLayout;
    private ProgressBar loadingProgressBar;
    private TextView loadingTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dealer_list);
        initUI();
        initData();
        setListener();
    }

    private void initUI() {
        mLeftImageButton = (Button) findViewById(R.id.action_bar_left_btn_01);
        mLeftImageButton.setText(R.string.dealer);
        mLeftImageButton.setVisibility(View.VISIBLE);

        mLeftImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mDealerList = (ListView) findViewById(R.id.main_listview);
        initLoading();

    }

    private void initLoading() {
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading_pb);
        loadingTextView = (TextView) findViewById(R.id.loading_tv);
        loadingVisible();

        loadingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress bar is GONE only after loadingFail, so taps act as a retry only in
                // the failed state and are ignored while loading.
                if (loadingProgressBar.getVisibility() == View.GONE) {
                    getData();
                }

            }
        });

    }

    private void loadingGone() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Keeps the panel visible but hides the spinner and restyles the label as a retry button.
     */
    private void loadingFail() {
        loadingProgressBar.setVisibility(View.GONE);
        loadingTextView.setText(R.string.refresh_loading);
        loadingTextView.setBackgroundResource(R.drawable.blue_btn_bottom);
        loadingTextView.setTextColor(Color.WHITE);
    }

    /**
     * Undoes every change loadingFail makes, so a retry starts from the same look as the first
     * load.
     */
    private void loadingVisible() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingProgressBar.setVisibility(View.VISIBLE);
        loadingTextView.setText(R.string.progress_loading);
        loadingTextView.setBackgroundColor(Color.TRANSPARENT);
        loadingTextView.setTextColor(getResources().getColorStateList(R.color.grey));
    }

    private void initData() {
        mCarTypeId = getIntent().getIntExtra(CAR_TYPE_ID, -1);

        if (mCarTypeId <= 0) {
            finish();
        } else {
            getData();
        }
    }

    private void getData() {
        // Resets the panel before each request, including retries, so the retry tap guard sees the
        // spinner visible again.
        loadingVisible();
        AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncGetDealerList(new TaocheNetApiCallBack<AsyncTaoCheNetAPI.AsynModel<GetNewCarVerdorListModel>>() {
            @Override
            public void onSuccess(AsyncTaoCheNetAPI.AsynModel<GetNewCarVerdorListModel> t) {
                // A success callback with a null result is handled the same way as a failure.
                if (t.result != null) {
                    loadingGone();
                    // Each successful load builds a new adapter over the returned list.
                    mDealerItemBaseAdapter = new VendorItemBaseAdapter(VendorListActivity.this, t.result.getLists());
                    mDealerList.setAdapter(mDealerItemBaseAdapter);
                } else {
                    loadingFail();
                }
            }

            @Override
            public void onFail(AsyncTaoCheNetAPI.AsynModel<GetNewCarVerdorListModel> t) {
                loadingFail();
            }
        }, mCarTypeId);
    }

    private void setListener() {
        mDealerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent();
                // The adapter item at the tapped position goes back to the caller under VENDOR.
                intent.putExtra(VENDOR, mDealerItemBaseAdapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


}
