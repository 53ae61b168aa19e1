package com.lorvalix.hmarket.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Network state, list sizing, stream and pinyin helpers.
 */
public class Tools {

	/** 无网络 */
	public static final int NETWORK_NONE = 0;
	/** Wi-Fi */
	public static final int NETWORK_WIFI = 1;
	/** 移动网络 */
	public static final int NETWORK_MOBILE = 2;

	/**
	 * @return 0 no connection, 1 Wi-Fi, 2 any other (mobile) connection
	 */
	public static int isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager counts as no network.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NETWORK_NONE;
		}
		// Any type other than Wi-Fi, such as Ethernet, is reported as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
	}

	/**
	 * Sets the list's height to the sum of its rows and dividers, so a list inside a ScrollView
	 * shows every row.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// A fresh row is built for each position, with no convertView, so every call builds
			// every row once.
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) is UNSPECIFIED in both directions, so text that would wrap is measured
			// on one line and the height can come out short.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows. For example, 3 rows of 100 px with 2 px dividers give
		// 300 + 2·2 = 304. An empty adapter gives 0.
		int height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		if (params == null) {
			// With no layout params yet, the width fills the parent.
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		} else {
			params.height = height;
		}
		listView.setLayoutParams(params);
	}

	/**
	 * Reads the whole stream as UTF-8 text and closes it.
	 */
	public static String convertStreamToString(InputStream is) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// Reads to the end of the stream, holding the whole body in memory.
			while ((n = is.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// Bytes that are not valid UTF-8 become replacement characters instead of throwing.
			return out.toString("UTF-8");
		} finally {
			// The stream is closed even when reading throws.
			is.close();
		}
	}

	/**
	 * First letter, upper case, of the name's pinyin (e.g. 北京 → "B", 重庆 → "C"); a name that
	 * starts with a Latin letter gives that letter; anything else gives "#".
	 */
	public static String converterToFirstSpell(String chines) {
		if (chines == null || chines.length() == 0) {
			return "#";
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		String spell;
		try {
			// 按词取音，多音字（如“重庆”）取词中的读音
			spell = PinyinHelper.toHanYuPinyinString(chines, format, "", true);
		} catch (Exception e) {
			// On failure the raw name is used, so a name that starts with a Latin letter still
			// gives that letter.
			spell = chines;
		}
		// Characters that are not Chinese are kept in the spelling, so "1号" starts with '1' and
		// gives "#".
		char first = spell == null || spell.length() == 0 ? '#' : spell.charAt(0);
		// Only ASCII letters count; a full-width letter gives "#".
		if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
			return String.valueOf(Character.toUpperCase(first));
		}
		return "#";
	}
}
