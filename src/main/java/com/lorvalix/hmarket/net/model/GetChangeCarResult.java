/*
 * Holds the status and message text from the response to a submission. Both are copied once in the
 * constructor and exposed through getters.
 */
package com.lorvalix.hmarket.net.model;

import java.util.Map;

/**
 * 提交后返回的结果.
 */
public class GetChangeCarResult {
	/** 返回状态 */
	private final static String STATUS = "Status";
	/** 信息提示 */
	private final static String MESSAGE = "Message";
	/** 返回状态, success. */
	public final static String STATUS_SUCCESS = "2";
	private String status, msg;
	

	/**
	 * A null map is rejected with an unchecked IllegalStateException, not the checked NetException
	 * used by the other parsers.
	 */
	public GetChangeCarResult(Map<String, Object> reslutErrorMap) {
		if (reslutErrorMap == null) {
			throw new IllegalStateException("'reslutErrorMap' don't be null!");
		}
		// A numeric status becomes its text form, so Integer 2 yields "2" and matches
		// STATUS_SUCCESS. A missing key yields "null".
		status = String.valueOf(reslutErrorMap.get(STATUS));
		msg = String.valueOf(reslutErrorMap.get(MESSAGE));
	}


	/**
	 * 返回状态串.
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * 返回信息内容.
	 */
	public String getMsg() {
		return msg;
	}

}
