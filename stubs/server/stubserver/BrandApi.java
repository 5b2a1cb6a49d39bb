package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.MallApi.answer;
import static stubserver.MallApi.fail;
import static stubserver.StubServer.OK;

/**
 * Stand-in endpoints of the brands and alliances (api.shop.example): the alliance's shops by
 * keyword (/V1/supply/umlist, each with its goods count), the class tree of the supply alliance and
 * of the brand agents, a keyword search of the brand agents (brandAgent/lists with keyword_type 2,
 * the brands; other calls go on to the mall's goods list), the brand owners that a service
 * provider brought in (/V1/customer/getbrandowner) and whether the user may agent a goods
 * (/V1/brandAgent/getGoods: with a member package not yet ended, PackageApi's "package") and
 * agenting it at the user's price (/V1/brandAgent/addGoods, kept and answered by getGoods). Shops
 * and goods are those of mall.json; the class tree and each user's brand owners are seeded from
 * stubs/server/brand.json. Callers: BrandShopModel, BrandAllianceSearchDetailActivity,
 * BrandAgencySearchActivity, BrandAgencySearchDetailActivity, MyBrandTradersActivity,
 * MyBrandSearchActivity, AllianceGoodsDetailActivity.
 */
class BrandApi {
    /** Shops per page (BrandShopActivity shows four a row). */
    static final int SHOPS_PAGE = 8;
    /** Brand owners per page. */
    static final int OWNERS_PAGE = 10;

    private final StubServer server;
    private final JsonObject mall;
    private final JsonObject seed;
    /** The agent prices the users set: username -> gopenid -> price. */
    private final Map<String, Map<String, String>> agentPrices = new HashMap<>();

    private BrandApi(StubServer server, JsonObject mall, JsonObject seed) {
        this.server = server;
        this.mall = mall;
        this.seed = seed;
    }

    static void register(StubServer server, String dataFile) throws IOException {
        BrandApi api = new BrandApi(server, StubServer.seed(dataFile, "mall.json"), StubServer.seed(dataFile, "brand.json"));
        StubServer.Handler goods = server.handler("/V1/brandAgent/lists");
        server.on("/V1/supply/umlist", api::shops);
        server.on("/V1/supply/classList", api::classes);
        server.on("/V1/brandAgent/classLists", api::classes);
        server.on("/V1/brandAgent/lists", p -> "2".equals(p.get("keyword_type")) ? api.brands(p) : goods.handle(p));
        server.on("/V1/customer/getbrandowner", api::owners);
        server.on("/V1/brandAgent/getGoods", api::agentGoods);
        server.on("/V1/brandAgent/addGoods", api::addGoods);
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static int page(Map<String, String> p) {
        try {
            return Math.max(1, Integer.parseInt(p.getOrDefault("p", "1").trim()));
        } catch (RuntimeException e) {
            return 1;
        }
    }

    /** The goods of a shop (group-buy goods only when team). */
    private List<JsonObject> goodsOf(String umopenid, boolean team) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement g : mall.getAsJsonArray("goods"))
            if (umopenid.equals(str(g.getAsJsonObject(), "umopenid")) && (!team || g.getAsJsonObject().get("team").getAsBoolean()))
                found.add(g.getAsJsonObject());
        return found;
    }

    /** The shops whose name or one of whose goods' titles holds the keyword, and that have such goods when team. */
    private List<JsonObject> matchingShops(String keyword, boolean team) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement s : mall.getAsJsonArray("shops")) {
            JsonObject shop = s.getAsJsonObject();
            List<JsonObject> goods = goodsOf(str(shop, "umopenid"), team);
            boolean match = str(shop, "name").contains(keyword);
            for (JsonObject g : goods)
                match |= str(g, "title").contains(keyword);
            if (match && (!team || !goods.isEmpty()))
                found.add(shop);
        }
        return found;
    }

    /** BrandAllianceSearchDetailData: a page of the shops matching keyword (or keywords), each with its goods count. */
    private JsonElement shops(Map<String, String> p) {
        String keyword = p.getOrDefault("keyword", p.getOrDefault("keywords", "")).trim();
        boolean team = "1".equals(p.get("is_team"));
        List<JsonObject> found = matchingShops(keyword, team);
        int page = page(p);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * SHOPS_PAGE; i < Math.min(found.size(), page * SHOPS_PAGE); i++) {
            JsonObject shop = found.get(i);
            JsonObject item = new JsonObject();
            item.add("umid", shop.get("umid"));
            item.add("umopenid", shop.get("umopenid"));
            item.add("name", shop.get("name"));
            item.addProperty("logo", str(shop, "hostlogo"));
            item.addProperty("img", str(shop, "hostimg"));
            item.addProperty("count_goods", "" + goodsOf(str(shop, "umopenid"), team).size());
            item.addProperty("keyword", keyword);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return answer(OK, "", data);
    }

    /** BrandAgencySearchData: the class tree, each class with its sub-classes (the mall's classes). */
    private JsonElement classes(Map<String, String> p) {
        JsonObject data = new JsonObject();
        data.add("list", seed.get("classes"));
        return answer(OK, "", data);
    }

    /** BrandAgencyMainPageData: the brands (shops) matching the keyword as goods_list rows, with their goods count. */
    private JsonElement brands(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject shop : matchingShops(p.getOrDefault("keyword", "").trim(), false)) {
            JsonObject item = new JsonObject();
            item.add("umopenid", shop.get("umopenid"));
            item.add("company_name", shop.get("name"));
            item.addProperty("logo", str(shop, "hostlogo"));
            item.addProperty("img", str(shop, "hostimg"));
            item.addProperty("goods_num", "" + goodsOf(str(shop, "umopenid"), false).size());
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("goods_list", list);
        return answer(OK, "", data);
    }

    /** MyBrandTradersInfo: a page of the signed-in user's brand owners whose company or app name holds the keyword, and their count. */
    private JsonElement owners(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail("请先登录");
        String keyword = p.getOrDefault("keyword", "").trim();
        List<JsonObject> found = new ArrayList<>();
        JsonElement owners = seed.getAsJsonObject("owners").get(str(user, "username"));
        if (owners != null)
            for (JsonElement o : owners.getAsJsonArray())
                if ((str(o.getAsJsonObject(), "company_name") + " " + str(o.getAsJsonObject(), "name")).contains(keyword))
                    found.add(o.getAsJsonObject());
        int page = page(p);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * OWNERS_PAGE; i < Math.min(found.size(), page * OWNERS_PAGE); i++)
            list.add(found.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("count", "" + found.size());
        return answer(OK, "", data);
    }

    /**
     * ComGetGoodsData of a goods of the mall for the signed-in user: result 2 without a member
     * package or with an ended one (the screen offers the packages), else 10000 with its prices,
     * the agent price being the one the user set, if any.
     */
    private JsonElement agentGoods(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail("请先登录");
        JsonObject item = server.mall.goods.get(p.getOrDefault("gopenid", ""));
        if (item == null)
            return fail("商品不存在或已下架");
        JsonObject data = new JsonObject();
        if (packageEnded(user)) {
            data.addProperty("result", 2);
            return answer(OK, "", data);
        }
        JsonObject bean = server.mall.goodBean(item);
        data.addProperty("result", OK);
        data.add("price", bean.get("price"));
        data.addProperty("agent_price", agentPrice(user, bean));
        data.add("saler_price", bean.get("price"));
        data.add("market_price", bean.get("price"));
        return answer(OK, "", data);
    }

    private static boolean packageEnded(JsonObject user) {
        JsonObject held = user.has("package") ? user.getAsJsonObject("package") : new JsonObject();
        return str(held, "limittime").compareTo(java.time.LocalDate.now().toString()) < 0;
    }

    /** The user's agent price of a goods (its GoodBean): the one set, else the goods' own. */
    private String agentPrice(JsonObject user, JsonObject bean) {
        return agentPrices.getOrDefault(str(user, "username"), new HashMap<>()).getOrDefault(str(bean, "gopenid"), str(bean, "agent_price"));
    }

    /**
     * Agents a goods of the mall at the posted price for the signed-in user with a member package
     * not yet ended; the price may not be below the user's agent price of it (as getGoods answers).
     */
    private JsonElement addGoods(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail("请先登录");
        JsonObject item = server.mall.goods.get(p.getOrDefault("gopenid", ""));
        if (item == null)
            return fail("商品不存在或已下架");
        if (packageEnded(user))
            return fail("请先购买套餐");
        String lowest = agentPrice(user, server.mall.goodBean(item));
        double price;
        try {
            price = Double.parseDouble(p.getOrDefault("price", "").trim());
        } catch (NumberFormatException e) {
            return fail("请输入正确的代理价");
        }
        if (price < Double.parseDouble(lowest))
            return fail("代理价不能低于" + lowest + "元");
        agentPrices.computeIfAbsent(str(user, "username"), k -> new HashMap<>()).put(str(item, "gopenid"), String.format("%.2f", price));
        return answer(OK, "代理成功", null);
    }
}
