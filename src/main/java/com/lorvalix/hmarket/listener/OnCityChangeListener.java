package com.lorvalix.hmarket.listener;

/***
 * 城市改变监听
 *
 */
public interface OnCityChangeListener {
	/***
	 *城市改变
	 */
	public void OnCityChange();
}
