/*
 * Binds rows of a car cursor into the hot-car item layout, in a delete mode or a selector mode set
 * by whichever constructor is used. newView inflates each row and stores a ViewHolder in its tag;
 * bindView reads that tag, pulls named columns from the current cursor row and fills text, badges
 * and the image. getItem and getItemId move the adapter's cursor to answer lookups, and the delete
 * button removes a row through the content resolver.
 */
package com.lorvalix.hmarket.buy.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TaocheApplication;
import com.lorvalix.hmarket.adpter.BaseAbstractCurosrAdapter;
import com.lorvalix.hmarket.db.table.CarItem;
import com.lorvalix.hmarket.util.Util;

/**
 * 车辆界面Cursor的Adapter
 *
 */
public class CarItemCursorAdapter extends BaseAbstractCurosrAdapter {
	// 列表项布局
	private LayoutInflater mInflater = null;
	// 上下文对象
	private Context mContext = null;
	// 是否删除
	private boolean mIsDelete = false;
	// 是否选择器
	private int mIsSelector = -1;

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param c
	 * @param autoRequery
	 * @param isSelector
	 */
	public CarItemCursorAdapter(Context context, Cursor c, boolean autoRequery,
			int isSelector) {
		// This constructor leaves mIsDelete false, so rows start without the delete button.
		super(context, c, autoRequery);
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mIsSelector = isSelector;
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param c
	 * @param autoRequery
	 * @param isDelete
	 */
	public CarItemCursorAdapter(Context context, Cursor c, boolean autoRequery,
			boolean isDelete) {
		// mIsSelector stays -1 here, so newView keeps the default background and the estimated
		// price hidden.
		super(context, c, autoRequery);
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mIsDelete = isDelete;
	}

	/**
	 * 设置车辆项是否删除
	 * 
	 * @param mIsDelete
	 */
	public void setmIsDelete(boolean mIsDelete) {
		this.mIsDelete = mIsDelete;
	}

	@Override
	public int getCount() {
		Cursor cursor = getCursor();
		return null != cursor ? cursor.getCount() : 0;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// The tag is the ViewHolder attached in newView, so every bound view must come from
		// newView.
		ViewHolder holder = (ViewHolder) view.getTag();
		String title = cursor.getString(cursor
				.getColumnIndex("car_name"));
		String carType = cursor.getString(cursor
				.getColumnIndex("brandname"));
		String imgeUrl="";
		// The picture preference is read from the application singleton on each bind, so a change
		// shows only as rows are rebound.
		if(TaocheApplication.getInstance().ismIs2gPic()){
			//先取2g，2g为空再取3g
			imgeUrl = cursor.getString(cursor.getColumnIndex("pic2gurl"));
			if (Util.isNull(imgeUrl)) {
			    imgeUrl = cursor.getString(cursor.getColumnIndex("image_url"));
			}
		}else{
			//先取3g，3g为空再取2g
			imgeUrl = cursor.getString(cursor.getColumnIndex("image_url"));
			if (Util.isNull(imgeUrl)) {
			    imgeUrl = cursor.getString(cursor.getColumnIndex("pic2gurl"));
			}
		}
		String mileage = cursor.getString(cursor
				.getColumnIndex("mileage"));
		String onTheCarYear = cursor.getString(cursor
				.getColumnIndex("on_the_car_year"));
		String carPrice = cursor.getString(cursor
				.getColumnIndex("purchase_money"));
		String carCity = cursor.getString(cursor
				.getColumnIndex("city_name"));
		String authenticated = cursor.getString(cursor
				.getColumnIndex("authenticated"));
		int pictureCount = cursor.getInt(cursor
				.getColumnIndex("picturecount"));
		int car_source1l = cursor.getInt(cursor
				.getColumnIndex("car_source1l"));
		// Final so the delete click listener can capture this row's _id; the id from getItemId
		// comes from ucarid instead.
		final int _id = cursor
				.getInt(cursor.getColumnIndex("_id"));

		// Both branches set visibility because views are recycled; a reused row would otherwise
		// keep the previous row's delete state.
		if (mIsDelete) {
			holder.deleteLayout.setVisibility(View.VISIBLE);
			holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deletes the row whose _id matches; for example _id 42 gives the selection
					// "_id=42" against CarItem's content URI.
					mContext.getContentResolver().delete(
							CarItem.getContentUri(),
							"_id=" + _id, null);
				}
			});
		} else {
			holder.deleteLayout.setVisibility(View.GONE);
		}

		// Only a car_source1l value of exactly 2 shows the bottom-left badge; any other value
		// hides it.
		if (car_source1l == 2) {
			holder.imageBottomLeft.setVisibility(View.VISIBLE);
		} else {
			holder.imageBottomLeft.setVisibility(View.GONE);
		}

		// The stored value is compared with the localized R.string.authenticated text, so it
		// matches only when stored in that exact wording.
		if (mContext.getResources().getString(R.string.authenticated)
				.equals(authenticated)) {
			holder.imageBottomRight.setVisibility(View.VISIBLE);
			holder.imageBottomRight.setImageResource(R.drawable.auth_item);
		} else {
			holder.imageBottomRight.setVisibility(View.GONE);
		}

		// Zero or negative counts hide the picture-count label instead of showing a number.
		if (pictureCount <= 0) {
			holder.pictureCount.setVisibility(View.GONE);
		} else {
			holder.pictureCount.setVisibility(View.VISIBLE);
			holder.pictureCount.setText(String.valueOf(pictureCount));
		}

		holder.carCity.setText(carCity);
		// The price string goes through Util.getDouble with an em dash as its second argument
		// before the ten-thousand unit string is appended.
		carPrice = Util.getDouble(carPrice, "\u2014");
		holder.carPrice.setText(carPrice + mContext.getString(R.string.ten_thousand));

		// A missing brand becomes empty so the name reads " title" rather than "null title".
		if (Util.isNull(carType)) {
			carType = "";
		}
		holder.carName.setText(carType + " " + title);
		holder.carMileage.setText(mileage
				+ mContext.getString(R.string.milimeter) + "/" + onTheCarYear
				+ mContext.getString(R.string.on_license_plate));
		TaocheApplication.getInstance().getBitmapManager().display(holder.carImageView, imgeUrl);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.hot_car_adapter_item, null);
		ViewHolder holder = new ViewHolder();
		if (null != view) {
			holder.carImageView = (ImageView) view
					.findViewById(R.id.car_image);
			holder.deleteLayout = (LinearLayout) view
					.findViewById(R.id.delete_layout);
			holder.itemLayout = (LinearLayout) view
					.findViewById(R.id.item_layout);
			holder.carName = (TextView) view.findViewById(R.id.car_name);
			holder.carMileage = (TextView) view.findViewById(R.id.car_mileage);
			holder.carPrice = (TextView) view.findViewById(R.id.car_price);
			holder.estcarPrice = (TextView) view
					.findViewById(R.id.est_car_price);
			holder.carCity = (TextView) view.findViewById(R.id.car_city);
			holder.pictureCount = (TextView) view
					.findViewById(R.id.car_image_top_right);
			holder.imageBottomLeft = (ImageView) view
					.findViewById(R.id.car_image_bottom_left);
			holder.imageBottomRight = (ImageView) view
					.findViewById(R.id.car_image_bottom_right);

			// view设置显示
			if (mIsSelector != -1) {
				holder.itemLayout
						.setBackgroundResource(R.drawable.list_item_bg_nomal);
				holder.estcarPrice.setVisibility(View.VISIBLE);
			}
			view.setTag(holder);
		}
		return view;
	}

	@Override
	public CarItem getItem(int position) {
		// Moves the shared cursor to position and builds a CarItem from that row; null when there
		// is no cursor or the move fails.
		return null != getCursor() && getCursor().moveToPosition(position) ? new CarItem(
				getCursor()) : null;
	}

	@Override
	public long getItemId(int position) {
		// Returns the ucarid column of that row, or -1 when there is no cursor or the position
		// cannot be reached.
		return null != getCursor() && getCursor().moveToPosition(position) ? getCursor()
				.getLong(getCursor().getColumnIndex("ucarid"))
				: -1;
	}

	class ViewHolder {
		ImageView carImageView;
		LinearLayout deleteLayout;
		LinearLayout itemLayout;
		TextView carName;
		TextView carMileage;
		TextView carPrice;
		TextView estcarPrice;
		TextView carCity;
		TextView pictureCount;// 图片张数
		ImageView imageBottomLeft;// 底部左边，商家车标识
		ImageView imageBottomRight;// 底部右边，认证车标识
	}
}
