/*
 * Turns an HTTPResponse's request description into an Apache HttpClient request, runs it and
 * parses the stored text as JSON. doRequest or doUpload builds the URL with getUrl, adds
 * parameters or multipart parts and hands off to execute. execute stores the body in
 * httpResponseResult only on HTTP 200 and otherwise throws NetException. The parse methods must
 * run after a successful request; before one, or after a failure, they return null. Each call
 * creates its own client and shuts it down, so calls share no connection state.
 */
package com.lorvalix.hmarket.net.helper;

import android.text.TextUtils;

import com.lorvalix.hmarket.json.JsonUtils;
import com.lorvalix.hmarket.net.helper.HTTPResponse.HttpMethod;
import com.lorvalix.hmarket.net.helper.HTTPResponse.HttpResponseResult;
import com.lorvalix.hmarket.net.helper.HTTPResponse.OauthParams;
import com.lorvalix.hmarket.net.httpclientcofig.CustomMultipartEntity;
import com.lorvalix.hmarket.net.httpclientcofig.KssHttpRequestRetryHandler;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.StringReader;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 发送请求并把响应解析成 Map / Collection。URL 为 http:// + 主机 + 路径；GET 参数放在查询串，
 * POST 参数作为表单体。设置了系统属性 hmarket.server（"主机:端口"）时，所有请求都发往该地址，
 * 路径和参数不变。
 */
public class HTTPUtility {

	/** 替换所有请求主机的系统属性 */
	public static final String SERVER_PROPERTY = "hmarket.server";

	/**
	 * Both values are in milliseconds: 15 s to connect and 30 s of read silence. Either timeout
	 * surfaces as an InterruptedIOException, which maps to code 30.
	 */
	private static final int CONNECT_TIMEOUT = 15 * 1000;
	private static final int SO_TIMEOUT = 30 * 1000;

	/**
	 * 发送请求，响应内容按 charset 解码后放入 response.httpResponseResult。
	 * 
	 * @param retryCount KssHttpRequestRetryHandler 允许的重试次数
	 */
	public static void doRequest(HTTPResponse response, String charset,
			int retryCount) throws NetException {
		OauthParams oauthParams = response.mOauthParams;
		// Null params give an empty list, so a GET gets no "?" and a POST sends an empty form.
		List<NameValuePair> pairs = toPairs(oauthParams.mParams);
		String url = getUrl(oauthParams);
		HttpUriRequest request;
		if (oauthParams.mMethod == HttpMethod.POST) {
			HttpPost post = new HttpPost(url);
			// The form body is URL-encoded in charset. Charset.forName throws for an unknown name
			// before any network work starts.
			post.setEntity(new UrlEncodedFormEntity(pairs, Charset.forName(charset)));
			request = post;
		} else {
			if (!pairs.isEmpty()) {
				// For example, params {a=1, b=x y} in UTF-8 produce path?a=1&b=x+y, with the pairs
				// in the map's iteration order.
				url = url + "?" + URLEncodedUtils.format(pairs, charset);
			}
			request = new HttpGet(url);
		}
		execute(response, request, charset, retryCount);
	}

	/**
	 * 以 multipart 表单 POST 参数和 oauthParams.mFiles 中的图片，进度报给 listener（总数为图片字节数之和）。
	 */
	public static void doUpload(HTTPResponse response, ProgressListener listener,
			String charset, int retryCount) throws NetException {
		OauthParams oauthParams = response.mOauthParams;
		// The total counts only image bytes, never the text parameters. For example, images of
		// 1000 and 500 bytes give a total of 1500.
		long totalSize = 0;
		if (oauthParams.mFiles != null) {
			for (byte[] file : oauthParams.mFiles) {
				totalSize += file.length;
			}
		}
		CustomMultipartEntity entity = new CustomMultipartEntity(listener, totalSize);
		ContentType text = ContentType.create("text/plain", Charset.forName(charset));
		if (oauthParams.mParams != null) {
			for (Map.Entry<String, String> param : oauthParams.mParams.entrySet()) {
				entity.addPart(param.getKey(), new StringBody(param.getValue(), text));
			}
		}
		if (oauthParams.mFiles != null) {
			for (int i = 0; i < oauthParams.mFiles.size(); i++) {
				// Images are added in list order as parts file0, file1, … with the file names
				// pic0.jpg, pic1.jpg, ….
				entity.addPart("file" + i, new ByteArrayBody(oauthParams.mFiles.get(i), "pic" + i + ".jpg"));
			}
		}
		// An upload is always a POST, whatever mMethod holds.
		HttpPost post = new HttpPost(getUrl(oauthParams));
		post.setEntity(entity);
		execute(response, post, charset, retryCount);
	}

	/**
	 * 响应为 JSON 对象时返回它；内容为空、不是 JSON 或不是对象时返回 null（各 model 据此报错）。
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> parseResponseToMap(HTTPResponse response) {
		Object result = parse(response);
		// Any result that is not an object, including an array, gives null.
		return result instanceof Map ? (Map<String, Object>) result : null;
	}

	/**
	 * 响应为 JSON 数组时返回它，否则返回 null。
	 */
	@SuppressWarnings("unchecked")
	public static Collection<Map<String, Object>> parseResponseToCollectionMap(
			HTTPResponse response) {
		Object result = parse(response);
		return result instanceof Collection ? (Collection<Map<String, Object>>) result : null;
	}

	private static Object parse(HTTPResponse response) {
		// If no result was stored (the request was never run or it failed) or the body is empty,
		// null is returned without parsing.
		if (response.httpResponseResult == null
				|| TextUtils.isEmpty(response.httpResponseResult.mContent)) {
			return null;
		}
		try {
			return JsonUtils.parser(new StringReader(response.httpResponseResult.mContent));
		} catch (Exception e) {
			// Parse errors are swallowed, so callers only ever see null.
			return null;
		}
	}

	private static String getUrl(OauthParams oauthParams) {
		String host = System.getProperty(SERVER_PROPERTY);
		if (TextUtils.isEmpty(host)) {
			host = oauthParams.mHost;
		}
		// The path is appended as is, so it needs its leading "/".
		return "http://" + host + oauthParams.mPath;
	}

	private static List<NameValuePair> toPairs(Map<String, String> params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				pairs.add(new BasicNameValuePair(param.getKey(), param.getValue()));
			}
		}
		return pairs;
	}

	/**
	 * 执行请求。连不上 27，超时 30，其它读写错误 31；404 为 10，其它非 200 状态 26。
	 */
	@SuppressWarnings("deprecation")
	private static void execute(HTTPResponse response, HttpUriRequest request,
			String charset, int retryCount) throws NetException {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
		DefaultHttpClient client = new DefaultHttpClient(params);
		// How many times a failed execute is retried depends on retryCount.
		client.setHttpRequestRetryHandler(new KssHttpRequestRetryHandler(retryCount, false, 0));
		try {
			HttpResponse httpResponse = client.execute(request);
			int status = httpResponse.getStatusLine().getStatusCode();
			// The body is read before the status is checked, so an error response's body is
			// consumed and then dropped. A missing entity counts as empty text.
			String content = httpResponse.getEntity() == null ? ""
					: EntityUtils.toString(httpResponse.getEntity(), charset);
			// The 404 case is checked first so it gets code 10 rather than 26. Any other non-200
			// status, such as 500, gives 26.
			if (status == HttpStatus.SC_NOT_FOUND) {
				throw new NetException(10, "HTTP " + status + " " + request.getURI());
			}
			if (status != HttpStatus.SC_OK) {
				throw new NetException(26, "HTTP " + status + " " + request.getURI());
			}
			HttpResponseResult result = new HttpResponseResult();
			result.mContent = content;
			// The result is stored only on 200. A thrown NetException leaves any earlier
			// httpResponseResult unchanged.
			response.httpResponseResult = result;
		} catch (InterruptedIOException e) {
			// 含连接超时与读超时
			throw new NetException(30, e.toString());
		} catch (UnknownHostException e) {
			throw new NetException(27, e.toString());
		} catch (ConnectException e) {
			throw new NetException(27, e.toString());
		} catch (IOException e) {
			// Only IO errors not matched above reach this catch, because the narrower IOException
			// subtypes are caught first.
			throw new NetException(31, e.toString());
		} finally {
			// Runs on both success and failure, releasing this per-call client's connections.
			client.getConnectionManager().shutdown();
		}
	}
}
