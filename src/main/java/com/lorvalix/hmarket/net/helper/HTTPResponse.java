/*
 * Pairs a request description with the result it produced. A caller builds OauthParams and wraps
 * it in an HTTPResponse, and then HTTPUtility reads mOauthParams and fills httpResponseResult.
 * Every field is public and mutable.
 */
package com.lorvalix.hmarket.net.helper;

import java.util.List;
import java.util.Map;

/**
 * 一次请求：请求参数 mOauthParams，以及 HTTPUtility 填入的响应 httpResponseResult。
 */
public class HTTPResponse {

	public enum HttpMethod {
		GET, POST
	}

	/**
	 * 请求的主机、路径、参数、方法和上传文件。
	 */
	public static class OauthParams {
		public String mHost;
		public String mPath;
		/** 可为 null */
		public Map<String, String> mParams;
		/** 调用方都传 false；请求不做签名 */
		public boolean mNeedSign;
		public HttpMethod mMethod;
		/** 只用于 doUpload，可为 null */
		public List<byte[]> mFiles;

		public OauthParams(String host, String path, Map<String, String> params,
				boolean needSign, HttpMethod method) {
			// Passes null for files, so a request built this way carries no upload parts.
			this(host, path, params, needSign, method, null);
		}

		/**
		 * Stores each argument as given. The map and list are held by reference, not copied.
		 */
		public OauthParams(String host, String path, Map<String, String> params,
				boolean needSign, HttpMethod method, List<byte[]> files) {
			mHost = host;
			mPath = path;
			mParams = params;
			mNeedSign = needSign;
			mMethod = method;
			mFiles = files;
		}
	}

	/**
	 * 响应内容，按请求的字符集解码。
	 */
	public static class HttpResponseResult {
		/**
		 * Empty text when the server sent no body.
		 */
		public String mContent;
	}

	/**
	 * Set by the constructor. HTTPUtility reads the host, path, params, method and files from it.
	 */
	public OauthParams mOauthParams;
	/** 请求成功后才有值 */
	public HttpResponseResult httpResponseResult;

	public HTTPResponse(OauthParams oauthParams) {
		mOauthParams = oauthParams;
	}
}
