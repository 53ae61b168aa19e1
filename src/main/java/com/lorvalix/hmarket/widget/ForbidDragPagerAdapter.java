package com.lorvalix.hmarket.widget;

import android.os.Parcelable;
import android.view.View;

/**
 * Supplies the pages of a {@link ForbidDragViewPager}. The pager passes itself as the container
 * view; the object returned by instantiateItem is the page's key.
 */
public abstract class ForbidDragPagerAdapter {

	/**
	 * Number of pages.
	 */
	public abstract int getCount();

	/**
	 * Called before the shown page changes.
	 */
	public void startUpdate(View container) {
	}

	/**
	 * Adds the page at position to the container and returns its key.
	 */
	public abstract Object instantiateItem(View container, int position);

	/**
	 * Removes the page at position, whose key is object, from the container.
	 */
	public abstract void destroyItem(View container, int position, Object object);

	/**
	 * Called after the shown page has changed.
	 */
	public void finishUpdate(View container) {
	}

	/**
	 * Whether the page view belongs to the key returned by instantiateItem.
	 */
	public abstract boolean isViewFromObject(View view, Object object);

	/**
	 * By default the adapter keeps no state: saveState gives null.
	 */
	public Parcelable saveState() {
		return null;
	}

	/**
	 * By default there is nothing to restore.
	 */
	public void restoreState(Parcelable state, ClassLoader loader) {
	}
}
