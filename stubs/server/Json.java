// Part of the stand-in for the app's server (see DogServer): the little JSON it writes and reads,
// by hand, since org.json is not on a plain JDK.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Json {
	private static final Pattern OBJECT = Pattern.compile("\\{[^{}]*\\}");
	private static final Pattern FIELD = Pattern.compile(
			"\"([^\"]*)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[^,}\\s]+)");

	private Json() {
	}

	/** A map of the key/value pairs, in order. */
	static Map<String, Object> obj(Object... keyValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	/** Maps, lists, strings, numbers, booleans and null as JSON text. */
	static String write(Object value) {
		StringBuilder out = new StringBuilder();
		write(value, out);
		return out.toString();
	}

	private static void write(Object value, StringBuilder out) {
		if (value == null) {
			out.append("null");
		} else if (value instanceof Number || value instanceof Boolean) {
			out.append(value);
		} else if (value instanceof Map) {
			out.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				if (!first) {
					out.append(',');
				}
				first = false;
				write(String.valueOf(e.getKey()), out);
				out.append(':');
				write(e.getValue(), out);
			}
			out.append('}');
		} else if (value instanceof List) {
			out.append('[');
			for (int i = 0; i < ((List<?>) value).size(); i++) {
				if (i > 0) {
					out.append(',');
				}
				write(((List<?>) value).get(i), out);
			}
			out.append(']');
		} else {
			out.append('"');
			for (char c : value.toString().toCharArray()) {
				if (c == '"' || c == '\\') {
					out.append('\\').append(c);
				} else if (c < 0x20) {
					out.append(String.format("\\u%04x", (int) c));
				} else {
					out.append(c);
				}
			}
			out.append('"');
		}
	}

	/** The flat objects of a JSON array, each as its fields' texts (strings unquoted). */
	static List<Map<String, String>> readObjects(String array) {
		List<Map<String, String>> list = new ArrayList<>();
		if (array == null) {
			return list;
		}
		Matcher o = OBJECT.matcher(array);
		while (o.find()) {
			Map<String, String> fields = new LinkedHashMap<>();
			Matcher f = FIELD.matcher(o.group());
			while (f.find()) {
				fields.put(f.group(1), f.group(3) != null ? f.group(3).replaceAll("\\\\(.)", "$1") : f.group(2));
			}
			list.add(fields);
		}
		return list;
	}
}
