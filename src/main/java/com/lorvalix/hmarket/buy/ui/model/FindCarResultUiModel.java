/*
 * Shows a paged list of cars matching a search passed in by the hosting activity, and lets the
 * user change the sort order or narrow the results to one car type. The constructor inflates the
 * layout, then finds the views, reads the intent and starts the first request, then attaches
 * listeners, in that order. Each request writes the current page and order into the shared
 * search-parameters model. Results are appended to a list that the adapter also holds. A
 * full-screen loading overlay covers first loads and refreshes, while later pages load through the
 * list footer. Changing order or car type clears the list and restarts at page 1, and the hosting
 * activity must forward onActivityResult for the car-type choice to take effect.
 */
package com.lorvalix.hmarket.buy.ui.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.buy.adapter.FindCarResultBaseAdapter;
import com.lorvalix.hmarket.buy.ui.FindCarResultActivity;
import com.lorvalix.hmarket.common.Constant;
import com.lorvalix.hmarket.common.ui.CarDetailMainActivity;
import com.lorvalix.hmarket.common.ui.CarTypeActivity;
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

public class FindCarResultUiModel {

    // 自定排序的默认值
    private final static int DEFAULT_ORDER_INDEX = 0;

    /**
     * One-based page number sent with the next request; it only advances after a page arrives with
     * a non-null list, and resets to 1 on every reorder or car-type change.
     */
    private int mPageIndex = 1;

    /**
     * Cleared when a page comes back shorter than Constant.PAGE_SIZE, after which scrolling to the
     * bottom only hides the footer instead of requesting.
     */
    private boolean isHasMoreData = true;

    /**
     * Counts the requests made; an answer to any but the latest is dropped, so a page still on its
     * way when the order or car type changes never joins the new list.
     */
    private int mRequestCount = 0;

    private Context mContext;

    private BaseActivity mActivity;

    private View findCarResultView;

    private LoadMoreListView mFindCarResultView;

    private Button mLeftImageButton;

    private Button mRightButton;

    private Button mRightButtonRight;

    private Button mRightButtonLeft;

    private String[] mOrderStringArray;

    private FindCarResultBaseAdapter mFindCarResultAdapter;

    /**
     * The same instance is given to the adapter, so clearing or appending here changes what the
     * list shows once the adapter is notified; reassigning this field would detach it from the
     * adapter.
     */
    private List<CarModel> mCarModels = new ArrayList<CarModel>();

    private SearchParametersModel mSearchParametersModel;

    /**
     * Parsed from the "sid" search parameter and passed to the car-type screen; stays 0 when that
     * parameter is absent or not an integer.
     */
    private int mSid;
    private String brandName;

    private LinearLayout mLoadingLayout;

    private ProgressBar mLoadingProgressBar;

    private TextView mLoadingTextView;

    public FindCarResultUiModel(Context context, BaseActivity activity) {
        mContext = context;
        mActivity = activity;
        findCarResultView = LayoutInflater.from(context).inflate(R.layout.find_car_result, null);
        // initData reads the views found by initUi. setListener still runs even when initData has
        // just finished the activity for lack of search parameters.
        initUi();
        initData();
        setListener();
    }

    private void initUi() {

        mFindCarResultView = (LoadMoreListView) findCarResultView.findViewById(R.id.hot_car_list);
        mFindCarResultView.setEmptyView(Util.getEmptyView(mContext, mFindCarResultView, R.string.empty_hot));

        mLeftImageButton = (Button) findCarResultView.findViewById(R.id.action_bar_left_btn_01);
        mRightButtonRight = (Button) findCarResultView.findViewById(R.id.action_bar_right_btn_right);
        mRightButtonLeft = (Button) findCarResultView.findViewById(R.id.action_bar_right_btn_left);
        mRightButton = (Button) findCarResultView.findViewById(R.id.action_bar_right_btn);
        mOrderStringArray = mContext.getResources().getStringArray(R.array.find_car_result_order_by_array);
        // The loading overlay is shown right away and the list hidden, before any request starts.
        initLoading();
    }

    private void initData() {
        mLeftImageButton.setText(R.string.lastest_publish);
        mLeftImageButton.setVisibility(View.VISIBLE);
        mLeftImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button closes the screen, while initDataByOrderIndex later relabels it
                // with the current order name.
                mActivity.finish();
            }
        });

        mFindCarResultAdapter = new FindCarResultBaseAdapter(mContext, mCarModels);
        mFindCarResultView.setAdapter(mFindCarResultAdapter);

        mSearchParametersModel = (SearchParametersModel) mActivity.getIntent().getSerializableExtra("searchparameters");
        brandName = mActivity.getIntent().getStringExtra("searchparameters_brandname");
        if (mSearchParametersModel == null) {
            // Without search parameters no request is made; the null checks in the order listeners
            // guard this case.
            mActivity.finish();
        } else {
            String sid = mSearchParametersModel.getParams().get("sid");
            // A sid that parses as an integer gives two buttons, order and car type. A missing or
            // unparsable sid, such as "abc" failing parseInt, gives the single order button, and
            // the car-type button stays hidden.
            if (!Util.isNull(sid)) {
                try {
                    mSid = Integer.parseInt(sid);
                    mRightButtonRight.setVisibility(View.VISIBLE);
                    mRightButtonRight.setText(R.string.order);
                    mRightButtonLeft.setVisibility(View.VISIBLE);
                    mRightButtonLeft.setText("车型");
                } catch (Exception e) {
                    mRightButton.setVisibility(View.VISIBLE);
                    mRightButton.setText(R.string.order);
                }
            } else {
                mRightButton.setVisibility(View.VISIBLE);
                mRightButton.setText(R.string.order);
            }
            // Sets order 0 on the model before the first request, so that request already carries
            // the default order.
            initDataByOrderIndex(DEFAULT_ORDER_INDEX);
            asyncGetSearchResultData(true);
        }
    }

    private void initLoading() {
        mLoadingLayout = (LinearLayout) findCarResultView.findViewById(R.id.loading_layout);
        mLoadingProgressBar = (ProgressBar) findCarResultView.findViewById(R.id.loading_pb);
        mLoadingTextView = (TextView) findCarResultView.findViewById(R.id.loading_tv);
        loadingVisible();
        mLoadingTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps only retry once loadingFail has hidden the progress bar, so they are
                // ignored while a load is running. The page index is unchanged after a failure, so
                // the same page is asked for again.
                if (mLoadingProgressBar.getVisibility() == View.GONE) {
                    asyncGetSearchResultData(true);
                }
            }
        });
    }

    private void loadingGone() {
        mLoadingLayout.setVisibility(View.GONE);
        mFindCarResultView.setVisibility(View.VISIBLE);
    }

    /**
     * The overlay stays up, but its text turns into a retry button.
     */
    private void loadingFail() {
        mLoadingProgressBar.setVisibility(View.GONE);
        mLoadingTextView.setText(R.string.refresh_loading);
        mLoadingTextView.setBackgroundResource(R.drawable.blue_btn_bottom);
        mLoadingTextView.setTextColor(Color.WHITE);
    }

    private void loadingVisible() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mFindCarResultView.setVisibility(View.GONE);
        mLoadingProgressBar.setVisibility(View.VISIBLE);
        mLoadingTextView.setText(R.string.progress_loading);
        // Undoes the button styling that loadingFail applied, so a retry starts from the plain
        // loading look.
        mLoadingTextView.setBackgroundColor(Color.TRANSPARENT);
        mLoadingTextView.setTextColor(ColorStateList.valueOf(mContext.getResources().getColor(R.color.grey)));
    }

    private void setListener() {
        mRightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSearchParametersModel != null) {
                    new AlertDialog.Builder(mContext)
                            .setTitle(R.string.order)
                            .setItems(mOrderStringArray, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The list is emptied before the request, but the overlay
                                    // hides the list until the answer notifies the adapter. The
                                    // new request number makes any page still in flight for the
                                    // old order be dropped.
                                    mCarModels.clear();
                                    mSearchParametersModel.setCustomOrderId(which);
                                    mPageIndex = 1;
                                    asyncGetSearchResultData(true);
                                    // Relabels the left button and marks the chosen entry for the
                                    // next time the dialog opens.
                                    initDataByOrderIndex(which);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton(R.string.cancel, null).show();
                }
            }
        });
        mRightButtonLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen car type comes back through onActivityResult with request code
                // CAR_TYPE_RESULT.
                Intent carTypeIDResultIntent = new Intent(mActivity, CarTypeActivity.class);
                carTypeIDResultIntent.putExtra("car_serials_id", mSid);
                carTypeIDResultIntent.putExtra("unlimited", true);
                carTypeIDResultIntent.putExtra("searchparameters_brandname", brandName);
                mActivity.startActivityForResult(carTypeIDResultIntent, FindCarResultActivity.CAR_TYPE_RESULT);
            }
        });

        mRightButtonRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSearchParametersModel != null) {
                    new AlertDialog.Builder(mContext)
                            .setTitle(R.string.order)
                            .setItems(mOrderStringArray, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Same reset-and-reload sequence as the single order button,
                                    // used when the two-button layout is shown.
                                    mCarModels.clear();
                                    mSearchParametersModel.setCustomOrderId(which);
                                    mPageIndex = 1;
                                    asyncGetSearchResultData(true);
                                    initDataByOrderIndex(which);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton(R.string.cancel, null).show();
                }
            }
        });

        mFindCarResultView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent carDetailIntent = new Intent(mContext, CarDetailMainActivity.class);
                // The detail screen receives the tapped CarModel itself as an extra.
                carDetailIntent.putExtra("carModel", mFindCarResultAdapter.getItem(position));
                carDetailIntent.putExtra("current_flg", CarDetailMainActivity.CAR_DETAIL);
                mActivity.startActivity(carDetailIntent);
            }
        });

        mFindCarResultView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The end of the list triggers a footer load of the next page, without the
                // overlay.
                if (isHasMoreData) {
                    asyncGetSearchResultData(false);
                } else {
                    mFindCarResultView.setFooterGone();
                }
            }
        });
    }

    /**
     * With isLoading true the overlay is shown and a failure offers retry; with false a failure
     * only shows a toast.
     */
    private void asyncGetSearchResultData(final boolean isLoading) {
        if (isLoading) {
            loadingVisible();
        }
        // The page index lives in the parameters model, so the model sent always carries both the
        // current page and the current order.
        mSearchParametersModel.setPageIndex(String.valueOf(mPageIndex));
        final int request = ++mRequestCount;
        AsyncTaoCheNetAPI.getAsyncKuaipanApiInstance().asyncSearchCarList(new TaocheNetApiCallBack<AsynModel<GetCarModel>>() {
            @Override
            public void onSuccess(AsynModel<GetCarModel> t) {
                if (request != mRequestCount) {
                    return;
                }
                // A null result is handled like a failure.
                GetCarModel model = t.result;
                if (model != null) {
                    if (isLoading) {
                        loadingGone();
                    }
                    List<CarModel> carModels = model.getList();
                    // A null list hides the overlay but adds nothing, and leaves the page index
                    // and the more-data flag unchanged.
                    if (carModels != null) {
                        int dataSize = carModels.size();
                        mCarModels.addAll(model.getList());
                        mFindCarResultAdapter.notifyDataSetChanged();
                        mFindCarResultView.onLoadMoreComplete();
                        // Scrolls to the row just before the new page. For example, counting rows
                        // only, 20 old rows plus 20 new gives a count of 40 and position 40 - 20 -
                        // 1 = 19.
                        mFindCarResultView.setSelection(mFindCarResultView.getCount() - dataSize - 1);
                        // The only place the page advances, so a failed or empty answer leaves the
                        // next request on the same page.
                        mPageIndex++;
                        // a short page means there is nothing more to load
                        if (dataSize < Constant.PAGE_SIZE) {
                            mFindCarResultView.setFooterGone();
                            isHasMoreData = false;
                        } else {
                            mFindCarResultView.setFooterVisiable();
                            isHasMoreData = true;
                        }
                    }
                } else {
                    if (isLoading) {
                        loadingFail();
                    } else {
                        mActivity.showMsgToast(mContext.getString(R.string.loading_failture));
                    }
                }

            }

            @Override
            public void onFail(AsynModel<GetCarModel> t) {
                if (request != mRequestCount) {
                    return;
                }
                if (isLoading) {
                    loadingFail();
                } else {
                    mActivity.showMsgToast(mContext.getString(R.string.loading_failture));
                }
            }
        }, mSearchParametersModel);
    }

    public View getView() {
        return findCarResultView;
    }

    /**
     * The array is reloaded fresh from resources so that only the chosen entry carries the
     * current-order suffix. Without the reload, earlier suffixes would pile up on other entries.
     * For example, picking index 2 labels the button with plain entry 2, and the dialog then lists
     * entry 2 with the suffix appended. customOrderId must be a valid index into the array, which
     * dialog positions always are.
     */
    private void initDataByOrderIndex(final int customOrderId) {
        mOrderStringArray = mContext.getResources().getStringArray(R.array.find_car_result_order_by_array);
        mLeftImageButton.setText(mOrderStringArray[customOrderId]);
        mOrderStringArray[customOrderId] = mOrderStringArray[customOrderId] + mContext.getString(R.string.find_car_current_order);
        mSearchParametersModel.setCustomOrderId(customOrderId);
    }

    /**
     * A car_type_id above 0 narrows the search to that car. A missing extra, which reads as -1, or
     * a 0 clears the car filter. Both branches restart at page 1 with an empty list and the
     * overlay.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            if (FindCarResultActivity.CAR_TYPE_RESULT == requestCode) {
                int carTypeId = data.getIntExtra("car_type_id", -1);
                if (carTypeId > 0) {
                    mSearchParametersModel.setCarId(String.valueOf(carTypeId));
                    mPageIndex = 1;
                    mCarModels.clear();
                    asyncGetSearchResultData(true);
                } else {
                    mPageIndex = 1;
                    mCarModels.clear();
                    mSearchParametersModel.setCarId(null);
                    asyncGetSearchResultData(true);
                }
            }
        }
    }

}
