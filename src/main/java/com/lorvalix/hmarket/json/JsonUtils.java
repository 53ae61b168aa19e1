package com.lorvalix.hmarket.json;

import android.util.JsonReader;

import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns JSON text into plain Java values: objects become Map&lt;String, Object&gt; (keys in text
 * order), arrays a Collection (ArrayList), whole numbers Integer (Long when too big for an int),
 * other numbers Double, true/false Boolean, null null, strings String.
 */
public class JsonUtils {

	/**
	 * Parses one JSON object or array; the reader must hold nothing else.
	 *
	 * @throws MalformedJsonException if the text is not well-formed JSON
	 * @throws IOException if the reader fails
	 */
	public static Object parser(Reader in) throws IOException {
		// JsonReader starts strict, so comments, single quotes and unquoted names are rejected as
		// malformed.
		JsonReader reader = new JsonReader(in);
		try {
			Object value = readValue(reader);
			// 顶层值之后不能再有内容（有内容时 peek 抛出异常）
			reader.peek();
			return value;
		} catch (android.util.MalformedJsonException e) {
			throw new MalformedJsonException(e.getMessage());
		} catch (EOFException e) {
			throw new MalformedJsonException("unexpected end of JSON text");
		} catch (IllegalStateException e) {
			throw new MalformedJsonException(e.getMessage());
		} catch (NumberFormatException e) {
			throw new MalformedJsonException(e.getMessage());
		}
	}

	private static Object readValue(JsonReader reader) throws IOException {
		switch (reader.peek()) {
		case BEGIN_OBJECT:
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				// On a duplicate name, the later value replaces the earlier one but keeps the
				// first key's position in the map.
				map.put(name, readValue(reader));
			}
			reader.endObject();
			return map;
		case BEGIN_ARRAY:
			Collection<Object> list = new ArrayList<Object>();
			reader.beginArray();
			while (reader.hasNext()) {
				list.add(readValue(reader));
			}
			reader.endArray();
			return list;
		case NUMBER:
			// Numbers are read as text so that large integers are not first rounded through a
			// double.
			return toNumber(reader.nextString());
		case BOOLEAN:
			return reader.nextBoolean();
		case NULL:
			reader.nextNull();
			return null;
		default:
			return reader.nextString();
		}
	}

	// 整数为 Integer（超出 int 为 Long），其余为 Double
	private static Number toNumber(String text) {
		// For example, "12" gives Integer 12, "3000000000" gives Long, "1e3" gives Double 1000.0,
		// and "99999999999999999999" gives Double 1.0E20.
		if (text.indexOf('.') < 0 && text.indexOf('e') < 0 && text.indexOf('E') < 0) {
			try {
				return Integer.valueOf(text);
			} catch (NumberFormatException e) {
				try {
					return Long.valueOf(text);
				} catch (NumberFormatException e2) {
					// 超出 long 的整数
				}
			}
		}
		return Double.valueOf(text);
	}
}
