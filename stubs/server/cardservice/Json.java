// Part of the card service stand-in (see CardService): writes its JSON answers (maps, lists,
// strings and numbers).
package cardservice;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

final class Json {
	private Json() {
	}

	/** An object from alternating keys and values, keys in the given order. */
	static Map<String, Object> object(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	static String write(Object value) {
		StringBuilder out = new StringBuilder();
		write(out, value);
		return out.toString();
	}

	private static void write(StringBuilder out, Object value) {
		String separator = "";
		if (value instanceof Map<?, ?> map) {
			out.append('{');
			for (Map.Entry<?, ?> e : map.entrySet()) {
				out.append(separator);
				string(out, e.getKey().toString());
				out.append(':');
				write(out, e.getValue());
				separator = ",";
			}
			out.append('}');
		} else if (value instanceof Collection<?> list) {
			out.append('[');
			for (Object item : list) {
				out.append(separator);
				write(out, item);
				separator = ",";
			}
			out.append(']');
		} else if (value instanceof Number || value instanceof Boolean) {
			out.append(value);
		} else {
			string(out, value == null ? "" : value.toString());
		}
	}

	private static void string(StringBuilder out, String s) {
		out.append('"');
		for (char c : s.toCharArray()) {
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
