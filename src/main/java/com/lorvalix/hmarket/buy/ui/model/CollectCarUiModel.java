/*
 * Shows favourites in two tabs, one listing saved cars and one listing favourite dealers. Each
 * list is backed by a content-resolver cursor. A ContentObserver requeries that cursor and
 * refreshes its adapter whenever the data under its URI changes. The constructor runs initUi,
 * which finds the views and builds the tabs, then initData, which registers the observers, queries
 * and sets the adapters, then setListener. Tapping a row opens a detail screen. onDestory must be
 * called to unregister both observers and close both cursors.
 */
package com.lorvalix.hmarket.buy.ui.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.buy.adapter.CarItemCursorAdapter;
import com.lorvalix.hmarket.buy.adapter.DealerItemCursorAdapter;
import com.lorvalix.hmarket.common.ui.CarDetailMainActivity;
import com.lorvalix.hmarket.common.ui.DealerInfoActivity;
import com.lorvalix.hmarket.db.table.CarItem;
import com.lorvalix.hmarket.db.table.DealerItem;
import com.lorvalix.hmarket.model.CarModel;

public class CollectCarUiModel implements TabHost.OnTabChangeListener {

	/**
	 * These are the tab tags; onTabChanged maps TAB_CAR to index 0 and any other tag to 1.
	 */
	public static final String TAB_CAR = "car";
	public static final String TAB_DEALER = "dealer";

	private Context mContext;
    private Activity mActivity;
	private TabHost mTabHost = null;
	private View collectCarView;
	private ListView mCollectCarListView;
	private ListView mCollectDealerListView;
	private TextView mActionBarTitle;
	private Cursor mCollectCarCursor;
	private Cursor mCollectDealerCursor;
	private DealerItemCursorAdapter mDealerItemCursorAdapter;
	private CarItemCursorAdapter mCarItemCursorAdapter;

	/**
	 * The Handler binds onChange to the thread that constructs this object. The null checks matter
	 * because initData registers the observer before assigning the cursor and creating the
	 * adapter.
	 */
	private ContentObserver mCollectCarContentObserver = new ContentObserver(
			new Handler()) {

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			if (null != mCollectCarCursor) {
				mCollectCarCursor.requery();
			}
			if (null != mCarItemCursorAdapter) {
				mCarItemCursorAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * This is the dealer counterpart of the car observer, with the same order and null-check
	 * reasoning.
	 */
	private ContentObserver mCollectDealerContentObserver = new ContentObserver(
			new Handler()) {

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			if (null != mCollectDealerCursor) {
				mCollectDealerCursor.requery();
			}
			if (null != mDealerItemCursorAdapter) {
				mDealerItemCursorAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * initUi must come first, because initData and setListener use the list views that it looks
	 * up.
	 */
	public CollectCarUiModel(Context context, Activity activity) {
		mContext = context;
        mActivity = activity;
		collectCarView = LayoutInflater.from(context).inflate(R.layout.collect_car_tab, null);
		initUi();
		initData();
		setListener();
	}

	private void initUi() {
		mActionBarTitle = (TextView) collectCarView.findViewById(R.id.action_bar_center_title_txtview);

		// The tabs are built before the list lookups, because initTab inflates both lists into the
		// tab content.
		initTab();

		mCollectCarListView = (ListView) collectCarView.findViewById(R.id.main_listview);
		mCollectDealerListView = (ListView) collectCarView.findViewById(R.id.main_listview_line);

		// With no divider and a transparent selector, dealer rows show no separator lines and no
		// press highlight.
		mCollectDealerListView.setDivider(null);
		mCollectDealerListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	private void initData() {
		mActionBarTitle.setVisibility(View.VISIBLE);
		mActionBarTitle.setText(R.string.collect);

		// Passing true makes changes to any URI beneath the car content URI trigger the observer.
		mContext.getContentResolver().registerContentObserver(CarItem.getContentUri(), true, mCollectCarContentObserver);
		// Only rows with car_table_type=3 are returned. Sorting by the negated _id puts higher ids
		// first. The cursor stays open until onDestory closes it.
		mCollectCarCursor = mContext.getContentResolver().query(CarItem.getContentUri(), null, "car_table_type=3", null, "-_id");

		mCarItemCursorAdapter = new CarItemCursorAdapter(mContext, mCollectCarCursor, true, false);
		mCollectCarListView.setAdapter(mCarItemCursorAdapter);

		mContext.getContentResolver().registerContentObserver(DealerItem.getContentUri(), true, mCollectDealerContentObserver);
		mCollectDealerCursor = mContext.getContentResolver().query(DealerItem.getContentUri(), null, "is_favourite=1", null, "-_id");
		mDealerItemCursorAdapter = new DealerItemCursorAdapter(mActivity, mCollectDealerCursor, true);
		mCollectDealerListView.setAdapter(mDealerItemCursorAdapter);
	}

	private void setListener() {

        mCollectCarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent carDetailIntent = new Intent(mActivity, CarDetailMainActivity.class);
                // The tapped row is turned into a CarModel and passed along with the car-detail
                // flag.
                carDetailIntent.putExtra("carModel", new CarModel(mCarItemCursorAdapter.getItem(position)));
                carDetailIntent.putExtra("current_flg", CarDetailMainActivity.CAR_DETAIL);
                mContext.startActivity(carDetailIntent);
            }
        });

        mCollectDealerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent dealerInfoIntent = new Intent(mActivity, DealerInfoActivity.class);
                dealerInfoIntent.putExtra("action_type", DealerInfoActivity.ACTION_TYPE_CAR_DETAIL);
                // The dealer id is the adapter's row id narrowed to int, so ids beyond int range
                // would wrap.
                dealerInfoIntent.putExtra("vendor_id", (int) mDealerItemCursorAdapter.getItemId(position));
                mContext.startActivity(dealerInfoIntent);
            }
        });
	}

	/**
	 * 初始化标签页内容
	 */
	private void initTab() {
		// setup must run before addTab, because this TabHost is found in a layout rather than
		// supplied by a TabActivity.
		mTabHost = (TabHost) collectCarView.findViewById(R.id.tabhost);
		mTabHost.setup();

		LayoutInflater inflater = LayoutInflater.from(mContext);

		// Both list layouts are inflated into the tab content container so that the setContent ids
		// below resolve to views.
		inflater.inflate(R.layout.collect_car_second_hand_car_list, mTabHost.getTabContentView());
		inflater.inflate(R.layout.collect_car_dealer_list, mTabHost.getTabContentView());

		mTabHost.addTab(mTabHost.newTabSpec(TAB_CAR)
                .setIndicator(inflater.inflate(R.layout.collect_car_indicator,null))
                .setContent(R.id.main_listview));

		mTabHost.addTab(mTabHost.newTabSpec(TAB_DEALER)
                .setIndicator(inflater.inflate(R.layout.collect_dealer_indicator, null))
                .setContent(R.id.main_listview_line));

		TabWidget mTabWidget = mTabHost.getTabWidget();

		// tabCount stays 0 when there is no widget, so the loop then does nothing.
		int tabCount = 0;

		if(mTabWidget != null){
			tabCount = mTabWidget.getChildCount();
		}

		for(int i=0; i<tabCount; i++){
			View tabView = mTabWidget.getChildAt(i);
			if(tabView != null && tabView.getLayoutParams() != null){
				// Each indicator's existing layout params are changed in place to the configured
				// height.
				tabView.getLayoutParams().height = mContext.getResources().getDimensionPixelSize(R.dimen.collect_tab_indicator_height);
			}
		}

		// The listener is set after both tabs are added.
		mTabHost.setOnTabChangedListener(this);
	}

	public void onDestory() {
        // The observers are removed before the cursors close, so no later change requeries a
        // closed cursor.
        mContext.getContentResolver().unregisterContentObserver(mCollectCarContentObserver);
        mContext.getContentResolver().unregisterContentObserver(mCollectDealerContentObserver);
		if (null != mCollectCarCursor) {
			mCollectCarCursor.close();
		}
		if (null != mCollectDealerCursor) {
			mCollectDealerCursor.close();
		}
	}

	public View getView() {
		return collectCarView;
	}

	@Override
	public void onTabChanged(String tabId) {
		// The tag "car" selects index 0, and any other tag selects index 1.
		if(TAB_CAR.equals(tabId)){
			mTabHost.setCurrentTab(0);
		}else{
			mTabHost.setCurrentTab(1);
		}
	}

}
