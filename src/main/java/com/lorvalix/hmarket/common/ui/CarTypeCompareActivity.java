/*
 * Shows up to three compared cars side by side, with a header slot per car above a pinned-header
 * list drawn by CarTypeCompareBaseAdapter. Three string lists are shared by reference with
 * CarTypeCompareControl. getData clears them and calls the control's initData, then draws the
 * header from them and hands them to the adapter; it hands them over again when the control
 * reports success. Views must be bound by initLandView before initData runs. Tapping an empty slot
 * closes the screen with RESULT_OK, and each cancel button deletes that car's stored row and
 * reloads.
 */
package com.lorvalix.hmarket.common.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TaocheApplication;
import com.lorvalix.hmarket.common.adapter.CarTypeCompareBaseAdapter;
import com.lorvalix.hmarket.common.control.CarTypeCompareControl;
import com.lorvalix.hmarket.db.table.CarDetailItem;
import com.lorvalix.hmarket.listener.OnGetDataListener;
import com.lorvalix.hmarket.model.CarDetailModel;
import com.lorvalix.hmarket.net.model.GetNewCarGroup;
import com.lorvalix.hmarket.util.Util;
import com.lorvalix.hmarket.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class CarTypeCompareActivity extends BaseActivity {
	private PinnedHeaderListView mLstView;
	private CarTypeCompareBaseAdapter mAdapter;
	public static final String UCARID_KEY = "ucarid";
	public static final String CARID_KEY = "carid";
	/** 分组 */
	public static final String GROUP = "group";
	/** 车辆对比对象 */
	public static final String CAR_DETIAL_MODEL = "car_detail_model";
	private LinearLayout mCar1Layout;
	private LinearLayout mCar2Layout;
	private LinearLayout mCar3Layout;
	private ImageView mCar1Img;
	private ImageView mCar2Img;
	private ImageView mCar3Img;
	private ImageView mCarTypeCancelImageView1;
	private ImageView mCarTypeCancelImageView2;
	private ImageView mCarTypeCancelImageView3;
	private TextView mCar1Txt1;
	private TextView mCar1Txt2;
	private TextView mCar2Txt1;
	private TextView mCar2Txt2;
	private TextView mCar3Txt1;
	private TextView mCar3Txt2;
	/**
	 * These lists are shared with the control from onCreate on, and getData reads them after
	 * calling the control's initData. Entry 0 is the image address given to the bitmap manager,
	 * entries 1 and 2 fill the slot's two captions, and an empty list marks the slot as having no
	 * car.
	 */
	private List<String> mCarTypeList1 = new ArrayList<String>();
	private List<String> mCarTypeList2 = new ArrayList<String>();
	private List<String> mCarTypeList3 = new ArrayList<String>();
	private ImageView mWarnImgView;
	private Button mLeftImageButton;
	private Button mRightButton;
	private TextView mCarTypeCompareTipTextView;

	/**
	 * Holds a Configuration orientation value, and initLandView shows the third slot only when it
	 * is landscape.
	 */
	private int mOrientation;
	private CarTypeCompareControl mCarTypeCompareControl;
	private int mUcarid;
	private int mCarid;
	/** 是否隐藏相同项 */
	private boolean mFlag = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_detail_compare);
		// The lists are passed in before any view exists; the control is only asked for data
		// later, in getData.
		mCarTypeCompareControl = new CarTypeCompareControl(this, this, mCarTypeList1, mCarTypeList2, mCarTypeList3);
		mOrientation = this.getResources().getConfiguration().orientation;
		// This must run before initData, which sets text on the views bound here and adds
		// listeners to them.
		initLandView();
		initData();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// No setContentView happens here, so the lookups return the same views with their text and
		// listeners intact; only the third slot's visibility changes.
		mOrientation = this.getResources().getConfiguration().orientation;
		initLandView();
	}

	private void initPortView() {
		mCarTypeCancelImageView1 = (ImageView) findViewById(R.id.car_type_compare_cancel1);
		mCarTypeCancelImageView2 = (ImageView) findViewById(R.id.car_type_compare_cancel2);
		mCarTypeCancelImageView3 = (ImageView) findViewById(R.id.car_type_compare_cancel3);
		mCar1Layout = (LinearLayout) findViewById(R.id.car1);
		mCar2Layout = (LinearLayout) findViewById(R.id.car2);

		mCar1Img = (ImageView) findViewById(R.id.car1Img);
		mCar2Img = (ImageView) findViewById(R.id.car2Img);
		mCar1Txt1 = (TextView) findViewById(R.id.car1Txt1);
		mCar1Txt2 = (TextView) findViewById(R.id.car1Txt2);
		mCar2Txt1 = (TextView) findViewById(R.id.car2Txt1);
		mCar2Txt2 = (TextView) findViewById(R.id.car2Txt2);
		mLstView = (PinnedHeaderListView) findViewById(R.id.listView);
		// The header is inflated against the list to get layout parameters but is not attached;
		// the list draws it as its pinned header.
		View header = getLayoutInflater().inflate(
				R.layout.brand_selected_adapter_section_title, mLstView, false);
		mLstView.setPinnedHeaderView(header);
		mWarnImgView = (ImageView) findViewById(R.id.imgView);
		mLeftImageButton = (Button) findViewById(R.id.action_bar_left_btn_01);
		mRightButton = (Button) findViewById(R.id.action_bar_right_btn);
		mCarTypeCompareTipTextView = (TextView) findViewById(R.id.car_type_compare_tip);

	}

	/**
	 * Binds the views shared by both orientations first, then the third slot, which stays in the
	 * layout but is hidden in portrait.
	 */
	private void initLandView() {
		initPortView();
		mCar3Layout = (LinearLayout) findViewById(R.id.car3);
		if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
			mCar3Layout.setVisibility(View.GONE);
		} else if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			mCar3Layout.setVisibility(View.VISIBLE);
		}

		mCar3Img = (ImageView) findViewById(R.id.car3Img);
		mCar3Txt1 = (TextView) findViewById(R.id.car3Txt1);
		mCar3Txt2 = (TextView) findViewById(R.id.car3Txt2);
	}

	private void initData() {
		mLeftImageButton.setText(R.string.car_type_compare);
		mRightButton.setVisibility(View.VISIBLE);
		mRightButton.setText(R.string.hide_the_same);
		mLeftImageButton.setVisibility(View.VISIBLE);
		mAdapter = new CarTypeCompareBaseAdapter(this);
		mLstView.setAdapter(mAdapter);
		// The adapter also receives the list's scroll events.
		mLstView.setOnScrollListener(mAdapter);
		// A missing extra reads as 0.
		mUcarid = getIntent().getIntExtra(UCARID_KEY, 0);
		mCarid = getIntent().getIntExtra(CARID_KEY, 0);
		GetNewCarGroup group = (GetNewCarGroup) getIntent()
				.getSerializableExtra(GROUP);
		CarDetailModel carDetailModel = (CarDetailModel) getIntent()
				.getSerializableExtra(CAR_DETIAL_MODEL);
		// Without a car model the screen closes, but finish only schedules that, so setListener
		// below still runs.
		if (carDetailModel == null) {
			finish();
		} else {
			getData(carDetailModel, group);
		}
		setListener();
	}

	/**
	 * The reset is needed because initCarCompareHeader only sets captions for entries that exist.
	 * Without it, a slot whose list shrank would keep its old text and image.
	 */
	private void resetData() {
		mCarTypeList1.clear();
		mCarTypeList2.clear();
		mCarTypeList3.clear();
		mCar1Txt1.setText("");
		mCar2Txt1.setText("");
		mCar3Txt1.setText("");
		mCar1Txt2.setText("");
		mCar2Txt2.setText("");
		mCar3Txt2.setText("");
		mCar1Img.setImageResource(R.drawable.car_detail_compare_add);
		mCar2Img.setImageResource(R.drawable.car_detail_compare_add);
		mCar3Img.setImageResource(R.drawable.car_detail_compare_add);
	}

	/**
	 * Passing null for both arguments reloads the current comparison, as the cancel buttons do.
	 * The header and list are filled straight after initData returns, from the stored cars. The
	 * list is filled again in the success callback if parameters come later; they replace entries
	 * from index 19 on in place, so the captions and the lists' emptiness stay as set here.
	 */
	private void getData(CarDetailModel carDetailModel, GetNewCarGroup group) {
		resetData();
		// On success the same lists go to the adapter again and the list redraws. On failure
		// nothing happens, so what the code below drew stays.
		mCarTypeCompareControl.initData(carDetailModel, group,new OnGetDataListener() {
					@Override
					public void onGetDataSuccessEnd(Object t) {
						mAdapter.addParamsList1(mCarTypeList1);
						mAdapter.addParamsList2(mCarTypeList2);
						mAdapter.addParamsList3(mCarTypeList3);
						mAdapter.notifyDataSetChanged();
					}

					@Override
					public void onGetDataFailEnd(Exception ex, Object t) {
					}
				});
		// This runs as soon as initData returns and reads whatever the lists hold at that moment.
		initCarCompareHeader();
		mAdapter.addParamsList1(mCarTypeList1);
		mAdapter.addParamsList2(mCarTypeList2);
		mAdapter.addParamsList3(mCarTypeList3);
		mAdapter.notifyDataSetChanged();
		// With one car in the comparison, the list is shown but the tip is hidden; the tip appears
		// only when all three slots are filled.
		if (mCarTypeList1.size() == 0 && mCarTypeList2.size() == 0
				&& mCarTypeList3.size() == 0) {
			mLstView.setVisibility(View.GONE);
		} else {
			mLstView.setVisibility(View.VISIBLE);
		}
		if (mCarTypeList1.size() > 0 && mCarTypeList2.size() > 0
				&& mCarTypeList3.size() > 0) {
			mCarTypeCompareTipTextView.setVisibility(View.VISIBLE);
		} else {
			mCarTypeCompareTipTextView.setVisibility(View.GONE);
		}
	}

	private void initCarCompareHeader() {
		// In each slot, a blank image entry shows the no-picture drawable and any other entry is
		// loaded by the bitmap manager. An empty slot shows the add-car caption and hides its
		// cancel button.
		if (mCarTypeList1.size() > 0) {
			if (Util.isNull(mCarTypeList1.get(0))) {
				mCar1Img.setImageResource(R.drawable.default_no_pic);
			} else {
				TaocheApplication.getInstance().getBitmapManager()
						.display(mCar1Img, mCarTypeList1.get(0));
			}
			mCarTypeCancelImageView1.setVisibility(View.VISIBLE);
		} else {
			mCar1Txt1.setText(R.string.car_detail_compare_add_car);
			mCarTypeCancelImageView1.setVisibility(View.GONE);
		}
		if (mCarTypeList2.size() > 0) {
			if (Util.isNull(mCarTypeList2.get(0))) {
				mCar2Img.setImageResource(R.drawable.default_no_pic);
			} else {
				TaocheApplication.getInstance().getBitmapManager()
						.display(mCar2Img, mCarTypeList2.get(0));
			}
			mCarTypeCancelImageView2.setVisibility(View.VISIBLE);
		} else {
			mCar2Txt1.setText(R.string.car_detail_compare_add_car);
			mCarTypeCancelImageView2.setVisibility(View.GONE);
		}
		if (mCarTypeList3.size() > 0) {
			if (Util.isNull(mCarTypeList3.get(0))) {
				mCar3Img.setImageResource(R.drawable.default_no_pic);
			} else {
				TaocheApplication.getInstance().getBitmapManager()
						.display(mCar3Img, mCarTypeList3.get(0));
			}
			mCarTypeCancelImageView3.setVisibility(View.VISIBLE);
		} else {
			mCar3Txt1.setText(R.string.car_detail_compare_add_car);
			mCarTypeCancelImageView3.setVisibility(View.GONE);
		}
		// Captions come from entries 1 and 2 when present. A list of size 1 shows an image but
		// keeps both captions blank from resetData, while size 3 fills both.
		if (mCarTypeList1.size() > 1)
			mCar1Txt1.setText(mCarTypeList1.get(1));
		if (mCarTypeList2.size() > 1)
			mCar2Txt1.setText(mCarTypeList2.get(1));
		if (mCarTypeList3.size() > 1)
			mCar3Txt1.setText(mCarTypeList3.get(1));
		if (mCarTypeList1.size() > 2)
			mCar1Txt2.setText(mCarTypeList1.get(2));
		if (mCarTypeList2.size() > 2)
			mCar2Txt2.setText(mCarTypeList2.get(2));
		if (mCarTypeList3.size() > 2)
			mCar3Txt2.setText(mCarTypeList3.get(2));
	}

	public void setListener() {
		mCar1Img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty slot ends the screen with RESULT_OK. If CarDetailMainActivity started
				// this screen with COMPARE_REQUESTCODE, it then finishes as well.
				if (mCarTypeList1.size() == 0) {
					setResult(RESULT_OK);
					finish();
				}
			}
		});

		mCar2Img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCarTypeList2.size() == 0) {
					setResult(RESULT_OK);
					finish();
				}
			}
		});

		mCar3Img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCarTypeList3.size() == 0) {
					setResult(RESULT_OK);
					finish();
				}
			}
		});
		mCarTypeCancelImageView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing happens unless the control reports a positive id. The row with that
				// ucarid is deleted through CarDetailItem's content URI before all three slots
				// reload.
				if (mCarTypeCompareControl.getmUcarId1() > 0) {
					getContentResolver().delete(
							CarDetailItem.getContentUri(),
							"ucarid = "
									+ mCarTypeCompareControl.getmUcarId1(),
							null);
					getData(null, null);
				}
			}
		});
		mCarTypeCancelImageView2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCarTypeCompareControl.getmUcarId2() > 0) {
					getContentResolver().delete(
							CarDetailItem.getContentUri(),
							"ucarid = "
									+ mCarTypeCompareControl.getmUcarId2(),
							null);
					getData(null, null);
				}
			}
		});
		mCarTypeCancelImageView3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCarTypeCompareControl.getmUcarId3() > 0) {
					getContentResolver().delete(
							CarDetailItem.getContentUri(),
							"ucarid = "
									+ mCarTypeCompareControl.getmUcarId3(),
							null);
					getData(null, null);
				}
			}
		});
		mLeftImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mRightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 切换相同项的显示与隐藏
				if (!mFlag) {
					mFlag = true;
					mRightButton.setText("显示相同项");
					mAdapter.setFlag(mFlag);
					mAdapter.notifyDataSetChanged();
				} else {
					mFlag = false;
					mRightButton.setText(R.string.hide_the_same);
					mAdapter.setFlag(mFlag);
					mAdapter.notifyDataSetChanged();
				}
			}
		});
		mCar1Img.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Unlike a tap, a long press on an empty slot finishes without setting a result.
				if (mCarTypeList1.size() == 0) {
					finish();
				}
				// Returning false leaves the long press unconsumed, so the view's click handling
				// can still run when the finger lifts.
				return false;
			}
		});
		mCar2Img.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mCarTypeList2.size() == 0) {
					finish();
				}
				return false;
			}
		});
		mCar3Img.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mCarTypeList3.size() == 0) {
					finish();
				}
				return false;
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
