package com.lorvalix.hmarket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows one page of a {@link ForbidDragPagerAdapter} at a time, filling the container. Pages
 * change only through setCurrentItem; a drag never turns a page.
 */
public class ForbidDragViewPager extends ViewGroup {

	/**
	 * Told when another page is shown.
	 */
	public interface OnPageChangeListener {

		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	// 页面停稳
	private static final int SCROLL_STATE_IDLE = 0;

	private ForbidDragPagerAdapter mAdapter;
	private OnPageChangeListener mOnPageChangeListener;
	private int mCurItem;
	// 当前已加入的页面及其位置
	private Object mCurObject;
	private int mCurObjectPosition;

	public ForbidDragViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the first page of the adapter.
	 */
	public void setAdapter(ForbidDragPagerAdapter adapter) {
		mAdapter = adapter;
		mCurItem = 0;
		populate();
	}

	/**
	 * Shows the page at item at once. The listener hears onPageSelected and then the idle state
	 * only when the page really changes.
	 */
	public void setCurrentItem(int item) {
		// Compared before mCurItem is overwritten.
		boolean changed = item != mCurItem;
		mCurItem = item;
		populate();
		if (changed && mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageSelected(item);
			// No animation runs, so the idle state follows at once; onPageScrolled is never called
			// by this class.
			mOnPageChangeListener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
		}
	}

	public int getCurrentItem() {
		return mCurItem;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mOnPageChangeListener = listener;
	}

	/**
	 * Makes the page at mCurItem the only one added through the adapter.
	 */
	private void populate() {
		// An empty adapter adds nothing; when the wanted page is already added, the existing page
		// is kept.
		if (mAdapter == null || mAdapter.getCount() <= 0
				|| (mCurObject != null && mCurObjectPosition == mCurItem)) {
			return;
		}
		mAdapter.startUpdate(this);
		if (mCurObject != null) {
			// The old page goes before the new one is added, so at most one page is a child at a
			// time.
			mAdapter.destroyItem(this, mCurObjectPosition, mCurObject);
		}
		mCurObject = mAdapter.instantiateItem(this, mCurItem);
		// Remembered so that the matching destroyItem later gets this page's own position.
		mCurObjectPosition = mCurItem;
		mAdapter.finishUpdate(this);
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the spec size for EXACTLY and AT_MOST, and 0 when unspecified.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		// The page fills the inner area: a width of 720 with 10 px padding on each side gives 700,
		// exactly.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(childWidthSpec, childHeightSpec);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				// Every child sits at the top-left padding corner; only one page is present, so
				// none overlap.
				child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
						getPaddingTop() + child.getMeasuredHeight());
			}
		}
	}
}
