/*
 * The constructor indexes mall.json's goods by gopenid and each product's gpopenid back to its
 * goods. register shares the orders map with StubServer and OrderApi and registers AddressApi with
 * the seeded addresses. List requests pass through goodsList's filters and sort, then page()
 * slices them. Cart changes check every line with checkQuantity before writing any, so one bad
 * line leaves the cart as it was. prepare and addOrder both price through lines(); addOrder stores
 * that answer's data as the order. pay only builds a request, so an order's status stays "0" here.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.OK;

/**
 * Stand-in endpoints of the mall (api.shop.example): the home page, goods lists and search, goods
 * details with their specs, the signed-in user's cart, confirming and creating orders, and the
 * payment requests, and the HTML pages a banner opens (WebActivity2: a tag's goods, each linked to
 * its goods page, whose 立即购买 button calls AndroidFunction.subgoods: ConfirmOrderFormActivity).
 * Goods, shops, classes, addresses and pay types are seeded from stubs/server/mall.json (beside
 * data.json); carts and orders are kept in memory. Payments answer as a cashier that is never
 * paid: an order stays unpaid.
 * Callers: BargainBuyMainModel, GoodsListModel, AllianceGoodsDetailActivity, ShoppingCartActivity,
 * ShopCartModel, ConfirmOrderFormActivity, SupportOrderActivity, WxPayManager and PayHelper (paths
 * of ApiService and ApiUrls).
 * <p>
 * Answers carry both shapes the app reads: code/msg (Retrofit, ApiConverterFactory) and
 * result.code/result.msg (Volley beans extending BaseInfo), with data beside them.
 */
class MallApi {
    /** Goods per page when a request names no page size. */
    static final int PAGE_SIZE = 2;
    /** The members a group buy needs. */
    static final int TEAM_NUM = 2;

    private final StubServer server;
    final JsonObject seed;
    final Map<String, JsonObject> goods = new LinkedHashMap<>();
    /** Product (gpopenid) -> its goods. */
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    /** Username -> (gpopenid -> quantity), in the order added. */
    private final Map<String, Map<String, Integer>> carts = new LinkedHashMap<>();
    /** Order sn -> order; "status" is "0" (unpaid) until a payment is confirmed, which never happens here. */
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Gson gson = new Gson();

    private MallApi(StubServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
        for (JsonElement g : seed.getAsJsonArray("goods")) {
            JsonObject item = g.getAsJsonObject();
            goods.put(item.get("gopenid").getAsString(), item);
            for (JsonElement p : item.getAsJsonArray("products"))
                products.put(p.getAsJsonObject().get("gpopenid").getAsString(), item);
        }
    }

    static void register(StubServer server, String dataFile) throws IOException {
        JsonObject seed = StubServer.seed(dataFile, "mall.json");
        MallApi api = new MallApi(server, seed);
        server.mall = api;
        server.orders = api.orders;
        AddressApi.register(server, seed.getAsJsonObject("addresses"));
        server.on("/V3/home/index", api::home);
        server.on("/V3/home/goodsList", api::goodsList);
        server.on("/V1/supply/search", api::supplySearch);
        server.on("/V1/goods/info", api::info);
        server.on("/V1/goods/cart", api::addToCart);
        server.on("/V1/goods/selcart", api::cart);
        server.on("/V1/goods/cartUpdate", api::updateCart);
        server.on("/V1/goods/delcart", api::deleteCart);
        server.on("/V1/orderGoods/prepareV2", api::prepare);
        server.on("/v4/SupportGoods/prepare", api::prepare);
        server.on("/V1/orderGoods/add", api::addOrder);
        server.on("/V1/pay/wxAppPay", api::pay);
        server.on("/V1/team/app", api::teamHome);
        server.on("/V1/team/find", api::teamGoods);
        server.on("/V1/NewPlus/goodsList", api::goodsList);
        server.on("/V1/brandAgent/lists", api::shopGoods);
        server.on("/V1/supply/getuminfo", api::shopService);
        server.on("/mall/topic", api::topic);
        server.on("/mall/directGoods/info", api::goodsPage);
        OrderApi.register(server, api.orders);
    }

    static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        JsonObject answer = result.deepCopy();
        answer.add("result", result);
        if (data != null)
            answer.add("data", data);
        return answer;
    }

    static JsonObject fail(String msg) {
        return answer(FAIL, msg, null);
    }

    private String user(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        return user == null ? null : user.get("username").getAsString();
    }

    private Map<String, Integer> cartOf(String user) {
        return carts.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static int num(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private JsonObject product(String gpopenid) {
        JsonObject item = products.get(gpopenid);
        if (item == null)
            return null;
        for (JsonElement p : item.getAsJsonArray("products"))
            if (str(p.getAsJsonObject(), "gpopenid").equals(gpopenid))
                return p.getAsJsonObject();
        return null;
    }

    /** The spec values of a product as text, e.g. "规格:罐装". */
    private static String specText(JsonObject item, JsonObject product) {
        StringBuilder text = new StringBuilder();
        for (JsonElement s : item.getAsJsonArray("specs"))
            for (JsonElement v : s.getAsJsonObject().getAsJsonArray("values"))
                for (JsonElement chosen : product.getAsJsonArray("spec"))
                    if (str(v.getAsJsonObject(), "id").equals(chosen.getAsString()))
                        text.append(text.length() > 0 ? " " : "").append(str(s.getAsJsonObject(), "spec_name")).append(':').append(str(v.getAsJsonObject(), "value"));
        return text.toString();
    }

    /** GoodBean: the list fields of a goods item, priced at its first product. */
    JsonObject goodBean(JsonObject item) {
        JsonObject first = item.getAsJsonArray("products").get(0).getAsJsonObject();
        JsonObject bean = new JsonObject();
        bean.add("gopenid", item.get("gopenid"));
        bean.add("title", item.get("title"));
        bean.add("price", first.get("price"));
        bean.add("agent_price", first.get("price"));
        bean.addProperty("team_price", str(first, "team_price"));
        bean.addProperty("img", "");
        bean.add("sales_num", item.get("sales_num"));
        bean.add("integral", item.get("integral"));
        bean.addProperty("goods_url", "http://mall.example/goods/gopenid/" + str(item, "gopenid"));
        return bean;
    }

    private JsonArray goodBeans(List<JsonObject> items) {
        JsonArray list = new JsonArray();
        for (JsonObject item : items)
            list.add(goodBean(item));
        return list;
    }

    private List<JsonObject> tagged(String tag) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : goods.values())
            for (JsonElement t : item.getAsJsonArray("tags"))
                if (t.getAsString().equals(tag))
                    found.add(item);
        return found;
    }

    /** YJYMainBean: banner, classes, goods groups and the cart count of the signed-in user. */
    private JsonElement home(Map<String, String> p) {
        String user = user(p);
        JsonObject data = new JsonObject();
        data.add("silder", sliders());
        data.add("classify", seed.get("classify"));
        JsonArray preferential = new JsonArray();
        for (JsonElement t : seed.getAsJsonArray("tags")) {
            JsonObject tag = t.getAsJsonObject().deepCopy();
            tag.addProperty("is_show", "1");
            tag.addProperty("img", "");
            tag.add("goods", goodBeans(tagged(str(tag, "ptopenid"))));
            preferential.add(tag);
        }
        data.add("preferential", preferential);
        JsonObject select = new JsonObject();
        select.addProperty("name", "精选好物");
        select.addProperty("ptopenid", "pt1");
        select.add("goods", goodBeans(tagged("pt1")));
        data.add("selectGoods", select);
        List<JsonObject> team = new ArrayList<>();
        for (JsonObject item : goods.values())
            if (item.get("team").getAsBoolean())
                team.add(item);
        JsonObject assemble = new JsonObject();
        assemble.addProperty("name", "拼团");
        assemble.addProperty("ptopenid", "");
        assemble.add("goods", goodBeans(team));
        data.add("assemble", assemble);
        JsonObject flagship = new JsonObject();
        flagship.addProperty("name", "品牌旗舰");
        flagship.add("shop", seed.get("shops"));
        data.add("brandFlagship", flagship);
        List<JsonObject> all = new ArrayList<>(goods.values());
        data.add("recommend", goodBeans(all.subList(0, Math.min(6, all.size()))));
        JsonObject chinese = new JsonObject();
        chinese.addProperty("name", "中国好物");
        chinese.addProperty("img", "");
        chinese.addProperty("ptopenid", "pt2");
        chinese.add("goods", goodBeans(tagged("pt2")));
        data.add("theChinese", chinese);
        data.add("goodAgent", goodBeans(all.subList(0, Math.min(3, all.size()))));
        data.add("goodHot", page(all, "1", "").getAsJsonArray("list"));
        int count = 0;
        if (user != null)
            for (int n : cartOf(user).values())
                count += n;
        data.addProperty("cartNum", "" + count);
        data.addProperty("invite_share_img", "");
        return answer(OK, "", data);
    }

    /** The seeded sliders; a link that is a path is a page of this server. */
    private JsonArray sliders() {
        JsonArray sliders = seed.getAsJsonArray("sliders").deepCopy();
        for (JsonElement slider : sliders)
            if (str(slider.getAsJsonObject(), "url").startsWith("/"))
                slider.getAsJsonObject().addProperty("url", "http://" + server.host() + str(slider.getAsJsonObject(), "url"));
        return sliders;
    }

    /** A banner's page: the goods of the tag (ptopenid), each a link to its goods page. */
    private JsonElement topic(Map<String, String> p) {
        String title = null;
        for (JsonElement t : seed.getAsJsonArray("tags"))
            if (str(t.getAsJsonObject(), "ptopenid").equals(p.getOrDefault("ptopenid", "")))
                title = str(t.getAsJsonObject(), "name");
        if (title == null)
            return htmlPage("专题不存在", "");
        StringBuilder list = new StringBuilder("<ul>");
        for (JsonObject item : tagged(p.get("ptopenid")))
            list.append("<li><a href=\"").append(escape("http://" + server.host() + "/mall/directGoods/info?gopenid=" + str(item, "gopenid")))
                    .append("\">").append(escape(str(item, "title"))).append("</a> ¥").append(escape(str(goodBean(item), "price"))).append("</li>");
        return htmlPage(title, list.append("</ul>").toString());
    }

    /** A goods page (GoodsDetailActivity): the goods, whose 立即购买 sends its first product to the order form (JsBridge.subgoods). */
    private JsonElement goodsPage(Map<String, String> p) {
        JsonObject item = goods.get(p.getOrDefault("gopenid", ""));
        if (item == null)
            return htmlPage("商品不存在或已下架", "");
        JsonObject line = new JsonObject();
        line.add("gpid", item.getAsJsonArray("products").get(0).getAsJsonObject().get("gpopenid"));
        line.addProperty("num", "" + Math.max(1, num(str(item, "min_buy_num"), 1)));
        JsonObject buy = new JsonObject();
        buy.add("goods", new JsonArray());
        buy.getAsJsonArray("goods").add(line);
        String onclick = "AndroidFunction.subgoods(" + gson.toJson(buy.toString()) + ")";
        return htmlPage(str(item, "title"), "<p>¥" + escape(str(goodBean(item), "price")) + "</p>"
                + "<button onclick=\"" + escape(onclick) + "\">立即购买</button>");
    }

    /** An HTML page headed by its title (StubServer serves a JSON string as a page). */
    private static JsonElement htmlPage(String title, String body) {
        return new JsonPrimitive("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>");
    }

    /** The text as HTML text or attribute value. */
    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    /** GoodListBean: one page (p, from 1; num per page) of the goods matching shop, class, tag and keywords, sorted. */
    private JsonObject page(List<JsonObject> items, String p, String size) {
        int perPage = num(size == null ? "" : size, PAGE_SIZE);
        if (perPage <= 0)
            perPage = PAGE_SIZE;
        int last = Math.max(1, (items.size() + perPage - 1) / perPage);
        int current = Math.max(1, num(p == null ? "" : p, 1));
        List<JsonObject> shown = current > last ? new ArrayList<>()
                : items.subList((current - 1) * perPage, Math.min(items.size(), current * perPage));
        JsonObject data = new JsonObject();
        data.addProperty("current_page", "" + current);
        data.addProperty("last_page", "" + last);
        data.addProperty("total", "" + items.size());
        data.add("list", goodBeans(shown));
        return data;
    }

    private JsonElement goodsList(Map<String, String> p) {
        return goodsList(p, goods.values());
    }

    private JsonElement goodsList(Map<String, String> p, Collection<JsonObject> items) {
        String tag = p.getOrDefault("gtopenid", "");
        String gc = p.getOrDefault("gcopenid", "");
        String keywords = p.getOrDefault("keywords", p.getOrDefault("keyword", "")).trim();
        String um = p.getOrDefault("umopenid", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) {
            if (!um.isEmpty() && !um.equals(str(item, "umopenid")))
                continue;
            if (!tag.isEmpty() && !tagged(tag).contains(item))
                continue;
            if (!gc.isEmpty() && !gc.equals(str(item, "gcopenid")))
                continue;
            if (!keywords.isEmpty() && !str(item, "title").contains(keywords))
                continue;
            found.add(item);
        }
        // sortType 2 sorts by price, 3 by sales, any other by the hot rank; goodsSort asc or desc.
        String sortType = p.getOrDefault("sortType", "1");
        boolean desc = "desc".equals(p.get("goodsSort"));
        found.sort((a, b) -> {
            double x, y;
            if ("2".equals(sortType)) {
                x = Double.parseDouble(str(goodBean(a), "price"));
                y = Double.parseDouble(str(goodBean(b), "price"));
            } else if ("3".equals(sortType)) {
                x = num(str(a, "sales_num"), 0);
                y = num(str(b, "sales_num"), 0);
            } else {
                x = a.get("hot").getAsInt();
                y = b.get("hot").getAsInt();
            }
            return desc ? Double.compare(y, x) : Double.compare(x, y);
        });
        return answer(OK, "", page(found, p.get("p"), p.get("num")));
    }

    /**
     * The supply search (BrandAllianceShopActivity, BrandAllianceGoodsListsActivity, search and
     * group-buy lists): goodsList sorted by type (new, price, sales_num) and order (asc, desc),
     * group-buy goods only with is_team 1; each goods with its picture's address.
     */
    private JsonElement supplySearch(Map<String, String> p) {
        p.put("sortType", "price".equals(p.get("type")) ? "2" : "sales_num".equals(p.get("type")) ? "3" : "1");
        p.put("goodsSort", "price".equals(p.get("type")) ? p.getOrDefault("order", "asc") : "sales_num".equals(p.get("type")) ? "desc" : "asc");
        List<JsonObject> kept = new ArrayList<>(goods.values());
        if ("1".equals(p.get("is_team")))
            kept.removeIf(item -> !item.get("team").getAsBoolean());
        JsonObject answer = (JsonObject) goodsList(p, kept);
        for (JsonElement g : answer.getAsJsonObject("data").getAsJsonArray("list"))
            g.getAsJsonObject().addProperty("img", "http://" + server.host() + "/img/" + str(g.getAsJsonObject(), "gopenid") + ".png");
        return answer;
    }

    /** GroupShoppingData: the group-buy goods of a class (all when none), a page at a time, with banner, strip and classes on page 1. */
    private JsonElement teamHome(Map<String, String> p) {
        String gc = p.getOrDefault("class", "");
        List<JsonObject> team = new ArrayList<>();
        for (JsonObject item : goods.values())
            if (item.get("team").getAsBoolean() && (gc.isEmpty() || gc.equals(str(item, "gcopenid"))))
                team.add(item);
        JsonObject page = page(team, p.get("p"), "");
        JsonArray list = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("list")) {
            JsonObject g = e.getAsJsonObject();
            g.addProperty("team_num", "" + TEAM_NUM);
            list.add(g);
        }
        JsonObject data = new JsonObject();
        data.add("goods", list);
        if (num(p.getOrDefault("p", "1"), 1) == 1) {
            JsonArray banner = new JsonArray();
            for (JsonElement slider : sliders())
                banner.add(slider);
            data.add("banner", banner);
            data.add("scroll", list.deepCopy());
            JsonArray classes = new JsonArray();
            for (JsonElement c : seed.getAsJsonArray("classify")) {
                JsonObject tag = new JsonObject();
                tag.add("id", c.getAsJsonObject().get("gcopenid"));
                tag.add("name", c.getAsJsonObject().get("name"));
                tag.addProperty("selected", gc.equals(str(c.getAsJsonObject(), "gcopenid")));
                classes.add(tag);
            }
            data.add("classList", classes);
        }
        return answer(OK, "", data);
    }

    private JsonObject shop(String umopenid) {
        for (JsonElement s : seed.getAsJsonArray("shops"))
            if (str(s.getAsJsonObject(), "umopenid").equals(umopenid))
                return s.getAsJsonObject();
        return null;
    }

    /** The name of the shop of the id: a mall shop's, else a micro shop's (ShopApi). */
    private String shopName(String umopenid) {
        JsonObject shop = shop(umopenid) != null ? shop(umopenid) : server.shops.get(umopenid);
        return shop == null ? "" : str(shop, "name");
    }

    /** ComGoodsData: a page of the goods of a shop (umopenid), tag, class or keyword, with the shop's name. */
    private JsonElement shopGoods(Map<String, String> p) {
        String um = p.getOrDefault("umopenid", "");
        if (!p.containsKey("gtopenid") && p.containsKey("ptopenid"))
            p.put("gtopenid", p.get("ptopenid"));
        p.put("sortType", "1".equals(p.get("type")) ? "2" : "2".equals(p.get("type")) ? "3" : "1");
        p.put("goodsSort", p.getOrDefault("sort", "asc"));
        JsonObject page = ((JsonObject) goodsList(p)).getAsJsonObject("data");
        JsonObject data = new JsonObject();
        if (shop(um) != null)
            data.add("company", shop(um).get("name"));
        data.addProperty("img", "");
        data.add("goods_list", page.get("list"));
        return answer(OK, "", data);
    }

    /** AllianceServiceData: the customer service phone and QQ of a shop. */
    private JsonElement shopService(Map<String, String> p) {
        JsonObject shop = shop(p.getOrDefault("umopenid", ""));
        if (shop == null)
            return fail("店铺不存在");
        JsonObject data = new JsonObject();
        data.addProperty("service_mobile", "400-800-" + str(shop, "umid").replace("um", "000"));
        data.addProperty("service_qq", "10000" + str(shop, "umid").replace("um", ""));
        return answer(OK, "", data);
    }

    /** GoodsData: the goods with its products (price, stock, team price) and spec groups. */
    private JsonElement info(Map<String, String> p) {
        JsonObject item = goods.get(p.getOrDefault("gopenid", ""));
        if (item == null)
            return fail("商品不存在或已下架");
        JsonObject data = goodBean(item);
        data.add("umopenid", item.get("umopenid"));
        data.add("gcopenid", item.get("gcopenid"));
        data.addProperty("gtopenid", "");
        data.add("intro", item.get("intro"));
        data.add("postage", item.get("postage"));
        data.add("integral", item.get("integral"));
        data.addProperty("integral_type", "1");
        data.add("min_buy_num", item.get("min_buy_num"));
        data.addProperty("marketable", "1");
        data.addProperty("special_type", "0");
        data.addProperty("spec_type", item.getAsJsonArray("specs").size() > 0 ? "1" : "0");
        data.addProperty("market_price", str(data, "price"));
        data.addProperty("shareurl", str(data, "goods_url"));
        data.addProperty("slide_img", "");
        int stock = 0;
        JsonArray productList = new JsonArray();
        for (JsonElement e : item.getAsJsonArray("products")) {
            JsonObject pr = e.getAsJsonObject();
            stock += num(str(pr, "stock"), 0);
            JsonObject product = new JsonObject();
            product.add("gpopenid", pr.get("gpopenid"));
            product.add("price", pr.get("price"));
            product.add("stock", pr.get("stock"));
            product.add("team_price", pr.get("team_price"));
            product.add("team_stock", pr.get("team_stock"));
            product.addProperty("is_team", item.get("team").getAsBoolean() ? "1" : "0");
            product.addProperty("img", "");
            StringBuilder sv = new StringBuilder();
            for (JsonElement v : pr.getAsJsonArray("spec"))
                sv.append(sv.length() > 0 ? "," : "").append(v.getAsString());
            product.addProperty("svopenid", sv.toString());
            productList.add(product);
        }
        data.addProperty("stock", "" + stock);
        data.add("product", productList);
        JsonArray specInfo = new JsonArray();
        for (JsonElement e : item.getAsJsonArray("specs")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject spec = new JsonObject();
            spec.add("spec_id", s.get("spec_id"));
            spec.add("spec_sopenid", s.get("spec_id"));
            spec.add("spec_name", s.get("spec_name"));
            spec.addProperty("type", "1");
            JsonArray values = new JsonArray();
            for (JsonElement v : s.getAsJsonArray("values")) {
                JsonObject value = new JsonObject();
                value.add("spec_value_id", v.getAsJsonObject().get("id"));
                value.add("spec_value_openid", v.getAsJsonObject().get("id"));
                value.add("spec_value_value", v.getAsJsonObject().get("value"));
                value.addProperty("spec_value_img", "");
                value.addProperty("spec_value_product_img", "");
                values.add(value);
            }
            spec.add("spec_list", values);
            specInfo.add(spec);
        }
        JsonObject gid = new JsonObject();
        gid.add("spec_info", specInfo);
        data.add("gid", gid);
        return answer(OK, "", data);
    }

    /** TeamBuyData: a group-buy goods with its products and spec groups, its team price and team size; fails for other goods. */
    private JsonElement teamGoods(Map<String, String> p) {
        JsonObject item = goods.get(p.getOrDefault("gopenid", ""));
        if (item == null || !item.get("team").getAsBoolean())
            return fail("该商品不支持拼团");
        JsonObject data = ((JsonObject) info(p)).getAsJsonObject("data");
        JsonObject first = item.getAsJsonArray("products").get(0).getAsJsonObject();
        data.add("gpoprnid", first.get("gpopenid"));
        data.add("team_price", first.get("team_price"));
        data.add("team_stock", first.get("team_stock"));
        data.addProperty("is_team", "1");
        data.addProperty("team_num", "" + TEAM_NUM);
        data.add("sale_num", item.get("sales_num"));
        data.add("team_min_buy_num", item.get("min_buy_num"));
        data.addProperty("max_buy_num", "0");
        data.addProperty("team_max_buy_num", "0");
        data.add("team", new JsonArray());
        return answer(OK, "", data);
    }

    /** The goods param: a JSON list of {gpopenid or gpid, num}. */
    private JsonArray goodsParam(Map<String, String> p) {
        try {
            return gson.fromJson(p.getOrDefault("goods", ""), JsonArray.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String productId(JsonObject line) {
        return line.has("gpopenid") ? str(line, "gpopenid") : str(line, "gpid");
    }

    /** Checks a wanted quantity against the product's stock and the goods' minimum; null when it fits. */
    private String checkQuantity(JsonObject product, JsonObject item, int quantity) {
        if (product == null)
            return "商品规格不存在";
        if (quantity < Math.max(1, num(str(item, "min_buy_num"), 1)))
            return "购买数量不能少于" + Math.max(1, num(str(item, "min_buy_num"), 1)) + "件";
        if (quantity > num(str(product, "stock"), 0))
            return num(str(product, "stock"), 0) == 0 ? "该规格已售罄" : "库存不足，最多可购买" + str(product, "stock") + "件";
        return null;
    }

    private JsonElement addToCart(Map<String, String> p) {
        String user = user(p);
        if (user == null)
            return fail("请先登录");
        JsonArray lines = goodsParam(p);
        if (lines == null || lines.size() == 0)
            return fail("请选择商品");
        Map<String, Integer> cart = cartOf(user);
        for (JsonElement e : lines) {
            String gpopenid = productId(e.getAsJsonObject());
            int quantity = cart.getOrDefault(gpopenid, 0) + num(str(e.getAsJsonObject(), "num"), 0);
            String wrong = checkQuantity(product(gpopenid), products.get(gpopenid), quantity);
            if (wrong != null)
                return fail(wrong);
        }
        for (JsonElement e : lines) {
            String gpopenid = productId(e.getAsJsonObject());
            cart.put(gpopenid, cart.getOrDefault(gpopenid, 0) + num(str(e.getAsJsonObject(), "num"), 0));
        }
        return answer(OK, "加入购物车成功", null);
    }

    /** ShopCartData: the cart grouped by shop, each line with its spec, price, stock and quantity. */
    private JsonElement cart(Map<String, String> p) {
        String user = user(p);
        if (user == null)
            return fail("请先登录");
        Map<String, JsonObject> stores = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> line : cartOf(user).entrySet()) {
            JsonObject item = products.get(line.getKey());
            JsonObject product = product(line.getKey());
            String umid = str(item, "umopenid");
            JsonObject store = stores.get(umid);
            if (store == null) {
                store = new JsonObject();
                store.addProperty("umid", umid);
                for (JsonElement s : seed.getAsJsonArray("shops"))
                    if (str(s.getAsJsonObject(), "umid").equals(umid))
                        store.add("shop_name", s.getAsJsonObject().get("name"));
                store.addProperty("img", "");
                store.add("goods_list", new JsonArray());
                stores.put(umid, store);
            }
            JsonObject goodsLine = new JsonObject();
            goodsLine.addProperty("gpopenid", line.getKey());
            goodsLine.addProperty("umopenid", umid);
            goodsLine.add("title", item.get("title"));
            goodsLine.addProperty("img", "");
            goodsLine.addProperty("spec_info", specText(item, product));
            goodsLine.add("stock", product.get("stock"));
            goodsLine.add("price", product.get("price"));
            goodsLine.addProperty("num", line.getValue());
            store.getAsJsonArray("goods_list").add(goodsLine);
        }
        JsonArray list = new JsonArray();
        stores.values().forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("list", list);
        return answer(OK, "", data);
    }

    private JsonElement updateCart(Map<String, String> p) {
        String user = user(p);
        if (user == null)
            return fail("请先登录");
        JsonArray lines = goodsParam(p);
        if (lines == null)
            return fail("参数错误");
        Map<String, Integer> cart = cartOf(user);
        for (JsonElement e : lines) {
            String gpopenid = productId(e.getAsJsonObject());
            if (!cart.containsKey(gpopenid))
                return fail("购物车中没有该商品");
            String wrong = checkQuantity(product(gpopenid), products.get(gpopenid), num(str(e.getAsJsonObject(), "num"), 0));
            if (wrong != null)
                return fail(wrong);
        }
        for (JsonElement e : lines)
            cart.put(productId(e.getAsJsonObject()), num(str(e.getAsJsonObject(), "num"), 0));
        return answer(OK, "修改成功", null);
    }

    private JsonElement deleteCart(Map<String, String> p) {
        String user = user(p);
        if (user == null)
            return fail("请先登录");
        JsonArray lines = goodsParam(p);
        if (lines == null || lines.size() == 0)
            return fail("请选择要删除的商品");
        for (JsonElement e : lines)
            cartOf(user).remove(productId(e.getAsJsonObject()));
        return answer(OK, "删除成功", null);
    }

    /** The user's address with address_id, else the default one, else null. */
    private JsonObject address(String user, String id) {
        JsonElement list = seed.getAsJsonObject("addresses").get(user);
        if (list == null)
            return null;
        for (JsonElement a : list.getAsJsonArray()) {
            JsonObject address = a.getAsJsonObject();
            if (id == null || id.isEmpty() ? "1".equals(str(address, "is_default")) : id.equals(str(address, "id")))
                return address;
        }
        return null;
    }

    /** The order lines of a goods param, priced; fails with the reason when a line can't be bought. */
    private JsonObject lines(Map<String, String> p) {
        JsonArray wanted = goodsParam(p);
        if (wanted == null || wanted.size() == 0)
            return fail("请选择商品");
        JsonArray goodsLines = new JsonArray();
        double money = 0, freight = 0;
        int count = 0;
        for (JsonElement e : wanted) {
            String gpopenid = productId(e.getAsJsonObject());
            JsonObject item = products.get(gpopenid);
            JsonObject product = product(gpopenid);
            int quantity = num(str(e.getAsJsonObject(), "num"), 0);
            String wrong = checkQuantity(product, item, quantity);
            if (wrong != null)
                return fail(wrong);
            boolean team = "1".equals(p.get("is_team")) && !str(product, "team_price").isEmpty();
            String price = str(product, team ? "team_price" : "price");
            money += Double.parseDouble(price) * quantity;
            freight = Math.max(freight, Double.parseDouble(str(item, "postage")));
            count += quantity;
            JsonObject line = new JsonObject();
            line.addProperty("gpopenid", gpopenid);
            line.add("name", item.get("title"));
            line.addProperty("num", "" + quantity);
            line.addProperty("img", "");
            line.addProperty("price", price);
            line.add("original_price", product.get("price"));
            line.add("team_price", product.get("team_price"));
            line.add("stock", product.get("stock"));
            line.add("team_stock", product.get("team_stock"));
            line.add("min_buy_num", item.get("min_buy_num"));
            line.add("max_buy_num", product.get("stock"));
            line.add("integral", item.get("integral"));
            line.addProperty("integral_rate", "100");
            line.addProperty("integral_top_limit", 0);
            line.addProperty("logistics_fee", str(item, "postage"));
            line.addProperty("spec_name", specText(item, product));
            line.addProperty("rate", "0");
            goodsLines.add(line);
        }
        JsonObject shop = new JsonObject();
        shop.addProperty("shop_id", str(products.get(productId(wanted.get(0).getAsJsonObject())), "umopenid"));
        shop.addProperty("shop_name", shopName(str(shop, "shop_id")));
        shop.addProperty("num", "" + count);
        shop.addProperty("goods_money", String.format("%.2f", money));
        shop.addProperty("freight", String.format("%.2f", freight));
        shop.addProperty("original_freight", freight);
        shop.addProperty("total", String.format("%.2f", money + freight));
        shop.add("goods", goodsLines);
        JsonObject data = new JsonObject();
        JsonArray shops = new JsonArray();
        shops.add(shop);
        data.add("shop", shops);
        data.addProperty("goods_money", String.format("%.2f", money));
        data.addProperty("logistics_fee", String.format("%.2f", freight));
        data.addProperty("logistics_fee_rate", "100");
        data.addProperty("num", "" + count);
        data.addProperty("order_money", String.format("%.2f", money + freight));
        data.addProperty("real_money", String.format("%.2f", money + freight));
        data.addProperty("rate", "0");
        data.addProperty("integral", "0");
        return answer(OK, "", data);
    }

    /** AffirmOrderData: the lines, totals, pay types and the chosen or default address (none when the user has none). */
    private JsonElement prepare(Map<String, String> p) {
        String user = user(p);
        if (user == null)
            return fail("请先登录");
        JsonObject answer = lines(p);
        if (answer.get("code").getAsInt() != OK)
            return answer;
        JsonObject data = answer.getAsJsonObject("data");
        JsonObject address = address(user, p.get("address_id"));
        if (address != null)
            for (String field : new String[]{"name", "mobile", "province", "city", "area", "address"})
                data.add(field, address.get(field));
        data.add("paytype", seed.get("paytypes"));
        return answer;
    }

    /** Creates an unpaid order (type 1: to be paid with the chosen pay type) and takes cart lines out of the cart. */
    private JsonElement addOrder(Map<String, String> p) {
        String user = user(p);
        if (user == null)
            return fail("请先登录");
        for (String field : new String[]{"name", "mobile", "address"})
            if (p.getOrDefault(field, "").trim().isEmpty())
                return fail("请填写收货地址");
        boolean known = false;
        for (JsonElement t : seed.getAsJsonArray("paytypes"))
            known |= str(t.getAsJsonObject(), "id").equals(p.get("paytype"));
        if (!known)
            return fail("请选择支付方式");
        JsonObject answer = lines(p);
        if (answer.get("code").getAsInt() != OK)
            return answer;
        // ten characters, as many as OrderSearchActivity's field takes
        String sn = "DD" + (12160000 + orders.size() + 1);
        JsonObject order = answer.getAsJsonObject("data");
        order.addProperty("sn", sn);
        order.addProperty("username", user);
        order.addProperty("status", "0");
        order.addProperty("paytype", p.get("paytype"));
        order.addProperty("addtime", "" + System.currentTimeMillis() / 1000);
        // a group buy (goods with a team price) starts a group, or joins the group of the order
        // that team_series names
        JsonObject line = order.getAsJsonArray("shop").get(0).getAsJsonObject().getAsJsonArray("goods").get(0).getAsJsonObject();
        if ("1".equals(p.get("is_team")) && !str(line, "team_price").isEmpty()) {
            JsonObject leader = orders.get(p.getOrDefault("team_series", ""));
            boolean join = leader != null && leader.has("team_sn");
            order.addProperty("is_team", "1");
            order.addProperty("team_sn", join ? str(leader, "team_sn") : sn);
            order.addProperty("team_time", join ? str(leader, "team_time") : str(order, "addtime"));
        }
        for (String field : new String[]{"name", "mobile", "province", "city", "area", "address", "message"})
            order.addProperty(field, p.getOrDefault(field, ""));
        orders.put(sn, order);
        if ("1".equals(p.get("is_cart")))
            for (JsonElement e : goodsParam(p))
                cartOf(user).remove(productId(e.getAsJsonObject()));
        JsonObject data = new JsonObject();
        data.addProperty("sn", sn);
        data.addProperty("type", "1");
        return answer(OK, "下单成功", data);
    }

    /**
     * WxPayInfo: the cashier's request for an unpaid order of the user (ptid 22 WeChat's PayReq
     * fields, 24 Alipay's orderInfo). The cashiers here never take the money, so the order stays
     * unpaid.
     */
    private JsonElement pay(Map<String, String> p) {
        String user = user(p);
        JsonObject order = orders.get(p.getOrDefault("order_sn", ""));
        if (user == null || order == null || !user.equals(str(order, "username")))
            return fail("订单不存在");
        if (!"0".equals(str(order, "status")))
            return fail("订单已支付");
        JsonObject payInfo = new JsonObject();
        String ptid = p.getOrDefault("ptid", "");
        // WeChat's real PayReq carries an appid, partner id and prepay id issued by WeChat, and a
        // sign computed over the fields. Here they are fixed texts or taken from the sn, and the
        // sign is the literal "unsigned".
        if ("22".equals(ptid)) {
            payInfo.addProperty("appid", "wx-stand-in");
            payInfo.addProperty("partnerid", "stand-in");
            payInfo.addProperty("prepayid", "prepay-" + str(order, "sn"));
            payInfo.addProperty("noncestr", str(order, "sn"));
            payInfo.addProperty("timestamp", "" + System.currentTimeMillis() / 1000);
            payInfo.addProperty("package", "Sign=WXPay");
            payInfo.addProperty("sign", "unsigned");
        } else if ("24".equals(ptid)) {
            // Alipay's real orderInfo is a signed request string with the app's id, method and
            // biz_content. This one holds only the order's sn and order_money, with no signature.
            payInfo.addProperty("orderInfo", "out_trade_no=" + str(order, "sn") + "&total_amount=" + str(order, "order_money"));
        } else {
            return fail("不支持的支付方式");
        }
        JsonObject data = new JsonObject();
        data.addProperty("payInfo", payInfo.toString());
        return answer(OK, "", data);
    }
}
