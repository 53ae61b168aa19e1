/*
 * Builds and drives a trade-in application form for a host BaseActivity in one of two modes read
 * from the launching intent: dealer, fed by a NewsModel extra, or manufacturer, fed by brand and
 * exchange extras. The constructor inflates the layout, binds widgets, creates the models,
 * prefills owner details from a content-provider row, then attaches listeners, and later steps
 * rely on the earlier ones. Row clicks start picker activities for result, and the host must
 * forward results to onActivityResult, which writes each choice into both the views and the
 * models. Submit validates the fields in a fixed order, copies the typed text into ChangeCarModel
 * and hands the models to ChangeCarDataControl, whose success answer shows a dialog that finishes
 * the activity.
 */
package com.lorvalix.hmarket.chanagecar.ui.model;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.chanagecar.control.ChangeCarDataControl;
import com.lorvalix.hmarket.chanagecar.model.ChangeCarManufacturerModel;
import com.lorvalix.hmarket.chanagecar.model.ChangeCarModel;
import com.lorvalix.hmarket.chanagecar.ui.ApplyActivity;
import com.lorvalix.hmarket.chanagecar.ui.VendorListActivity;
import com.lorvalix.hmarket.common.model.BrandSelectedModel;
import com.lorvalix.hmarket.common.model.CitySelectedModel;
import com.lorvalix.hmarket.common.ui.BrandSelectedActivity;
import com.lorvalix.hmarket.common.ui.CarTypeActivity;
import com.lorvalix.hmarket.common.ui.CitySelectedActvity;
import com.lorvalix.hmarket.common.ui.model.BrandSelectedUiModel;
import com.lorvalix.hmarket.db.table.ChangeCarItem;
import com.lorvalix.hmarket.model.ExchangeModel;
import com.lorvalix.hmarket.model.NewsModel;
import com.lorvalix.hmarket.model.VendorModel;
import com.lorvalix.hmarket.net.TaocheNetApiCallBack;
import com.lorvalix.hmarket.net.model.GetChangeCarResult;
import com.lorvalix.hmarket.util.Util;
import com.lorvalix.hmarket.widget.CustomDialog;

import java.util.Calendar;

public class ApplyUiModel {
    
    /**
     * Intent extra key that selects the form mode; its value is expected to be one of the two
     * constants below.
     */
    public static final String ACTION_TYPE = "action_type";
    public static final int ACTION_TYPE_DEALER = 0;
    public static final int ACTION_TYPE_MANUFACTURER = 1;
    private RelativeLayout mCarNameRelativeLayout;
    private Button mRightSubmitButton;
    private TextView mCarNameTextView;
    private TextView mMyCarNameTextView;
    private TextView mMyCarOnLicensePlateDateTextView;
    private TextView mCarOwnerAddressTextView;
    private TextView mDealerTextView;
    private EditText mCarMileageEditText;
    private EditText mUserNamEditText;
    private EditText mContactPhoneEditText;
    private Spinner mCarColorSpinner;
    private Spinner mUserSexSpinner;
    private RelativeLayout mMyCarNameRelativeLayout;
    private RelativeLayout mMyCarOnLicensePlateDateRelativeLayout;
    private RelativeLayout mCarOwnerAddressRelativeLayout;
    private RelativeLayout mDealerRelativeLayout;
    private RelativeLayout mCarColorRelativeLayout;
    
    private ChangeCarDataControl mCarDataControl;
    private Button mLeftImageButton;
    private Context mContext;
    private BaseActivity mActivity;
    private View mApplyView;
    /**
     * Only a starting value: the constructor overwrites it from the intent, and an absent extra
     * also falls back to dealer mode.
     */
    private int mAcitonType = ACTION_TYPE_DEALER; //默认为4s经销商询价
    /**
     * Dealer mode keeps the new-car choice in mNewsModel, manufacturer mode in
     * mChangeCarManufacturerModel; mChangeCarModel holds the owner's own car and contact details
     * in both modes.
     */
    private NewsModel mNewsModel; //4s
    private ChangeCarModel mChangeCarModel;
    private ChangeCarManufacturerModel mChangeCarManufacturerModel;//厂商
    
    public ApplyUiModel(Context context, BaseActivity activity){
        mContext = context;
        mActivity = activity;
        mApplyView = LayoutInflater.from(context).inflate(R.layout.change_car_apply, null);
        mCarDataControl = new ChangeCarDataControl(mContext, mActivity);
        // The mode must be known before initUi, which binds the dealer row only in manufacturer
        // mode, and before initData, which picks the model to build.
        mAcitonType = mActivity.getIntent().getIntExtra(ACTION_TYPE, ACTION_TYPE_DEALER);
        // Order matters: initUi binds the views that initData's prefill writes into, and
        // setListener needs both the views and the models to exist.
        initUi();
        initData();
        setListener();
    }
    
    private void initUi(){
        
        //上面布局
        mLeftImageButton = (Button) mApplyView.findViewById(R.id.action_bar_left_btn_01);
        mLeftImageButton.setVisibility(View.VISIBLE);
        mLeftImageButton.setText(R.string.change_car_newsinfo_apply);
        mRightSubmitButton = (Button) mApplyView.findViewById(R.id.action_bar_right_btn);
        mRightSubmitButton.setVisibility(View.VISIBLE);
        mRightSubmitButton.setText(R.string.submit);
        
        mCarNameRelativeLayout = (RelativeLayout) mApplyView.findViewById(R.id.change_car_name_layout);
        mCarColorRelativeLayout = (RelativeLayout) mApplyView.findViewById(R.id.change_car_color_layout);
        mMyCarNameRelativeLayout = (RelativeLayout) mApplyView.findViewById(R.id.change_car_my_car_name_layout);
        mMyCarOnLicensePlateDateRelativeLayout = (RelativeLayout) mApplyView.findViewById(R.id.change_car_on_license_plate_date_layout);
        mCarOwnerAddressRelativeLayout = (RelativeLayout) mApplyView.findViewById(R.id.change_car_owner_address_layout);
        
        // In dealer mode mDealerRelativeLayout and mDealerTextView stay null, so every later use
        // of them is guarded by a manufacturer-mode check.
        if(mAcitonType == ACTION_TYPE_MANUFACTURER){
            mCarColorRelativeLayout.setBackgroundResource(R.drawable.preference_item);
            mDealerRelativeLayout = (RelativeLayout) mApplyView.findViewById(R.id.change_car_dealer_layout);
            mDealerRelativeLayout.setVisibility(View.VISIBLE);
            mDealerTextView = (TextView) mApplyView.findViewById(R.id.change_car_dealer_value);
        }
        
        mCarNameTextView = (TextView) mApplyView.findViewById(R.id.change_car_name_value);
        mMyCarNameTextView = (TextView) mApplyView.findViewById(R.id.change_car_my_car_name_value);
        mCarColorSpinner = (Spinner) mApplyView.findViewById(R.id.change_car_color_value);
        mMyCarOnLicensePlateDateTextView = (TextView) mApplyView.findViewById(R.id.change_car_on_license_plate_date_value);
        mCarOwnerAddressTextView = (TextView) mApplyView.findViewById(R.id.change_car_owner_address_value);
        mUserSexSpinner = (Spinner) mApplyView.findViewById(R.id.change_car_user_sex_value);
        
        mCarMileageEditText = (EditText) mApplyView.findViewById(R.id.change_car_mileage_value);
        mUserNamEditText = (EditText) mApplyView.findViewById(R.id.change_car_user_name_value);
        mContactPhoneEditText = (EditText) mApplyView.findViewById(R.id.change_car_contact_phone_value);
        
        // The last argument is a routing flag for SpinnerXMLSelectedListener: 0 sends colour picks
        // to the mode's new-car model, 3 sends sex picks to mChangeCarModel.
        setSpinner(mCarColorSpinner, R.array.car_color, R.string.select_car_color, 0);
        setSpinner(mUserSexSpinner, R.array.car_user_sex, R.string.select_car_sex, 3);
        
    }
    
    /*
     * 从数据库初始化我的资料信息
     */
    private void initMyInformationFromDB() {
        // Only the first row matching the "table_type=2" selection is read; with no rows nothing
        // is prefilled and the form starts empty.
        Cursor oCursor = mActivity.getContentResolver().query(ChangeCarItem.getContentUri(), null,
                "table_type=2", null, null);
        if (oCursor.moveToFirst()) {
            // 我爱车的车名
            String carName = oCursor.getString(oCursor.getColumnIndex("car_name"));
            int carTypeId = oCursor.getInt(oCursor.getColumnIndex("recar_id"));
            // Name and id are applied together and only when both are usable, so the model never
            // gets a name without a positive type id.
            if (carTypeId > 0 && !Util.isNull(carName)) {
                mMyCarNameTextView.setText(carName);
                mChangeCarModel.setCarName(carName);
                mChangeCarModel.setCarTypeId(carTypeId);
            }
            // 当前里程数
            String driveMil = oCursor.getString(oCursor.getColumnIndex("miles"));
            if (!Util.isNull(driveMil)) {
                mCarMileageEditText.setText(driveMil);
                mChangeCarModel.setDriveMil(driveMil);
            }
            // 当前车主姓名
            String userName = oCursor.getString(oCursor.getColumnIndex("car_user_name"));
            if (!Util.isNull(userName)) {
                mUserNamEditText.setText(userName);
                mChangeCarModel.setUserName(userName);
            }
            // 联系电话
            String contactPhone = oCursor.getString(oCursor.getColumnIndex("car_user_phone"));
            if (!Util.isNull(contactPhone)) {
                mContactPhoneEditText.setText(contactPhone);
                mChangeCarModel.setContactPhone(contactPhone);
            }
            // 性别
            String sex = oCursor.getString(oCursor.getColumnIndex("car_user_sex"));
            if (!Util.isNull(sex)) {
                // The stored sex string is mapped back to its position in the car_user_sex array;
                // the spinner's listener then also writes the value for that position into the
                // model.
                mUserSexSpinner.setSelection(Util.getIdSelection(mContext, sex, R.array.car_user_sex), true);
                mChangeCarModel.setUserSex(sex);
            }
            // 选择的地址
            int addrCityId = oCursor.getInt(oCursor.getColumnIndex("city_id"));
            String addrCityName = oCursor.getString(oCursor.getColumnIndex("city_name"));
            // The city is accepted only with a positive id and a non-empty name, matching the
            // check used when a city comes back from the picker.
            if (addrCityId > 0 && !Util.isNull(addrCityName)) {
                mCarOwnerAddressTextView.setText(addrCityName);
                mChangeCarModel.setPlaceOfAbodeCityName(addrCityName);
                mChangeCarModel.setPlaceOfAbodeCityId(addrCityId);
            }
            // 我的车汽车详情中的价格
            String car_price = oCursor.getString(oCursor.getColumnIndex("car_price"));
            // The price goes into the model only; no view shows it.
            if (!Util.isNull(car_price)) {
                mChangeCarModel.setCarPrice(car_price);
            }
            // 上牌年月
            String buyYear = oCursor.getString(oCursor.getColumnIndex("recar_buy_year"));
            String buyMonth = oCursor.getString(oCursor.getColumnIndex("recar_buy_month"));
            // Year and month must both be present; they are shown joined by a hyphen, the same
            // shape onDateSet produces.
            if (!Util.isNull(buyYear) && !Util.isNull(buyMonth)) {
                mMyCarOnLicensePlateDateTextView.setText(buyYear + "-" + buyMonth);
                mChangeCarModel.setOnTheCarYear(buyYear);
                mChangeCarModel.setOnTheCarMonth(buyMonth);
            }
        }
        // Closed whether or not a row was found.
        oCursor.close();
    }
    
    private void initData(){
        // Each branch leaves mChangeCarModel non-null, which initMyInformationFromDB below depends
        // on.
        switch (mAcitonType) {
        case ACTION_TYPE_DEALER:
            initDealerData();
            break;
        case ACTION_TYPE_MANUFACTURER:
            initManufacturer();
            break;
        default:
            // The model is still created here because finish() only requests closing; construction
            // goes on and the prefill runs next.
            mChangeCarModel = new ChangeCarModel();
            mActivity.finish();
            break;
        }
       // Runs in every mode, after the mode-specific setup has created mChangeCarModel.
       initMyInformationFromDB();
    }
    
    private void initManufacturer(){
        BrandSelectedModel mBrandSelectedModel = (BrandSelectedModel) mActivity.getIntent().getSerializableExtra("brand_selected_model");
        ExchangeModel exchangeModel = (ExchangeModel) mActivity.getIntent().getSerializableExtra("exchange_model");
        // If either extra is missing the activity is asked to finish, but
        // mChangeCarManufacturerModel stays null while construction continues.
        if(mBrandSelectedModel == null || exchangeModel == null){
            mActivity.finish();
        }else{
            // Copies the chosen series name, id and picture URL plus the exchange data so the
            // car-name picker and submit can use them.
            mChangeCarManufacturerModel = new ChangeCarManufacturerModel();
            mChangeCarManufacturerModel.setmExchangeModel(exchangeModel);
            mChangeCarManufacturerModel.setCarSerialsName(mBrandSelectedModel.getSerialsNmae());
            mChangeCarManufacturerModel.setCarSerialId(mBrandSelectedModel.getSerialsId());
            mChangeCarManufacturerModel.setSerialsPicUrl(mBrandSelectedModel.getSerialsPicUrl());
            mBrandSelectedModel.getSerialsPicUrl();
        }
        // Created on every path, so the owner-details prefill and the listeners always have a
        // model to write into.
        mChangeCarModel = new ChangeCarModel();
    }
    
    private void initDealerData(){
        mNewsModel = (NewsModel) mActivity.getIntent().getSerializableExtra("news_info");
        // A missing extra requests finishing but leaves mNewsModel null; the owner model is still
        // created below.
        if(mNewsModel == null){
            mActivity.finish();
        }
        mChangeCarModel = new ChangeCarModel();
    }
    
    private void setListener(){
        
        // Opens the car-type picker limited to on-sale types within the series of the current
        // mode's model; the result comes back under CAR_TYPE_FOR_CHANGE_CAR_REQUET_CODE.
        mCarNameRelativeLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CarTypeActivity.class);
                intent.putExtra("is_state", BrandSelectedUiModel.SERIALS_OR_TYPE_IS_STATE_ONSELL);
                switch (mAcitonType) {
                case ACTION_TYPE_DEALER:
                    intent.putExtra("car_serials_id", mNewsModel.getCarSerialsId());
                    break;
                case ACTION_TYPE_MANUFACTURER:
                    intent.putExtra("car_serials_id", mChangeCarManufacturerModel.getCarSerialId());
                    break;
                default:
                    mActivity.finish();
                    break;
                }
                // Reached after the default branch as well, so the picker is started even when
                // finish() was requested.
                mActivity.startActivityForResult(intent, ApplyActivity.CAR_TYPE_FOR_CHANGE_CAR_REQUET_CODE);
            }
        });
        
        // The brand picker result comes back under CAR_TYPE_FOR_MY_CAR_REQUET_CODE and fills in
        // the owner's current car.
        mMyCarNameRelativeLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BrandSelectedActivity.class);
                intent.putExtra("request_id", BrandSelectedUiModel.CAR_TYPE_ID_FLAG);
                mActivity.startActivityForResult(intent, ApplyActivity.CAR_TYPE_FOR_MY_CAR_REQUET_CODE);
            }
        });
        
        mMyCarOnLicensePlateDateRelativeLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The dialog opens on today's year, month and day.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String month;
                        // The picker's month is zero-based, so one is added and single digits are
                        // zero-padded: monthOfYear 8 gives "09" and 11 gives "12". The day is
                        // discarded.
                        if (monthOfYear + 1 > 9) {
                            month = "" + (monthOfYear + 1);
                        } else {
                            month = "0" + (monthOfYear + 1);
                        }
                        String mGregorianCalender = year + "-" + month;
                        mChangeCarModel.setOnTheCarYear(String.valueOf(year));
                        mChangeCarModel.setOnTheCarMonth(String.valueOf(month));
                        mMyCarOnLicensePlateDateTextView.setText(mGregorianCalender);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE)).show();
            }
        });
        
        // The chosen city comes back under CAR_TYPE_CAROWNERADDRESS_REQUET_CODE.
        mCarOwnerAddressRelativeLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // 进入城市选择活动
                Intent intent = new Intent(mContext, CitySelectedActvity.class);
                mActivity.startActivityForResult(intent, ApplyActivity.CAR_TYPE_CAROWNERADDRESS_REQUET_CODE);
            }
        });
        
        // Registered only in manufacturer mode, because the dealer row is null in dealer mode.
        if(mAcitonType == ACTION_TYPE_MANUFACTURER){
            mDealerRelativeLayout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // A new car type must be picked first, since the vendor list is requested for
                    // the type id that the car-type result stores in mChangeCarManufacturerModel.
                    if(Util.isNull(mCarNameTextView.getText())){
                        mActivity.showMsgToast(mActivity.getString(R.string.change_car_warn_must_car_name));
                    }else{
                        Intent intent = new Intent(mActivity, VendorListActivity.class);
                        intent.putExtra("car_type_id", mChangeCarManufacturerModel.getNewCarTypeId());
                        mActivity.startActivityForResult(intent, ApplyActivity.CAR_TYPE_DEALER_REQUET_CODE);
                    }
                }
            });
        }
        
        // Typed fields are not tracked as they change, so mileage, name and phone are copied into
        // the model only after validation passes; this replaces any values prefilled from the
        // database.
        mRightSubmitButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(ismatchCondition()){
                    mChangeCarModel.setDriveMil(mCarMileageEditText.getText().toString());
                    mChangeCarModel.setUserName(mUserNamEditText.getText().toString());
                    mChangeCarModel.setContactPhone(mContactPhoneEditText.getText().toString());
                    switch (mAcitonType) {
                    case ACTION_TYPE_DEALER:
                        commitForDealer();
                        break;
                    case ACTION_TYPE_MANUFACTURER:
                        commitForManufacturer();
                        break;
                    default:
                        mActivity.finish();
                        break;
                    }
                }
            }
        });
        
        // Closes the form without submitting.
        mLeftImageButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }
    
    /**
     * Shows a progress dialog, then submits both models; a success status opens the success
     * dialog, any other status toasts the server message, and a null result gives no message at
     * all.
     */
    private void commitForManufacturer(){
        mActivity.showProgressDialog(R.string.progress_commit);
        mCarDataControl.commitAndSaveForrManufacturer(mChangeCarManufacturerModel, mChangeCarModel, new TaocheNetApiCallBack<GetChangeCarResult>() {
            
            @Override
            public void onSuccess(GetChangeCarResult data) {
                if(data != null){
                    if (GetChangeCarResult.STATUS_SUCCESS.equals(data.getStatus())) { // 提交询价信息成功
                        showSuccessdialog();
                    } else {
                        mActivity.showMsgToast(data.getMsg());
                    }
                }
                // Dismissed on every onSuccess path, including a null result.
                mActivity.dismissProgressDialog();
            }
            
            @Override
            public void onFail(GetChangeCarResult data) {
                mActivity.dismissProgressDialog();
                mActivity.showMsgToast(mActivity.getString(R.string.net_connect_error));
            }
        });
    }
    
    /**
     * Same flow as the manufacturer submit, but using mNewsModel, and a null result shows the
     * network error toast.
     */
    private void commitForDealer(){
        mActivity.showProgressDialog(R.string.progress_commit);
        mCarDataControl.commitAndSaveForDealer(mNewsModel, mChangeCarModel, new TaocheNetApiCallBack<GetChangeCarResult>() {
            
            @Override
            public void onSuccess(GetChangeCarResult data) {
                if(data != null){
                    if (GetChangeCarResult.STATUS_SUCCESS.equals(data.getStatus())) { // 提交询价信息成功
                        showSuccessdialog();
                    } else {
                        mActivity.showMsgToast(data.getMsg());
                    }
                }else{
                    mActivity.showMsgToast(mActivity.getString(R.string.net_connect_error));
                }
                mActivity.dismissProgressDialog();
            }
            
            @Override
            public void onFail(GetChangeCarResult data) {
                mActivity.showMsgToast(mActivity.getString(R.string.net_connect_error));
                mActivity.dismissProgressDialog();
            }
        });
    }
    
    /**
     * The positive button dismisses the dialog and finishes the activity, ending the form after a
     * successful submit.
     */
    private void showSuccessdialog(){
        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
        builder.setTitle(R.string.commit_success);
        builder.setMessage(R.string.change_car_submit_success_msge);
        builder.setPositiveButton(R.string.change_car_i_know, new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mActivity.finish();
            }
        });
        // The callback can arrive after the activity started finishing, so the dialog is shown
        // only while it is still active.
        if(mActivity != null && !mActivity.isFinishing()){
            builder.create().show();
        }
    }
    
    /**
     * Checks run in a fixed order, and only the first failing field is reported with a toast
     * before returning false; true is returned only when every check passes. Because the numeric
     * mileage check comes last, a non-numeric mileage is reported only after the name and phone
     * checks pass.
     */
    private boolean ismatchCondition(){
        if(Util.isNull(mCarNameTextView.getText())){
            mActivity.showMsgToast(mActivity.getString(R.string.change_car_warn_must_car_name));
        }else if(mAcitonType == ACTION_TYPE_MANUFACTURER && Util.isNull(mDealerTextView.getText())){
            mActivity.showMsgToast(mActivity.getString(R.string.change_car_warn_must_vendor));
        }else if(Util.isNull(mMyCarNameTextView.getText())){
            mActivity.showMsgToast(mActivity.getString(R.string.change_car_warn_must_your_car_name));
        }else if(Util.isNull(mMyCarOnLicensePlateDateTextView.getText())){
            mActivity.showMsgToast(mActivity.getString(R.string.change_car_warn_must_your_car_registe_time));
        }else if(Util.isNull(mCarOwnerAddressTextView.getText())){
            mActivity.showMsgToast(mActivity.getString(R.string.change_car_warn_must_your_place));
        }else if(Util.isNull(mCarMileageEditText.getText())){
            mActivity.showMsgToast(mActivity.getString(R.string.change_car_warn_must_your_mile));
        }else if(Util.isNull(mUserNamEditText.getText())){
            mActivity.showMsgToast(mActivity.getString(R.string.change_car_warn_must_your_name));
        }else if(!Util.isAllHanziOrEnglish(mUserNamEditText.getText())){
            mActivity.showMsgToast(mActivity.getString(R.string.change_car_warn_must_your_name_hanzi_yingwen));
        }else if(Util.isNull(mContactPhoneEditText.getText())){
            mActivity.showMsgToast(mActivity.getString(R.string.change_car_warn_must_your_contact_phone));
        }else if(!Util.isPhone(mContactPhoneEditText.getText())){
            mActivity.showMsgToast(mActivity.getString(R.string.change_car_warn_must_your_contact_phone_error));
        }else if(!TextUtils.isDigitsOnly(mCarMileageEditText.getText())){
            mActivity.showMsgToast(mActivity.getString(R.string.change_car_warn_must_your_mile_number));
        }else{
            return true;
        }
        return false;
    }
    
    /**
     * The host activity is expected to place this inflated view on screen; no other code shown
     * here attaches it.
     */
    public View getView(){
        return mApplyView;
    }

    /**
     * Results other than RESULT_OK, such as a cancelled picker, leave the form unchanged; for OK
     * results data is used without a null check.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case ApplyActivity.CAR_TYPE_FOR_CHANGE_CAR_REQUET_CODE:
                    // Yields -1 if the picker returned no type id.
                    int carTypeId = data.getIntExtra("car_type_id", -1);// 车款ID
                    String carTypeName = data.getStringExtra("car_type_name"); // 车款名称
                    switch (mAcitonType) {
                    case ACTION_TYPE_DEALER:
                        mNewsModel.setNewCarTypeId(carTypeId);
                        // The displayed name is the series name, a space, and the picked type
                        // name.
                        mNewsModel.setNewCarName(mNewsModel.getCarSerailsName() + " " + carTypeName);
                        mCarNameTextView.setText(mNewsModel.getNewCarName());
                        break;
                    case ACTION_TYPE_MANUFACTURER:
                        mChangeCarManufacturerModel.setNewCarTypeId(carTypeId);
                        mChangeCarManufacturerModel.setNewCarTypeName(carTypeName);
                        mChangeCarManufacturerModel.setNewCarName(mChangeCarManufacturerModel.getCarSerialsName() + " " + carTypeName);
                        mCarNameTextView.setText(mChangeCarManufacturerModel.getNewCarName());
                        break;
                    default:
                        mActivity.finish();
                        break;
                    }
                    break;
                case ApplyActivity.CAR_TYPE_FOR_MY_CAR_REQUET_CODE:
                    BrandSelectedModel mBrandSelectedModel = (BrandSelectedModel) data.getSerializableExtra("brand_selected_model");
                    if (mBrandSelectedModel != null) {
                        // The owner's car takes the picked type's reference price, id and a
                        // "series type" name, which replace any values prefilled from the
                        // database.
                        mChangeCarModel.setCarPrice(mBrandSelectedModel.getCarReferPrice());
                        mChangeCarModel.setCarTypeId(mBrandSelectedModel.getCarTypeId());
                        mChangeCarModel.setCarName(mBrandSelectedModel.getSerialsNmae() + " " + mBrandSelectedModel.getCarTypeName());
                        mMyCarNameTextView.setText(mChangeCarModel.getCarName());
                    }
                    break;
                case ApplyActivity.CAR_TYPE_CAROWNERADDRESS_REQUET_CODE:
                    CitySelectedModel citySelectedModel = (CitySelectedModel)data.getSerializableExtra("CitySelectedModel");
                    // Rejected unless the city has a name and a positive id, so an incomplete pick
                    // leaves the earlier city in place.
                    if(citySelectedModel != null && !Util.isNull(citySelectedModel.getCityName()) && citySelectedModel.getCityId() > 0){
                        mChangeCarModel.setPlaceOfAbodeCityId(citySelectedModel.getCityId());
                        mChangeCarModel.setPlaceOfAbodeCityName(citySelectedModel.getCityName());
                        mCarOwnerAddressTextView.setText(citySelectedModel.getCityName());
                    }
                    break;
                case ApplyActivity.CAR_TYPE_DEALER_REQUET_CODE:
                    // Reachable only through the dealer row, which exists only in manufacturer
                    // mode, so mChangeCarManufacturerModel is the model updated.
                    VendorModel vendorModel = (VendorModel)data.getSerializableExtra("vendor");
                    if(vendorModel != null){
                        mDealerTextView.setText(vendorModel.getVendorShortName());
                        mChangeCarManufacturerModel.setVendorId(vendorModel.getVendorId());
                        mChangeCarManufacturerModel.setVendorName(vendorModel.getVendorShortName());
                    }
                    break;

                default:
                    break;
            }
        }
    }
    
    /**
     * Fills the spinner from a string-array resource with a custom item layout, sets its prompt
     * from a string resource, and attaches a listener that routes picks according to flg.
     */
    private void setSpinner(Spinner spinner, int arrays, int prompt, int flg){
        // Configure the spinner and listener
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mContext,
                arrays, R.layout.sell_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setPrompt(mContext.getResources().getString(prompt));
        spinner.setOnItemSelectedListener(new SpinnerXMLSelectedListener(flg));
    }
    
    /**
     * Turns a spinner position into its array value with Util.getValueSelection and stores it in
     * the model that flg selects.
     */
    class SpinnerXMLSelectedListener implements AdapterView.OnItemSelectedListener {
        private int mflg = 0;

        public SpinnerXMLSelectedListener(int flg) {
            mflg = flg;
        }

        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // Flag 0 writes the colour into the new-car model of the current mode, flag 3 writes
            // sex into mChangeCarModel, flag 4 writes colour into mChangeCarModel, and any other
            // flag does nothing. Android usually reports the initial selection too, so the models
            // can receive the first array entry before the user touches the spinner.
            if (mflg == 0) {
                // car_color
                switch (mAcitonType) {
                case ACTION_TYPE_DEALER:
                    mNewsModel.setNewCarColor(Util.getValueSelection(mContext, position, R.array.car_color));
                    break;
                case ACTION_TYPE_MANUFACTURER:
                    mChangeCarManufacturerModel.setNewCarColor(Util.getValueSelection(mContext, position, R.array.car_color));
                    break;
                default:
                    mActivity.finish();
                    break;
                }
            } else if (mflg == 3) {
                // change_car_user_sex_value
                mChangeCarModel.setUserSex(Util.getValueSelection(mContext, position, R.array.car_user_sex));
            } else if (mflg == 4) {
                mChangeCarModel.setCarColor(Util.getValueSelection(mContext, position, R.array.car_color));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }
}
