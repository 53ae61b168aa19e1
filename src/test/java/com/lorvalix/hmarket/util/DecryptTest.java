package com.lorvalix.hmarket.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lorvalix.hmarket.json.JsonUtils;
import com.lorvalix.hmarket.model.BrandModel;
import com.lorvalix.hmarket.net.model.GetMainBrandModel;

import org.junit.Test;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DecryptTest {

	// 与服务端相同的方式加密：DES/ECB/PKCS5Padding，UTF-8 明文，Base64 密文
	private static String encrypt(String text, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE,
				new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "DES"));
		return Base64.getEncoder().encodeToString(
				cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void encryptedBrandListIsReadAfterDecrypting() throws Exception {
		String body = encrypt("[{\"MasterID\":9,\"Name\":\"奥迪\",\"Initial\":\"A\","
				+ "\"CoverPhoto\":\"http://h/{0}/a.png\"}]", Decrypt.KEY);

		String json = Decrypt.DESDecrypt(body);
		List<BrandModel> brands = new GetMainBrandModel(
				(Collection<Map<String, Object>>) JsonUtils.parser(new StringReader(json))).getLists();

		assertEquals(1, brands.size());
		assertEquals(9, brands.get(0).getMasterBrandId());
		assertEquals("奥迪", brands.get(0).getMasterBrandName());
		assertEquals("http://h/3/a.png", brands.get(0).getImageUrl());
	}

	@Test
	public void textNotMadeWithTheKeyIsRejected() throws Exception {
		String[] bodies = { encrypt("{\"a\":1}", "otherkey"), "not base64!",
				Base64.getEncoder().encodeToString("plain".getBytes(StandardCharsets.UTF_8)) };
		for (String body : bodies) {
			try {
				Decrypt.DESDecrypt(body);
				fail("decrypted " + body);
			} catch (Exception expected) {
			}
		}
	}
}
