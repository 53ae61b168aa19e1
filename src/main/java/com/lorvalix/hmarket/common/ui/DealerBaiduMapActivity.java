package com.lorvalix.hmarket.common.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.lorvalix.hmarket.BaseActivity;
import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TaocheApplication;
import com.lorvalix.hmarket.util.Util;

/**
 * Shows where a car or dealer can be seen: the address, and with coordinates (maplat / maplng,
 * degrees as text, from DealerInfoActivity) the point on the map. CarDetailMainModel sends only
 * address and city_name, so there the address is shown without a point.
 */
public class DealerBaiduMapActivity extends BaseActivity {
	public static final String MAP_LAT = "maplat";
	public static final String MAP_LNG = "maplng";
	public static final String ADDRESS = "address";
	public static final String CITY_NAME = "city_name";

	private MapView mMapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 地图控件使用前须先初始化地图管理器
		TaocheApplication.getInstance().getmBMapManager();
		// The layout holds the MapView, so it is inflated only after the map manager has been set
		// up.
		setContentView(R.layout.geocoder);
		Button leftButton = (Button) findViewById(R.id.action_bar_left_btn_01);
		leftButton.setText(R.string.common_map_title);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String address = getIntent().getStringExtra(ADDRESS);
		String cityName = getIntent().getStringExtra(CITY_NAME);
		TextView addressTextView = (TextView) findViewById(R.id.map_address);
		// City name, a space, then the address. Either part may be missing; with both missing the
		// text is empty.
		StringBuilder text = new StringBuilder();
		if (!Util.isNull(cityName)) {
			text.append(cityName).append(' ');
		}
		if (!Util.isNull(address)) {
			text.append(address);
		}
		addressTextView.setText(text);

		mMapView = (MapView) findViewById(R.id.bmapView);
		GeoPoint point = getPoint(getIntent().getStringExtra(MAP_LAT), getIntent().getStringExtra(MAP_LNG));
		if (point != null) {
			mMapView.getController().setCenter(point);
		} else {
			// Without a usable point the map is hidden, and only the address remains.
			mMapView.setVisibility(View.GONE);
		}
	}

	/**
	 * Turns the two coordinates into a map point in micro-degrees; null when either is missing or
	 * not a number.
	 */
	private GeoPoint getPoint(String lat, String lng) {
		if (Util.isNull(lat) || Util.isNull(lng)) {
			return null;
		}
		try {
			// Latitude comes first, then longitude, each in degrees times 1E6 and truncated toward
			// zero. For example, 39.5 becomes 39500000 and 116.25 becomes 116250000.
			return new GeoPoint((int) (Double.parseDouble(lat) * 1E6), (int) (Double.parseDouble(lng) * 1E6));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
