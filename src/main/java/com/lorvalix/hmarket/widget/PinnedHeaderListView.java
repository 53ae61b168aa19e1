package com.lorvalix.hmarket.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list that draws a section header pinned over its top. The adapter, a
 * {@link PinnedHeaderAdapter}, says for the first visible position whether the header shows and
 * fills it in; the adapter's onScroll passes that position to configureHeaderView.
 */
public class PinnedHeaderListView extends ListView {

	/**
	 * Adapter of a PinnedHeaderListView.
	 */
	public interface PinnedHeaderAdapter {

		int PINNED_HEADER_GONE = 0;
		int PINNED_HEADER_VISIBLE = 1;

		/**
		 * PINNED_HEADER_GONE or PINNED_HEADER_VISIBLE for the given first visible position.
		 */
		int getPinnedHeaderState(int position);

		/**
		 * Fills the header for the given first visible position.
		 */
		void configurePinnedHeader(View header, int position, int alpha);
	}

	private static final int MAX_ALPHA = 255;

	private PinnedHeaderAdapter mAdapter;
	private View mHeaderView;
	private boolean mHeaderViewVisible;
	private int mHeaderViewWidth;
	private int mHeaderViewHeight;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeaderView(View view) {
		mHeaderView = view;
		requestLayout();
	}

	/**
	 * The adapter must be a PinnedHeaderAdapter.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// A non-PinnedHeaderAdapter throws ClassCastException here; null passes and turns the
		// header logic off.
		mAdapter = (PinnedHeaderAdapter) adapter;
	}

	/**
	 * Shows or hides the pinned header for the first visible position, as the adapter says.
	 */
	public void configureHeaderView(int position) {
		// Does nothing until both the header view and the adapter are set.
		if (mHeaderView == null || mAdapter == null) {
			return;
		}
		if (mAdapter.getPinnedHeaderState(position) == PinnedHeaderAdapter.PINNED_HEADER_GONE) {
			mHeaderViewVisible = false;
		} else {
			// 255 is fully opaque; this list never fades the header.
			mAdapter.configurePinnedHeader(mHeaderView, position, MAX_ALPHA);
			// 标题内容可能改变，重新量一次
			measureHeader();
			// Laid out at the list's top-left corner, above the rows.
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			mHeaderViewVisible = true;
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super runs first so getMeasuredWidth is ready for measuring the header.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			measureHeader();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			// After each list layout the header follows whatever row is now first.
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderViewVisible) {
			// The header is no child of the list; drawing it after the rows puts it over them.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	private void measureHeader() {
		// The header is as wide as the list and at most as tall.
		measureChild(mHeaderView, MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
		mHeaderViewWidth = mHeaderView.getMeasuredWidth();
		mHeaderViewHeight = mHeaderView.getMeasuredHeight();
	}
}
