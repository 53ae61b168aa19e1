/*
 * Shows one news article in a WebView, identified by the news id, series id and series name passed
 * as intent extras. If a local row with news_type 0 and that news_id exists, the article is read
 * from it and marked as collected. Otherwise it is fetched through the async network API behind a
 * loading overlay that offers a retry after a failure. The collect button inserts or deletes that
 * local row, and setWebView renders any loaded article by filling placeholders in the
 * news_all.html asset. The constructor runs initUi, initData and setListener in that order, since
 * initData needs the views and loading overlay that initUi prepares.
 */
package com.lorvalix.hmarket.chanagecar.ui.model;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.chanagecar.ui.ApplyActivity;
import com.lorvalix.hmarket.common.ui.DealerInfoActivity;
import com.lorvalix.hmarket.db.table.NewsItem;
import com.lorvalix.hmarket.model.NewsModel;
import com.lorvalix.hmarket.net.AsyncTaoCheNetAPI;
import com.lorvalix.hmarket.net.TaocheNetApiCallBack;
import com.lorvalix.hmarket.net.model.GetNewsInfoModel;
import com.lorvalix.hmarket.util.Tools;
import com.lorvalix.hmarket.util.Util;

import java.io.IOException;

public class NewsInfoUiModel {
	public static final String NEWS_INFO = "news_info";
	public static final String NEWS_INFO_ID = "news_info_id";
	private Context mContext;
	private BaseActivity mActivity;

	private View mChangeCarNewsInfoView;
	private Button mLeftImageButton;
	private Button mRightCollectButton;

	// 联系置换商家
	private Button mContactDealerButton;
	private Button mApplyButton;
	// 资讯内容
	private WebView mNewsContentWebView;
	private Cursor mNewsCursor;
	/**
	 * -1 means no id arrived; initData loads nothing unless the id is positive.
	 */
	private int mNewsId = -1;
	private NewsModel mNewsInfo;
	private int mCarSerialsId;
	private String mCarSerialsName;
	private boolean isCollected = false;
	/**
	 * Read first so that initWebViewUiSetting can compare it with 2.
	 */
	private float mScale;

	// 进度框
	private LinearLayout loadingLayout;
	private ProgressBar loadingProgressBar;
	private TextView loadingTextView;

	public NewsInfoUiModel(Context context, BaseActivity activity) {
		super();
		this.mContext = context;
		this.mActivity = activity;
		mChangeCarNewsInfoView = LayoutInflater.from(context).inflate(R.layout.change_car_newsinfo, null);
		initUi();
		initData();
		setListener();
	}

	private void initUi() {
		mScale = mContext.getResources().getDisplayMetrics().density;
		mLeftImageButton = (Button) mChangeCarNewsInfoView.findViewById(R.id.action_bar_left_btn_01);
		mLeftImageButton.setText(R.string.change_car_newsinfo);
		mLeftImageButton.setVisibility(View.VISIBLE);
		mLeftImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});

		mRightCollectButton = (Button) mChangeCarNewsInfoView.findViewById(R.id.action_bar_right_btn);
		mContactDealerButton = (Button) mChangeCarNewsInfoView.findViewById(R.id.change_car_newsinfo_contact_dealer);
		mApplyButton = (Button) mChangeCarNewsInfoView.findViewById(R.id.change_car_newsinfo_apply);
		mNewsContentWebView = (WebView) mChangeCarNewsInfoView.findViewById(R.id.change_car_content);

		initWebViewUiSetting();
		initLoading();
	}

	private void initLoading() {
		loadingLayout = (LinearLayout) mChangeCarNewsInfoView.findViewById(R.id.loading_layout);
		loadingProgressBar = (ProgressBar) mChangeCarNewsInfoView.findViewById(R.id.loading_pb);
		loadingTextView = (TextView) mChangeCarNewsInfoView.findViewById(R.id.loading_tv);
		// The overlay starts in its loading state and stays that way when no positive news id
		// arrives, since nothing then hides it.
		loadingVisible();
		loadingTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The progress bar is GONE only after loadingFail, so taps during a load are
				// ignored and a tap after a failure retries the fetch.
				if (loadingProgressBar.getVisibility() == View.GONE) {
					setNewsInfoFromNet();
				}
			}
		});
	}

	private void loadingGone() {
		loadingLayout.setVisibility(View.GONE);
	}

	private void loadingFail() {
		loadingProgressBar.setVisibility(View.GONE);
		loadingTextView.setText(R.string.refresh_loading);
		loadingTextView.setBackgroundResource(R.drawable.blue_btn_bottom);
		loadingTextView.setTextColor(Color.WHITE);
	}

	private void loadingVisible() {
		// Undoes every change loadingFail makes, so a retry shows the spinner and grey text again.
		loadingLayout.setVisibility(View.VISIBLE);
		loadingProgressBar.setVisibility(View.VISIBLE);
		loadingTextView.setText(R.string.progress_loading);
		loadingTextView.setBackgroundColor(Color.TRANSPARENT);
		loadingTextView.setTextColor(ColorStateList.valueOf(mContext.getResources().getColor(R.color.grey)));
	}

	private void initWebViewUiSetting() {
		WebSettings ws = mNewsContentWebView.getSettings();
		ws.setAllowFileAccess(false);
		ws.setJavaScriptEnabled(false);

		// 设置按钮缩放
		ws.setBuiltInZoomControls(true);
		// 设置utf-8的默认编码
		ws.setDefaultTextEncodingName("utf-8");
		// 默认缩放模式
		if (mScale != 2) {
			// Only a density of exactly 2 keeps the WebView's default initial scale; any other
			// value, such as 1.5 or 3, sets it to 1 percent.
			mNewsContentWebView.setInitialScale(1);
		}
		ws.setUseWideViewPort(true);

		mNewsContentWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		mNewsContentWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links open inside this WebView; returning true stops the system from handing the
				// URL to another app.
				view.loadUrl(url);
				return true;
			}
		});
	}

	private void initData() {
		mCarSerialsId = mActivity.getIntent().getIntExtra("car_serials_id", -1);
		mCarSerialsName = mActivity.getIntent().getStringExtra("car_serails_name");
		// These keys must match the ones MyApplyCarUiModel puts, including the spelling
		// car_serails_name.
		mNewsId = mActivity.getIntent().getIntExtra(NEWS_INFO_ID, -1);
		// 是否收藏
		if (mNewsId > 0) {
			// 获得资讯的数据
			StringBuilder stringBuilder = new StringBuilder(50).append("news_type").append(" = '")
					.append(0).append("'");
			// For id 42 the selection reads news_type = '0' and news_id ='42'; the collect
			// button's delete builds the same text, so the row found here is the row it removes.
			stringBuilder.append(" and ").append("news_id").append(" ='").append(mNewsId).append("'");
			mNewsCursor = mActivity.getContentResolver().query(NewsItem.getContentUri(), null, stringBuilder.toString(),
					null, null);
			if (mNewsCursor != null && mNewsCursor.getCount() > 0) {
				//隐藏加载
				loadingGone();
				
				isCollected = true;
				mRightCollectButton.setVisibility(View.VISIBLE);
				mRightCollectButton.setBackgroundResource(R.drawable.car_detail_action_bar_right_imge_store_selector);
				// 获得数据
				mNewsCursor.moveToFirst();
				// Needs the cursor on its first row, and must run before the cursor is closed
				// below.
				setNewsInfoFromDB();
			} else {
				isCollected = false;
				mRightCollectButton.setVisibility(View.VISIBLE);
				mRightCollectButton.setBackgroundResource(R.drawable.car_detail_action_bar_right_imge_selector);
				// 获得网络数据
				setNewsInfoFromNet();
			}
			// The row has been read by now; only the null check on the contact button reads
			// mNewsCursor later.
			if (mNewsCursor != null) {
				mNewsCursor.close();
			}

		}
	}

	// 获得数据库的数据
	private void setNewsInfoFromDB() {
		mNewsInfo = new NewsModel();
		mNewsInfo.setNewsId(mNewsId);
		mNewsInfo.setCarSerailsName(mNewsCursor.getString(mNewsCursor.getColumnIndex("car_serials_name")));
		mNewsInfo.setTitle(mNewsCursor.getString(mNewsCursor.getColumnIndex("title")), false);
		mNewsInfo.setTime(mNewsCursor.getString(mNewsCursor.getColumnIndex("TIME")));
		mNewsInfo.setContentOfWeb(mNewsCursor.getString(mNewsCursor.getColumnIndex("content_of_web")), false);
		mNewsInfo.setCarSerialsId(mNewsCursor.getInt(mNewsCursor.getColumnIndex("car_serials_id")));
		mNewsInfo.setTvaId(mNewsCursor.getInt(mNewsCursor.getColumnIndex("tva_id")));
		mNewsInfo.setAuthor(mNewsCursor.getString(mNewsCursor.getColumnIndex("author")));

		setWebView(mNewsInfo);
	}

	// 获得网络的数据
	private void setNewsInfoFromNet() {
		// Resets the overlay first, because this is also the retry path after a failed load.
		loadingVisible();

		// mNewsInfo is filled only in the callback; until then the contact, apply and collect
		// buttons do nothing because each checks mNewsInfo for null.
		AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncNewsInfo(
				new TaocheNetApiCallBack<AsyncTaoCheNetAPI.AsynModel<GetNewsInfoModel>>() {

					@Override
					public void onSuccess(AsyncTaoCheNetAPI.AsynModel<GetNewsInfoModel> t) {
						GetNewsInfoModel model = t.result;

						if (model != null) {
							mNewsInfo = model.getNewsModel();
							// A reply without an article closes the screen, while a null reply or
							// a failed call leaves the retry prompt showing.
							if(mNewsInfo == null) {
								//获取不到数据
								mActivity.finish();
							} else {
								// The id, series id and series name are taken from the intent
								// rather than the reply, so the model carries the values the
								// caller opened with.
								mNewsInfo.setNewsId(mNewsId);
								mNewsInfo.setCarSerialsId(mCarSerialsId);
								mNewsInfo.setCarSerailsName(mCarSerialsName);
								setWebView(mNewsInfo);
								loadingGone();
							}
						} else {
							loadingFail();
						}

					}

					@Override
					public void onFail(AsyncTaoCheNetAPI.AsynModel<GetNewsInfoModel> t) {
						loadingFail();
					}
				}, mNewsId);
	}

	private void setListener() {
		mContactDealerButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Contact is possible once the news is loaded; mNewsCursor is set (and closed) for
				// every positive id, whether the news came from the database or the network.
				if (mNewsCursor != null && mNewsInfo != null) {
					// A tva id of zero or less leaves the button with no effect.
					int dearlerId = mNewsInfo.getTvaId();
					if (dearlerId > 0) {
						Intent dealerIntent = new Intent(mActivity, DealerInfoActivity.class);
						dealerIntent.putExtra("action_type", DealerInfoActivity.ACTION_TYPE_CHANGE_CAR);
						dealerIntent.putExtra("vendor_id", dearlerId);
						mActivity.startActivity(dealerIntent);
					}
				}
			}
		});

		mApplyButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mNewsInfo != null) {
					Intent intent = new Intent(mActivity, ApplyActivity.class);
					// The whole NewsModel is passed as an extra under NEWS_INFO.
					intent.putExtra(NEWS_INFO, mNewsInfo);
					mActivity.startActivity(intent);
				}

			}
		});

		// 是否收藏
		mRightCollectButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mNewsInfo != null) {
					// isCollected tracks whether the local row exists; removing uses the same
					// selection as initData, adding inserts a NewsItem built from mNewsInfo, and
					// each branch flips the flag and the button image.
					if (isCollected) {
						StringBuilder stringBuilder = new StringBuilder(50).append("news_type").append(" = '")
								.append(0).append("'");
						stringBuilder.append(" and ").append("news_id").append(" ='").append(mNewsId).append("'");
						mActivity.getContentResolver().delete(NewsItem.getContentUri(), stringBuilder.toString(),
								null);
						mActivity.showMsgToast(mContext.getString(R.string.car_detail_store_cancel));
						isCollected = false;
						mRightCollectButton.setBackgroundResource(R.drawable.car_detail_action_bar_right_imge_selector);
					} else {
						NewsItem newsItem = new NewsItem(mActivity, mNewsInfo,
								0);
						mActivity.getContentResolver().insert(NewsItem.getContentUri(),
								newsItem.getAllValues(false, true));
						mActivity.showMsgToast(mContext.getString(R.string.car_detail_store_success));
						isCollected = true;
						mRightCollectButton.setBackgroundResource(R.drawable.car_detail_action_bar_right_imge_store_selector);
					}
				}
			}
		});
	}

	// 设置WEBVIEW的内容
	private void setWebView(NewsModel newsModel) {
		String data = "";
		String mimeType = "text/html";
		String encoding = "utf-8";

		try {
			// If the asset can't be read, data stays empty, the replacements find nothing and the
			// WebView loads a blank page.
			data = Tools.convertStreamToString(mContext.getResources().getAssets().open("news_all.html"));
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Each placeholder tag is replaced by its field, or by an empty string when Util.isNull
		// reports the field missing, so no raw tag reaches the page.
		if (!Util.isNull(newsModel.getTitle())) {
			data = data.replace("<x:title/>", newsModel.getTitle());
		} else {
			data = data.replace("<x:title/>", "");
		}

		if (!Util.isNull(newsModel.getAuthor())) {
			data = data.replace("<x:author/>", newsModel.getAuthor());
		} else {
			data = data.replace("<x:author/>", "");
		}

		if (!Util.isNull(newsModel.getTime())) {
			data = data.replace("<x:publishtime/>", newsModel.getTime());
		} else {
			data = data.replace("<x:publishtime/>", "");
		}

		if (!Util.isNull(newsModel.getContentOfWeb())) {
			data = data.replace("<x:content/>", newsModel.getContentOfWeb());
		} else {
			data = data.replace("<x:content/>", "");
		}

		// The asset base URL lets relative paths in the template resolve against the app's assets
		// folder.
		mNewsContentWebView.loadDataWithBaseURL("file:///android_asset/", data, mimeType, encoding, "");

	}

	public View getView() {
		return mChangeCarNewsInfoView;
	}

}
