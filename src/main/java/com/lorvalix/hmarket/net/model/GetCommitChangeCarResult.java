/*
 * Reads a commit reply: the nested map under "Result" supplies the message text and the Return
 * value, parsed as an int with 0 as the default argument. A null top-level map throws
 * NetException.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.net.helper.NetException;
import com.lorvalix.hmarket.util.Util;

import java.util.Map;

/**
 * 以换车开头的上传返回接果
 */
public class GetCommitChangeCarResult {

	public static final String RESULT = "Result";
	/**
	 * 消息
	 */
	public static final String MSG = "Msg";
	/**
	 * 返回
	 */
	public static final String RETURN = "Return";
	/**
	 * 消息
	 */
	private String msg;
	/**
	 * 返回id
	 */
	private int returnId;

	public GetCommitChangeCarResult(Map<String, Object> resultMap) throws NetException {
		if (resultMap == null) {
			throw new NetException(33, "resultMap is null!");
		}

		// The response must carry a nested map under Result; both lookups below read from it
		// directly, with no fallback.
		Map<String, Object> tempMap = (Map<String, Object>) resultMap.get(RESULT);
		msg = String.valueOf(tempMap.get(MSG));
		returnId = Util.getValueOfInt(String.valueOf(tempMap.get(RETURN)), 0);
	}

	/**
	 * 获取返回码
	 * 
	 * @return int 返回码
	 */
	public int getReturnId() {
		return returnId;
	}

	/**
	 * 获取返回消息
	 * 
	 * @return String 消息
	 */
	public String getMsg() {
		return msg;
	}

}
