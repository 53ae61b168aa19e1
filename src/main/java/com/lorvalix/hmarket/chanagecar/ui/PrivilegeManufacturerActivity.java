/*
 * Shows one manufacturer privilege offer read from the local content provider. onCreate inflates
 * the layout, initUi looks up the views, initData reads the vendor id extra and fills the views
 * from the first matching row, and setListener makes the vendor row open the dealer page. The
 * queried cursor stays open in a field until onDestroy closes it. A missing id or an empty query
 * result finishes the activity.
 */
package com.lorvalix.hmarket.chanagecar.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TaocheApplication;
import com.lorvalix.hmarket.common.ui.DealerInfoActivity;
import com.lorvalix.hmarket.db.table.ManufacturerItem;
import com.lorvalix.hmarket.util.Util;

public class PrivilegeManufacturerActivity extends BaseActivity {

    /**
     * Intent extra key for the vendor id. It is read from the starting intent and reused when
     * starting DealerInfoActivity.
     */
    public static final String VERNDORID = "vendor_id";
    /**
     * -1 means no id was supplied; any value of zero or below ends the activity.
     */
    private int mManufacturerVendorId = -1;
    private Button mLeftImageButton;
    private TextView mSameBrandTextView;
    private TextView mDiffBrandTextView;
    private TextView mPriceTextView;
    private TextView mManufacturerTitleTextView;
    private Cursor mPrivilegeManufacturerCurosr;
    private ImageView urlImageView;
    private TextView mCarNameTextView;
    private TextView mVendorNameTextView;
    private RelativeLayout mVendorNameRelativeLayout;
    /**
     * Wraps the first cursor row. It stays null when the activity finishes early, and the vendor
     * row click reads it.
     */
    ManufacturerItem manufacturerItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.privilege_manufacture_ui_model);


        // initUi must run before initData, which writes into the views that initUi looks up.
        initUi();

        // A finish() call inside initData only schedules the close, so setListener still runs
        // afterwards.
        initData();

        setListener();

    }

    private void initUi() {

        mSameBrandTextView = (TextView) findViewById(R.id.change_car_same_brand_privilege);

        mDiffBrandTextView = (TextView) findViewById(R.id.change_car_diff_brand_privilege);

        mPriceTextView = (TextView) findViewById(R.id.change_car_manufacturer_price);

        urlImageView = (ImageView) findViewById(R.id.car_image);

        mManufacturerTitleTextView = (TextView) findViewById(R.id.change_car_manufacturer_title);

        mCarNameTextView = (TextView) findViewById(R.id.change_car_name_value);

        mVendorNameTextView = (TextView) findViewById(R.id.change_car_vendor_value);
        mVendorNameRelativeLayout = (RelativeLayout) findViewById(R.id.change_car_vendor_layout);

        mLeftImageButton = (Button) findViewById(R.id.action_bar_left_btn_01);

    }

    private void initData() {
        mLeftImageButton.setVisibility(View.VISIBLE);

        mLeftImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mManufacturerVendorId = getIntent().getIntExtra(VERNDORID, -1);

        if (mManufacturerVendorId <= 0) {
            finish();
        } else {
            // The selection is built by appending the int id, e.g. vendor_id=42, with no selection
            // arguments or sort order.
            mPrivilegeManufacturerCurosr = getContentResolver()
                    .query(ManufacturerItem.getContentUri(), null, "vendor_id=" + mManufacturerVendorId, null, null);

            // A null cursor and a cursor with zero rows both finish the activity; when several
            // rows match, only the first is used.
            if (mPrivilegeManufacturerCurosr != null && mPrivilegeManufacturerCurosr.getCount() > 0) {
                mPrivilegeManufacturerCurosr.moveToFirst();
                manufacturerItem = new ManufacturerItem(mPrivilegeManufacturerCurosr);
                // The back button's label shows the series name as well as the title.
                mLeftImageButton.setText(manufacturerItem.getString("car_serials_name"));
                mManufacturerTitleTextView.setText(String.format(getString(R.string.change_car_manufacture_title), manufacturerItem.getString("car_serials_name")));

                String sameBrand = manufacturerItem.getString("same_brand_privilege");
                String diffBrand = manufacturerItem.getString("diff_brand_privilege");

                // When Util.isNull reports a privilege text as null, the car_detail_no_data_soon
                // string is shown instead.
                if (Util.isNull(sameBrand)) {
                    sameBrand = getString(R.string.car_detail_no_data_soon);
                }

                if (Util.isNull(diffBrand)) {
                    diffBrand = getString(R.string.car_detail_no_data_soon);
                }

                mSameBrandTextView.setText(sameBrand);

                mDiffBrandTextView.setText(diffBrand);

                String url = manufacturerItem.getString("serialspicurl");

                TaocheApplication.getInstance().getBitmapManager().display(urlImageView, url);


                // Both bounds go through Util.getPrice before formatting. If the two results are
                // equal strings, the single-price format replaces the range format.
                String min = Util.getPrice(manufacturerItem.getString("min_price"));
                String max = Util.getPrice(manufacturerItem.getString("max_price"));
                String priString = String.format(getString(R.string.change_car_newcar_apply_price), min, max);
                if (min.equals(max)) {
                    priString = String.format(getString(R.string.change_car_newcar_apply_price2), min);
                }

                mPriceTextView.setText(priString);

                mCarNameTextView.setText(manufacturerItem.getString("new_car_name"));

                mVendorNameTextView.setText(manufacturerItem.getString("vendor_name"));

            } else {
                finish();
            }

        }

    }

    private void setListener() {

        mVendorNameRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PrivilegeManufacturerActivity.this, DealerInfoActivity.class);
                // Passes the vendor_id column of the loaded row, not the intent value, under the
                // same extra key.
                intent.putExtra(VERNDORID, manufacturerItem.getInt("vendor_id"));
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The cursor is still null when the id was invalid, so the close is guarded.
        if (mPrivilegeManufacturerCurosr != null) {
            mPrivilegeManufacturerCurosr.close();
        }

    }
}
