/*
 * Registers handlers on the shared StubServer that work on the signed-in user's JSON object in
 * place; the package rules are loaded first, and their per-user fields are deep-copied into users
 * who already exist. Package, pack and upgrade purchases all go through order(). For pay types 23
 * and 30 it takes the SVI price from the user's balance and runs the given callback at once; other
 * accepted types leave the order unpaid for pay() to answer with cashier info. One counter, next,
 * numbers both orders and pack ids, and sold totals the subscriptions of every user. The shared
 * payment and info paths keep whatever handler server.handler returns at registration time, and
 * requests that are not this area's are passed on to it.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import stubserver.StubServer.UserHandler;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.OK;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.result;

/**
 * Stand-in endpoints of the VIP and the packages: the VIP year order and its Alipay
 * request (the Alipay stand-in never pays, so the user stays no VIP), the user's member package
 * ("package") and value packs ("value_packs", state 1 unactivated, 2 activated, 3 given away),
 * activating a pack, the package detail with its agency goods and the super package, the
 * upgrades of the user's package, orders for all of them ("package_orders": kept unpaid for
 * WeChat and Alipay, whose cashier requests are answered; paid at once from the user's SVI
 * balances "svi_blance" / "free_svi_blance" when they cover the SVI price, which then gives the
 * package, pack or upgrade), giving unactivated packs to another user (with the SMS code that
 * WalletApi's /V1/msg/sms sent to the giver), and the subscription (认购) with its exchange rate and
 * a first-time bonus ("investments"). Goods, pay types, upgrades and seeded packages come from
 * stubs/server/package.json. Answers carry both shapes: code and msg, and Volley's "result".
 * Callers: OpenVIPModel (OpenVIPActivity, LightenVIPActivity), MyPackageOneActivity,
 * PackageDetailActivity, PackageUpdateActivity, SuperPackageActivity, GiftCenterActivity,
 * SuperPackageDonationActivity, InvestmentActivity, PayHelper and WxPayManager (paths of ApiUrls).
 */
class PackageApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final StubServer server;
    private final JsonObject rules;
    /** Every order of this area by its number: the VIP orders and the package orders. */
    private final Map<String, JsonObject> orders = new HashMap<>();
    private int next = 1;
    /** The quantity subscribed by all users. */
    private BigDecimal sold = BigDecimal.ZERO;

    private PackageApi(StubServer server, JsonObject rules) {
        this.server = server;
        this.rules = rules;
    }

    static void register(StubServer server, String dataFile) throws IOException {
        JsonObject rules = StubServer.seed(dataFile, "package.json");
        for (Map.Entry<String, JsonElement> seeded : rules.getAsJsonObject("users").entrySet())
            if (server.users.containsKey(seeded.getKey()))
                for (Map.Entry<String, JsonElement> field : seeded.getValue().getAsJsonObject().entrySet())
                    server.users.get(seeded.getKey()).add(field.getKey(), field.getValue().deepCopy());
        PackageApi api = new PackageApi(server, rules);
        server.on("/V1/SviValuePack/info", p -> api.signedIn(p, api::info));
        server.on("/V1/SviValuePack/activation", p -> api.signedIn(p, user -> api.activate(user, p.get("id"))));
        server.on("/V1/SviValuePack/createOrder", p -> api.signedIn(p, user -> api.packOrder(user, p.get("gpid"), p.get("ptid"))));
        server.on("/V1/SviValuePack/lists", p -> api.signedIn(p, user -> api.lists(user, p.get("state"), p.get("p"))));
        server.on("/V1/SviValuePack/giveValuePack", p -> api.signedIn(p, user -> api.give(user, p)));
        server.on("/V2/BrandAgent/agencInfo", p -> api.signedIn(p, api::agency));
        server.on("/V2/BrandAgent/createOrder", p -> api.signedIn(p, user -> api.packageOrder(user, p.get("gpid"), p.get("ptid"))));
        server.on("/V1/brandAgent/packageUpgrade", p -> api.signedIn(p, api::upgrades));
        server.on("/V1/brandAgent/CreateUpgradeOrder", p -> api.signedIn(p, user -> api.upgradeOrder(user, p.get("type"), p.get("ptid"))));
        server.on("/V1/orderInvestment/add", p -> api.signedIn(p, user -> api.invest(user, p.get("integral"))));
        // the wallet's bill details share the subscription's info path: theirs name an order
        StubServer.Handler bill = server.handler("/V1/orderInvestment/info");
        server.on("/V1/orderInvestment/info", p -> p.containsKey("order_sn") && bill != null ? bill.handle(p) : api.signedIn(p, api::investInfo));
        // the VIP year order among the other orders of /api/v2/Payment (the city lord's)
        StubServer.Handler payment = server.handler("/api/v2/Payment/createOrder");
        server.on("/api/v2/Payment/createOrder", p -> "year".equals(p.get("type")) || payment == null ? api.signedIn(p, user -> api.vipOrder(user, p.get("city_str"))) : payment.handle(p));
        StubServer.Handler appPay = server.handler("/api/v2/Payment/appPay");
        server.on("/api/v2/Payment/appPay", p -> orderOf(api, p.get("order_no")) || appPay == null ? api.signedIn(p, user -> api.pay(user, p.get("order_no"), "24")) : appPay.handle(p));
        StubServer.Handler cashier = server.handler("/V1/pay/wxAppPay");
        server.on("/V1/pay/wxAppPay", p -> orderOf(api, p.get("order_sn")) || cashier == null ? api.signedIn(p, user -> api.pay(user, p.get("order_sn"), p.get("ptid"))) : cashier.handle(p));
    }

    private static boolean orderOf(PackageApi api, String sn) {
        return sn != null && api.orders.containsKey(sn);
    }

    private JsonElement signedIn(Map<String, String> p, UserHandler handler) {
        JsonObject user = server.signedIn(p);
        return user == null ? result(FAIL, "用户不存在或未登录", null) : handler.handle(user);
    }

    private static String str(JsonObject o, String field, String otherwise) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : otherwise;
    }

    private static JsonArray array(JsonObject user, String field) {
        if (!user.has(field))
            user.add(field, new JsonArray());
        return user.getAsJsonArray(field);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private String url(String path) {
        return "http://" + server.host() + path;
    }

    private JsonArray payTypes() {
        return rules.getAsJsonArray("paytype").deepCopy();
    }

    /** The user's packs in the states named (e.g. "12"), in order. */
    private static JsonArray packs(JsonObject user, String states) {
        JsonArray packs = new JsonArray();
        for (JsonElement pack : array(user, "value_packs"))
            if (states.contains(str(pack.getAsJsonObject(), "state", "")))
                packs.add(pack);
        return packs;
    }

    /** MyPakageOneData and SuperPackageData: the user's package and first pack, and the super package on sale. */
    private JsonElement info(JsonObject user) {
        JsonObject data = new JsonObject();
        JsonArray myPackage = new JsonArray();
        if (user.has("package"))
            myPackage.add(user.get("package"));
        data.add("my_package", myPackage);
        JsonArray packs = packs(user, "12");
        JsonArray first = new JsonArray();
        if (packs.size() > 0) {
            JsonObject pack = packs.get(0).getAsJsonObject().deepCopy();
            pack.addProperty("type", rules.getAsJsonObject("pack").get("title").getAsString());
            first.add(pack);
        }
        data.add("my_value_pack", first);
        data.addProperty("my_value_pack_count", packs.size());
        data.addProperty("pay_type", str(user, "pay_type", "0"));
        data.addProperty("shop_url", "");
        JsonObject pack = rules.getAsJsonObject("pack");
        for (String field : new String[]{"title", "price", "intro", "gpopenid", "svi", "free_svi", "desc"})
            data.add(field, pack.get(field));
        data.add("money", pack.get("price"));
        data.addProperty("img", "");
        data.addProperty("details_url", url(rules.get("details_url").getAsString()));
        data.addProperty("svi_blance", str(user, "svi_blance", "0.00"));
        data.addProperty("free_svi_blance", str(user, "free_svi_blance", "0.00"));
        JsonArray types = payTypes();
        types.add(rules.get("free_paytype").deepCopy());
        data.add("paytype", types);
        return result(OK, "", data);
    }

    private JsonElement activate(JsonObject user, String id) {
        for (JsonElement e : packs(user, "12")) {
            JsonObject pack = e.getAsJsonObject();
            if (!str(pack, "id", "").equals(id))
                continue;
            if (!"1".equals(str(pack, "state", "")))
                return result(FAIL, "该超值包已激活", null);
            pack.addProperty("state", "2");
            pack.addProperty("limittime", LocalDate.now().plusMonths(1).toString());
            return result(OK, "激活成功", null);
        }
        return result(FAIL, "超值包不存在", null);
    }

    /** ValuesPackageListdata: the packs of the state ("": unactivated and activated), psize a page. */
    private JsonElement lists(JsonObject user, String state, String p) {
        JsonArray packs = packs(user, state == null || state.isEmpty() ? "12" : state);
        int size = rules.get("psize").getAsInt();
        int first = (p == null || p.isEmpty() ? 0 : Integer.parseInt(p) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = first; i < Math.min(first + size, packs.size()); i++)
            page.add(packs.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("num", String.valueOf(packs.size()));
        data.addProperty("pay_type", str(user, "pay_type", "0"));
        data.addProperty("psize", String.valueOf(size));
        data.add("list", page);
        return result(OK, "", data);
    }

    /** Type 3: how many packs one gift may hold; 1: the recipient's name; 2: the gift itself. */
    private JsonElement give(JsonObject user, Map<String, String> p) {
        int max = rules.get("give_max").getAsInt();
        String type = p.getOrDefault("type", "");
        JsonObject data = new JsonObject();
        if ("3".equals(type)) {
            data.addProperty("max_num", max);
            return result(OK, "", data);
        }
        String mobile = p.getOrDefault("mobile", "");
        JsonObject to = server.users.get(mobile);
        if (to == null)
            return result(FAIL, "该手机号未注册", null);
        if (to == user)
            return result(FAIL, "不能转赠给自己", null);
        if ("1".equals(type)) {
            data.addProperty("name", str(to, "name", ""));
            return result(OK, "", data);
        }
        String username = user.get("username").getAsString();
        if (!p.getOrDefault("code", "").equals(server.sms.get(username)))
            return result(FAIL, "验证码错误", null);
        String[] ids = p.getOrDefault("id", "").split(",");
        if (ids.length > max)
            return result(FAIL, "每次最多转赠" + max + "个超值包", null);
        JsonArray given = new JsonArray();
        for (String id : ids) {
            JsonObject found = null;
            for (JsonElement pack : packs(user, "1"))
                if (str(pack.getAsJsonObject(), "id", "").equals(id))
                    found = pack.getAsJsonObject();
            if (found == null || contains(given, found))
                return result(FAIL, "超值包不可转赠", null);
            given.add(found);
        }
        for (JsonElement e : given) {
            JsonObject pack = e.getAsJsonObject();
            JsonObject received = pack.deepCopy();
            received.addProperty("id", packId());
            received.addProperty("addtime", now());
            array(to, "value_packs").add(received);
            pack.addProperty("state", "3");
            pack.addProperty("sentence", "已转赠给" + mobile);
        }
        server.sms.remove(username);
        return result(OK, "转赠成功", null);
    }

    private static boolean contains(JsonArray items, JsonObject item) {
        for (JsonElement e : items)
            if (e == item)
                return true;
        return false;
    }

    /** AgencyData: the agency goods and the super package to add, bought ("1") once the user holds the longest package. */
    private JsonElement agency(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("details_url", url(rules.get("details_url").getAsString()));
        data.addProperty("img", "");
        data.addProperty("svi_blance", str(user, "svi_blance", "0.00"));
        JsonObject held = user.has("package") ? user.getAsJsonObject("package") : new JsonObject();
        data.addProperty("status", "三年".equals(str(held, "type", "")) ? "1" : "0");
        data.add("goods", rules.getAsJsonArray("goods").deepCopy());
        data.add("pack", rules.get("pack").deepCopy());
        data.add("paytype", payTypes());
        return result(OK, "", data);
    }

    private JsonObject goods(String gpid) {
        for (JsonElement goods : rules.getAsJsonArray("goods"))
            if (str(goods.getAsJsonObject(), "gpopenid", "").equals(gpid))
                return goods.getAsJsonObject();
        return null;
    }

    /** The package detail's order: an agency goods first, then maybe the super package (gpid: [{"gpid":...}]). */
    private JsonElement packageOrder(JsonObject user, String gpid, String ptid) {
        JsonArray items = gpid == null ? new JsonArray() : new Gson().fromJson(gpid, JsonArray.class);
        JsonObject goods = items.size() > 0 ? goods(str(items.get(0).getAsJsonObject(), "gpid", "")) : null;
        JsonObject pack = rules.getAsJsonObject("pack");
        boolean withPack = items.size() == 2 && str(items.get(1).getAsJsonObject(), "gpid", "").equals(pack.get("gpopenid").getAsString());
        if (goods == null || items.size() > 2 || items.size() == 2 && !withPack)
            return result(FAIL, "商品不存在", null);
        BigDecimal money = new BigDecimal(goods.get("price").getAsString());
        BigDecimal svi = new BigDecimal(goods.get("svi").getAsString());
        if (withPack) {
            money = money.add(new BigDecimal(pack.get("price").getAsString()));
            svi = svi.add(new BigDecimal(pack.get("svi").getAsString()));
        }
        String what = goods.get("desc").getAsString() + (withPack ? "+" + pack.get("title").getAsString() : "");
        return order(user, what, money, svi, ptid, () -> {
            JsonObject held = user.has("package") ? user.getAsJsonObject("package") : new JsonObject();
            LocalDate from = LocalDate.now();
            if (held.has("limittime") && LocalDate.parse(str(held, "limittime", "")).isAfter(from))
                from = LocalDate.parse(str(held, "limittime", ""));
            JsonObject bought = new JsonObject();
            bought.add("type", goods.get("type"));
            bought.add("amount", goods.get("price"));
            bought.addProperty("paytime", now());
            bought.addProperty("limittime", from.plusYears(goods.get("years").getAsInt()).toString());
            user.add("package", bought);
            if (withPack)
                addPack(user);
        });
    }

    /** A pack id that no user's pack has (the seeded ones included). */
    private String packId() {
        String id = "VP" + next++;
        for (JsonObject user : server.users.values())
            for (JsonElement pack : user.has("value_packs") ? user.getAsJsonArray("value_packs") : new JsonArray())
                if (id.equals(str(pack.getAsJsonObject(), "id", "")))
                    return packId();
        return id;
    }

    private void addPack(JsonObject user) {
        JsonObject pack = new JsonObject();
        pack.addProperty("id", packId());
        pack.addProperty("state", "1");
        pack.add("sentence", rules.getAsJsonObject("pack").get("sentence"));
        pack.addProperty("addtime", now());
        pack.addProperty("limittime", "");
        pack.addProperty("img", "");
        array(user, "value_packs").add(pack);
    }

    /** The super package's order; its SVI price is "svi", or "free_svi" paid from the free balance (30). */
    private JsonElement packOrder(JsonObject user, String gpid, String ptid) {
        JsonObject pack = rules.getAsJsonObject("pack");
        if (!pack.get("gpopenid").getAsString().equals(gpid))
            return result(FAIL, "商品不存在", null);
        BigDecimal svi = new BigDecimal(pack.get("30".equals(ptid) ? "free_svi" : "svi").getAsString());
        return order(user, pack.get("title").getAsString(), new BigDecimal(pack.get("price").getAsString()), svi, ptid, () -> addPack(user));
    }

    private JsonObject upgrade(JsonObject user, String type) {
        String held = user.has("package") ? str(user.getAsJsonObject("package"), "type", "") : "";
        for (JsonElement upgrade : rules.getAsJsonArray("upgrades"))
            if (str(upgrade.getAsJsonObject(), "from", "").equals(held) && (type == null || str(upgrade.getAsJsonObject(), "type", "").equals(type)))
                return upgrade.getAsJsonObject();
        return null;
    }

    /** PackageUpdateData: the upgrades of the package the user holds. */
    private JsonElement upgrades(JsonObject user) {
        JsonArray list = new JsonArray();
        JsonObject upgrade = upgrade(user, null);
        if (upgrade != null)
            list.add(upgrade);
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("paytype", payTypes());
        return result(OK, "", data);
    }

    private JsonElement upgradeOrder(JsonObject user, String type, String ptid) {
        JsonObject upgrade = upgrade(user, type);
        if (upgrade == null)
            return result(FAIL, "没有可升级的套餐", null);
        BigDecimal price = new BigDecimal(upgrade.get("price").getAsString());
        return order(user, upgrade.get("sentence_one").getAsString(), price, price, ptid,
                () -> user.getAsJsonObject("package").add("type", upgrade.get("type")));
    }

    /**
     * An order of the user ("package_orders"), number in data.sn. Paid with SVI (23, 30) when the
     * balance covers the SVI price, which gives what was bought; WeChat and Alipay leave it unpaid.
     */
    private JsonElement order(JsonObject user, String what, BigDecimal money, BigDecimal svi, String ptid, Runnable give) {
        boolean known = "30".equals(ptid);
        for (JsonElement type : rules.getAsJsonArray("paytype"))
            known |= str(type.getAsJsonObject(), "id", "").equals(ptid);
        if (!known)
            return result(FAIL, "不支持的支付方式", null);
        JsonObject order = new JsonObject();
        order.addProperty("sn", "PK" + user.get("id").getAsString() + "-" + next++);
        order.addProperty("username", user.get("username").getAsString());
        order.addProperty("what", what);
        order.addProperty("money", money.toPlainString());
        order.addProperty("ptid", ptid);
        order.addProperty("addtime", now());
        order.addProperty("status", "0");
        if ("23".equals(ptid) || "30".equals(ptid)) {
            String field = "23".equals(ptid) ? "svi_blance" : "free_svi_blance";
            BigDecimal balance = new BigDecimal(str(user, field, "0"));
            if (balance.compareTo(svi) < 0)
                return result(FAIL, "SVI余额不足", null);
            user.addProperty(field, balance.subtract(svi).toPlainString());
            give.run();
            order.addProperty("status", "1");
        }
        array(user, "package_orders").add(order);
        orders.put(order.get("sn").getAsString(), order);
        JsonObject data = new JsonObject();
        data.add("sn", order.get("sn"));
        return result(OK, "", data);
    }

    /** OpenVIPModel's year order (OrderNoDataBean; a VIP's renews), kept unpaid under "vip_orders". */
    private JsonElement vipOrder(JsonObject user, String region) {
        JsonObject order = new JsonObject();
        order.addProperty("sn", "VIP" + user.get("id").getAsString() + "-" + next++);
        order.addProperty("username", user.get("username").getAsString());
        order.add("what", rules.getAsJsonObject("vip").get("subject"));
        order.add("money", rules.getAsJsonObject("vip").get("price"));
        order.addProperty("city_str", region == null ? "" : region);
        order.addProperty("addtime", now());
        order.addProperty("status", "0");
        array(user, "vip_orders").add(order);
        orders.put(order.get("sn").getAsString(), order);
        JsonObject data = new JsonObject();
        data.add("orderNo", order.get("sn"));
        return result(OK, "", data);
    }

    /** The cashier's request of an unpaid order: WeChat's (22) or Alipay's (24) pay info, in data.payInfo. */
    private JsonElement pay(JsonObject user, String sn, String ptid) {
        JsonObject order = sn == null ? null : orders.get(sn);
        if (order == null || !user.get("username").getAsString().equals(str(order, "username", "")))
            return result(FAIL, "订单不存在", null);
        if (!"0".equals(str(order, "status", "")))
            return result(FAIL, "订单已支付", null);
        JsonObject payInfo = new JsonObject();
        if ("22".equals(ptid)) {
            payInfo.addProperty("appid", "wx-stand-in");
            payInfo.addProperty("partnerid", "stand-in");
            payInfo.addProperty("prepayid", "prepay-" + sn);
            payInfo.addProperty("noncestr", sn);
            payInfo.addProperty("timestamp", "" + System.currentTimeMillis() / 1000);
            payInfo.addProperty("package", "Sign=WXPay");
            payInfo.addProperty("sign", "unsigned");
        } else if ("24".equals(ptid)) {
            payInfo.addProperty("orderInfo", "out_trade_no=" + sn + "&total_amount=" + str(order, "money", "") + "&subject=" + str(order, "what", ""));
        } else {
            return result(FAIL, "不支持的支付方式", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("payInfo", payInfo.toString());
        return result(OK, "", data);
    }

    /** InvestmentData: the quantity still on offer, the rate, the download page; type 0 until the user's first subscription. */
    private JsonElement investInfo(JsonObject user) {
        JsonObject investment = rules.getAsJsonObject("investment");
        JsonObject data = new JsonObject();
        data.addProperty("amount", new BigDecimal(investment.get("amount").getAsString()).subtract(sold).toPlainString());
        data.add("exchange_rate", investment.get("exchange_rate"));
        data.addProperty("download_wap", url(investment.get("download_wap").getAsString()));
        data.addProperty("type", array(user, "investments").size() == 0 ? 0 : 1);
        return result(OK, "", data);
    }

    /** A subscription of the quantity, more than 0 and within the offer; the first one gets the bonus. */
    private JsonElement invest(JsonObject user, String integral) {
        JsonObject investment = rules.getAsJsonObject("investment");
        BigDecimal quantity;
        try {
            quantity = new BigDecimal(integral);
        } catch (RuntimeException e) {
            return result(FAIL, "请输入认购数量", null);
        }
        if (quantity.signum() <= 0)
            return result(FAIL, "认购数量须大于0", null);
        BigDecimal bonus = array(user, "investments").size() == 0 ? investment.get("bonus").getAsBigDecimal() : BigDecimal.ZERO;
        BigDecimal total = quantity.add(bonus);
        if (sold.add(total).compareTo(investment.get("amount").getAsBigDecimal()) > 0)
            return result(FAIL, "认购数量超过可认购数量", null);
        sold = sold.add(total);
        JsonObject record = new JsonObject();
        record.addProperty("integral", quantity.toPlainString());
        record.addProperty("bonus", bonus.toPlainString());
        record.addProperty("money", total.multiply(investment.get("exchange_rate").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP).toPlainString());
        record.addProperty("addtime", now());
        array(user, "investments").add(record);
        return result(OK, "认购成功", new JsonObject());
    }
}
