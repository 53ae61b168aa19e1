package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi). There are no map tiles: it is a
 * plain view that draws the point it is centred on as a marker in its middle, with the
 * coordinates in degrees beneath it.
 */
public class MapView extends View {

	private final MapController mController = new MapController(this);
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private GeoPoint mCenter;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return mController;
	}

	/** The point the map is centred on; null until one is set. */
	public GeoPoint getMapCenter() {
		return mCenter;
	}

	void setMapCenter(GeoPoint point) {
		mCenter = point;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xE8, 0xF0, 0xE0));
		if (mCenter == null) {
			return;
		}
		float x = getWidth() / 2f;
		float y = getHeight() / 2f;
		mPaint.setColor(Color.RED);
		canvas.drawCircle(x, y, 12, mPaint);
		mPaint.setColor(Color.BLACK);
		mPaint.setTextSize(28);
		mPaint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(mCenter.getLatitudeE6() / 1E6 + ", " + mCenter.getLongitudeE6() / 1E6, x, y + 48, mPaint);
	}
}
