package com.lorvalix.hmarket.net.httpclientcofig;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * Decides whether HttpClient may retry a failed request. Timeouts, unknown hosts and SSL handshake
 * failures are never retried.
 */
public class KssHttpRequestRetryHandler implements HttpRequestRetryHandler {

	/** the number of times a method will be retried */
	private final int retryCount;

	/** Whether or not methods that have successfully sent their request will be retried */
	private final boolean requestSentRetryEnabled;

	private final int errorTimeOut;
	
	/**
	 * Create the request retry handler using the specified retry count
	 * @param retryCount the number of times a method will be retried
	 */
	public KssHttpRequestRetryHandler(int retryCount, boolean requestSentRetryEnabled, int errorTimeOut) {
		super();
		this.retryCount = retryCount;
		this.requestSentRetryEnabled = requestSentRetryEnabled;
		this.errorTimeOut = errorTimeOut;
	}

	public KssHttpRequestRetryHandler() {
		this(3, false, 0);
	}

	@Override
	public boolean retryRequest(IOException exception, int executionCount,
			HttpContext context) {
		if (exception == null) {
			throw new IllegalArgumentException("Exception parameter may not be null");
		}

		if(context == null) {
			throw new IllegalArgumentException("HTTP context may not be null");
		}

		// executionCount starts at 1, so with the default retryCount of 3 a request is attempted
		// at most four times.
		if (executionCount > retryCount) {
			// Do not retry if over max retry count
			return false;
		}

		boolean result;

		if (exception instanceof NoHttpResponseException) {
			// Retry if the server dropped connection on us
			result = true;
		} else if(exception instanceof InterruptedIOException) {
            // Timeout
           	result = false;
        } else if (exception instanceof UnknownHostException) {
            // Unknown host
           	result = false;
        } else if (exception instanceof SSLHandshakeException) {
            // SSL handshake exception
            result = false;
        } else {
        	// HTTP_REQ_SENT is missing or false when the request never fully reached the server,
        	// and then a retry is allowed.
        	Boolean reqSent = (Boolean)context.getAttribute(ExecutionContext.HTTP_REQ_SENT);

        	boolean sent = (reqSent != null && reqSent.booleanValue());
        	// A missing "kss.connect_start" counts as 0, so now minus connectStart is the full
        	// elapsed realtime and usually exceeds errorTimeOut.
        	Long connectStartBoxed = (Long)context.getAttribute("kss.connect_start");
        	long connectStart = 0;
        	if(connectStartBoxed != null) {
        		connectStart = connectStartBoxed.longValue();
        	}
     		long now = SystemClock.elapsedRealtime();

        	// SocketExceptions are retried only within errorTimeOut ms of connect start. For
        	// example, with errorTimeOut 5000, a failure 3000 ms after connecting is retried, and
        	// one after 6000 ms is not.
        	result = (!sent || requestSentRetryEnabled || ((exception instanceof SocketException) && now - connectStart <= errorTimeOut));

        }
		return result;
	}

	/**
	 * @return <code>true</code> if this handler will retry methods that have
	 * successfully sent their request, <code>false</code> otherwise
	 */
	public boolean isRequestSentRetryEnabled() {
		return requestSentRetryEnabled;
	}

	/**
	 * @return the maximum number of times a method will be retried
	 */
	public int getRetryCount() {
		return retryCount;
	}
	 	
}
