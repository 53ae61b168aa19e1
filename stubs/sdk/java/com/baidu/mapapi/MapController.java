package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's MapController (com.baidu.mapapi): moves its MapView to a point.
 */
public class MapController {

	private MapView mMapView;

	MapController(MapView mapView) {
		mMapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mMapView.setMapCenter(point);
	}
}
