/*
 * Shows the saved-news list: a cursor over NewsItem rows with news_type=0, ordered by negated _id
 * so higher ids come first, feeds a cursor adapter in a plain ListView. A content observer
 * requeries the cursor and notifies the adapter when the table changes, and tapping a row opens
 * NewsInfoActivity with that row's id. The owner calls onDestory to unregister the observer and
 * close the cursor.
 */
package com.lorvalix.hmarket.chanagecar.ui.model;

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
import android.widget.Button;
import android.widget.ListView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.chanagecar.adapter.ChangeCarPrivilegeDealerCursorAdapter;
import com.lorvalix.hmarket.chanagecar.ui.NewsInfoActivity;
import com.lorvalix.hmarket.db.table.NewsItem;

/**
 * 收藏列表界面
 */

public class CollectCarUiModel {
	private Context mContext;
	private Activity mActivity;
	private View mCollectView;
	private ListView mCollectListView;
	private ChangeCarPrivilegeDealerCursorAdapter mChangeCarCollect;
	private Cursor mCollectCursor;
	private Button mLeftImageButton;
	public CollectCarUiModel(Context context, Activity activity){
		mContext = context;
		mActivity = activity;
		mCollectView = LayoutInflater.from(context).inflate(R.layout.privilege_car_tab, null);
		initUi();
		initData();
		setListener();
	}
	
	private void initUi(){
		mCollectListView = (ListView)mCollectView.findViewById(R.id.main_listview_line);
		mLeftImageButton = (Button)mCollectView.findViewById(R.id.action_bar_left_btn_01);
	}
	
	private void initData(){
		mCollectListView.setDivider(null);
		// No divider and a transparent selector, so rows show no separator lines or press
		// highlight.
		mCollectListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mLeftImageButton.setText(R.string.mycollect);
		mLeftImageButton.setVisibility(View.VISIBLE);
		mLeftImageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
		// The observer field is already set here because field initializers run before the
		// constructor body, and registering with descendants true also covers child URIs.
		mActivity.getContentResolver().registerContentObserver(NewsItem.getContentUri(), true, mContentObserver);
		mCollectCursor = mActivity.getContentResolver().query(NewsItem.getContentUri(), null, "news_type=0", null, "-_id");
		mChangeCarCollect = new ChangeCarPrivilegeDealerCursorAdapter(mContext, mCollectCursor, true);
		mCollectListView.setAdapter(mChangeCarCollect);
	}
	
	/**
	 * Its Handler uses the constructing thread's looper; onChange requeries the cursor first so
	 * that notifyDataSetChanged redraws with the new rows.
	 */
	private ContentObserver mContentObserver = new ContentObserver(new Handler() {
	}) {
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			if(mCollectCursor != null){
				mCollectCursor.requery();
			}
			if (mChangeCarCollect != null) {
			    mChangeCarCollect.notifyDataSetChanged();
            }
		}
	};
	
	private void setListener(){
		mCollectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent newsInfoIntent = new Intent(mActivity, NewsInfoActivity.class);
				// The id argument is narrowed to int, so ids beyond the int range would not arrive
				// intact.
				newsInfoIntent.putExtra("news_info_id", (int)id);
				mActivity.startActivity(newsInfoIntent);
			}
		});
	}
	
	/**
	 * The observer is unregistered before the cursor is closed, so no requery can reach a closed
	 * cursor.
	 */
	public void onDestory(){
		mContext.getContentResolver().unregisterContentObserver(mContentObserver);
		if (mCollectCursor != null) {
			mCollectCursor.close();
		}
	}
	
	public View getView(){
		return mCollectView;
	}

}
