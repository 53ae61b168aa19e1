package com.lorvalix.hmarket.util;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the answers of the api.app.autoportal.example /webapi/list.ashx API: the whole body is
 * the Base64 text (standard alphabet, no line breaks) of DES/ECB/PKCS5Padding cipher text made
 * with {@link #KEY}; the plain text is UTF-8 JSON.
 */
public class Decrypt {

	/** The DES key, 8 ASCII characters. */
	public static final String KEY = "hm7Kx2Qa";

	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	/**
	 * @param content Base64 text of the cipher text
	 * @return the plain text
	 * @throws Exception if content is not Base64 or not cipher text made with KEY
	 */
	public static String DESDecrypt(String content) throws Exception {
		// Trimmed first, so whitespace around the body is not passed to the decoder.
		byte[] data = Base64.decode(content.trim(), 0);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// DES needs an 8-byte key; KEY is ASCII, so its UTF-8 form is exactly 8 bytes.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF_8), "DES"));
		// A wrong key or altered data mostly fails the PKCS5 padding check and throws
		// BadPaddingException.
		return new String(cipher.doFinal(data), UTF_8);
	}
}
