/*
 * Binds a cursor of car series rows, grouped by brand, to list items. Each item shows the series
 * name, a brand title on the first row of each brand, and a replacement marker. The constructor's
 * requestID decides whether new items show a divider image. Its isState decides whether the marker
 * can appear at all. getItem and getItemId move the cursor to the requested position to read that
 * row.
 */
package com.lorvalix.hmarket.common.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.adpter.BaseAbstractCurosrAdapter;
import com.lorvalix.hmarket.common.ui.model.BrandSelectedUiModel;
import com.lorvalix.hmarket.db.table.SeriesItem;
import com.lorvalix.hmarket.util.Util;

/**
 * 功能：汽车品牌选择列表适配器
 */

public class BrandSelectedLeftFloatCursorAdapter extends BaseAbstractCurosrAdapter{
	private LayoutInflater mInflater = null;
	private Context mContext;
	private int mRequestID = 2;
	private int mIsState = 0;
	
	public BrandSelectedLeftFloatCursorAdapter(Context context, Cursor c, boolean autoRequery, int requestID, int isState) {
		super(context, c, autoRequery);
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mRequestID = requestID;
		mIsState = isState;
	}

	public int getCount() {
		return getCursor() != null ? getCursor().getCount() : 0;
	}

	public void bindView(View view, Context arg1, Cursor cursor) {
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		// The brand title starts hidden on every bind because views are recycled. It is shown
		// again below only when this row starts a brand.
		viewHolder.brandName.setVisibility(View.GONE);
		String name = cursor.getString(cursor
				.getColumnIndex("car_serials_name"));
		String brandname = cursor.getString(cursor
				.getColumnIndex("brand_name"));
		// "ishavereplace":1, //有无替换 0-无;1-有
		int isHaveReplace = cursor.getInt(cursor.getColumnIndex("ishavereplace"));	
		// The marker shows only when ishavereplace is 1 and the adapter was built with the
		// on-sell-for-change state. Every other case hides it, so a recycled view does not keep
		// it.
		if (isHaveReplace == 1 && mIsState == BrandSelectedUiModel.SERIALS_OR_TYPE_IS_STATE_ONSELL_FOR_CHANGE_NEW_CAR) {
			viewHolder.haveReplaceImageView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.haveReplaceImageView.setVisibility(View.GONE);
		}
		
		// The brand title shows only on the first series row of a brand: a row whose previous row
		// has the same brand hides it, whatever order the rows are bound in.
		int position = cursor.getPosition();
		if (position > 0 && cursor.moveToPosition(position - 1)) {
			String lastBrandname = cursor.getString(cursor.getColumnIndex("brand_name"));
			// The cursor is moved back so that it stays on the row being bound after the
			// look-back.
			cursor.moveToPosition(position);
			// Rows with brands X, X, Y show titles on rows 0 and 2. A null brand never matches, so
			// the Util.isNull check below decides that case.
			if (brandname != null && brandname.equals(lastBrandname)) {
				brandname = null;
			}
		}
		
		if (!Util.isNull(brandname)) {
			viewHolder.brandName.setText(brandname);
			viewHolder.brandName.setVisibility(View.VISIBLE);
		}
		viewHolder.serialsName.setText(name);
	}

	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.brand_seleted_left_float_adapter_item, null);
		ViewHolder holder = new ViewHolder();
		holder.haveReplaceImageView = (ImageView) view
				.findViewById(R.id.serials_ishave_replace_image);
		holder.serialsName = (TextView) view.findViewById(R.id.serials_selected_name);
		holder.brandName = (TextView) view.findViewById(R.id.serials_brand_name);
		// The title is styled in code: full width, 25dp tall, with a 5dp top margin and 20dp left
		// padding, each passed through Util.dip2px.
		holder.brandName.setBackgroundResource(R.drawable.sell_car_tab_bg);
		holder.brandName.setTextSize(16);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				Util.dip2px(mContext, 25));
		params.setMargins(0, Util.dip2px(mContext, 5), 0, 0);
		holder.brandName.setPadding(Util.dip2px(mContext, 20), 0, 0, 0);
		holder.brandName.setLayoutParams(params);
		holder.devImageView = (ImageView) view.findViewById(R.id.dev_image);
		
		// The divider is made visible for every request id except the series-and-brand flag; for
		// that flag it keeps its layout default.
		if (mRequestID != BrandSelectedUiModel.CAR_SERIALS_AND_CAR_BRAND_ID_FLAG) {
			holder.devImageView.setVisibility(View.VISIBLE);
		}
		view.setTag(holder);
		return view;
	}

	class ViewHolder {
		ImageView devImageView;
		TextView brandName;
		TextView serialsName;
		ImageView haveReplaceImageView;
	}
	
	public long getItemId(int position) {
		// The id is car_serials_id, or -1 when no row can be reached.
		return getCursor() != null && getCursor().moveToPosition(position) ? 
				getCursor().getLong(getCursor().getColumnIndex("car_serials_id")) : -1;
	}
	
	@Override
	public SeriesItem getItem(int position) {
		return getCursor() != null && getCursor().moveToPosition(position) ? 
				new SeriesItem(getCursor()) : null;
	}
}
