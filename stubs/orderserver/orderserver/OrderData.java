// Stand-in for the app's order server (see OrderServer), written for this project: the server's data, loaded from
// the seed file and then held and changed in memory, with the lookups and the reply items several actions share.
package orderserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderData {

	final JSONObject seed;
	final JSONArray users, stores, menus, notices, banners, coupons, comments, orders, addresses, favorites, feedbacks, calls;
	final List<JSONObject> dishes = new ArrayList<JSONObject>();
	// 手机号 -> 最近一次发出的短信验证码
	final Map<String, String> smsCodes = new HashMap<String, String>();
	private int seq = 1000;

	OrderData(String json) throws JSONException {
		seed = new JSONObject(json);
		users = list("users");
		stores = list("stores");
		menus = list("menus");
		notices = list("notices");
		banners = list("banners");
		coupons = list("coupons");
		comments = list("comments");
		orders = list("orders");
		addresses = list("addresses");
		favorites = list("favorites");
		feedbacks = list("feedbacks");
		calls = list("calls");
		for (JSONObject store : all(stores)) {
			for (JSONObject dish : all(store.optJSONArray("dishes"))) {
				dish.put("storeid", store.optString("storeid"));
				dishes.add(dish);
			}
		}
	}

	private JSONArray list(String key) throws JSONException {
		if (seed.optJSONArray(key) == null) {
			seed.put(key, new JSONArray());
		}
		return seed.getJSONArray(key);
	}

	// 新记录的id
	String nextId() {
		return String.valueOf(++seq);
	}

	static List<JSONObject> all(JSONArray a) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; a != null && i < a.length(); i++) {
			if (a.optJSONObject(i) != null) {
				list.add(a.optJSONObject(i));
			}
		}
		return list;
	}

	// 新的在前
	static List<JSONObject> newestFirst(JSONArray a) {
		List<JSONObject> list = all(a);
		Collections.reverse(list);
		return list;
	}

	// 各键的值都相符的记录, 按原顺序; keyValuePairs: 键, 值, 键, 值...
	static List<JSONObject> matching(List<JSONObject> list, String... keyValuePairs) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject o : list) {
			boolean hit = true;
			for (int i = 0; hit && i < keyValuePairs.length; i += 2) {
				hit = o.optString(keyValuePairs[i]).equals(keyValuePairs[i + 1]);
			}
			if (hit) {
				found.add(o);
			}
		}
		return found;
	}

	static List<JSONObject> matching(JSONArray a, String... keyValuePairs) {
		return matching(all(a), keyValuePairs);
	}

	private static JSONObject first(List<JSONObject> list) {
		return list.isEmpty() ? null : list.get(0);
	}

	static JSONObject find(JSONArray a, String... keyValuePairs) {
		return first(matching(a, keyValuePairs));
	}

	static void remove(JSONArray a, JSONObject o) {
		for (int i = 0; i < a.length(); i++) {
			if (a.opt(i) == o) {
				a.remove(i);
				return;
			}
		}
	}

	JSONObject user(String userid) {
		return find(users, "userid", userid);
	}

	JSONObject store(String storeid) {
		return find(stores, "storeid", storeid);
	}

	JSONObject dish(String dishid) {
		return first(matching(dishes, "dishid", dishid));
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	static String img(String base, String name) {
		return name == null || name.length() == 0 ? "" : base + "/images/" + name;
	}

	static double num(String s, double def) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	static String money(double d) {
		String s = String.format(Locale.US, "%.2f", d);
		return s.endsWith(".00") ? s.substring(0, s.length() - 3) : s.endsWith("0") ? s.substring(0, s.length() - 1) : s;
	}

	// discount 在 (0,1) 之间才打折
	static boolean discounted(double discount) {
		return discount > 0 && discount < 1;
	}

	// 折后单价
	static double unitPrice(JSONObject dish) {
		double price = num(dish.optString("price"), 0), d = num(dish.optString("discount"), 1);
		return discounted(d) ? Math.round(price * d * 100) / 100.0 : price;
	}

	int count(JSONArray a, String... keyValuePairs) {
		return matching(a, keyValuePairs).size();
	}

	// 距离(米): 店铺坐标是百度坐标(BD-09), 先换成客户端用的国测局坐标(GCJ-02); 请求没有位置时为 -1
	static double distance(JSONObject store, String lat, String lon) {
		double la = num(lat, Double.NaN), lo = num(lon, Double.NaN);
		double sLat = num(store.optString("lat"), Double.NaN), sLon = num(store.optString("lon"), Double.NaN);
		if (Double.isNaN(la) || Double.isNaN(lo) || Double.isNaN(sLat) || Double.isNaN(sLon)) {
			return -1;
		}
		double x = sLon - 0.0065, y = sLat - 0.006, k = Math.PI * 3000 / 180;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * k);
		double t = Math.atan2(y, x) - 0.000003 * Math.cos(x * k);
		double gLat = Math.toRadians(z * Math.sin(t)), gLon = Math.toRadians(z * Math.cos(t));
		double dLat = gLat - Math.toRadians(la), dLon = gLon - Math.toRadians(lo);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(gLat) * Math.cos(Math.toRadians(la)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	static String distanceText(double m) {
		return m < 0 ? "" : m < 1000 ? Math.round(m) + "m" : String.format(Locale.US, "%.1fkm", m / 1000);
	}

	// 店铺列表项 (newSearch, 收藏店铺, 扫码); distance: distance() 算出的米数
	JSONObject storeItem(JSONObject s, String base, double distance) throws JSONException {
		JSONObject o = new JSONObject();
		o.put("storeid", s.optString("storeid"));
		o.put("storeimage", img(base, s.optString("logo")));
		o.put("storename", s.optString("storename"));
		o.put("storetype", s.optString("storetype"));
		o.put("storetag", s.optString("storetag"));
		o.put("discountmessage", s.optString("discountmessage"));
		o.put("havediscount", s.optString("discountmessage").length() > 0 ? "1" : "0");
		o.put("percapita", s.optString("percapita"));
		o.put("storedistance", distanceText(distance));
		o.put("storeweixin", s.optString("weixin"));
		o.put("storeaddress", s.optString("address"));
		o.put("storephone", s.optString("phone"));
		o.put("lon", s.optString("lon"));
		o.put("lat", s.optString("lat"));
		return o;
	}

	// 菜品列表项 (首页推荐, searchDish)
	JSONObject dishItem(JSONObject d, String base) throws JSONException {
		JSONObject s = store(d.optString("storeid"));
		JSONObject o = new JSONObject();
		o.put("dishid", d.optString("dishid"));
		o.put("dishname", d.optString("dishname"));
		o.put("dishimage", img(base, d.optString("image")));
		o.put("dishdesc", d.optString("intro"));
		o.put("storeid", d.optString("storeid"));
		o.put("storename", s.optString("storename"));
		o.put("dishnewprice", money(unitPrice(d)));
		o.put("disholdprice", d.optString("price"));
		o.put("viewcount", d.optString("viewcount"));
		return o;
	}

	// 其他分店: 同一老板的其他店铺
	JSONArray otherStores(JSONObject s, String base) throws JSONException {
		JSONArray a = new JSONArray();
		for (JSONObject o : all(stores)) {
			if (o != s && s.optString("bossid").length() > 0 && o.optString("bossid").equals(s.optString("bossid"))) {
				a.put(new JSONObject().put("storeid", o.optString("storeid")).put("storename", o.optString("storename"))
						.put("storeimage", img(base, o.optString("logo"))).put("storeaddress", o.optString("address"))
						.put("storephone", o.optString("phone")));
			}
		}
		return a;
	}

	// 店铺最新的公告
	JSONObject latestNotice(String storeid) {
		JSONObject latest = null;
		for (JSONObject n : all(notices)) {
			if (n.optString("storeid").equals(storeid) && (latest == null || n.optString("date").compareTo(latest.optString("date")) >= 0)) {
				latest = n;
			}
		}
		return latest;
	}
}
