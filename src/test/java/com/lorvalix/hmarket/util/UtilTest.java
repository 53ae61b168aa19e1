package com.lorvalix.hmarket.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilTest {

	@Test
	public void phoneAndNameChecks() {
		assertTrue(Util.isPhone("13812345678"));
		assertTrue(Util.isPhone("010-12345678"));
		assertTrue(Util.isPhone("07551234567"));
		assertFalse(Util.isPhone("1381234567"));
		assertFalse(Util.isPhone("23812345678"));
		assertFalse(Util.isPhone("138-1234-5678"));
		assertFalse(Util.isPhone(null));

		assertTrue(Util.isAllHanziOrEnglish("张三"));
		assertTrue(Util.isAllHanziOrEnglish("Tom李"));
		assertFalse(Util.isAllHanziOrEnglish("张3"));
		assertFalse(Util.isAllHanziOrEnglish("张 三"));
		assertFalse(Util.isAllHanziOrEnglish(""));
	}

	@Test
	public void emptyTextIncludesTheWordNull() {
		assertTrue(Util.isNull(null));
		assertTrue(Util.isNull(" "));
		assertTrue(Util.isNull(String.valueOf((Object) null)));
		assertFalse(Util.isNull("0"));
		assertEquals("", Util.getTextString("null"));
	}

	@Test
	public void numberParsingFallsBackToTheDefault() {
		assertEquals(12, Util.getValueOfInt(" 12 ", 0));
		assertEquals(-1, Util.getValueOfInt("null", -1));
		assertEquals(5, Util.getValueOfInt("1.5", 5));
		assertEquals(3, Util.getValueOfInt(null, 3));

		assertTrue(Util.getValueOfBoolean("True", false));
		assertFalse(Util.getValueOfBoolean("false", true));
		assertTrue(Util.getValueOfBoolean("null", true));

		assertEquals(5, Util.changeObjToInt(Integer.valueOf(5)));
		assertEquals(6, Util.changeObjToInt("6"));
		assertEquals(0, Util.changeObjToInt("x"));
		assertEquals("", Util.changeObjToString(null));
	}

	@Test
	public void pricesAreShortenedOrFallBack() {
		assertEquals("12.5", Util.getDouble("12.50", "—"));
		assertEquals("—", Util.getDouble("null", "—"));
		assertEquals("", Util.getDouble("abc", "—"));

		assertEquals("10", Util.getPrice("10.00"));
		assertEquals("8.36", Util.getPrice("8.355999"));
		assertEquals("面议", Util.getPrice("面议"));
		assertEquals("", Util.getPrice(null));

		assertEquals("12.0", Util.getDoubleString("12"));
		assertEquals("0", Util.getDoubleString("abc"));
	}
}
