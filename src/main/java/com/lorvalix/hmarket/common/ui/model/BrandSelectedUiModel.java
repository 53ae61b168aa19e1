/*
 * Builds and drives a car brand picker page. It loads a brand cursor through BrandSelectedControl
 * into a pinned-header list with an index side bar. A brand click slides in a right-hand layer
 * listing that brand's series. A series click either returns the selection to the calling
 * activity, opens CarTypeActivity for a result that comes back through onActivityResult, or opens
 * ChangeCarActivity, chosen by the request id read from the launching intent. The host activity
 * needs to show getView and forward onActivityResult, onKeyDown and onDestory; onDestory removes
 * the window overlay and closes the cursors.
 */
package com.lorvalix.hmarket.common.ui.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.chanagecar.ui.ChangeCarActivity;
import com.lorvalix.hmarket.common.adapter.BrandSelectedCursorAdapter;
import com.lorvalix.hmarket.common.adapter.BrandSelectedLeftFloatCursorAdapter;
import com.lorvalix.hmarket.common.control.BrandSelectedControl;
import com.lorvalix.hmarket.common.model.BrandSelectedModel;
import com.lorvalix.hmarket.common.ui.CarTypeActivity;
import com.lorvalix.hmarket.listener.OnGetDataListener;
import com.lorvalix.hmarket.util.Util;
import com.lorvalix.hmarket.widget.PinnedHeaderListView;
import com.lorvalix.hmarket.widget.SideBar;

/**
 * 说明：品牌选择页面的 UI，包括漂浮的车系列表和品牌列表
 */
public class BrandSelectedUiModel implements AdapterView.OnItemClickListener{
	
	// 是否显示不限品牌选项
	public static final String UNLIMITED = "unlimited";
	public static final boolean UNLIMITED_FALSE = false;
	public static final boolean UNLIMITED_TRUE = true;
	
	public static final int SERIALS_OR_TYPE_IS_STATE_ALL  = 0; //(所有状态)
	public static final int SERIALS_OR_TYPE_IS_STATE_ONSELL = 1; //(在售状态)
	public static final int SERIALS_OR_TYPE_IS_STATE_ONSELL_FOR_CHANGE_NEW_CAR = 2; //(换新车在售状态)
	
	// 返回选择结果的键
	public static final String BRAND_SELECTED_MODEL = "brand_selected_model";
	// 请求最终返回数据所带的回复码
	public static final String REQEUST_ID = "request_id";
	/**
	 * Intent key for the sale state; it is also passed on to CarTypeActivity so the car type list
	 * uses the same state.
	 */
	public static final String SERIALS_OR_TYPE_IS_STATE = "is_state";

	/*
	 * 请求类型
	 * 1  选择车系后直接返回
	 * 2  选择车系后继续选择车型
	 * 3  选择车系后进入换车页面
	 */
	public static final int CAR_SERIALS_AND_CAR_BRAND_ID_FLAG  = 1;

	public static final int CAR_TYPE_ID_FLAG = 2;

	// 车系和换车返回标识
	public static final int CAR_SERIALS_AND_REWARD_CHANGE_CAR = 3;
	
	/**
	 * Request code for CarTypeActivity; onActivityResult only reacts to this code with RESULT_OK.
	 */
	public static final int CAR_TYPE_REQUET_CODE = 1;

	// 所有上下文
	private Context mContext;
	private Activity mActivity;

	/**
	 * The content view hidden while loading, paired with the loading fields below. initLoading
	 * repoints all of them from the main page to the float layer once the layer is built.
	 */
	private View mLayout;

	// 车选择页面
	private View mBrandSelectedView;

	/**
	 * Both cursors are kept only so that onDestory can close them.
	 */
	private Cursor mBrandCursor;
	private Cursor mSerialCursor;
	
	/**
	 * Besides feeding the list, onItemClick reads the clicked brand row from this adapter; it is
	 * null until the first load succeeds, and clicks before then do nothing.
	 */
	private BrandSelectedCursorAdapter mSelectedCursorAdapter;

	// index bar data
	private SideBar mIndexBar;
	private WindowManager mWindowManager;
	private TextView mDialogText;
	private FrameLayout mFrameLayout;
	// 品牌列表
	private PinnedHeaderListView mBrandListView;
	// 车系列表
	private ListView mLeftFlaotLayerContentListView;
	// 车系浮动层View
	private View mLeftFloatLayerView;
	// For control
	private BrandSelectedControl mBrandSelectedControl;
	// 浮动层是否已经打开
	private boolean isOpenLeftFloatLayer = false;
	// 浮动层左边界距离屏幕左边界的距离
	private int mLeftFolatLayerToRight;
	// 接收回调数据后model
	private BrandSelectedModel mBrandSelectedModel = new BrandSelectedModel();
	// 请求ID
	private int mRequestID;
	// 车源状态(默认全部车源状态)
	private int mIsState = SERIALS_OR_TYPE_IS_STATE_ALL;
	// Action bar 
	private RelativeLayout mActionRelativeLayout;
	private Button mLeftImageButton;
	
	// 是否显示不限品牌选项
	private boolean mIsUnlimit = false;
	
	// 加载中视图
	private LinearLayout loadingLayout;
	private ProgressBar loadingProgressBar;
	private TextView loadingTextView;

	// 上次是否加载成功
	private boolean isLoadingSuccess = true;
	/**
	 * Position and id of the last brand click, kept so a tap on the float layer's retry text can
	 * repeat the series request.
	 */
	private int mPos;
	private int mId;
	
    /**
     * 说明：初始化 UI
     * @参数：context上下文；被调用此 UI 的 Activity
     */
	public BrandSelectedUiModel(Context context, Activity activty){
		// The page is inflated before initUi and the control is created before initData, because
		// initData reads views and immediately starts the brand request through the control.
		this.mContext = context;
		this.mActivity = activty;
		mBrandSelectedView = LayoutInflater.from(context).inflate(R.layout.brand_selected_main, null);
		mBrandSelectedControl = new BrandSelectedControl(context, activty);
		initUi();
		initData();
	}
	
	/**
	 * A non-zero isState set here takes precedence over the intent; zero (all) makes initData read
	 * the state from the intent instead.
	 */
	public BrandSelectedUiModel(Context context, Activity activty, int isState){
		this.mIsState = isState;
		this.mContext = context;
		this.mActivity = activty;
		mBrandSelectedView = LayoutInflater.from(context).inflate(R.layout.brand_selected_main, null);
		mBrandSelectedControl = new BrandSelectedControl(context, activty);
		initUi();
		initData();
	}

    /**
     * 说明：初始化UI控件
     */
	private void initUi() {
		mActionRelativeLayout = (RelativeLayout) mBrandSelectedView.findViewById(R.id.cell2);
		mBrandListView = (PinnedHeaderListView) mBrandSelectedView.findViewById(R.id.brand_selected_list);
		// The index letter view is inflated on its own, outside the page tree, because initData
		// adds it to the window manager as an overlay.
		mDialogText = (TextView) LayoutInflater.from(mContext).inflate(R.layout.list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		mLeftImageButton = (Button) mBrandSelectedView.findViewById(R.id.action_bar_left_btn_01);
		mFrameLayout = (FrameLayout) mBrandSelectedView.findViewById(R.id.brand_selected_framelayout);
		mIndexBar = (SideBar) mBrandSelectedView.findViewById(R.id.sideBar);
		// Flag 0 binds the loading views of the main page to the frame layout, so a retry tap
		// reloads the brand list.
		initLoading(mBrandSelectedView, mFrameLayout, 0);
	}

    /**
     * 说明：为UI赋予数据部分
     */
	private void initData() {
		// A missing request id reads as -1 and is turned into 3 (go to the change-car page) two
		// lines down.
		mRequestID = mActivity.getIntent().getIntExtra(REQEUST_ID, -1);
		mIsUnlimit = mActivity.getIntent().getBooleanExtra(UNLIMITED, false);
		mRequestID = mRequestID < 0 ? CAR_SERIALS_AND_REWARD_CHANGE_CAR: mRequestID;
		// 未通过构造参数指定时，从Intent获取在售状态
		if(mIsState == SERIALS_OR_TYPE_IS_STATE_ALL){
			// 获取是否是在售状态  分为全部   在售  换新车在售
			mIsState = mActivity.getIntent().getIntExtra(SERIALS_OR_TYPE_IS_STATE, -1);
		}
		mIsState = mIsState < 0 ? SERIALS_OR_TYPE_IS_STATE_ALL : mIsState;
		// 左侧按钮设置
		mLeftImageButton.setText(R.string.brand);
		if(mIsState == SERIALS_OR_TYPE_IS_STATE_ONSELL){
			mLeftImageButton.setText(R.string.change_car_newcar);
		}else if(mIsState == SERIALS_OR_TYPE_IS_STATE_ONSELL_FOR_CHANGE_NEW_CAR){
			// In the change-to-new-car state the whole action bar is hidden, so the back button is
			// not shown.
			mActionRelativeLayout.setVisibility(View.GONE);
		}
		mLeftImageButton.setVisibility(View.VISIBLE);
		mLeftImageButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mActivity.finish();
			}
		});
		// index bar setting
		mIndexBar.setListView(mBrandListView);
		mIndexBar.setTextView(mDialogText);
		mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		// The overlay is neither touchable nor focusable, so touches pass through to the list
		// beneath; it stays in the window until onDestory removes it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, 
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		mWindowManager.addView(mDialogText, lp);
		// 是否显示不限品牌选项
		if(mIsUnlimit){
			// The unlimited-brand header becomes list position 0, which shifts every brand row
			// down by one; onItemClick subtracts 1 to match adapter positions.
			LinearLayout view = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.brand_seleted_adapter_item, null);
			TextView textViewHeader = (TextView) view.findViewById(R.id.city_selected_header);
			textViewHeader.setText("#");
			ImageView rightImageView = (ImageView) view.findViewById(R.id.brand_seleted_image);
			rightImageView.setImageResource(R.drawable.unlimit_brand);
			TextView textViewName = (TextView) view.findViewById(R.id.city_selected_name);
			textViewName.setText(mActivity.getString(R.string.unlimited_brand));
			mBrandListView.addHeaderView(view);
		}
		initDataFromNet();
		mBrandListView.setOnItemClickListener(this);
	}

	/**
	 * 说明：上次是否加载成功，没成功继续请求接口
	 */
	public void onAgainRefreshByLoadingFail () {
		// Only repeats the brand request after a failed load; a successful page is left as is.
		if (!isLoadingSuccess) {
			initDataFromNet();
		}
	}
	
	/**
	 * 说明：loading 请求数据时的动画效果
	 * @param view 头布局
	 * @param layout 内容显示布局
	 * @param flg 0表示大loading，显示在framelayout端；1表示显示在leftview样例
	 */
	private void initLoading(View view,View layout, int flg) {
		mLayout = layout;
		loadingLayout = (LinearLayout) view.findViewById(R.id.loading_layout);
		// Makes the loading block fill its parent, so it covers the content area while the content
		// view is gone.
		loadingLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		loadingProgressBar = (ProgressBar) view.findViewById(R.id.loading_pb);
		loadingTextView = (TextView) view.findViewById(R.id.loading_tv);
		loadingVisible(layout);
		loadingTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The progress bar is hidden only by loadingFail, so a tap retries only in the
				// failed state, and the flag picks which request to repeat.
				if (loadingProgressBar.getVisibility() == View.GONE) {//进度条隐藏表示加载失败，点击重新加载
	            	if (flg == 0) {
	            		initDataFromNet();
	            	}else {
						// Uses the brand click remembered in onItemClick.
						initLeftFloatingLayerData(mPos, mId);
					}
	            }
			}
		});
	}
	
	/**
	 * 说明：接口请求数据成功的时候隐藏loading
	 * @param view 内容显示布局
	 */
	private void loadingGone(View view) {
		loadingLayout.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
		
	}

	/**
	 * 说明：接口请求数据异常的时候显示loading
	 */
	private void loadingFail() {
		// The loading block stays visible; only the spinner goes, and the text turns into a blue
		// retry button.
		loadingProgressBar.setVisibility(View.GONE);
		loadingTextView.setText(R.string.refresh_loading);
		loadingTextView.setBackgroundResource(R.drawable.blue_btn_bottom);
		loadingTextView.setTextColor(Color.WHITE);
	}

	/**
	 * 说明：数据进行网络请求时显示loading
	 * @param layout 内容显示布局
	 */
	private void loadingVisible(View layout) {
		// Also resets the retry styling from loadingFail, so a repeated request shows the spinner
		// again.
		loadingLayout.setVisibility(View.VISIBLE);
		layout.setVisibility(View.GONE);
		loadingProgressBar.setVisibility(View.VISIBLE);
		loadingTextView.setText(R.string.progress_loading);
		loadingTextView.setBackgroundColor(Color.TRANSPARENT);
		loadingTextView.setTextColor(mContext.getResources().getColor(R.color.grey));
	}

    /**
     * 说明：返回页面的view
     */
	public View getView(){
		return mBrandSelectedView;
	}

    /**
     * 说明：首先进行网络请求数据
     */
	private void initDataFromNet() {
		// mLayout here is whichever content view initLoading bound last.
		loadingVisible(mLayout);
		mBrandSelectedControl.getMainBrandList(new OnGetDataListener<Cursor>() {
			@Override
			public void onGetDataSuccessEnd(Cursor result) {
				// An empty cursor is handled like a failed request: the retry button is shown
				// instead of an empty list.
				if(result != null && result.getCount() > 0){
					mBrandCursor = result;
					isLoadingSuccess = true;
					mSelectedCursorAdapter = new BrandSelectedCursorAdapter(mContext, result, true, mIsUnlimit);
					// The adapter also serves as the list's scroll listener, and the pinned header
					// is inflated from the section title layout.
					mBrandListView.setOnScrollListener(mSelectedCursorAdapter);
					mBrandListView.setAdapter(mSelectedCursorAdapter);
					mBrandListView.setPinnedHeaderView(mActivity.getLayoutInflater().inflate(
							R.layout.brand_selected_adapter_section_title, mBrandListView, false));
					loadingGone(mFrameLayout);
				}else {
					// The empty cursor is not kept, so it is closed; a retry queries a new one.
					if (result != null) {
						result.close();
					}
					isLoadingSuccess = false;
					loadingFail();
				}
			}
			
			@Override
			public void onGetDataFailEnd(Exception exception, Cursor result) {
				// The failing request may still hand over a cursor; it is closed because nothing
				// keeps it.
				if (result != null) {
					result.close();
				}
				isLoadingSuccess = false;
				loadingFail();
			}
		});
	}

	/**
	 * 点击品牌，打开车系浮动层
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the unlimited-brand header: the picker finishes with RESULT_OK and an
		// intent without extras.
		if (mIsUnlimit) {
			if(position == 0){
				Intent carSerialsResultIntent = new Intent();
				mActivity.setResult(Activity.RESULT_OK, carSerialsResultIntent);
				mActivity.finish();
			}else if (mSelectedCursorAdapter != null && mSelectedCursorAdapter.getItem(position - 1) != null) {
				// Brand id and name are copied into the shared model, which keeps them for the
				// series click that later returns it.
				mBrandSelectedModel.setBrandId(mSelectedCursorAdapter.getItem(position - 1).getInt("master_brand_id"));
				mBrandSelectedModel.setBrandName(mSelectedCursorAdapter.getItem(position - 1).getString("master_brand_name"));
				initLeftFloatingLayerUi();
				mPos = position;mId = (int) id;
				initLeftFloatingLayerData(position, (int)id);
			}
		}else if (mSelectedCursorAdapter != null && mSelectedCursorAdapter.getItem(position) != null) {
			mBrandSelectedModel.setBrandId(mSelectedCursorAdapter.getItem(position).getInt("master_brand_id"));
			mBrandSelectedModel.setBrandName(mSelectedCursorAdapter.getItem(position).getString("master_brand_name"));
			initLeftFloatingLayerUi();
			mPos = position;mId = (int) id;
			initLeftFloatingLayerData(position, (int)id);
		}
	}

    /**
     * 说明：初始化右侧漂浮列表的 UI
     */
	@SuppressWarnings("deprecation")
	private void initLeftFloatingLayerUi() {
		// The layer is built only once while open; a further brand click while it is open reloads
		// series into the existing list.
		if(!isOpenLeftFloatLayer){
			isOpenLeftFloatLayer = true;
			DisplayMetrics dm = new DisplayMetrics();
			// 取得窗口属性   
	        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);  
	        //窗口的宽度   
	        int width = dm.widthPixels;
	        // The layer takes 75% of the screen width. Example: width 1080 gives w = 810 and an
	        // offset of 270 from the left edge.
	        int w = (int) (width * 0.75);
	        mLeftFolatLayerToRight = width - w;
			mLeftFloatLayerView = LayoutInflater.from(mContext).inflate(R.layout.find_car_left_float_layer_view, null);
			mLeftFlaotLayerContentListView = (ListView) mLeftFloatLayerView.findViewById(R.id.main_listview);
			TextView textView = Util.getEmptyView(mContext, mLeftFlaotLayerContentListView, R.string.empty_01);
			mLeftFlaotLayerContentListView.setEmptyView(textView);
			// Flag 1 rebinds the shared loading fields to the layer's own loading views and its
			// series list.
			initLoading(mLeftFloatLayerView, mLeftFlaotLayerContentListView, 1);
			Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.intoleft);
			FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(w, FrameLayout.LayoutParams.FILL_PARENT); 
			// Right gravity pins the layer to the right side, leaving the left quarter of the
			// brand list visible.
			params1.gravity = Gravity.RIGHT;
			mLeftFloatLayerView.setAnimation(animation);
			mFrameLayout.addView(mLeftFloatLayerView, params1);
			mLeftFloatLayerView.setOnTouchListener(new View.OnTouchListener() {
				int lastX, startX, startLeft, left;

				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						startX = (int) event.getRawX();
						startLeft = v.getLeft();
						lastX = (int) event.getRawX();
						break;
					// Each move shifts the layer by the change since the previous event, but only
					// while its left edge stays right of where the drag began, so it can be
					// dragged right and not left.
					case MotionEvent.ACTION_MOVE:
						// 滑动使用的距离
						int dx = (int) (event.getRawX() - lastX);
						left = v.getLeft() + dx;
						int rigth = v.getRight() + dx;
						lastX = (int) event.getRawX();
						if (startLeft < left) {
							v.layout(left, v.getTop(), rigth, v.getBottom());
						}
						break;
					case MotionEvent.ACTION_UP:
						// Example: a drag from raw x 300 ending at 400 is 100 px, over 80, so the
						// layer is removed; a drag of 50 px snaps it back.
						if(lastX - startX > 80){
							Animation a = AnimationUtils.loadAnimation(mContext, R.anim.outtoright);
							mLeftFloatLayerView.setAnimation(a);
							mFrameLayout.removeView(mLeftFloatLayerView);
							isOpenLeftFloatLayer = false;
							mLeftFloatLayerView = null;
						}else {
							// The translation runs from the dragged position back to the start,
							// both made relative to the layer's resting left edge.
							Animation myAnimation_Translate = new TranslateAnimation(v.getLeft() - mLeftFolatLayerToRight,
									startLeft - mLeftFolatLayerToRight, 0.0f, 0.0f);
							myAnimation_Translate.setDuration(100);
							mLeftFloatLayerView.setAnimation(myAnimation_Translate);
							// The right edge moves back with the left one, so the width stays.
							v.layout(startLeft, v.getTop(), startLeft + v.getWidth(), v.getBottom());
						}
						break;
					}
					// Every touch is consumed, so touches on the layer never reach the brand list
					// beneath.
					return true;
				}

			});
		}
	}

    /**
     * 说明：获取选中品牌的车系
     * @param pos 品牌列表中的点击位置
     * @param id 品牌列表项ID
     */
	private void initLeftFloatingLayerData(final int pos , final int id) {
		// After the layer exists, mLayout is its series list, so this hides the list and shows the
		// layer's spinner.
		loadingVisible(mLayout);
		mBrandSelectedControl.getSerialsList(new OnGetDataListener<Cursor>() {
			@Override
			public void onGetDataSuccessEnd(final Cursor result) {
				mSerialCursor = result;
				// A null cursor keeps the loading views up, restyled by loadingFail for a retry.
				if(result == null){
					loadingFail();
					return;
				}
				loadingGone(mLeftFlaotLayerContentListView);
				final BrandSelectedLeftFloatCursorAdapter serialsAdapter = new BrandSelectedLeftFloatCursorAdapter(mContext, result, true, mRequestID, mIsState);
				// 是否显示不限品牌选项
				if (mIsUnlimit && result.getCount() > 0) {
					// 如果已经设置过ｈｅａｄｅｒ　ＶＩＥＷ　就不设置
					if(mLeftFlaotLayerContentListView.getHeaderViewsCount() <= 0){
						RelativeLayout view = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.brand_seleted_left_float_adapter_item, null);
						TextView textViewHeader = (TextView) view.findViewById(R.id.serials_brand_name);
						textViewHeader.setText(mActivity.getString(R.string.unlimited_brand));
						TextView textViewName = (TextView) view.findViewById(R.id.serials_selected_name);
						textViewName.setText(mActivity.getString(R.string.unlimited_brand));
						// ListView on older platform versions accepts header views only before an
						// adapter is set, so any current adapter is cleared first.
						if(mLeftFlaotLayerContentListView.getAdapter() != null){
							mLeftFlaotLayerContentListView.setAdapter(null);
						}
						mLeftFlaotLayerContentListView.addHeaderView(view);
					}
				}
				mLeftFlaotLayerContentListView.setAdapter(serialsAdapter);
				mLeftFlaotLayerContentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if(mIsUnlimit){
							// The series header returns the model with only the brand chosen in
							// this screen, without a series.
							if(position == 0){
								Intent carSerialsResultIntent = new Intent();
								mActivity.setResult(Activity.RESULT_OK, carSerialsResultIntent);
								carSerialsResultIntent.putExtra(BRAND_SELECTED_MODEL, mBrandSelectedModel);
								mActivity.finish();
							}else {
								// In unlimited mode every series click closes the layer and
								// returns the result; the request id is not consulted.
								isOpenLeftFloatLayer = false;
								mFrameLayout.removeView(mLeftFloatLayerView);
								if(serialsAdapter != null && serialsAdapter.getItem(position - 1) != null){
									mBrandSelectedModel.setSerialsId(serialsAdapter.getItem(position - 1).getInt("car_serials_id"));
									mBrandSelectedModel.setSerialsNmae(serialsAdapter.getItem(position - 1).getString("car_serials_name"));
									mBrandSelectedModel.setSerialsPicUrl(serialsAdapter.getItem(position - 1).getString("serialimgurl"));
									Intent carSerialsResultIntent = new Intent();
									carSerialsResultIntent.putExtra(BRAND_SELECTED_MODEL, mBrandSelectedModel);
									mActivity.setResult(Activity.RESULT_OK, carSerialsResultIntent);
									mActivity.finish();
								}
							}
						}else {
							if(serialsAdapter != null && serialsAdapter.getItem(position) != null){
								isOpenLeftFloatLayer = false;
								mFrameLayout.removeView(mLeftFloatLayerView);
								mBrandSelectedModel.setSerialsId(serialsAdapter.getItem(position).getInt("car_serials_id"));
								mBrandSelectedModel.setSerialsNmae(serialsAdapter.getItem(position).getString("car_serials_name"));
								mBrandSelectedModel.setSerialsPicUrl(serialsAdapter.getItem(position).getString("serialimgurl"));
								// Request 1 returns the series now, 2 waits for a car type from
								// CarTypeActivity, 3 opens the change-car page without finishing
								// this one.
								switch (mRequestID) {
								case CAR_SERIALS_AND_CAR_BRAND_ID_FLAG:
									Intent carSerialsResultIntent = new Intent();
									carSerialsResultIntent.putExtra(BRAND_SELECTED_MODEL, mBrandSelectedModel);
									mActivity.setResult(Activity.RESULT_OK, carSerialsResultIntent);
									mActivity.finish();
									break;
								case CAR_TYPE_ID_FLAG:
									Intent carTypeIDResultIntent = new Intent(mActivity, CarTypeActivity.class);
									// Here id is the clicked series row id from this listener's
									// own parameter, not the brand id of the outer method.
									carTypeIDResultIntent.putExtra("car_serials_id", (int)id);
									carTypeIDResultIntent.putExtra(SERIALS_OR_TYPE_IS_STATE, mIsState);
									mActivity.startActivityForResult(carTypeIDResultIntent, CAR_TYPE_REQUET_CODE);
									break;
								case CAR_SERIALS_AND_REWARD_CHANGE_CAR:
									Intent changeCarIntent = new Intent(mContext, ChangeCarActivity.class);
									changeCarIntent.putExtra(BRAND_SELECTED_MODEL, mBrandSelectedModel);
									mContext.startActivity(changeCarIntent);
									break;
								default:
									break;
								}
							}
						}
					}
				});
			}
			
			@Override
			public void onGetDataFailEnd(Exception exception, Cursor result) {
				loadingFail();
			}
		}, 
		id,
		mIsState);
	}
	
    /**
     * 说明：成功获取车型ID回调
     */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == CAR_TYPE_REQUET_CODE && resultCode == Activity.RESULT_OK){
			// A missing car type id reads as -1; the type fields join the brand and series already
			// in the model before it is returned.
			int carTypeId = data.getIntExtra("car_type_id", -1);
			String carTypeName = data.getStringExtra("car_type_name");
			String referPrice = data.getStringExtra("car_refer_price");
			mBrandSelectedModel.setCarTypeId(carTypeId);
			mBrandSelectedModel.setCarTypeName(carTypeName);
			mBrandSelectedModel.setCarReferPrice(referPrice);
			Intent resultIntent = new Intent();
			resultIntent.putExtra(BRAND_SELECTED_MODEL, mBrandSelectedModel);
			mActivity.setResult(Activity.RESULT_OK, resultIntent);
			mActivity.finish();
		}
	}
	
    /**
     * 说明：返回键处理
     * @返回：浮动层已打开并被关闭时返回true
     */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true only when an open layer was just closed; otherwise false, leaving the key
		// to the caller.
		boolean canBack  = false;
		if(isOpenLeftFloatLayer){
			Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.outtoright);
			mLeftFloatLayerView.setAnimation(animation);
			mFrameLayout.removeView(mLeftFloatLayerView);
			mLeftFloatLayerView = null;
			isOpenLeftFloatLayer = false;
			canBack = true;
		}
		return canBack;
	}

    /**
     * 说明：关闭资源
     */
	public void onDestory() {
		// The overlay added in initData is removed here; both kept cursors and the control's
		// series cursor are closed unless already closed.
		if(mWindowManager != null  && mDialogText != null){
			mWindowManager.removeView(mDialogText);
		}
		if(mBrandCursor != null && !mBrandCursor.isClosed()){
			mBrandCursor.close();
		}
		if(mSerialCursor != null && !mSerialCursor.isClosed()){
			mSerialCursor.close();
		}
		if(mBrandSelectedControl.getmGetSerialsListCursor() != null && !mBrandSelectedControl.getmGetSerialsListCursor().isClosed()){
			mBrandSelectedControl.getmGetSerialsListCursor().close();
		}
	}
}
