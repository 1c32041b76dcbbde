// Stand-in for the app's server, which is not to be had: an in-memory JDK HttpServer on a loopback
// port with the calls the app's tasks make (accounts, SMS codes, cameras, recommendations, trips,
// place names). POST form fields in, JSON out: "code" 0 is ok, else "message" tells the error.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class DogServer {
	/** Place names and their centres (longitude, latitude in degrees). */
	private static final Object[][] CITIES = { { "北京市", 116.40, 39.90 }, { "天津市", 117.20, 39.13 },
			{ "上海市", 121.47, 31.23 }, { "南京市", 118.80, 32.06 }, { "杭州市", 120.15, 30.28 },
			{ "武汉市", 114.31, 30.59 }, { "广州市", 113.26, 23.13 }, { "深圳市", 114.06, 22.54 },
			{ "重庆市", 106.55, 29.56 }, { "成都市", 104.07, 30.67 }, { "西安市", 108.94, 34.34 },
			{ "沈阳市", 123.43, 41.80 } };

	private static final class User {
		int id;
		String phone, pwd, qq, weibo, nickname, deviceId;
		final Map<String, Object> dogs = new LinkedHashMap<>();
	}

	private static final class Refused extends RuntimeException {
		Refused(String message) {
			super(message);
		}
	}

	private final HttpServer http;
	private final SecureRandom random = new SecureRandom();
	private final List<User> users = new ArrayList<>();
	private final Map<String, User> tokens = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Set<String> validated = new HashSet<>();
	private final List<Object> reports = new ArrayList<>();

	private DogServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static void main(String[] args) throws IOException {
		DogServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
		System.out.println("DogServer on http://127.0.0.1:" + server.port());
	}

	/** A server on the port (0: any free port). */
	public static DogServer start(int port) throws IOException {
		return new DogServer(port);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The SMS code last sent to the phone, or null. */
	public synchronized String smsCode(String phone) {
		return codes.get(phone);
	}

	private void handle(HttpExchange ex) throws IOException {
		String action = ex.getRequestURI().getPath().substring(1), type = "application/json; charset=UTF-8";
		Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		int status = 200;
		byte[] body;
		if (action.startsWith("image/")) {
			BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
			for (int i = 0; i < 256; i++) {
				image.setRGB(i % 16, i / 16, action.hashCode() & 0x7f7f7f | 0x404040);
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			type = "image/png";
			body = png.toByteArray();
		} else if (action.equals("promotions")) {
			type = "text/html; charset=UTF-8";
			body = "<html><head><meta charset=\"UTF-8\"><title>车主宝典</title></head><body><h1>车主宝典</h1><p>安全驾驶，文明出行。</p></body></html>"
					.getBytes(StandardCharsets.UTF_8);
		} else {
			Map<String, Object> answer;
			try {
				synchronized (this) {
					answer = answer(action, p, "http://" + ex.getRequestHeaders().getFirst("Host"));
				}
				if (answer == null) {
					status = 404;
					answer = obj("code", 404, "message", "未知请求");
				} else {
					answer.put("code", 0);
					answer.putIfAbsent("message", "成功");
				}
			} catch (Refused e) {
				answer = obj("code", 1, "message", e.getMessage());
			}
			StringBuilder json = new StringBuilder();
			json(answer, json);
			body = json.toString().getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private Map<String, Object> answer(String action, Map<String, String> p, String base) {
		switch (action) {
		case "register": {
			String phone = need(p, "phone", "请输入正确的手机号");
			if (!phone.matches("\\d{11}")) {
				throw new Refused("请输入正确的手机号");
			}
			User user = find(1, phone);
			if (user != null && user.pwd != null) {
				throw new Refused("该手机号已注册");
			}
			String code = String.format("%04d", random.nextInt(10000));
			codes.put(phone, code);
			validated.remove(phone);
			System.out.println("SMS to " + phone + ": 验证码 " + code);
			return obj();
		}
		case "validate": {
			String phone = p.get("phone"), code = codes.get(phone);
			if (code == null || !code.equals(p.get("code"))) {
				throw new Refused("验证码错误");
			}
			codes.remove(phone);
			validated.add(phone);
			return obj();
		}
		case "login": {
			int type = num(p, "type");
			String name = p.get("name"), unionId = p.get("unionId");
			User user;
			if (type == 1) {
				String pwd = need(p, "pwd", "请输入密码");
				user = find(1, need(p, "name", "请输入手机号"));
				if (user != null && user.pwd != null) {
					if (!pwd.equals(user.pwd)) {
						throw new Refused("密码错误");
					}
				} else if (validated.remove(name)) {
					user = user != null ? user : newUser(1, name);
					user.pwd = pwd;
				} else {
					throw new Refused("该手机号未注册");
				}
			} else if ((type == 4 || type == 8) && unionId != null && !unionId.isEmpty()) {
				user = find(type, unionId);
				user = user != null ? user : newUser(type, unionId);
			} else {
				user = find(0, need(p, "name", "缺少设备号"));
				user = user != null ? user : newUser(0, name);
			}
			String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
			tokens.put(token, user);
			Map<String, Object> answer = info(user);
			answer.put("token", token);
			return answer;
		}
		case "bind": {
			User user = auth(p);
			int type = num(p, "type");
			String id = need(p, "id", "绑定参数错误");
			if (type != 1 && type != 4 && type != 8) {
				throw new Refused("绑定参数错误");
			}
			User other = find(type, id);
			if (other != null && other != user) {
				throw new Refused("该账号已被其他用户绑定");
			}
			if (type == 1) {
				if (!validated.remove(id)) {
					throw new Refused("手机号未验证");
				}
				user.pwd = need(p, "pwd", "请输入密码");
			}
			setId(user, type, id);
			return info(user);
		}
		case "unbind": {
			User user = auth(p);
			int type = num(p, "type");
			String bound = type == 1 ? user.phone : type == 4 ? user.qq : type == 8 ? user.weibo : null;
			if (bound == null || !bound.equals(p.get("id"))) {
				throw new Refused("未绑定该账号");
			}
			setId(user, type, null);
			if (type == 1) {
				user.pwd = null;
			}
			return info(user);
		}
		case "userinfo":
			return info(auth(p));
		case "nickname": {
			User user = auth(p);
			user.nickname = need(p, "nickname", "请输入昵称");
			return info(user);
		}
		case "dog/add": {
			User user = auth(p);
			String recordId = need(p, "recordId", "缺少记录号");
			user.dogs.put(recordId, obj("recordId", recordId, "type", num(p, "type"), "speedLimit",
					num(p, "speedLimit"), "longi", num(p, "longi"), "lati", num(p, "lati"), "azimuth",
					num(p, "azimuth"), "detail", p.get("detail")));
			return obj("dogNum", user.dogs.size());
		}
		case "dog/report":
			reports.add(obj("userId", auth(p).id, "gridID", num(p, "gridID"), "index", num(p, "index"),
					"longi", num(p, "longi"), "lati", num(p, "lati"), "type", num(p, "type")));
			return obj("count", reports.size());
		case "dog/mine": {
			User user = auth(p);
			return obj("Items", new ArrayList<>(user.dogs.values()), "dogNum", user.dogs.size());
		}
		case "recommend": {
			List<Object> items = new ArrayList<>();
			String[] apps = "违章查询,随时查询车辆违章记录,1.2.0,2.1M,停车助手,找车位、记车位,2.0.3,3.4M,加油优惠,附近加油站油价一览,1.0.5,1.8M"
					.split(",");
			for (int i = 0; i < 3; i++) {
				items.add(obj("Title", apps[4 * i], "Profile", apps[4 * i + 1], "Version", apps[4 * i + 2], "Size",
						apps[4 * i + 3], "ImageUrl", base + "/image/" + (i + 1) + ".png", "AppUrl",
						base + "/promotions?app=" + (i + 1)));
			}
			return obj("Items", items);
		}
		case "geocode": {
			String[] lonLat = need(p, "location", "位置错误").split(",");
			try {
				return obj("place", city(Double.parseDouble(lonLat[0]), Double.parseDouble(lonLat[1])));
			} catch (NumberFormatException | IndexOutOfBoundsException e) {
				throw new Refused("位置错误");
			}
		}
		case "routename":
			return obj("name", city(num(p, "sLongi") / 1e5, num(p, "sLati") / 1e5) + "-"
					+ city(num(p, "eLongi") / 1e5, num(p, "eLati") / 1e5));
		case "route/sync":
			auth(p);
			return obj("count", p.getOrDefault("routes", "").split("\\{", -1).length - 1);
		case "startup":
			User device = find(0, need(p, "deviceId", "缺少设备号"));
			device = device != null ? device : newUser(0, p.get("deviceId"));
			return obj("userId", device.id, "recommendText", "精品推荐", "bannerUrl", base + "/image/banner.png",
					"splashAdUrl", base + "/image/splash.png", "userGroupQq", "20140601");
		default:
			return null;
		}
	}

	private User newUser(int type, String id) {
		User user = new User();
		user.id = 10001 + users.size();
		users.add(user);
		setId(user, type, id);
		return user;
	}

	/** The user whose phone (1), QQ (4), Sina (8) or device (else) id it is. */
	private User find(int type, String id) {
		for (User u : users) {
			if (id != null && id.equals(type == 1 ? u.phone : type == 4 ? u.qq : type == 8 ? u.weibo : u.deviceId)) {
				return u;
			}
		}
		return null;
	}

	private static void setId(User user, int type, String id) {
		if (type == 1) {
			user.phone = id;
		} else if (type == 4) {
			user.qq = id;
		} else if (type == 8) {
			user.weibo = id;
		} else {
			user.deviceId = id;
		}
	}

	private User auth(Map<String, String> p) {
		User user = tokens.get(p.get("token"));
		if (user == null) {
			throw new Refused("登录已失效，请重新登录");
		}
		return user;
	}

	private static Map<String, Object> info(User u) {
		return obj("userId", u.id, "nickname", u.nickname, "phone", u.phone, "qq", u.qq, "weibo", u.weibo,
				"defaultName", String.valueOf(u.id), "dogNum", u.dogs.size());
	}

	private static String need(Map<String, String> p, String key, String message) {
		String value = p.get(key);
		if (value == null || value.isEmpty()) {
			throw new Refused(message);
		}
		return value;
	}

	private static int num(Map<String, String> p, String key) {
		try {
			return p.get(key) == null ? 0 : (int) Math.round(Double.parseDouble(p.get(key)));
		} catch (NumberFormatException e) {
			throw new Refused("参数错误: " + key);
		}
	}

	private static String city(double lon, double lat) {
		String best = null;
		double bestDistance = Double.MAX_VALUE;
		for (Object[] c : CITIES) {
			double dx = (lon - (Double) c[1]) * Math.cos(Math.toRadians(lat)), dy = lat - (Double) c[2];
			if (dx * dx + dy * dy < bestDistance) {
				bestDistance = dx * dx + dy * dy;
				best = (String) c[0];
			}
		}
		return best;
	}

	private static Map<String, String> form(String text) {
		Map<String, String> map = new LinkedHashMap<>();
		for (String pair : text.isEmpty() ? new String[0] : text.split("&")) {
			String[] kv = pair.split("=", 2);
			map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		return map;
	}

	/** A map of the key/value pairs, in order. */
	private static Map<String, Object> obj(Object... keyValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	/** Maps, lists, strings, numbers and null as JSON text. */
	private static void json(Object value, StringBuilder out) {
		if (value == null || value instanceof Number) {
			out.append(value);
		} else if (value instanceof Map || value instanceof List) {
			boolean map = value instanceof Map;
			out.append(map ? '{' : '[');
			int n = 0;
			for (Object e : map ? ((Map<?, ?>) value).entrySet() : (List<?>) value) {
				if (n++ > 0) {
					out.append(',');
				}
				if (map) {
					json(((Map.Entry<?, ?>) e).getKey(), out);
					out.append(':');
					e = ((Map.Entry<?, ?>) e).getValue();
				}
				json(e, out);
			}
			out.append(map ? '}' : ']');
		} else {
			out.append('"');
			for (char c : value.toString().toCharArray()) {
				out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : "" + c);
			}
			out.append('"');
		}
	}
}
