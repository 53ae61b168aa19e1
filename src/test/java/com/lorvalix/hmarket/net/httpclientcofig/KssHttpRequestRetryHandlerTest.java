/*
 * Calls the retry handler's decision method directly with chosen exceptions, execution counts and
 * an HTTP context. The default handler retries a dropped connection up to count 3, never retries
 * timeouts or unknown hosts, and retries other errors only while the context says the request was
 * not sent. A handler built with true as its second argument also retries after sending.
 */
package com.lorvalix.hmarket.net.httpclientcofig;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KssHttpRequestRetryHandlerTest {

	private final KssHttpRequestRetryHandler handler = new KssHttpRequestRetryHandler();

	@Test
	public void retriesDroppedConnectionsUpToTheCount() {
		HttpContext context = new BasicHttpContext();
		// Execution count 3 is still retried; count 4 is past the limit.
		assertTrue(handler.retryRequest(new NoHttpResponseException("dropped"), 3, context));
		assertFalse(handler.retryRequest(new NoHttpResponseException("dropped"), 4, context));
	}

	@Test
	public void neverRetriesTimeoutsOrUnknownHosts() {
		HttpContext context = new BasicHttpContext();
		assertFalse(handler.retryRequest(new SocketTimeoutException(), 1, context));
		assertFalse(handler.retryRequest(new UnknownHostException(), 1, context));
	}

	@Test
	public void retriesOtherErrorsOnlyWhileTheRequestWasNotSent() {
		HttpContext context = new BasicHttpContext();
		assertTrue(handler.retryRequest(new SocketException(), 1, context));
		// Marks the request as sent; the handler reads this attribute from the context.
		context.setAttribute(ExecutionContext.HTTP_REQ_SENT, Boolean.TRUE);
		assertFalse(handler.retryRequest(new IOException(), 1, context));
		// The same already-sent context is retried by a handler constructed with true in second
		// place.
		assertTrue(new KssHttpRequestRetryHandler(3, true, 0).retryRequest(new IOException(), 1, context));
	}

	/**
	 * A null context is rejected with IllegalArgumentException rather than treated as not sent.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void refusesAMissingContext() {
		handler.retryRequest(new IOException(), 1, null);
	}
}
