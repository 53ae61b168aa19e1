/*
 * Parses a submit reply whose fields sit in a nested map under the "Result" key. The constructor
 * throws NetException with code 33 for a null map, then reads Return, Msg, UcarID and ImageSrc
 * from the nested map. The setters let callers overwrite any parsed value.
 */
package com.lorvalix.hmarket.net.model;

import com.lorvalix.hmarket.net.helper.NetException;
import com.lorvalix.hmarket.util.Util;

import java.util.Map;

/**
 * 返回结果信息
 * 
 */
public class ResultInfo {
	/** 结果标识参数 */
	private int result = -1;
	/** 返回信息 */
	private String msg = "提交失败， 请重试！";
	/** 用户ID */
	private int ucarId;
	/** 证书图片路径 */
	private String imgSrc;




	/** 属性字段 */
	private String Result = "Result";
	private String Return = "Return";
	private String Msg = "Msg";
	private String UcarID = "UcarID";
	private String ImageSrc = "ImageSrc";

	@SuppressWarnings("unchecked")
	public ResultInfo(Map<String, Object> resultMap) throws NetException {
		if (resultMap == null) {
			throw new NetException(33 , "resultMap is null!");
		}

		// If "Result" is absent, map is null and the next line throws NullPointerException. If the
		// value is not a Map, the cast throws ClassCastException.
		Map<String, Object> map = (Map<String, Object>) resultMap.get(Result);
		String returns = String.valueOf(map.get(Return));
		String ucarid = String.valueOf(map.get(UcarID));
		String imgsrc = String.valueOf(map.get(ImageSrc));

		
		// The default message is always replaced, so a reply without Msg yields the text "null".
		// ImageSrc is handled the same way.
		msg = String.valueOf(map.get(Msg));
		// Return and UcarID are parsed with 0 as the fallback argument to Util.getValueOfInt.
		result = Util.getValueOfInt(returns, 0);
		ucarId = Util.getValueOfInt(ucarid, 0);
		imgSrc = imgsrc;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getUcarId() {
		return ucarId;
	}

	public void setUcarId(int ucarId) {
		this.ucarId = ucarId;
	}

	public String getImgSrc() {
		return imgSrc;
	}

	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}

}
