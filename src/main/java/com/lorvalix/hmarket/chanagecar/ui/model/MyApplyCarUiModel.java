/*
 * Shows a two-tab screen listing locally stored news rows (news_type 1) and manufacturer rows,
 * each read through a cursor from the content provider and bound to a cursor adapter. Two content
 * observers requery those cursors and redraw the lists whenever the provider reports a change
 * under their URIs. The right action-bar button toggles one shared delete flag that is pushed into
 * both adapters. Tapping a row opens the manufacturer or news detail screen. The constructor
 * builds everything, getView hands the root view to the host, and the host must call onDestory to
 * unregister the observers and close the cursors.
 */
package com.lorvalix.hmarket.chanagecar.ui.model;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.chanagecar.adapter.ChangeCarPrivilegeDealerCursorAdapter;
import com.lorvalix.hmarket.chanagecar.adapter.ChangeCarPrivilegeManufacturerCursorAdapter;
import com.lorvalix.hmarket.chanagecar.ui.NewsInfoActivity;
import com.lorvalix.hmarket.chanagecar.ui.PrivilegeManufacturerActivity;
import com.lorvalix.hmarket.db.table.ManufacturerItem;
import com.lorvalix.hmarket.db.table.NewsItem;

public class MyApplyCarUiModel {
	private Context mContext;
	private BaseActivity mActivity;
	private View mPrivilegeCarView;
	
	private TabHost mTabHost = null;
	private TabWidget mTabWidget = null;
	
	private ListView mPrivilegeDealerListView;
	private ListView mPrivilegeManufacturerListView;
	private Button mLeftImageButton;
	
	private ChangeCarPrivilegeDealerCursorAdapter mChangeCarPrivilegeDealerCursorAdapter;
	private ChangeCarPrivilegeManufacturerCursorAdapter mChangeCarPrivilegeManufacturerCursorAdapter;
	//删除
	private Button mRightButton;
	/**
	 * Shared delete-mode flag; the right button flips it and pushes the same value into both
	 * adapters, so the two tabs never disagree.
	 */
	private boolean isDelete = false;
	
	private Cursor mPrivilegeDealerCursor;
	private Cursor mPrivilegeManufacturerCursor;
		
	/**
	 * Its Handler is created with this object, so onChange runs on the looper of the thread that
	 * constructs the model; the cursor is requeried in place and the adapter redrawn, without
	 * swapping the adapter's cursor.
	 */
	private ContentObserver mPrivilegeManufacturerContentObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			if (mPrivilegeManufacturerCursor != null) {
				mPrivilegeManufacturerCursor.requery();
			}
			if(mChangeCarPrivilegeManufacturerCursorAdapter != null){
				mChangeCarPrivilegeManufacturerCursorAdapter.notifyDataSetChanged();
			}
		}
	};
	
	/**
	 * Same refresh path for the news URI; notify-for-descendants is on, so a change to any URI
	 * beneath it also triggers the requery.
	 */
	private ContentObserver mPrivilegeDealerContentObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			if (mPrivilegeDealerCursor != null) {
				mPrivilegeDealerCursor.requery();
			}
			if(mChangeCarPrivilegeDealerCursorAdapter != null){
				mChangeCarPrivilegeDealerCursorAdapter.notifyDataSetChanged();
			}
		}
	};
	
	public MyApplyCarUiModel(Context context,  BaseActivity activity) {
		super();
		this.mContext = context;
		this.mActivity = activity;
		// The layout is inflated with no parent, so the caller must attach the view from getView.
		// The three init calls must keep this order because setListener uses the adapters that
		// initData creates.
		this.mPrivilegeCarView = LayoutInflater.from(context).inflate(R.layout.collect_car_tab, null);
		initUi();
		initData();
		setListener();
	}
	
	private void initUi() {
		mLeftImageButton = (Button) mPrivilegeCarView.findViewById(R.id.action_bar_left_btn_01);
		
		mRightButton = (Button)mPrivilegeCarView.findViewById(R.id.action_bar_right_btn);
		// initTab inflates both list layouts into the tab content, so it must run before the two
		// findViewById calls below, or they would return null.
		initTab();
		mPrivilegeDealerListView = (ListView) mPrivilegeCarView.findViewById(R.id.main_listview);
		mPrivilegeManufacturerListView = (ListView) mPrivilegeCarView.findViewById(R.id.main_listview_line);
		mPrivilegeManufacturerListView.setDivider(null);
		mPrivilegeManufacturerListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	private void initData() {
		mLeftImageButton.setText(R.string.my_apply);
		mLeftImageButton.setVisibility(View.VISIBLE);
		mRightButton.setVisibility(View.VISIBLE);
		mRightButton.setBackgroundResource(R.drawable.detail_editor_seletor);
		mLeftImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});

		// Only rows with news_type 1 are listed; the sort key -_id orders by negated row id, so
		// rows with ids 3, 7, 5 show as 7, 5, 3.
		mContext.getContentResolver().registerContentObserver(NewsItem.getContentUri(), true,
				mPrivilegeDealerContentObserver);
		// 获取查询数据
		mPrivilegeDealerCursor = mContext.getContentResolver().query(NewsItem.getContentUri(), null,
				"news_type=1", null, "-_id");
		mChangeCarPrivilegeDealerCursorAdapter = new ChangeCarPrivilegeDealerCursorAdapter(mActivity, mPrivilegeDealerCursor,
				true);
		
		mPrivilegeDealerListView.setAdapter(mChangeCarPrivilegeDealerCursorAdapter);

		mContext.getContentResolver().registerContentObserver(ManufacturerItem.getContentUri(),
				true, mPrivilegeManufacturerContentObserver);
		// Every manufacturer row is listed, newest row id first, using the same -_id ordering.
		mPrivilegeManufacturerCursor = mContext.getContentResolver().query(
				ManufacturerItem.getContentUri(), null, null, null, "-_id");
		mChangeCarPrivilegeManufacturerCursorAdapter = new ChangeCarPrivilegeManufacturerCursorAdapter(mActivity,
				mPrivilegeManufacturerCursor, true);
		
		mPrivilegeManufacturerListView.setAdapter(mChangeCarPrivilegeManufacturerCursorAdapter);
		
	}

	private void setListener() {
		
		// Each tap toggles between normal and delete mode; both adapters get the new flag and are
		// redrawn so their rows are rebuilt with it.
		mRightButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isDelete == false){
					//改右边图片
					isDelete = true;
					mRightButton.setBackgroundResource(R.drawable.privilege_right_over);
					mChangeCarPrivilegeDealerCursorAdapter.setmIsDelete(isDelete);
					mChangeCarPrivilegeManufacturerCursorAdapter.setmIsDelete(isDelete);
				}else{
					isDelete = false;
					mRightButton.setBackgroundResource(R.drawable.detail_editor_seletor);
					mChangeCarPrivilegeDealerCursorAdapter.setmIsDelete(isDelete);
					mChangeCarPrivilegeManufacturerCursorAdapter.setmIsDelete(isDelete);
				}
				mChangeCarPrivilegeManufacturerCursorAdapter.notifyDataSetChanged();
				mChangeCarPrivilegeDealerCursorAdapter.notifyDataSetChanged();
						
			}
		});
		// 点击厂商商家
		mPrivilegeManufacturerListView.setOnItemClickListener(new OnItemClickListener() {
			// The clicked row's id is handed on as vendor_id, narrowed to int.
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mActivity,
						PrivilegeManufacturerActivity.class);
				intent.putExtra("vendor_id", (int) id);
				mActivity.startActivity(intent);
			}
		});

		// 资讯点击事件
		mPrivilegeDealerListView.setOnItemClickListener(new OnItemClickListener() {
			// The extra key car_serails_name is spelled as NewsInfoUiModel.initData reads it, so
			// the two must change together.
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NewsItem item = mChangeCarPrivilegeDealerCursorAdapter.getItem(position);
				Intent newsInfoIntent = new Intent(mActivity, NewsInfoActivity.class);
				newsInfoIntent.putExtra("car_serials_id",
						item.getInt("car_serials_id"));
				newsInfoIntent.putExtra(NewsInfoUiModel.NEWS_INFO_ID, (int) id);
				newsInfoIntent.putExtra("car_serails_name",
						item.getString("car_serials_name"));
				mActivity.startActivity(newsInfoIntent);
			}
		});

	}

	private void initTab() {
		mTabHost = (TabHost) mPrivilegeCarView.findViewById(R.id.tabhost);
		// setup must come before addTab when the TabHost is found with findViewById rather than
		// hosted by a TabActivity.
		mTabHost.setup();
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		layoutInflater.inflate(R.layout.main_listview, mTabHost.getTabContentView());
		layoutInflater.inflate(R.layout.main_listview_line, mTabHost.getTabContentView());
		// The first tab shows the news list and the second the manufacturer list; setContent
		// refers to the ids inflated just above.
		mTabHost.addTab(mTabHost
				.newTabSpec("second_hand_car")
				.setIndicator(
						layoutInflater.inflate(
								R.layout.change_car_dealer_indicator, null))
				.setContent(R.id.main_listview));
		
		mTabHost.addTab(mTabHost
				.newTabSpec("dealer")
				.setIndicator(
						layoutInflater.inflate(
								R.layout.change_car_manufacturer_indicator, null))
				.setContent(R.id.main_listview_line));
		
		mTabWidget = mTabHost.getTabWidget();
		// Each indicator view gets the collect_tab_indicator_height dimension, converted to pixels
		// for the current density.
		int nCount = mTabWidget.getChildCount();
		for (int i = 0; i < nCount; i++) {
			View view = mTabWidget.getChildAt(i);
			if (view != null) {
				view.getLayoutParams().height = mContext.getResources()
						.getDimensionPixelSize(R.dimen.collect_tab_indicator_height);
			}
		}
	}
	
	/**
	 * The owner must call this when it is destroyed; afterwards the cursors are closed and the
	 * adapters must not be used.
	 */
	public void onDestory() {
		mContext.getContentResolver().unregisterContentObserver(mPrivilegeDealerContentObserver);
		mContext.getContentResolver().unregisterContentObserver(mPrivilegeManufacturerContentObserver);
		if (mPrivilegeManufacturerCursor != null) {
			mPrivilegeManufacturerCursor.close();
		}
		if (mPrivilegeDealerCursor != null) {
			mPrivilegeDealerCursor.close();
		}
	}


	public View getView() {
		return mPrivilegeCarView;
	}
}
