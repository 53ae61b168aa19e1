package com.lorvalix.hmarket.model;

import com.lorvalix.hmarket.util.Base64;
import com.lorvalix.hmarket.util.Util;

import java.io.Serializable;

/**
 * 新车资讯 (a dealer's news item about a new car) and, once the user picks a car type and colour
 * on the apply screen, the new car of a dealer trade-in application. Serializable: it goes to the
 * apply screen as the "news_info" extra.
 */
public class NewsModel implements Serializable {

	/**
	 * The object is passed as an intent extra, so every added field must be Serializable too.
	 */
	private static final long serialVersionUID = 1L;

	private int newsId;// 资讯ID
	private int tvaId;// 经销商ID
	private int carSerialsId;// 车系ID
	private String carSerailsName;// 车系名称
	private String title;// 标题
	private String time;// 发布时间
	private String author;// 作者
	private String contentOfWeb;// 正文(HTML)
	/**
	 * The three new-car fields stay 0 or null until the user picks a car type and colour on the
	 * apply screen.
	 */
	private int newCarTypeId;// 申请的新车车型ID
	private String newCarName;// 申请的新车名称
	private String newCarColor;// 申请的新车颜色

	public int getNewsId() {
		return newsId;
	}

	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}

	public int getTvaId() {
		return tvaId;
	}

	public void setTvaId(int tvaId) {
		this.tvaId = tvaId;
	}

	public int getCarSerialsId() {
		return carSerialsId;
	}

	public void setCarSerialsId(int carSerialsId) {
		this.carSerialsId = carSerialsId;
	}

	public String getCarSerailsName() {
		return carSerailsName;
	}

	public void setCarSerailsName(String carSerailsName) {
		this.carSerailsName = carSerailsName;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * @param isBase64 true when the title comes as the news detail answer sends it, Base64 of
	 *            the UTF-8 text; false for plain text (the news list, the local table).
	 */
	public void setTitle(String title, boolean isBase64) {
		this.title = isBase64 ? decode(title) : title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getContentOfWeb() {
		return contentOfWeb;
	}

	/**
	 * Appends one page of the article: the detail answer passes its pages in order, so the
	 * model ends up with the whole article.
	 * 
	 * @param isBase64 true for a page of the detail answer (Base64 of the UTF-8 HTML), false
	 *            for text that is already plain (the local table).
	 */
	public void setContentOfWeb(String contentOfWeb, boolean isBase64) {
		String page = isBase64 ? decode(contentOfWeb) : contentOfWeb;
		// The first page replaces a null content, even when that page is itself null; a later
		// non-null page then becomes the start of the text.
		if (this.contentOfWeb == null) {
			this.contentOfWeb = page;
		} else if (page != null) {
			// This always appends and never replaces, so reusing a model that already holds an
			// article joins two articles. For example, pages "<p>a" and "b</p>" give "<p>ab</p>".
			this.contentOfWeb += page;
		}
	}

	public int getNewCarTypeId() {
		return newCarTypeId;
	}

	public void setNewCarTypeId(int newCarTypeId) {
		this.newCarTypeId = newCarTypeId;
	}

	public String getNewCarName() {
		return newCarName;
	}

	public void setNewCarName(String newCarName) {
		this.newCarName = newCarName;
	}

	public String getNewCarColor() {
		return newCarColor;
	}

	public void setNewCarColor(String newCarColor) {
		this.newCarColor = newCarColor;
	}

	/**
	 * Base64 → UTF-8 text. A missing value ("null" from String.valueOf) or text that does not
	 * decode is kept as it is, as the net models do.
	 */
	private static String decode(String text) {
		if (Util.isNull(text)) {
			return text;
		}
		try {
			// Flag 0 selects the default alphabet. Bytes that are not valid UTF-8 do not throw;
			// they become replacement characters.
			return new String(Base64.decode(text, 0), "UTF-8");
		} catch (Exception e) {
			// Falls back to the raw text, so a caller cannot tell a failed decode from text that
			// was already plain.
			return text;
		}
	}
}
