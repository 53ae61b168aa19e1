/*
 * Renders a list of CarModel search results into the hot-car item layout, reusing recycled rows
 * through a ViewHolder kept in the view tag. getView fills city, price, name, mileage, badges and
 * picture count from the model, then picks one image URL by the app's picture preference and hands
 * it to the bitmap manager.
 */
package com.lorvalix.hmarket.buy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TaocheApplication;
import com.lorvalix.hmarket.adpter.BaseAbstractAdpter;
import com.lorvalix.hmarket.model.CarModel;
import com.lorvalix.hmarket.util.Util;

import java.util.List;

/**
 * 找车结果列表Adapter
 * 
 */
public class FindCarResultBaseAdapter extends BaseAbstractAdpter {

	private List<CarModel> mList = null;

	// 列表项布局
	private LayoutInflater mInflater = null;

	// 上下文对象
	private Context mContext = null;

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param list
	 */
	public FindCarResultBaseAdapter(Context context, List<CarModel> list) {
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return null != mList ? mList.size() : 0;
	}

	@Override
	public long getItemId(int position) {
		// Unlike getItem, no size check is made here, so an out-of-range position throws; a null
		// list gives -1.
		return null != mList ? mList.get(position).getUcarid() : -1;
	}

	@Override
	public CarModel getItem(int position) {
		// Returns null instead of throwing when the position is at or past the list's size.
		return null != mList && mList.size() > position ? mList.get(position)
				: null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.hot_car_adapter_item, null);
			holder = new ViewHolder();
			holder.carImageView = (ImageView) convertView
					.findViewById(R.id.car_image);
			holder.carName = (TextView) convertView.findViewById(R.id.car_name);
			holder.carMileage = (TextView) convertView
					.findViewById(R.id.car_mileage);
			holder.carPrice = (TextView) convertView
					.findViewById(R.id.car_price);
			holder.carCity = (TextView) convertView.findViewById(R.id.car_city);

			holder.picture_count = (TextView) convertView
					.findViewById(R.id.car_image_top_right);
			holder.image_bottom_left = (ImageView) convertView
					.findViewById(R.id.car_image_bottom_left);
			holder.imageBottomRight = (ImageView) convertView
					.findViewById(R.id.car_image_bottom_right);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows exist only while the list is non-null, since getCount returns 0 otherwise.
		CarModel car = mList.get(position);
		holder.carCity.setText(car.getCityName());
		// Unlike the cursor adapter, the price is shown as stored with no formatting, followed by
		// the ten-thousand unit string.
		holder.carPrice.setText(car.getPurchaseMoney()
				+ mContext.getString(R.string.ten_thousand));
		holder.carName.setText(car.getBrandName() + " " + car.getCarName());
		holder.carMileage.setText(car.getMileage()
				+ mContext.getString(R.string.milimeter) + "/"
				+ car.getOnTheCarYear()
				+ mContext.getString(R.string.on_license_plate));

		if (car.getCarSource1l() == 2) {
			holder.image_bottom_left.setVisibility(View.VISIBLE);
		} else {
			holder.image_bottom_left.setVisibility(View.GONE);
		}
		String authenticated = car.getAuthenticated();//是否认证车
		if (mContext.getResources().getString(R.string.authenticated)
				.equals(authenticated)) {
			holder.imageBottomRight.setVisibility(View.VISIBLE);
			holder.imageBottomRight.setImageResource(R.drawable.auth_item);
		} else {
			holder.imageBottomRight.setVisibility(View.GONE);
		}
		// The count is turned into a string and parsed back by Util.getValueOfInt with default 0;
		// zero or less then hides the label.
		int picCount = Util.getValueOfInt(
				String.valueOf(car.getPictureCount()), 0);
		if (picCount <= 0) {
			holder.picture_count.setVisibility(View.GONE);
		} else {
			holder.picture_count.setVisibility(View.VISIBLE);
			holder.picture_count.setText(String.valueOf(picCount));
		}
		String line1ImageUrl = "";
		// Only the URL picked by the preference is used, with no fallback to the other; a value
		// containing | is split and its first segment kept, so "a.jpg|b.jpg" gives "a.jpg", while
		// "|b.jpg" leaves the URL empty.
		if (TaocheApplication.getInstance().ismIs2gPic()) {
			if (!Util.isNull(car.getPic2gUrl())) {
				if (car.getPic2gUrl().contains("|")) {
					String[] imgeUrl = car.getPic2gUrl().split("\\|");
					if (null != imgeUrl && !Util.isNull(imgeUrl[0])) {
						line1ImageUrl = imgeUrl[0];
					}

				} else {
					line1ImageUrl = car.getPic2gUrl();
				}
			}
		} else {
			if (!Util.isNull(car.getImageUrl())) {
				if (car.getImageUrl().contains("|")) {
					String[] imgeUrl = car.getImageUrl().split("\\|");
					if (null != imgeUrl && !Util.isNull(imgeUrl[0])) {
						line1ImageUrl = imgeUrl[0];
					}

				} else {
					line1ImageUrl = car.getImageUrl();
				}
			}
		}
		// When no URL was found, the empty initial value is what gets passed for display.
		TaocheApplication.getInstance().getBitmapManager()
				.display(holder.carImageView, line1ImageUrl);
		return convertView;
	}

	class ViewHolder {
		ImageView carImageView;
		TextView carName;
		TextView carMileage;
		TextView carPrice;
		TextView carCity;
		TextView picture_count;
		ImageView image_bottom_left;
		ImageView imageBottomRight;
	}
}
