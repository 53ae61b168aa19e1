package com.lorvalix.hmarket.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lorvalix.hmarket.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens, models and net parsers: empty checks, number parsing with
 * fall-backs, price formatting, input checks and a few view helpers.
 */
public class Util {

	// 手机号（1 开头 11 位）或带区号的固话，如 010-12345678
	private static final Pattern PHONE = Pattern.compile("^(1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8})$");
	// 只含汉字或英文字母
	private static final Pattern HANZI_OR_ENGLISH = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z]+$");

	/**
	 * True for null, blank text and the text "null" (what String.valueOf gives for a missing
	 * JSON key).
	 */
	public static boolean isNull(Object obj) {
		if (obj == null) {
			return true;
		}
		// Any object counts by its text, so "NULL", " null " and whitespace-only text are all
		// empty here.
		String s = obj.toString().trim();
		return s.length() == 0 || "null".equalsIgnoreCase(s);
	}

	/** The text as an int, or defaultValue when it is empty or no whole number. */
	public static int getValueOfInt(String value, int defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		try {
			// Surrounding spaces are allowed; "12.5" is no whole number and gives defaultValue.
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/** "true"/"false" in any case, else defaultValue. */
	public static boolean getValueOfBoolean(String value, boolean defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		String s = value.trim();
		if ("true".equalsIgnoreCase(s)) {
			return true;
		}
		if ("false".equalsIgnoreCase(s)) {
			return false;
		}
		return defaultValue;
	}

	/** A JSON value as an int: numbers as they are, numeric text parsed, anything else 0. */
	public static int changeObjToInt(Object obj) {
		if (obj instanceof Number) {
			// intValue truncates toward zero, so 12.9 gives 12 and -3.7 gives -3.
			return ((Number) obj).intValue();
		}
		// Numeric text such as "42" parses; "12.5", "abc" and null give 0.
		return getValueOfInt(obj == null ? null : obj.toString(), 0);
	}

	/** A JSON value as text; a missing value becomes "". */
	public static String changeObjToString(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	/** The text, or "" when {@link #isNull} holds. */
	public static String getTextString(String value) {
		return isNull(value) ? "" : value;
	}

	/**
	 * A number text with at most two decimals and no trailing zeros ("12.50" → "12.5").
	 * Missing text gives defaultValue; text that is no number gives "".
	 */
	public static String getDouble(String value, String defaultValue) {
		if (isNull(value)) {
			return defaultValue;
		}
		try {
			// "12.50" gives "12.5", "3.456" gives "3.46", "12" stays "12".
			return formatNumber(Double.parseDouble(value.trim()));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/** A price (in 万) as shown: at most two decimals, no trailing zeros; other text unchanged, null as "". */
	public static String getPrice(String price) {
		if (isNull(price)) {
			return "";
		}
		try {
			return formatNumber(Double.parseDouble(price.trim()));
		} catch (NumberFormatException e) {
			// Text that is no number is shown just as it came.
			return price;
		}
	}

	/** A price as sent to the server, as plain decimal text ("12" → "12.0"); no number gives "0". */
	public static String getDoubleString(String value) {
		// Catching Exception also turns a null value (NullPointerException from trim) into "0";
		// "1e3" gives "1000.0".
		try {
			return String.valueOf(Double.parseDouble(value.trim()));
		} catch (Exception e) {
			return "0";
		}
	}

	// 最多两位小数、去掉末尾的 0，小数点固定为 "."
	private static String formatNumber(double value) {
		// Locale.US symbols keep "." as the separator even where the device locale uses ",";
		// "0.##" prints 12.0 as "12".
		return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest for positive values: 3dp at density 1.5 is
		// 4.5, which becomes 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/** A Chinese mobile number (11 digits from 13…19) or a landline with area code. */
	public static boolean isPhone(CharSequence phone) {
		// The hyphen is optional, so "010-12345678" and "01012345678" both match; surrounding
		// spaces are trimmed first.
		return phone != null && PHONE.matcher(phone.toString().trim()).matches();
	}

	/** True when the text is made only of Chinese characters and Latin letters. */
	public static boolean isAllHanziOrEnglish(CharSequence text) {
		return text != null && HANZI_OR_ENGLISH.matcher(text.toString().trim()).matches();
	}

	/** Position of value in the string array, or 0 when it is not there. */
	public static int getIdSelection(Context context, String value, int arrayId) {
		String[] values = context.getResources().getStringArray(arrayId);
		for (int i = 0; i < values.length; i++) {
			// A null value never matches; the missing-value result 0 is the same as a match on the
			// first entry.
			if (values[i].equals(value)) {
				return i;
			}
		}
		return 0;
	}

	/** The string array's entry at position. */
	public static String getValueSelection(Context context, int position, int arrayId) {
		// A position outside the array throws ArrayIndexOutOfBoundsException.
		return context.getResources().getStringArray(arrayId)[position];
	}

	/**
	 * A centred text view with the given text, added (hidden) to the list's parent so that
	 * AbsListView.setEmptyView can show it in place of an empty list.
	 */
	public static TextView getEmptyView(Context context, AbsListView listView, int textId) {
		TextView textView = new TextView(context);
		textView.setText(textId);
		textView.setGravity(Gravity.CENTER);
		// Starts GONE so that only setEmptyView decides when it shows.
		textView.setVisibility(View.GONE);
		// Without a ViewGroup parent the view is never added and so can never appear.
		if (listView.getParent() instanceof ViewGroup) {
			((ViewGroup) listView.getParent()).addView(textView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return textView;
	}

	public static void hideIme(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		// With nothing focused, the decor view's window token still lets the keyboard be hidden.
		if (view == null) {
			view = activity.getWindow().getDecorView();
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** Opens the system share chooser with the text. */
	public static void share(Context context, Activity activity, String body) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, body);
		activity.startActivity(Intent.createChooser(intent,
				context.getString(R.string.util_share_title)));
	}

	/** The time as "yyyy-MM-dd HH:mm:ss". */
	public static String formatDateString(Context context, long time) {
		// Formatted in the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
	}

	/**
	 * The phone's device id (IMEI); "" when the phone service gives none or may not be read
	 * (no READ_PHONE_STATE permission).
	 */
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm.getDeviceId();
			return id == null ? "" : id;
		} catch (SecurityException e) {
			return "";
		}
	}
}
