// Stand-in for the app's order server (see OrderServer), written for this project: the actions of its one endpoint.
// Each reply is built from the server's data (OrderData) and the request; success code 61001, failure -1 + message.
package orderserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static orderserver.OrderData.all;
import static orderserver.OrderData.find;
import static orderserver.OrderData.img;
import static orderserver.OrderData.matching;
import static orderserver.OrderData.money;
import static orderserver.OrderData.newestFirst;
import static orderserver.OrderData.now;
import static orderserver.OrderData.num;

class OrderActions {

	static final int OK = 61001;
	// 订单状态: 1未付款 2已付款 3到店/餐到付款 4已完成 5已取消 6已删除(商家)
	static final String UNPAID = "1", PAID = "2", CASH = "3", FINISHED = "4", CANCELLED = "5", DELETED = "6";

	final OrderData data;
	private final Random random = new Random();
	private Map<String, String> req;
	private String base;

	OrderActions(OrderData data) {
		this.data = data;
	}

	JSONObject handle(Map<String, String> params, String base) throws JSONException {
		this.req = params;
		this.base = base;
		String action = p("action");
		switch (action) {
		case "getsystemproperty": return systemProperty();
		case "getHomeInfo": return homeInfo();
		case "getnewversion": return version(ok("最新版本号: " + data.seed.optJSONObject("version").optString("versioncode")));
		case "newSearch": return newSearch();
		case "searchDish": return searchDish();
		case "searchMenu": return searchMenu();
		case "getMenuDetail": return menuDetail();
		case "getStoreInfoAndFoods": return storeInfoAndFoods();
		case "getStoreInfoById": return storeInfoById();
		case "getStoreImages": return storeImages();
		case "getStoreByCode": return storeByCode();
		case "getDishInfo": return dishInfo();
		case "getCommentList": return commentList();
		case "submitComment": return submitComment();
		case "shareAndCollected": return collect();
		case "getCollectionStoreList": return collectionStores();
		case "getCollectionDishList": return collectionDishes();
		case "deleteCollection": return deleteCollection();
		case "getCoupons": return coupons();
		case "login": return login();
		case "register": return register();
		case "getValidateCode": return validateCode();
		case "updatePassword": return updatePassword();
		case "updateUserInfo": return updateUserInfo();
		case "getUserAddressList": return addressList();
		case "updateOrAddUserAddress": return saveAddress();
		case "deleteUserAddress": return deleteAddress();
		case "setDefaultAddress": return setDefaultAddress();
		case "getOrderInfo": return orderInfo();
		case "getOrderList": return p("usertype").equals("2") ? businessOrders() : myOrders();
		case "getStoreOrders": return storeOrders();
		case "cancelOrder": return cancelOrder();
		case "updateOrderStatus": return updateOrderStatus();
		case "payagain": return payAgain();
		case "checkOrderStatus": return checkOrderStatus();
		case "callStore": return callStore();
		case "submitFeedback": return submitFeedback();
		case "submitOrder": return submitOrder();
		case "getNoticeList": return noticeList();
		case "getNoticeInfo": return noticeInfo();
		case "getUserInfo": return userInfo();
		case "getRecommendList": return recommendList();
		default: return fail("未知的操作: " + action);
		}
	}

	// ---- 工具 ----

	private String p(String key) {
		String v = req.get(key);
		return v == null ? "" : v;
	}

	private static JSONObject ok(String message) throws JSONException {
		return new JSONObject().put("code", OK).put("message", message);
	}

	private static JSONObject fail(String message) throws JSONException {
		return new JSONObject().put("code", -1).put("message", message);
	}

	// page / pagecount 分页, datatotal 为总数
	private JSONObject page(JSONObject reply, String key, List<JSONObject> items) throws JSONException {
		int page = Math.max(1, (int) num(p("page"), 1));
		int size = (int) num(p("pagecount"), 10);
		size = size > 0 ? size : 10;
		JSONArray a = new JSONArray();
		for (int i = (page - 1) * size; i < items.size() && i < page * size; i++) {
			a.put(items.get(i));
		}
		return reply.put("datatotal", items.size()).put(key, a);
	}

	private static boolean has(String text, String keyword) {
		return text != null && text.contains(keyword);
	}

	private static boolean inList(String csv, String id) {
		return ("," + csv + ",").contains("," + id + ",");
	}

	private JSONObject loginUser() {
		return data.user(p("userid"));
	}

	private JSONObject userByPhone(String phone) {
		return phone.length() == 0 ? null : find(data.users, "phone", phone);
	}

	// 以字符串存的计数(积分, 浏览数)加 n
	private static void add(JSONObject o, String key, int n) throws JSONException {
		o.put(key, String.valueOf((int) num(o.optString(key), 0) + n));
	}

	// 星级的好评(0: 4-5星), 中评(1: 3星), 差评(2: 0-2星)
	private static int grade(int star) {
		return star >= 4 ? 0 : star == 3 ? 1 : 2;
	}

	// 短信验证码: 对则用掉
	private boolean checkCode(String phone, String code) {
		if (code.length() == 0 || !code.equals(data.smsCodes.get(phone))) return false;
		data.smsCodes.remove(phone);
		return true;
	}

	private JSONObject version(JSONObject o) throws JSONException {
		JSONObject v = data.seed.optJSONObject("version");
		return o.put("androidversionurl", base + "/download/" + v.optString("file")).put("versioncode", v.optString("versioncode"))
				.put("versioncontent", v.optString("versioncontent"));
	}

	// 收藏记录里放收藏对象id的键: 店铺(type 3) storeid, 菜品/菜谱 dishid
	private static String favoriteKey(String type) {
		return type.equals("3") ? "storeid" : "dishid";
	}

	private int favoriteCount(String type, String id) {
		return data.count(data.favorites, "type", type, favoriteKey(type), id);
	}

	private JSONObject favorite(String userid, String type, String id) {
		return find(data.favorites, "userid", userid, "type", type, favoriteKey(type), id);
	}

	// 推荐菜 (店铺详情, 菜品详情)
	private JSONObject recommendItem(JSONObject d) throws JSONException {
		return new JSONObject().put("dishid", d.optString("dishid")).put("dishname", d.optString("dishname"))
				.put("image", img(base, d.optString("image")));
	}

	private List<JSONObject> recommended() {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject d : data.dishes) {
			if (d.optBoolean("recommend")) {
				list.add(d);
			}
		}
		Collections.sort(list, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Double.compare(num(b.optString("viewcount"), 0), num(a.optString("viewcount"), 0));
			}
		});
		return list;
	}

	// ---- 首页, 配置, 版本 ----

	private JSONObject systemProperty() throws JSONException {
		JSONArray cities = new JSONArray();
		for (JSONObject c : all(data.seed.optJSONArray("cities"))) {
			cities.put(new JSONObject().put("citycode", c.optString("citycode")).put("citydesc", c.optString("citydesc")));
		}
		return ok("获取成功").put("returntomain", data.seed.optString("returntomain")).put("searchkey", data.seed.optJSONArray("searchkeys"))
				.put("menulist", data.seed.optJSONArray("menutags")).put("citylist", cities);
	}

	private JSONObject homeInfo() throws JSONException {
		JSONArray images = new JSONArray(), dishes = new JSONArray();
		for (JSONObject b : all(data.banners)) {
			images.put(new JSONObject().put("dataid", b.optString("dataid")).put("imagepath", img(base, b.optString("image")))
					.put("type", b.optString("type")).put("desc", b.optString("desc")));
		}
		for (JSONObject d : recommended()) {
			dishes.put(data.dishItem(d, base));
		}
		return ok("获取成功").put("versioninfo", version(new JSONObject())).put("strategyurl", base + data.seed.optString("strategyurl"))
				.put("imagelist", images).put("cmddish", dishes);
	}

	// ---- 搜索 ----

	private JSONObject newSearch() throws JSONException {
		String type = p("type"), city = p("cityname").replaceAll("市$", ""), tag = p("tagid"), cate = p("cateid");
		String special = p("specialtype"), kw = p("keywords").trim();
		String lat = p("lat"), lon = p("lon");
		double maxDistance = num(p("distance"), 0);
		List<JSONObject> found = new ArrayList<JSONObject>();
		// 各店铺的距离, 每次请求只算一次
		final Map<JSONObject, Double> distances = new HashMap<JSONObject, Double>();
		for (JSONObject s : all(data.stores)) {
			double d = OrderData.distance(s, lat, lon);
			distances.put(s, d);
			if ((city.length() > 0 && !s.optString("city").equals(city))
					|| (type.equals("2") && !s.optString("sellout").equals("1"))
					|| (tag.length() > 0 && !inList(s.optString("tagids"), tag))
					|| (cate.length() > 0 && !cate.equals("-1") && !s.optString("cateid").equals(cate))
					|| !special(s, special) || (kw.length() > 0 && !matches(s, kw))
					|| (maxDistance > 0 && d >= 0 && d > maxDistance)) {
				continue;
			}
			found.add(s);
		}
		// 按距离排序, 没有位置的排在后面
		Collections.sort(found, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				double da = distances.get(a), db = distances.get(b);
				return Double.compare(da < 0 ? Double.MAX_VALUE : da, db < 0 ? Double.MAX_VALUE : db);
			}
		});
		if (type.equals("5")) { // 摇一摇: 最近的 shakecount 家
			int n = (int) num(p("shakecount"), 2);
			found = new ArrayList<JSONObject>(found.subList(0, Math.min(n, found.size())));
		}
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject s : found) {
			items.add(data.storeItem(s, base, distances.get(s)));
		}
		return page(ok(items.isEmpty() ? "没有找到符合条件的店铺" : "获取成功"), "storelist", items);
	}

	// specialtype: 1有优惠 2外卖 3营业24小时 4可刷卡 5有WiFi, 其他不限
	private static boolean special(JSONObject s, String type) {
		String key = type.equals("1") ? null : type.equals("2") ? "sellout" : type.equals("3") ? "support24"
				: type.equals("4") ? "supportcard" : type.equals("5") ? "supportwifi" : "";
		return key == null ? s.optString("discountmessage").length() > 0 : key.length() == 0 || s.optString(key).equals("1");
	}

	private static boolean matches(JSONObject s, String kw) {
		for (String k : new String[] { "storename", "storetype", "storetag", "address", "maindish", "specialdish" }) {
			if (has(s.optString(k), kw)) return true;
		}
		for (JSONObject d : all(s.optJSONArray("dishes"))) {
			if (has(d.optString("dishname"), kw)) return true;
		}
		return false;
	}

	private JSONObject searchDish() throws JSONException {
		String kw = p("keywords").trim(), city = p("cityname").replaceAll("市$", "");
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject d : data.dishes) {
			JSONObject s = data.store(d.optString("storeid"));
			if ((city.length() == 0 || s.optString("city").equals(city)) && (kw.length() == 0 || has(d.optString("dishname"), kw)
					|| has(d.optString("intro"), kw) || has(s.optString("storename"), kw))) {
				items.add(data.dishItem(d, base));
			}
		}
		// 没有找到的回复不带列表
		return items.isEmpty() ? ok("没有找到符合条件的菜品").put("datatotal", 0) : page(ok("获取成功"), "dishlist", items);
	}

	private JSONObject searchMenu() throws JSONException {
		String kw = p("keywords").trim(), tag = p("tagid");
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject m : all(data.menus)) {
			boolean hit = kw.length() == 0 || has(m.optString("menuname"), kw) || has(m.optString("description"), kw)
					|| has(m.optString("caixi"), kw);
			for (JSONObject mat : all(m.optJSONArray("materials"))) {
				hit = hit || has(mat.optString("name"), kw);
			}
			if (hit && (tag.length() == 0 || inList(m.optString("tagids"), tag))) {
				items.add(new JSONObject().put("menuid", m.optString("menuid")).put("menuname", m.optString("menuname"))
						.put("description", m.optString("description")).put("date", m.optString("date"))
						.put("ishot", m.optBoolean("ishot")).put("isnew", m.optBoolean("isnew"))
						.put("isrecommend", m.optBoolean("isrecommend")).put("author", m.optString("author"))
						.put("imageurl", img(base, m.optString("image"))).put("function", m.optString("function"))
						.put("looknum", m.optString("looknum")).put("recommendnum", m.optString("recommendnum"))
						.put("collectionnum", String.valueOf(favoriteCount("2", m.optString("menuid")))));
			}
		}
		return items.isEmpty() ? ok("没有找到符合条件的菜谱").put("datatotal", 0) : page(ok("获取成功"), "menulist", items);
	}

	private JSONObject menuDetail() throws JSONException {
		JSONObject m = find(data.menus, "menuid", p("menuid"));
		if (m == null) return fail("菜谱不存在");
		add(m, "looknum", 1);
		String id = m.optString("menuid");
		JSONArray materials = new JSONArray(), steps = new JSONArray();
		List<JSONObject> mats = all(m.optJSONArray("materials"));
		for (int i = 0; i < mats.size(); i++) {
			JSONObject mat = mats.get(i);
			materials.put(new JSONObject().put("materialid", id + "-" + (i + 1)).put("materialImage", "")
					.put("materialName", mat.optString("name")).put("materialDesc", mat.optString("desc"))
					.put("materialType", mat.optString("type")));
		}
		JSONArray st = m.optJSONArray("steps");
		for (int i = 0; st != null && i < st.length(); i++) {
			steps.put(new JSONObject().put("stepId", id + "-" + (i + 1)).put("stepindex", String.valueOf(i + 1))
					.put("stepImage", img(base, "menu" + id + "_step" + (i + 1) + ".png")).put("stepContent", st.optString(i)));
		}
		JSONObject info = new JSONObject().put("dishname", m.optString("menuname")).put("imageurl", img(base, m.optString("image")))
				.put("collectnum", String.valueOf(favoriteCount("2", id))).put("materialist", materials).put("steplist", steps);
		for (String k : new String[] { "function", "caixi", "gongyi", "kouwei", "nandu", "point", "time" }) {
			info.put(k, m.optString(k));
		}
		return ok("获取成功").put("menuinfo", info);
	}

	// ---- 店铺 ----

	private JSONObject storeInfoAndFoods() throws JSONException {
		JSONObject s = data.store(p("storeid"));
		if (s == null) { // 应用只在回复含 storename 时提示 message
			return fail("店铺不存在").put("storename", "");
		}
		JSONArray dishes = new JSONArray(), cates = new JSONArray();
		for (JSONObject c : all(s.optJSONArray("catelist"))) {
			int n = data.count(s.optJSONArray("dishes"), "cateid", c.optString("cateid"));
			cates.put(new JSONObject().put("cateid", c.optString("cateid")).put("name", c.optString("name")).put("dishcount", String.valueOf(n)));
		}
		for (JSONObject d : all(s.optJSONArray("dishes"))) {
			JSONObject cate = find(s.optJSONArray("catelist"), "cateid", d.optString("cateid"));
			dishes.put(new JSONObject().put("dishid", d.optString("dishid")).put("dishname", d.optString("dishname"))
					.put("dishtype", cate == null ? "" : cate.optString("name")).put("image", img(base, d.optString("image")))
					.put("price", d.optString("price")).put("discount", d.optString("discount"))
					.put("good", String.valueOf(stars(d.optString("dishid"))[0])).put("unit", d.optString("unit"))
					.put("clicknumber", d.optString("viewcount")).put("collectionnumber", String.valueOf(favoriteCount("2", d.optString("dishid"))))
					.put("cateid", d.optString("cateid")));
		}
		JSONObject r = ok("获取成功").put("datatotal", String.valueOf(dishes.length())).put("storename", s.optString("storename"))
				.put("supportsellout", s.optString("sellout")).put("logo", img(base, s.optString("logo"))).put("storephone", s.optString("phone"))
				.put("storeaddress", s.optString("address")).put("lon", s.optString("lon")).put("lat", s.optString("lat"))
				.put("storestyle", s.optString("storestyle")).put("catelist", cates).put("dishlist", dishes)
				.put("otherstorelist", data.otherStores(s, base));
		JSONObject notice = data.latestNotice(s.optString("storeid"));
		if (notice != null) {
			r.put("favmessage", notice.optString("title")).put("favmessageid", notice.optString("noticeid"));
		}
		return r;
	}

	private JSONObject storeInfoById() throws JSONException {
		JSONObject s = data.store(p("storeid"));
		if (s == null) return fail("店铺不存在");
		String id = s.optString("storeid");
		JSONArray images = new JSONArray(), recommend = new JSONArray();
		for (JSONObject i : all(s.optJSONArray("images"))) {
			images.put(new JSONObject().put("imagepath", img(base, i.optString("image"))).put("imagename", i.optString("name")));
		}
		StringBuilder names = new StringBuilder();
		for (JSONObject d : all(s.optJSONArray("dishes"))) {
			if (d.optBoolean("recommend")) {
				recommend.put(recommendItem(d));
				names.append(names.length() > 0 ? "、" : "").append(d.optString("dishname"));
			}
		}
		JSONArray others = data.otherStores(s, base);
		JSONObject notice = data.latestNotice(id);
		JSONObject info = new JSONObject().put("imageslist", images).put("storename", s.optString("storename"))
				.put("otherstorecount", String.valueOf(others.length())).put("maindish", s.optString("maindish"))
				.put("specialdish", s.optString("specialdish")).put("lon", s.optString("lon")).put("lat", s.optString("lat"))
				.put("level", s.optString("level")).put("isfav", favorite(p("userid"), "3", id) != null)
				.put("isrecommend", recommend.length() > 0).put("lastestnews", notice == null ? "" : notice.optString("title"))
				.put("recommentded", names.toString()).put("web", s.optString("web")).put("percapita", s.optString("percapita"))
				.put("discountmessage", s.optString("discountmessage")).put("address", s.optString("address"))
				.put("tel", s.optString("phone")).put("path", s.optString("path"))
				.put("commentcount", String.valueOf(data.count(data.comments, "type", "2", "storeid", id)))
				.put("qrcode", img(base, s.optString("qrcode"))).put("recommendlist", recommend).put("otherstorelist", others);
		for (String k : new String[] { "support24", "supportcard", "supportwifi" }) {
			info.put(k, (int) num(s.optString(k), 0));
		}
		info.put("supportsellout", (int) num(s.optString("sellout"), 0));
		return ok("获取成功").put("storeinfo", info);
	}

	private JSONObject storeImages() throws JSONException {
		JSONObject s = data.store(p("storeid"));
		if (s == null) return fail("店铺不存在");
		JSONArray a = new JSONArray();
		for (JSONObject i : all(s.optJSONArray("images"))) {
			a.put(new JSONObject().put("imagename", i.optString("name")).put("imagepathb", img(base, i.optString("image")))
					.put("imagepaths", img(base, i.optString("image"))).put("imageinfo", i.optString("info")));
		}
		return ok("获取成功").put("imageslist", a);
	}

	// 扫码: 店铺id, 店铺二维码名, 或以 /<店铺id>[/] 结尾的链接
	private JSONObject storeByCode() throws JSONException {
		String code = p("code").trim();
		for (JSONObject s : all(data.stores)) {
			String id = s.optString("storeid");
			if (code.equals(id) || code.equals(s.optString("qrcode")) || code.matches(".*/" + id + "/?")) {
				JSONObject item = data.storeItem(s, base, OrderData.distance(s, p("lat"), p("lon")));
				JSONObject r = ok("获取成功");
				for (String k : new String[] { "storeid", "storeimage", "storename", "storetype", "storetag", "storedistance",
						"storeweixin", "storeaddress", "storephone", "lon", "lat" }) {
					r.put(k, item.opt(k));
				}
				return r;
			}
		}
		return fail("条件不符,请重新扫描");
	}

	// ---- 菜品, 评论 ----

	// 菜品评论的 {好, 中, 差, 星级合计} (好: 4-5星, 中: 3星, 差: 0-2星)
	private int[] stars(String dishid) {
		int[] n = new int[4];
		for (JSONObject c : matching(data.comments, "type", "1", "dishid", dishid)) {
			int star = (int) num(c.optString("star"), 0);
			n[grade(star)]++;
			n[3] += star;
		}
		return n;
	}

	private JSONObject dishInfo() throws JSONException {
		JSONObject d = data.dish(p("dishid"));
		if (d == null) return fail("菜品不存在");
		add(d, "viewcount", 1);
		String id = d.optString("dishid");
		JSONObject s = data.store(d.optString("storeid"));
		int[] n = stars(id);
		int total = n[0] + n[1] + n[2];
		JSONArray relative = new JSONArray(), comments = new JSONArray(), recommend = new JSONArray();
		for (JSONObject o : all(s.optJSONArray("dishes"))) {
			if (o != d && o.optString("cateid").equals(d.optString("cateid"))) {
				relative.put(new JSONObject().put("dishid", o.optString("dishid")).put("dishimage", img(base, o.optString("image")))
						.put("dishprice", money(OrderData.unitPrice(o))));
			}
			if (o != d && o.optBoolean("recommend")) {
				recommend.put(recommendItem(o));
			}
		}
		for (JSONObject c : matching(newestFirst(data.comments), "type", "1", "dishid", id)) {
			if (comments.length() == 3) break; // 只要最新的3条
			int g = grade((int) num(c.optString("star"), 0));
			comments.put(new JSONObject().put("username", c.optString("username"))
					.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(c.optLong("time"))))
					.put("content", c.optString("content")).put("good", g == 0 ? 1 : 0).put("middle", g == 1 ? 1 : 0)
					.put("bad", g == 2 ? 1 : 0));
		}
		JSONObject info = new JSONObject()
				.put("imageslist", new JSONArray().put(new JSONObject().put("imagepath", img(base, d.optString("image"))).put("imagename", d.optString("dishname"))))
				.put("dishname", d.optString("dishname")).put("price", d.optString("price")).put("discount", d.optString("discount"))
				.put("grade", String.valueOf(total == 0 ? 4 : Math.round((float) n[3] / total))).put("supportsellout", s.optString("sellout"))
				.put("storename", s.optString("storename")).put("storeimage", img(base, s.optString("logo")))
				.put("storeaddress", s.optString("address")).put("function", d.optString("tag")).put("unit", d.optString("unit"))
				.put("good", String.valueOf(n[0])).put("middle", String.valueOf(n[1])).put("bad", String.valueOf(n[2]))
				.put("relativedishinfo", relative).put("comments", comments).put("recommendlist", recommend);
		if (d.optString("tag").length() > 0) {
			info.put("dishtag", d.optString("tag"));
		}
		if (d.optString("intro").length() > 0) {
			info.put("dishintro", d.optString("intro"));
		}
		return ok("获取成功").put("dishInfo", info);
	}

	private JSONObject commentList() throws JSONException {
		boolean dish = p("type").equals("1");
		String key = dish ? "dishid" : "storeid"; // 菜品评论 type 1, 店铺评论 type 2
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject c : matching(newestFirst(data.comments), "type", dish ? "1" : "2", key, p(key))) {
			int star = (int) num(c.optString("star"), 0), g = grade(star);
			items.add(new JSONObject().put("commentid", c.optString("commentid")).put("commentdate", c.optLong("time"))
					.put("commentcontent", c.optString("content")).put("username", c.optString("username"))
					.put("good", g == 0 ? "1" : "0").put("middle", g == 1 ? "1" : "0").put("bad", g == 2 ? "1" : "0")
					.put("star", star));
		}
		return page(ok("获取成功"), "commentlist", items);
	}

	private JSONObject submitComment() throws JSONException {
		JSONObject u = loginUser();
		String content = p("commentcontent").trim(), type = p("type"), storeid = p("storeid"), dishid = "";
		if (u == null) return fail("请先登录");
		if (content.length() == 0) return fail("请输入评论内容");
		if (type.equals("1")) {
			JSONObject d = data.dish(p("dishid"));
			if (d == null) return fail("菜品不存在");
			dishid = d.optString("dishid");
			storeid = d.optString("storeid");
		} else if (!type.equals("2") || data.store(storeid) == null) {
			return fail("店铺不存在");
		}
		int star = Math.max(0, Math.min(5, (int) num(p("star"), 0)));
		data.comments.put(new JSONObject().put("commentid", data.nextId()).put("type", type).put("storeid", storeid).put("dishid", dishid)
				.put("userid", u.optString("userid")).put("username", u.optString("username")).put("content", content)
				.put("star", String.valueOf(star)).put("time", System.currentTimeMillis()));
		add(u, "integral", 5);
		return ok("评论成功,获得5积分").put("integral", "5");
	}

	// ---- 收藏, 优惠券 ----

	private JSONObject collect() throws JSONException {
		JSONObject u = loginUser();
		String type = p("type"), storeid = p("storeid"), dishid = p("dishid");
		if (u == null) return fail("请先登录");
		if (type.equals("3")) {
			if (data.store(storeid) == null) return fail("店铺不存在");
			dishid = "";
		} else if (type.equals("2")) {
			JSONObject d = data.dish(dishid);
			if (d == null && find(data.menus, "menuid", dishid) == null) return fail("菜品不存在");
			storeid = d == null ? "" : d.optString("storeid");
		} else {
			return fail("收藏类型不正确");
		}
		if (favorite(u.optString("userid"), type, type.equals("3") ? storeid : dishid) != null) return fail("您已经收藏过了");
		String date = p("date").length() > 0 ? p("date") : now("yyyy-MM-dd");
		data.favorites.put(new JSONObject().put("userid", u.optString("userid")).put("type", type).put("storeid", storeid)
				.put("dishid", dishid).put("date", date));
		add(u, "integral", 2);
		return ok("收藏成功,获得2积分").put("integral", "2");
	}

	private JSONObject collectionStores() throws JSONException {
		JSONObject u = loginUser();
		if (u == null) return fail("请先登录");
		JSONArray a = new JSONArray();
		for (JSONObject f : all(data.favorites)) {
			JSONObject s = data.store(f.optString("storeid"));
			if (f.optString("userid").equals(u.optString("userid")) && f.optString("type").equals("3") && s != null) {
				a.put(data.storeItem(s, base, OrderData.distance(s, p("lat"), p("lon"))));
			}
		}
		return ok("获取成功").put("collectionlist", a);
	}

	private JSONObject collectionDishes() throws JSONException {
		JSONObject u = loginUser();
		if (u == null) return fail("请先登录");
		JSONArray a = new JSONArray();
		for (JSONObject f : all(data.favorites)) {
			if (!f.optString("userid").equals(u.optString("userid")) || !f.optString("type").equals("2")) {
				continue;
			}
			JSONObject d = data.dish(f.optString("dishid")), m = find(data.menus, "menuid", f.optString("dishid"));
			if (d != null) {
				a.put(new JSONObject().put("storeid", d.optString("storeid")).put("dishid", d.optString("dishid"))
						.put("image", img(base, d.optString("image"))).put("dishname", d.optString("dishname"))
						.put("price", d.optString("price")).put("discount", OrderData.discounted(num(d.optString("discount"), 1)) ? d.optString("discount") : "")
						.put("unit", d.optString("unit")));
			} else if (m != null) { // 收藏的菜谱
				a.put(new JSONObject().put("storeid", "").put("dishid", m.optString("menuid")).put("image", img(base, m.optString("image")))
						.put("dishname", m.optString("menuname")).put("price", "").put("discount", "").put("unit", ""));
			}
		}
		return ok("获取成功").put("collectionlist", a);
	}

	private JSONObject deleteCollection() throws JSONException {
		boolean store = p("storeid").length() > 0;
		JSONObject f = favorite(p("userid"), store ? "3" : "2", store ? p("storeid") : p("dishid"));
		if (f == null) return fail("收藏不存在或已删除");
		OrderData.remove(data.favorites, f);
		return ok("已取消收藏");
	}

	private JSONObject coupons() throws JSONException {
		JSONObject u = loginUser();
		if (u == null) return fail("请先登录");
		JSONArray a = new JSONArray();
		for (JSONObject c : all(data.coupons)) {
			JSONObject s = data.store(c.optString("storeid"));
			if (c.optString("userid").equals(u.optString("userid")) && s != null) {
				a.put(new JSONObject().put("couponid", c.optString("couponid")).put("couponsn", c.optString("couponsn"))
						.put("storeid", c.optString("storeid")).put("storeName", s.optString("storename"))
						.put("couponname", c.optString("couponname")).put("starttime", c.optString("starttime"))
						.put("endtime", c.optString("endtime")).put("minamount", c.optString("minamount"))
						.put("couponvalue", c.optString("couponvalue")).put("storeimage", img(base, s.optString("logo"))));
			}
		}
		return ok("获取成功").put("couponsList", a);
	}

	// ---- 用户 ----

	private JSONObject login() throws JSONException {
		String type = p("type").length() > 0 ? p("type") : "1";
		if (type.equals("2")) return platformLogin();
		String name = p("username").trim(), password = p("password");
		JSONObject u = userByPhone(name);
		if (u == null && name.length() > 0) {
			u = find(data.users, "username", name);
		}
		if (u == null) return fail("该账号不存在");
		if (password.length() == 0 || !password.equals(u.optString("password"))) return fail("密码错误");
		if (type.equals("3") && !u.optBoolean("business")) return fail("该账号不是商家账号");
		return ok("登录成功").put("userid", u.optString("userid"));
	}

	// 第三方登录: 已绑定的直接登录; 没有绑定又没给手机号时 userid 为空, 应用去补全资料; 给了手机号就绑定(没有该用户则新建)
	private JSONObject platformLogin() throws JSONException {
		String platform = p("platform"), account = p("accountid"), phone = p("phone").trim();
		if (account.length() == 0) return fail("第三方账号信息不完整");
		for (JSONObject u : all(data.users)) {
			if (u.optString("platform").equals(platform) && u.optString("accountid").equals(account)) {
				return ok("登录成功").put("userid", u.optString("userid"));
			}
		}
		if (phone.length() == 0) return ok("请完善个人信息").put("userid", "");
		if (!checkCode(phone, p("validatecode").trim())) return fail("验证码错误");
		JSONObject u = userByPhone(phone);
		if (u == null) {
			String name = p("reallyname").length() > 0 ? p("reallyname") : p("username");
			u = new JSONObject().put("userid", data.nextId()).put("phone", phone).put("password", "").put("username", name)
					.put("favorite", "").put("integral", "0");
			data.users.put(u);
		}
		u.put("platform", platform).put("accountid", account);
		return ok("登录成功").put("userid", u.optString("userid"));
	}

	private JSONObject register() throws JSONException {
		String phone = p("phone").trim(), password = p("password");
		if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号码");
		if (password.length() == 0) return fail("请输入密码");
		if (userByPhone(phone) != null) return fail("该手机号已注册");
		if (!checkCode(phone, p("validatecode").trim())) return fail("验证码错误");
		JSONObject u = new JSONObject().put("userid", data.nextId()).put("phone", phone).put("password", password)
				.put("username", p("username").length() > 0 ? p("username") : phone).put("favorite", "").put("integral", "0");
		data.users.put(u);
		return ok("注册成功").put("userid", u.optString("userid"));
	}

	private JSONObject validateCode() throws JSONException {
		String phone = p("phone").trim();
		if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号码");
		// The code is only kept in smsCodes for checkCode to match; no text message is sent to the
		// phone, although the reply says one was.
		data.smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
		return ok("验证码已发送,请注意查收");
	}

	private JSONObject updatePassword() throws JSONException {
		String phone = p("phone").trim(), password = p("password");
		JSONObject u = userByPhone(phone);
		if (u == null) return fail("该手机号未注册");
		if (password.length() < 6) return fail("密码至少6位");
		if (!checkCode(phone, p("validatecode").trim())) return fail("验证码错误");
		u.put("password", password);
		return ok("密码修改成功,请重新登录");
	}

	private JSONObject updateUserInfo() throws JSONException {
		JSONObject u = loginUser();
		if (u == null) return fail("请先登录");
		JSONObject other = userByPhone(p("phone").trim());
		if (other != null && other != u) return fail("该手机号已被其他账号使用");
		for (String k : new String[] { "phone", "favorite", "username" }) {
			if (req.containsKey(k)) {
				u.put(k, p(k).trim());
			}
		}
		return ok("个人信息已更新");
	}

	private JSONObject userInfo() throws JSONException {
		JSONObject u = loginUser();
		if (u == null) return fail("用户不存在");
		JSONArray eat = new JSONArray();
		JSONObject newest = null;
		for (JSONObject o : newestFirst(data.orders)) {
			JSONObject s = data.store(o.optString("storeid"));
			if (!o.optString("userid").equals(u.optString("userid")) || s == null) {
				continue;
			}
			if (newest == null) {
				newest = new JSONObject().put("date", o.optString("date")).put("address", s.optString("address"));
			}
			if (o.optBoolean("paid") || o.optString("status").equals(CASH) || o.optString("status").equals(FINISHED)) { // 吃过的店
				eat.put(new JSONObject().put("storeid", s.optString("storeid")).put("image", img(base, s.optString("logo")))
						.put("date", millis(o.optString("date"))).put("address", s.optString("address")).put("storename", s.optString("storename"))
						.put("money", o.optString("paymoney")).put("storephone", s.optString("phone")));
			}
		}
		JSONObject info = new JSONObject().put("tel", u.optString("phone")).put("like", u.optString("favorite"))
				.put("username", u.optString("username")).put("userhead", img(base, u.optString("head")))
				.put("integral", u.optString("integral", "0")).put("eatlist", eat);
		if (newest != null) {
			info.put("neworder", newest);
		}
		return ok("获取成功").put("userinfo", info);
	}

	// 用餐记录的日期: 应用按毫秒数读
	private static String millis(String date) {
		try {
			return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date).getTime());
		} catch (java.text.ParseException e) {
			return String.valueOf(System.currentTimeMillis());
		}
	}

	private JSONObject recommendList() throws JSONException {
		JSONArray a = new JSONArray();
		for (JSONObject d : recommended()) {
			a.put(new JSONObject().put("storeid", d.optString("storeid")).put("dishid", d.optString("dishid"))
					.put("image", img(base, d.optString("image"))).put("storename", data.store(d.optString("storeid")).optString("storename"))
					.put("dishname", d.optString("dishname")));
		}
		return ok("获取成功").put("recommendlist", a);
	}

	// ---- 收货地址 ----

	private JSONObject address(String userid, String addressid) {
		return find(data.addresses, "userid", userid, "addressid", addressid);
	}

	private List<JSONObject> addresses(String userid) {
		return matching(data.addresses, "userid", userid);
	}

	private JSONObject addressList() throws JSONException {
		if (loginUser() == null) return fail("请先登录");
		JSONArray a = new JSONArray();
		for (JSONObject o : addresses(p("userid"))) {
			a.put(new JSONObject().put("addressid", o.optString("addressid")).put("username", o.optString("username"))
					.put("phone", o.optString("phone")).put("address", o.optString("address")).put("isdefault", o.optString("isdefault")));
		}
		return ok("获取成功").put("addresslist", a);
	}

	private JSONObject saveAddress() throws JSONException {
		String userid = p("userid"), id = p("addressid");
		if (loginUser() == null) return fail("请先登录");
		if (p("addressinfo").trim().length() == 0) return fail("请填写地址");
		JSONObject a = address(userid, id);
		if (id.length() == 0) {
			a = new JSONObject().put("addressid", data.nextId()).put("userid", userid).put("isdefault", addresses(userid).isEmpty() ? "1" : "0");
			data.addresses.put(a);
		} else if (a == null) {
			return fail("地址不存在");
		}
		a.put("address", p("addressinfo").trim()).put("username", p("username").trim()).put("phone", p("phone").trim());
		return ok("保存成功").put("addressid", a.optString("addressid"));
	}

	private JSONObject deleteAddress() throws JSONException {
		JSONObject a = address(p("userid"), p("addressid"));
		if (a == null) return fail("地址不存在");
		OrderData.remove(data.addresses, a);
		List<JSONObject> rest = addresses(p("userid"));
		if (a.optString("isdefault").equals("1") && !rest.isEmpty()) {
			rest.get(0).put("isdefault", "1");
		}
		return ok("删除成功");
	}

	private JSONObject setDefaultAddress() throws JSONException {
		JSONObject a = address(p("userid"), p("addressid"));
		if (a == null) return fail("地址不存在");
		for (JSONObject o : addresses(p("userid"))) {
			o.put("isdefault", o == a ? "1" : "0");
		}
		return ok("设置默认地址成功");
	}

	// ---- 订单 ----

	private JSONObject order() {
		return find(data.orders, "orderid", p("orderid"));
	}

	// 支付宝的替身页面: 不能付款, 链接回到应用的返回地址
	private static String payPage(JSONObject o) {
		return "<html><head><meta charset=\"UTF-8\"><title>支付宝</title></head><body><p>订单号 " + o.optString("orderid")
				+ ", 应付 ¥" + o.optString("paymoney") + "</p><p>支付宝的替身页面, 不能在此付款。</p>"
				+ "<a id=\"back\" href=\"http://www.payment-return.example/breakoff?orderid=" + o.optString("orderid")
				+ "\">返回商户</a></body></html>";
	}

	private JSONObject orderItem(JSONObject o) throws JSONException {
		JSONObject s = data.store(o.optString("storeid"));
		String address = o.optString("ordertype").equals("1") ? o.optString("addressinfo") : s.optString("address");
		return new JSONObject().put("orderid", o.optString("orderid")).put("orderamount", o.optString("paymoney"))
				.put("orderdate", o.optString("date")).put("orderstatus", o.optString("status")).put("address", address)
				.put("storeid", s.optString("storeid")).put("storename", s.optString("storename"));
	}

	private JSONObject submitOrder() throws JSONException {
		JSONObject u = loginUser(), s = data.store(p("storeid"));
		String ordertype = p("ordertype").equals("1") ? "1" : "2", paytype = p("paytype").length() > 0 ? p("paytype") : "4";
		String phone = p("phone").trim().length() > 0 ? p("phone").trim() : u == null ? "" : u.optString("phone");
		if (u == null) return fail("请先登录");
		if (s == null) return fail("店铺不存在");
		if (!paytype.equals("1") && !paytype.equals("3") && !paytype.equals("4")) return fail("不支持的支付方式");
		if (ordertype.equals("1") && !s.optString("sellout").equals("1")) return fail("该店铺暂不支持外卖");
		if (ordertype.equals("1") && p("addressinfo").trim().length() == 0) return fail("请填写送餐地址");
		if (req.containsKey("validatecode") && !checkCode(phone, p("validatecode").trim())) return fail("验证码错误");
		JSONArray dishes = new JSONArray();
		double total = 0;
		// dishlist: 菜品id:数量, 逗号分隔
		for (String item : p("dishlist").split(",")) {
			String[] pair = item.trim().split(":");
			if (pair[0].length() == 0) continue;
			JSONObject d = data.dish(pair[0]);
			int n = pair.length > 1 ? (int) num(pair[1], 0) : 0;
			if (d == null || !d.optString("storeid").equals(s.optString("storeid"))) return fail("菜品不存在: " + pair[0]);
			if (n > 0) {
				total += OrderData.unitPrice(d) * n;
				dishes.put(new JSONObject().put("dishid", d.optString("dishid")).put("dishnumber", String.valueOf(n))
						.put("dishprice", money(OrderData.unitPrice(d))));
			}
		}
		if (dishes.length() == 0) return fail("请选择菜品");
		String id = data.nextId(), tn = paytype.equals("3") ? now("yyyyMMddHHmmss") + id : "";
		JSONObject o = new JSONObject().put("orderid", id).put("userid", u.optString("userid")).put("storeid", s.optString("storeid"))
				.put("ordertype", ordertype).put("paytype", paytype).put("status", paytype.equals("4") ? CASH : UNPAID).put("paid", false)
				.put("date", now("yyyy-MM-dd HH:mm")).put("consumemoney", money(total)).put("paymoney", money(total))
				.put("username", p("username").trim().length() > 0 ? p("username").trim() : u.optString("username")).put("phone", phone)
				.put("tn", tn).put("dishes", dishes);
		for (String k : new String[] { "tablenumber", "eatnumber", "time", "comment", "addressinfo" }) {
			o.put(k, p(k).trim());
		}
		data.orders.put(o);
		return ok("订单提交成功").put("orderid", id).put("order", id).put("combinnumber", "").put("tn", tn)
				.put("paycontent", paytype.equals("1") ? payPage(o) : "");
	}

	// 顾客的订单, 新的在前; 应用的订单列表不分页(同商家的)
	private JSONObject myOrders() throws JSONException {
		if (loginUser() == null) return fail("请先登录");
		JSONArray a = new JSONArray();
		for (JSONObject o : matching(newestFirst(data.orders), "userid", p("userid"))) {
			a.put(orderItem(o));
		}
		return ok("获取成功").put("orderlist", a);
	}

	private JSONObject orderInfo() throws JSONException {
		JSONObject o = order();
		if (o == null) return fail("订单不存在");
		JSONObject s = data.store(o.optString("storeid"));
		JSONArray dishes = new JSONArray();
		for (JSONObject item : all(o.optJSONArray("dishes"))) {
			JSONObject d = data.dish(item.optString("dishid"));
			dishes.put(new JSONObject().put("dishid", d.optString("dishid")).put("dishname", d.optString("dishname"))
					.put("dishimage", img(base, d.optString("image"))).put("dishnumber", item.optString("dishnumber"))
					.put("dishprice", item.optString("dishprice")).put("peopleid", "").put("cateid", d.optString("cateid"))
					.put("unit", d.optString("unit")));
		}
		JSONObject info = new JSONObject().put("storeid", s.optString("storeid")).put("storeaddress", s.optString("address"))
				.put("storephone", s.optString("phone")).put("lon", s.optString("lon")).put("lat", s.optString("lat"))
				.put("paytype", (int) num(o.optString("paytype"), 4)).put("favorablemoney", "0").put("favorname", "")
				.put("supportsellout", s.optString("sellout")).put("sellout", o.optString("ordertype")).put("dishlist", dishes);
		for (String k : new String[] { "time", "eatnumber", "comment", "ordertype", "status", "tablenumber", "consumemoney",
				"paymoney", "username", "phone", "addressinfo" }) {
			info.put(k, o.optString(k));
		}
		return ok("获取成功").put("orderinfo", info);
	}

	// 商家的订单: userid 为商家(bossid); selltype "1" 点餐 其他 外卖; paytype "2" 已付款 其他 未付款
	private JSONObject businessOrders() throws JSONException {
		if (loginUser() == null) return fail("请先登录");
		String ordertype = p("selltype").equals("1") ? "2" : "1";
		boolean paid = p("paytype").equals("2");
		JSONArray a = new JSONArray();
		for (JSONObject o : newestFirst(data.orders)) {
			JSONObject s = data.store(o.optString("storeid"));
			if (s != null && s.optString("bossid").equals(p("userid")) && o.optString("ordertype").equals(ordertype)
					&& o.optBoolean("paid") == paid && !o.optString("status").equals(DELETED)) {
				a.put(orderItem(o));
			}
		}
		return ok("获取成功").put("orderlist", a);
	}

	private JSONObject storeOrders() throws JSONException {
		JSONObject s = data.store(p("storeid"));
		if (s == null) return fail("店铺不存在");
		JSONArray a = new JSONArray();
		for (JSONObject o : newestFirst(data.orders)) {
			if (o.optString("storeid").equals(s.optString("storeid")) && o.optString("date").startsWith(p("date"))
					&& !o.optString("status").equals(DELETED)) {
				StringBuilder text = new StringBuilder();
				for (JSONObject item : all(o.optJSONArray("dishes"))) {
					text.append(data.dish(item.optString("dishid")).optString("dishname")).append("x").append(item.optString("dishnumber")).append(", ");
				}
				a.put(new JSONObject().put("orderid", o.optString("orderid")).put("date", o.optString("date"))
						.put("ordercontent", text + "共" + o.optString("paymoney") + "元"));
			}
		}
		return ok("获取成功").put("orderlist", a);
	}

	private JSONObject cancelOrder() throws JSONException {
		JSONObject o = order();
		if (o == null) return fail("订单不存在");
		if (!o.optString("status").equals(UNPAID)) return fail("只能取消未付款的订单");
		o.put("status", CANCELLED);
		return ok("订单已取消");
	}

	private JSONObject updateOrderStatus() throws JSONException {
		JSONObject o = order();
		String status = p("status");
		if (o == null) return fail("订单不存在");
		String boss = data.store(o.optString("storeid")).optString("bossid");
		if (boss.length() == 0 || !boss.equals(p("bossid"))) return fail("您不是该店铺的商家,无权操作");
		if (!status.equals(FINISHED) && !status.equals(DELETED)) return fail("订单状态不正确");
		if (status.equals(FINISHED) && (o.optString("status").equals(CANCELLED) || o.optString("status").equals(DELETED))) {
			return fail("订单已关闭");
		}
		if (status.equals(FINISHED) && o.optString("status").equals(CASH)) {
			o.put("paid", true); // 到店/餐到付款的订单完成时已付款
		}
		o.put("status", status);
		return ok(status.equals(FINISHED) ? "订单已完成" : "订单已删除");
	}

	// 重新支付: type "1" 支付宝页面, "3" 银联流水号(tn); 不改变付款状态
	private JSONObject payAgain() throws JSONException {
		JSONObject o = order();
		String type = p("type");
		if (o == null) return fail("订单不存在");
		if (!o.optString("status").equals(UNPAID)) return fail("该订单不是待付款状态");
		if (!type.equals("1") && !type.equals("3")) return fail("不支持的支付方式");
		String tn = type.equals("3") ? now("yyyyMMddHHmmss") + o.optString("orderid") : "";
		o.put("paytype", type).put("tn", tn);
		return ok("获取支付信息成功").put("tn", tn).put("paycontent", type.equals("1") ? payPage(o) : "");
	}

	// 银联返回成功后应用来查单: 发过银联流水号的未付款订单记为已付款
	private JSONObject checkOrderStatus() throws JSONException {
		JSONObject o = order();
		if (o == null) return fail("订单不存在");
		if (o.optBoolean("paid")) return ok("订单已付款");
		if (!o.optString("status").equals(UNPAID) || o.optString("tn").length() == 0) return fail("订单未付款");
		o.put("status", PAID).put("paid", true);
		return ok("付款成功");
	}

	// 呼叫服务员: 1 本店没有您的订单, 2 您不在本店(今天没有进行中的点餐订单), 3 已收到请稍候, 4 服务员正在赶来(再次呼叫)
	private JSONObject callStore() throws JSONException {
		JSONObject u = loginUser();
		String storeid = p("storeid"), message = p("message").trim();
		if (u == null) return fail("请先登录");
		if (message.length() == 0) return fail("请输入呼叫内容");
		boolean any = false;
		JSONObject active = null;
		String today = now("yyyy-MM-dd");
		for (JSONObject o : all(data.orders)) {
			if (o.optString("userid").equals(u.optString("userid")) && (storeid.length() == 0 || o.optString("storeid").equals(storeid))) {
				any = true;
				String st = o.optString("status");
				if (o.optString("ordertype").equals("2") && o.optString("date").startsWith(today)
						&& (st.equals(UNPAID) || st.equals(PAID) || st.equals(CASH))) {
					active = o;
				}
			}
		}
		if (!any) return ok("您在本店没有订单,不能呼叫").put("status", "1");
		if (active == null) return ok("您不在本店用餐").put("status", "2");
		boolean again = find(data.calls, "orderid", active.optString("orderid")) != null;
		data.calls.put(new JSONObject().put("userid", u.optString("userid")).put("storeid", active.optString("storeid"))
				.put("orderid", active.optString("orderid")).put("tablenumber", active.optString("tablenumber"))
				.put("message", message).put("date", now("yyyy-MM-dd HH:mm:ss")));
		return again ? ok("服务员正在赶来").put("status", "4") : ok("呼叫成功,请稍候").put("status", "3");
	}

	private JSONObject submitFeedback() throws JSONException {
		if (p("content").trim().length() == 0) return fail("请输入反馈内容");
		data.feedbacks.put(new JSONObject().put("content", p("content").trim()).put("contact", p("contact").trim())
				.put("date", now("yyyy-MM-dd HH:mm:ss")));
		return ok("感谢您的反馈");
	}

	// ---- 消息(店铺公告) ----

	private List<JSONObject> sortedNotices() {
		List<JSONObject> list = all(data.notices);
		Collections.sort(list, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.optString("date").compareTo(a.optString("date"));
			}
		});
		return list;
	}

	private JSONObject noticeList() throws JSONException {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject n : sortedNotices()) {
			JSONObject s = data.store(n.optString("storeid"));
			if (s != null && (p("storeid").length() == 0 || p("storeid").equals(s.optString("storeid")))) {
				items.add(new JSONObject().put("noticeid", n.optString("noticeid")).put("noticetitle", n.optString("title"))
						.put("noticedate", n.optString("date")).put("storeimage", img(base, s.optString("logo")))
						.put("storename", s.optString("storename")));
			}
		}
		return page(ok("获取成功"), "noticelist", items);
	}

	private JSONObject noticeInfo() throws JSONException {
		JSONObject n = find(data.notices, "noticeid", p("noticeid"));
		if (n == null) return fail("消息不存在");
		JSONObject s = data.store(n.optString("storeid"));
		return ok("获取成功").put("noticeinfo", new JSONObject().put("noticeid", n.optString("noticeid"))
				.put("noticetitle", n.optString("title")).put("noticedate", n.optString("date"))
				.put("noticecontent", n.optString("content")).put("storeimage", img(base, s.optString("logo")))
				.put("storeid", s.optString("storeid")).put("storename", s.optString("storename"))
				.put("storedistance", OrderData.distanceText(OrderData.distance(s, p("lat"), p("lon"))))
				.put("storeaddress", s.optString("address")).put("storephone", s.optString("phone"))
				.put("lon", s.optString("lon")).put("lat", s.optString("lat")));
	}
}
