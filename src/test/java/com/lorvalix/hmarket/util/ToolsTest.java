package com.lorvalix.hmarket.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ToolsTest {

	@Test
	public void firstSpellIsTheUpperCaseInitialOfThePinyin() {
		assertEquals("B", Tools.converterToFirstSpell("北京"));
		// 多音字按词取音：重庆 chongqing
		assertEquals("C", Tools.converterToFirstSpell("重庆"));
		assertEquals("H", Tools.converterToFirstSpell("hk"));
		assertEquals("#", Tools.converterToFirstSpell("1号"));
	}
}
