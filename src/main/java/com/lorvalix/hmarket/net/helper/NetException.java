/*
 * A checked exception whose message, such as "HTTP 404" plus the URL, is its only detail.
 */
package com.lorvalix.hmarket.net.helper;

/**
 * 网络请求或解析失败。调用方给出的错误码无人读取，不保留。
 */
public class NetException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetException(int errorCode, String message) {
		super(message);
	}
}
