/*
 * Builds and runs the car detail screen. The constructor inflates the layout, looks up its views,
 * reads a CarModel from the hosting activity's intent and asks CarDetailControl for a cursor of
 * detail data for that listing. When a cursor with a row arrives, setUiData wraps it in a
 * CarDetailModel and fills the gallery and text fields. setListener wires the buttons, which open
 * compare, parameter, dealer, map, price and review screens or run valuation, favorite, share and
 * phone actions. A separate two-step request loads new-car parameter data, whose group object is
 * later passed to the compare and parameter screens. The owning activity must pass its key events
 * to onKeyDown and call onDestroy so the cursor is closed.
 */
package com.lorvalix.hmarket.common.ui.model;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.common.adapter.CarDetailGalleryBaseAdapter;
import com.lorvalix.hmarket.common.control.CarDetailControl;
import com.lorvalix.hmarket.common.control.NewCarParamsControl;
import com.lorvalix.hmarket.common.model.NewCarParamsInfo;
import com.lorvalix.hmarket.common.ui.CarDetailMainActivity;
import com.lorvalix.hmarket.common.ui.CarTypeCompareActivity;
import com.lorvalix.hmarket.common.ui.DealerBaiduMapActivity;
import com.lorvalix.hmarket.common.ui.DealerInfoActivity;
import com.lorvalix.hmarket.common.ui.KouBeiActivity;
import com.lorvalix.hmarket.common.ui.NewCarParamsActivity;
import com.lorvalix.hmarket.common.ui.NewCarPriceActivity;
import com.lorvalix.hmarket.common.ui.PrivilegeCarActivity;
import com.lorvalix.hmarket.db.table.CarDetailItem;
import com.lorvalix.hmarket.listener.OnGetDataListener;
import com.lorvalix.hmarket.model.CarDetailModel;
import com.lorvalix.hmarket.model.CarModel;
import com.lorvalix.hmarket.net.AsyncTaoCheNetAPI;
import com.lorvalix.hmarket.net.TaocheNetApiCallBack;
import com.lorvalix.hmarket.net.model.GetNewCarGroup;
import com.lorvalix.hmarket.util.Base64;
import com.lorvalix.hmarket.util.DialogUtil;
import com.lorvalix.hmarket.util.Logger;
import com.lorvalix.hmarket.util.Util;
import com.lorvalix.hmarket.widget.CustomDialog;
import com.lorvalix.hmarket.widget.CustomeGallery;

import java.util.List;

/**
 * Not itself a view or activity: getView returns the inflated layout for the activity to show, and
 * the BaseActivity passed in is used for intents, toasts, dialogs, results and finishing.
 */
public class CarDetailMainModel {

    private BaseActivity mActivity;
    private Context mContext;
    private View mCarDetailView;
    private TextView mCarTitleTextView;
    private TextView mDriveMileageTextView;
    private TextView mDriveMileageTextView1;
    private TextView mOnLicensePlateDateTextView;
    private TextView mCarStateTextView;
    private TextView mMarketReferencePriceTextView;
    private TextView mGearboxTextView;
    private TextView mDisplacementTextView;
    private TextView mInsureDateTextView;
    private TextView mYearlyCheckDueTextView;
    private TextView mSourceTextView;
    private TextView mRepairTextView;
    private TextView mCarUseTextView;
    private TextView mPublishDateTextView;
    private TextView mImperfectionTextView;
    private TextView mBelongsToDealersTextView;
    private TextView mSeeCarPlaceTextView;
    private TextView mLetSizeTextView;
    private TextView mDescribeTextView;
    private TextView mCarPriceTextView;
    private TextView mImagePosTextView;
    private TextView mNoPassTextView;
    private TextView mCarColorTextView;
    private TextView loadingTextView;
    private TextView mUserTextView;
    private TextView mUserTextView2;

    private LinearLayout loadingLayout;
    private LinearLayout mNewCarParameterLayout;
    private LinearLayout mShareLayout;
    private LinearLayout mSeeCarPlaceLayout;
    private LinearLayout mBelongsToDealersLayout;
    private LinearLayout mUserLayout;
    private LinearLayout mUserLayout2;
    private LinearLayout mSalePriceLayout;
    private LinearLayout mUserWorkLayout;
    private LinearLayout btnLinearLayout;

    private ProgressBar loadingProgressBar;

    private ImageView mValuationImageView;
    private ImageView mChangeImageView;
    private ImageView mCompareImageView;
    private ImageView mUserTaImageView;

    private Button mRightButton;
    private Button mLeftImageButton;
    private Button mSellCarButton;

    private CustomeGallery mCustomeGallery;

    /**
     * Detail row owned by this object: the previous cursor is closed whenever a new one arrives,
     * and the last one is closed in onDestroy.
     */
    private android.database.Cursor mCarDetailCursor;

    private CarDetailGalleryBaseAdapter mCarDetailGalleryBaseAdapter;

    private int pictuerCount;

    /**
     * Created in initMHandle with the no-argument Handler constructor, so it posts to the looper
     * of the thread running the constructor; the gallery selection listener sends its delayed
     * messages here.
     */
    private Handler mHandler = null;

    private CarModel mCarModel;
    /**
     * Used-car listing id from the intent; it must be positive or the screen finishes, and it keys
     * the detail request, the favorite lookups and several intent extras.
     */
    private int mUCarId;
    /**
     * First set from the intent, then overwritten from the detail row in setUiData; zero makes the
     * compare and parameter buttons show a warning toast instead of opening a screen.
     */
    private int mCarid = 0; // 车型id
    /**
     * Brand id from the detail row; zero makes the reviews button show a warning, and the value is
     * also passed to the new-car price screen.
     */
    private int mBrandid;
    /**
     * Mirrors whether the listing is in the stored favorites; initStore refreshes it before every
     * toggle.
     */
    private boolean isCollect = false;
    private CarDetailControl mCarDetailControl;
    /**
     * Contact number from the detail row, used in both contact labels and in the call and SMS
     * intents.
     */
    private String mPhone = null;

    private int status;
    private boolean isAction = false;
    private NewCarParamsControl mNewCarParamsControl;
    /**
     * Stays null until the second parameter request succeeds; the compare and parameter buttons
     * add it as the group extra only when it is set.
     */
    private GetNewCarGroup mGetNewCarGroup = null;
    /**
     * Display price and brand-plus-model title, both set in setUiData and read by the share text.
     */
    private String mPrice;
    private String mCarName;
    public static final String EDITOR_KEY = "data";
    private CarDetailModel mCarDetailModel;

    private ScrollView scrollView;

    /**
     * Order matters here. The handler must exist before the gallery listener can post to it, and
     * the control before getData starts the request. The layout must be inflated before initUi
     * looks up views, initUi must run before initData writes to buttons, and initData must run
     * before initLetSize because getData sets mCarid from the intent.
     */
    public CarDetailMainModel(Context context, BaseActivity activity) {
        mContext = context;
        mActivity = activity;
        initMHandle();
        mCarDetailControl = new CarDetailControl(mContext, mActivity);
        // Inflated with a null parent, so the root's layout parameters come from whatever later
        // adds getView to a hierarchy.
        mCarDetailView = LayoutInflater.from(mContext).inflate(R.layout.car_detail, null);
        initUi();
        initData();
        initLetSize();
        // Registered now so the back and reload controls work while loading; they are registered
        // again after data arrives.
        setListener();
    }

    /**
     * Starts the new-car parameter lookup only when a model id is known. The first request returns
     * the list of parameter records, and a non-empty result is handed to again for the second
     * request.
     */
    private void initLetSize() {
        if (mCarid != 0) {
            mNewCarParamsControl = new NewCarParamsControl(mContext, mActivity);
            // 获取车型参数哪张表
            mNewCarParamsControl.getNewCarParamsList(
                    new OnGetDataListener<List<NewCarParamsInfo>>() {

                        @Override
                        public void onGetDataSuccessEnd(List<NewCarParamsInfo> group) {
                            // A null or empty list ends the chain here, so mGetNewCarGroup stays
                            // null and the let-size field keeps its layout text.
                            if (group != null && !group.isEmpty()) {
                                again(group);
                                Logger.i("newparams", "again");
                            }
                        }

                        @Override
                        public void onGetDataFailEnd(Exception e,
                                List<NewCarParamsInfo> group) {
                            Logger.i("newparams", "fail_1");
                        }
                    });
        }
    }

    /**
     * Second stage: requests the parameter group for mCarid using the records from the first
     * stage. It keeps the result in mGetNewCarGroup and shows its let-size value when that value
     * is non-empty; a failure is only logged.
     */
    private void again(List<NewCarParamsInfo> group) {
        mNewCarParamsControl
                .getNewCarParamsList(new OnGetDataListener<GetNewCarGroup>() {

                    @Override
                    public void onGetDataSuccessEnd(GetNewCarGroup group) {
                        if (group != null) {
                            mGetNewCarGroup = group;
                            String letSize = group.getmLetSize();
                            if (!Util.isNull(letSize)) {
                                mLetSizeTextView.setText(letSize);
                            }
                        }
                    }

                    @Override
                    public void onGetDataFailEnd(Exception e,
                            GetNewCarGroup group) {
                        Logger.i("newparams", "fail_2");
                    }
                }, mCarid, group);
    }

    private void initData() {
        // The action bar buttons are set up before any data arrives, so the back button is usable
        // while loading.
        mLeftImageButton.setText(R.string.car_detail);
        mLeftImageButton.setVisibility(View.VISIBLE);
        mRightButton.setBackgroundResource(R.drawable.detail_editor_seletor);
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton
                .setBackgroundResource(R.drawable.car_detail_action_bar_right_imge_selector);
        getData();
    }

    /**
     * Copies the detail row into the views. getNetData calls it only after moveToFirst succeeded;
     * a null cursor returns at once.
     */
    private void setUiData() {
        if (mCarDetailCursor == null) {
            return;
        }
        // Rewinds so the model is built from the first row.
        if (!mCarDetailCursor.isFirst()) {
            mCarDetailCursor.moveToFirst();
        }
        String displayPrice = ""; // 显示的售价
        String insuranceExpireDate = ""; // 交强险过期时间
        String examineExpireDate = ""; // 年检到期时间
        String onTheCarYear = ""; // 上牌日期
        String drivingMileage = "";

        String isIncTransferPirce = ""; // 是否含过户费
        String newCarPrice; // 新车公开价格
        String gearBoxType = ""; // 档位类型
        String exhaust = ""; // 车辆排量
        // 车况信息
        String maintainRecord = ""; // 更换4S店维修次数
        String stateDescription = null; // 车况说明

        // 其它信息
        String vendorAddress = ""; // 车商地址
        String color = ""; // 车辆颜色
        String carCompleteRate = ""; // 车辆完整度
        String carPublishTime = "";// 发布时间
        String carType = ""; // 车辆类型
        String linkMan = "";// 联系人
        String carSource = ""; // 车辆来源
        String brandName = ""; // 品牌名称
        String carName = ""; // 车型名称

        pictuerCount = 0;

        // Every later read goes through this model. It also replaces mCarid, mBrandid and status
        // with the row's values, so the buttons act on the loaded data rather than on the intent.
        mCarDetailModel = new CarDetailModel(new CarDetailItem(
                mCarDetailCursor));
        mCarid = mCarDetailModel.getCarId();
        mBrandid = mCarDetailModel.getBrandId();
        status = mCarDetailModel.getUcarStatus();
        // Built right after the model so the gallery can read the image list and the new-car
        // picture flag.
        initGallery();

        brandName = mCarDetailModel.getBrandName();
        carName = mCarDetailModel.getCarName();
        mCarName = brandName + " " + carName;

        drivingMileage = mCarDetailModel.getDrivingMileage();
        onTheCarYear = mCarDetailModel.getOnTheCarYear();

        isIncTransferPirce = mCarDetailModel.getIsIncTransferPirce();
        mPrice = mCarDetailModel.getDisplayPrice();
        newCarPrice = mCarDetailModel.getNewCarPrice();

        gearBoxType = mCarDetailModel.getGearBoxType();
        exhaust = mCarDetailModel.getExhaust();


        linkMan = mCarDetailModel.getLinkMan();

        carPublishTime = mCarDetailModel.getCarPublishTime();
        examineExpireDate = mCarDetailModel.getExamineExpireDate();
        insuranceExpireDate = mCarDetailModel.getInsuranceExpireDate();
        maintainRecord = mCarDetailModel.getMaintainRecord();
        color = mCarDetailModel.getColor();
        carType = mCarDetailModel.getCarType();
        carSource = mCarDetailModel.getCarSource();
        carCompleteRate = mCarDetailModel.getCompleteRate();
        String belongsToDealers = mCarDetailModel.getVendorName();
        String carSeeAddress = mCarDetailModel.getVendorAddress();

        mPhone = mCarDetailModel.getLinkTel();

        String vendorType = mCarDetailModel.getVendorType();

        // The state description is stored Base64-encoded; if decoding throws, stateDescription
        // stays null and the description field is shown empty.
        try {
            byte[] b = Base64.decode(mCarDetailModel.getStateDescription(), 0);
            stateDescription = new String(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Syncs the favorite icon with the stored state for mUCarId before the button row is
        // shown.
        initStore();
        btnLinearLayout.setVisibility(View.VISIBLE);
        // 车商
        if (!mContext.getResources().getString(R.string.vendortype).equals(vendorType)) {
            mChangeImageView.setEnabled(false);
        }
        // 个人
        if (mContext.getResources().getString(R.string.person).equals(carSource)) {
            mBelongsToDealersLayout.setVisibility(View.GONE);
            mSeeCarPlaceLayout.setVisibility(View.GONE);
            mUserLayout2.setVisibility(View.GONE);
            mShareLayout.setVisibility(View.GONE);
        } else {
            mUserLayout.setVisibility(View.GONE);
            // Padding is saved and re-applied because setting a background resource can replace
            // the view's padding with the drawable's own.
            int paddingBottom = mSalePriceLayout.getPaddingBottom();
            int paddingTop = mSalePriceLayout.getPaddingTop();
            int paddingRigth = mSalePriceLayout.getPaddingRight();
            int paddingLeft = mSalePriceLayout.getPaddingLeft();
            mSalePriceLayout
                    .setBackgroundResource(R.drawable.preference_last_item);
            mSalePriceLayout.setPadding(paddingLeft, paddingTop, paddingRigth,
                    paddingBottom);
        }

        mCarTitleTextView
                .setText(Util.getTextString(mCarName));
        // Both mileage labels get the same formatted value, for example "5.2" inserted into
        // sell_car_detail_mileage_value; an empty value shows the no-data text in both.
        if (!Util.isNull(drivingMileage)){
            mDriveMileageTextView
                    .setText(String.format(mContext.getResources().getString(R.string.sell_car_detail_mileage_value),drivingMileage));
            mDriveMileageTextView1
                    .setText(String.format(mContext.getResources().getString(R.string.sell_car_detail_mileage_value),drivingMileage));
        } else {
            mDriveMileageTextView.setText(R.string.car_detail_no_data_soon);
            mDriveMileageTextView1.setText(R.string.car_detail_no_data_soon);
        }

        mOnLicensePlateDateTextView
                .setText(Util.getTextString(onTheCarYear));
        // A missing or "0" new-car price shows the no-data text. Otherwise the unit string is
        // appended, so "15.8" becomes "15.8" followed by car_sale_unit.
        if (Util.isNull(newCarPrice) || "0".equals(newCarPrice)) {
            mMarketReferencePriceTextView.setText(R.string.car_detail_no_data_soon);
        }else {
            mMarketReferencePriceTextView.setText(newCarPrice + mContext.getString(R.string.car_sale_unit));
        }

        mCarColorTextView.setText(Util.getTextString(color));

        // Both contact labels show the contact name, a space and mPhone; Java string concatenation
        // turns a null phone into the text null.
        mUserTextView
                .setText(Util.getTextString(linkMan) + " " + mPhone);

        mUserTextView2
                .setText(Util.getTextString(linkMan) + " " + mPhone);

        mGearboxTextView
                .setText(Util.getTextString(gearBoxType));

        mDisplacementTextView
                .setText(Util.getTextString(exhaust));

        mInsureDateTextView
                .setText(Util.getTextString(insuranceExpireDate));

        mYearlyCheckDueTextView
                .setText(Util.getTextString(examineExpireDate));

        mSourceTextView
                .setText(Util.getTextString(carSource));

        mRepairTextView
                .setText(Util.getTextString(maintainRecord));

        mCarUseTextView
                .setText(Util.getTextString(carType));
        mPublishDateTextView
                .setText(Util.getTextString(carPublishTime));

        mPublishDateTextView
                .setText(Util.getTextString(carPublishTime));

        mDescribeTextView
                .setText(stateDescription);


        // Completeness is shown in green as a percentage, so "90" becomes "90%"; null leaves the
        // layout text.
        if (carCompleteRate != null) {
            mImperfectionTextView.setText(carCompleteRate + "%");
            mImperfectionTextView.setTextColor(mContext.getResources()
                    .getColorStateList(R.color.green));
        }
        if (belongsToDealers != null)
            mBelongsToDealersTextView.setText(belongsToDealers);


        // The sale price is inserted as is into sell_car_item_price_value, so a null mPrice is
        // formatted as null.
        mCarPriceTextView
                .setText(String
                        .format(mContext.getResources().getString(
                                R.string.sell_car_item_price_value), mPrice));

        // The transfer-fee note appears only when a new-car price exists; the same missing-or-"0"
        // test as the market price decides this.
        if (Util.isNull(newCarPrice) || "0".equals(newCarPrice)) {
            mCarStateTextView.setText(R.string.car_detail_no_data_soon);
        }else {
            mCarStateTextView.setText(isIncTransferPirce);
        }
        // The viewing address is shown only when both city and vendor address are present, which
        // matches the check the map button makes.
        if (isHasAddressMap()) {
            mSeeCarPlaceTextView.setText(carSeeAddress);
        }
    }

    /**
     * Fills the gallery from the "|"-separated image path list and falls back to a single default
     * image when that list is empty. The new-car picture marker is shown only when the model flag
     * is the string "true".
     */
    private void initGallery() {
        String[] strings = {CarDetailMainActivity.DEF_IMAGE};
        if ("true".equals(mCarDetailModel.getNewCarPic())) {
            mCarDetailView.findViewById(R.id.newcarpic).setVisibility(View.VISIBLE);
        } else {
            mCarDetailView.findViewById(R.id.newcarpic).setVisibility(View.GONE);
        }
        // With no images, the position label says so and the new-car marker is hidden. No
        // selection listener is added, so the label never changes.
        if (Util.isNull(mCarDetailModel.getImgsPath())) {
            mImagePosTextView.setText(R.string.detail_no_image);
            mCarDetailView.findViewById(R.id.newcarpic).setVisibility(View.GONE);
        } else {
            // The split length wins over the stored picture count, so "a.jpg|b.jpg|c.jpg" with a
            // stored count of 5 gives 3.
            strings = mCarDetailModel.getImgsPath().split("\\|");
            int picCount = mCarDetailModel.getPictureCount();
            if (strings != null && picCount != strings.length) {
                picCount = strings.length;
            }
            final int tempPicCount = picCount;
            mCustomeGallery
                    .setCallbackDuringFling(false);
            mCustomeGallery
                    .setOnItemSelectedListener(new OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> arg0,
                                                   View arg1, int position, long arg3) {
                            // 延迟更新图片位置提示
                            Message msg = mHandler.obtainMessage();
                            msg.what = 1;
                            msg.arg1 = position;
                            msg.arg2 = tempPicCount;
                            mHandler.sendMessageDelayed(msg, 200L);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });
        }
        mCarDetailGalleryBaseAdapter = new CarDetailGalleryBaseAdapter(mContext, strings);
        mCustomeGallery.setAdapter(mCarDetailGalleryBaseAdapter);
    }

    /**
     * True only when the model exists and both city name and vendor address are non-empty
     * according to Util.isNull.
     */
    private boolean isHasAddressMap() {
        if (mCarDetailModel != null) {
            if (!Util.isNull(mCarDetailModel.getCityName()) &&
                    !Util.isNull(mCarDetailModel.getVendorAddress())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the stored favorite state for mUCarId into isCollect and picks the matching action bar
     * icon.
     */
    private void initStore() {
        if (mCarDetailControl.IsCollectCar(mUCarId)) {
            isCollect = true;
            mRightButton
                    .setBackgroundResource(R.drawable.car_detail_action_bar_right_imge_store_selector);
        } else {
            isCollect = false;
            mRightButton
                    .setBackgroundResource(R.drawable.car_detail_action_bar_right_imge_selector);
        }
    }

    /**
     * 获取页面传值
     */
    private void getData() {

        // Reads the Serializable extra named carModel. A missing extra finishes the activity, and
        // a listing id of zero or less shows a failure toast and finishes. Only a positive id
        // starts the network load.
        mCarModel = (CarModel) mActivity.getIntent().getSerializableExtra(
                "carModel");
        if (mCarModel == null) {
            mActivity.finish();
            return;
        }

        mUCarId = mCarModel.getUcarid();
        mCarid = mCarModel.getCarId();
        if (mUCarId <= 0) {
            mActivity.showMsgToast("获取数据失败");
            mActivity.finish();
        } else {
            getNetData();
        }

    }

    /**
     * Shows the loading state and requests the detail cursor for mUCarId. Success and failure are
     * handled the same way: the old cursor is closed and the delivered one kept. If it has a first
     * row, the UI is filled and shown; otherwise the retry state appears.
     */
    private void getNetData() {
        loadingVisible();
        mCarDetailControl.getCarDetail(new OnGetDataListener<Cursor>() {

            @Override
            public void onGetDataSuccessEnd(Cursor group) {
                // Closing the old cursor before the swap keeps only one open, including on reload.
                if (mCarDetailCursor != null) {
                    mCarDetailCursor.close();
                }
                mCarDetailCursor = group;
                if (mCarDetailCursor != null && mCarDetailCursor.moveToFirst()) {
                    setUiData();
                    mCarDetailView.invalidate();
                    // Re-registering replaces the listeners set in the constructor, since each
                    // view keeps a single click listener.
                    setListener();
                    loadingGone();
                } else {
                    loadingFail();
                }
            }

            @Override
            public void onGetDataFailEnd(Exception e, Cursor group) {
                // The failure callback can still carry a cursor, which is displayed like a
                // successful one when it has rows.
                if (mCarDetailCursor != null) {
                    mCarDetailCursor.close();
                }
                mCarDetailCursor = group;
                if (mCarDetailCursor != null && mCarDetailCursor.moveToFirst()) {
                    setUiData();
                    mCarDetailView.invalidate();
                    setListener();
                    loadingGone();
                } else {
                    loadingFail();
                }
            }
        }, mUCarId);
    }

    /**
     * Wires every clickable view. It runs once from the constructor and again after each loaded
     * cursor; several handlers read mCarDetailModel, which is set only after data has loaded.
     */
    private void setListener() {
        mCompareImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The compare screen needs a model id; without one a warning toast is shown.
                if (mCarid != 0) {
                    Intent intent = new Intent(mActivity,
                            CarTypeCompareActivity.class);
                    if (mGetNewCarGroup != null) {
                        intent.putExtra("group", mGetNewCarGroup);
                    }
                    intent.putExtra("ucarid", mUCarId);
                    intent.putExtra("carid", mCarid);
                    intent.putExtra("carid", mCarid);
                    intent.putExtra("car_detail_model", mCarDetailModel);
                    // Started for a result with COMPARE_REQUESTCODE, so the hosting activity
                    // receives the outcome.
                    mActivity.startActivityForResult(intent, CarDetailMainActivity.COMPARE_REQUESTCODE);
                } else {
                    mActivity.showMsgToast(mActivity.getResources()
                            .getString(R.string.new_car_params_warn));
                }
            }
        });
        mUserWorkLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reviews are looked up by brand id; zero shows the same warning as the parameter
                // buttons.
                if (mBrandid != 0) {
                    Intent intent = new Intent(mActivity, KouBeiActivity.class);
                    intent.putExtra("brandid", mBrandid);
                    mActivity.startActivity(intent);
                } else {
                    mActivity.showMsgToast(mActivity.getResources().getString(
                            R.string.new_car_params_warn));
                }
            }
        });
        mUserLayout2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                createPhoneDialog();
            }
        });
        mUserLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                createPhoneDialog();
            }
        });

        /* 估值 */
        mValuationImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A progress dialog covers the request, and both callbacks dismiss it before doing
                // anything else.
                mActivity.showProgressDialog(R.string.wait);
                AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncValuationCar(
                        new TaocheNetApiCallBack<AsyncTaoCheNetAPI.AsynModel<String>>() {
                            @Override
                            public void onSuccess(AsyncTaoCheNetAPI.AsynModel<String> obj) {
                                mActivity.dismissProgressDialog();
                                String valuation = obj.result;
                                if (!Util.isNull(valuation)) {
                                    // A "0" result, or one that Util.getDouble turns empty, counts
                                    // as a failed valuation; an empty result shows the separate
                                    // fail message.
                                    if ("0".equals(obj.result)) {
                                        mActivity.showMsgToast(mContext.getString(R.string.valuation_car_faiture));
                                    } else {
                                        valuation = Util.getDouble(valuation,"—");
                                        if (Util.isNull(valuation)){
                                            mActivity.showMsgToast(mContext.getString(R.string.valuation_car_faiture));
                                        }else {
                                            // The value is wrapped in a red font tag and rendered
                                            // with Html.fromHtml for the dialog message.
                                            String msg = "您好，该车市场评估价为：<font color=\"red\">" + valuation + "</font>万人民币，此数据仅供参考。";
                                            CharSequence mCharSequence = Html.fromHtml(msg);
                                            // The dialog is skipped if the activity is finishing,
                                            // because the response can arrive after the user has
                                            // left.
                                            if (mActivity != null && !mActivity.isFinishing()) {
                                                new CustomDialog.Builder(mActivity)
                                                        .setTitle(R.string.valuation_success)
                                                        .setMessage(mCharSequence)
                                                        .setNegativeButton(R.string.iknow, new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        }).show();
                                            }
                                        }
                                    }

                                } else {
                                    mActivity.showMsgToast(mContext.getString(R.string.car_detail_valuation_fail));
                                }

                            }

                            @Override
                            public void onFail(AsyncTaoCheNetAPI.AsynModel<String> obj) {
                                mActivity.dismissProgressDialog();
                                mActivity.showMsgToast(mContext.getString(R.string.car_detail_valuation_fail));
                            }
                        },
                        "" + mCarDetailModel.getCarId(),
                        mCarDetailModel.getOnTheCarYear(),
                        mCarDetailModel.getDrivingMileage());
            }
        });
        mLeftImageButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        mRightButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // initStore runs first so the toggle starts from the stored state rather than a
                // stale isCollect.
                initStore();
                if (isCollect) {
                    mActivity.showMsgToast(mContext.getResources().getString(
                            R.string.car_detail_store_cancel));
                    // Removal uses the listing id, while adding stores the whole CarModel from the
                    // intent.
                    mCarDetailControl.unCollectCar(mUCarId);
                    isCollect = false;
                    mRightButton
                            .setBackgroundResource(R.drawable.car_detail_action_bar_right_imge_selector);
                } else {
                    mActivity
                            .showMsgToast(mContext.getResources().getString(
                                    R.string.car_detail_store_success));
                    mCarDetailControl.collectCar(mCarModel);
                    isCollect = true;
                    mRightButton
                            .setBackgroundResource(R.drawable.car_detail_action_bar_right_imge_store_selector);
                }
            }
        });

        mShareLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Falls back to an empty share text when the title is empty; otherwise
                // share_sms_body is filled with the title and price.
                String string = "";
                if (!Util.isNull(mCarName)) {
                    string = String.format(
                            mActivity.getResources().getString(
                                    R.string.share_sms_body), mCarName,
                            mPrice);
                }
                Util.share(mContext, mActivity, string);
            }
        });

        // 跳转到新车查看参数信息
        mNewCarParameterLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCarid != 0) {
                    Intent intent = new Intent(mActivity,
                            NewCarParamsActivity.class);
                    if (mGetNewCarGroup != null) {
                        intent.putExtra("group", mGetNewCarGroup);
                    }
                    intent.putExtra("ucarid", mUCarId);
                    intent.putExtra("carid", mCarid);
                    mActivity.startActivity(intent);
                } else {
                    mActivity.showMsgToast(mActivity.getResources().getString(
                            R.string.new_car_params_warn));
                }
            }
        });
        
        /* 重新刷新 */
        loadingTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Acts only in the retry state, where loadingFail has hidden the progress bar, so
                // a tap during loading does not start a second request.
                if (loadingProgressBar.getVisibility() == View.GONE) {
                    loadingVisible();
                    getNetData();
                }
            }
        });
        mUserTaImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                createPhoneDialog();
            }
        });
        mChangeImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PrivilegeCarActivity.class);
                // Builds a new CarModel from the loaded detail model for the next screen.
                CarModel carmodel = new CarModel(mCarDetailModel);
                intent.putExtra("car_model", carmodel);
                mActivity.startActivity(intent);
            }
        });
        mSeeCarPlaceLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the map only when city and address are both present; otherwise a toast
                // reports that no address is available.
                if (mCarDetailModel != null && isHasAddressMap()) {
                    Intent dealerBaiduMapIntent = new Intent(mActivity,
                            DealerBaiduMapActivity.class);
                    dealerBaiduMapIntent.putExtra(
                            "address", mCarDetailModel.getVendorAddress());
                    dealerBaiduMapIntent.putExtra(
                            "city_name", mCarDetailModel.getCityName());
                    mActivity.startActivity(dealerBaiduMapIntent);
                } else {
                    mActivity.showMsgToast(mActivity.getString(R.string.seller_not_address_place));
                }
            }
        });

        mBelongsToDealersLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转
                if (mCarDetailCursor != null) {
                    // Needs a loaded row and a positive user id; the dealer title is taken from
                    // the label that setUiData filled.
                    int dearlerId = mCarDetailModel.getUserId();
                    if (dearlerId > 0) {
                        Intent dealerIntent = new Intent(mActivity, DealerInfoActivity.class);
                        dealerIntent.putExtra("action_type", DealerInfoActivity.ACTION_TYPE_CAR_DETAIL);
                        dealerIntent.putExtra("vendor_id", dearlerId);
                        dealerIntent.putExtra("dealer_titile", mBelongsToDealersTextView.getText().toString());
                        mActivity.startActivity(dealerIntent);
                    }
                }

            }
        });
        mSalePriceLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent newCarPriceIntent = new Intent(mActivity, NewCarPriceActivity.class);
                newCarPriceIntent.putExtra("car_name", mCarDetailModel.getBrandName());
                newCarPriceIntent.putExtra("car_serails_id", mBrandid);
                mActivity.startActivity(newCarPriceIntent);
            }
        });

    }

    /**
     * Shows the phone dialog for mPhone with two actions. The first dials directly with
     * ACTION_CALL, which needs the CALL_PHONE permission; the second opens an SMS draft through a
     * smsto URI.
     */
    private void createPhoneDialog(){
        /*拨打电话弹出框*/
        DialogUtil.createAlertDialogWithPhone(mContext,mPhone,new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhone));
                mActivity.startActivity(intent);
            }
        },new OnClickListener() {

            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("smsto:" + mPhone);
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                mActivity.startActivity(it);
            }
        });

    }

    /**
     * Looks up every view from the inflated layout. It must run before anything touches a view
     * field, and it ends by looking up the loading-state views.
     */
    private void initUi() {
        mCarColorTextView = (TextView) mCarDetailView.
                findViewById(R.id.car_detail_color);
        btnLinearLayout = (LinearLayout) mCarDetailView.
                findViewById(R.id.btn_layout);
        mSalePriceLayout = (LinearLayout) mCarDetailView.
                findViewById(R.id.car_detail_new_car_sale_price);
        mUserWorkLayout = (LinearLayout) mCarDetailView
                .findViewById(R.id.car_detail_user_word);
        mUserTaImageView = (ImageView) mCarDetailView
                .findViewById(R.id.car_detail_user_ta_btn);
        mValuationImageView = (ImageView) mCarDetailView
                .findViewById(R.id.car_detail_valuation_btn);
        mChangeImageView = (ImageView) mCarDetailView
                .findViewById(R.id.car_detail_change_btn);
        mCompareImageView = (ImageView) mCarDetailView
                .findViewById(R.id.car_detail_compare_btn);
        mRightButton = (Button) mCarDetailView
                .findViewById(R.id.action_bar_right_btn);
        mLeftImageButton = (Button) mCarDetailView
                .findViewById(R.id.action_bar_left_btn_01);
        mCarTitleTextView = (TextView) mCarDetailView
                .findViewById(R.id.car_detail_title);
        mUserLayout2 = (LinearLayout) mCarDetailView
                .findViewById(R.id.car_detail_user_layout2);
        mUserLayout = (LinearLayout) mCarDetailView
                .findViewById(R.id.car_detail_user_layout);
        mUserTextView = (TextView) mCarDetailView
                .findViewById(R.id.car_detail_user);
        mUserTextView2 = (TextView) mCarDetailView
                .findViewById(R.id.car_detail_user2);
        mDriveMileageTextView = (TextView) mCarDetailView
                .findViewById(R.id.car_detail_drive_mileage);
        mDriveMileageTextView1 = (TextView) mCarDetailView
                .findViewById(R.id.car_detail_drive_mileage1);
        mOnLicensePlateDateTextView = (TextView) mCarDetailView
                .findViewById(R.id.car_detail_on_license_plate_date_1);
        mCarStateTextView = (TextView) mCarDetailView
                .findViewById(R.id.car_detail_car_state);
        mMarketReferencePriceTextView = (TextView) mCarDetailView
                .findViewById(R.id.car_detail_new_car_price);
        mGearboxTextView = (TextView) mCarDetailView
                .findViewById(R.id.car_detail_gearbox);
        mDisplacementTextView = (TextView) mCarDetailView
                .findViewById(R.id.car_detail_displacement);
        mInsureDateTextView = (TextView) mCarDetailView
                .findViewById(R.id.car_detail_insure_date);
        mYearlyCheckDueTextView = (TextView) mCarDetailView
                .findViewById(R.id.car_detail_yearly_check_due);
        mSourceTextView = (TextView) mCarDetailView
                .findViewById(R.id.car_detail_source);
        mRepairTextView = (TextView) mCarDetailView
                .findViewById(R.id.car_detail_repair);
        mCarUseTextView = (TextView) mCarDetailView
                .findViewById(R.id.car_detail_car_use);
        mPublishDateTextView = (TextView) mCarDetailView
                .findViewById(R.id.car_detail_publish_date);
        mImperfectionTextView = (TextView) mCarDetailView
                .findViewById(R.id.car_detail_imperfection);
        mNewCarParameterLayout = (LinearLayout) mCarDetailView
                .findViewById(R.id.car_detail_new_car_parameter);
        mShareLayout = (LinearLayout) mCarDetailView
                .findViewById(R.id.car_detail_share_to_her);
        mBelongsToDealersTextView = (TextView) mCarDetailView
                .findViewById(R.id.car_detail_belongs_to_dealers);
        mSeeCarPlaceTextView = (TextView) mCarDetailView
                .findViewById(R.id.car_detail_see_car_place);
        mSeeCarPlaceLayout = (LinearLayout) mCarDetailView
                .findViewById(R.id.car_detail_see_car_place_layout);
        mLetSizeTextView = (TextView) mCarDetailView.
                findViewById(R.id.car_detail_let_size);
        mDescribeTextView = (TextView) mCarDetailView
                .findViewById(R.id.car_detail_describe);
        mCarPriceTextView = (TextView) mCarDetailView
                .findViewById(R.id.car_detail_sell_price);
        mImagePosTextView = (TextView) mCarDetailView
                .findViewById(R.id.gallery_pos);
        mCustomeGallery = (CustomeGallery) mCarDetailView
                .findViewById(R.id.car_detail_gallery);
        mBelongsToDealersLayout = (LinearLayout) mCarDetailView
                .findViewById(R.id.car_detail_belongs_to_dealers_layout);
        mNoPassTextView = (TextView) mCarDetailView
                .findViewById(R.id.car_detail_no_pass);
        mSellCarButton = (Button) mCarDetailView.findViewById(R.id.sell_car_btn);


        initLoading();
    }

    private void initLoading() {
        loadingLayout = (LinearLayout) mCarDetailView
                .findViewById(R.id.loading_layout);
        loadingProgressBar = (ProgressBar) mCarDetailView
                .findViewById(R.id.loading_pb);
        loadingTextView = (TextView) mCarDetailView
                .findViewById(R.id.loading_tv);
        // The scroll view holds the detail content and trades visibility with the loading layout.
        scrollView = (ScrollView) mCarDetailView
                .findViewById(R.id.scrollview);
    }

    /**
     * Loading state: content hidden and spinner shown. The text is restyled as a grey label on a
     * transparent background, undoing the button look that loadingFail sets.
     */
    private void loadingVisible() {
        loadingLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.VISIBLE);
        loadingTextView.setText(R.string.progress_loading);
        loadingTextView.setBackgroundColor(Color.TRANSPARENT);
        loadingTextView.setTextColor(mContext.getResources().getColor(R.color.grey));
    }

    /**
     * Content state: hides the loading layout and shows the scroll view.
     */
    private void loadingGone() {
        loadingLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Retry state: the loading layout stays up, the spinner is hidden and the text becomes a blue
     * refresh button, which the click listener uses to reload.
     */
    private void loadingFail() {
        loadingProgressBar.setVisibility(View.GONE);
        loadingTextView.setText(R.string.refresh_loading);
        loadingTextView.setBackgroundResource(R.drawable.blue_btn_bottom);
        loadingTextView.setTextColor(Color.WHITE);
    }

    /**
     * Returns the inflated root for the activity to display.
     */
    public View getView() {

        return mCarDetailView;
    }

    /**
     * The owner must call this when the screen is destroyed so the last detail cursor is closed.
     */
    public void onDestroy() {
        if (mCarDetailCursor != null) {
            mCarDetailCursor.close();
        }
    }

    /**
     * Consumes only the back key. It finishes the activity, setting RESULT_OK first when isAction
     * is true, and returns true; any other key returns false so the caller can handle it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isAction) {
                isAction = false;
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            } else {
                mActivity.finish();
            }
            flag = true;
        }
        return flag;
    }

    /**
     * The handler reacts only to what 1 and turns the zero-based position into a one-based label;
     * for example, arg1 2 and arg2 6 format detail_image_pos with 3 and 6.
     */
    private void initMHandle() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    if (mImagePosTextView != null) {
                        mImagePosTextView.setText(String.format(mContext
                                .getResources().getString(R.string.detail_image_pos), msg.arg1 + 1,msg.arg2));
                    }
                }
            }

        };
    }

}
