/*
 * Inflates a form view, fills it from the user's own car details saved in one local content
 * provider row, lets the user edit them, and submits them together with the car passed in the
 * launching intent. The constructor runs initUi, initData and setListener in that order, because
 * loading data and attaching listeners both need the views bound first. Every edit, whether it
 * comes from the stored row, the spinners, the date pickers or the picker activities, is collected
 * into one shared ChangeCarModel. The submit button validates the visible views and hands that
 * model to CarDetailControl. The host activity shows getView() and must forward its
 * onActivityResult calls here, or picks made in the brand and city screens are lost.
 */
package com.lorvalix.hmarket.common.ui.model;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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
import com.lorvalix.hmarket.chanagecar.model.ChangeCarModel;
import com.lorvalix.hmarket.common.control.CarDetailControl;
import com.lorvalix.hmarket.common.model.BrandSelectedModel;
import com.lorvalix.hmarket.common.model.CitySelectedModel;
import com.lorvalix.hmarket.common.ui.BrandSelectedActivity;
import com.lorvalix.hmarket.common.ui.CitySelectedActvity;
import com.lorvalix.hmarket.common.ui.PrivilegeCarActivity;
import com.lorvalix.hmarket.db.table.ChangeCarItem;
import com.lorvalix.hmarket.listener.OnGetDataListener;
import com.lorvalix.hmarket.model.CarModel;
import com.lorvalix.hmarket.util.Util;
import com.lorvalix.hmarket.widget.CustomDialog;

import java.util.Calendar;

/**
 * Acts as a helper owned by one BaseActivity rather than a screen of its own. It finishes that
 * activity on back, when the car extra is missing, and after a successful submit.
 */
public class PrivilegeCarApplyUiModel {

    /**
     * Intent extra key under which the launching intent must carry a serializable CarModel; when
     * it is absent, initData finishes the activity.
     */
    public static final String CAR_MODEL = "car_model";
    public static final String ACTION_TYPE = "action_type";

    public static final int  ACTION_TYPE_DEALER = 0;
    public static final int  ACTION_TYPE_MANUFACTURER = 1;

    private Context mContext;
    /**
     * Root of the inflated form and the view the host must display; every view field below is
     * looked up inside it.
     */
    private View mApplyView;

    private Button mRightSubmitButton;
    private Button mLeftImageButton;

    private TextView mYearDueTimeTextView;
    private RelativeLayout mPrivilegeCarYearDueTimeRelativeLayout;
    private TextView mCarNameTextView;
    private TextView mMyCarNameTextView;
    private RelativeLayout mMyCarNameRelativeLayout;

    private RelativeLayout mMyCarOnLicensePlateDateRelativeLayout;
    private TextView mMyCarOnLicensePlateDateTextView;

    private RelativeLayout mRegisAddressRelativeLayout;
    private TextView mRegisAddressTextView;

    private EditText mCarMileageEditText;
    private TextView mInsureDueTimeTextView;
    private RelativeLayout mPrivilegeCarInsureDueTimeRelativeLayout;

    private RelativeLayout mMyCarColorRelativeLayout;
    /**
     * Despite the TextView-style names, the color, sex, use and maintenance fields are Spinners,
     * each filled by setSpinner.
     */
    private Spinner mMyCarColorTextView;
    private EditText mUserNamEditText;
    private RelativeLayout mUserSexRelativeLayout;
    private Spinner mUserSexTextView;
    private EditText mContactPhoneEditText;
    private Spinner mCarUseTextView;
    private RelativeLayout mPrivilegeCarUseRelativeLayout;
    private Spinner mCarScheduledMaintenanceTextView;
    private RelativeLayout mPrivilegeCarScheduledMaintenanceRelativeLayout;

    private BaseActivity mActivity;

    /**
     * Performs the submit through commitPrivilegeCar and reports the outcome back through an
     * OnGetDataListener.
     */
    private CarDetailControl mCarDetailControl;
    /**
     * Car read from the intent; its brand and car name fill the read-only header, and it is passed
     * along on submit.
     */
    private CarModel mCarModel;
    /**
     * Accumulates every form value. It is created in initData only when a car was supplied, and
     * the listeners and callbacks below all write into it.
     */
    private ChangeCarModel mChangeCarModel;

    /**
     * Order matters: initUi binds the views that initData fills from the database, and setListener
     * attaches handlers that write into the model initData creates.
     */
    public  PrivilegeCarApplyUiModel(Context context, BaseActivity activity){
        mContext = context;
        mActivity = activity;
        mApplyView = LayoutInflater.from(context).inflate(R.layout.privilege_car_apply, null);
        mCarDetailControl = new CarDetailControl(context, activity);
        initUi();
        initData();
        setListener();
    }

    /**
     * Binds the action bar buttons and every form view, then gives each spinner its string array
     * and a listener flag: 0 is color, 1 is use, 2 is maintenance and 3 is sex.
     * SpinnerXMLSelectedListener switches on that flag.
     */
    private void initUi(){
        mRightSubmitButton = (Button) mApplyView.findViewById(R.id.action_bar_right_btn);
        mRightSubmitButton.setVisibility(View.VISIBLE);
        mRightSubmitButton.setText(R.string.submit);

        mLeftImageButton = (Button) mApplyView.findViewById(R.id.action_bar_left_btn_01);
        mLeftImageButton.setText(R.string.car_detail_privilege);

        mMyCarNameRelativeLayout = (RelativeLayout) mApplyView.findViewById(R.id.privilege_car_my_car_name_layout);
        mMyCarColorRelativeLayout = (RelativeLayout) mApplyView.findViewById(R.id.privilege_car_my_car_color_layout);
        mMyCarOnLicensePlateDateRelativeLayout = (RelativeLayout) mApplyView.findViewById(R.id.privilege_car_on_license_plate_date_layout);
        mRegisAddressRelativeLayout= (RelativeLayout) mApplyView.findViewById(R.id.privilege_car_regis_address_layout);
        mUserSexRelativeLayout= (RelativeLayout) mApplyView.findViewById(R.id.privilege_car_user_sex_layout);
        mPrivilegeCarInsureDueTimeRelativeLayout = (RelativeLayout) mApplyView.findViewById(R.id.privilege_car_insure_due_time_layout);
        mPrivilegeCarYearDueTimeRelativeLayout =(RelativeLayout) mApplyView.findViewById(R.id.privilege_car_year_due_time_layout);
        mPrivilegeCarUseRelativeLayout = (RelativeLayout) mApplyView.findViewById(R.id.privilege_car_use_layout);
        mPrivilegeCarScheduledMaintenanceRelativeLayout = (RelativeLayout) mApplyView.findViewById(R.id.privilege_car_scheduled_maintenance_layout);

        mCarNameTextView = (TextView) mApplyView.findViewById(R.id.privilege_car_name_value);
        mMyCarNameTextView = (TextView) mApplyView.findViewById(R.id.privilege_car_my_car_name_value);
        mMyCarColorTextView = (Spinner)mApplyView.findViewById(R.id.privilege_car_my_car_color_value);
        mMyCarOnLicensePlateDateTextView = (TextView) mApplyView.findViewById(R.id.privilege_car_on_license_plate_date_value);
        mInsureDueTimeTextView = (TextView) mApplyView.findViewById(R.id.privilege_car_insure_due_time_value);
        mYearDueTimeTextView = (TextView) mApplyView.findViewById(R.id.privilege_car_year_due_time_value);
        mCarUseTextView = (Spinner) mApplyView.findViewById(R.id.privilege_car_use_value);
        mCarScheduledMaintenanceTextView = (Spinner) mApplyView.findViewById(R.id.privilege_car_scheduled_maintenance_value);
        mRegisAddressTextView = (TextView) mApplyView.findViewById(R.id.privilege_car_regis_address_value);

        mUserSexTextView = (Spinner)mApplyView.findViewById(R.id.privilege_car_user_sex_value);
        mCarMileageEditText = (EditText) mApplyView.findViewById(R.id.privilege_car_mileage_value);
        mUserNamEditText = (EditText) mApplyView.findViewById(R.id.privilege_car_user_name_value);
        mContactPhoneEditText = (EditText) mApplyView.findViewById(R.id.privilege_car_contact_phone_value);

        setSpinner(mMyCarColorTextView, R.array.car_color, R.string.select_car_color, 0);
        setSpinner(mCarUseTextView, R.array.car_use, R.string.select_car_use, 1);
        setSpinner(mCarScheduledMaintenanceTextView, R.array.car_4s, R.string.select_car_4s, 2);
        setSpinner(mUserSexTextView, R.array.car_user_sex, R.string.select_car_sex, 3);
    }

    /**
     * Only the first row with table_type=1 is read, and each field is copied into both the view
     * and mChangeCarModel. A field is restored only when it passes its own check, so partial rows
     * leave the other fields blank. The cursor is closed at the end.
     */
    private void initMyInformationFromDB() {
        // Queries ChangeCarItem's content URI for rows with table_type=1 and no projection, so
        // every column is available to the getColumnIndex calls below.
        Cursor cursor = mActivity.getContentResolver().query(ChangeCarItem.getContentUri(), null,
                "table_type=1", null, null);
        if (cursor != null && cursor.moveToFirst()) {

            String carName = cursor.getString(cursor.getColumnIndex("car_name"));
            int carTypeId = cursor.getInt(cursor.getColumnIndex("recar_id"));
            // Name and type id are restored together; a zero or negative id or an empty name
            // leaves the car name blank, which blocks submission until the user picks a car.
            if (carTypeId > 0 && !Util.isNull(carName)) {
                mMyCarNameTextView.setText(carName);
                mChangeCarModel.setCarName(carName);
                mChangeCarModel.setCarTypeId(carTypeId);
            }

            String carOnLicensePlateDateYear = cursor.getString(cursor.getColumnIndex("recar_buy_year"));
            String carOnLicensePlateDateMonth = cursor.getString(cursor.getColumnIndex("recar_buy_month"));
            if (!Util.isNull(carOnLicensePlateDateYear) && !Util.isNull(carOnLicensePlateDateMonth)) {
                // Shown as year-month from the two stored strings, for example year Y and month 05
                // shows Y-05; no day is stored.
                mMyCarOnLicensePlateDateTextView.setText(carOnLicensePlateDateYear + "-" + carOnLicensePlateDateMonth);
                mChangeCarModel.setOnTheCarYear(carOnLicensePlateDateYear);
                mChangeCarModel.setOnTheCarMonth(carOnLicensePlateDateMonth);
            }

            int carRegPlaceCityId = cursor.getInt(cursor.getColumnIndex("recity_id"));
            String carRegPlaceCityName = cursor.getString(cursor.getColumnIndex("recity_name"));
            // Id and name must both be valid, the same check onActivityResult applies to a city
            // picked at runtime.
            if (carRegPlaceCityId > 0 && !Util.isNull(carRegPlaceCityName)) {
                mRegisAddressTextView.setText(carRegPlaceCityName);
                mChangeCarModel.setCarRegPlaceCityId(carRegPlaceCityId);
                mChangeCarModel.setCarRegPlaceCityName(carRegPlaceCityName);
            }

            String driveMil = cursor.getString(cursor.getColumnIndex("miles"));
            if (!Util.isNull(driveMil)) {
                mCarMileageEditText.setText(driveMil);
                mChangeCarModel.setDriveMil(driveMil);
            }

            String carColor = cursor.getString(cursor.getColumnIndex("recar_color"));
            if (!Util.isNull(carColor)) {
                // Color is stored as its string, and Util.getIdSelection maps it back to a
                // position in car_color. Changing the selection also triggers the flag-0 listener,
                // which writes the same color into the model again.
                mMyCarColorTextView.setSelection(Util.getIdSelection(mContext, carColor, R.array.car_color), true);
                mChangeCarModel.setCarColor(carColor);
            }

            String carInsureDue = cursor.getString(cursor.getColumnIndex("car_insuredue_time"));
            if (!Util.isNull(carInsureDue)) {
                mInsureDueTimeTextView.setText(carInsureDue);
                mChangeCarModel.setCarInsureDue(carInsureDue);
            }

            String carYearDueTime = cursor.getString(cursor.getColumnIndex("car_year_due_time"));
            if(!Util.isNull(carYearDueTime)) {
                mYearDueTimeTextView.setText(carYearDueTime);
                mChangeCarModel.setCarYearDueTime(carYearDueTime);
            }

            // Unlike color and sex, use is stored as an integer index into car_use. For example, 1
            // picks the second string, which getIdSelection turns back into a spinner position.
            // The stored value must be a valid index, or the array lookup throws.
            int carUse = cursor.getInt(cursor.getColumnIndex("car_use"));
            if (carUse >= 0) {
                String[] carUseStr = mContext.getResources().getStringArray(R.array.car_use);
                mCarUseTextView.setSelection(Util.getIdSelection(mContext, carUseStr[carUse], R.array.car_use), true);
                mChangeCarModel.setCarUse(carUse);
            }

            // The stored integer indexes car_maintenance, and that string is then located within
            // car_4s, the array the spinner was filled with. The position found is only right if
            // the string appears in car_4s.
            int carScheduledMaintenance = cursor.getInt(cursor.getColumnIndex("car_scheduled_maintenance"));
            if (carScheduledMaintenance >= 0) {
                String[] carMaintenance = mContext.getResources().getStringArray(R.array.car_maintenance);
                mCarScheduledMaintenanceTextView.setSelection(Util.getIdSelection(mContext, carMaintenance[carScheduledMaintenance], R.array.car_4s), true);
                mChangeCarModel.setCarScheduledMaintenance(carScheduledMaintenance);
            }

            String carUserNam = cursor.getString(cursor.getColumnIndex("car_user_name"));
            if (!Util.isNull(carUserNam)) {
                mUserNamEditText.setText(carUserNam);
                mChangeCarModel.setUserName(carUserNam);
            }

            String carContactPhone = cursor.getString(cursor.getColumnIndex("car_user_phone"));
            if (!Util.isNull(carContactPhone)) {
                mContactPhoneEditText.setText(carContactPhone);
                mChangeCarModel.setContactPhone(carContactPhone);
            }

            String carUserSex = cursor.getString(cursor.getColumnIndex("car_user_sex"));
            if (!Util.isNull(carUserSex)) {
                // Sex, like color, is stored as the string itself and mapped back to a spinner
                // position.
                mUserSexTextView.setSelection(Util.getIdSelection(mContext, carUserSex, R.array.car_user_sex), true);
                mChangeCarModel.setUserSex(carUserSex);
            }
        }
        // Closed outside the moveToFirst branch, so a cursor with no rows is released too.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Back navigation is wired first, so it works even when the car extra is missing. finish()
     * only requests closing, so the constructor still goes on to setListener in that case.
     */
    private void initData() {

        mLeftImageButton.setVisibility(View.VISIBLE);
        mLeftImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        mCarModel = (CarModel)mActivity.getIntent().getSerializableExtra(CAR_MODEL);

        if(null == mCarModel){
            mActivity.finish();
        } else{
            mChangeCarModel = new ChangeCarModel();
            // Brand and car name are joined by a space; this header is the first field
            // ismatchCondition checks.
            mCarNameTextView.setText(mCarModel.getBrandName()+ " "+mCarModel.getCarName());

            initMyInformationFromDB();
        }
    }


    /**
     * Attaches click handlers: three date pickers, two picker activities whose results come back
     * through onActivityResult, and the submit button.
     */
    private void setListener(){

        mPrivilegeCarYearDueTimeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date; only the chosen year and month are kept.
                final Calendar c = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so 1 is added and single digits get a
                        // leading zero. monthOfYear 2 gives "03" and monthOfYear 10 gives "11", so
                        // the stored text reads year-03 or year-11.
                        String mouth = monthOfYear + 1 > 9 ? ("" + (monthOfYear + 1)) : ("0" + (monthOfYear + 1));

                        String date = year + "-" + mouth;
                        mChangeCarModel.setCarYearDueTime(date);
                        mYearDueTimeTextView.setText(date);
                    }
                }, c.get(Calendar.YEAR), // 传入年份
                        c.get(Calendar.MONTH), // 传入月份
                        c.get(Calendar.DAY_OF_MONTH) // 传入天数
                );
                datePickerDialog.show();
            }
        });

        mPrivilegeCarInsureDueTimeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Same year-month formatting as the annual due date above, written to the
                        // insurance due field instead.
                        String mouth = monthOfYear + 1 > 9 ? ("" + (monthOfYear + 1)) : ("0" + (monthOfYear + 1));

                        String date = year + "-" + mouth;
                        mChangeCarModel.setCarInsureDue(date);
                        mInsureDueTimeTextView.setText(date);
                    }
                }, c.get(Calendar.YEAR), // 传入年份
                        c.get(Calendar.MONTH), // 传入月份
                        c.get(Calendar.DAY_OF_MONTH) // 传入天数
                );
                datePickerDialog.show();
            }
        });

        mMyCarNameRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(mContext, BrandSelectedActivity.class);
                intent.putExtra("request_id", BrandSelectedUiModel.CAR_TYPE_ID_FLAG);
                // Started through the activity, so the result reaches the host's onActivityResult
                // under CAR_TYPE_FOR_REQUET_CODE; the request_id extra passes
                // BrandSelectedUiModel.CAR_TYPE_ID_FLAG to the brand screen.
                mActivity.startActivityForResult(intent, PrivilegeCarActivity.CAR_TYPE_FOR_REQUET_CODE);
            }
        });

        mMyCarOnLicensePlateDateRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String mouth = monthOfYear + 1 > 9 ? ("" + (monthOfYear + 1)) : ("0" + (monthOfYear + 1));
                        String day = dayOfMonth + 1 > 9 ? ("" + dayOfMonth) : ("0" + dayOfMonth);

                        // Year and zero-padded month are stored separately, matching the
                        // recar_buy_year and recar_buy_month columns read in
                        // initMyInformationFromDB; the day is dropped.
                        String date = year + "-" + mouth;

                        mChangeCarModel.setOnTheCarYear(String.valueOf(year));
                        mChangeCarModel.setOnTheCarMonth(String.valueOf(mouth));
                        mMyCarOnLicensePlateDateTextView.setText(date);
                    }
                }, c.get(Calendar.YEAR), // 传入年份
                        c.get(Calendar.MONTH), // 传入月份
                        c.get(Calendar.DAY_OF_MONTH) // 传入天数
                );
                datePickerDialog.show();
            }
        });

        mRegisAddressRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(mContext, CitySelectedActvity.class);
                // Request code 3 is a bare literal and must match the case 3 branch in
                // onActivityResult.
                mActivity.startActivityForResult(intent, 3);
            }
        });

        mRightSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation reads the visible views, not the model, and does not check the
                // spinner values.
                if (ismatchCondition()) {

                    // Typed fields reach the model only here, because no text watcher tracks them;
                    // anything the user typed over a value loaded from the database replaces it at
                    // this point.
                    mChangeCarModel.setDriveMil(mCarMileageEditText.getText().toString());
                    mChangeCarModel.setUserName(mUserNamEditText.getText().toString());
                    mChangeCarModel.setContactPhone(mContactPhoneEditText.getText().toString());

                    // The progress dialog is dismissed in both callbacks below, after the message
                    // has been shown.
                    mActivity.showProgressDialog(R.string.progress_commit);
                    mCarDetailControl.commitPrivilegeCar(mChangeCarModel, mCarModel, new OnGetDataListener<String>() {
                        @Override
                        public void onGetDataSuccessEnd(String bean) {
                            // A non-empty reply is shown in a dialog whose button closes the
                            // activity; an empty reply is treated as a network error.
                            if(!Util.isNull(bean)) {
                                showDialog(bean, true);
                            }else{
                                mActivity.showMsgToast(mActivity.getString(R.string.net_connect_error));
                            }
                            mActivity.dismissProgressDialog();
                        }
                        @Override
                        public void onGetDataFailEnd(Exception e, String str) {

                            // On failure, a non-empty message is shown in a dialog that leaves the
                            // form open for correction and resubmission; with no message, a
                            // generic network error toast appears instead.
                            if(Util.isNull(str)){
                                mActivity.showMsgToast(mActivity.getString(R.string.net_connect_error));
                            } else{
                                showDialog(str, false);
                            }
                            mActivity.dismissProgressDialog();
                        }
                    });
                }
            }
        });
    }


    /**
     * Fills the spinner from a string-array resource, using sell_spinner_item for the closed view
     * and the platform dropdown layout for the list. It sets the prompt title and attaches a
     * listener tagged with flag.
     */
    private void setSpinner(Spinner spinner, int array, int promptID, int flag) {

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mContext, array, R.layout.sell_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setPrompt(mContext.getResources().getString(promptID));
        spinner.setOnItemSelectedListener(new SpinnerXMLSelectedListener(flag));
    }


    /**
     * Writes the chosen spinner item into mChangeCarModel according to the flag from setSpinner.
     * Color and sex are stored as values looked up with Util.getValueSelection, while use and
     * maintenance are stored as the raw position; choosing the third use item stores 2.
     */
    class SpinnerXMLSelectedListener implements Spinner.OnItemSelectedListener {

        private int mflg;

        public SpinnerXMLSelectedListener(int flg) {
            mflg = flg;
        }

        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                                   long arg3) {
            if (mflg == 0) {
                mChangeCarModel.setCarColor(Util.getValueSelection(mContext, position, R.array.car_color));
            } else if (mflg == 2) {
                mChangeCarModel.setCarScheduledMaintenance(position);
            } else if(mflg == 3){
                mChangeCarModel.setUserSex(Util.getValueSelection(mContext, position, R.array.car_user_sex));
            } else if (mflg == 1) {
                mChangeCarModel.setCarUse(position);
            }
        }

        /**
         * Nothing is cleared here, so the model keeps the last chosen value.
         */
        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }

    }

    /**
     * Shows a dialog titled with the warn string and the given message; when isSucess is true, its
     * button also finishes the activity.
     */
    private void showDialog(String massage, final boolean isSucess){
        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
        builder.setTitle(R.string.warn);
        builder.setMessage(massage);

        builder.setPositiveButton(R.string.change_car_i_know, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(isSucess)
                    mActivity.finish();
            }
        });

        // Skipped once the activity is finishing, since showing a dialog over a closing activity
        // can fail with a window token error.
        if(mActivity != null && !mActivity.isFinishing()) {
            builder.create().show();
        }
    }

    /**
     * Checks fields from top to bottom and stops at the first problem, so only one toast appears
     * per tap. Beyond presence, the name must pass Util.isAllHanziOrEnglish and the phone must
     * pass Util.isPhone; mileage is only checked for being non-empty.
     */
    private boolean  ismatchCondition() {
        if(Util.isNull(mCarNameTextView.getText())){
            mActivity.showMsgToast(mActivity.getString(R.string.change_car_warn_must_car_name));
            return false;
        }
        else if(Util.isNull(mMyCarNameTextView.getText())){
            mActivity.showMsgToast(mActivity.getString(R.string.change_car_warn_must_your_car_name));
            return false;
        }else if(Util.isNull(mMyCarOnLicensePlateDateTextView.getText())){
            mActivity.showMsgToast(mActivity.getString(R.string.change_car_warn_must_your_car_registe_time));
            return false;
        }else if(Util.isNull(mRegisAddressTextView.getText())){
            mActivity.showMsgToast(mActivity.getString(R.string.change_car_warn_must_your_car_registe_place));
            return false;
        }else if(Util.isNull(mCarMileageEditText.getText())){
            mActivity.showMsgToast(mActivity.getString(R.string.change_car_warn_must_your_mile));
            return false;
        }else if(Util.isNull(mInsureDueTimeTextView.getText())) {
            mActivity.showMsgToast(mActivity.getString(R.string.change_car_warn_must_your_insure_due_time));
            return false;
        }else if(Util.isNull(mYearDueTimeTextView.getText())){
            mActivity.showMsgToast(mActivity.getString(R.string.change_car_warn_must_your_year_due_time));
            return false;
        }else if(Util.isNull(mUserNamEditText.getText())){
            mActivity.showMsgToast(mActivity.getString(R.string.change_car_warn_must_your_name));
            return false;
        }else if(!Util.isAllHanziOrEnglish(mUserNamEditText.getText())){
            mActivity.showMsgToast(mActivity.getString(R.string.change_car_warn_must_your_name_hanzi_yingwen));
            return false;
        }else if(Util.isNull(mContactPhoneEditText.getText())){
            mActivity.showMsgToast(mActivity.getString(R.string.change_car_warn_must_your_contact_phone));
            return false;
        }else if(!Util.isPhone(mContactPhoneEditText.getText())){
            mActivity.showMsgToast(mActivity.getString(R.string.change_car_warn_must_your_contact_phone_error));
            return false;
        } else{
            return true;
        }
    }


    /**
     * Returns the same inflated form on every call, for the host to place in its layout.
     */
    public View getView(){
        return mApplyView;
    }

    /**
     * Ignores anything but RESULT_OK, so cancelling a picker keeps the earlier choice. The brand
     * branch reads its extra without a null check, so a RESULT_OK reply must carry
     * brand_selected_model.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case PrivilegeCarActivity.CAR_TYPE_FOR_REQUET_CODE:
                BrandSelectedModel brandSelectedModel = (BrandSelectedModel) data.getSerializableExtra("brand_selected_model");
                mChangeCarModel.setCarPrice(brandSelectedModel.getCarReferPrice());
                mChangeCarModel.setCarTypeId(brandSelectedModel.getCarTypeId());
                // The display name is the series name and the type name joined by a space; the
                // reference price and type id come from the same pick.
                mChangeCarModel.setCarName(brandSelectedModel.getSerialsNmae() + " " +brandSelectedModel.getCarTypeName());
                mMyCarNameTextView.setText(mChangeCarModel.getCarName());
                break;
            case 3:
                CitySelectedModel citySelectedModel = (CitySelectedModel) data.getSerializableExtra("CitySelectedModel");
                // The city is accepted only with a positive id and a non-empty name; otherwise the
                // previous registration city stays in place.
                if(citySelectedModel!= null && !Util.isNull(citySelectedModel.getCityName()) && citySelectedModel.getCityId() > 0) {
                    mChangeCarModel.setCarRegPlaceCityId(citySelectedModel.getCityId());
                    mChangeCarModel.setCarRegPlaceCityName(citySelectedModel.getCityName());
                    mRegisAddressTextView.setText(citySelectedModel.getCityName());
                }
                break;
            default:
                break;
        }
    }
}
