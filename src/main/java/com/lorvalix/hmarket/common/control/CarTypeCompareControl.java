/*
 * Builds a side-by-side comparison of up to three cars by filling three caller-owned string lists,
 * one per car, from a local content provider, and from two chained network requests where local
 * parameter data is missing. initData is the entry point: it clears state, optionally stores a new
 * car detail, and reads the three newest detail rows into mId1 to mId3, mUcarId1 to mUcarId3 and
 * slots 0 to 18 of each list. It then makes sure each car has a parameter row and writes parameter
 * values into slots 19 to 43 and slot 7. Each list has a fixed layout, so the detail pass must run
 * before the parameter pass, which writes at fixed indices. Network results arrive later through
 * callbacks that save the parameters, rewrite the lists in place and notify the listener.
 */
package com.lorvalix.hmarket.common.control;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.lorvalix.hmarket.common.dao.CarTypeCompareDao;
import com.lorvalix.hmarket.common.model.NewCarItemInfo;
import com.lorvalix.hmarket.common.model.NewCarParamsInfo;
import com.lorvalix.hmarket.db.table.CarCompareParameterItem;
import com.lorvalix.hmarket.db.table.CarDetailItem;
import com.lorvalix.hmarket.listener.OnGetDataListener;
import com.lorvalix.hmarket.model.CarDetailModel;
import com.lorvalix.hmarket.model.CarTypeCompareModel;
import com.lorvalix.hmarket.net.AsyncTaoCheNetAPI;
import com.lorvalix.hmarket.net.AsyncTaoCheNetAPI.AsynModel;
import com.lorvalix.hmarket.net.TaocheNetApiCallBack;
import com.lorvalix.hmarket.net.model.GetNewCarGroup;
import com.lorvalix.hmarket.util.Base64;
import com.lorvalix.hmarket.util.Util;

import java.util.List;

/**
 * The id fields and the three lists are shared state: getCarDetailDataFromCursor sets them, and
 * the parameter methods and the network callbacks later read mId1 to mId3 and write into the
 * lists.
 */
public class CarTypeCompareControl {

    /**
     * Car ids of the first, second and third compared cars, from the car_id column; 0 means the
     * slot is empty, and initData only processes slots above 0.
     */
    private int mId1 = 0;
    private int mId2 = 0;
    private int mId3 = 0;
    /**
     * Per-car display rows, owned by the caller and changed in place: positions 0 to 18 hold
     * detail fields, 19 to 43 hold parameters, and slot 7 is reserved for the emission standard.
     */
    private List<String> mList1 = null;
    private List<String> mList2 = null;
    private List<String> mList3 = null;
    /**
     * Writes detail and parameter rows into the local provider; all reads in this class go
     * straight through the content resolver instead.
     */
    private CarTypeCompareDao mCarTypeCompareDao = null;
    private Context mContext = null;
    private Activity mActivity = null;

    /**
     * Keeps references to the caller's lists, not copies, so every later clear, add or replace
     * shows up in whatever the caller renders from them.
     */
    public CarTypeCompareControl(Context context, Activity activity, List<String> list1, List<String> list2, List<String> list3) {
        mContext = context;
        mActivity = activity;

        mCarTypeCompareDao = new CarTypeCompareDao(context, activity);

        // 设置对比的数据
        mList1 = list1;
        mList2 = list2;
        mList3 = list3;
    }

    /**
     * Sets the ids back to 0 so initData skips any slot the next query leaves unfilled. The lists
     * are cleared only when all three are non-null, the same guard every list-filling method uses;
     * if any of them is null, nothing is ever added.
     */
    public void resetData() {
        mId1 = 0;
        mId2 = 0;
        mId3 = 0;
        mUcarId1 = 0;
        mUcarId2 = 0;
        mUcarId3 = 0;
        if (mList1 != null && mList2 != null && mList3 != null) {
            mList1.clear();
            mList2.clear();
            mList3.clear();
        }
    }

    /**
     * Order matters: the new detail row is stored before the query so it can be among the three
     * rows read. Detail rows are read before parameters because setParamsList writes at fixed
     * indices past the 19 detail entries. Example: with two stored detail rows, mId1 and mId2 are
     * set, mId3 stays 0, and parameter rows are ensured for only two cars.
     */
    public void initData(CarDetailModel model, GetNewCarGroup group, OnGetDataListener listener) {
        resetData();
        if (model != null) {
            mCarTypeCompareDao._doAddCompareCarDetailToDB(model);
        }
        getCarDetailDataFromCursor();
        // Only the first car, the row with the highest _id, can use the caller's group, and only
        // when a model was also given. The other cars always pass null and fall back to a cached
        // row or a network request.
        if (mId1 > 0) {
            // 第一辆车比较是要注意的
            if (model != null && group != null) {
                addCarTypeCompareDataToDb(mId1, group, listener);
            } else {
                addCarTypeCompareDataToDb(mId1, null, listener);
            }
        }

        if (mId2 > 0) {
            addCarTypeCompareDataToDb(mId2, null, listener);
        }
        if (mId3 > 0) {
            addCarTypeCompareDataToDb(mId3, null, listener);
        }
        // Reads whatever parameter rows exist at this point; rows still being fetched are written
        // later, when the callback in requestCompareParameter calls getParamsDataFromCursor again.
        getParamsDataFromCursor();
    }

    /**
     * Reads rows with car_table_type=1 sorted by -_id, that is highest _id first, and uses at most
     * the first three. Each row found sets the matching ucarid and car_id fields and appends 19
     * entries to the matching list; a missing row leaves its ids at 0 and its list untouched.
     * Example: stored rows with _id 3, 5, 8 and 9 give car 1 from _id 9, car 2 from 8 and car 3
     * from 5.
     */
    private void getCarDetailDataFromCursor() {
        if (mList1 != null && mList2 != null && mList3 != null) {
            Cursor cursor = mContext.getContentResolver().query(CarDetailItem.getContentUri(),
                    null, "car_table_type=1", null, "-_id");
            if (cursor.moveToFirst()) {
                CarDetailItem carDetailItem = new CarDetailItem(cursor);
                mUcarId1 = carDetailItem.getInt("ucarid");
                mId1 = carDetailItem.getInt("car_id");

                setCarDetailList(mList1, carDetailItem);

                // Nested so that a second row is read only after a first exists, and a third only
                // after a second.
                if (cursor.moveToPosition(1)) {
                    CarDetailItem carDetailItem2 = new CarDetailItem(cursor);
                    mUcarId2 = carDetailItem2.getInt("ucarid");
                    mId2 = carDetailItem2.getInt("car_id");

                    setCarDetailList(mList2, carDetailItem2);

                    if (cursor.moveToPosition(2)) {
                        CarDetailItem carDetailItem3 = new CarDetailItem(cursor);
                        mUcarId3 = carDetailItem3.getInt("ucarid");
                        mId3 = carDetailItem3.getInt("car_id");

                        setCarDetailList(mList3, carDetailItem3);
                    }
                }
            }

            // 关闭游标
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Used-car ids of the three compared cars, from the ucarid column; they are set together with
     * mId1 to mId3 and reset to 0 by resetData.
     */
    private int mUcarId1 = 0;
    private int mUcarId2 = 0;
    private int mUcarId3 = 0;

    /**
     * Returns 0 until a detail row fills the first slot; the second and third getters behave the
     * same for their slots.
     */
    public int getmUcarId1() {
        return mUcarId1;
    }

    public int getmUcarId2() {
        return mUcarId2;
    }

    public int getmUcarId3() {
        return mUcarId3;
    }

    /**
     * Runs one query on carid for each car and, where a row exists, writes that car's parameter
     * slots through setParamsList; the query runs for every slot, including those whose id is 0.
     * Both initData and the network callback call this, so it must be repeatable: once a list
     * holds the parameter slots, setParamsList replaces them rather than appending.
     */
    private void getParamsDataFromCursor() {
        if (mList1 != null && mList2 != null && mList3 != null) {
            Cursor cursor = mContext.getContentResolver().query(CarCompareParameterItem.getContentUri(),
                    null, "carid = " + mId1, null, null);

            // Only the first matching row per car is used.
            if (cursor != null && cursor.moveToFirst()) {

                CarCompareParameterItem carCompareParameterItem = new CarCompareParameterItem(cursor);
                setParamsList(mList1, carCompareParameterItem);

            }

            Cursor cursor2 = mContext.getContentResolver().query(CarCompareParameterItem.getContentUri(),
                    null, "carid = " + mId2, null, null);

            if (cursor2 != null && cursor2.moveToFirst()) {

                CarCompareParameterItem carCompareParameterItem2 = new CarCompareParameterItem(cursor2);
                setParamsList(mList2, carCompareParameterItem2);

            }

            Cursor cursor3 = mContext.getContentResolver().query(CarCompareParameterItem.getContentUri(),
                    null, "carid = " + mId3, null, null);

            if (cursor3 != null && cursor3.moveToFirst()) {

                CarCompareParameterItem carCompareParameterItem3 = new CarCompareParameterItem(cursor3);
                setParamsList(mList3, carCompareParameterItem3);

            }

            // 关闭游标
            if (cursor != null) {
                cursor.close();
            }
            if (cursor2 != null) {
                cursor2.close();
            }
            if (cursor3 != null) {
                cursor3.close();
            }
        }
    }

    /**
     * Two chained requests: asyncNewCarParams first, then asyncNewCarParamsOver with carid and
     * that result's getLists(), but only when the first result is non-null. Neither onFail does
     * anything, so after a failure no row is saved, the lists keep their current values and the
     * listener is not called.
     */
    public void requestCompareParameter(final int carid, final OnGetDataListener listener) {
        AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncNewCarParams(new TaocheNetApiCallBack<AsynModel<GetNewCarGroup>>() {

            @Override
            public void onSuccess(AsynModel<GetNewCarGroup> t) {
                if (t.result != null) {
                    // 请求汇总数据
                    AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncNewCarParamsOver(new TaocheNetApiCallBack<AsynModel<GetNewCarGroup>>() {

                        @Override
                        public void onSuccess(AsynModel<GetNewCarGroup> t) {
                            // Each field of each group in getListOver becomes one pair of getKey
                            // and getUnit, the same mapping addCarTypeCompareDataToDb uses for a
                            // supplied group.
                            if (t.result != null && t.result != null && t.result.getListOver() != null
                                    && !t.result.getListOver().isEmpty()) {

                                CarTypeCompareModel carTypeCompareModel = new CarTypeCompareModel();
                                List<NewCarParamsInfo> newCarParamsInfos = t.result.getListOver();
                                for (NewCarParamsInfo newCarParamsInfo : newCarParamsInfos) {
                                    List<NewCarItemInfo> newCarItemInfos = newCarParamsInfo.getFields();
                                    for (NewCarItemInfo newCarItemInfo : newCarItemInfos) {
                                        carTypeCompareModel.setKeyValue(newCarItemInfo.getKey(), newCarItemInfo.getUnit());
                                    }
                                }

                                // Saving, the list rewrite and the listener call all need carid
                                // above 0; for 0 or less the built model is dropped and the
                                // listener is not notified. The rewrite queries by mId1 to mId3,
                                // not by carid, so it rewrites every car that has a parameter row.
                                carTypeCompareModel.setCarId(carid);
                                if (carid > 0) {
                                    mCarTypeCompareDao._doAddCompareParametersToDB(carTypeCompareModel);
                                    // 更新对应的UI
                                    getParamsDataFromCursor();
                                    // Passes null as the data, so a listener has to read the
                                    // values from the lists rather than from the argument.
                                    listener.onGetDataSuccessEnd(null);
                                }

                            }
                        }

                        @Override
                        public void onFail(AsynModel<GetNewCarGroup> t) {

                        }
                    }, carid, t.result.getLists());
                }
            }

            @Override
            public void onFail(AsynModel<GetNewCarGroup> t) {

            }
        });
    }

    /**
     * Makes sure a parameter row for carid exists and gets filled. A row whose outset_length is
     * filled is left alone. A row with an empty outset_length, or no row at all, is filled from
     * group when group has summary entries, and otherwise through requestCompareParameter.
     * Example: with no row, no group and carid 12, an empty row for 12 is inserted and then
     * requested. With no row, no group and carid 0 or less, nothing happens.
     */
    public void addCarTypeCompareDataToDb(int carid, GetNewCarGroup group, OnGetDataListener listener) {
        // 保存汇总数据到数据库
        Cursor cursor = mContext.getContentResolver().query(CarCompareParameterItem.getContentUri(),
                null, "carid = " + carid, null, null);
        // getCount() above 0 and moveToFirst() both guard against an empty result; only the first
        // matching row is inspected.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            CarCompareParameterItem carCompareParameterItem = new CarCompareParameterItem(cursor);

            // outset_length serves as the marker of a filled row: only when it is empty is the
            // existing row treated as still needing data.
            if (Util.isNull(carCompareParameterItem.getString("outset_length"))) {

                if (group != null && group.getListOver() != null
                        && !group.getListOver().isEmpty()) {
                    // 保存本地数据
                    CarTypeCompareModel carTypeCompareModel = new CarTypeCompareModel();
                    List<NewCarParamsInfo> newCarParamsInfos = group.getListOver();
                    for (NewCarParamsInfo newCarParamsInfo : newCarParamsInfos) {
                        List<NewCarItemInfo> newCarItemInfos = newCarParamsInfo.getFields();
                        for (NewCarItemInfo newCarItemInfo : newCarItemInfos) {
                            carTypeCompareModel.setKeyValue(newCarItemInfo.getKey(), newCarItemInfo.getUnit());
                        }
                    }

                    // With carid 0 or less the built model is dropped, and the existing row keeps
                    // its empty outset_length.
                    if (carid > 0) {
                        carTypeCompareModel.setCarId(carid);
                        mCarTypeCompareDao._doAddCompareParametersToDB(carTypeCompareModel);
                    }
                } else {
                    // The row already exists here, so unlike the branch with no row, no empty row
                    // is inserted before the request.
                    requestCompareParameter(carid, listener);
                }
            }

        } else {

            // No row exists yet, so a supplied group creates one directly, without any request.
            if (group != null && group.getListOver() != null
                    && !group.getListOver().isEmpty()) {
                // 保存本地数据
                CarTypeCompareModel carTypeCompareModel = new CarTypeCompareModel();
                List<NewCarParamsInfo> newCarParamsInfos = group.getListOver();
                for (NewCarParamsInfo newCarParamsInfo : newCarParamsInfos) {
                    List<NewCarItemInfo> newCarItemInfos = newCarParamsInfo.getFields();
                    for (NewCarItemInfo newCarItemInfo : newCarItemInfos) {
                        carTypeCompareModel.setKeyValue(newCarItemInfo.getKey(), newCarItemInfo.getUnit());
                    }
                }

                if (carid > 0) {
                    carTypeCompareModel.setCarId(carid);
                    mCarTypeCompareDao._doAddCompareParametersToDB(carTypeCompareModel);
                }
            } else if (carid > 0) {
                // 当汇总表没有数据时，创建新的记录
                CarTypeCompareModel carTypeCompareModel = new CarTypeCompareModel();
                // Once this row is in the provider, a later call for the same carid takes the
                // branch for an existing row instead of inserting again.
                carTypeCompareModel.setCarId(carid);
                mCarTypeCompareDao._doAddCompareParametersToDB(carTypeCompareModel);

                requestCompareParameter(carid, listener);
            }
        }

        // 关闭游标
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Unlike the other save paths, every key of a field is stored with the field title, not keyed
     * by getKey with its unit. A given group is saved at once, when carid is above 0. When no
     * group is given, a cached row is used if one exists. Otherwise the summary is requested with
     * the given list. That request saves its result only when carid is above 0.
     */
    public void getCarTypeCompareData(GetNewCarGroup group, final int carid, List<NewCarParamsInfo> list) {
        // 保存本地数据
        CarTypeCompareModel carTypeCompareModel = new CarTypeCompareModel();
        if (group != null && group.getListOver() != null
                && !group.getListOver().isEmpty()) {
            List<NewCarParamsInfo> newCarParamsInfos = group.getListOver();
            for (NewCarParamsInfo newCarParamsInfo : newCarParamsInfos) {
                List<NewCarItemInfo> newCarItemInfos = newCarParamsInfo.getFields();
                for (NewCarItemInfo newCarItemInfo : newCarItemInfos) {
                    // A field with several keys stores the same title under each of them; a field
                    // with no keys adds nothing.
                    for (String key : newCarItemInfo.getKeys()) {
                        carTypeCompareModel.setKeyValue(key, newCarItemInfo.getTitle());
                    }
                }
            }

            // The car id is set on the model even when it is 0 or less, but only a positive id is
            // saved.
            carTypeCompareModel.setCarId(carid);
            if (carid > 0) {
                mCarTypeCompareDao._doAddCompareParametersToDB(carTypeCompareModel);
            }
        } else {
            // 保存汇总数据到数据库
            Cursor cursor = mContext.getContentResolver().query(CarCompareParameterItem.getContentUri(),
                    null, "carid = " + carid, null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                CarCompareParameterItem carCompareParameterItem = new CarCompareParameterItem(cursor);
                carCompareParameterItemConverToCarTypeCompareModel(carCompareParameterItem);
            } else {
                // 请求汇总数据
                AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncNewCarParamsOver(new TaocheNetApiCallBack<AsynModel<GetNewCarGroup>>() {

                    @Override
                    public void onSuccess(AsynModel<GetNewCarGroup> t) {
                        // 保存本地数据
                        CarTypeCompareModel carTypeCompareModel = new CarTypeCompareModel();

                        // The id is set before the result check, and the save tests getCarId(),
                        // which holds this same carid, so only positive ids are saved. This
                        // callback neither rewrites the lists nor calls a listener.
                        carTypeCompareModel.setCarId(carid);
                        if (t.result != null && t.result.getListOver() != null
                                && !t.result.getListOver().isEmpty()) {
                            List<NewCarParamsInfo> newCarParamsInfos = t.result.getListOver();
                            for (NewCarParamsInfo newCarParamsInfo : newCarParamsInfos) {
                                List<NewCarItemInfo> newCarItemInfos = newCarParamsInfo.getFields();
                                for (NewCarItemInfo newCarItemInfo : newCarItemInfos) {
                                    for (String key : newCarItemInfo.getKeys()) {
                                        carTypeCompareModel.setKeyValue(key, newCarItemInfo.getTitle());
                                    }
                                }
                            }

                            if (carTypeCompareModel.getCarId() > 0) {
                                mCarTypeCompareDao._doAddCompareParametersToDB(carTypeCompareModel);
                            }
                        }
                    }

                    @Override
                    public void onFail(AsynModel<GetNewCarGroup> t) {
                    }
                }, carid, list);
            }

            // 关闭游标
            if (cursor != null) {
                // The cursor is closed on both branches; the request callback never uses it, so
                // closing it before the response arrives affects nothing.
                cursor.close();
            }
        }
    }

    /**
     * Appends exactly 19 entries, positions 0 to 18, whatever the row holds, because setParamsList
     * starts writing at 19 and replaces slot 7. Empty text becomes "" for the image, brand and
     * name and "-" for the other fields. Example: display_price 12.5 gives "12.5万" at slot 3, and
     * driving_mileage 30000 gives "30000公里" at slot 5.
     */
    private void setCarDetailList(List<String> list, CarDetailItem carDetailItem) {
        String imgPath = carDetailItem.getString("imgs_path");
        if (Util.isNull(imgPath)) {
            list.add("");
        } else {
            // Only the first path of a pipe-separated value is shown, so "a.jpg|b.jpg" gives
            // "a.jpg"; a leading pipe yields an empty first part, which goes through the same
            // Util.isNull check as the whole value.
            String[] str = imgPath.split("\\|");
            if (Util.isNull(str[0])) {
                list.add("");
            } else {
                list.add(str[0]);
            }
        }

        if (Util.isNull(carDetailItem.getString("brand_name"))) {
            list.add("");
        } else {
            list.add(carDetailItem.getString("brand_name"));
        }

        if (Util.isNull(carDetailItem.getString("car_name"))) {
            list.add("");
        } else {
            list.add(carDetailItem.getString("car_name"));
        }

        if (Util.isNull(carDetailItem.getString("display_price"))) {
            list.add("-");
        } else {
            list.add(carDetailItem.getString("display_price") + "万");
        }

        if (Util.isNull(carDetailItem.getString("new_car_price"))) {
            list.add("-");
        } else {
            list.add(carDetailItem.getString("new_car_price") + "万");
        }

        if (Util.isNull(carDetailItem.getString("driving_mileage"))) {
            list.add("-");
        } else {
            list.add(carDetailItem.getString("driving_mileage") + "公里");
        }

        if (Util.isNull(carDetailItem.getString("exhaust_value"))) {
            list.add("-");
        } else {
            list.add(carDetailItem.getString("exhaust_value"));
        }

        // Placeholder for slot 7, which setParamsList later replaces with getEngineEnvirStandard
        // or "-".
        list.add("");

        if (Util.isNull(carDetailItem.getString("car_type"))) {
            list.add("-");
        } else {
            list.add(carDetailItem.getString("car_type"));
        }

        if (Util.isNull(carDetailItem.getString("gear_box_type"))) {
            list.add("-");
        } else {
            list.add(carDetailItem.getString("gear_box_type"));
        }

        if (Util.isNull(carDetailItem.getString("on_the_car_year"))) {
            list.add("-");
        } else {
            list.add(carDetailItem.getString("on_the_car_year"));
        }

        if (Util.isNull(carDetailItem.getString("maintain_record"))) {
            list.add("-");
        } else {
            list.add(carDetailItem.getString("maintain_record"));
        }

        if (Util.isNull(carDetailItem.getString("vendor_address"))) {
            list.add("-");
        } else {
            list.add(carDetailItem.getString("vendor_address"));
        }

        if (Util.isNull(carDetailItem.getString("color"))) {
            list.add("-");
        } else {
            list.add(carDetailItem.getString("color"));
        }

        if (Util.isNull(carDetailItem.getString("insurance_expire_date"))) {
            list.add("-");
        } else {
            list.add(carDetailItem.getString("insurance_expire_date"));
        }

        if (Util.isNull(carDetailItem.getString("examine_expire_date"))) {
            list.add("-");
        } else {
            list.add(carDetailItem.getString("examine_expire_date"));
        }

        // Fixed "-" at slot 16; no later step writes this slot.
        list.add("-");

        // state_description is held in Base64 form; if decoding throws, the slot keeps "-". The
        // bytes become text in the platform default charset, since new String(byte[]) is given
        // none.
        String carIntro = "-";
        try {
            byte[] resultByte = Base64.decode(carDetailItem.getString("state_description"), 0);
            carIntro = new String(resultByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        list.add(carIntro);

        if (Util.isNull(carDetailItem.getString("car_publish_time"))) {
            list.add("-");
        } else {
            list.add(carDetailItem.getString("car_publish_time"));
        }
    }

    /**
     * Fixed indices into a car's row list. Slot 7 is the placeholder setCarDetailList leaves, and
     * 19 to 43 follow its 19 detail entries without gaps, so writing them in ascending order on a
     * 19-entry list appends each one at its own index. The emission standard is written to both 7
     * and 37.
     */
    private static final int Engine_EnvirStandard_POS1 = 7;
    private static final int OutSet_Length_POS = 19;
    private static final int OutSet_Width_POS = 20;
    private static final int OutSet_Height_POS = 21;
    private static final int OutSet_FrontTread_POS = 22;
    private static final int OutSet_BackTread_POS = 23;
    private static final int Inset_TrunkCapacity_POS = 24;
    private static final int Perf_Weight_POS = 25;
    private static final int Body_Doors_POS = 26;
    private static final int Perf_WindBlock_POS = 27;
    private static final int Engine_Location_POS = 28;
    private static final int Engine_CylinderNum_POS = 29;
    private static final int Engine_ValvePerCylinder_POS = 30;
    private static final int Engine_MaxPower_POS = 31;
    private static final int Engine_PowerSpeed_POS = 32;
    private static final int Engine_MaxNJ_POS = 33;
    private static final int Engine_NJSpeed_POS = 34;
    private static final int Engine_CompressRat_POS = 35;
    private static final int Perf_ZongHeYouHao_POS = 36;
    private static final int Engine_EnvirStandard_POS = 37;
    private static final int Perf_AccelerateTime_POS = 38;
    private static final int UnderPan_TransmissionType_POS = 39;
    private static final int UnderPan_FrontSuspensionType_POS = 40;
    private static final int UnderPan_FrontTyreStandard_POS = 41;
    private static final int UnderPan_RearTyreStandard_POS = 42;
    private static final int OutSet_MinWheelRadius_POS = 43;

    /**
     * Each step removes the entry at the index if one is there and inserts the new value at that
     * index. A first call on a 19-entry list therefore appends slots 19 to 43 in order, and a
     * second call on the resulting 44-entry list replaces them in place. The list must already
     * hold at least 19 entries, because List.add at an index past the size throws
     * IndexOutOfBoundsException.
     */
    private void setParamsList(List<String> list, CarCompareParameterItem carCompareParameterItem) {
        CarTypeCompareModel carTypeCompareModel = carCompareParameterItemConverToCarTypeCompareModel(carCompareParameterItem);

        // Empty values become "-" for slots 7, 19 to 29 and 37, and "" for slots 30 to 36 and 38
        // to 43.
        if (Util.isNull(carTypeCompareModel.getOutsetLength())) {
            // 长度
            if (list.size() > OutSet_Length_POS) {
                list.remove(OutSet_Length_POS);
            }
            list.add(OutSet_Length_POS, "-");
        } else {
            if (list.size() > OutSet_Length_POS) {
                list.remove(OutSet_Length_POS);
            }
            list.add(OutSet_Length_POS, carTypeCompareModel.getOutsetLength());
        }

        if (Util.isNull(carTypeCompareModel.getOutsetWidth())) {
            // 宽度
            if (list.size() > OutSet_Width_POS) {
                list.remove(OutSet_Width_POS);
            }
            list.add(OutSet_Width_POS, "-");
        } else {
            if (list.size() > OutSet_Width_POS) {
                list.remove(OutSet_Width_POS);
            }
            list.add(OutSet_Width_POS, carTypeCompareModel.getOutsetWidth());
        }

        if (Util.isNull(carTypeCompareModel.getOutsetHeight())) {
            // 高度
            if (list.size() > OutSet_Height_POS) {
                list.remove(OutSet_Height_POS);
            }
            list.add(OutSet_Height_POS, "-");
        } else {
            if (list.size() > OutSet_Height_POS) {
                list.remove(OutSet_Height_POS);
            }
            list.add(OutSet_Height_POS, carTypeCompareModel.getOutsetHeight());
        }

        if (Util.isNull(carTypeCompareModel.getOutSetFrontTread())) {
            // 车体-外型-前轮距
            if (list.size() > OutSet_FrontTread_POS) {
                list.remove(OutSet_FrontTread_POS);
            }
            list.add(OutSet_FrontTread_POS, "-");
        } else {
            if (list.size() > OutSet_FrontTread_POS) {
                list.remove(OutSet_FrontTread_POS);
            }
            list.add(OutSet_FrontTread_POS, carTypeCompareModel.getOutSetFrontTread());
        }

        if (Util.isNull(carTypeCompareModel.getOutSetBackTread())) {
            // 车体-外型-后轮距
            if (list.size() > OutSet_BackTread_POS) {
                list.remove(OutSet_BackTread_POS);
            }
            list.add(OutSet_BackTread_POS, "-");
        } else {
            if (list.size() > OutSet_BackTread_POS) {
                list.remove(OutSet_BackTread_POS);
            }
            list.add(OutSet_BackTread_POS, carTypeCompareModel.getOutSetBackTread());
        }

        if (Util.isNull(carTypeCompareModel.getInsetTrunkCapacity())) {
            // 车内尺寸-最大行李厢容积
            if (list.size() > Inset_TrunkCapacity_POS) {
                list.remove(Inset_TrunkCapacity_POS);
            }
            list.add(Inset_TrunkCapacity_POS, "-");
        } else {
            if (list.size() > Inset_TrunkCapacity_POS) {
                list.remove(Inset_TrunkCapacity_POS);
            }
            list.add(Inset_TrunkCapacity_POS, carTypeCompareModel.getInsetTrunkCapacity());
        }

        if (Util.isNull(carTypeCompareModel.getPerfWeight())) {
            // 车身重量
            if (list.size() > Perf_Weight_POS) {
                list.remove(Perf_Weight_POS);
            }
            list.add(Perf_Weight_POS, "-");
        } else {
            if (list.size() > Perf_Weight_POS) {
                list.remove(Perf_Weight_POS);
            }
            list.add(Perf_Weight_POS, carTypeCompareModel.getPerfWeight());
        }

        if (Util.isNull(carTypeCompareModel.getBodyDoors())) {
            // 车体-车门
            if (list.size() > Body_Doors_POS) {
                list.remove(Body_Doors_POS);
            }
            list.add(Body_Doors_POS, "-");
        } else {
            if (list.size() > Body_Doors_POS) {
                list.remove(Body_Doors_POS);
            }
            list.add(Body_Doors_POS, carTypeCompareModel.getBodyDoors());
        }

        if (Util.isNull(carTypeCompareModel.getPerfWindBlock())) {
            // 性能-风阻(Cd)
            if (list.size() > Perf_WindBlock_POS) {
                list.remove(Perf_WindBlock_POS);
            }
            list.add(Perf_WindBlock_POS, "-");
        } else {
            if (list.size() > Perf_WindBlock_POS) {
                list.remove(Perf_WindBlock_POS);
            }
            list.add(Perf_WindBlock_POS, carTypeCompareModel.getPerfWindBlock());
        }

        if (Util.isNull(carTypeCompareModel.getEngineLocation())) {
            // 发动机-位置
            if (list.size() > Engine_Location_POS) {
                list.remove(Engine_Location_POS);
            }
            list.add(Engine_Location_POS, "-");
        } else {
            if (list.size() > Engine_Location_POS) {
                list.remove(Engine_Location_POS);
            }
            list.add(Engine_Location_POS, carTypeCompareModel.getEngineLocation());
        }

        if (Util.isNull(carTypeCompareModel.getEngineCylinderNum())) {
            // 发动机-气缸数
            if (list.size() > Engine_CylinderNum_POS) {
                list.remove(Engine_CylinderNum_POS);
            }
            list.add(Engine_CylinderNum_POS, "-");
        } else {
            if (list.size() > Engine_CylinderNum_POS) {
                list.remove(Engine_CylinderNum_POS);
            }
            list.add(Engine_CylinderNum_POS, carTypeCompareModel.getEngineCylinderNum());
        }

        if (Util.isNull(carTypeCompareModel.getEngineValvePerCylinder())) {
            // 发动机-每缸气门数
            if (list.size() > Engine_ValvePerCylinder_POS) {
                list.remove(Engine_ValvePerCylinder_POS);
            }
            list.add(Engine_ValvePerCylinder_POS, "");
        } else {
            if (list.size() > Engine_ValvePerCylinder_POS) {
                list.remove(Engine_ValvePerCylinder_POS);
            }
            list.add(Engine_ValvePerCylinder_POS, carTypeCompareModel.getEngineValvePerCylinder());
        }

        // Slot 7 always exists here, so this replaces in place without changing the size, which
        // keeps the append positions of slots 31 onward correct on a first call.
        if (Util.isNull(carTypeCompareModel.getEngineEnvirStandard())) {
            // 环保参数
            if (list.size() > Engine_EnvirStandard_POS1) {
                list.remove(Engine_EnvirStandard_POS1);
            }
            list.add(Engine_EnvirStandard_POS1, "-");
        } else {
            if (list.size() > Engine_EnvirStandard_POS1) {
                list.remove(Engine_EnvirStandard_POS1);
            }
            list.add(Engine_EnvirStandard_POS1, carTypeCompareModel.getEngineEnvirStandard());
        }

        if (Util.isNull(carTypeCompareModel.getEngineMaxPower())) {
            // 发动机-最大功率(kW)
            if (list.size() > Engine_MaxPower_POS) {
                list.remove(Engine_MaxPower_POS);
            }
            list.add(Engine_MaxPower_POS, "");
        } else {
            if (list.size() > Engine_MaxPower_POS) {
                list.remove(Engine_MaxPower_POS);
            }
            list.add(Engine_MaxPower_POS, carTypeCompareModel.getEngineMaxPower());
        }

        if (Util.isNull(carTypeCompareModel.getEnginePowerSpeed())) {
            // 发动机-最大功率(rpm)
            if (list.size() > Engine_PowerSpeed_POS) {
                list.remove(Engine_PowerSpeed_POS);
            }
            list.add(Engine_PowerSpeed_POS, "");
        } else {
            if (list.size() > Engine_PowerSpeed_POS) {
                list.remove(Engine_PowerSpeed_POS);
            }
            list.add(Engine_PowerSpeed_POS, carTypeCompareModel.getEnginePowerSpeed());
        }

        if (Util.isNull(carTypeCompareModel.getEngineMaxNJ())) {
            // 发动机-最大扭矩(N·m)
            if (list.size() > Engine_MaxNJ_POS) {
                list.remove(Engine_MaxNJ_POS);
            }
            list.add(Engine_MaxNJ_POS, "");
        } else {
            if (list.size() > Engine_MaxNJ_POS) {
                list.remove(Engine_MaxNJ_POS);
            }
            list.add(Engine_MaxNJ_POS, carTypeCompareModel.getEngineMaxNJ());
        }

        if (Util.isNull(carTypeCompareModel.getEngineNJSpeed())) {
            // 发动机-最大扭矩(rpm)
            if (list.size() > Engine_NJSpeed_POS) {
                list.remove(Engine_NJSpeed_POS);
            }
            list.add(Engine_NJSpeed_POS, "");
        } else {
            if (list.size() > Engine_NJSpeed_POS) {
                list.remove(Engine_NJSpeed_POS);
            }
            list.add(Engine_NJSpeed_POS, carTypeCompareModel.getEngineNJSpeed());
        }

        if (Util.isNull(carTypeCompareModel.getEngineCompressRat())) {
            // 发动机-压缩比
            if (list.size() > Engine_CompressRat_POS) {
                list.remove(Engine_CompressRat_POS);
            }
            list.add(Engine_CompressRat_POS, "");
        } else {
            if (list.size() > Engine_CompressRat_POS) {
                list.remove(Engine_CompressRat_POS);
            }
            list.add(Engine_CompressRat_POS, carTypeCompareModel.getEngineCompressRat());
        }

        if (Util.isNull(carTypeCompareModel.getPerfZongHeYouHao())) {
            // 综合油耗(L)
            if (list.size() > Perf_ZongHeYouHao_POS) {
                list.remove(Perf_ZongHeYouHao_POS);
            }
            list.add(Perf_ZongHeYouHao_POS, "");
        } else {
            if (list.size() > Perf_ZongHeYouHao_POS) {
                list.remove(Perf_ZongHeYouHao_POS);
            }
            list.add(Perf_ZongHeYouHao_POS, carTypeCompareModel.getPerfZongHeYouHao());
        }

        // Same value as slot 7, written a second time at 37 in the parameter block.
        if (Util.isNull(carTypeCompareModel.getEngineEnvirStandard())) {
            // 环保参数
            if (list.size() > Engine_EnvirStandard_POS) {
                list.remove(Engine_EnvirStandard_POS);
            }
            list.add(Engine_EnvirStandard_POS, "-");
        } else {
            if (list.size() > Engine_EnvirStandard_POS) {
                list.remove(Engine_EnvirStandard_POS);
            }
            list.add(Engine_EnvirStandard_POS, carTypeCompareModel.getEngineEnvirStandard());
        }

        if (Util.isNull(carTypeCompareModel.getPerfAccelerateTime())) {
            // 0-100公里加速时间
            if (list.size() > Perf_AccelerateTime_POS) {
                list.remove(Perf_AccelerateTime_POS);
            }
            list.add(Perf_AccelerateTime_POS, "");
        } else {
            if (list.size() > Perf_AccelerateTime_POS) {
                list.remove(Perf_AccelerateTime_POS);
            }
            list.add(Perf_AccelerateTime_POS, carTypeCompareModel.getPerfAccelerateTime());
        }

        if (Util.isNull(carTypeCompareModel.getUnderPanTransmissionType())) {
            // 底盘转向-变速箱
            if (list.size() > UnderPan_TransmissionType_POS) {
                list.remove(UnderPan_TransmissionType_POS);
            }
            list.add(UnderPan_TransmissionType_POS, "");
        } else {
            if (list.size() > UnderPan_TransmissionType_POS) {
                list.remove(UnderPan_TransmissionType_POS);
            }
            list.add(UnderPan_TransmissionType_POS, carTypeCompareModel.getUnderPanTransmissionType());
        }

        if (Util.isNull(carTypeCompareModel.getUnderPanFrontSuspensionType())) {
            // 底盘转向-前悬挂
            if (list.size() > UnderPan_FrontSuspensionType_POS) {
                list.remove(UnderPan_FrontSuspensionType_POS);
            }
            list.add(UnderPan_FrontSuspensionType_POS, "");
        } else {
            if (list.size() > UnderPan_FrontSuspensionType_POS) {
                list.remove(UnderPan_FrontSuspensionType_POS);
            }
            list.add(UnderPan_FrontSuspensionType_POS, carTypeCompareModel.getUnderPanFrontSuspensionType());
        }

        if (Util.isNull(carTypeCompareModel.getUnderPanFrontTyreStandard())) {
            // 底盘转向-前轮胎规格
            if (list.size() > UnderPan_FrontTyreStandard_POS) {
                list.remove(UnderPan_FrontTyreStandard_POS);
            }
            list.add(UnderPan_FrontTyreStandard_POS, "");
        } else {
            if (list.size() > UnderPan_FrontTyreStandard_POS) {
                list.remove(UnderPan_FrontTyreStandard_POS);
            }
            list.add(UnderPan_FrontTyreStandard_POS, carTypeCompareModel.getUnderPanFrontTyreStandard());
        }

        if (Util.isNull(carTypeCompareModel.getUnderPanRearTyreStandard())) {
            // 底盘转向-后轮胎规格
            if (list.size() > UnderPan_RearTyreStandard_POS) {
                list.remove(UnderPan_RearTyreStandard_POS);
            }
            list.add(UnderPan_RearTyreStandard_POS, "");
        } else {
            if (list.size() > UnderPan_RearTyreStandard_POS) {
                list.remove(UnderPan_RearTyreStandard_POS);
            }
            list.add(UnderPan_RearTyreStandard_POS, carTypeCompareModel.getUnderPanRearTyreStandard());
        }

        if (Util.isNull(carTypeCompareModel.getOutSetMinWheelRadius())) {
            // 最小转弯半径
            if (list.size() > OutSet_MinWheelRadius_POS) {
                list.remove(OutSet_MinWheelRadius_POS);
            }
            list.add(OutSet_MinWheelRadius_POS, "");
        } else {
            if (list.size() > OutSet_MinWheelRadius_POS) {
                list.remove(OutSet_MinWheelRadius_POS);
            }
            list.add(OutSet_MinWheelRadius_POS, carTypeCompareModel.getOutSetMinWheelRadius());
        }
    }

    /**
     * Copies 25 text columns from the stored row into a new model, one setter per column, reading
     * column names exactly as written with their mixed casing, such as outset_length, OutSet_Width
     * and OUTSET_HEIGHT. setParamsList then reads only this model's getters.
     */
    private CarTypeCompareModel carCompareParameterItemConverToCarTypeCompareModel(CarCompareParameterItem carCompareParameterItem) {
        CarTypeCompareModel carTypeCompareModel = new CarTypeCompareModel();
        // 长度
        carTypeCompareModel.setOutsetLength(carCompareParameterItem.getString("outset_length"));
        // 宽度
        carTypeCompareModel.setOutsetWidth(carCompareParameterItem.getString("OutSet_Width"));
        // 高度
        carTypeCompareModel.setOutsetHeight(carCompareParameterItem.getString("OUTSET_HEIGHT"));
        // 前轮距
        carTypeCompareModel.setOutSetFrontTread(carCompareParameterItem.getString("OutSet_FrontTread"));
        // 后轮距
        carTypeCompareModel.setOutSetBackTread(carCompareParameterItem.getString("OutSet_BackTread"));
        // 最大行李厢容积
        carTypeCompareModel.setInsetTrunkCapacity(carCompareParameterItem.getString("Inset_TrunkCapacity"));
        // 车身重量
        carTypeCompareModel.setPerfWeight(carCompareParameterItem.getString("Perf_Weight"));
        // 车门数
        carTypeCompareModel.setBodyDoors(carCompareParameterItem.getString("Body_Doors"));
        // 风阻(Cd)
        carTypeCompareModel.setPerfWindBlock(carCompareParameterItem.getString("Perf_WindBlock"));
        // 发动机-位置
        carTypeCompareModel.setEngineLocation(carCompareParameterItem.getString("Engine_Location"));
        // 发动机-气缸数
        carTypeCompareModel.setEngineCylinderNum(carCompareParameterItem.getString("Engine_CylinderNum"));
        // 发动机-每缸气门数
        carTypeCompareModel.setEngineValvePerCylinder(carCompareParameterItem.getString("Engine_ValvePerCylinder"));
        // 发动机-最大功率(kW)
        carTypeCompareModel.setEngineMaxPower(carCompareParameterItem.getString("Engine_MaxPower"));
        // 发动机-最大功率(rpm)
        carTypeCompareModel.setEnginePowerSpeed(carCompareParameterItem.getString("Engine_PowerSpeed"));
        // 发动机-最大扭矩(N·m)
        carTypeCompareModel.setEngineMaxNJ(carCompareParameterItem.getString("Engine_MaxNJ"));
        // 发动机-最大扭矩(rpm)
        carTypeCompareModel.setEngineNJSpeed(carCompareParameterItem.getString("Engine_NJSpeed"));
        // 发动机-压缩比
        carTypeCompareModel.setEngineCompressRat(carCompareParameterItem.getString("Engine_CompressRat"));
        // 综合油耗(L)
        carTypeCompareModel.setPerfZongHeYouHao(carCompareParameterItem.getString("Perf_ZongHeYouHao"));
        // 环保参数
        carTypeCompareModel.setEngineEnvirStandard(carCompareParameterItem.getString("Engine_EnvirStandard"));
        // 0-100公里加速时间
        carTypeCompareModel.setPerfAccelerateTime(carCompareParameterItem.getString("Perf_AccelerateTime"));
        // 变速箱
        carTypeCompareModel.setUnderPanTransmissionType(carCompareParameterItem.getString("UnderPan_TransmissionType"));
        // 前悬架类型
        carTypeCompareModel.setUnderPanFrontSuspensionType(carCompareParameterItem.getString("UnderPan_FrontSuspensionType"));
        // 前轮胎规格
        carTypeCompareModel.setUnderPanFrontTyreStandard(carCompareParameterItem.getString("UnderPan_FrontTyreStandard"));
        // 后轮胎规格
        carTypeCompareModel.setUnderPanRearTyreStandard(carCompareParameterItem.getString("UnderPan_RearTyreStandard"));
        // 最小转弯半径
        carTypeCompareModel.setOutSetMinWheelRadius(carCompareParameterItem.getString("OutSet_MinWheelRadius"));

        return carTypeCompareModel;
    }
}
