package com.lorvalix.hmarket;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.lorvalix.hmarket.db.table.AbsData;
import com.lorvalix.hmarket.net.helper.HTTPUtility;
import com.lorvalix.hmarket.stubserver.StubServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

/**
 * Shared test help: the API stand-in server, and waiting for the app's background work (AsyncTask
 * results and image loads are posted to the paused main looper).
 */
public final class TestSupport {

	/**
	 * Port of the running server; 0 means it has not been started in this JVM.
	 */
	private static int sPort;

	private TestSupport() {
	}

	/** Starts the stand-in server once and points the app's requests at it. */
	public static synchronized void useServer() {
		// The server starts once and is shared by every test after it; the property is set on each
		// call.
		if (sPort == 0) {
			try {
				sPort = StubServer.start();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		System.setProperty(HTTPUtility.SERVER_PROPERTY, "127.0.0.1:" + sPort);
	}

	/** Idles the main looper until the condition holds; fails after 10 seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idles before checking, so work already posted is delivered; the sleep gives
			// background threads time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Taps the list row whose table item has the value in the column, as the user would. */
	public static void clickRow(ListView list, String column, String value) {
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			// Rows that are not AbsData, such as headers and footers, are passed over.
			if (item instanceof AbsData && value.equals(((AbsData) item).getString(column))) {
				// The view is null; only the position and the id reach the click listener.
				list.performItemClick(null, i, list.getItemIdAtPosition(i));
				return;
			}
		}
		throw new AssertionError(value + " is not in the list");
	}
}
