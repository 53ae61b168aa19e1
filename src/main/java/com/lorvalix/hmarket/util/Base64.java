package com.lorvalix.hmarket.util;

/**
 * Base64 decoding as the net models use it, handed on to android.util.Base64.
 */
public class Base64 {

	/**
	 * @param flags android.util.Base64 flags (0 = default alphabet)
	 * @throws IllegalArgumentException if str is not Base64
	 */
	public static byte[] decode(String str, int flags) {
		// A plain pass-through with no null check and no trimming.
		return android.util.Base64.decode(str, flags);
	}
}
