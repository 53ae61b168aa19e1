/*
 * Lists hot manufacturers in a resized activity window and returns the chosen one to the caller.
 * onCreate sizes the window, adds a fixed header row and shows a loading panel, then requests data
 * from HotCarDataControl. On success the returned Cursor feeds an OtherHotCarCursorAdapter. On
 * failure the panel becomes a tappable retry. Tapping a row finishes with RESULT_OK and the row
 * id, plus the name for non-header rows.
 */
package com.lorvalix.hmarket.buy.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.buy.adapter.OtherHotCarCursorAdapter;
import com.lorvalix.hmarket.buy.control.HotCarDataControl;
import com.lorvalix.hmarket.listener.OnGetDataListener;

public class OtherHotCarDialogActivity extends BaseActivity{

	/**
	 * Intent extra keys under which the chosen manufacturer's id and name go back to the caller.
	 */
	public static final String MANUFACTURERID = "ManufacturerId";
	public static final String MANUFACTURERNAME = "ManufacturerName";
	private ListView mListView;
	private ImageView mHotCarImageView;
	private HotCarDataControl mHotCarDataControl;
	private OtherHotCarCursorAdapter mOtherHotCarCursorAdapter;
	/**
	 * Cursor currently backing the adapter, kept so onDestroy can close it.
	 */
	private Cursor mCursor;
	private LinearLayout loadingLayout;
	private ProgressBar loadingProgressBar;
	private TextView loadingTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_hot_car_dialog);
		// Order matters: initData needs this control and the views and loading panel that initUI
		// sets up.
		mHotCarDataControl = new HotCarDataControl(this, this);
		initUI();
		initData();
		setListener();
	}

	private void initUI(){
		Display diaplay = getWindowManager().getDefaultDisplay();
		// Sizing from the shorter and longer screen side gives fixed numbers, e.g. 1080x1920
		// yields a window 810 wide by 1440 high whichever way the device is held.
		int minSize = Math.min(diaplay.getWidth(), diaplay.getHeight());
		int maxSize = Math.max(diaplay.getWidth(), diaplay.getHeight());

		WindowManager.LayoutParams params = getWindow()
				.getAttributes();
		params.width = (int) (minSize * 0.75f);
		params.height = (int) (maxSize * 0.75f);

		getWindow().setAttributes(params);

		mListView = (ListView) findViewById(R.id.main_listview_line);
		mListView.setBackgroundColor(Color.TRANSPARENT);

		// A hand-built header row styled like an adapter item, with the hot-car logo and title; it
		// takes list position 0, which setListener has to offset.
		LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.other_hot_car_adapter_item, null);
		mHotCarImageView = (ImageView)view.findViewById(R.id.other_hot_car_icon);
		TextView mName = (TextView)view.findViewById(R.id.name);
		mHotCarImageView.setImageResource(R.drawable.buy_hot_item_logo);
		mName.setText(R.string.hot_car_title);
		view.invalidate();
		mListView.addHeaderView(view);
		initLoading();
	}
	
	private void initLoading() {
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		loadingLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		loadingProgressBar = (ProgressBar) findViewById(R.id.loading_pb);
		loadingTextView = (TextView) findViewById(R.id.loading_tv);
		loadingVisible();

		// Retries only when the spinner is hidden, which is the state loadingFail leaves. Taps
		// during a load are ignored, so no second request starts.
		loadingTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (loadingProgressBar.getVisibility() == View.GONE) {
					initData();
				}
			}
		});
	}

	private void loadingGone() {
		loadingLayout.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
	}

	private void loadingFail() {
		loadingProgressBar.setVisibility(View.GONE);
		loadingTextView.setText(R.string.refresh_loading);
		loadingTextView.setBackgroundResource(R.drawable.blue_btn_bottom);
		loadingTextView.setTextColor(Color.WHITE);
	}

	private void loadingVisible() {
		loadingLayout.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		loadingProgressBar.setVisibility(View.VISIBLE);
		loadingTextView.setText(R.string.progress_loading);
		loadingTextView.setBackgroundColor(Color.TRANSPARENT);
		loadingTextView.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
	}
	
	/**
	 * 加载热门厂商数据并显示列表
	 */
	private void initData() {
		loadingVisible();
		mHotCarDataControl
				.getHotManufacturerForRefresh(new OnGetDataListener<Cursor>() {

					@Override
					public void onGetDataSuccessEnd(Cursor result) {
						// A null Cursor counts as a failed load, handled like onGetDataFailEnd.
						if (result != null) {
							mCursor = result;
							loadingGone();
							mOtherHotCarCursorAdapter = new OtherHotCarCursorAdapter(
									OtherHotCarDialogActivity.this, result,
									true);
							mListView.setAdapter(mOtherHotCarCursorAdapter);
						} else {
							loadingFail();
							showMsgToast(getString(R.string.net_connect_error));
						}
					}

					@Override
					public void onGetDataFailEnd(Exception ex, Cursor obj) {
						loadingFail();
						showMsgToast(getString(R.string.net_connect_error));
					}
				});
	}
	
	private void setListener(){
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// The header at position 0 gets no name, so the caller receives only the id the
				// ListView reports for it.
				intent.putExtra(MANUFACTURERID, (int)id);
				// position 0 is the header view
				if (position > 0 && mOtherHotCarCursorAdapter!=null
						&& mOtherHotCarCursorAdapter.getItem(position-1)!=null) {
					// getItem takes position-1 because the adapter's positions do not count the
					// header.
					intent.putExtra(MANUFACTURERNAME, mOtherHotCarCursorAdapter.getItem(position-1).
					getString("manufacture_name"));
				}
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guarded so a Cursor that was never loaded, or is already closed, is not closed again.
		if (mCursor != null && !mCursor.isClosed()) {
			mCursor.close();
		}
	}
}
