package com.lorvalix.hmarket.net;

/**
 * T is the type for both outcomes, so failure details arrive in the same type as success results.
 */
public interface TaocheNetApiCallBack<T> {
	/**
	 * 请求成功时响应
	 * 
	 * @param obj
	 *            返回的结果
	 */
	public void onSuccess(T obj);

	/**
	 * 请求失败时响应
	 * 
	 * @param obj
	 *            错误的具体信息
	 */
	public void onFail(T obj);
}
