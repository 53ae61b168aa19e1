/*
 * Shows a province list and, for any province other than the four names checked in onItemClick, a
 * floating city list on the right, then hands the choice back to the calling activity as its
 * result. The constructor inflates the layout and finds the views, then reads the "unlimited"
 * intent extra. When that extra is true, each list gets a leading header row and item positions
 * shift by one. Choices collect in one shared CitySelectedModel, which goes into the result intent
 * before the activity finishes. The owner must call onDestory to close the cursors and remove the
 * letter popup from the window manager.
 */
package com.lorvalix.hmarket.common.ui.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.common.adapter.CitySelectedLeftFloatCursorAdapter;
import com.lorvalix.hmarket.common.adapter.CityedSelectedCursorAdapter;
import com.lorvalix.hmarket.common.model.CitySelectedModel;
import com.lorvalix.hmarket.db.table.CityItem;
import com.lorvalix.hmarket.db.table.ProvinceItem;
import com.lorvalix.hmarket.widget.PinnedHeaderListView;
import com.lorvalix.hmarket.widget.SideBar;

public class CitySelectedUiModel implements AdapterView.OnItemClickListener {

	/**
	 * intent数据类别名
	 */
	public static final String CITY_SELECTED_MODEL = "CitySelectedModel";

	/**
	 * Boolean intent extra read in initData; when true, both lists start with a header row that
	 * picks the whole level instead of one entry.
	 */
	public static final String UNLIMITED = "unlimited";

	public static final boolean UNLIMITED_TRUE = true;

	public static final boolean UNLIMITED_FALSE = false;

	private Context mContext;

	// ui
	private View mCitySelectedView;
	private Button mLeftImageButton;
	private FrameLayout mFrameLayout;
	// 左边浮动层
	private View mLeftFloatLayerView;
	private ListView mLeftFlaotLayerContentListView;

	// model
	private boolean isOpenLeftFloatLayer = false;
	private CitySelectedModel mCitySelectedModel;

	/**
	 * Width of the strip left of the floating layer, that is, screen width minus layer width; the
	 * snap-back animation subtracts it from left edges.
	 */
	private int mLeftFolatLayerToRight;

	private PinnedHeaderListView mCityListView;
	private SideBar mIndexBar;
	private TextView mDialogText;
	WindowManager mWindowManager;

	private CityedSelectedCursorAdapter mSelectedCursorAdapter;
	private CitySelectedLeftFloatCursorAdapter mCitySelectedLeftFloatCursorAdapter;
	/**
	 * The province cursor lives for the whole screen, while the city cursor is replaced on each
	 * province tap; onDestory closes both.
	 */
	private Cursor mSelectedProCursor;
	private Cursor mSelectedCityCursor;

	private Activity mActivity;

	private boolean mIsUnlimit = false;

	/**
	 * initUi must run before initData, because initData uses the views found there and the
	 * activity's intent.
	 */
	public CitySelectedUiModel(Context context, Activity activity) {
		mCitySelectedModel = new CitySelectedModel();

		mContext = context;
		mActivity = activity;
		mCitySelectedView = LayoutInflater.from(context).inflate(R.layout.brand_selected_main, null);
		initUi();
		initData();
	}

	private void initUi() {
		LinearLayout loadingLayout = (LinearLayout) mCitySelectedView.findViewById(R.id.loading_layout);
		loadingLayout.setVisibility(View.GONE);
		mCityListView = (PinnedHeaderListView) mCitySelectedView.findViewById(R.id.brand_selected_list);
		// This text view is not part of the inflated layout; initData adds it straight to the
		// window, and it starts hidden.
		mDialogText = (TextView) LayoutInflater.from(mContext).inflate(R.layout.list_position, null);
		mDialogText.setVisibility(View.GONE);
		mLeftImageButton = (Button) mCitySelectedView.findViewById(R.id.action_bar_left_btn_01);
		mFrameLayout = (FrameLayout) mCitySelectedView.findViewById(R.id.brand_selected_framelayout);
		mIndexBar = (SideBar) mCitySelectedView.findViewById(R.id.sideBar);
	}

	public View getView() {
		return mCitySelectedView;
	}

	private void initData() {
		// A missing extra counts as false, so no header rows are added.
		mIsUnlimit = mActivity.getIntent().getBooleanExtra(UNLIMITED, false);
		mLeftImageButton.setText(R.string.city);
		mLeftImageButton.setVisibility(View.VISIBLE);
		mLeftImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});

		// 生成字符弹出框
		mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		// Not focusable and not touchable, so the letter popup floats over the list without taking
		// its input.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
		// onDestory removes this view again.
		mWindowManager.addView(mDialogText, lp);

		// 初始化适配器
		mSelectedProCursor = mContext.getContentResolver().query(ProvinceItem.getContentUri(), null, null, null, "first_letter");

		// Provinces come sorted by first_letter, and the same adapter is set as the list's scroll
		// listener below.
		mSelectedCursorAdapter = new CityedSelectedCursorAdapter(mContext, mSelectedProCursor, true, mIsUnlimit);
		

		mIndexBar.setListView(mCityListView);
		mIndexBar.setTextView(mDialogText);

		mCityListView.setOnScrollListener(mSelectedCursorAdapter);
		mCityListView.setPinnedHeaderView(mActivity.getLayoutInflater().inflate(R.layout.brand_selected_adapter_section_title, mCityListView, false));
		
		// The header is added before setAdapter, as older ListView versions require; it takes
		// position 0, so adapter rows begin at position 1.
		if (mIsUnlimit) {
			LinearLayout view = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.city_seleted_adapter_item, null);
			mCityListView.addHeaderView(view);
		}
		
		mCityListView.setAdapter(mSelectedCursorAdapter);
		mCityListView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mIsUnlimit) {
			// 不限
			if (position == 0) {
				mCitySelectedModel.setProId(0);
				mCitySelectedModel.setProName("全国");
				Intent data = new Intent();
				data.putExtra(CITY_SELECTED_MODEL, mCitySelectedModel);
				mActivity.setResult(Activity.RESULT_OK, data);
				mActivity.finish();
			}
			// 直辖市
			else if (mSelectedCursorAdapter.getItem(position - 1) != null && "北京".equals(mSelectedCursorAdapter.getItem(position - 1).getString("pvc_name"))
					|| "重庆".equals(mSelectedCursorAdapter.getItem(position - 1).getString("pvc_name"))
					|| "天津".equals(mSelectedCursorAdapter.getItem(position - 1).getString("pvc_name")) || "上海".equals(mSelectedCursorAdapter.getItem(position - 1).getString("pvc_name"))) {
				// For these four names, the first city row with a matching pvc_id is returned at
				// once, with no floating layer. If no city row exists, the city fields keep their
				// earlier values. With the header, position 3 reads adapter item 2.
				mCitySelectedModel.setProId((int) id);
				mCitySelectedModel.setProName(mSelectedCursorAdapter.getItem(position - 1).getString("pvc_name"));
				Cursor curosr = mContext.getContentResolver().query(CityItem.getContentUri(), null, "pvc_id=" + id, null, null);
				if (curosr != null && curosr.moveToFirst()) {
					int cityId = curosr.getInt(curosr.getColumnIndex("city_id"));
					mCitySelectedModel.setCityId(cityId);
					String cityName = curosr.getString(curosr.getColumnIndex("city_name"));
					mCitySelectedModel.setCityName(cityName);
				}
				if (curosr != null) {
					curosr.close();
				}
				Intent data = new Intent();
				data.putExtra(CITY_SELECTED_MODEL, mCitySelectedModel);
				mActivity.setResult(Activity.RESULT_OK, data);
				mActivity.finish();
			}
			// 普通省份
			else {
				// Any other province opens the floating layer; position - 1 is the adapter index
				// once the header is skipped.
				if (mSelectedCursorAdapter != null && mSelectedCursorAdapter.getItem(position - 1) != null) {
					mCitySelectedModel.setProId((int) id);
					mCitySelectedModel.setProName(mSelectedCursorAdapter.getItem(position - 1).getString("pvc_name"));
					// 初始化左边浮动层ui
					initLeftFloatingLayerUi();
					// 初始化左边浮动层数据
					initLeftFloatingLayerData(position - 1, (int) id);
				}

			}

		} else {

			// Without a header, list positions equal adapter indexes.
			mCitySelectedModel.setProId((int) id);
			// 直辖市
			if (("北京".equals(mSelectedCursorAdapter.getItem(position).getString("pvc_name"))
					|| "重庆".equals(mSelectedCursorAdapter.getItem(position).getString("pvc_name"))
					|| "天津".equals(mSelectedCursorAdapter.getItem(position).getString("pvc_name")) || "上海".equals(mSelectedCursorAdapter.getItem(position).getString("pvc_name")))) {
				mCitySelectedModel.setProId((int) id);
				mCitySelectedModel.setProName(mSelectedCursorAdapter.getItem(position).getString("pvc_name"));
				Cursor curosr = mContext.getContentResolver().query(CityItem.getContentUri(), null, "pvc_id=" + id, null, null);
				if (curosr != null && curosr.moveToFirst()) {
					int cityId = curosr.getInt(curosr.getColumnIndex("city_id"));
					mCitySelectedModel.setCityId(cityId);
					String cityName = curosr.getString(curosr.getColumnIndex("city_name"));
					mCitySelectedModel.setCityName(cityName);
				}
				if (curosr != null) {
					curosr.close();
				}
				Intent data = new Intent();
				data.putExtra(CITY_SELECTED_MODEL, mCitySelectedModel);
				mActivity.setResult(Activity.RESULT_OK, data);
				mActivity.finish();
			} else {
				// 初始化左边浮动层ui

				if (mSelectedCursorAdapter != null && mSelectedCursorAdapter.getItem(position) != null) {
					// The province id was already set above; only the name is added before the
					// layer opens.
					mCitySelectedModel.setProName(mSelectedCursorAdapter.getItem(position).getString("pvc_name"));
					initLeftFloatingLayerUi();
					// 初始化左边浮动层数据
					initLeftFloatingLayerData(position, (int) id);
				}

			}

		}
	}

	/**
	 * 释放游标并移除字符弹出框
	 */
	public void onDestory() {
		if (mSelectedProCursor != null) {
			mSelectedProCursor.close();
		}
		if (mSelectedCityCursor != null) {
			mSelectedCityCursor.close();
		}
		if (mWindowManager != null && mDialogText != null) {
			mWindowManager.removeView(mDialogText);
		}
	}

	/**
	 * 初始化左浮动层ui
	 */
	private void initLeftFloatingLayerUi() {
		// While the layer is open, another province tap skips this setup, and
		// initLeftFloatingLayerData only swaps the list's data.
		if (!isOpenLeftFloatLayer) {
			isOpenLeftFloatLayer = true;

			// 获取浮动层宽度（左边留白为25%,其余为75%）
			DisplayMetrics dm = new DisplayMetrics();
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			// Example: widthPixels 1080 gives w = 810 and mLeftFolatLayerToRight = 270.
			final int w = (int) ((float) width * 0.75);
			mLeftFolatLayerToRight = width - w;

			mLeftFloatLayerView = LayoutInflater.from(mContext).inflate(R.layout.find_car_left_float_layer_view, null);
			mLeftFlaotLayerContentListView = (ListView) mLeftFloatLayerView.findViewById(R.id.main_listview);

			LinearLayout loadingLayout = (LinearLayout) mLeftFloatLayerView.findViewById(R.id.loading_layout);
			loadingLayout.setVisibility(View.GONE);

			// A new list view is inflated each time the layer opens, so the header is added again
			// here.
			if (mIsUnlimit) {
				RelativeLayout view = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.brand_seleted_left_float_adapter_item, null);
				TextView proviceNameTextView = (TextView) view.findViewById(R.id.serials_selected_name);
				proviceNameTextView.setText(mActivity.getString(R.string.unlimited));
				mLeftFlaotLayerContentListView.addHeaderView(view);
			}

			Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.intoleft);
			// Right gravity and full height pin the layer to the frame's right edge.
			FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(w, LayoutParams.FILL_PARENT);
			params1.gravity = Gravity.RIGHT;
			mLeftFloatLayerView.setAnimation(animation);
			mFrameLayout.addView(mLeftFloatLayerView, params1);

			mLeftFloatLayerView.setOnTouchListener(new View.OnTouchListener() {
				int lastX;

				int startX, startLeft, left;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							// 第一次触碰屏幕的触发事件(只触发一次，不持续)
							startX = (int) event.getRawX();
							startLeft = v.getLeft();
							lastX = (int) event.getRawX();
							break;
						case MotionEvent.ACTION_MOVE:
							// 滑动的方法
							int dx = (int) (event.getRawX() - lastX);
							left = v.getLeft() + dx;
							int right = v.getRight() + dx;
							lastX = (int) event.getRawX();
							if (startLeft < left) {
								v.layout(left, v.getTop(), right, v.getBottom());
							}
							break;
						case MotionEvent.ACTION_UP:
							// 触碰结束（只触发一次，不持续）
							if ((lastX - startX) > 80) {
								Animation outtoright = AnimationUtils.loadAnimation(mContext, R.anim.outtoright);
								mLeftFloatLayerView.setAnimation(outtoright);
								mFrameLayout.removeView(mLeftFloatLayerView);
								isOpenLeftFloatLayer = false;
								// Clearing the reference makes the next province tap inflate a
								// fresh layer.
								mLeftFloatLayerView = null;
							} else {
								// When the frame spans the screen, startLeft equals
								// mLeftFolatLayerToRight, so the 100 ms slide runs from the drag
								// offset back to 0; for example, a left of 370 slides from 100 to
								// 0.
								Animation myAnimation_Translate = new TranslateAnimation(v.getLeft() - mLeftFolatLayerToRight, startLeft - mLeftFolatLayerToRight, 0, 0);
								myAnimation_Translate.setDuration(100);
								mLeftFloatLayerView.setAnimation(myAnimation_Translate);
								v.layout(startLeft, v.getTop(), startLeft + v.getWidth(), v.getBottom());
							}

							break;
					}
					// Returning true consumes every event, so the up event still reaches this
					// listener.
					return true;
				}

			});
		}

	}

	/**
	 * 初始化左浮动数据
	 * 
	 * @param pos
	 *            父亲选中位置
	 */
	private void initLeftFloatingLayerData(final int pos, int id) {
		// The old cursor is closed only after the new adapter is set, so the list never points at
		// a closed cursor.
		Cursor tempCloseCursor = mSelectedCityCursor;
		mSelectedCityCursor = mContext.getContentResolver().query(CityItem.getContentUri(), null, "pvc_id=" + id, null, null);
		mCitySelectedLeftFloatCursorAdapter = new CitySelectedLeftFloatCursorAdapter(mContext, mSelectedCityCursor, true);
		mLeftFlaotLayerContentListView.setAdapter(mCitySelectedLeftFloatCursorAdapter);
		if (tempCloseCursor != null && !tempCloseCursor.isClosed()) {
			tempCloseCursor.close();
		}

		// 点击城市
		mLeftFlaotLayerContentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The header row keeps the chosen province but clears the city to 0 and null,
				// which means the whole province.
				if (mIsUnlimit) {
					if (position == 0) {
						isOpenLeftFloatLayer = false;
						mFrameLayout.removeView(mLeftFloatLayerView);
						mCitySelectedModel.setCityId(0);
						mCitySelectedModel.setCityName(null);
						Intent data = new Intent();
						data.putExtra(CITY_SELECTED_MODEL, mCitySelectedModel);
						mActivity.setResult(Activity.RESULT_OK, data);
						mActivity.finish();
					} else {
						// position - 1 skips the header to reach the adapter's city row.
						if (mCitySelectedLeftFloatCursorAdapter != null && mCitySelectedLeftFloatCursorAdapter.getItem(position - 1) != null) {
							isOpenLeftFloatLayer = false;
							mFrameLayout.removeView(mLeftFloatLayerView);
							mCitySelectedModel.setCityId((int) id);
							mCitySelectedModel.setCityName(mCitySelectedLeftFloatCursorAdapter.getItem(position - 1).getString("city_name"));
							Intent data = new Intent();
							data.putExtra(CITY_SELECTED_MODEL, mCitySelectedModel);
							mActivity.setResult(Activity.RESULT_OK, data);
							mActivity.finish();

						}

					}
				} else {
					if (mCitySelectedLeftFloatCursorAdapter != null && mCitySelectedLeftFloatCursorAdapter.getItem(position) != null) {
						isOpenLeftFloatLayer = false;
						mFrameLayout.removeView(mLeftFloatLayerView);
						mCitySelectedModel.setCityId((int) id);
						mCitySelectedModel.setCityName(mCitySelectedLeftFloatCursorAdapter.getItem(position).getString("city_name"));
						Intent data = new Intent();
						data.putExtra(CITY_SELECTED_MODEL, mCitySelectedModel);
						mActivity.setResult(Activity.RESULT_OK, data);
						mActivity.finish();
					}

				}

			}

		});
	}

}
