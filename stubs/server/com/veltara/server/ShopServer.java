// Stand-in for the shop server and the sign-in service (not rebuilt here); what it does is in the class comment below.
package com.veltara.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the shop server (www.shop.example/mobile/*) and for the sign-in service
 * (login.shop.example/index.php?r=...), for the tests and the start. One JDK HTTP server on
 * 127.0.0.1:80 keeps users, carts, orders, addresses, favourites, footprints, comments and coupons
 * in memory and reads its catalogue from shop-data.json beside it; the regions of addresses come
 * from the app's res/raw/regions.json. Every other path on the shop's hosts is answered with
 * placeholder.png. Each reply has the shape the app's reply class for that address reads. The shop's
 * back office (a payment arriving, shipping) is done by calling pay and ship directly.
 */
public class ShopServer {
	private static final String DIR = "stubs/server/com/veltara/server/";
	private static ShopServer running;

	private final JSONObject data;
	private final JSONArray regions;
	private final byte[] placeholder;
	private final long startSeconds = System.currentTimeMillis() / 1000;
	private final Random random = new Random();
	private final Map<String, JSONObject> goods = new LinkedHashMap<>();
	private final Map<String, JSONObject> users = new HashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final List<String> resetTokens = new ArrayList<>();
	private final List<JSONObject> comments = new ArrayList<>();
	private final List<JSONObject> orders = new ArrayList<>();
	private int nextId = 100;

	private ShopServer(String base) throws IOException, JSONException {
		data = new JSONObject(read(base + DIR + "shop-data.json"));
		regions = new JSONArray(read(base + "src/main/res/raw/regions.json"));
		placeholder = Files.readAllBytes(new File(base + DIR + "placeholder.png").toPath());
		JSONArray list = data.getJSONArray("goods");
		for (int i = 0; i < list.length(); i++) {
			goods.put(list.getJSONObject(i).getString("goods_id"), list.getJSONObject(i));
		}
		JSONArray seeded = data.getJSONArray("comments");
		for (int i = 0; i < seeded.length(); i++) {
			JSONObject c = seeded.getJSONObject(i);
			comments.add(comment(c.getString("goods_id"), "0", c.getString("username"), c.getString("point"),
					c.getString("contents"), c.getJSONArray("images"), startSeconds - c.getInt("days_ago") * 86400L));
		}
	}

	/** Starts the server once per JVM; a later call, from this or another class loader, reuses it. */
	public static synchronized ShopServer start() throws Exception {
		if (running == null) {
			ShopServer server = new ShopServer(System.getProperty("user.dir") + "/");
			try {
				HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
				http.createContext("/", server::handle);
				http.start();
			} catch (BindException alreadyRunning) {
				System.out.println("ShopServer: port 80 is taken, the running stand-in answers");
			}
			running = server;
		}
		return running;
	}

	private static String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	// ---- what the tests do directly: the back office and the SMS a user reads ----

	private interface Json<T> {
		T run() throws JSONException;
	}

	private static <T> T json(Json<T> body) {
		try {
			return body.run();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The SMS code last sent to mobile. */
	public synchronized String smsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	/** A registered account, as the sign-in service's register makes it. */
	public synchronized void register(String mobile, String password) {
		json(() -> {
			JSONObject user = new JSONObject().put("user_id", String.valueOf(nextId++)).put("mobile", mobile)
					.put("password", password).put("user_token", Long.toHexString(random.nextLong()))
					.put("logins", 0).put("cart", new JSONArray()).put("addresses", new JSONArray())
					.put("favorites", new JSONArray()).put("footprints", new JSONArray()).put("tickets", new JSONArray());
			JSONArray templates = data.getJSONArray("coupons");
			for (int i = 0; i < templates.length(); i++) {
				JSONObject t = templates.getJSONObject(i);
				long end = startSeconds + t.getInt("days") * 86400L;
				user.getJSONArray("tickets").put(new JSONObject().put("ticket_id", String.valueOf(nextId++))
						.put("name", t.getString("card_name")).put("card_name", t.getString("card_name"))
						.put("type", t.getString("type")).put("value", t.getString("value")).put("t_limit", t.getString("t_limit"))
						.put("start_time", String.valueOf(startSeconds)).put("end_time", String.valueOf(end))
						.put("is_close", "1").put("is_used", "0").put("user_id", user.getString("user_id")));
			}
			return users.put(mobile, user);
		});
	}

	/** A payment for the order has arrived. */
	public synchronized void pay(String orderNo) {
		json(() -> order("order_no", orderNo).put("status", "2").put("pay_status", "1"));
	}

	/** The order has been shipped. */
	public synchronized void ship(String orderNo) {
		json(() -> order("order_no", orderNo).put("distribution_status", "1").put("freight_name", "顺丰速运")
				.put("delivery_code", "SF" + orderNo));
	}

	/** The app's version the shop offers. */
	public synchronized void setVersion(String versionCode, String versionName) {
		json(() -> data.getJSONObject("version").put("versionCode", versionCode).put("versionName", versionName));
	}

	/** The banner slides the home offers; returns the slides offered before. */
	public synchronized JSONArray setSlides(JSONArray slides) {
		return json(() -> {
			JSONArray before = data.getJSONObject("home").getJSONArray("slides");
			data.getJSONObject("home").put("slides", slides);
			return before;
		});
	}

	/** The quantity of goods_id in the cart of the user with this token, 0 when it is not there. */
	public synchronized int cartNumber(String token, String goodsId) {
		return json(() -> {
			JSONObject line = find(user(token).getJSONArray("cart"), "goods_id", goodsId);
			return line == null ? 0 : line.getInt("goods_number");
		});
	}

	/** The goods ids selected for settlement in the cart of the user with this token, in cart order. */
	public synchronized List<String> cartSelected(String token) {
		return json(() -> {
			List<String> ids = new ArrayList<>();
			JSONArray lines = user(token).getJSONArray("cart");
			for (int i = 0; i < lines.length(); i++) {
				if ("1".equals(lines.getJSONObject(i).optString("in_settlement"))) {
					ids.add(lines.getJSONObject(i).getString("goods_id"));
				}
			}
			return ids;
		});
	}

	/** The orders of the user with this token, newest first. */
	public synchronized List<JSONObject> orders(String token) {
		return json(() -> {
			List<JSONObject> mine = new ArrayList<>();
			for (JSONObject o : orders) {
				if (o.getString("user_id").equals(user(token).getString("user_id"))) {
					mine.add(0, o);
				}
			}
			return mine;
		});
	}

	// ---- HTTP ----

	private void handle(HttpExchange exchange) throws IOException {
		byte[] body;
		String type = "application/json; charset=utf-8";
		try {
			Map<String, String> p = new HashMap<>();
			parse(exchange.getRequestURI().getRawQuery(), p);
			parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			String path = exchange.getRequestURI().getPath();
			JSONObject reply;
			synchronized (this) {
				if (path.startsWith("/mobile/")) {
					reply = shop(path.substring("/mobile/".length()), p);
				} else if (path.equals("/index.php")) {
					reply = signIn(p.getOrDefault("r", ""), p);
				} else {
					reply = null;
				}
			}
			if (reply == null) {
				body = placeholder;
				type = "image/png";
			} else {
				body = reply.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static void parse(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	private static JSONObject result(int status, String msg) throws JSONException {
		return new JSONObject().put("status", status).put("msg", msg);
	}

	/** A reply whose RESULT object stands under key. */
	private static JSONObject ok(String key, Object payload) throws JSONException {
		JSONObject reply = new JSONObject().put(key, result(0, "成功"));
		return payload == null ? reply : reply.put("data", payload);
	}

	private static JSONObject fail(String key, String msg) throws JSONException {
		return new JSONObject().put(key, result(1, msg));
	}

	// ---- the sign-in service: a flat status, 1 for success ----

	private JSONObject signIn(String route, Map<String, String> p) throws JSONException {
		String mobile = p.getOrDefault("mobile", "");
		boolean codeRight = !mobile.isEmpty() && p.getOrDefault("code", "").equals(smsCodes.get(mobile));
		switch (route) {
			case "sms/send": {
				String code = String.format("%06d", random.nextInt(1000000));
				smsCodes.put(mobile, code);
				// Unlike a real SMS service, the code is only printed here, and tests read it back
				// through smsCode.
				System.out.println("ShopServer: SMS code for " + mobile + " is " + code);
				return flat(1, "短信已发送");
			}
			case "login/app-register":
				if (!codeRight || users.containsKey(mobile)) {
					return flat(0, codeRight ? "手机号已注册" : "验证码错误");
				}
				register(mobile, p.get("password"));
				smsCodes.remove(mobile);
				return flat(1, "注册成功");
			case "app/get-token": {
				String token = Long.toHexString(random.nextLong());
				resetTokens.add(token);
				return flat(1, "成功").put("token", token).put("expire", 7200);
			}
			case "app/reset-password":
				if (!codeRight || !users.containsKey(mobile) || !resetTokens.contains(p.get("token"))) {
					return flat(0, "修改失败");
				}
				users.get(mobile).put("password", p.get("password"));
				smsCodes.remove(mobile);
				return flat(1, "修改成功");
			default:
				return flat(0, "未知请求");
		}
	}

	private static JSONObject flat(int status, String msg) throws JSONException {
		return new JSONObject().put("status", status).put("msg", msg);
	}

	// ---- the shop ----

	private JSONObject user(String token) throws JSONException {
		for (JSONObject user : users.values()) {
			if (user.getString("user_token").equals(token)) {
				return user;
			}
		}
		return null;
	}

	private JSONObject shop(String name, Map<String, String> p) throws JSONException {
		switch (name) {
			case "app_home": return home();
			case "app_version": return ok("result", new JSONArray().put(data.getJSONObject("version")));
			case "app_classify": return classify();
			case "app_tow_classify": return ok("status", secondLevel(p.get("category_id")));
			case "app_time_sale": return timeSale();
			case "app_hot_search": return hotSearch();
			case "app_type_search": return ok("status", typeSearch(p));
			case "app_goods_comment": return goodsComments(p.get("goods_id"), p.getOrDefault("type", "1"));
			case "app_recommend_goods":
				return ok("result", new JSONObject().put("recommend_goods", cards(data.getJSONArray("recommend_goods"))));
			case "app_login": return login(p.get("user_login"), p.get("password"));
			case "app_goods_details": return goodsDetails(p.get("goods_id"), user(p.get("user_token")));
			default:
		}
		JSONObject user = user(p.get("user_token"));
		if (user == null) {
			String key = name.contains("address") || name.equals("app_order_status") || name.equals("app_generate_order")
					|| name.equals("app_change_order") || name.equals("app_cancel_order") || name.equals("app_order_details")
					? "status" : "result";
			return fail(key, "请先登录");
		}
		switch (name) {
			case "app_personal_info": return personalInfo(user);
			case "app_shop_collection": return collect(user, p.get("goods_id"));
			case "app_del_collection": return uncollect(user, p.get("favorite_id"));
			case "app_my_goods": return myGoods(user);
			case "app_my_footprint": return myFootprint(user);
			case "app_my_comments": return myComments(user);
			case "app_add_comments": return addComment(user, p);
			case "app_counpons": return coupons(user, p.get("type"));
			case "app_add_joinCart": return addToCart(user, p.get("goods_id"), p.get("goods_num"));
			case "app_query_joinCart": return ok("result", cart(user));
			case "app_selected_joinCart": return select(user, p.get("goods_id"), p.get("ischeck"));
			case "app_compute_joinCart": return compute(user, p.get("goods_id"), p.get("goods_number"));
			case "app_del_joinCart": return removeFromCart(user, p.get("goods_id"));
			case "app_confirm_order": return confirmOrder(user, p.get("seller_id"), p.get("agency_id"));
			case "app_ticket_money": return ticketMoney(user, p);
			case "app_generate_order": return generateOrder(user, p);
			case "app_order_status": return orderList(user, p.get("status"));
			case "app_change_order": return changeOrder(user, p.get("order_no"), p.get("status"));
			case "app_cancel_order": return cancelOrder(user, p.get("order_id"));
			case "app_order_details": return orderDetails(user, p.get("order_id"));
			case "app_my_address": return ok("status", user.getJSONArray("addresses"));
			case "app_add_address": return saveAddress(user, p, null);
			case "app_up_address": return saveAddress(user, p, p.get("address_id"));
			case "app_default_address": return defaultAddress(user, p.get("address_id"));
			case "app_del_address": return deleteAddress(user, p.get("address_id"));
			default: return fail("result", "未知接口");
		}
	}

	// ---- catalogue ----

	private JSONObject byId(String list, String key, String id) throws JSONException {
		return find(data.getJSONArray(list), key, id);
	}

	private static JSONObject find(JSONArray list, String key, String value) throws JSONException {
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).optString(key).equals(value)) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	private JSONObject category(String id) throws JSONException {
		JSONArray top = data.getJSONArray("categories");
		for (int i = 0; i < top.length(); i++) {
			JSONObject c = top.getJSONObject(i);
			if (c.getString("category_id").equals(id)) {
				return c;
			}
			JSONObject child = find(c.getJSONArray("children"), "category_id", id);
			if (child != null) {
				return child;
			}
		}
		return null;
	}

	private static boolean promoted(JSONObject g) {
		return g.optString("is_promotion").equals("1");
	}

	/** What one of goods costs now: its promotion price while promoted. */
	private static double price(JSONObject g) {
		return Double.parseDouble(promoted(g) ? g.optString("promote_price") : g.optString("sell_price"));
	}

	private static String money(double value) {
		return String.format("%.2f", value);
	}

	/** The fields every goods card of the app reads (home, lists, recommendations). */
	private JSONObject card(JSONObject g) throws JSONException {
		JSONObject agency = byId("agencies", "agency_id", g.getString("agency_id"));
		return new JSONObject().put("goods_id", g.getString("goods_id")).put("name", g.getString("name"))
				.put("img", g.getString("img")).put("special_img", g.getString("img"))
				.put("sell_price", g.getString("sell_price")).put("market_price", g.getString("market_price"))
				.put("promote_price", g.getString("promote_price")).put("pay_no", String.valueOf(g.getInt("sale")))
				.put("sale", String.valueOf(g.getInt("sale"))).put("total_num", String.valueOf(g.getInt("sale")))
				.put("store_nums", String.valueOf(g.getInt("store_nums"))).put("description", g.getString("description"))
				.put("agency_id", g.getString("agency_id")).put("agency_name", agency.getString("agency_name"))
				.put("flag", agency.getString("flag")).put("seller_id", g.getString("seller_id"))
				.put("brand_id", g.getString("brand_id"));
	}

	private JSONArray cards(JSONArray ids) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < ids.length(); i++) {
			out.put(card(goods.get(ids.getString(i))));
		}
		return out;
	}

	private JSONObject home() throws JSONException {
		JSONObject home = data.getJSONObject("home");
		JSONArray objGroup = new JSONArray();
		for (int i = 0; i < home.getJSONArray("objGroup").length(); i++) {
			JSONObject c = category(home.getJSONArray("objGroup").getString(i));
			objGroup.put(new JSONObject().put("category_id", c.getString("category_id")).put("name", c.getString("name"))
					.put("img", c.getString("img")));
		}
		JSONArray brands = new JSONArray();
		for (int i = 0; i < home.getJSONArray("hot_brand").length(); i++) {
			brands.put(byId("brands", "brand_id", home.getJSONArray("hot_brand").getString(i)));
		}
		return ok("status", new JSONObject()
				.put("end_time", String.valueOf(startSeconds + home.getInt("sale_hours") * 3600L))
				.put("index_slide", home.getJSONArray("slides")).put("promotion", cards(home.getJSONArray("promotion")))
				.put("objGroup", objGroup).put("hot_category", objGroup).put("hot_brand", brands)
				.put("new_goods", cards(home.getJSONArray("new_goods")))
				.put("recommend_goods", cards(home.getJSONArray("recommend_goods"))));
	}

	private JSONObject classify() throws JSONException {
		JSONArray top = data.getJSONArray("categories");
		JSONArray first = new JSONArray();
		for (int i = 0; i < top.length(); i++) {
			first.put(new JSONObject().put("category_id", top.getJSONObject(i).getString("category_id"))
					.put("name", top.getJSONObject(i).getString("name")));
		}
		return ok("status", new JSONObject().put("CategoryNo1", first)
				.put("CategoryNo2", secondLevel(top.getJSONObject(0).getString("category_id"))));
	}

	/** The children of a category, or for "9999" the brands, as CATEGORYNO2 rows. */
	private JSONArray secondLevel(String categoryId) throws JSONException {
		JSONArray out = new JSONArray();
		if ("9999".equals(categoryId)) {
			JSONArray brands = data.getJSONArray("brands");
			for (int i = 0; i < brands.length(); i++) {
				JSONObject b = brands.getJSONObject(i);
				out.put(new JSONObject().put("is_brand", 1).put("brand_id", b.getString("brand_id"))
						.put("name", b.getString("name")).put("img", b.getString("logo")));
			}
			return out;
		}
		JSONObject parent = category(categoryId);
		JSONArray children = parent == null ? new JSONArray() : parent.optJSONArray("children");
		for (int i = 0; children != null && i < children.length(); i++) {
			JSONObject c = children.getJSONObject(i);
			out.put(new JSONObject().put("is_brand", 0).put("category_id", c.getString("category_id"))
					.put("parent_id", categoryId).put("name", c.getString("name")).put("img", c.getString("img")));
		}
		return out;
	}

	/** Goods on sale now and soon, each with its end_time in unix seconds. */
	private JSONObject timeSale() throws JSONException {
		JSONArray current = new JSONArray();
		JSONArray soon = new JSONArray();
		for (JSONObject g : goods.values()) {
			String when = g.optString("time_sale");
			String end = String.valueOf(startSeconds + g.optLong("sale_hours") * 3600);
			if (when.equals("current")) {
				current.put(card(g).put("end_time", end));
			} else if (when.equals("soon")) {
				soon.put(card(g).put("end_time", end));
			}
		}
		return ok("status", new JSONObject().put("current", new JSONObject().put("goods", current))
				.put("soon", new JSONObject().put("goods", soon)));
	}

	private JSONObject hotSearch() throws JSONException {
		JSONArray words = data.getJSONArray("hot_words");
		JSONArray out = new JSONArray();
		for (int i = 0; i < words.length(); i++) {
			out.put(new JSONObject().put("name", words.getString(i)).put("word", words.getString(i)));
		}
		return ok("result", out);
	}

	/**
	 * The goods of a category and its children, of a brand, or whose name holds the keyword;
	 * order price_toggle is the price going up, price going down, sale_toggle the best sellers first.
	 */
	private JSONArray typeSearch(Map<String, String> p) throws JSONException {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject g : goods.values()) {
			boolean match;
			if (p.containsKey("cat")) {
				JSONObject c = category(g.getString("category_id"));
				JSONObject parent = category(p.get("cat"));
				match = parent != null && (c == parent || find(parent.optJSONArray("children") == null
						? new JSONArray() : parent.getJSONArray("children"), "category_id", g.getString("category_id")) != null);
			} else if (p.containsKey("bid")) {
				match = g.getString("brand_id").equals(p.get("bid"));
			} else {
				match = g.getString("name").contains(p.getOrDefault("keyword", ""));
			}
			if (match) {
				found.add(g);
			}
		}
		String order = p.getOrDefault("order", "");
		if (order.equals("price_toggle")) {
			found.sort(Comparator.comparingDouble(g -> Double.parseDouble(g.optString("sell_price"))));
		} else if (order.equals("price")) {
			found.sort(Comparator.comparingDouble(g -> -Double.parseDouble(g.optString("sell_price"))));
		} else if (order.equals("sale_toggle")) {
			found.sort(Comparator.comparingInt(g -> -g.optInt("sale")));
		}
		JSONArray out = new JSONArray();
		for (JSONObject g : found) {
			out.put(card(g));
		}
		return out;
	}

	private JSONObject comment(String goodsId, String userId, String username, String point, String contents,
			JSONArray images, long time) throws JSONException {
		JSONArray imgs = new JSONArray();
		for (int i = 0; i < images.length(); i++) {
			imgs.put(new JSONObject().put("img", images.getString(i)));
		}
		JSONObject g = goods.get(goodsId);
		return new JSONObject().put("goods_id", goodsId).put("user_id", userId).put("username", username)
				.put("nickname", "null").put("point", point).put("contents", contents).put("images", imgs)
				.put("name", g.getString("name")).put("img", g.getString("img"))
				.put("time", String.valueOf(time))
				.put("comment_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(time * 1000)));
	}

	/** Comments of a goods, newest first: type 1 all, 2 good (4-5 points), 3 medium (3), 4 bad (1-2). */
	private List<JSONObject> commentsOf(String goodsId, String type) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject c : comments) {
			int point = c.optInt("point");
			boolean wanted = type.equals("2") ? point >= 4 : type.equals("3") ? point == 3
					: type.equals("4") ? point <= 2 : true;
			if (c.optString("goods_id").equals(goodsId) && wanted) {
				out.add(c);
			}
		}
		out.sort(Comparator.comparingLong(c -> -c.optLong("time")));
		return out;
	}

	private JSONObject goodsComments(String goodsId, String type) throws JSONException {
		List<JSONObject> list = commentsOf(goodsId, type);
		return ok("result", new JSONObject().put("data", new JSONArray(list))
				.put("pagehtml", new JSONObject().put("total_num", String.valueOf(list.size()))));
	}

	/** The goods with its photos, agency, seller and first comments; a signed-in view is a footprint. */
	private JSONObject goodsDetails(String goodsId, JSONObject user) throws JSONException {
		JSONObject g = goods.get(goodsId);
		if (g == null) {
			return fail("status", "商品不存在");
		}
		JSONObject detail = card(g).put("is_promotion", g.getString("is_promotion")).put("is_favorite", "0")
				.put("favorite_id", "");
		if (user != null) {
			JSONObject favorite = find(user.getJSONArray("favorites"), "goods_id", goodsId);
			if (favorite != null) {
				detail.put("is_favorite", "1").put("favorite_id", favorite.getString("favorite_id"));
			}
			JSONArray footprints = user.getJSONArray("footprints");
			JSONArray kept = new JSONArray().put(new JSONObject().put("goods_id", goodsId)
					.put("createtime", String.valueOf(System.currentTimeMillis() / 1000)));
			for (int i = 0; i < footprints.length(); i++) {
				if (!footprints.getJSONObject(i).getString("goods_id").equals(goodsId)) {
					kept.put(footprints.getJSONObject(i));
				}
			}
			user.put("footprints", kept);
		}
		JSONObject agency = byId("agencies", "agency_id", g.getString("agency_id"));
		JSONObject seller = byId("sellers", "seller_id", g.getString("seller_id"));
		int sellerGoods = 0;
		for (JSONObject other : goods.values()) {
			sellerGoods += other.getString("seller_id").equals(g.getString("seller_id")) ? 1 : 0;
		}
		JSONArray photos = new JSONArray();
		for (int i = 0; i < g.getJSONArray("photos").length(); i++) {
			photos.put(new JSONObject().put("photo_id", String.valueOf(i + 1)).put("img", g.getJSONArray("photos").getString(i)));
		}
		List<JSONObject> all = commentsOf(goodsId, "1");
		detail.put("photo", photos).put("comments", String.valueOf(all.size()))
				.put("agency", new JSONObject(agency.toString()).put("agency_id", agency.getString("agency_id")))
				.put("seller", new JSONObject().put("seller_logo", seller.getString("seller_logo"))
						.put("shop_name", seller.getString("shop_name")).put("seller_num", String.valueOf(sellerGoods))
						.put("favorite", "1024").put("shop_score", "5"))
				.put("comment", new JSONObject().put("data", new JSONArray(all.subList(0, Math.min(2, all.size()))))
						.put("pagehtml", new JSONObject().put("total_num", String.valueOf(all.size()))));
		return ok("status", detail);
	}

	// ---- account ----

	private JSONObject login(String mobile, String password) throws JSONException {
		JSONObject user = users.get(mobile);
		if (user == null || !user.getString("password").equals(password)) {
			return fail("result", "账号或者密码错误").put("status", 1);
		}
		user.put("logins", user.getInt("logins") + 1);
		return ok("result", new JSONObject().put("user_id", user.getString("user_id"))
				.put("user_token", user.getString("user_token")).put("username", mobile)
				.put("first_login_app_activity", user.getInt("logins") == 1 ? "1" : "0")).put("status", 0);
	}

	private JSONObject personalInfo(JSONObject user) throws JSONException {
		int tickets = 0;
		JSONArray list = user.getJSONArray("tickets");
		for (int i = 0; i < list.length(); i++) {
			tickets += ticketState(list.getJSONObject(i)).equals("1") ? 1 : 0;
		}
		return ok("result", new JSONObject().put("user_id", user.getString("user_id")).put("mobile", user.getString("mobile"))
				.put("nickname", "null").put("true_name", "null").put("head_ico", "upload/user/head.png")
				.put("collectNum", String.valueOf(user.getJSONArray("favorites").length()))
				.put("footprintNum", String.valueOf(user.getJSONArray("footprints").length()))
				.put("ticketNum", String.valueOf(tickets)).put("shareNum", "0"));
	}

	private JSONObject collect(JSONObject user, String goodsId) throws JSONException {
		if (!goods.containsKey(goodsId)) {
			return fail("result", "商品不存在");
		}
		if (find(user.getJSONArray("favorites"), "goods_id", goodsId) == null) {
			user.getJSONArray("favorites").put(new JSONObject().put("favorite_id", String.valueOf(nextId++)).put("goods_id", goodsId));
		}
		return ok("result", null);
	}

	private JSONObject uncollect(JSONObject user, String favoriteId) throws JSONException {
		JSONArray favorites = user.getJSONArray("favorites");
		for (int i = 0; i < favorites.length(); i++) {
			if (favorites.getJSONObject(i).getString("favorite_id").equals(favoriteId)) {
				favorites.remove(i);
				return ok("result", null);
			}
		}
		return fail("result", "收藏不存在");
	}

	private JSONObject myGoods(JSONObject user) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray favorites = user.getJSONArray("favorites");
		for (int i = favorites.length() - 1; i >= 0; i--) {
			out.put(card(goods.get(favorites.getJSONObject(i).getString("goods_id"))));
		}
		return ok("result", out);
	}

	private JSONObject myFootprint(JSONObject user) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray footprints = user.getJSONArray("footprints");
		for (int i = 0; i < footprints.length(); i++) {
			JSONObject f = footprints.getJSONObject(i);
			out.put(card(goods.get(f.getString("goods_id"))).put("createtime", f.getString("createtime"))
					.put("user_id", user.getString("user_id")).put("flag", "0"));
		}
		return ok("result", new JSONObject().put("footprint", out).put("page", new JSONArray()
				.put(new JSONObject().put("total", String.valueOf(out.length())).put("goods_num", String.valueOf(out.length())))));
	}

	private JSONObject myComments(JSONObject user) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = comments.size() - 1; i >= 0; i--) {
			if (comments.get(i).getString("user_id").equals(user.getString("user_id"))) {
				out.put(comments.get(i));
			}
		}
		return ok("result", out);
	}

	/** A comment on a goods of a received order; the order counts as commented from then on. */
	private JSONObject addComment(JSONObject user, Map<String, String> p) throws JSONException {
		JSONObject order = order("order_id", p.get("order_id"));
		if (order == null || !order.getString("user_id").equals(user.getString("user_id"))
				|| !order.getString("status").equals("5") || find(order.getJSONArray("goods"), "goods_id", p.get("goods_id")) == null) {
			return fail("result", "不能评价");
		}
		comments.add(comment(p.get("goods_id"), user.getString("user_id"), user.getString("mobile"), p.get("point"),
				p.get("contents"), new JSONArray(), System.currentTimeMillis() / 1000));
		order.put("is_comment", "1");
		return ok("result", new JSONArray());
	}

	/** "1" unused, "7" used, "-1" expired. */
	private String ticketState(JSONObject t) throws JSONException {
		if (t.getString("is_used").equals("1")) {
			return "7";
		}
		return Long.parseLong(t.getString("end_time")) * 1000 < System.currentTimeMillis() ? "-1" : "1";
	}

	private JSONObject coupons(JSONObject user, String type) throws JSONException {
		JSONArray list = user.getJSONArray("tickets");
		JSONArray out = new JSONArray();
		int[] counts = new int[3];
		for (int i = 0; i < list.length(); i++) {
			String state = ticketState(list.getJSONObject(i));
			counts[state.equals("7") ? 0 : state.equals("1") ? 1 : 2]++;
			if (state.equals(type)) {
				out.put(list.getJSONObject(i));
			}
		}
		return ok("result", new JSONObject().put("already", String.valueOf(counts[0])).put("_not", String.valueOf(counts[1]))
				.put("overdue", String.valueOf(counts[2])).put("ticket", out));
	}

	// ---- cart ----

	private static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private JSONObject addToCart(JSONObject user, String goodsId, String num) throws JSONException {
		JSONObject g = goods.get(goodsId);
		if (g == null) {
			return fail("result", "商品不存在");
		}
		JSONObject line = find(user.getJSONArray("cart"), "goods_id", goodsId);
		int wanted = (line == null ? 0 : line.getInt("goods_number")) + Math.max(1, number(num == null ? "" : num, 1));
		if (wanted > g.getInt("store_nums")) {
			return fail("result", "库存不足");
		}
		if (line == null) {
			line = new JSONObject().put("goods_id", goodsId).put("in_settlement", "1").put("rec_id", String.valueOf(nextId++));
			user.getJSONArray("cart").put(line);
		}
		line.put("goods_number", wanted);
		return ok("result", cart(user));
	}

	/** The cart grouped by seller and agency. */
	private JSONArray cart(JSONObject user) throws JSONException {
		Map<String, JSONObject> groups = new LinkedHashMap<>();
		JSONArray lines = user.getJSONArray("cart");
		for (int i = 0; i < lines.length(); i++) {
			JSONObject line = lines.getJSONObject(i);
			JSONObject g = goods.get(line.getString("goods_id"));
			String key = g.getString("seller_id") + "/" + g.getString("agency_id");
			if (!groups.containsKey(key)) {
				JSONObject seller = byId("sellers", "seller_id", g.getString("seller_id"));
				JSONObject agency = byId("agencies", "agency_id", g.getString("agency_id"));
				groups.put(key, new JSONObject().put("seller_id", g.getString("seller_id")).put("agency_id", g.getString("agency_id"))
						.put("true_name", seller.getString("true_name")).put("agency", agency.getString("agency_name"))
						.put("goods", new JSONArray()));
			}
			groups.get(key).getJSONArray("goods").put(new JSONObject().put("rec_id", line.getString("rec_id"))
					.put("goods_id", g.getString("goods_id")).put("goods_name", g.getString("name")).put("img", g.getString("img"))
					.put("goods_number", String.valueOf(line.getInt("goods_number"))).put("goods_price", g.getString("sell_price"))
					.put("promoted_price", g.getString("promote_price")).put("is_promoted", g.getString("is_promotion"))
					.put("market_price", g.getString("market_price")).put("store_nums", String.valueOf(g.getInt("store_nums")))
					.put("in_settlement", line.getString("in_settlement")).put("seller_id", g.getString("seller_id"))
					.put("agency_id", g.getString("agency_id")).put("user_id", user.getString("user_id"))
					.put("goods_count_price", (int) (price(g) * line.getInt("goods_number"))));
		}
		return new JSONArray(groups.values());
	}

	private JSONObject select(JSONObject user, String goodsId, String ischeck) throws JSONException {
		JSONObject line = find(user.getJSONArray("cart"), "goods_id", goodsId);
		if (line == null) {
			return fail("result", "购物车中没有该商品");
		}
		line.put("in_settlement", "1".equals(ischeck) ? "1" : "0");
		return ok("result", cart(user));
	}

	private JSONObject compute(JSONObject user, String goodsId, String goodsNumber) throws JSONException {
		JSONObject line = find(user.getJSONArray("cart"), "goods_id", goodsId);
		int wanted = number(goodsNumber == null ? "" : goodsNumber, 0);
		if (line == null || wanted < 1) {
			return fail("result", "数量不正确");
		}
		if (wanted > goods.get(goodsId).getInt("store_nums")) {
			return fail("result", "库存不足");
		}
		line.put("goods_number", wanted);
		return ok("result", cart(user));
	}

	private JSONObject removeFromCart(JSONObject user, String goodsId) throws JSONException {
		JSONArray lines = user.getJSONArray("cart");
		for (int i = 0; i < lines.length(); i++) {
			if (lines.getJSONObject(i).getString("goods_id").equals(goodsId)) {
				lines.remove(i);
				return ok("result", cart(user));
			}
		}
		return fail("result", "购物车中没有该商品");
	}

	// ---- orders ----

	/** The selected cart lines of one seller and agency. */
	private List<JSONObject> selected(JSONObject user, String sellerId, String agencyId) throws JSONException {
		List<JSONObject> out = new ArrayList<>();
		JSONArray lines = user.getJSONArray("cart");
		for (int i = 0; i < lines.length(); i++) {
			JSONObject g = goods.get(lines.getJSONObject(i).getString("goods_id"));
			if (lines.getJSONObject(i).getString("in_settlement").equals("1") && g.getString("seller_id").equals(sellerId)
					&& g.getString("agency_id").equals(agencyId)) {
				out.add(lines.getJSONObject(i));
			}
		}
		return out;
	}

	/** sum, tax, postage and goodsmoney (all three) of some cart lines. */
	private double[] totals(List<JSONObject> lines, String agencyId) throws JSONException {
		double sum = 0;
		for (JSONObject line : lines) {
			sum += price(goods.get(line.getString("goods_id"))) * line.getInt("goods_number");
		}
		double tax = sum * byId("agencies", "agency_id", agencyId).getDouble("tax_rate");
		JSONObject postage = data.getJSONObject("postage");
		double fee = sum >= postage.getDouble("free_from") ? 0 : postage.getDouble("fee");
		return new double[] {sum, tax, fee, sum + tax + fee};
	}

	private JSONArray usableTickets(JSONObject user, double sum) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray list = user.getJSONArray("tickets");
		for (int i = 0; i < list.length(); i++) {
			JSONObject t = list.getJSONObject(i);
			if (ticketState(t).equals("1") && sum >= Double.parseDouble(t.getString("t_limit"))) {
				out.put(t);
			}
		}
		return out;
	}

	private JSONObject confirmOrder(JSONObject user, String sellerId, String agencyId) throws JSONException {
		List<JSONObject> lines = selected(user, sellerId, agencyId);
		if (lines.isEmpty()) {
			return fail("result", "没有选中的商品");
		}
		double[] t = totals(lines, agencyId);
		JSONArray goodsList = new JSONArray();
		int count = 0;
		for (JSONObject line : lines) {
			JSONObject g = goods.get(line.getString("goods_id"));
			goodsList.put(card(g).put("is_promoted", g.getString("is_promotion")).put("promoted_price", g.getString("promote_price"))
					.put("goods_number", String.valueOf(line.getInt("goods_number")))
					.put("goods_nums", String.valueOf(line.getInt("goods_number"))));
			count += line.getInt("goods_number");
		}
		JSONArray addresses = user.getJSONArray("addresses");
		JSONObject byDefault = find(addresses, "is_default", "1");
		JSONObject seller = byId("sellers", "seller_id", sellerId);
		return ok("result", new JSONObject().put("goodsList", goodsList).put("addList", addresses)
				.put("tickets", usableTickets(user, t[0])).put("sum", money(t[0])).put("goodsTax", money(t[1]))
				.put("yunfei", money(t[2])).put("goodsmoney", money(t[3])).put("orderCount", String.valueOf(count))
				.put("seller_logo", seller.getString("seller_logo")).put("true_name", seller.getString("true_name"))
				.put("defaultAddressId", byDefault == null ? "" : byDefault.getString("address_id")));
	}

	private JSONObject ticketMoney(JSONObject user, Map<String, String> p) throws JSONException {
		JSONObject ticket = find(user.getJSONArray("tickets"), "ticket_id", p.get("ticket_id"));
		if (ticket == null || !ticketState(ticket).equals("1")) {
			return fail("result", "优惠券不可用");
		}
		return ok("result", new JSONObject().put("promotion_money", money(ticket.getDouble("value"))));
	}

	private JSONObject generateOrder(JSONObject user, Map<String, String> p) throws JSONException {
		String sellerId = p.get("seller_id");
		String agencyId = p.get("agency_id");
		List<JSONObject> lines = selected(user, sellerId, agencyId);
		JSONObject address = find(user.getJSONArray("addresses"), "address_id", p.get("address_id"));
		if (lines.isEmpty() || address == null) {
			return fail("status", lines.isEmpty() ? "没有选中的商品" : "请选择收货地址");
		}
		for (JSONObject line : lines) {
			if (line.getInt("goods_number") > goods.get(line.getString("goods_id")).getInt("store_nums")) {
				return fail("status", "库存不足");
			}
		}
		double[] t = totals(lines, agencyId);
		double promotion = 0;
		JSONObject ticket = find(usableTickets(user, t[0]), "ticket_id", p.getOrDefault("ticket_id", "0"));
		if (ticket != null) {
			promotion = Math.min(t[3], ticket.getDouble("value"));
			ticket.put("is_used", "1").put("usage_time", String.valueOf(System.currentTimeMillis() / 1000));
		}
		JSONObject seller = byId("sellers", "seller_id", sellerId);
		String orderNo = new SimpleDateFormat("yyyyMMdd").format(new Date()) + (nextId++);
		JSONObject order = new JSONObject().put("order_id", String.valueOf(nextId++)).put("order_no", orderNo)
				.put("user_id", user.getString("user_id")).put("status", "1").put("pay_status", "0")
				.put("distribution_status", "0").put("is_comment", "0")
				.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
				.put("seller_id", sellerId).put("seller_name", seller.getString("shop_name"))
				.put("seller_logo", seller.getString("seller_logo")).put("address", new JSONObject(address.toString()))
				.put("goods_amount", money(t[0])).put("taxes", money(t[1])).put("real_freight", money(t[2]))
				.put("promotions", money(promotion)).put("order_amount", money(t[3] - promotion)).put("goods", new JSONArray());
		int count = 0;
		for (JSONObject line : lines) {
			JSONObject g = goods.get(line.getString("goods_id"));
			int n = line.getInt("goods_number");
			order.getJSONArray("goods").put(card(g).put("price", money(price(g))).put("goods_price", money(price(g)))
					.put("goods_nums", String.valueOf(n)).put("goods_number", String.valueOf(n)).put("goods_array", g.getString("name"))
					.put("is_promoted", g.getString("is_promotion")).put("promoted_price", g.getString("promote_price")));
			g.put("store_nums", g.getInt("store_nums") - n).put("sale", g.getInt("sale") + n);
			count += n;
			removeFromCart(user, g.getString("goods_id"));
		}
		order.put("sums", String.valueOf(count));
		orders.add(order);
		return ok("status", new JSONObject().put("data", new JSONObject().put("order_no", orderNo)
				.put("order_id", order.getString("order_id")).put("order_amount", order.getString("order_amount"))
				.put("goods_sum", money(t[0])).put("num", String.valueOf(count)).put("goodsTax", money(t[1]))));
	}

	private JSONObject order(String key, String value) throws JSONException {
		for (JSONObject o : orders) {
			if (o.getString(key).equals(value)) {
				return o;
			}
		}
		return null;
	}

	private JSONObject mine(JSONObject user, String key, String value) throws JSONException {
		JSONObject o = order(key, value);
		return o != null && o.getString("user_id").equals(user.getString("user_id")) ? o : null;
	}

	private static String state(JSONObject o) {
		String key = o.optString("status") + o.optString("pay_status") + o.optString("distribution_status");
		switch (key) {
			case "100": return "待支付";
			case "210": return "待发货";
			case "211": return "已发货";
			case "511": return o.optString("is_comment").equals("1") ? "已完成" : "待评价";
			default: return o.optString("status").equals("3") ? "已取消" : "已作废";
		}
	}

	/** "1" all orders, "2" to pay, "3" to ship, "4" shipped, "5" to comment. */
	private JSONObject orderList(JSONObject user, String status) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject o : orders(user.getString("user_token"))) {
			String s = state(o);
			boolean wanted = status.equals("1") || (status.equals("2") && s.equals("待支付"))
					|| (status.equals("3") && s.equals("待发货")) || (status.equals("4") && s.equals("已发货"))
					|| (status.equals("5") && s.equals("待评价"));
			if (!wanted) {
				continue;
			}
			JSONArray items = new JSONArray();
			for (int i = 0; i < o.getJSONArray("goods").length(); i++) {
				items.put(new JSONObject(o.getJSONArray("goods").getJSONObject(i).toString()).put("order_id", o.getString("order_id"))
						.put("seller_name", o.getString("seller_name")).put("seller_logo", o.getString("seller_logo")));
			}
			out.put(new JSONObject(o.toString()).put("goods", items).put("goods_nums", o.getString("sums"))
					.put("real_amount", o.getString("order_amount")).put("payable_amount", o.getString("order_amount"))
					.put("seller", new JSONObject().put("seller_logo", o.getString("seller_logo")).put("shop_name", o.getString("seller_name"))));
		}
		return ok("status", out);
	}

	/** Status "2" from the app is its confirmation that a shipped order has arrived. */
	private JSONObject changeOrder(JSONObject user, String orderNo, String status) throws JSONException {
		JSONObject o = mine(user, "order_no", orderNo);
		if (o == null || !"2".equals(status) || !state(o).equals("已发货")) {
			return fail("status", "订单状态不能修改");
		}
		o.put("status", "5");
		return ok("status", new JSONArray());
	}

	private JSONObject cancelOrder(JSONObject user, String orderId) throws JSONException {
		JSONObject o = mine(user, "order_id", orderId);
		if (o == null || !state(o).equals("待支付")) {
			return fail("status", "订单不能取消");
		}
		o.put("status", "3");
		for (int i = 0; i < o.getJSONArray("goods").length(); i++) {
			JSONObject item = o.getJSONArray("goods").getJSONObject(i);
			JSONObject g = goods.get(item.getString("goods_id"));
			g.put("store_nums", g.getInt("store_nums") + item.getInt("goods_nums")).put("sale", g.getInt("sale") - item.getInt("goods_nums"));
		}
		return ok("status", new JSONObject());
	}

	private JSONObject orderDetails(JSONObject user, String orderId) throws JSONException {
		JSONObject o = mine(user, "order_id", orderId);
		if (o == null) {
			return fail("status", "订单不存在");
		}
		JSONObject a = o.getJSONObject("address");
		JSONObject detail = new JSONObject(o.toString()).put("order_status", state(o)).put("accept_name", a.getString("accept_name"))
				.put("mobile", a.getString("mobile")).put("province_str", a.getString("province_val"))
				.put("city_str", a.getString("city_val")).put("area_str", a.getString("area_val")).put("address", a.getString("address"))
				.put("all_goods_nums", o.getString("sums")).put("real_amount", o.getString("order_amount"));
		if (o.optString("distribution_status").equals("1")) {
			detail.put("freight", new JSONObject().put("freight_name", o.getString("freight_name"))
					.put("delivery_code", o.getString("delivery_code")));
		}
		return ok("status", detail);
	}

	// ---- addresses ----

	private JSONObject saveAddress(JSONObject user, Map<String, String> p, String addressId) throws JSONException {
		JSONObject province = find(regions, "id", p.get("province"));
		JSONObject city = province == null ? null : find(province.getJSONArray("cities"), "id", p.get("city"));
		JSONObject area = city == null ? null : find(city.getJSONArray("areas"), "id", p.get("area"));
		JSONArray addresses = user.getJSONArray("addresses");
		JSONObject address = addressId == null ? new JSONObject() : find(addresses, "address_id", addressId);
		if (area == null || address == null) {
			return fail("status", area == null ? "地区不正确" : "地址不存在");
		}
		if (addressId == null) {
			address.put("address_id", String.valueOf(nextId++)).put("user_id", user.getString("user_id"))
					.put("is_default", addresses.length() == 0 ? "1" : "0");
			addresses.put(address);
		}
		address.put("accept_name", p.get("accept_name")).put("mobile", p.get("mobile")).put("telphone", p.get("mobile"))
				.put("Idcard", p.get("Idcard")).put("address", p.get("address"))
				.put("province", province.getString("id")).put("province_val", province.getString("name"))
				.put("city", city.getString("id")).put("city_val", city.getString("name"))
				.put("area", area.getString("id")).put("area_val", area.getString("name"));
		return ok("status", new JSONObject());
	}

	private JSONObject defaultAddress(JSONObject user, String addressId) throws JSONException {
		JSONArray addresses = user.getJSONArray("addresses");
		if (find(addresses, "address_id", addressId) == null) {
			return fail("status", "地址不存在");
		}
		for (int i = 0; i < addresses.length(); i++) {
			JSONObject a = addresses.getJSONObject(i);
			a.put("is_default", a.getString("address_id").equals(addressId) ? "1" : "0");
		}
		return ok("status", new JSONObject());
	}

	private JSONObject deleteAddress(JSONObject user, String addressId) throws JSONException {
		JSONArray addresses = user.getJSONArray("addresses");
		for (int i = 0; i < addresses.length(); i++) {
			if (addresses.getJSONObject(i).getString("address_id").equals(addressId)) {
				boolean wasDefault = addresses.getJSONObject(i).getString("is_default").equals("1");
				addresses.remove(i);
				if (wasDefault && addresses.length() > 0) {
					addresses.getJSONObject(0).put("is_default", "1");
				}
				return ok("status", new JSONObject());
			}
		}
		return fail("status", "地址不存在");
	}
}
