package com.lorvalix.hmarket.model;

import static org.junit.Assert.assertEquals;

import com.lorvalix.hmarket.net.model.GetNewsInfoModel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsModelTest {

	private static String encode(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	private static Map<String, Object> page(String html) {
		Map<String, Object> page = new HashMap<String, Object>();
		page.put("pagecontent", encode(html));
		return page;
	}

	@Test
	public void newsDetailDecodesTheTitleAndJoinsThePages() throws Exception {
		List<Map<String, Object>> pages = new ArrayList<Map<String, Object>>();
		pages.add(page("<p>第一页</p>"));
		pages.add(page("<p>第二页</p>"));
		Map<String, Object> answer = new HashMap<String, Object>();
		answer.put("ContentListInfo", pages);
		answer.put("title", encode("置换补贴五千元"));
		answer.put("author", "小李");

		NewsModel news = new GetNewsInfoModel(answer).getNewsModel();

		assertEquals("置换补贴五千元", news.getTitle());
		assertEquals("<p>第一页</p><p>第二页</p>", news.getContentOfWeb());
		assertEquals("小李", news.getAuthor());
	}

	@Test
	public void plainTextIsKeptAsItIs() {
		NewsModel news = new NewsModel();
		news.setTitle("5YWo5paw", false);
		news.setContentOfWeb("<p>正文</p>", false);
		assertEquals("5YWo5paw", news.getTitle());
		assertEquals("<p>正文</p>", news.getContentOfWeb());
	}
}
