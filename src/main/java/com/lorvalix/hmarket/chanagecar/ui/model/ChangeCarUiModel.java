/*
 * Builds and drives a car-exchange screen for one car series passed in through the host activity's
 * intent, as a view the activity hosts via getView. The constructor inflates the layout, binds
 * widgets, reads the selected series and starts two network requests, then wires click handlers,
 * in that order. The manufacturer request switches the loading panel between its loading, failed
 * and hidden states, while the news request only fills the list. The host activity must forward
 * its onActivityResult here so a city picked in the city picker updates the shared city map and
 * reloads both requests.
 */
package com.lorvalix.hmarket.chanagecar.ui.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TaocheApplication;
import com.lorvalix.hmarket.chanagecar.adapter.ChangeCarNewsBaseAdapter;
import com.lorvalix.hmarket.chanagecar.ui.ApplyActivity;
import com.lorvalix.hmarket.chanagecar.ui.NewsInfoActivity;
import com.lorvalix.hmarket.common.model.BrandSelectedModel;
import com.lorvalix.hmarket.common.model.CitySelectedModel;
import com.lorvalix.hmarket.common.ui.CitySelectedActvity;
import com.lorvalix.hmarket.model.ExchangeModel;
import com.lorvalix.hmarket.net.AsyncTaoCheNetAPI;
import com.lorvalix.hmarket.net.TaocheNetApiCallBack;
import com.lorvalix.hmarket.net.model.GetChangeCarManufacturerInfoModel;
import com.lorvalix.hmarket.net.model.GetNewsListModel;
import com.lorvalix.hmarket.util.Tools;
import com.lorvalix.hmarket.util.Util;

public class ChangeCarUiModel {

	/**
	 * Intent extra keys used both to read the incoming series and to pass data to the apply and
	 * news-detail screens.
	 */
	public static final String BRAND_SELECTED_MODEL = "brand_selected_model";
	public static final String CAR_SERIALS_ID = "car_serials_id";
	public static final String CAR_SERIALS_NAME = "car_serails_name";
	public static final String EXCHANGE_MODEL = "exchange_model";

	// 相同品牌
	private TextView mSameBrandTextView;
	// 不同品牌
	private TextView mDiffBrandTextView;
	// 参考价格
	private TextView mPriceTextView;
	// 折价换新优惠说明
	private TextView mManufacturerTitleTextView;
	// 经销商收情
	private TextView mDealerTitleTextView;

	// 新闻列表
	private ListView mNewsListView;
	// 经销商收情适配器
	private ChangeCarNewsBaseAdapter mChangeCarNewsBaseAdapter;
	// 车的图片
	private ImageView mCarImageView;

	// 申请免费通道button
	private Button mApplyButton;
	// 左边按钮
	private Button mLeftImageButton;
	// 右边按钮
	private Button mRightButton;

	// 换车信息
	private ExchangeModel mExchangeModel;

	/**
	 * Read from the intent in initData; every request and click handler reads its series id or
	 * name, so a null or non-positive id ends the activity there.
	 */
	private BrandSelectedModel mBrandSelectedModel;

	// 添加加载loading
	private LinearLayout loadingLayout;
	private ProgressBar loadingProgressBar;
	private TextView loadingTextView;
	private ScrollView scrollView;

	// 上下文对象
	private Context mContext;
	private Activity mActivity;

	// 换车页面
	private View mChangeCarView;

	/**
	 * The order matters: initUi must bind widgets before initData uses them, and initData starts
	 * the requests before setListener runs. Listeners are still attached when initData has already
	 * called finish().
	 */
	public ChangeCarUiModel(Context context, Activity activity) {
		mContext = context;
		mActivity = activity;
		// The layout is inflated with a null parent, so getView returns a detached root for the
		// caller to attach.
		mChangeCarView = LayoutInflater.from(context).inflate(
				R.layout.change_car_ui_model, null);
		initUi();
		initData();
		setListener();
	}

	/**
	 * 初始化控件
	 */
	private void initUi() {
		// 相同品牌下的事件
		mSameBrandTextView = (TextView) mChangeCarView
				.findViewById(R.id.change_car_same_brand_privilege);
		// 不同品牌下的事件
		mDiffBrandTextView = (TextView) mChangeCarView
				.findViewById(R.id.change_car_diff_brand_privilege);
		// 参考价格
		mPriceTextView = (TextView) mChangeCarView
				.findViewById(R.id.change_car_manufacturer_price);
		// 新车用户申请换车title
		mManufacturerTitleTextView = (TextView) mChangeCarView
				.findViewById(R.id.change_car_manufacturer_title);
		// 经销商收情title
		mDealerTitleTextView = (TextView) mChangeCarView
				.findViewById(R.id.change_car_dealer_news_title);

		// 经销商收情信息列表
		mNewsListView = (ListView) mChangeCarView
				.findViewById(R.id.main_listview_line);
		// Any background set in the layout for this list is replaced by this drawable.
		mNewsListView.setBackgroundResource(R.drawable.change_listview_bg);

		// 车的图片
		mCarImageView = (ImageView) mChangeCarView.findViewById(R.id.car_image);
		// 申请免费通道button
		mApplyButton = (Button) mChangeCarView.findViewById(R.id.change_car_apply);
		// left
		mLeftImageButton = (Button) mChangeCarView.findViewById(R.id.action_bar_left_btn_01);
		// right
		mRightButton = (Button) mChangeCarView.findViewById(R.id.action_bar_right_btn);

		// Called last because it binds the loading widgets and shows the loading state straight
		// away.
		initLoading();
	}

	/**
	 * 初始化加载状态控件，获取失败时可点击重新加载
	 */
	private void initLoading() {
		// The loading panel and the scroll view are shown in turn: loadingVisible shows the panel,
		// loadingGone shows the content.
		loadingLayout = (LinearLayout) mChangeCarView.findViewById(R.id.loading_layout);
		loadingProgressBar = (ProgressBar) mChangeCarView.findViewById(R.id.loading_pb);
		loadingTextView = (TextView) mChangeCarView.findViewById(R.id.loading_tv);
		scrollView = (ScrollView) mChangeCarView.findViewById(R.id.scrollview);

		// 默认开始设置为显示加载进度条状态
		loadingVisible();

		// This handler is replaced when setListener sets another click listener on the same view,
		// so the later one handles clicks.
		loadingTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The progress bar is GONE only after loadingFail, so clicks act only in the
				// failed state and not during a load.
				if (loadingProgressBar.getVisibility() == View.GONE) {
					getGetChangeCarManufacturerInfoFromNet();
				}
			}
		});
	}

	/**
	 * 恢复到正在加载状态
	 */
	private void loadingVisible() {
		// Resets every widget loadingFail changes (progress bar, text, background, colour), so a
		// retry always starts from the loading look.
		loadingLayout.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.GONE);
		loadingProgressBar.setVisibility(View.VISIBLE);
		loadingTextView.setText(R.string.progress_loading);
		loadingTextView.setBackgroundColor(Color.TRANSPARENT);
		loadingTextView.setTextColor(ColorStateList.valueOf(mContext.getResources().getColor(R.color.grey)));
	}

	/**
	 * 恢复到正常状态
	 */
	private void loadingGone() {
		loadingLayout.setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
	}

	/**
	 * 已失败重新获取界面状态
	 */
	private void loadingFail() {
		// The panel stays visible and the scroll view hidden; only the progress bar is removed and
		// the text is styled as a retry button.
		loadingProgressBar.setVisibility(View.GONE);
		loadingTextView.setText(R.string.refresh_loading);
		loadingTextView.setBackgroundResource(R.drawable.blue_btn_bottom);
		loadingTextView.setTextColor(Color.WHITE);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 若没有数据的时候显示的数据
		TextView emptyTextView = (TextView) mChangeCarView.findViewById(R.id.empty);
		// With no adapter, or an adapter with no rows, the list shows this empty view instead.
		mNewsListView.setEmptyView(emptyTextView);

		// 设置left
		mLeftImageButton.setVisibility(View.VISIBLE);
		// 设置right
		mRightButton.setVisibility(View.VISIBLE);
		// The city name is read from the application-wide map under the same key that
		// onActivityResult later reads after a city is picked.
		mRightButton.setText(TaocheApplication.getInstance().getChangeCarCityMap()
				.get("CHANGECAR_CITY_NAME"));

		// 设置数据
		mBrandSelectedModel = (BrandSelectedModel) mActivity.getIntent()
				.getSerializableExtra(BRAND_SELECTED_MODEL);

		// A series id above zero is required for both requests; otherwise the screen closes before
		// any request is made.
		if (mBrandSelectedModel != null && mBrandSelectedModel.getSerialsId() > 0) {
			// 设置车的品牌
			mLeftImageButton.setText(mBrandSelectedModel.getSerialsNmae());
			// 车的图片
			TaocheApplication.getInstance().getBitmapManager()
					.display(mCarImageView, mBrandSelectedModel.getSerialsPicUrl());

			mManufacturerTitleTextView.setText(String.format(
					mContext.getString(R.string.change_car_manufacture_title),
					mBrandSelectedModel.getSerialsNmae()));

			mDealerTitleTextView.setText(String.format(
					mContext.getString(R.string.change_car_dealer_title),
					mBrandSelectedModel.getSerialsNmae()));

			// The two requests run independently, and only the manufacturer request drives the
			// loading panel.
			getGetChangeCarManufacturerInfoFromNet();
			getGetChangeCarNewsListFromNet();
		} else {
			mActivity.finish();
		}
	}

	/**
	 * 获取厂商信息
	 */
	private void getGetChangeCarManufacturerInfoFromNet() {
		// Shows the loading state first, so a retry or a city change hides the content until this
		// request finishes.
		loadingVisible();// 显示正在加载loading
		AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncGetChangeCarManufacturerInfo(
				new TaocheNetApiCallBack<AsyncTaoCheNetAPI.AsynModel<GetChangeCarManufacturerInfoModel>>() {

					@Override
					public void onSuccess(
							AsyncTaoCheNetAPI.AsynModel<GetChangeCarManufacturerInfoModel> t) {
						GetChangeCarManufacturerInfoModel result = t.result;
						// A null result counts as a failure; a non-null result hides the loading
						// panel even if it has no exchange model, and then the text views keep
						// their previous values.
						if (result != null) {
							loadingGone();// 关闭loading

							mExchangeModel = result.getExchangeModel();
							if (mExchangeModel != null) {
								String samePri = mExchangeModel.getSameBrandPrivilege();
								String diffPri = mExchangeModel.getDiffBrandPrivilege();

								// An empty value from the server is replaced with the "no data
								// soon" string, so the text views never show an empty value.
								if (Util.isNull(samePri)) {
									samePri = mContext
											.getString(R.string.car_detail_no_data_soon);
								}
								if (Util.isNull(diffPri)) {
									diffPri = mContext
											.getString(R.string.car_detail_no_data_soon);
								}

								mSameBrandTextView.setText(samePri);
								mDiffBrandTextView.setText(diffPri);

								// 设置价格
								String minPrice = Util.getPrice(mExchangeModel.getMinPrice());
								String maxPrice = Util.getPrice(mExchangeModel.getMaxPrice());

								String priceString = String.format(
										mContext.getString(R.string.change_car_newcar_apply_price),
										minPrice, maxPrice);

								// When both formatted prices match, say both give the same string,
								// the single-price format with one argument replaces the range
								// format.
								if (minPrice.equals(maxPrice)) {
									priceString = String
											.format(mContext
													.getString(R.string.change_car_newcar_apply_price2),
													minPrice);
								}

								mPriceTextView.setText(priceString);
							}
						} else {
							loadingFail();// 显示失败信息
						}
					}

					@Override
					public void onFail(AsyncTaoCheNetAPI.AsynModel<GetChangeCarManufacturerInfoModel> t) {
						loadingFail();// 显示失败信息
					}
				}, mBrandSelectedModel.getSerialsId());
	}

	/**
	 * 获取经销商收情
	 */
	private void getGetChangeCarNewsListFromNet() {
		// Runs without the loading panel; its result only fills the news list.
		AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncGetChangeCarNewsList(
				new TaocheNetApiCallBack<AsyncTaoCheNetAPI.AsynModel<GetNewsListModel>>() {

					@Override
					public void onSuccess(AsyncTaoCheNetAPI.AsynModel<GetNewsListModel> t) {
						GetNewsListModel result = t.result;
						if (result != null) {
							mChangeCarNewsBaseAdapter = new ChangeCarNewsBaseAdapter(
									mContext, result.getLists());
							mNewsListView.setAdapter(mChangeCarNewsBaseAdapter);
							// Called after the adapter is set so it works on the new rows.
							Tools.setListViewHeightBasedOnChildren(mNewsListView);
						}
					}

					// On failure the list keeps its previous adapter, or shows the empty view if
					// it never had one.
					@Override
					public void onFail(AsyncTaoCheNetAPI.AsynModel<GetNewsListModel> t) {

					}
				}, mBrandSelectedModel.getSerialsId());
	}

	/**
	 * 设置监听事件
	 */
	private void setListener() {
		// 返回按钮
		mLeftImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});

		// This listener replaces the one set in initLoading; the extra loadingVisible call repeats
		// what the request method already does.
		loadingTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loadingProgressBar.getVisibility() == View.GONE) {
					loadingVisible();
					getGetChangeCarManufacturerInfoFromNet();
				}
			}
		});

		// 新闻列表事件
		mNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The clicked row's id is passed as the news id, narrowed to int, together with
				// the series id and name.
				Intent intent = new Intent(mActivity, NewsInfoActivity.class);
				intent.putExtra(CAR_SERIALS_ID, mBrandSelectedModel.getSerialsId());
				intent.putExtra("news_info_id", (int) id);
				intent.putExtra(CAR_SERIALS_NAME, mBrandSelectedModel.getSerialsNmae());
				mActivity.startActivity(intent);
			}
		});

		// 立即申请
		mApplyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, ApplyActivity.class);
				intent.putExtra(BRAND_SELECTED_MODEL, mBrandSelectedModel);
				// mExchangeModel is null until the manufacturer request has returned an exchange
				// model, so the apply screen may receive a null extra.
				intent.putExtra(EXCHANGE_MODEL, mExchangeModel);
				intent.putExtra("action_type", ApplyUiModel.ACTION_TYPE_MANUFACTURER);
				mActivity.startActivity(intent);
			}
		});

		mRightButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, CitySelectedActvity.class);
				intent.putExtra("unlimited", false);
				// Request code 1 must match the case in onActivityResult, or the picked city is
				// ignored.
				mActivity.startActivityForResult(intent, 1);
			}

		});
	}

	/**
	 * 获得有效的view
	 * @return
	 */
	public View getView() {
		return mChangeCarView;
	}

	/**
	 * Only a result of RESULT_OK for request code 1 that carries a non-null "CitySelectedModel"
	 * extra is handled; other results change nothing.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				CitySelectedModel citySelectedModel = (CitySelectedModel) data
						.getSerializableExtra("CitySelectedModel");
				if (citySelectedModel != null) {
					// The city is stored in the application map first, and the button text is read
					// back from that map, so the button and later screens use the same value.
					TaocheApplication.getInstance().setChangeCarCityMap(
							citySelectedModel.getCityName(), citySelectedModel.getCityId());
					mRightButton.setText(TaocheApplication.getInstance()
							.getChangeCarCityMap().get("CHANGECAR_CITY_NAME"));
					// Both requests run again for the new city, and the manufacturer request puts
					// the screen back into its loading state.
					getGetChangeCarManufacturerInfoFromNet();
					getGetChangeCarNewsListFromNet();
				}
				break;
			}
		}
	}
}
