/*
 * Shows the car rows stored in the app's content provider with car_table_type=4, lets the user
 * open one, and toggles a delete mode on the shared row adapter. initData queries the provider
 * once, then keeps that same cursor current through a ContentObserver that requeries it and shows
 * the edit button only while rows exist. The left button finishes the host activity. onDestory
 * unregisters the observer and closes the cursor, so the host must call it.
 */
package com.lorvalix.hmarket.buy.ui.model;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.buy.adapter.CarItemCursorAdapter;
import com.lorvalix.hmarket.common.ui.CarDetailMainActivity;
import com.lorvalix.hmarket.db.table.CarItem;
import com.lorvalix.hmarket.model.CarModel;

public class PrivilegeCarUiModel {

  private Context mContext;
  private BaseActivity mActivity;

  /**
   * mPrivilegeView ： 优惠车辆视图
   */
  private View mPrivilegeView;

  /**
   * mPrivilegeCarCursorAdapter : 优惠车辆集合的Adapter
   */
  private CarItemCursorAdapter mPrivilegeCarCursorAdapter;

  /**
   * 优惠车辆集合控件
   */
  private ListView mPrivilegeListView;

  private Button mLeftImageButton;

  private Button mRightButton;


  /**
   * isDelete : true为删除; false:返回
   */
  private boolean isDelete = false;

  /**
   * The one cursor behind the adapter; it is requeried in place rather than replaced, and closed
   * in onDestory.
   */
  private Cursor mPrivilegeCursor;


  public PrivilegeCarUiModel(Context context, BaseActivity activity) {
    mContext = context;
    mActivity = activity;
    mPrivilegeView = LayoutInflater.from(context).inflate(R.layout.privilege_car_tab, null);
    initUi();
    initData();
    setListener();
  }

  private void initUi() {
    mPrivilegeListView = (ListView) mPrivilegeView.findViewById(R.id.main_listview_line);
    mLeftImageButton = (Button) mPrivilegeView.findViewById(R.id.action_bar_left_btn_01);
    mRightButton = (Button) mPrivilegeView.findViewById(R.id.action_bar_right_btn);

  }

  /**
   * 初始化数据
   */
  private void initData() {
    mPrivilegeListView.setDivider(null);
    mLeftImageButton.setText(R.string.my_privilege);
    mLeftImageButton.setVisibility(View.VISIBLE);
    mRightButton.setVisibility(View.GONE);
    // The button starts hidden with its normal drawable and becomes visible only when rows exist.
    mRightButton.setBackgroundResource(R.drawable.detail_editor_seletor);
    mLeftImageButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mActivity.finish();
      }
    });
    // Sorting by -_id puts the highest _id, the most recently inserted row, first.
    mPrivilegeCursor = mActivity.getContentResolver().query(CarItem.getContentUri(), null, "car_table_type=4", null, "-_id");
    if (mPrivilegeCursor != null && mPrivilegeCursor.getCount() > 0) {
      mRightButton.setVisibility(View.VISIBLE);
    }
    // Watches the whole car item URI, so a change to any car type triggers a requery here.
    mActivity.getContentResolver().registerContentObserver(CarItem.getContentUri(), false, mContentObserver);
    mPrivilegeCarCursorAdapter = new CarItemCursorAdapter(mContext, mPrivilegeCursor, true, false);
    mPrivilegeListView.setAdapter(mPrivilegeCarCursorAdapter);
  }

  /**
   * 设置列表上与逻辑处理相关的监听器
   */
  private void setListener() {

    mPrivilegeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          Intent carDetailIntent = new Intent(mContext, CarDetailMainActivity.class);
          // A plain ListView has no header row, so the position maps straight to the adapter item.
          carDetailIntent.putExtra("carModel", new CarModel(mPrivilegeCarCursorAdapter.getItem(position)));
          carDetailIntent.putExtra("current_flg", CarDetailMainActivity.CAR_DETAIL);
          mActivity.startActivity(carDetailIntent);
      }
    });

    mRightButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Each tap flips the mode, swaps the button drawable and tells the adapter, then redraws
        // the rows so they pick up the new mode.
        if (!isDelete) {
          isDelete = true;
          mRightButton.setBackgroundResource(R.drawable.privilege_right_over);
          mPrivilegeCarCursorAdapter.setmIsDelete(isDelete);
        } else {
          isDelete = false;
          mRightButton.setBackgroundResource(R.drawable.detail_editor_seletor);
          mPrivilegeCarCursorAdapter.setmIsDelete(isDelete);
        }
        mPrivilegeCarCursorAdapter.notifyDataSetChanged();
      }
    });

  }

  /**
   * Unregisters before closing so a late change cannot requery a closed cursor.
   */
  public void onDestory() {
    mContext.getContentResolver().unregisterContentObserver(mContentObserver);
    if (mPrivilegeCursor != null) {
      mPrivilegeCursor.close();
    }
  }

  public View getView() {

    return mPrivilegeView;
  }

  /**
   * The Handler is made when this object is built, so onChange runs on that thread's looper.
   */
  private ContentObserver mContentObserver = new ContentObserver(new Handler()) {

    @Override
    public void onChange(boolean selfChange) {
      super.onChange(selfChange);
      if (mPrivilegeCursor != null) {
        // Re-runs the original query on the same cursor, so the adapter keeps its cursor and only
        // needs a redraw; the edit button follows whether any rows remain.
        mPrivilegeCursor.requery();

        if (mPrivilegeCursor.getCount() > 0) {
          if (mRightButton != null) {
            mRightButton.setVisibility(View.VISIBLE);
          }
        } else {
          if (mRightButton != null) {
            mRightButton.setVisibility(View.GONE);
          }
        }
      }
      if (mPrivilegeCarCursorAdapter != null) {
        mPrivilegeCarCursorAdapter.notifyDataSetChanged();
      }
    }
  };
}
