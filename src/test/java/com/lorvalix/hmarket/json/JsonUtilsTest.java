package com.lorvalix.hmarket.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lorvalix.hmarket.model.BrandModel;
import com.lorvalix.hmarket.net.model.GetMainBrandModel;

import org.junit.Test;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JsonUtilsTest {

	private static Object parse(String json) throws Exception {
		return JsonUtils.parser(new StringReader(json));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void mainBrandAnswerBecomesBrandModels() throws Exception {
		Map<String, Object> answer = (Map<String, Object>) parse("{\"MastBrandInfoOrderByPY\":["
				+ "{\"bs_Id\":9,\"bs_Name\":\"奥迪\",\"GroupName\":\"A\",\"bs_logoPath\":\"http://h/a.png\"},"
				+ "{\"bs_Id\":\"3\",\"bs_Name\":\"宝马\",\"GroupName\":\"B\",\"bs_logoPath\":null}]}");

		List<BrandModel> brands = new GetMainBrandModel(answer).getLists();

		assertEquals(2, brands.size());
		assertEquals(9, brands.get(0).getMasterBrandId());
		assertEquals("奥迪", brands.get(0).getMasterBrandName());
		assertEquals("http://h/a.png", brands.get(0).getImageUrl());
		assertEquals(3, brands.get(1).getMasterBrandId());
		assertEquals("B", brands.get(1).getFirstLetter());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void valuesKeepTheirTypesAndOrder() throws Exception {
		Map<String, Object> map = (Map<String, Object>) parse("{\"Qoid\":7,\"Big\":3000000000,"
				+ "\"Price\":12.5,\"Exp\":1e2,\"Neg\":-4,\"Ok\":true,\"No\":false,\"Note\":null,"
				+ "\"Text\":\"a\\\"b\\\\c\\/d\\n\\u4e2d\",\"List\":[1,\"x\",{\"k\":[]}],\"Empty\":{}}");

		assertEquals(Arrays.asList("Qoid", "Big", "Price", "Exp", "Neg", "Ok", "No", "Note", "Text",
				"List", "Empty"), Arrays.asList(map.keySet().toArray()));
		// 整数必须是 Integer（GetMyQuestListModel 直接强转）
		assertEquals(Integer.valueOf(7), (Integer) map.get("Qoid"));
		assertEquals(Long.valueOf(3000000000L), map.get("Big"));
		assertEquals(Double.valueOf(12.5), map.get("Price"));
		assertEquals(Double.valueOf(100), map.get("Exp"));
		assertEquals(Integer.valueOf(-4), map.get("Neg"));
		assertEquals(Boolean.TRUE, map.get("Ok"));
		assertEquals(Boolean.FALSE, map.get("No"));
		assertTrue(map.containsKey("Note"));
		assertNull(map.get("Note"));
		assertEquals("a\"b\\c/d\n中", map.get("Text"));
		Iterator<Object> list = ((Collection<Object>) map.get("List")).iterator();
		assertEquals(1, list.next());
		assertEquals("x", list.next());
		assertTrue(((Collection<Object>) ((Map<String, Object>) list.next()).get("k")).isEmpty());
		assertTrue(((Map<String, Object>) map.get("Empty")).isEmpty());
	}

	@Test
	public void topLevelArrayIsACollectionOfMaps() throws Exception {
		Collection<?> list = (Collection<?>) parse(" [ {\"a\":1} , {\"a\":2} ] ");
		assertEquals(2, list.size());
		assertEquals(2, ((Map<?, ?>) list.toArray()[1]).get("a"));
	}

	@Test
	public void malformedTextThrows() throws Exception {
		String[] bad = { "", "{\"a\":1", "{\"a\":}", "[1,2,]", "{\"a\":1} []", "{'a':1}", "{a:1}",
				"[01]" };
		for (String json : bad) {
			try {
				parse(json);
				fail("no exception for " + json);
			} catch (MalformedJsonException expected) {
			}
		}
	}
}
