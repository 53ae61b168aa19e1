/*
 * Builds a tab that lists cars fetched through HotCarDataControl in an XListView, with
 * pull-to-refresh, paging, a loading overlay, and action bar buttons for choosing a manufacturer
 * and a city. The constructor inflates the layout, finds the views, fills the action bar,
 * registers for city changes, starts the first load and then wires the listeners. A refresh
 * replaces every open page cursor with a new first page. Load-more appends a page and shows all
 * pages through one MergeCursor. mSpid and isHotCar pick the data set, and mPageIndex is the next
 * page to request. The host must forward onActivityResult and call onDestory so the page cursors
 * get closed.
 */
package com.lorvalix.hmarket.buy.ui.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.MergeCursor;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TaocheApplication;
import com.lorvalix.hmarket.buy.adapter.CarItemCursorAdapter;
import com.lorvalix.hmarket.buy.control.HotCarDataControl;
import com.lorvalix.hmarket.buy.ui.OtherHotCarDialogActivity;
import com.lorvalix.hmarket.common.Constant;
import com.lorvalix.hmarket.common.model.CitySelectedModel;
import com.lorvalix.hmarket.common.ui.CarDetailMainActivity;
import com.lorvalix.hmarket.common.ui.CitySelectedActvity;
import com.lorvalix.hmarket.listener.OnCityChangeListener;
import com.lorvalix.hmarket.listener.OnGetDataListener;
import com.lorvalix.hmarket.model.CarModel;
import com.lorvalix.hmarket.util.Util;
import com.lorvalix.hmarket.widget.XListView;

import java.util.ArrayList;

public class HotCarUiModel {

  private Context mContext;
  private BaseActivity mActivity;

  /**
   * hotCarView ： 热门车辆视图
   */
  private View hotCarView;

  /**
   * mHotCarDataControl : 获取展示数据集合
   */
  private HotCarDataControl mHotCarDataControl;

  /**
   * mHotCarCursorAdapter : 热门车辆集合的Adapter
   */
  private CarItemCursorAdapter mHotCarCursorAdapter;

  /**
   * 热门车辆集合控件
   */
  private XListView mHotListView;

  /**
   * 懒加载组件
   */
  private LinearLayout loadingLayout;

  private ProgressBar loadingProgressBar;

  private TextView loadingTextView;

  private TextView mActionBarTitle;

  private Button mRightButton;

  /**
   * mMergeCursor : 把一页显示数据集合合并
   */
  private MergeCursor mMergeCursor;

  /**
   * Each loaded page stays open here because the current MergeCursor reads through them; they are
   * closed only when a refresh, a manufacturer switch or onDestory replaces them.
   */
  private ArrayList<Cursor> mCursors = new ArrayList<Cursor>();

  /**
   * mPageIndex : 分页量,默认为0
   */
  private int mPageIndex = 0;

  /**
   * isHasMoreData : 后面是否还有更多数据
   */
  private boolean isHasMoreData = true;


  /**
   * True for the default hot list; set false once a manufacturer with an id above 0 is chosen, and
   * passed to every data request.
   */
  private boolean isHotCar = true;

  /**
   * Manufacturer id from the picker result; 0 means no manufacturer filter.
   */
  private int mSpid = 0;

  /**
   * 上一次下载数据是否成功
   */
  private boolean isLoadingSuccess = true;


  /**
   * initUi must run before initData and setListener, since both use the views it looks up;
   * initData also starts the first load.
   */
  public HotCarUiModel(Context context, BaseActivity activity) {
    mContext = context;
    mActivity = activity;
    hotCarView = LayoutInflater.from(context).inflate(R.layout.hot_car_tab, null);
    mHotCarDataControl = new HotCarDataControl(context, activity);
    initUi();
    initData();
    setListener();
  }

  /**
   * 上一次加载失败时重新刷新
   */
  public void onAgainRefreshByLoadingFail() {
    // Only retries when the last refresh ended without data; a successful list is left alone.
    if (!isLoadingSuccess) {
      pullRefreshForGetData(mSpid, true);
    }
  }

  private void initUi() {
    mHotListView = (XListView) hotCarView.findViewById(R.id.hot_car_list);
    mHotListView.setEmptyView(Util.getEmptyView(mContext, mHotListView, R.string.empty_hot));
    mActionBarTitle = (TextView) hotCarView.findViewById(R.id.action_bar_center_title_txtview);
    mRightButton = (Button) hotCarView.findViewById(R.id.action_bar_right_btn);


    initLoading();
  }

  /**
   * 初始化懒加载组件
   */
  private void initLoading() {
    loadingLayout = (LinearLayout) hotCarView.findViewById(R.id.loading_layout);
    loadingProgressBar = (ProgressBar) hotCarView.findViewById(R.id.loading_pb);
    loadingTextView = (TextView) hotCarView.findViewById(R.id.loading_tv);
    loadingVisible();
    loadingTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (loadingProgressBar.getVisibility() == View.GONE) {
          pullRefreshForGetData(mSpid, true);
        }
      }
    });
  }

  /**
   * Hides the overlay and shows the list; loadingVisible does the reverse and resets the overlay
   * to its progress state.
   */
  private void loadingGone() {
    loadingLayout.setVisibility(View.GONE);
    mHotListView.setVisibility(View.VISIBLE);
  }

  /**
   * 加载失败显示
   */
  private void loadingFail() {
    loadingProgressBar.setVisibility(View.GONE);
    loadingTextView.setText(R.string.refresh_loading);
    loadingTextView.setBackgroundResource(R.drawable.blue_btn_bottom);
    loadingTextView.setTextColor(Color.WHITE);
  }

  private void loadingVisible() {
    mHotListView.setVisibility(View.GONE);
    loadingLayout.setVisibility(View.VISIBLE);
    loadingProgressBar.setVisibility(View.VISIBLE);
    loadingTextView.setText(R.string.progress_loading);
    loadingTextView.setBackgroundColor(Color.TRANSPARENT);
    loadingTextView.setTextColor(ColorStateList.valueOf(mContext.getResources().getColor(R.color.grey)));
  }

  /**
   * 初始化数据
   */
  private void initData() {
    mActionBarTitle.setVisibility(View.VISIBLE);
    mActionBarTitle.setText(R.string.hot_car_title);
    mActionBarTitle.setBackgroundResource(R.drawable.title_bar_pressed);
    mActionBarTitle.setGravity(Gravity.BOTTOM);
    mActionBarTitle.setPadding(0, 0, 30, 0);
    mRightButton.setVisibility(View.VISIBLE);
    mRightButton.setText(TaocheApplication.getInstance().getBuyCarCityOrProName());
    // From here on, every city change updates the button text and reloads with the current mSpid.
    TaocheApplication.getInstance().registerOnCityListener(mOnCityChangeListener);
    pullRefreshForGetData(mSpid, true);
  }


  protected void onResume() {
  }

  /**
   * isLoading true shows the full overlay during the load and its retry state on failure; false
   * comes from the list's own pull gesture, so the list stays visible and only stopRefresh ends
   * the gesture.
   */
  private void pullRefreshForGetData(int spid, final boolean isLoading) {
    // The page counter restarts so that a success leaves it at 1 and the next load-more asks for
    // page 1.
    mPageIndex = 0;
    if (isLoading) {
      loadingVisible();
    }
    mHotCarDataControl.getDataForShowTypeForPullRefresh(new OnGetDataListener<Cursor>() {

      @Override
      public void onGetDataSuccessEnd(Cursor t) {
        if (t != null) {
          if (isLoading) {
            loadingGone();
          }
          isLoadingSuccess = true;
          isHasMoreData = true;
          // Old pages are closed before being dropped, since only this list refers to them.
          for(Cursor tempCursor : mCursors) {
            if (tempCursor != null && !tempCursor.isClosed()) {
              tempCursor.close();
            }
          }
          mCursors.clear();
          mCursors.add(t);
          mPageIndex++;
          mHotCarCursorAdapter = new CarItemCursorAdapter(mContext, t, true, false);
          mHotListView.setAdapter(mHotCarCursorAdapter);
          mHotListView.updateRefreshTime();
          // A short page means nothing follows, e.g. PAGE_SIZE - 1 rows turns off pull-to-load; a
          // full page keeps it on.
          if (t.getCount() < Constant.PAGE_SIZE) {
            isHasMoreData = false;
            mHotListView.setPullLoadEnable(false);
          } else {
            isHasMoreData = true;
            mHotListView.setPullLoadEnable(true);
          }
        } else {
          // A null cursor counts as a failed load, so onAgainRefreshByLoadingFail and the retry
          // text will reload.
          isLoadingSuccess = false;
          if (isLoading) {
            loadingFail();
          }
        }
        mHotListView.stopRefresh();
      }

      @Override
      public void onGetDataFailEnd(Exception e, Cursor t) {
        isLoadingSuccess = false;
        mHotListView.stopRefresh();
        // On failure, any cursor handed back with rows is shown in place of the list and counts
        // as the first page. With no rows, only the overlay's retry state is shown.
        if (t != null && t.getCount() > 0) {
          for (Cursor tempCursor : mCursors) {
            tempCursor.close();
          }
          mCursors.clear();
          mCursors.add(t);
          // Set directly rather than incremented, because this cursor becomes the only page.
          mPageIndex = 1;
          mHotCarCursorAdapter = new CarItemCursorAdapter(mContext, t, true, false);
          mHotListView.setAdapter(mHotCarCursorAdapter);
          if (isLoading) {
            loadingGone();
          }
        } else {
          if (isLoading) {
            loadingFail();
          }
        }
      }
    }, isHotCar, spid);
  }

  /*
   * 上啦时候刷新
   */
  private void loadMoreForGetData(int spid) {

    // Requests page mPageIndex for the same data set as the last refresh; on failure only the
    // footer gesture is stopped and the counters stay as they were.
    mHotCarDataControl.getDataForShowTypeForLoadMore(new OnGetDataListener<Cursor>() {

      @Override
      public void onGetDataSuccessEnd(Cursor t) {

        mCursors.add(t);
        mPageIndex++;
        // The adapter is rebuilt over all pages in load order, so item positions run on from
        // earlier pages into the new one.
        mMergeCursor = new MergeCursor(mCursors.toArray(new Cursor[mCursors.size()]));
        mHotCarCursorAdapter = new CarItemCursorAdapter(mContext, mMergeCursor, true, false);
        mHotListView.setAdapter(mHotCarCursorAdapter);
        // Setting a new adapter resets the scroll, so the list is moved back near the end of the
        // earlier rows; e.g. a count of 45 with 15 new rows selects position 29.
        mHotListView.setSelection(mHotListView.getCount() - t.getCount() - 1);
        if (t.getCount() < Constant.PAGE_SIZE) {
          isHasMoreData = false;
          mHotListView.setPullLoadEnable(false);
        } else {
          isHasMoreData = true;
          mHotListView.setPullLoadEnable(true);
        }
        mHotListView.stopLoadMore();
      }

      @Override
      public void onGetDataFailEnd(Exception e, Cursor t) {
        mHotListView.stopLoadMore();
      }
    }, isHotCar, spid, mPageIndex);
  }

  /**
   * 设置列表上与逻辑处理相关的监听器
   */
  private void setListener() {
    // Tapping the overlay text reloads only while it shows the retry state, i.e. the progress bar
    // is hidden.
    loadingTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (loadingProgressBar.getVisibility() == View.GONE) {
          loadingVisible();
          pullRefreshForGetData(mSpid, true);
        }
      }
    });

    mRightButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent citySelectedIntent = new Intent(mContext, CitySelectedActvity.class);
        citySelectedIntent.putExtra("unlimited", true);
        // Request code 4 is handled in onActivityResult as a city pick.
        mActivity.startActivityForResult(citySelectedIntent, 4);
      }
    });

    mActionBarTitle.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent intent = new Intent(mActivity, OtherHotCarDialogActivity.class);
        // Request code 3 results are read in onActivityResult as a manufacturer pick.
        mActivity.startActivityForResult(intent, 3);
      }
    });

    mHotListView.setXListViewListener(new XListView.IXListViewListener() {

      @Override
      public void onRefresh() {
        pullRefreshForGetData(mSpid, false);
      }

      @Override
      public void onLoadMore() {
        // With no more data the footer is just stopped, so no request goes out.
        if (isHasMoreData) {
          loadMoreForGetData(mSpid);
        } else {
          mHotListView.stopLoadMore();
        }
      }
    });

    mHotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is skipped and the rest shift by one, so row 1 maps to adapter item 0.
        if (position > 0) {
          Intent carDetailIntent = new Intent(mContext, CarDetailMainActivity.class);
          carDetailIntent.putExtra("carModel", new CarModel(mHotCarCursorAdapter.getItem(position - 1)));
          carDetailIntent.putExtra("current_flg", CarDetailMainActivity.CAR_DETAIL);
          mActivity.startActivityForResult(carDetailIntent, 3);
        }
      }
    });
  }

  /**
   * Closes every page cursor; the adapter may still point at them, so this belongs to teardown
   * only.
   */
  public void onDestory() {
    if (mCursors != null && mCursors.size() > 0) {
      for (Cursor tempCursor : mCursors) {
        tempCursor.close();
      }
      mCursors.clear();
    }
  }

  public View getView() {

    return hotCarView;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      // Reads "ManufacturerId", defaulting to 0 when the extra is absent.
      if (requestCode == 3) {
        mSpid = data.getIntExtra("ManufacturerId", 0);
        // A positive id switches to that manufacturer's list and puts its name in the title.
        if (mSpid > 0) {
          isHotCar = false;
          isHasMoreData = true ;
          if (mCursors != null){
            for (Cursor tempCursor : mCursors) {
              tempCursor.close();
            }
            mCursors.clear();
          }
          pullRefreshForGetData(mSpid, true);
          mActionBarTitle.setText(data.getStringExtra("ManufacturerName"));

        } else {
          // An id of 0 reloads only when leaving manufacturer mode; if the hot list is already
          // showing, nothing is fetched.
          mSpid = 0;
          if (!isHotCar) {
              isHasMoreData = true ;
              if (mCursors != null){
                  for (Cursor tempCursor : mCursors) {
                    tempCursor.close();
                  }
                  mCursors.clear();
              }
            isHotCar = true;
            pullRefreshForGetData(mSpid, true);
            mActionBarTitle.setText(R.string.hot_car_title);
          }
        }
      } else if (requestCode == 4) {
        // Stores the chosen city application-wide, then reloads the current list with the same
        // mSpid.
        CitySelectedModel citySelectedModel = (CitySelectedModel) data.getSerializableExtra("CitySelectedModel");
        if (citySelectedModel != null) {
          TaocheApplication.getInstance().setBuyCarCityMap(citySelectedModel.getCityName(), citySelectedModel.getCityId(), citySelectedModel.getProName(), citySelectedModel.getProId());
          mRightButton.setText(TaocheApplication.getInstance().getBuyCarCityOrProName());
          pullRefreshForGetData(mSpid, true);
        }
      }
    }
  }

  /**
   * Called by the application when the buy-car city changes elsewhere; the null check covers a
   * call before initUi has set the button.
   */
  private OnCityChangeListener mOnCityChangeListener = new OnCityChangeListener() {

    @Override
    public void OnCityChange() {
      if (mRightButton != null) {
        mRightButton.setText(TaocheApplication.getInstance().getBuyCarCityOrProName());
      }
      pullRefreshForGetData(mSpid, true);
    }
  };

}
