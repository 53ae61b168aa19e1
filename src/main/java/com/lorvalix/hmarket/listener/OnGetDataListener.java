package com.lorvalix.hmarket.listener;

/***
 * 请求之后的返回值
 *
 * @param <T>
 */
public interface OnGetDataListener<T> {
	/***
	 * 返回请求到的数据
	 * @param data
	 */
	public void onGetDataSuccessEnd(T data);

	/***
	 * 返回异常错误
	 */
	public void onGetDataFailEnd(Exception exception, T data);
}
