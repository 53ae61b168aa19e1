/*
 * Supplies one ImageView for each image URL in a car detail gallery. A URL equal to
 * CarDetailMainActivity.DEF_IMAGE shows the bundled no-picture drawable, and any other URL goes to
 * the application's bitmap manager to be displayed.
 */
package com.lorvalix.hmarket.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TaocheApplication;
import com.lorvalix.hmarket.adpter.BaseAbstractAdpter;
import com.lorvalix.hmarket.common.ui.CarDetailMainActivity;

/**
 * 功能：车辆详情图片画廊适配器，每项一张图片；DEF_IMAGE 项显示无图片占位图
 */
public class CarDetailGalleryBaseAdapter extends BaseAbstractAdpter {
	private LayoutInflater mInflater;
	private String[] mImageUrls;

	public CarDetailGalleryBaseAdapter(Context context, String[] imageUrls) {
		mInflater = LayoutInflater.from(context);
		mImageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		// A null array counts as zero images.
		return mImageUrls != null ? mImageUrls.length : 0;
	}

	@Override
	public String getItem(int position) {
		return mImageUrls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycled view is cast to ImageView, which holds as long as every view comes from
		// this method.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			// Inflating with the parent but without attaching gives the root the parent's layout
			// params.
			imageView = (ImageView) mInflater.inflate(R.layout.car_detail_adapter_gallary_image, parent, false);
		}
		String url = getItem(position);
		if (CarDetailMainActivity.DEF_IMAGE.equals(url)) {
			imageView.setImageResource(R.drawable.default_no_pic);
		} else {
			TaocheApplication.getInstance().getBitmapManager().display(imageView, url);
		}
		return imageView;
	}
}
