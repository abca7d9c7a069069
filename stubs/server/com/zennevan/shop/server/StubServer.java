// Stand-in for the app's backend at HttpForServer.url: an HTTP server on 127.0.0.1 answering the app's API from in-memory state seeded from seed.json.
package com.zennevan.shop.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

import javax.imageio.ImageIO;

/**
 * One POST URL; the body is {"method": ..., "params": {...}} and the reply is
 * {"success", "errcode", "message", "data"}: "10000" success, "20026" unknown or expired session,
 * "20027" session replaced by a newer login, "40001" a broken rule. All state is guarded by the class lock.
 */
public class StubServer {
	public static final String PHONE = "13800138000";
	public static final String PASSWORD = "123456";

	static final String OK = "10000", EXPIRED = "20026", REPLACED = "20027", RULE = "40001";
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	/** Methods answered without a session; any other needs shop_id + shop_session. */
	static final List<String> OPEN = Arrays.asList(("shop.login util.date version.get captcha.image captcha.sms "
			+ "captcha.is_valid_captcha shop.add shop.get_type shop.forget_password platform.get_list").split(" "));
	static final List<String> WITH_SESSION = Arrays.asList(("shop.get shop.upload_push_token shop.change_password "
			+ "order.add order.add_list order.get_list order.get order.cancel order.edit shop.reassign order.get_address "
			+ "courier.get_list courier.get platform.bind balance.get_list balance.withdraw pay.add pay.get stats.shop "
			+ "message.get_list message.get advice.add").split(" "));
	static final Random RND = new Random();

	private static HttpServer server;
	private static String url;

	// state, rebuilt by reset()
	static JsonObject seed;
	static Map<String, Shop> shops;
	static Map<String, Session> sessions;
	static Map<String, Cap> captchas;
	static Map<String, String> outbox;
	static Map<String, JsonObject> pays;
	static List<Order> orders;
	static List<JsonObject> balances, messages, advices;

	static class Shop {
		String shop_id, shop_phone, password, shop_name, shop_operator_name, type, is_enabled = "1", city, address,
				latitude, longitude, day_total, push_token;
		BigDecimal valid_balance = BigDecimal.ZERO, frozen_balance = BigDecimal.ZERO;
		List<String> platform_ids = new ArrayList<String>(Arrays.asList("5"));
		JsonObject branch; // the seed's branch unless the shop names its own
	}

	static class Session {
		String shopId;
		LocalDateTime expire;
		boolean replaced;
	}

	static class Cap {
		String code, phone;
		boolean sms, verified;
		LocalDateTime expire = LocalDateTime.now().plusMinutes(10);
	}

	/** Field names as OrderInfo reads them. */
	static class Order {
		String order_id, order_sn, serial_number, actual_amount, order_amount, discount_amount = "0.00", address,
				receive_phone, receive_name, remark, latitude = "0", longitude = "0", create_time, comfirm_time,
				delivery_time, arrive_time, cancel_time, cancel_type_title, order_status_title, platform_name,
				from_name, from_phone, from_address, from_latitude, from_longitude, confirm_name, confirm_phone,
				courier_name, courier_phone;
		int shop_id, platform_id, is_collect, is_retry, order_status, type = 1, confirm_id, courier_id;
		transient int wanted; // the courier the shop picked (追单)
		transient boolean charged;
		transient LocalDateTime published;
	}

	@SuppressWarnings("serial")
	static class Fail extends RuntimeException {
		final String code;

		Fail(String code, String message) { super(message); this.code = code; }
	}

	// ---------------------------------------------------------------- Java API for tests and the start

	/** Starts the server once per JVM; returns the URL the app posts to. */
	public static synchronized String start() {
		// One server per JVM: later calls return the first URL, even after reset(), which rebuilds
		// the state but keeps the port.
		if (server != null) return url;
		if (seed == null) reset();
		if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
		final Throwable[] error = new Throwable[1];
		// Started from a daemon thread, so the server's threads are daemons and never hold the JVM open.
		Thread starter = new Thread(() -> {
			try {
				// Port 0 makes the system pick a free loopback port, so the URL changes from run
				// to run and tests must use the value start() returns.
				HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				s.createContext("/", StubServer::serve);
				s.start();
				server = s;
			} catch (Throwable t) {
				error[0] = t;
			}
		});
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (server == null) throw new IllegalStateException("stand-in server did not start", error[0]);
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/rest";
		return url;
	}

	/** Reloads the seed state. */
	public static synchronized void reset() {
		// All state lives in memory and is rebuilt here, so orders, sessions, captchas and
		// payments made since the last reset are lost on each reset or JVM exit.
		try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
			if (in == null) throw new IllegalStateException("seed.json is not beside StubServer on the classpath");
			seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		shops = new LinkedHashMap<String, Shop>();
		for (JsonElement e : seed.getAsJsonArray("shops")) {
			Shop s = GSON.fromJson(e, Shop.class);
			shops.put(s.shop_id, s);
		}
		sessions = new HashMap<String, Session>();
		captchas = new HashMap<String, Cap>();
		outbox = new HashMap<String, String>();
		pays = new HashMap<String, JsonObject>();
		orders = new ArrayList<Order>();
		advices = new ArrayList<JsonObject>();
		messages = stamped("messages");
		balances = stamped("balance_records");
		for (int i = 0; i < balances.size(); i++) {
			balances.get(i).addProperty("balance_id", String.valueOf(i + 1));
			balances.get(i).addProperty("balance_type_title", str(seed.getAsJsonObject("balance_types"), str(balances.get(i), "balance_type")));
		}
	}

	/** The last SMS text sent to that phone (as the gateway would deliver it), or null. */
	public static synchronized String lastSms(String phone) {
		return outbox == null ? null : outbox.get(phone);
	}

	/** The code drawn in that captcha image, or null. */
	public static synchronized String captchaCode(String captchaKey) {
		Cap c = captchas == null ? null : captchas.get(captchaKey);
		return c == null || c.sms ? null : c.code;
	}

	/**
	 * What a courier's app would do: 20 confirm (the picked or least busy working courier), 30 pick up,
	 * 40 deliver (the shop pays the delivery fee), 10 hand back (the shop may then resend), 99 cancel.
	 */
	public static synchronized void setOrderStatus(String orderId, int status) {
		Order o = findOrder(orderId);
		if (o == null) throw new IllegalArgumentException("no order " + orderId);
		String now = now();
		// A courier's steps run cumulatively: sending a new order straight to 40 also does the 20
		// and 30 steps, so it gets a courier, a pickup time, an arrival time and one fee debit,
		// all with the same timestamp.
		if (status == 10) {
			o.confirm_id = o.courier_id = o.wanted = 0;
			o.confirm_name = o.confirm_phone = o.courier_name = o.courier_phone = o.comfirm_time = o.delivery_time = null;
			o.is_retry = 1;
		}
		if (status >= 20 && status <= 40 && o.confirm_id == 0) {
			JsonObject c = o.wanted != 0 ? courier(String.valueOf(o.wanted)) : leastBusyCourier();
			o.confirm_id = toInt(str(c, "courier_id"), 0);
			o.confirm_name = str(c, "courier_name");
			o.confirm_phone = str(c, "courier_phone");
			o.comfirm_time = now;
			o.is_retry = 0;
		}
		if (status >= 30 && status <= 40 && o.courier_id == 0) {
			o.courier_id = o.confirm_id;
			o.courier_name = o.confirm_name;
			o.courier_phone = o.confirm_phone;
			o.delivery_time = now;
		}
		if (status == 40) {
			o.arrive_time = now;
			// The charged flag stops a second 40 from taking the fee twice; nothing here checks
			// the balance first, so valid_balance may go below zero.
			if (!o.charged) {
				o.charged = true;
				Shop s = shops.get(String.valueOf(o.shop_id));
				BigDecimal fee = new BigDecimal(str(seed, "delivery_fee"));
				s.valid_balance = s.valid_balance.subtract(fee);
				addBalance(s, "2", fee.negate());
			}
		}
		if (status == 99) o.cancel_time = now;
		setStatus(o, status);
	}

	/** What the shop's other device would do: publishes an order (order.add) of that amount; returns its order_id. */
	public static synchronized String placeOrder(String phone, String amount, boolean collect) {
		return orderAdd(shopByPhone(phone), obj("actual_amount", amount, "is_collect", collect ? "1" : "2",
				"receive_phone", "13900000001", "address", "北京市朝阳区望京街20号")).order_id;
	}

	/** What the backend does before a push: records a new message and returns it as the push extras (PushMessage's fields). */
	public static synchronized String pushMessage(int type, String title, String content, String orderId) {
		JsonObject m = obj("message_id", String.valueOf(messages.size() + 1), "type", type, "title", title,
				"content", content, "create_time", now());
		if (orderId != null) m.addProperty("orderId", orderId);
		messages.add(m);
		return GSON.toJson(m);
	}

	/** The push token the shop's app last sent (login or shop.upload_push_token), or null. */
	public static synchronized String pushToken(String phone) {
		return shopByPhone(phone).push_token;
	}

	/** What the back office does: disables (or enables) a shop; a disabled shop's requests are refused. */
	public static synchronized void setShopEnabled(String phone, boolean enabled) {
		shopByPhone(phone).is_enabled = enabled ? "1" : "0";
	}

	// ---------------------------------------------------------------- HTTP

	static void serve(HttpExchange ex) throws IOException {
		JsonObject reply;
		try {
			JsonObject req = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			JsonElement p = req.get("params");
			if (p != null && p.isJsonPrimitive()) p = JsonParser.parseString(p.getAsString());
			reply = handle(str(req, "method"), p != null && p.isJsonObject() ? p.getAsJsonObject() : new JsonObject());
		} catch (RuntimeException e) {
			reply = envelope("40000", "请求格式错误", null);
		}
		byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
		// The HTTP status is always 200, even on errors; only errcode and success tell a failure
		// from a success.
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	static JsonObject envelope(String code, String message, JsonElement data) {
		JsonObject r = obj("success", OK.equals(code), "errcode", code, "message", message);
		if (data != null) r.add("data", data);
		return r;
	}

	/** The dispatcher: every reply is computed from the params and the state. */
	static synchronized JsonObject handle(String method, JsonObject p) {
		if (!OPEN.contains(method) && !WITH_SESSION.contains(method)) return envelope("40400", "未知的接口：" + method, null);
		try {
			// An open method still authenticates when a shop_session is sent, so a stale session
			// on platform.get_list gives 20026 instead of the full platform list.
			Shop shop = !OPEN.contains(method) || !str(p, "shop_session").isEmpty() ? auth(p) : null;
			JsonObject d = new JsonObject();
			switch (method) {
			case "shop.login": d = login(p); break;
			case "shop.get": d = shopJson(shop); break;
			case "shop.upload_push_token": shop.push_token = str(p, "push_token"); break;
			case "util.date": d.addProperty("date", now()); break;
			case "version.get": d = version(p); break;
			case "captcha.image": d = captchaImage(p); break;
			case "captcha.sms": d = captchaSms(p); break;
			case "captcha.is_valid_captcha": smsCaptcha(p, "phone_number").verified = true; break;
			case "shop.add": d = shopAdd(p); break;
			case "shop.get_type": d.add("list", seed.get("shop_types")); break;
			case "shop.forget_password": forgetPassword(p); break;
			case "shop.change_password":
				check(shop.password.equals(str(p, "old_password")), "原密码错误");
				shop.password = newPassword(p);
				break;
			case "order.add": d = orderJson(orderAdd(shop, p)); break;
			case "order.add_list": d.add("list", orderAddList(shop, p)); break;
			case "order.get_list": d = orderList(shop, p); break;
			case "order.get": d = orderJson(myOrder(shop, p)); break;
			case "order.cancel": d = orderJson(orderCancel(shop, p)); break;
			case "order.edit": d = orderJson(orderEdit(shop, p)); break;
			case "shop.reassign": d = orderJson(reassign(shop, p)); break;
			case "order.get_address": d = addresses(shop, p); break;
			case "courier.get_list": d.add("list", seed.get("couriers")); break;
			case "courier.get":
				d = courier(str(p, "courier_id"));
				check(d != null, "快送员不存在");
				break;
			case "platform.get_list": d.add("list", platforms(shop)); break;
			case "platform.bind": bind(shop, p); d.add("list", platforms(shop)); break;
			case "balance.get_list": d = balanceList(shop, p); break;
			case "balance.withdraw": d = withdraw(shop, p); break;
			case "pay.add": d = payAdd(shop, p); break;
			case "pay.get":
				d = pays.get(str(p, "pay_sn"));
				check(d != null && str(d, "shop_id").equals(shop.shop_id), "支付单不存在");
				break;
			case "stats.shop": d = stats(shop, p); break;
			case "message.get_list":
				List<JsonObject> all = new ArrayList<JsonObject>(messages);
				Collections.reverse(all);
				d = "false".equals(str(p, "is_pages")) ? page(all, 1, Math.max(1, all.size())) : page(all, p, 10);
				break;
			case "message.get":
				d = null;
				for (JsonObject m : messages)
					if (str(m, "message_id").equals(str(p, "message_id"))) d = m;
				check(d != null, "消息不存在");
				break;
			case "advice.add":
				check(!str(p, "advice_content").isEmpty(), "请输入反馈内容");
				advices.add(d = obj("advice_id", String.valueOf(advices.size() + 1), "shop_id", shop.shop_id,
						"advice_content", str(p, "advice_content"), "create_time", now()));
				break;
			}
			// version.get without a newer version has no data: the app then says "没有新版本"
			return envelope(OK, d == null ? "已是最新版本" : "成功", d);
		} catch (Fail f) {
			return envelope(f.code, f.getMessage(), null);
		}
	}

	// ---------------------------------------------------------------- session and account

	static Shop auth(JsonObject p) {
		Session s = sessions.get(str(p, "shop_session"));
		if (s == null || !s.shopId.equals(str(p, "shop_id")) || s.expire.isBefore(LocalDateTime.now())) {
			throw new Fail(EXPIRED, "登录已过期，请重新登录");
		}
		if (s.replaced) throw new Fail(REPLACED, "您的账号已在其他地方登录");
		check("1".equals(shops.get(s.shopId).is_enabled), "该账号已被停用");
		return shops.get(s.shopId);
	}

	static JsonObject login(JsonObject p) {
		Shop shop = shopByPhone(str(p, "shop_phone"));
		check(shop != null && shop.password.equals(str(p, "password")), "手机号或密码错误");
		check("1".equals(shop.is_enabled), "该账号已被停用");
		// Each login marks all earlier sessions of that shop as replaced, so only the newest
		// device keeps working and the others get 20027.
		for (Session s : sessions.values())
			if (s.shopId.equals(shop.shop_id)) s.replaced = true;
		Session s = new Session();
		s.shopId = shop.shop_id;
		s.expire = LocalDateTime.now().plusDays(seed.get("session_days").getAsInt()).withNano(0);
		String key = UUID.randomUUID().toString().replace("-", "");
		sessions.put(key, s);
		if (!str(p, "push_token").isEmpty()) shop.push_token = str(p, "push_token");
		return obj("shop_id", shop.shop_id, "shop_session", key, "session_expire_time", s.expire.format(TIME));
	}

	/** ShopInfo's fields; a shop belongs to the seed's branch and takes its logic_type ("city"). */
	static JsonObject shopJson(Shop s) {
		JsonObject d = new JsonObject(), all = GSON.toJsonTree(s).getAsJsonObject(), branch = s.branch != null ? s.branch : seed.getAsJsonObject("branch");
		for (String k : "shop_id shop_name shop_phone shop_operator_name type is_enabled city address latitude longitude".split(" "))
			d.add(k, all.get(k));
		d.addProperty("type_title", typeTitle(s.type));
		for (String k : "branch_id branch_name logic_type".split(" "))
			d.add(k, branch.get(k));
		d.addProperty("valid_balance", money(s.valid_balance));
		d.addProperty("frozen_balance", money(s.frozen_balance));
		d.addProperty("balance", money(s.valid_balance.add(s.frozen_balance))); // strings: ShopInfo keeps them as text
		return d;
	}

	/** The app sends its versionName (or a plain versionCode); data only when the seed's version is newer. */
	static JsonObject version(JsonObject p) {
		JsonObject v = seed.getAsJsonObject("version").deepCopy();
		String sent = str(p, "app_version");
		boolean older = sent.matches("\\d+") ? Integer.parseInt(sent) < v.get("version_id").getAsInt()
				: compareVersions(sent, str(v, "app_version")) < 0;
		v.addProperty("file", url == null ? str(v, "file") : url.replace("/rest", "") + str(v, "file"));
		return older ? v : null;
	}

	static int compareVersions(String a, String b) {
		return Arrays.compare(Arrays.stream(a.split("\\.")).mapToInt(x -> toInt(x, 0)).toArray(),
				Arrays.stream(b.split("\\.")).mapToInt(x -> toInt(x, 0)).toArray());
	}

	/** Registration needs the phone's SMS code: sent as captcha_key/content, or (as the app does) checked before by captcha.is_valid_captcha. */
	static JsonObject shopAdd(JsonObject p) {
		String phone = str(p, "shop_phone");
		check(shopByPhone(phone) == null, "该手机号已注册");
		Cap verified = p.has("captcha_key") ? smsCaptcha(p, "shop_phone") : null;
		for (Cap c : captchas.values())
			if (verified == null && c.sms && c.verified && phone.equals(c.phone) && c.expire.isAfter(LocalDateTime.now())) verified = c;
		check(verified != null, "请先验证手机号");
		check(!str(p, "shop_name").isEmpty(), "请输入店铺名称");
		check(!str(p, "address").isEmpty(), "请输入店铺地址");
		check(typeTitle(str(p, "type")) != null, "请选择店铺类型");
		Shop s = GSON.fromJson(p, Shop.class); // shop_name, shop_phone, shop_operator_name, city, address, latitude, ...
		s.password = newPassword(p);
		s.shop_id = String.valueOf(1001 + shops.size());
		s.type = String.valueOf(toInt(s.type, 0));
		s.push_token = null;
		s.valid_balance = s.frozen_balance = BigDecimal.ZERO;
		s.is_enabled = "1";
		s.platform_ids = new ArrayList<String>(Arrays.asList("5"));
		shops.put(s.shop_id, s);
		verified.expire = LocalDateTime.now(); // used up
		JsonObject d = shopJson(s);
		d.addProperty("type", toInt(s.type, 0)); // ShopEditInfo.type is an int
		d.addProperty("orderAvg", s.day_total);
		return d;
	}

	static void forgetPassword(JsonObject p) {
		Shop s = shopByPhone(str(p, "shop_phone"));
		check(s != null, "该手机号未注册");
		Cap c = smsCaptcha(p, "shop_phone");
		s.password = newPassword(p);
		c.expire = LocalDateTime.now(); // used up
	}

	static String newPassword(JsonObject p) {
		String pw = str(p, "new_password");
		check(!pw.isEmpty(), "请输入新密码");
		check(pw.equals(str(p, "repeat_password")), "两次输入的密码不一致");
		return pw;
	}

	// ---------------------------------------------------------------- captchas

	static JsonObject captchaImage(JsonObject p) {
		// Width is clamped to 60..300 and height to 24..150. For example, width 20 becomes 60, and
		// a missing height defaults to 40.
		int w = Math.max(60, Math.min(300, toInt(str(p, "width"), 100))), h = Math.max(24, Math.min(150, toInt(str(p, "height"), 40)));
		Cap c = new Cap();
		c.code = digits(4);
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(240, 240, 235));
		g.fillRect(0, 0, w, h);
		for (int i = 0; i < 6; i++) {
			g.setColor(new Color(150 + RND.nextInt(80), 150 + RND.nextInt(80), 150 + RND.nextInt(80)));
			g.drawLine(RND.nextInt(w), RND.nextInt(h), RND.nextInt(w), RND.nextInt(h));
		}
		// seven-segment digits: no fonts needed on a headless machine
		int[] masks = { 0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F };
		// With w=100 and four digits, cell is 20 and each digit is 12 wide; h=40 makes each digit
		// 24 tall.
		int cell = w / (c.code.length() + 1), dw = cell * 6 / 10, dh = h * 6 / 10;
		g.setStroke(new BasicStroke(Math.max(2, h / 14)));
		for (int i = 0; i < c.code.length(); i++) {
			int x = cell / 2 + i * cell + RND.nextInt(Math.max(1, cell / 4)), y = h / 5 + RND.nextInt(Math.max(1, h / 10)), mid = y + dh / 2;
			int[][] seg = { { x, y, x + dw, y }, { x + dw, y, x + dw, mid }, { x + dw, mid, x + dw, y + dh },
					{ x, y + dh, x + dw, y + dh }, { x, mid, x, y + dh }, { x, y, x, mid }, { x, mid, x + dw, mid } };
			g.setColor(new Color(RND.nextInt(90), RND.nextInt(90), 60 + RND.nextInt(120)));
			for (int s = 0; s < 7; s++)
				if ((masks[c.code.charAt(i) - '0'] >> s & 1) == 1) g.drawLine(seg[s][0], seg[s][1], seg[s][2], seg[s][3]);
		}
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", png);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return obj("captcha_key", keep(c), "captcha_base64", Base64.getEncoder().encodeToString(png.toByteArray()));
	}

	/** Checks the image code (is_check), then "sends" a 4-digit code: it lands in the outbox. */
	static JsonObject captchaSms(JsonObject p) {
		String phone = str(p, "phone_number");
		check(phone.matches("1\\d{10}"), "请输入正确的手机号码");
		if (!"false".equals(str(p, "is_check")) && !"0".equals(str(p, "is_check"))) {
			Cap img = captchas.get(str(p, "captcha_key"));
			check(img != null && !img.sms && img.expire.isAfter(LocalDateTime.now()), "图形验证码已失效，请刷新");
			check(img.code.equalsIgnoreCase(str(p, "captcha_content")), "图形验证码错误");
			captchas.remove(str(p, "captcha_key"));
		}
		Cap c = new Cap();
		c.sms = true;
		c.phone = phone;
		c.code = digits(4);
		// The outbox keeps only the newest text per phone, yet every issued SMS key stays valid
		// for its own ten minutes until it is used.
		outbox.put(phone, "您的验证码是" + c.code + "，请勿泄露");
		return obj("captcha_key", keep(c));
	}

	/** The SMS code sent under captcha_key to the phone in phoneParam, checked against captcha_content. */
	static Cap smsCaptcha(JsonObject p, String phoneParam) {
		Cap c = captchas.get(str(p, "captcha_key"));
		check(c != null && c.sms && c.phone.equals(str(p, phoneParam)), "验证码错误");
		check(c.expire.isAfter(LocalDateTime.now()), "验证码已过期，请重新获取");
		check(c.code.equals(str(p, "captcha_content")), "验证码错误");
		return c;
	}

	static String keep(Cap c) {
		String key = UUID.randomUUID().toString();
		captchas.put(key, c);
		return key;
	}

	static String digits(int n) {
		return RND.ints(n, 0, 10).collect(StringBuilder::new, StringBuilder::append, StringBuilder::append).toString();
	}

	// ---------------------------------------------------------------- orders

	static Order newOrder(Shop s, String platformId, JsonObject p) {
		JsonObject platform = platform(platformId);
		check(platform != null, "平台不存在");
		String collect = str(p, "is_collect");
		check(collect.matches("[12]?"), "代收标记不正确");
		Order o = new Order();
		o.shop_id = toInt(s.shop_id, 0);
		o.platform_id = toInt(platformId, 0);
		o.platform_name = str(platform, "platform_name");
		o.actual_amount = o.order_amount = money(amount(str(p, "actual_amount"), "订单金额不正确"));
		o.is_collect = "1".equals(collect) ? 1 : 2;
		o.serial_number = str(p, "serial_number");
		o.from_name = s.shop_name;
		o.from_phone = s.shop_phone;
		o.from_address = s.address;
		o.from_latitude = s.latitude;
		o.from_longitude = s.longitude;
		o.create_time = now();
		o.published = LocalDateTime.now();
		return o;
	}

	/** New orders wait for a courier (10); the shop needs at least one delivery fee in its balance. */
	static void place(Shop s, List<Order> batch) {
		// The balance must cover one delivery fee for the whole batch; no money is taken until the
		// order reaches 40.
		check(s.valid_balance.compareTo(new BigDecimal(str(seed, "delivery_fee"))) >= 0, "余额不足，请先充值");
		for (Order o : batch) {
			o.order_id = String.valueOf(orders.size() + 1);
			// The number counts all orders ever placed, not per day or per shop: the third order
			// gets today's yyyyMMdd followed by 00003.
			o.order_sn = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%05d", orders.size() + 1);
			setStatus(o, 10);
			orders.add(o);
		}
	}

	static Order orderAdd(Shop s, JsonObject p) {
		// Platform 5 is used when none is sent; orderAddList also accepts 5 without a binding.
		Order o = newOrder(s, str(p, "platform_id").isEmpty() ? "5" : str(p, "platform_id"), p);
		o.receive_phone = str(p, "receive_phone");
		o.address = str(p, "address");
		o.remark = str(p, "remark");
		check(!o.receive_phone.isEmpty(), "请输入收货人电话");
		check(!o.address.isEmpty(), "请输入送货地址");
		o.latitude = str(p, "latitude").isEmpty() ? "0" : str(p, "latitude");
		o.longitude = str(p, "longitude").isEmpty() ? "0" : str(p, "longitude");
		o.type = toInt(str(p, "add_type"), 1);
		if (!str(p, "courier_id").isEmpty()) {
			JsonObject c = courier(str(p, "courier_id"));
			check(c != null, "快送员不存在");
			check("1".equals(str(c, "is_open")), "该快送员没有开工");
			o.wanted = toInt(str(p, "courier_id"), 0);
		}
		place(s, Arrays.asList(o));
		return o;
	}

	/** A batch of platform orders (serial number, amount, collect flag) for one platform the shop is bound to. */
	static JsonArray orderAddList(Shop s, JsonObject p) {
		String platformId = str(p, "platform_id");
		check(s.platform_ids.contains(platformId) || "5".equals(platformId), "店铺未绑定该平台");
		JsonElement list = p.get("list");
		if (list != null && list.isJsonPrimitive()) list = JsonParser.parseString(list.getAsString());
		check(list != null && list.isJsonArray() && list.getAsJsonArray().size() > 0, "请填写订单");
		List<Order> batch = new ArrayList<Order>();
		for (JsonElement e : list.getAsJsonArray()) {
			Order o = newOrder(s, platformId, e.getAsJsonObject());
			check(!o.serial_number.isEmpty(), "请输入平台单号");
			batch.add(o);
		}
		place(s, batch);
		JsonArray out = new JsonArray();
		for (Order o : batch)
			out.add(orderJson(o));
		return out;
	}

	/** Newest first, by status csv or by the search fields; is_collect "1" keeps only collect orders. */
	static JsonObject orderList(Shop s, JsonObject p) {
		Set<String> statuses = csv(str(p, "order_status")), platforms = csv(str(p, "platform_id"));
		String from = str(p, "start_date"), to = str(p, "end_date"), sn = str(p, "serial_number"), tail = str(p, "tail_number");
		check(from.isEmpty() || to.isEmpty() || from.compareTo(to) <= 0, "开始日期不能晚于结束日期");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			Order o = orders.get(i);
			String day = o.create_time.substring(0, 10);
			if (o.shop_id == toInt(s.shop_id, -1)
					&& (statuses.isEmpty() || statuses.contains(String.valueOf(o.order_status)))
					&& (platforms.isEmpty() || platforms.contains(String.valueOf(o.platform_id)))
					&& (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)
					&& (sn.isEmpty() || o.serial_number.contains(sn) || o.order_sn.contains(sn) || o.order_id.equals(sn))
					&& (tail.isEmpty() || (o.receive_phone != null && o.receive_phone.endsWith(tail)))
					&& (!"1".equals(str(p, "is_collect")) || o.is_collect == 1)) {
				found.add(orderJson(o));
			}
		}
		return page(found, p, 15);
	}

	static Order orderCancel(Shop s, JsonObject p) {
		Order o = myOrder(s, p);
		check(o.order_status != 40, "订单已送达，不能取消");
		check(o.order_status != 99, "订单已取消");
		o.cancel_type_title = str(seed.getAsJsonObject("cancel_types"), str(p, "cancel_type"));
		check(!o.cancel_type_title.isEmpty(), "请选择取消原因");
		o.cancel_time = now();
		setStatus(o, 99);
		return o;
	}

	static Order orderEdit(Shop s, JsonObject p) {
		Order o = myOrder(s, p);
		check(o.order_status == 10 || o.order_status == 20, "订单已开始配送，不能修改");
		Order n = newOrder(s, str(p, "platform_id").isEmpty() ? String.valueOf(o.platform_id) : str(p, "platform_id"), p);
		o.platform_id = n.platform_id;
		o.platform_name = n.platform_name;
		o.actual_amount = o.order_amount = n.actual_amount;
		o.is_collect = n.is_collect;
		o.serial_number = p.has("serial_number") ? str(p, "serial_number") : o.serial_number;
		o.receive_phone = p.has("receive_phone") ? str(p, "receive_phone") : o.receive_phone;
		o.address = p.has("address") ? str(p, "address") : o.address;
		o.remark = p.has("remark") ? str(p, "remark") : o.remark;
		o.latitude = p.has("latitude") ? str(p, "latitude") : o.latitude;
		o.longitude = p.has("longitude") ? str(p, "longitude") : o.longitude;
		return o;
	}

	/** Resend (重发订单): only a waiting order marked is_retry. */
	static Order reassign(Shop s, JsonObject p) {
		Order o = myOrder(s, p);
		retryFlag(o);
		check(o.order_status == 10 && o.is_retry == 1, "该订单不能重新发单");
		o.is_retry = o.wanted = 0;
		o.published = LocalDateTime.now();
		return o;
	}

	/** Addresses this shop has sent to that receiver phone before, newest first. */
	static JsonObject addresses(Shop s, JsonObject p) {
		String phone = str(p, "receive_phone");
		check(!phone.isEmpty(), "请输入收货人电话");
		Set<String> seen = new LinkedHashSet<String>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			Order o = orders.get(i);
			if (o.shop_id == toInt(s.shop_id, -1) && phone.equals(o.receive_phone) && o.address != null) seen.add(o.address);
		}
		JsonObject d = new JsonObject();
		d.add("list", new JsonArray());
		for (String a : seen)
			d.getAsJsonArray("list").add(obj("address", a, "receive_phone", phone));
		return d;
	}

	static Order myOrder(Shop s, JsonObject p) {
		Order o = findOrder(str(p, "order_id"));
		check(o != null && o.shop_id == toInt(s.shop_id, -1), "订单不存在");
		return o;
	}

	static Order findOrder(String id) {
		for (Order o : orders)
			if (o.order_id.equals(id)) return o;
		return null;
	}

	static void setStatus(Order o, int status) {
		o.order_status = status;
		o.order_status_title = status == 10 ? "待取单" : status == 20 ? "待配送" : status == 30 ? "配送中"
				: status == 40 ? "已完成" : status == 99 ? "已取消" : "";
	}

	/** An order no courier took within 15 minutes may be resent by the shop. */
	static void retryFlag(Order o) {
		// Evaluated only on reads: is_retry turns on when orderJson or reassign sees the order
		// after 15 minutes, not on a timer. A handed-back order (status 10 via setOrderStatus)
		// already has is_retry set.
		if (o.order_status == 10 && o.published.plusMinutes(15).isBefore(LocalDateTime.now())) o.is_retry = 1;
	}

	static JsonObject orderJson(Order o) {
		retryFlag(o);
		return GSON.toJsonTree(o).getAsJsonObject();
	}

	static JsonObject courier(String id) {
		return find(seed.getAsJsonArray("couriers"), "courier_id", id);
	}

	static JsonObject leastBusyCourier() {
		JsonObject best = null;
		int bestLoad = Integer.MAX_VALUE;
		for (JsonElement e : seed.getAsJsonArray("couriers")) {
			int load = 0, id = toInt(str(e.getAsJsonObject(), "courier_id"), 0);
			for (Order o : orders)
				load += o.confirm_id == id && (o.order_status == 20 || o.order_status == 30) ? 1 : 0;
			if ("1".equals(str(e.getAsJsonObject(), "is_open")) && load < bestLoad) {
				best = e.getAsJsonObject();
				bestLoad = load;
			}
		}
		// When no courier is open, the first seed courier is used anyway.
		return best != null ? best : seed.getAsJsonArray("couriers").get(0).getAsJsonObject();
	}

	// ---------------------------------------------------------------- platforms

	static JsonObject platform(String id) {
		return find(seed.getAsJsonArray("platforms"), "platform_id", id);
	}

	/** All platforms, or with a session the shop's bound ones. */
	static JsonArray platforms(Shop s) {
		JsonArray out = new JsonArray();
		for (JsonElement e : seed.getAsJsonArray("platforms")) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			o.addProperty("is_enabled", "1");
			if (s == null || s.platform_ids.contains(str(o, "platform_id"))) out.add(o);
		}
		return out;
	}

	/** platform_ids: a JSON array (or its text, or a csv); replaces the bound set. */
	static void bind(Shop s, JsonObject p) {
		List<String> list = new ArrayList<String>();
		// Removing brackets, quotes and spaces lets both ["1","5"] and 1,5 give ids 1 and 5. The
		// list replaces the bound set, so leaving out 5 unbinds it.
		for (String id : str(p, "platform_ids").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
			if (id.isEmpty()) continue;
			check(platform(String.valueOf(toInt(id, -1))) != null, "平台不存在：" + id);
			list.add(String.valueOf(toInt(id, -1)));
		}
		check(!list.isEmpty(), "请选择平台");
		s.platform_ids = list;
	}

	// ---------------------------------------------------------------- money

	/** Records of one day (start_time, default today), newest first; spend_amount sums that day's delivery fees. */
	static JsonObject balanceList(Shop s, JsonObject p) {
		String day = str(p, "start_time").isEmpty() ? LocalDate.now().toString() : str(p, "start_time");
		day = day.length() > 10 ? day.substring(0, 10) : day;
		List<JsonObject> found = new ArrayList<JsonObject>();
		BigDecimal spend = BigDecimal.ZERO;
		for (int i = balances.size() - 1; i >= 0; i--) {
			JsonObject b = balances.get(i);
			if (!str(b, "shop_id").equals(s.shop_id) || !str(b, "create_time").startsWith(day)) continue;
			found.add(b);
			// Fees are stored as negative amounts, so subtracting them gives a positive spend: two
			// -5.00 records give 10.00.
			if ("2".equals(str(b, "balance_type"))) spend = spend.subtract(new BigDecimal(str(b, "amount")));
		}
		JsonObject d = page(found, p, 10);
		d.addProperty("spend_amount", money(spend));
		return d;
	}

	static JsonObject withdraw(Shop s, JsonObject p) {
		check(str(p, "owner_id").isEmpty() || s.shop_id.equals(str(p, "owner_id")), "只能提现到本店账户");
		BigDecimal a = amount(str(p, "amount"), "提现金额不正确");
		check(a.signum() > 0, "提现金额不能为0元");
		check(a.compareTo(s.valid_balance) <= 0, "提现金额超过可提现余额");
		s.valid_balance = s.valid_balance.subtract(a);
		return addBalance(s, "3", a.negate());
	}

	static JsonObject addBalance(Shop s, String type, BigDecimal amount) {
		JsonObject b = obj("balance_id", String.valueOf(balances.size() + 1), "shop_id", s.shop_id, "balance_type", type,
				"balance_type_title", str(seed.getAsJsonObject("balance_types"), type), "amount", money(amount),
				"balance", money(s.valid_balance.add(s.frozen_balance)), "create_time", now());
		balances.add(b);
		return b;
	}

	/** A payment waiting to be paid: Alipay (2) gets an order string, WeChat (3) prepay fields. Nothing pays here. */
	static JsonObject payAdd(Shop s, JsonObject p) {
		BigDecimal fee = amount(str(p, "total_fee"), "请输入正确的充值金额");
		check(fee.signum() > 0, "请输入充值金额");
		int payment = toInt(str(p, "payment_id"), 0);
		check(payment == 2 || payment == 3, "不支持的支付方式");
		// Pay records stay is_finish 0: nothing here completes a payment or credits valid_balance,
		// so a recharge never raises the balance.
		String sn = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + digits(4);
		pays.put(sn, obj("pay_sn", sn, "shop_id", s.shop_id, "total_fee", money(fee), "payment_id", payment,
				"pay_outer_sn", "", "is_finish", "0"));
		if (payment == 2) {
			String order = "out_trade_no=\"" + sn + "\"&subject=\"账户充值\"&body=\"" + s.shop_name + "\"&total_fee=\""
					+ money(fee) + "\"&service=\"mobile.securitypay.pay\"&_input_charset=\"utf-8\"";
			// The signature is MD5 of the order string with no merchant key, so Alipay would not
			// verify it; the PayTask stub only records the string and returns its preset result.
			return obj("pay_sn", sn, "request", order + "&sign=\"" + md5(order) + "\"&sign_type=\"MD5\"");
		}
		// The app id and partner id are fixed values, and the sign is MD5 of this object's JSON
		// text rather than WeChat's sorted key=value string with a merchant key; the WeChat stub
		// only records the request.
		JsonObject r = obj("appid", "WX_APP_ID_PLACEHOLDER", "partnerid", "1900000109", "prepayid", "wx" + sn,
				"noncestr", digits(16), "timestamp", String.valueOf(Instant.now().getEpochSecond()), "packagevalue", "Sign=WXPay");
		r.addProperty("sign", md5(r.toString()).toUpperCase());
		return obj("pay_sn", sn, "request", r);
	}

	/** Counts and sums of the shop's orders created in [start_date, end_date] (default today). */
	static JsonObject stats(Shop s, JsonObject p) {
		String today = LocalDate.now().toString(), from = str(p, "start_date"), to = str(p, "end_date");
		from = from.isEmpty() ? (to.isEmpty() ? today : to) : from;
		to = to.isEmpty() ? today : to;
		String[] keys = { "total_order_number", "total_new_number", "total_confirm_number", "total_delivery_number",
				"total_finish_number", "total_cancel_number" };
		int[] codes = { -1, 10, 20, 30, 40, 99 }, n = new int[6];
		BigDecimal total = BigDecimal.ZERO, collect = BigDecimal.ZERO;
		for (Order o : orders) {
			String day = o.create_time.substring(0, 10);
			if (o.shop_id != toInt(s.shop_id, -1) || day.compareTo(from) < 0 || day.compareTo(to) > 0) continue;
			for (int i = 0; i < codes.length; i++)
				n[i] += i == 0 || o.order_status == codes[i] ? 1 : 0;
			if (o.order_status == 99) continue;
			total = total.add(new BigDecimal(o.actual_amount));
			collect = o.is_collect == 1 ? collect.add(new BigDecimal(o.actual_amount)) : collect;
		}
		JsonObject d = new JsonObject();
		for (int i = 0; i < keys.length; i++)
			d.addProperty(keys[i], String.valueOf(n[i]));
		d.addProperty("total_order_amount", money(total));
		d.addProperty("total_collect_amount", money(collect));
		return d;
	}

	// ---------------------------------------------------------------- small helpers

	/** A JSON object from key, value pairs. */
	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2)
			o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
		return o;
	}

	static void check(boolean ok, String message) {
		if (!ok) throw new Fail(RULE, message);
	}

	/** A param as text, whether it came as a string, a number or an array. */
	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		if (e == null || e.isJsonNull()) return "";
		return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
	}

	static int toInt(String v, int def) {
		try {
			// The value is parsed as a double, so "3.0" and "3.9" both give 3; anything that fails
			// to parse, including null, gives def.
			return (int) Double.parseDouble(v.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	static BigDecimal amount(String v, String message) {
		try {
			// For example, "12.345" rounds to 12.35; a negative value fails the check and a
			// non-number fails in the catch, both with the given message.
			BigDecimal b = new BigDecimal(v.trim()).setScale(2, RoundingMode.HALF_UP);
			check(b.signum() >= 0, message);
			return b;
		} catch (NumberFormatException e) {
			throw new Fail(RULE, message);
		}
	}

	static String money(BigDecimal b) {
		return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	static JsonObject find(JsonArray items, String key, String value) {
		for (JsonElement e : items)
			if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
		return null;
	}

	static String typeTitle(String type) {
		JsonObject t = find(seed.getAsJsonArray("shop_types"), "type", String.valueOf(toInt(type, -1)));
		return t == null ? null : str(t, "type_title");
	}

	static Shop shopByPhone(String phone) {
		for (Shop s : shops.values())
			if (s.shop_phone.equals(phone)) return s;
		return null;
	}

	static Set<String> csv(String v) {
		Set<String> out = new HashSet<String>();
		for (String x : v.split(","))
			if (!x.trim().isEmpty()) out.add(String.valueOf(toInt(x, -1)));
		return out;
	}

	/** Seed entries whose "day" (offset from today) and "time" become create_time. */
	static List<JsonObject> stamped(String name) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : seed.getAsJsonArray(name)) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			LocalDateTime t = LocalDate.now().plusDays(o.remove("day").getAsInt()).atTime(LocalTime.parse(o.remove("time").getAsString()));
			o.addProperty("create_time", t.format(TIME));
			out.add(o);
		}
		return out;
	}

	static JsonObject page(List<JsonObject> all, JsonObject p, int defSize) {
		return page(all, Math.max(1, toInt(str(p, "page_no"), 1)), Math.max(1, toInt(str(p, "page_size"), defSize)));
	}

	static JsonObject page(List<JsonObject> all, int no, int size) {
		JsonObject d = new JsonObject();
		d.add("list", new JsonArray());
		for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++)
			d.getAsJsonArray("list").add(all.get(i));
		d.addProperty("total", all.size());
		// pages uses ceiling division, so 23 items at size 10 give 3 pages; a page number past the
		// end gives an empty list.
		d.addProperty("pages", (all.size() + size - 1) / size);
		d.addProperty("page_no", no);
		return d;
	}

	static String md5(String s) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
