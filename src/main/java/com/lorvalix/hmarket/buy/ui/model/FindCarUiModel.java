/*
 * Drives the used-car search tab by inflating its layout and keeping a list of search filters in
 * step with a search-parameters model. Tapping a filter row either starts a brand or city picker,
 * whose answer returns through onActivityResult, or slides in a right-hand panel of choices. Each
 * change writes mQueryValues and mSearchParametersModel and then calls searchCar, which shows only
 * the match count. A separate keyword mode swaps the filter list for a paged result list, and a
 * counter drops answers to searches the user has already replaced or cancelled. The host must
 * forward onActivityResult and onKeyDown, and must call onDestory to unregister the city listener.
 */
package com.lorvalix.hmarket.buy.ui.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TaocheApplication;
import com.lorvalix.hmarket.buy.adapter.FindCarBaseAdapter;
import com.lorvalix.hmarket.buy.adapter.FindCarLeftFloatLayerBaseAdapter;
import com.lorvalix.hmarket.buy.adapter.FindCarResultBaseAdapter;
import com.lorvalix.hmarket.buy.control.FindCarDataControl;
import com.lorvalix.hmarket.buy.ui.FindCarResultActivity;
import com.lorvalix.hmarket.common.Constant;
import com.lorvalix.hmarket.common.model.BrandSelectedModel;
import com.lorvalix.hmarket.common.model.CitySelectedModel;
import com.lorvalix.hmarket.common.ui.BrandSelectedActivity;
import com.lorvalix.hmarket.common.ui.CarDetailMainActivity;
import com.lorvalix.hmarket.common.ui.CitySelectedActvity;
import com.lorvalix.hmarket.common.ui.model.BrandSelectedUiModel;
import com.lorvalix.hmarket.listener.OnCityChangeListener;
import com.lorvalix.hmarket.listener.OnGetDataListener;
import com.lorvalix.hmarket.model.CarModel;
import com.lorvalix.hmarket.net.AsyncTaoCheNetAPI;
import com.lorvalix.hmarket.net.AsyncTaoCheNetAPI.AsynModel;
import com.lorvalix.hmarket.net.TaocheNetApiCallBack;
import com.lorvalix.hmarket.net.model.GetCarModel;
import com.lorvalix.hmarket.net.model.SearchParametersModel;
import com.lorvalix.hmarket.util.Util;
import com.lorvalix.hmarket.widget.LoadMoreListView;
import com.lorvalix.hmarket.widget.LoadMoreListView.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:找车主业务逻辑实体类</br>
 * 
 */
public class FindCarUiModel implements OnItemClickListener {
    
    // ---------------------------------------关键字内部跳转变量start
    public static final String SEARCHPARAMETERS = "searchparameters";
    /**
     * Extra key sent next to SEARCHPARAMETERS when the count bar is tapped; it carries the text
     * shown in the brand row, not the brand id.
     */
    public static final String SEARCHPARAMETERS_BRANDNAME = "searchparameters_brandname";
    // ---------------------------------------关键字内部跳转变量end
    
    // ---------------------------------------主界面数据源变量start
    public static final int BRAND_POS = 0;
    /**
     * These positions must follow the row order of R.array.find_car_list_array, because
     * onItemClick switches on the list position and mQueryValues is indexed by the same numbers.
     */
    public static final int PRICE_POS = 1;
    public static final int AREA_POS = 2;
    public static final int LEVEL_POS = 3;
    public static final int YEARS_POS = 4;
    public static final int MI_POS = 5;
    public static final int GEARBOX_POS = 6;
    public static final int SOURCE_POS = 7;
    /**
     * Parallel arrays: mQueryKeys holds the row labels from resources and mQueryValues the display
     * text of each row's current choice, at the same index.
     */
    private String[] mQueryKeys;
    /**
     * Rebuilt as a new array by initQueryValuesArray, so any holder of the old reference, such as
     * the adapter, must be handed the new one.
     */
    private String[] mQueryValues;
    // ---------------------------------------主界面数据源变量end
    
    // ---------------------------------------主界面布局变量start
    private View findCarView;
    private ListView mfindListView;
    private TextView mActionBarTitle;
    private Button mRightButton;
    private FrameLayout mFrameLayout;
    private LinearLayout mResultLayout; // 搜索结果布局
    private TextView mResultTextView; // 搜索结果显示TextView
    private ProgressBar mResultProgressBar; // 找车数据加载Dialog
    // ---------------------------------------主界面布局变量end
    private Context mContext;
    private BaseActivity mActivity;
    
    // ---------------------------------------查询车辆成功标示，完成第一次加载成功标示变量start
    private boolean isLoadingSuccess = true;
    // ---------------------------------------查询车辆成功标示，完成第一次加载成功标示变量end
    
    // ---------------------------------------主界面适配器变量start
    private FindCarBaseAdapter mFindCarBaseAdapter;
    // ---------------------------------------主界面适配器变量end
    
    // ---------------------------------------二级界面布局变量和适配器变量start
    private boolean isOpenLeftFloatLayer = false;
    /**
     * Inflated once per opening by initLeftFloatingLayerUi and removed on a choice, a swipe to the
     * right or the back key; isOpenLeftFloatLayer prevents a second copy being added while one is
     * shown.
     */
    private View mLeftFloatLayerView;
    private ListView mLeftFlaotLayerContentListView;
    /**
     * Screen width minus the panel width; on a 1080-pixel screen the panel is 810 wide, so this is
     * 270, which the snap-back animation subtracts to work in offsets relative to the panel's
     * laid-out left edge.
     */
    private int mLeftFolatLayerToRight;// 二级界面向右移动距离
    // ---------------------------------------二级界面布局变量和适配器变量end
    
    // ---------------------------------------搜索二手车业务逻辑数据层变量start
    private FindCarDataControl mFindCarDataControl;
    // ---------------------------------------搜索二手车业务逻辑数据层变量end
    
    // ---------------------------------------关键字搜索布局变量start
    private AutoCompleteTextView mAutoCompleteTextView;
    private Button mCarSearchBtn;
    private ImageView mClearTextImageView;
    private TextView mSearchByKeyWordResultCountTextView;
    private LoadMoreListView mResultByKeyWordListView;
    private LinearLayout mSearchTipLayout;
    private ProgressBar mSearchTipPb; // 关键搜索数据加载Dialog
    // ---------------------------------------关键字搜索布局变量end
    
    // ---------------------------------------关键字搜索变量start
    private int mPageIndex = 1;
    /**
     * Cleared when a page comes back with fewer than Constant.PAGE_SIZE rows; onLoadMore then
     * hides the footer instead of requesting again.
     */
    private boolean isHasMoreData = true;
    /**
     * The same list object is given to mFindCarResultBaseAdapter, so it is cleared and appended in
     * place, followed by notifyDataSetChanged, and never reassigned.
     */
    private List<CarModel> mCarModels = new ArrayList<CarModel>();
    private FindCarResultBaseAdapter mFindCarResultBaseAdapter;
    // A new keyword search or cancel counts up; an answer to an older search is dropped
    private int mKeyWordSearchCount = 0;
    // ---------------------------------------关键字搜索变量end
    
    // ---------------------------------------城市改变后修改所选城市变量start
    private SearchParametersModel mSearchParametersModel = new SearchParametersModel();
    /**
     * Registered with the application in initData; it runs when the shared buy-car city changes,
     * even if the change came from elsewhere in the app.
     */
    private OnCityChangeListener mOnCityChangeListener = new OnCityChangeListener() {
        
        @Override
        public void OnCityChange()
        {
            // 重新绘制UI和重新搜索
            mQueryValues[AREA_POS] = TaocheApplication.getInstance().getBuyCarCityOrProName();
            mFindCarBaseAdapter.refreshListView();
            // Runs without the progress bar, so the count bar stays tappable during the silent
            // re-count.
            searchCar(false);
        }
    };
    
    // ---------------------------------------城市改变后修改所选城市变量end
    
    public FindCarUiModel(Context context, BaseActivity activity)
    {
        mContext = context;
        mActivity = activity;
        // Inflated with no parent; the caller takes the root from getView and attaches it itself.
        findCarView = LayoutInflater.from(mContext).inflate(R.layout.find_car_tab, null);
        mFindCarDataControl = new FindCarDataControl(mContext, mActivity);
        // The order matters: initData looks up views that initUi has found, and its first
        // searchCar call needs mFindCarDataControl, which is created just above.
        initUi();
        initData();
        setListener();
    }
    
    /**
     * 初始化布局
     */
    private void initUi()
    {
        // ---------------------------布局处理start
        mSearchByKeyWordResultCountTextView = (TextView)findCarView
            .findViewById(R.id.car_search_keyword_result_count);
        mfindListView = (ListView)findCarView.findViewById(R.id.main_listview_line);
        mActionBarTitle = (TextView)findCarView.findViewById(R.id.action_bar_center_title_txtview);
        mRightButton = (Button)findCarView.findViewById(R.id.action_bar_right_btn);
        mFrameLayout = (FrameLayout)findCarView.findViewById(R.id.find_car_content_framelayout);
        mResultLayout = (LinearLayout)findCarView.findViewById(R.id.find_car_search_result_layout);
        mResultTextView = (TextView)findCarView.findViewById(R.id.find_car_search_result_tv);
        mResultProgressBar = (ProgressBar)findCarView
            .findViewById(R.id.find_car_search_result_pb);
        mAutoCompleteTextView = (AutoCompleteTextView)findCarView
            .findViewById(R.id.car_search_search_text);
        mResultByKeyWordListView = (LoadMoreListView)findCarView
            .findViewById(R.id.car_search_keyword_list);
        mCarSearchBtn = (Button)findCarView.findViewById(R.id.car_search_btn);
        mClearTextImageView = (ImageView)findCarView.findViewById(R.id.car_search_clear_text);
        mSearchTipLayout = (LinearLayout)findCarView.findViewById(R.id.car_search_tip_layout);
        mSearchTipPb = (ProgressBar)findCarView.findViewById(R.id.car_search_tip_pb);
        // ---------------------------布局处理end
    }
    
    /**
     * 初始化数据
     */
    private void initData()
    {
        // ----------------------------------ActionBar处理
        mActionBarTitle.setVisibility(View.VISIBLE);
        // The right button is shared by two modes: it reads "clear" on the filter list and is
        // switched to "cancel" when keyword mode opens.
        mActionBarTitle.setText(R.string.find_car);
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setText(mContext.getText(R.string.clear));
        // ----------------------------------搜索条件列表
        mQueryKeys = mContext.getResources().getStringArray(R.array.find_car_list_array);
        // Must run before the adapter is built; at this point mFindCarBaseAdapter is still null,
        // so the new array is passed through the constructor rather than through setQueryValues.
        initQueryValuesArray();
        mFindCarBaseAdapter = new FindCarBaseAdapter(mContext, mQueryKeys, mQueryValues);
        mfindListView.setAdapter(mFindCarBaseAdapter);
        mfindListView.setOnItemClickListener(this);
        // ----------------------------------结果搜索
        mResultTextView.setText(String.format(mContext.getString(R.string.find_car_search_result_count), 0));
        // First count with every filter unlimited except the stored city; the progress bar shows
        // because the result bar is visible at this point.
        searchCar(true);
        // 搜索二手车展示视图
        mFindCarResultBaseAdapter = new FindCarResultBaseAdapter(mContext, mCarModels);
        mResultByKeyWordListView.setAdapter(mFindCarResultBaseAdapter);
        // 注册城市监听器
        TaocheApplication.getInstance().registerOnCityListener(mOnCityChangeListener);
    }
    
    /**
     * 关闭查询页面
     */
    public void onDestory()
    {
        // Must be paired with the registration in initData; otherwise the application keeps this
        // object and its views reachable and keeps calling back into them.
        TaocheApplication.getInstance().unRegisterOnCityListener(mOnCityChangeListener);
    }
    
    /**
     * 监听事件
     */
    private void setListener()
    {
        // 加载更多后的车辆单击事件
        mResultByKeyWordListView.setOnItemClickListener(new OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
            {
                // Reads the car from the adapter at the tapped position and passes it to the
                // detail screen together with the CAR_DETAIL mode flag.
                Intent carDetailIntent = new Intent(mContext, CarDetailMainActivity.class);
                carDetailIntent.putExtra("carModel",
                    mFindCarResultBaseAdapter.getItem(position));
                carDetailIntent.putExtra("current_flg", CarDetailMainActivity.CAR_DETAIL);
                mActivity.startActivity(carDetailIntent);
            }
        });
        // ----------------------------------右上删除按钮监听
        mRightButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                
                // Keyword mode counts as open when either the result list or the tip area shows;
                // then the button cancels, and otherwise it clears the filters.
                if (mResultByKeyWordListView.getVisibility() == View.VISIBLE
                    || mSearchTipLayout.getVisibility() == View.VISIBLE)
                {
                    // 清理所有状态
                    mKeyWordSearchCount++;
                    // The counter bump on the line above makes any keyword answer still in flight
                    // return early, so it cannot show results over the restored filter list.
                    mSearchTipPb.setVisibility(View.GONE);
                    mCarModels.clear();
                    mResultByKeyWordListView.setVisibility(View.GONE);
                    mSearchTipLayout.setVisibility(View.GONE);
                    mSearchByKeyWordResultCountTextView.setVisibility(View.GONE);
                    // 显示其他控件
                    mfindListView.setVisibility(View.VISIBLE);
                    mResultLayout.setVisibility(View.VISIBLE);
                    mRightButton.setText(mContext.getText(R.string.clear));
                    mAutoCompleteTextView.setText(null);
                    Util.hideIme(mActivity);
                }
                else
                {
                    // Resets every row to unlimited except the area, clears the model except its
                    // city, and recounts with the progress bar.
                    initQueryValuesArray();
                    mSearchParametersModel.clearAllButCity();
                    mFindCarBaseAdapter.refreshListView();
                    searchCar(true);
                }
            }
        });
        // ----------------------------------结果搜索后按钮监听
        mResultLayout.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                // The result screen receives the whole parameter model rather than rebuilding it
                // from the displayed row texts.
                Intent findCarResultIntent = new Intent(mContext, FindCarResultActivity.class);
                findCarResultIntent.putExtra(SEARCHPARAMETERS, mSearchParametersModel);
                findCarResultIntent.putExtra(SEARCHPARAMETERS_BRANDNAME, mQueryValues[BRAND_POS]);
                mContext.startActivity(findCarResultIntent);
            }
        });
        
        // ----------------------------------关键字搜索框监听
        mAutoCompleteTextView.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Any touch on the keyword box enters keyword mode: the filter list and count bar
                // are hidden, and earlier keyword results are shown again if any are held.
                mfindListView.setVisibility(View.GONE);
                mResultLayout.setVisibility(View.GONE);
                if (mCarModels.size() == 0)
                {
                    mResultByKeyWordListView.setVisibility(View.GONE);
                    mSearchTipLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    mSearchTipLayout.setVisibility(View.GONE);
                    mResultByKeyWordListView.setVisibility(View.VISIBLE);
                }
                mRightButton.setText(mContext.getText(R.string.cancel));
                // Returning false lets the text view still handle the touch itself, so it takes
                // focus and brings up the keyboard as usual.
                return false;
            }
        });
        
        // ----------------------------------关键字搜索搜索按钮监听
        mCarSearchBtn.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                // The tip progress bar is visible only while a first-page keyword search is
                // running, so repeated taps cannot start overlapping new searches.
                if (mSearchTipPb.getVisibility() == View.GONE)
                {
                    asyncSearchByKeyWord(true);
                }
            }
        });
        
        // listview自动加载更多
        mResultByKeyWordListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            
            @Override
            public void onLoadMore()
            {
                // Called by the list when the user scrolls to its footer; once the last short page
                // has arrived it only hides the footer.
                if (isHasMoreData)
                {
                    asyncSearchByKeyWord(false);
                }
                else
                {
                    mResultByKeyWordListView.setFooterGone();
                }
            }
        });
        
        // ----------------------------------清空关键字搜索框监听
        mClearTextImageView.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                // Clears the typed text only; results already shown and mCarModels stay until a
                // new search or cancel.
                mAutoCompleteTextView.setText(null);
            }
        });
    }
    
    /**
     * 根据关键字异步搜索车辆
     * 
     * @param isLoading 是否在加载
     */
    private void asyncSearchByKeyWord(final boolean isLoading)
    {
        // An empty or blank box shows a toast and sends no request, so mPageIndex and the result
        // list stay unchanged.
        if ((mAutoCompleteTextView.getText() == null)
            || Util.isNull(mAutoCompleteTextView.getText().toString()))
        {
            mActivity.showMsgToast("请输入关键字！");
        }
        else
        {
            // Hides the keyboard before the request so the results are not covered.
            Util.hideIme(mActivity);
            // isLoading true means a new search from page 1: the old rows are dropped, paging
            // state reset and the counter raised; false appends the next page of the same search.
            if (isLoading)
            {
                mCarModels.clear();
                mSearchByKeyWordResultCountTextView.setText(String.format(
                    mActivity.getString(R.string.search_car_by_keyword_count), 0));
                mPageIndex = 1;
                isHasMoreData = true;
                mKeyWordSearchCount++;
                setPbVisible();
            }
            // Captures the counter for this request; a later new search or cancel raises it, and
            // the callbacks compare against the captured copy to ignore stale answers.
            final int search = mKeyWordSearchCount;
            AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncSearchByKeyword(
                new TaocheNetApiCallBack<AsynModel<GetCarModel>>() {
                    
                    @Override
                    public void onSuccess(AsynModel<GetCarModel> t)
                    {
                        // Stale answer: with search equal to 3 and mKeyWordSearchCount now 4,
                        // nothing is touched, not even the progress bar, which the newer request
                        // owns.
                        if (search != mKeyWordSearchCount)
                        {
                            return;
                        }
                        // A null result is handled like a network failure, while a non-null result
                        // with a null list leaves the screen and mPageIndex as they were.
                        if (t.result != null)
                        {
                            if (isLoading)
                            {
                                setPbGone();
                            }
                            if (t.result.getList() != null)
                            {
                                // Kept before the append so the page size decides paging below,
                                // independent of how many rows were already held.
                                int dataSize = t.result.getList().size();
                                mCarModels.addAll(t.result.getList());
                                // Tests the accumulated list, so an empty later page still keeps
                                // earlier rows on screen; only a search with no rows at all shows
                                // the tip and the no-data toast.
                                if (mCarModels.size() > 0)
                                {
                                    mResultByKeyWordListView.setVisibility(View.VISIBLE);
                                    mSearchTipLayout.setVisibility(View.GONE);
                                    mSearchByKeyWordResultCountTextView.setVisibility(View.VISIBLE);
                                    mSearchByKeyWordResultCountTextView
                                        .setText(String.format(mActivity
                                            .getString(R.string.search_car_by_keyword_count), t.result
                                            .getmSearchResultTotalCount()));
                                }
                                else
                                {
                                    mResultByKeyWordListView.setVisibility(View.GONE);
                                    mSearchTipLayout.setVisibility(View.VISIBLE);
                                    mSearchByKeyWordResultCountTextView.setVisibility(View.GONE);
                                    mActivity.showMsgToast(mContext.getString(R.string.no_data));
                                }
                                mFindCarResultBaseAdapter.notifyDataSetChanged();
                                mResultByKeyWordListView.onLoadMoreComplete();
                                // Keeps the view near the old and new rows' boundary instead of
                                // jumping to the top; with 40 rows held after 20 new ones it
                                // selects position 19.
                                mResultByKeyWordListView.setSelection(mResultByKeyWordListView
                                    .getCount()
                                    - dataSize - 1);
                                // Advanced after each page that came back with a list, so the next
                                // onLoadMore asks for the following page.
                                mPageIndex++;
                                // 不足一页时说明没有更多数据
                                if (dataSize < Constant.PAGE_SIZE)
                                {
                                    isHasMoreData = false;
                                    // listview隐藏加载更多
                                    mResultByKeyWordListView.setFooterGone();
                                }
                                else
                                {
                                    isHasMoreData = true;
                                    mResultByKeyWordListView.setFooterVisiable();
                                }
                            }
                        }
                        else
                        {
                            // Footer is hidden after an error, so scrolling to the end does not
                            // retry; a fresh search button tap starts again from page 1.
                            mResultByKeyWordListView.setFooterGone();
                            mActivity.showMsgToast(mActivity.getString(R.string.net_connect_error));
                            if (isLoading)
                            {
                                setPbGone();
                            }
                            mResultByKeyWordListView.onLoadMoreComplete();
                        }
                    }
                    
                    @Override
                    public void onFail(AsynModel<GetCarModel> t)
                    {
                        // Same stale check as in onSuccess, so a failure of a superseded request
                        // shows no toast.
                        if (search != mKeyWordSearchCount)
                        {
                            return;
                        }
                        mResultByKeyWordListView.setFooterGone();
                        mActivity.showMsgToast(mActivity.getString(R.string.net_connect_error));
                        if (isLoading)
                        {
                            setPbGone();
                        }
                        mResultByKeyWordListView.onLoadMoreComplete();
                    }
                }, mPageIndex, mAutoCompleteTextView.getText().toString());
        }
    }
    
    /**
     * 进度条可见性处理
     */
    private void setPbVisible()
    {
        // Chooses which spinner to drive from the result bar's visibility: visible means filter
        // mode, so the count bar's spinner shows and the bar is disabled against taps; hidden
        // means keyword mode.
        if (mResultLayout.getVisibility() == View.VISIBLE)
        {
            mResultProgressBar.setVisibility(View.VISIBLE);
            mResultLayout.setEnabled(false);
        }
        else
        {
            mSearchByKeyWordResultCountTextView.setVisibility(View.GONE);
            mResultByKeyWordListView.setVisibility(View.GONE);
            mSearchTipLayout.setVisibility(View.VISIBLE);
            mSearchTipPb.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 进度条可见性处理
     */
    private void setPbGone()
    {
        // Mirror of setPbVisible, again chosen by the result bar's visibility at the moment of the
        // call, not by which kind of search started the spinner.
        if (mResultLayout.getVisibility() == View.VISIBLE)
        {
            mResultProgressBar.setVisibility(View.GONE);
            mResultLayout.setEnabled(true);
        }
        else
        {
            mSearchByKeyWordResultCountTextView.setVisibility(View.VISIBLE);
            mResultByKeyWordListView.setVisibility(View.VISIBLE);
            mSearchTipLayout.setVisibility(View.GONE);
            mSearchTipPb.setVisibility(View.GONE);
        }
    }
    
    /**
     * Root of the inflated tab layout, for the host to place on screen.
     */
    public View getView()
    {
        return findCarView;
    }
    
    /**
     * 搜索二手车主页跳转事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Switches on the list position, which equals the *_POS constants only while the list has
        // no header rows.
        switch (position)
        {
            case BRAND_POS:
                Intent brandSelectedIntent = new Intent(mContext, BrandSelectedActivity.class);
                brandSelectedIntent.putExtra("request_id", BrandSelectedUiModel.CAR_SERIALS_AND_CAR_BRAND_ID_FLAG);
                brandSelectedIntent.putExtra("unlimited", true);
                // Request code 0 is matched by the brand branch of onActivityResult, so the host
                // activity must forward its results to this object.
                mActivity.startActivityForResult(brandSelectedIntent, 0);
                break;
            
            case AREA_POS:
                Intent citySelectedIntent = new Intent(mContext, CitySelectedActvity.class);
                citySelectedIntent.putExtra("unlimited", true);
                // Request code 2 is matched by the city branch of onActivityResult.
                mActivity
                    .startActivityForResult(citySelectedIntent, 2);
                break;
            
            case PRICE_POS:
            case LEVEL_POS:
            case YEARS_POS:
            case MI_POS:
            case GEARBOX_POS:
            case SOURCE_POS:
                // The panel is built only if none is open; the data step then always installs a
                // new adapter and click handler for the tapped row, even on a panel already shown.
                initLeftFloatingLayerUi();
                initLeftFloatingLayerData(position);
                break;
            default:
                break;
        }
    }
    
    /**
     * 初始化二级界面左浮动层布局
     */
    private void initLeftFloatingLayerUi()
    {
        // The flag makes a second tap reuse the panel that is already added instead of stacking
        // another view in mFrameLayout.
        if (!isOpenLeftFloatLayer)
        {
            isOpenLeftFloatLayer = true;
            // 二级界面
            DisplayMetrics dm = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            // The panel takes three quarters of the screen width and is pinned to the right edge,
            // leaving the left quarter of the filter list in view.
            int w = (int)((float)width * 0.75);
            mLeftFolatLayerToRight = width - w;
            mLeftFloatLayerView = LayoutInflater.from(mContext).inflate(
                R.layout.find_car_left_float_layer_view, null);
            LinearLayout loadLayout = (LinearLayout)mLeftFloatLayerView
                .findViewById(R.id.loading_layout);
            loadLayout.setVisibility(View.GONE);
            mLeftFlaotLayerContentListView = (ListView)mLeftFloatLayerView
                .findViewById(R.id.main_listview);
            // 设置listview下划线
            Drawable divider = mContext.getResources().getDrawable(R.drawable.line);
            mLeftFlaotLayerContentListView.setDivider(divider);
            // 动画绘制
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.intoleft);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w,
                FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
            mLeftFloatLayerView.setAnimation(animation);
            mFrameLayout.addView(mLeftFloatLayerView, params);
            // Drag handler: the panel follows horizontal finger movement to the right, and on
            // release it either closes or springs back to where the gesture began.
            mLeftFloatLayerView.setOnTouchListener(new OnTouchListener() {
                int startX;
                int lastX;
                int left;
                int startLeft;
                
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    switch (event.getAction())
                    {
                        case MotionEvent.ACTION_MOVE:
                            // Distance moved since the previous event in raw screen pixels,
                            // applied to both edges so the panel's width stays the same.
                            int dx = (int)(event.getRawX() - lastX);
                            left = v.getLeft() + dx;
                            int right = v.getRight() + dx;
                            lastX = (int)event.getRawX();
                            // Moves only when the new left edge is right of where the gesture
                            // started, so the panel cannot be dragged further left than its place.
                            if (startLeft < left)
                            {
                                v.layout(left, v.getTop(), right, v.getBottom());
                            }
                            break;
                        
                        case MotionEvent.ACTION_DOWN:
                            // Records where the finger and the panel's left edge began; ACTION_UP
                            // compares against startX and springs back to startLeft.
                            startX = (int)event.getRawX();
                            startLeft = v.getLeft();
                            lastX = (int)event.getRawX();
                            break;
                        
                        case MotionEvent.ACTION_UP:
                            // 向右滑动超过80像素时关闭浮动层，否则弹回
                            if (lastX - startX > 80)
                            {
                                // 关闭
                                mLeftFloatLayerView.setAnimation(AnimationUtils.loadAnimation(mContext,
                                    R.anim.outtoright));
                                // Closing resets the view reference and flag, so the next row tap
                                // inflates a new panel.
                                mFrameLayout.removeView(mLeftFloatLayerView);
                                mLeftFloatLayerView = null;
                                isOpenLeftFloatLayer = false;
                            }
                            else
                            {
                                // Animates from the dragged offset back to zero: with startLeft
                                // 270, shift 270 and a drag to 330, it runs from 60 to 0 over 100
                                // ms while the view is laid out back at 270.
                                Animation myAnimation_Translate = new TranslateAnimation(v.getLeft()
                                    - mLeftFolatLayerToRight, startLeft - mLeftFolatLayerToRight, 0.0f,
                                    0.0f);
                                myAnimation_Translate.setDuration(100L);
                                mLeftFloatLayerView.setAnimation(myAnimation_Translate);
                                v.layout(startLeft, v.getTop(), startLeft + v.getWidth(), v.getBottom());
                            }
                            break;
                    }
                    // All touch events are consumed, so touches on the panel never reach the
                    // filter list beneath it.
                    return true;
                }
            });
        }
    }
    
    /**
     * 初始化二级界面数据
     * 
     * @param pos 所选搜索条件的位置
     */
    private void initLeftFloatingLayerData(final int pos)
    {
        // Each case pairs a resource string array with one model setter; the shown text comes from
        // the tapped row, and the filter value from the row's id.
        switch (pos)
        {
            case PRICE_POS:
                BaseAdapter priceAdapter = new FindCarLeftFloatLayerBaseAdapter(mContext,
                    mContext.getResources().getStringArray(R.array.find_car_left_float_layer_price_array),
                    mQueryValues[pos]);
                mLeftFlaotLayerContentListView.setAdapter(priceAdapter);
                mLeftFlaotLayerContentListView.setOnItemClickListener(new OnItemClickListener() {
                    
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        // Stores the label for the filter row, so the panel can mark it as current
                        // the next time it opens for this row.
                        mQueryValues[pos] = (String)mLeftFlaotLayerContentListView
                            .getItemAtPosition(position);
                        mFindCarBaseAdapter.refreshListView();
                        // A positive row id becomes the filter value as a string, for example id 3
                        // gives "3"; zero or below clears the filter by setting null.
                        if (id > 0)
                        {
                            mSearchParametersModel.setPriceId(String.valueOf(id));
                        }
                        else
                        {
                            mSearchParametersModel.setPriceId(null);
                        }
                        // Each choice recounts with the spinner, then removes the panel and clears
                        // the flag so another row can open it again.
                        searchCar(true);
                        isOpenLeftFloatLayer = false;
                        mFrameLayout.removeView(mLeftFloatLayerView);
                    }
                });
                break;
            case LEVEL_POS:
                BaseAdapter levelAdapter = new FindCarLeftFloatLayerBaseAdapter(mContext,
                    mContext.getResources().getStringArray(R.array.find_car_left_float_layer_level_array),
                    mQueryValues[pos]);
                mLeftFlaotLayerContentListView.setAdapter(levelAdapter);
                mLeftFlaotLayerContentListView.setOnItemClickListener(new OnItemClickListener() {
                    
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        mQueryValues[pos] = (String)mLeftFlaotLayerContentListView
                            .getItemAtPosition(position);
                        mFindCarBaseAdapter.refreshListView();
                        if (id > 0)
                        {
                            mSearchParametersModel.setCarLV(String.valueOf(id));
                        }
                        else
                        {
                            mSearchParametersModel.setCarLV(null);
                        }
                        searchCar(true);
                        isOpenLeftFloatLayer = false;
                        mFrameLayout.removeView(mLeftFloatLayerView);
                    }
                });
                break;
            case YEARS_POS:
                BaseAdapter yearsAdapter = new FindCarLeftFloatLayerBaseAdapter(mContext,
                    mContext.getResources().getStringArray(R.array.find_car_left_float_layer_years_array),
                    mQueryValues[pos]);
                mLeftFlaotLayerContentListView.setAdapter(yearsAdapter);
                mLeftFlaotLayerContentListView.setOnItemClickListener(new OnItemClickListener() {
                    
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        mQueryValues[pos] = (String)mLeftFlaotLayerContentListView
                            .getItemAtPosition(position);
                        mFindCarBaseAdapter.refreshListView();
                        if (id > 0)
                        {
                            mSearchParametersModel.setAgeIds(String.valueOf(id));
                        }
                        else
                        {
                            mSearchParametersModel.setAgeIds(null);
                        }
                        searchCar(true);
                        isOpenLeftFloatLayer = false;
                        mFrameLayout.removeView(mLeftFloatLayerView);
                    }
                });
                break;
            case MI_POS:
                BaseAdapter mileageAdapter = new FindCarLeftFloatLayerBaseAdapter(
                    mContext,
                    mContext.getResources().getStringArray(R.array.find_car_left_float_layer_mileage_array),
                    mQueryValues[pos]);
                mLeftFlaotLayerContentListView.setAdapter(mileageAdapter);
                mLeftFlaotLayerContentListView.setOnItemClickListener(new OnItemClickListener() {
                    
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        mQueryValues[pos] = (String)mLeftFlaotLayerContentListView
                            .getItemAtPosition(position);
                        mFindCarBaseAdapter.refreshListView();
                        if (id > 0)
                        {
                            mSearchParametersModel.setDmId(String.valueOf(id));
                        }
                        else
                        {
                            mSearchParametersModel.setDmId(null);
                        }
                        searchCar(true);
                        isOpenLeftFloatLayer = false;
                        mFrameLayout.removeView(mLeftFloatLayerView);
                    }
                });
                break;
            case GEARBOX_POS:
                BaseAdapter gearBoxAdapter = new FindCarLeftFloatLayerBaseAdapter(mContext,
                    mContext.getResources().getStringArray(
                        R.array.find_car_left_float_layer_gearbox_array), mQueryValues[pos]);
                mLeftFlaotLayerContentListView.setAdapter(gearBoxAdapter);
                mLeftFlaotLayerContentListView.setOnItemClickListener(new OnItemClickListener() {
                    
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        mQueryValues[pos] = (String)mLeftFlaotLayerContentListView
                            .getItemAtPosition(position);
                        mFindCarBaseAdapter.refreshListView();
                        if (id > 0)
                        {
                            mSearchParametersModel.setGbx(String.valueOf(id));
                        }
                        else
                        {
                            mSearchParametersModel.setGbx(null);
                        }
                        searchCar(true);
                        isOpenLeftFloatLayer = false;
                        mFrameLayout.removeView(mLeftFloatLayerView);
                    }
                });
                break;
            case SOURCE_POS:
                BaseAdapter sourceAdapter = new FindCarLeftFloatLayerBaseAdapter(mContext,
                    mContext.getResources().getStringArray(R.array.find_car_left_float_layer_source_array),
                    mQueryValues[pos]);
                mLeftFlaotLayerContentListView.setAdapter(sourceAdapter);
                mLeftFlaotLayerContentListView.setOnItemClickListener(new OnItemClickListener() {
                    
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        mQueryValues[pos] = (String)mLeftFlaotLayerContentListView
                            .getItemAtPosition(position);
                        mFindCarBaseAdapter.refreshListView();
                        if (id > 0)
                        {
                            mSearchParametersModel.setuCarType(String.valueOf(id));
                        }
                        else
                        {
                            mSearchParametersModel.setuCarType(null);
                        }
                        searchCar(true);
                        isOpenLeftFloatLayer = false;
                        mFrameLayout.removeView(mLeftFloatLayerView);
                    }
                });
                break;
        }
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled pickers change nothing and start no search.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                // 品牌选择返回
                case 0:
                    BrandSelectedModel brandSelectedModel = (BrandSelectedModel)data
                        .getSerializableExtra("brand_selected_model");
                    if (brandSelectedModel != null)
                    {
                        // A series id above zero wins over a brand id, and the other field is
                        // cleared, so the model never holds a series and a brand filter together.
                        if (brandSelectedModel.getSerialsId() > 0)
                        {
                            mQueryValues[BRAND_POS] = brandSelectedModel.getSerialsNmae();
                            mSearchParametersModel.setsId(String.valueOf(brandSelectedModel.getSerialsId()));
                            mSearchParametersModel.setmBrand(null);
                        }
                        else if (brandSelectedModel.getBrandId() > 0)
                        {
                            mQueryValues[BRAND_POS] = brandSelectedModel.getBrandName();
                            mSearchParametersModel.setsId(null);
                            mSearchParametersModel.setmBrand(String.valueOf(brandSelectedModel
                                .getBrandId()));
                        }
                        else
                        {
                            mQueryValues[BRAND_POS] = mActivity.getString(R.string.unlimited);
                            mSearchParametersModel.setsId(null);
                            mSearchParametersModel.setmBrand(null);
                        }
                        searchCar(true);
                    }
                    else
                    {
                        // A null model is treated as choosing unlimited: both brand filters are
                        // cleared and the count is redone.
                        mSearchParametersModel.setmBrand(null);
                        mSearchParametersModel.setsId(null);
                        mQueryValues[BRAND_POS] = mActivity.getString(R.string.unlimited);
                        searchCar(true);
                    }
                    mFindCarBaseAdapter.refreshListView();
                    break;
                // 城市选择返回
                case 2:
                    CitySelectedModel citySelectedModel = (CitySelectedModel)data
                        .getSerializableExtra("CitySelectedModel");
                    if (citySelectedModel != null)
                    {
                        // Saves the choice into the application's shared city; that store, not
                        // this model, supplies the city for later searches.
                        TaocheApplication.getInstance().setBuyCarCityMap(citySelectedModel.getCityName(),
                            citySelectedModel.getCityId(), citySelectedModel.getProName(),
                            citySelectedModel.getProId());
                        mQueryValues[AREA_POS] = TaocheApplication.getInstance()
                            .getBuyCarCityOrProName();
                    }
                    // Recounts even when the returned model is null, using whatever city is
                    // already stored.
                    searchCar(true);
                    break;
            }
        }
    }
    
    /**
     * 加载失败后再重新刷新
     */
    public void onAgainRefreshByLoadingFail()
    {
        // Repeats the search without a spinner only when the last successful count was zero; a
        // failed request does not change isLoadingSuccess.
        if (!isLoadingSuccess)
        {
            searchCar(false);
        }
    }
    
    /**
     * 搜索车辆
     * 
     * @param isHaveProgressDialog 是否显示进度条
     */
    private void searchCar(final boolean isHaveProgressDialog)
    {
        // With no spinner the count bar stays enabled while the request runs; both callbacks still
        // hide the spinner and enable the bar.
        if (isHaveProgressDialog)
        {
            setPbVisible();
        }
        mFindCarDataControl.searchCar(mSearchParametersModel, new OnGetDataListener<Integer>() {
            
            @Override
            public void onGetDataSuccessEnd(Integer t)
            {
                // Any positive count marks success; zero leaves isLoadingSuccess false, which is
                // what makes onAgainRefreshByLoadingFail search again.
                if (t > 0)
                {
                    isLoadingSuccess = true;
                }
                else
                {
                    isLoadingSuccess = false;
                }
                mResultTextView.setText(String.format(mContext.getString(R.string.find_car_search_result_count),
                    t));
                mResultProgressBar.setVisibility(View.GONE);
                mResultLayout.setEnabled(true);
            }
            
            @Override
            public void onGetDataFailEnd(Exception e, Integer t)
            {
                // On failure the previous count text stays and only a toast reports the error.
                mResultProgressBar.setVisibility(View.GONE);
                mResultLayout.setEnabled(true);
                mActivity.showMsgToast(mActivity.getString(R.string.loading_failture));
            }
        });
    }
    
    /**
     * 初始化数据源
     */
    private void initQueryValuesArray()
    {
        // Does nothing before mQueryKeys is loaded, so mQueryValues can only be built after the
        // key array is read in initData.
        if (mQueryKeys != null)
        {
            mQueryValues = new String[mQueryKeys.length];
            for (int i = 0; i < mQueryKeys.length; i++)
            {
                // Each row starts as unlimited and the area row is then overwritten with the
                // stored city or province name.
                mQueryValues[i] = mContext.getString(R.string.unlimited);
                if (AREA_POS == i)
                {
                    mQueryValues[i] = TaocheApplication.getInstance().getBuyCarCityOrProName();
                }
            }
            // Null on the first call from initData; on later calls the adapter is handed the new
            // array, since it would otherwise keep showing the old one.
            if (mFindCarBaseAdapter != null)
            {
                mFindCarBaseAdapter.setQueryValues(mQueryValues);
            }
        }
    }
    
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        boolean isConsume = false;
        // Back with the panel open closes the panel and reports the key as consumed; otherwise
        // false lets the host handle back.
        if (isOpenLeftFloatLayer)
        {
            mLeftFloatLayerView.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.outtoright));
            mFrameLayout.removeView(mLeftFloatLayerView);
            mLeftFloatLayerView = null;
            isOpenLeftFloatLayer = false;
            isConsume = true;
        }
        return isConsume;
    }
}
