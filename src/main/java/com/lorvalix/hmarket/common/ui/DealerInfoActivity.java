/*
 * Shows a dealer's profile for the vendor id passed in the launching intent, fetching either a
 * used-car or a new-car dealer record depending on the action type extra. onCreate binds the
 * views, then initData reads the extras and calls getData, which checks the local favourite table
 * and starts the asynchronous request behind a loading overlay. A successful callback fills the
 * views from the returned VendorModel, keeps it in mVendorModel, and only then calls setListener,
 * so the map, call and favourite buttons act on that model. The favourite state lives both in
 * isCollect and in rows of the DealerItem content provider, which initCollect reloads before each
 * toggle.
 */
package com.lorvalix.hmarket.common.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.db.table.DealerItem;
import com.lorvalix.hmarket.model.VendorModel;
import com.lorvalix.hmarket.net.AsyncTaoCheNetAPI;
import com.lorvalix.hmarket.net.AsyncTaoCheNetAPI.AsynModel;
import com.lorvalix.hmarket.net.TaocheNetApiCallBack;
import com.lorvalix.hmarket.net.model.GetNewCarVendorModel;
import com.lorvalix.hmarket.net.model.GetOldCarVendorModel;
import com.lorvalix.hmarket.util.Util;
import com.lorvalix.hmarket.widget.CustomDialog;

/**
 * Callers pass VENDOR_ID, which must be above zero or the screen closes at once, an optional
 * DEALER_TITLE shown until the dealer's short name arrives, and ACTION_TYPE choosing the used-car
 * request (2) or the new-car request (any other value).
 */
public class DealerInfoActivity extends BaseActivity {

    public static final String VENDOR_ID = "vendor_id";
    public static final String DEALER_TITLE = "dealer_titile";
    public static final String ACTION_TYPE = "action_type";
    /**
     * Selects the used-car dealer request and makes the bottom row and the right action bar button
     * visible.
     */
    public static final int ACTION_TYPE_CAR_DETAIL = 2;
    /**
     * Default mode; getData treats any value other than ACTION_TYPE_CAR_DETAIL like this one and
     * requests the new-car dealer.
     */
    public static final int ACTION_TYPE_CHANGE_CAR = 1;

    /**
     * -1 means no id was given; getData finishes the activity unless this is positive.
     */
    private int mVendorId = -1;
    private int actionType = ACTION_TYPE_CHANGE_CAR;
    private TextView mDetailCountTextView;
    private TextView mDetailCountTextView1;
    private ImageView mVendonBitModeImageView;
    private TextView mVendonShortNameTextView;
    private TextView mVendonTypeTextView;
    private TextView mVendonFullNameTextView;
    private TextView mMainBrandTextView;
    private TextView mVendonAddrTextView;
    private Button mRightButton;
    private Button mGoogleMapButton;
    private Button mLeftImageButton;
    private Button mCallPhoneButton;
    private LinearLayout lastLineLayout;
    /**
     * Set only by a successful load; setListener and every button handler read it, so none of them
     * may run before that.
     */
    private VendorModel mVendorModel;
    /**
     * Cached favourite flag, refreshed from the content provider by initCollect before it is read.
     */
    private boolean isCollect = false;
    /**
     * Selection built by initCollect for this vendor's favourite rows; the unfavourite branch
     * reuses it for the delete, so initCollect must run first.
     */
    private StringBuilder mSqlBuilder;
    private LinearLayout loadingLayout;

    private ProgressBar loadingProgressBar;
    private TextView loadingTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dealer_detail);
        initUi();
        initData();
    }

    private void initUi() {
        mDetailCountTextView = (TextView) findViewById(R.id.dealer_detail_count);
        mDetailCountTextView1 = (TextView) findViewById(R.id.dealer_detail_count1);
        mVendonBitModeImageView = (ImageView) findViewById(R.id.dealer_detail_bitmode);
        mVendonShortNameTextView = (TextView) findViewById(R.id.dealer_detail_short_name);
        mVendonTypeTextView = (TextView) findViewById(R.id.dealer_detail_type);
        mVendonFullNameTextView = (TextView) findViewById(R.id.dealer_detail_full_name);
        mMainBrandTextView = (TextView) findViewById(R.id.dealer_detail_main_brand);
        mVendonAddrTextView = (TextView) findViewById(R.id.dealer_detail_shop_address);
        mGoogleMapButton = (Button) findViewById(R.id.dealer_detail_view_map);
        mCallPhoneButton = (Button) findViewById(R.id.dealer_detail_call_phone);
        mRightButton = (Button) findViewById(R.id.action_bar_right_btn);
        mLeftImageButton = (Button) findViewById(R.id.action_bar_left_btn_01);
        lastLineLayout = (LinearLayout) findViewById(R.id.last_line);
        initLoading();
    }

    /**
     * loading init
     */
    private void initLoading() {
        // The overlay starts in its loading state because initData triggers a load right after
        // initUi.
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading_pb);
        loadingTextView = (TextView) findViewById(R.id.loading_tv);
        loadingVisible();
        // Only loadingFail hides the progress bar and loadingVisible shows it again, so taps while
        // a request runs do nothing and a tap after a failure restarts getData.
        loadingTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // retry only after a failed load
                if (loadingProgressBar.getVisibility() == View.GONE) {
                    getData();
                }
            }
        });
    }

    /**
     * Hides the whole overlay; the progress bar and text keep their last state, and loadingVisible
     * resets them before the next load.
     */
    private void loadingGone() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Turns the text view into a retry button; the hidden progress bar is what its click handler
     * checks before reloading.
     */
    private void loadingFail() {
        loadingProgressBar.setVisibility(View.GONE);
        loadingTextView.setText(R.string.refresh_loading);
        loadingTextView.setBackgroundResource(R.drawable.blue_btn_bottom);
        loadingTextView.setTextColor(Color.WHITE);
    }

    /**
     * Resets every overlay part that loadingFail changed, so a retry shows the spinner again and
     * further taps are ignored.
     */
    private void loadingVisible() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingProgressBar.setVisibility(View.VISIBLE);
        loadingTextView.setText(R.string.progress_loading);
        loadingTextView.setBackgroundColor(Color.TRANSPARENT);
        loadingTextView.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
    }

    private void initData() {

        String title = getIntent().getStringExtra(DEALER_TITLE);
        mVendorId = getIntent().getIntExtra(VENDOR_ID, -1);
        // A value that is neither constant matches neither branch below, so the bottom row keeps
        // its layout visibility, yet getData still requests the new-car dealer.
        actionType = getIntent().getIntExtra(ACTION_TYPE, ACTION_TYPE_CHANGE_CAR);
        // Caller's title, replaced by the dealer's short name once a load succeeds.
        mLeftImageButton.setText(title);
        if (actionType == ACTION_TYPE_CAR_DETAIL) {
            lastLineLayout.setVisibility(View.VISIBLE);
            mRightButton.setVisibility(View.VISIBLE);
            mRightButton.setBackgroundResource(R.drawable.car_detail_action_bar_right_imge_selector);
        } else if (actionType == ACTION_TYPE_CHANGE_CAR) {
            lastLineLayout.setVisibility(View.GONE);
        }
        mLeftImageButton.setVisibility(View.VISIBLE);
        mLeftImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DealerInfoActivity.this.finish();

            }
        });
        getData();
    }

    private void getData() {
        // A missing (default -1) or non-positive id closes the screen instead of requesting
        // anything.
        if (mVendorId > 0) {
            // Refreshes the favourite flag and right button icon from the database on every load
            // or retry, before the network result arrives.
            initCollect();
            loadingVisible();
            if (actionType == ACTION_TYPE_CAR_DETAIL) {
                // 二手车经销商详情
                AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncGetOldCarDealerDetail(new TaocheNetApiCallBack<AsynModel<GetOldCarVendorModel>>() {

                    @Override
                    public void onSuccess(AsynModel<GetOldCarVendorModel> t) {
                        // The overlay stays up with a retry when the result is null.
                        GetOldCarVendorModel model = t.result;
                        if (model != null) {
                            loadingGone();
                            mVendorModel = t.result.getmVendorModel();
                            mLeftImageButton.setText(mVendorModel.getVendorShortName());
                            // The 4S icon is chosen when the type passes Util.isNull and is a
                            // substring of the literal, such as the literal itself; every other
                            // case uses change_car_multiple.
                            if (!Util.isNull(mVendorModel.getVendorType()) && "4S店".contains(mVendorModel.getVendorType())) {
                                mVendonBitModeImageView.setBackgroundResource(R.drawable.change_car_4s);
                            } else {
                                mVendonBitModeImageView.setBackgroundResource(R.drawable.change_car_multiple);
                            }
                            mVendonShortNameTextView.setText(mVendorModel.getVendorShortName());
                            mVendonFullNameTextView.setText(mVendorModel.getVendorFullName());
                            mVendonTypeTextView.setText(mVendorModel.getVendorType());
                            mVendonAddrTextView.setText(mVendorModel.getVendorSaleAddr());
                            mMainBrandTextView.setText(mVendorModel.getMastBrand());
                            // Only the used-car branch fills the two count views; the new-car
                            // branch leaves them as laid out.
                            String count = String.valueOf(mVendorModel.getPublishCount());
                            String count1 = String.valueOf(mVendorModel.getSoldCount());
                            if (Util.isNull(count)) {
                                count = "0";
                            }
                            if (Util.isNull(count1)) {
                                count1 = "0";
                            }
                            mDetailCountTextView.setText(count);
                            mDetailCountTextView1.setText(count1);
                            // The enabled states follow the same Util.isNull checks that
                            // setListener uses to decide whether to attach the map and call
                            // handlers.
                            if (Util.isNull(mVendorModel.getGoogleMapLat()) || Util.isNull(mVendorModel.getGoogleMapLng())) {
                                mGoogleMapButton.setEnabled(false);
                            } else {
                                mGoogleMapButton.setEnabled(true);
                            }
                            if (Util.isNull(mVendorModel.getVendorTel())) {
                                mCallPhoneButton.setEnabled(false);
                            } else {
                                mCallPhoneButton.setEnabled(true);
                            }
                            // Called after mVendorModel is assigned because every handler it
                            // installs reads that field.
                            setListener();
                        } else {
                            loadingFail();
                        }
                    }

                    @Override
                    public void onFail(AsynModel<GetOldCarVendorModel> t) {
                        // A network failure and a null result both end in the same retry state.
                        loadingFail();
                    }
                }, mVendorId);
            } else {// 新车经销商详情
                // Any action type other than ACTION_TYPE_CAR_DETAIL lands here.
                AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncGetDealer(new TaocheNetApiCallBack<AsynModel<GetNewCarVendorModel>>() {

                    @Override
                    public void onSuccess(AsynModel<GetNewCarVendorModel> t) {
                        // As in the used-car branch, the overlay stays up with a retry when the
                        // result is null.
                        GetNewCarVendorModel model = t.result;
                        if (model != null) {
                            loadingGone();
                            mVendorModel = model.getmVendorModel();
                            mLeftImageButton.setText(mVendorModel.getVendorShortName());
                            // The new-car model supplies a business mode instead of a vendor type;
                            // it is only null-checked before the same substring test, and it also
                            // fills the type text view.
                            if (mVendorModel.getVendorBizMode() != null && "4S店".contains(mVendorModel.getVendorBizMode())) {
                                mVendonBitModeImageView.setBackgroundResource(R.drawable.change_car_4s);
                            } else {
                                mVendonBitModeImageView.setBackgroundResource(R.drawable.change_car_multiple);
                            }
                            mVendonShortNameTextView.setText(mVendorModel.getVendorShortName());
                            mVendonFullNameTextView.setText(mVendorModel.getVendorFullName());
                            mVendonTypeTextView.setText(mVendorModel.getVendorBizMode());
                            mVendonAddrTextView.setText(mVendorModel.getVendorSaleAddr());
                            mMainBrandTextView.setText(mVendorModel.getMainBrand());
                            // Enabled states are set only in the used-car branch, so here
                            // setListener alone decides whether the map and call buttons get
                            // handlers.
                            setListener();
                        } else {
                            loadingFail();
                        }
                    }

                    @Override
                    public void onFail(AsynModel<GetNewCarVendorModel> t) {
                        loadingFail();
                    }
                }, mVendorId);
            }
        } else {
            finish();
        }
    }

    /**
     * Looks up this vendor's favourite rows through the DealerItem content provider and sets
     * isCollect and the right button icon to match.
     */
    private void initCollect() {
        // The id is inserted as a quoted string; vendor 1234 gives is_favourite=1 and tva_id
        // ='1234'.
        mSqlBuilder = new StringBuilder(50).append("is_favourite=1").append(" and ")
                .append("tva_id").append(" ='").append(mVendorId).append("'");
        Cursor cursor = getContentResolver().query(DealerItem.getContentUri(), null, mSqlBuilder.toString(), null, null);
        // Any matching row counts as a favourite; a null cursor is treated as none.
        if (cursor != null && cursor.getCount() > 0) {
            isCollect = true;
            mRightButton.setBackgroundResource(R.drawable.car_detail_action_bar_right_imge_store_selector);
        } else {
            isCollect = false;
            mRightButton.setBackgroundResource(R.drawable.car_detail_action_bar_right_imge_selector);
        }
        // Closed right after counting, since only the row count is needed.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Installs click handlers that read mVendorModel; it runs after each successful load, and the
     * favourite handler is replaced each time.
     */
    private void setListener() {

        if (!Util.isNull(mVendorModel.getGoogleMapLat()) && !Util.isNull(mVendorModel.getGoogleMapLng())) {
            mGoogleMapButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Passes the coordinates and address under the keys maplat, maplng and
                    // address, which DealerBaiduMapActivity must read by the same names.
                    Intent intent = new Intent(DealerInfoActivity.this, DealerBaiduMapActivity.class);
                    intent.putExtra("maplat", mVendorModel.getGoogleMapLat());
                    intent.putExtra("maplng", mVendorModel.getGoogleMapLng());
                    intent.putExtra("address", mVendorModel.getVendorSaleAddr());
                    startActivity(intent);
                }
            });
        }

        if (!Util.isNull(mVendorModel.getVendorTel())) {
            mCallPhoneButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Asks for confirmation in a dialog that shows the number before dialing.
                    CustomDialog.Builder builder = new CustomDialog.Builder(DealerInfoActivity.this);
                    builder.setTitle("拨打电话");
                    builder.setMessage(mVendorModel.getVendorTel());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_CALL places the call without opening the dialer, which
                            // Android allows only with the CALL_PHONE permission.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mVendorModel.getVendorTel()));
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.create().show();
                }
            });
        } else {
            // Without a number the button stays unresponsive; the used-car branch also disables
            // it.
            mCallPhoneButton.setClickable(false);
        }
        mRightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rereads the stored state first, so the toggle follows the database rather than a
                // possibly stale flag, and rebuilds mSqlBuilder for the delete below.
                initCollect();
                if (isCollect) {
                    showMsgToast(getResources().getString(R.string.car_detail_store_cancel));
                    // Removes every favourite row for this vendor that the selection matches, not
                    // just one.
                    getContentResolver().delete(DealerItem.getContentUri(), mSqlBuilder.toString(), null);
                    isCollect = false;
                    mRightButton.setBackgroundResource(R.drawable.car_detail_action_bar_right_imge_selector);
                } else {
                    showMsgToast(getResources().getString(R.string.car_detail_store_success));
                    // The model is flagged as favourite before the DealerItem row for the insert
                    // below is built from it.
                    mVendorModel.setFavourite(true);
                    DealerItem dealerItem = new DealerItem(DealerInfoActivity.this, mVendorModel);
                    getContentResolver().insert(DealerItem.getContentUri(), dealerItem.getAllValues(false, true));
                    isCollect = true;
                    mRightButton.setBackgroundResource(R.drawable.car_detail_action_bar_right_imge_store_selector);
                }
            }
        });
    }
}
