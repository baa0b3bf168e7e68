/*
 * Stand-in for the culture service the app talks to (menus, corp types, corps, articles, search,
 * areas, client registration), for the images its data names and for the static map renderer
 * (api.map.baidu.com/staticimage). Every answer is computed from culture-data.json and the request's
 * parameters. The app reaches it as its HTTP proxy, so routing uses the path only.
 * Run from the project root: java stubs/server/CultureServer.java <port>
 * JSON: {"result":1,"list":[...],"total":n} for lists, {"result":1,"article":{...}} for an article,
 * {"result":0,"msg":...} for a failure.
 */
package cultureserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public class CultureServer {
	static final Path DIR = Path.of("stubs", "server");
	final Map<String, Map<String, Object>> areas = new LinkedHashMap<>();
	final Map<String, Map<String, Object>> regions;
	final Map<String, String> userAreas = new ConcurrentHashMap<>();
	final Set<String> images = new HashSet<>();

	@SuppressWarnings("unchecked")
	CultureServer(Map<String, Object> data) {
		regions = (Map<String, Map<String, Object>>) data.get("regions");
		for (Map<String, Object> region : regions.values()) { // the areas any region lists, by id
			for (Map<String, Object> a : list(region, "areas")) {
				areas.put((String) a.get("areaid"), a);
			}
			for (Map<String, Object> c : list(region, "corps")) { // the image paths the data names
				images.add((String) c.get("logo"));
			}
			for (Map<String, Object> a : list(region, "articles")) {
				images.add(URI.create((String) a.get("adrcover")).getPath());
			}
		}
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
		System.out.println("culture server on 127.0.0.1:" + args[0]);
	}

	/** Starts on 127.0.0.1 (port 0: a free one). */
	@SuppressWarnings("unchecked")
	public static HttpServer start(int port) throws IOException {
		String text = Files.readString(DIR.resolve("culture-data.json"));
		CultureServer culture = new CultureServer((Map<String, Object>) new Json(text).read());
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", culture::handle);
		server.start();
		return server;
	}

	void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		int code = 200;
		String type = "image/png";
		byte[] body;
		try {
			// Only the width and height parameters are read here, and the answer is a flat
			// single-colour PNG, where the Baidu static map service draws a map around the
			// requested location.
			if (path.endsWith("/staticimage")) {
				body = png(Math.min(num(q, "width", 100), 2000), Math.min(num(q, "height", 100), 2000));
			} else if (images.contains(path)) {
				body = Files.readAllBytes(DIR.resolve("cover.png"));
			} else {
				type = "application/json; charset=utf-8";
				Object answer = path.endsWith(".jspx") ? answer(path.substring(path.lastIndexOf('/') + 1), q) : null;
				code = answer == null ? 404 : 200;
				StringBuilder b = new StringBuilder();
				write(b, answer == null ? fail("unknown request") : answer);
				body = b.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (RuntimeException e) {
			code = 400;
			type = "text/plain";
			body = e.toString().getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	Object answer(String name, Map<String, String> q) {
		Map<String, Object> region = regions.get(q.get("region"));
		if (region == null) {
			return fail("unknown region");
		}
		if (name.equals("article2Info.jspx")) { // an article of the asked region
			for (Map<String, Object> a : list(region, "articles")) {
				if (a.get("id").equals(q.get("articleid"))) {
					return ok("article", article(a, region));
				}
			}
			return fail("no article");
		}
		String uid = q.getOrDefault("uid", "");
		List<Map<String, Object>> items = new ArrayList<>();
		switch (name) {
		case "menuInfo.jspx": // in the data file's order; the app places the tabs by norder
			return ok("list", list(region, "menus"));
		case "corptypesInfo.jspx":
			List<Map<String, Object>> types = list(region, "corptypes");
			return ok("list", types.subList(0, Math.min(types.size(), num(q, "count", types.size()))));
		case "corpsInfo.jspx":
			for (Map<String, Object> c : list(region, "corps")) {
				if (num(c, "corptype") == num(q, "corptypeid", 0)) {
					items.add(c);
				}
			}
			return ok("list", items);
		case "registClient.jspx":
			int registtype = num(q, "registtype", 0);
			return registtype == 1 || registtype == 2 ? ok() : fail("bad registtype");
		case "areas.jspx":
			return page(list(region, "areas"), q);
		case "getArea.jspx":
			Map<String, Object> area = areas.get(userAreas.getOrDefault(uid, ""));
			if (area == null) {
				return fail("no area");
			}
			Map<String, Object> answer = ok();
			answer.putAll(area);
			return answer;
		case "setArea.jspx":
			String areaid = q.getOrDefault("areaid", "");
			if (!areas.containsKey(areaid)) {
				return fail("unknown area");
			}
			userAreas.put(uid, areaid);
			return ok();
		case "pictureNewsInfo.jspx":
		case "hotInfo.jspx":
		case "keyword.jspx":
		case "byCalendar.jspx":
			for (Map<String, Object> a : list(region, "articles")) {
				if (matches(a, q)) {
					items.add(article(a, region));
				}
			}
			items.sort(name.equals("hotInfo.jspx") ? Comparator.comparingInt(a -> -num(a, "hits"))
					: Comparator.comparing(a -> (String) a.get("acttime"), Comparator.reverseOrder()));
			if (name.equals("pictureNewsInfo.jspx")) {
				items.removeIf(a -> ((String) a.get("adrcover")).isEmpty());
				return ok("list", items.subList(0, Math.min(5, items.size())));
			}
			return page(items, q);
		}
		return null;
	}

	static boolean matches(Map<String, Object> a, Map<String, String> q) {
		String kw = q.getOrDefault("kw", "");
		String day = ((String) a.get("acttime")).substring(0, 10);
		return (a.get("title") + " " + a.get("description")).contains(kw)
				&& (num(q, "cataid", 0) == 0 || num(q, "cataid", 0) == num(a, "cataid"))
				&& (!q.containsKey("corpid") || num(q, "corpid", 0) == num(a, "corpid"))
				&& (!q.containsKey("corptype") || num(q, "corptype", 0) == num(a, "corptype"))
				&& day.compareTo(q.getOrDefault("begin", day)) >= 0 && day.compareTo(q.getOrDefault("end", day)) <= 0;
	}

	/** The article with its organizers written out: a corp id gives the corp, a name an organizer without a page. */
	static Map<String, Object> article(Map<String, Object> a, Map<String, Object> region) {
		Map<String, Object> out = new LinkedHashMap<>(a);
		List<Object> corps = new ArrayList<>();
		for (Object c : (List<?>) a.get("corps")) {
			for (Map<String, Object> corp : list(region, "corps")) {
				if (c.equals(corp.get("corpid"))) {
					corps.add(corp);
				}
			}
			if (c instanceof String) {
				corps.add(Map.of("corpid", 0, "name", c));
			}
		}
		out.put("corps", corps);
		return out;
	}

	/** start/row (start from 0) or page/pageSize (page from 1); total is the count before paging. */
	static Map<String, Object> page(List<?> all, Map<String, String> q) {
		int size = all.size();
		int row = num(q, q.containsKey("page") ? "pageSize" : "row", size);
		int from = q.containsKey("page") ? (num(q, "page", 1) - 1) * row : num(q, "start", 0);
		from = Math.min(Math.max(from, 0), size);
		return ok("total", size, "list", all.subList(from, Math.min(size, from + Math.max(row, 0))));
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(Map<String, Object> region, String key) {
		return (List<Map<String, Object>>) region.get(key);
	}

	static int num(Map<String, ?> m, String key) {
		return ((Number) m.get(key)).intValue();
	}

	static int num(Map<String, String> q, String key, int otherwise) {
		return q.containsKey(key) ? Integer.parseInt(q.get(key)) : otherwise;
	}

	static Map<String, Object> ok(Object... pairs) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("result", 1);
		for (int i = 0; i < pairs.length; i += 2) {
			m.put((String) pairs[i], pairs[i + 1]);
		}
		return m;
	}

	static Map<String, Object> fail(String msg) {
		Map<String, Object> m = ok("msg", msg);
		m.put("result", 0);
		return m;
	}

	static byte[] png(int width, int height) throws IOException {
		BufferedImage image = new BufferedImage(Math.max(width, 1), Math.max(height, 1), BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, 0xB5D6A7);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	static void write(StringBuilder b, Object v) {
		if (v instanceof Map) {
			b.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				write(b, e.getKey());
				b.append(':');
				write(b, e.getValue());
				b.append(',');
			}
			close(b, '}');
		} else if (v instanceof List) {
			b.append('[');
			for (Object o : (List<?>) v) {
				write(b, o);
				b.append(',');
			}
			close(b, ']');
		} else if (v instanceof String) {
			b.append('"');
			for (char c : ((String) v).toCharArray()) {
				b.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
			}
			b.append('"');
		} else {
			b.append(v);
		}
	}

	static void close(StringBuilder b, char end) {
		if (b.charAt(b.length() - 1) == ',') {
			b.setLength(b.length() - 1);
		}
		b.append(end);
	}

	/** A small JSON reader: objects, arrays, strings, numbers (Long or Double), true, false, null. */
	static class Json {
		final String s;
		int i;

		Json(String s) {
			this.s = s;
		}

		char next() {
			while (Character.isWhitespace(s.charAt(i))) {
				i++;
			}
			return s.charAt(i);
		}

		Object read() {
			char c = next();
			if (c == '{' || c == '[') {
				Map<String, Object> map = new LinkedHashMap<>();
				List<Object> list = new ArrayList<>();
				i++;
				while (next() != '}' && s.charAt(i) != ']') {
					if (c == '{') {
						String key = (String) read();
						next();
						i++;
						map.put(key, read());
					} else {
						list.add(read());
					}
					if (next() == ',') {
						i++;
					}
				}
				i++;
				return c == '{' ? map : list;
			}
			if (c == '"') {
				StringBuilder b = new StringBuilder();
				for (i++; (c = s.charAt(i++)) != '"';) {
					if (c == '\\') {
						c = s.charAt(i++);
						if (c == 'u') {
							c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
							i += 4;
						} else if (c == 'n' || c == 't' || c == 'r') {
							c = c == 'n' ? '\n' : c == 't' ? '\t' : '\r';
						}
					}
					b.append(c);
				}
				return b.toString();
			}
			int start = i;
			while (i < s.length() && "+-.eE0123456789truefalsn".indexOf(s.charAt(i)) >= 0) {
				i++;
			}
			String t = s.substring(start, i);
			return t.equals("null") ? null : t.equals("true") || t.equals("false") ? (Object) Boolean.valueOf(t)
					: t.matches("-?\\d+") ? (Object) Long.valueOf(t) : Double.valueOf(t);
		}
	}
}
