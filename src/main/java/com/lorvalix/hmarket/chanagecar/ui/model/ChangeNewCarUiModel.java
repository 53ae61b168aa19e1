/*
 * Builds the new-car trade-in screen: a three-page pager holding a hot list, a latest list and a
 * brand-selection view, with radio tabs and a sliding underline under them. Each list reads a
 * content-provider cursor filtered on the statue column, and a content observer requeries both
 * cursors whenever that URI changes. Network fetches through the data control start when a cursor
 * comes back empty, on pull-to-refresh, on a matching tab change and after a city is picked. The
 * constructor runs initUi, then initData, then setListener, because later steps use the views,
 * offset and bmpW set earlier. The owner must forward onActivityResult and call onDestory to
 * release the cursors and the observer.
 */
package com.lorvalix.hmarket.chanagecar.ui.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TaocheApplication;
import com.lorvalix.hmarket.chanagecar.adapter.ChangeNewCarCursorAdapter;
import com.lorvalix.hmarket.chanagecar.control.ChangeNewCarDataControl;
import com.lorvalix.hmarket.chanagecar.ui.NewsInfoActivity;
import com.lorvalix.hmarket.common.model.CitySelectedModel;
import com.lorvalix.hmarket.common.ui.CitySelectedActvity;
import com.lorvalix.hmarket.common.ui.model.BrandSelectedUiModel;
import com.lorvalix.hmarket.db.table.ChangeNewCarItem;
import com.lorvalix.hmarket.net.TaocheNetApiCallBack;
import com.lorvalix.hmarket.widget.ForbidDragPagerAdapter;
import com.lorvalix.hmarket.widget.ForbidDragViewPager;
import com.lorvalix.hmarket.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新车换购列表界面
 */
public class ChangeNewCarUiModel implements TabHost.OnTabChangeListener{
    private Context mContext;
    private BaseActivity mActivity;
    private View mChangeNewCarView;
    private XListView mHotPrivilegeListView;
    private XListView mLatestPrivilegeListView;
    private RadioButton mHotChangeCarRd;
    private RadioButton mLastestChangeCarRd;
    private RadioButton mAllChangeCarRd;
    private ChangeNewCarCursorAdapter mHotChangeNewCarCursorAdapter;
    private ChangeNewCarCursorAdapter mLastestChangeNewCarCursorAdapter;
    private Cursor mHotPrivilegeCursor;
    private Cursor mLatestPrivilegeCursor;
    private ForbidDragViewPager mPager;
    private ImageView cursor;
	private int offset = 0;
	private int bmpW;
	private int currIndex = 0;
	private List<View> mViewList;
	private ChangeNewCarDataControl mChangeNewCarDataControl;
	private Button mLeftImageButton;
	private Button mRightButton;
	private RadioGroup mRadioGroup;
	private BrandSelectedUiModel mBrandSelectedUiModel;
	private static final String TAB_HOT = "hot"; 
	private static final String TAB_LASTEST = "lastest"; 
	/**
	 * Both the data control and the brand model are built before initUi, because the brand model's
	 * view becomes the third pager page.
	 */
	public ChangeNewCarUiModel(Context context, BaseActivity activity){
		mViewList = new ArrayList<View>();
		mContext = context;
		mActivity = activity;
		mChangeNewCarView = LayoutInflater.from(context).inflate(R.layout.change_new_car_main, null);
		mChangeNewCarDataControl = new ChangeNewCarDataControl(context, activity);
		mBrandSelectedUiModel=new BrandSelectedUiModel(context, activity,BrandSelectedUiModel.SERIALS_OR_TYPE_IS_STATE_ONSELL_FOR_CHANGE_NEW_CAR);
		initUi();
		initData();
		setListener();
	}
	
	private void initUi(){
		mHotChangeCarRd = (RadioButton)mChangeNewCarView.findViewById(R.id.tab_hot_car_rb);
		mLastestChangeCarRd = (RadioButton)mChangeNewCarView.findViewById(R.id.tab_find_car_rb);
		mAllChangeCarRd = (RadioButton)mChangeNewCarView.findViewById(R.id.tab_collect_rb);
		mRadioGroup = (RadioGroup)mChangeNewCarView.findViewById(R.id.change_car_tab_radio_group);
		mPager = (ForbidDragViewPager)mChangeNewCarView.findViewById(R.id.vPager);
		mLeftImageButton = (Button)mChangeNewCarView.findViewById(R.id.action_bar_left_btn_01);
		mRightButton = (Button)mChangeNewCarView.findViewById(R.id.action_bar_right_btn);
		LayoutInflater mLi = LayoutInflater.from(mContext);
		// Each list is inflated without a parent: the pager adapter adds the views from mViewList by
		// position.
		mHotPrivilegeListView = (XListView)mLi.inflate(R.layout.change_car_hot_listview, null);
		mLatestPrivilegeListView = (XListView)mLi.inflate(R.layout.change_car_lastest_listview, null);
		mHotPrivilegeListView.setPullLoadEnable(false);
		mLatestPrivilegeListView.setPullLoadEnable(false);
		mViewList.add(mHotPrivilegeListView);
		mViewList.add(mLatestPrivilegeListView);
		// Pager positions are fixed by this order: 0 is hot, 1 is latest, 2 is brand selection,
		// matching the radio-button switches in setListener.
		mViewList.add(mBrandSelectedUiModel.getView());
		mPager.setAdapter(new ViewPagerAdapter());
		mPager.setCurrentItem(0);
		// This must run here, before setListener, because the page listener reads offset and bmpW
		// when it is created.
		InitImageView();
	}

	private void initCursor() {
		StringBuilder selection = new StringBuilder(50);
		// The selection compares statue with the quoted status value, and the sort " -_id" orders
		// by negated _id, so rows with higher ids come first.
		selection.append("statue").append(" ='")
				.append(ChangeNewCarItem.STATUE_HOT).append("'");
		mHotPrivilegeCursor = mContext.getContentResolver().query(ChangeNewCarItem.getContentUri(), null,
				selection.toString(), null, " -_id");
		selection = new StringBuilder(50);
		selection.append("statue").append(" ='")
			.append(ChangeNewCarItem.STATUE_LASTEST).append("'");
		mLatestPrivilegeCursor = mContext.getContentResolver().query(ChangeNewCarItem.getContentUri(), null,
				selection.toString(), null, " -_id");
		// Passing true for descendants means changes to any URI under this one also trigger the
		// requery in mContentObserver; the field is already set because field initializers run
		// before the constructor body.
		mActivity.getContentResolver().registerContentObserver(ChangeNewCarItem.getContentUri(), true,
				mContentObserver);
	}

	private void initData(){
		mLeftImageButton.setVisibility(View.VISIBLE);
		mLeftImageButton.setText(R.string.change_car_newcar);
		mRightButton.setVisibility(View.VISIBLE);
		// The label is the city name stored in the application's map under CHANGECAR_CITY_NAME.
		mRightButton.setText(TaocheApplication.getInstance().getChangeCarCityMap().get("CHANGECAR_CITY_NAME"));
		// The cursors must exist before the adapters below are built on them.
		initCursor();
		mHotChangeNewCarCursorAdapter = new ChangeNewCarCursorAdapter(mContext, mHotPrivilegeCursor, true);
		mLastestChangeNewCarCursorAdapter = new ChangeNewCarCursorAdapter(mContext, mLatestPrivilegeCursor, true);
		mHotPrivilegeListView.setAdapter(mHotChangeNewCarCursorAdapter);
		mLatestPrivilegeListView.setAdapter(mLastestChangeNewCarCursorAdapter);
		// A fetch starts only when the query returned a cursor with no rows; a null cursor skips
		// the fetch.
		if (mHotPrivilegeCursor != null && mHotPrivilegeCursor.getCount() <= 0) {
			getChangeNewCarData(ChangeNewCarItem.STATUE_HOT);
		}
		if (mLatestPrivilegeCursor != null && mLatestPrivilegeCursor.getCount() <= 0) {
			getChangeNewCarData(ChangeNewCarItem.STATUE_LASTEST);
		}
		
	}     
	
	/**
	 * Whichever status is fetched, the callback acts on both lists: success stamps both refresh
	 * times and stops both refresh indicators, and failure stops both indicators without updating
	 * the times. The Cursor handed to the callback is not read here.
	 */
	private void getChangeNewCarData(int ishot) {
		mChangeNewCarDataControl.getChangeNewCar(0, ishot, new TaocheNetApiCallBack<Cursor>() {
		    
            @Override
            public void onSuccess(Cursor result) {
                mLatestPrivilegeListView.updateRefreshTime();
                mLatestPrivilegeListView.stopRefresh();
                mHotPrivilegeListView.updateRefreshTime();
                mHotPrivilegeListView.stopRefresh();
            }
            
            @Override
            public void onFail(Cursor result) {
                mLatestPrivilegeListView.stopRefresh();
                mHotPrivilegeListView.stopRefresh();
            }
        });
	}
	
	private void InitImageView() {//初始化图片
		cursor = (ImageView)mChangeNewCarView.findViewById(R.id.cursor);
		// The bitmap is decoded only to measure the underline's width.
		bmpW = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sell_tab_line).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Margin that centers the underline under one of three equal tabs. For example, with
		// screenW 1080 and bmpW 120, offset is (360 - 120) / 2 = 120.
		offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	private void setListener(){
	    // Pull-to-refresh refetches the list's own status; load-more does nothing because
	    // pull-load is disabled in initUi.
	    mLatestPrivilegeListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getChangeNewCarData(ChangeNewCarItem.STATUE_LASTEST);
            }
            
            @Override
            public void onLoadMore() {
            }
        });
	    
	    mHotPrivilegeListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getChangeNewCarData(ChangeNewCarItem.STATUE_HOT);
            }
            
            @Override
            public void onLoadMore() {
            }
        });
	    
		// The cast needs the adapter's item at the position to be a ChangeNewCarItem; its csid,
		// news_id and csName values go to NewsInfoActivity as extras.
		mHotPrivilegeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) { 
				ChangeNewCarItem changeNewCarItem = (ChangeNewCarItem)mHotPrivilegeListView.getItemAtPosition(position);
				//打开推荐信息界面
				Intent intent = new Intent(mContext, NewsInfoActivity.class);
				intent.putExtra("car_serials_id", changeNewCarItem.getInt("csid"));
				intent.putExtra("news_info_id", changeNewCarItem.getInt("news_id"));
				intent.putExtra("car_serails_name", changeNewCarItem.getString("csName"));
				mActivity.startActivity(intent); 
			} 
		});
		mLatestPrivilegeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) { 
				ChangeNewCarItem changeNewCarItem = (ChangeNewCarItem)mLatestPrivilegeListView.getItemAtPosition(position);
				//打开推荐信息界面
				Intent intent = new Intent(mContext, NewsInfoActivity.class);
				intent.putExtra("car_serials_id", changeNewCarItem.getInt("csid"));
				intent.putExtra("news_info_id", changeNewCarItem.getInt("news_id"));
				intent.putExtra("car_serails_name", changeNewCarItem.getString("csName"));
				mActivity.startActivity(intent); 
			} 
		});
		// Request code 1 is the one onActivityResult checks for when the chosen city comes back.
		mRightButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(mActivity, CitySelectedActvity.class);
				intent.putExtra("unlimited", false);
				mActivity.startActivityForResult(intent, 1);
			}
		});
		mLeftImageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
		mPager.setOnPageChangeListener(new ForbidDragViewPager.OnPageChangeListener() {
			// These are computed once, when the listener is created, so offset and bmpW must
			// already be set. With offset 120 and bmpW 120, one is 360 and two is 720.
			int one = offset * 2 +bmpW;// 页卡1 -> 页卡2 偏移量
			int two = one * 2;// 页卡1 -> 页卡3 偏移量
			@Override
			public void onPageSelected(int position) {
				Animation animation = null;
				switch (position) {
				case 0:
					if (currIndex == 1) {
						animation = new TranslateAnimation(one, 0, 0, 0);
					} else if (currIndex == 2) {
						animation = new TranslateAnimation(two, 0, 0, 0);
					}
					break;
				case 1:
					if (currIndex == 0) {
						animation = new TranslateAnimation(offset, one, 0, 0);
					} else if (currIndex == 2) {
						animation = new TranslateAnimation(two, one, 0, 0);
					}
					break;
				case 2:
					if (currIndex == 0) {
						animation = new TranslateAnimation(offset, two, 0, 0);
					} else if (currIndex == 1) {
						animation = new TranslateAnimation(one, two, 0, 0);
					}
					break;
				}
				currIndex = position;
				animation.setFillAfter(true);
				animation.setDuration(100);
				cursor.startAnimation(animation);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// When the scroll state is 0, the radio button for the current page is checked,
				// which keeps the tabs in step with swipes; that check fires the radio-group
				// listener, which sets the same page again.
				if (state == 0) {
					switch (mPager.getCurrentItem()) {
					case 0:
						mHotChangeCarRd.setChecked(true);
						break;
					case 1:
						mLastestChangeCarRd.setChecked(true);
						break;
					case 2:
						mAllChangeCarRd.setChecked(true);
						break;
					}
				}
			}
		});
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
				// Each radio button selects its fixed pager position; any other id leaves the
				// pager unchanged.
				switch (radioButtonId) {
				case R.id.tab_hot_car_rb:
					mPager.setCurrentItem(0);
					break;
				case R.id.tab_find_car_rb:
					mPager.setCurrentItem(1);
					break;
				case R.id.tab_collect_rb:
					mPager.setCurrentItem(2);
					break;
				}
			}
		});
	}

	/**
	 * The pages are the fixed views in mViewList: instantiateItem adds the view and returns it as
	 * the page key, so isViewFromObject compares by identity. destroyItem only detaches the view,
	 * which stays in the list to be added again. No state is saved or restored.
	 */
	private class ViewPagerAdapter extends ForbidDragPagerAdapter{

		@Override
		public void destroyItem(View container, int position, Object object) {
			if (mViewList.get(position) != null && container != null) {
				((ForbidDragViewPager) container).removeView(mViewList.get(position));
			}
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return mViewList.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ForbidDragViewPager)container).addView(mViewList.get(position));
			return mViewList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
		
	}
	
	public View getView(){
		return mChangeNewCarView;
	}
	
	/**
	 * This closes both cursors and unregisters the content observer.
	 */
	public void onDestory(){
		mActivity.getContentResolver().unregisterContentObserver(mContentObserver);
		if (mHotPrivilegeCursor != null && !mHotPrivilegeCursor.isClosed()) {
			mHotPrivilegeCursor.close();
		}
		if (mLatestPrivilegeCursor != null && !mLatestPrivilegeCursor.isClosed()) {
			mLatestPrivilegeCursor.close();
		}
	}
	/**
	 * The Handler is created with the constructing thread's looper, so onChange runs on that
	 * thread; it requeries each non-null cursor so the adapters see fresh rows.
	 */
	private ContentObserver mContentObserver = new ContentObserver(new Handler() {
	}) {
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			if (mHotPrivilegeCursor != null) {
				mHotPrivilegeCursor.requery();
			}
			if (mLatestPrivilegeCursor != null) {
				mLatestPrivilegeCursor.requery();
			}
		}
	};

	public void onTabChanged(String tabId) {
		// Only the ids "hot" and "lastest" start a fetch; any other tab id does nothing.
		if (TAB_HOT.equals(tabId)) {
			getChangeNewCarData(ChangeNewCarItem.STATUE_HOT);
		}else if(TAB_LASTEST.equals(tabId)){
			getChangeNewCarData(ChangeNewCarItem.STATUE_LASTEST);
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only a RESULT_OK reply to request 1 with a non-null CitySelectedModel is handled: the
		// city is stored in the application, the right button shows the new name and both statuses
		// are refetched.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
				CitySelectedModel citySelectedModel = (CitySelectedModel)data.getSerializableExtra("CitySelectedModel");
				if (null != citySelectedModel) {
					TaocheApplication.getInstance().setChangeCarCityMap(citySelectedModel.getCityName(), citySelectedModel.getCityId());
					mRightButton.setText(TaocheApplication.getInstance().getChangeCarCityMap().get("CHANGECAR_CITY_NAME"));
					getChangeNewCarData(ChangeNewCarItem.STATUE_LASTEST);
					getChangeNewCarData(ChangeNewCarItem.STATUE_HOT);
				}
		}
	}
}
