/*
 * Reads an error reply map into a status code and a message. A null map throws
 * IllegalStateException.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.util.Util;

import java.util.Map;

/**
 * 请求错误信息
 * 
 * 
 */
public class RequestErrorInfo {

	/** 错误状态码 */
	private int status = 0;
	/** 错误信息 */
	private String msg;

	public RequestErrorInfo(Map<String, Object> reslutErrorMap) {
		if (reslutErrorMap == null) {
			throw new IllegalStateException("'reslutErrorMap' don't be null!");
		}

		if (reslutErrorMap.get("status") != null) {
			// Status is parsed with Util.getValueOfInt using 0 as the fallback argument; a missing
			// key keeps the initial 0.
			status = Util.getValueOfInt(String.valueOf(reslutErrorMap.get("status")), 0);
		}

		// A missing msg entry becomes the text "null", not a null reference.
		msg = String.valueOf(reslutErrorMap.get("msg"));
	}

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

}
