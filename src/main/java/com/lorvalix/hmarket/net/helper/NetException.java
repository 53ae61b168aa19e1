package com.lorvalix.hmarket.net.helper;

/**
 * 网络请求或解析失败。错误码对应 ErrorCodeMap 中的提示文字。
 */
public class NetException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetException(int errorCode, String message) {
		super(message);
	}
}
