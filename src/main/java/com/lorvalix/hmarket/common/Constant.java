/*
 * Shared numeric settings: a list page size and the gallery image width and height.
 */
package com.lorvalix.hmarket.common;

public class Constant {

	/* 長度 */
	public static final int PAGE_SIZE = 20;

	public static final int GALLERY_IMAGE_WIDTH = 300;
	public static final int GALLERY_IMAGE_HEIGHT = 300;
}
