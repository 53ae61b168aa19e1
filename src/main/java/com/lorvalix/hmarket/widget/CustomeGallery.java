package com.lorvalix.hmarket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The photo strip of the car detail screen.
 */
@SuppressWarnings("deprecation")
public class CustomeGallery extends Gallery {

	/**
	 * Only hands the XML attributes on to Gallery.
	 */
	public CustomeGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
