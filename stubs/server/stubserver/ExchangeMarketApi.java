package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in endpoints of the replacement market (置换市场, /V3/ExchangeMarket/...): a user posts a
 * want (so many DDC at a unit price in DDB or USDT, within the market price and five times it);
 * another user takes it (置换), which freezes the DDC and the fee from the taker's usable DDC;
 * the poster reports paying (the money moves outside the app), the taker confirms receiving it,
 * and the frozen DDC go: the amount to the poster, the fee away. The poster can cancel a want not
 * taken yet or not yet paid (the frozen DDC go back). The DDC are the user's of TreeApi
 * ("ddc_usable", "ddc_freeze"); a done trade files an entry in both users' DDC water
 * ("ddc_water", as TreeApi's exchanges do), which the transaction records (/V3/ddc/ddc2DdbRecord)
 * list. Rules, pay types and a seeded want come from stubs/server/exchange.json.
 * Callers: ReplancementMarketModel, PostWantModel, OrderManagementModel,
 * OrderManagementDetailsModel, DDCToDDBRecordsModel.
 * Order status: 0 open, 2 taken and waiting for the poster's payment, 3 paid and waiting for the
 * taker's confirmation, 1 done, 4 cancelled (shown nowhere).
 */
class ExchangeMarketApi {
    private static final int PAGE = 10;
    private final StubServer server;
    private final JsonObject rule;
    private final JsonArray types;
    /** Orders by id: uid (the poster's username), receiver, num, single_price, type, status, times in ms. */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private int nextId = 1;

    private ExchangeMarketApi(StubServer server, JsonObject data) {
        this.server = server;
        this.rule = data.getAsJsonObject("rule");
        this.types = data.getAsJsonArray("types");
    }

    static void register(StubServer server, String dataFile) throws IOException {
        JsonObject data = StubServer.seed(dataFile, "exchange.json");
        ExchangeMarketApi api = new ExchangeMarketApi(server, data);
        for (JsonElement order : data.getAsJsonArray("orders")) {
            JsonObject o = order.getAsJsonObject().deepCopy();
            api.orders.put(o.get("id").getAsString(), o);
            api.nextId = Math.max(api.nextId, o.get("id").getAsInt() + 1);
        }
        server.on("/V3/ExchangeMarket/releasedRule", p -> server.signedIn(p, api::rule));
        server.on("/V3/ExchangeMarket/released", p -> server.signedIn(p, user -> api.release(user, p)));
        server.on("/V3/ExchangeMarket/index", p -> server.signedIn(p, user -> api.market(user, p)));
        server.on("/V3/ExchangeMarket/receiveOrder", p -> server.signedIn(p, user -> api.receive(user, p.get("order_id"))));
        server.on("/V3/ExchangeMarket/getOrder", p -> server.signedIn(p, user -> api.myOrders(user, p)));
        server.on("/V3/ExchangeMarket/detail", p -> server.signedIn(p, user -> api.detail(user, p.get("order_id"), p.get("type"))));
        server.on("/V3/ExchangeMarket/cancleOrder", p -> server.signedIn(p, user -> api.cancel(user, p.get("order_id"), p.get("status"))));
        server.on("/V3/ExchangeMarket/payment", p -> server.signedIn(p, user -> api.pay(user, p.get("order_id"))));
        server.on("/V3/ExchangeMarket/confirmPayment", p -> server.signedIn(p, user -> api.confirm(user, p.get("order_id"))));
        server.on("/V3/ddc/ddc2DdbRecord", p -> server.signedIn(p, api::records));
    }

    /** PostWantRuleBean: the pay types with their market prices, the limits and whether the user may post. */
    private JsonElement rule(JsonObject user) {
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement type : types) {
            JsonObject item = new JsonObject();
            item.add("id", type.getAsJsonObject().get("id"));
            item.add("name", type.getAsJsonObject().get("name"));
            item.add("price", type.getAsJsonObject().get("price"));
            list.add(item);
        }
        data.add("type_list", list);
        data.addProperty("is_released", inProgress(user) ? "1" : "0");
        data.addProperty("is_count_end", postedToday(user) >= rule.get("daily_posts").getAsInt() ? "1" : "0");
        data.add("min_num", rule.get("min_num"));
        data.add("max_num", rule.get("max_num"));
        return ok("成功", data);
    }

    /** Posts a want: num DDC at single_price of the pay type, checked as the rule says. */
    private JsonElement release(JsonObject user, Map<String, String> p) {
        if (inProgress(user))
            return fail(FAIL, "您有正在进行中的订单，无法再次发布");
        if (postedToday(user) >= rule.get("daily_posts").getAsInt())
            return fail(FAIL, "您当日发布机会已用完");
        BigDecimal num = number(p.get("num"));
        if (num == null)
            return fail(FAIL, "请输入需求数量");
        BigDecimal price = number(p.get("single_price"));
        if (price == null)
            return fail(FAIL, "请输入价格");
        JsonObject type = type(p.get("type"));
        if (type == null)
            return fail(FAIL, "请选择支付方式");
        if (num.compareTo(new BigDecimal(rule.get("min_num").getAsString())) < 0)
            return fail(FAIL, "最少输入数量为" + scale(rule.get("min_num").getAsString(), 8));
        if (num.compareTo(new BigDecimal(rule.get("max_num").getAsString())) > 0)
            return fail(FAIL, "最大数量不能超过" + scale(rule.get("max_num").getAsString(), 8));
        BigDecimal market = new BigDecimal(type.get("price").getAsString());
        if (price.compareTo(market) < 0)
            return fail(FAIL, "单价不能低于单价范围");
        if (price.compareTo(market.multiply(new BigDecimal(5))) > 0)
            return fail(FAIL, "单价不能超出单价范围");
        JsonObject order = new JsonObject();
        String id = String.valueOf(nextId++);
        order.addProperty("id", id);
        order.addProperty("uid", user.get("username").getAsString());
        order.addProperty("num", num.toPlainString());
        order.addProperty("single_price", price.toPlainString());
        order.addProperty("type", type.get("id").getAsString());
        order.addProperty("status", "0");
        order.addProperty("addtime", System.currentTimeMillis());
        orders.put(id, order);
        return ok("发布成功", null);
    }

    /** ReplancementMarketBean: the user's usable DDC and a page of the open and taken wants, sorted as asked. */
    private JsonElement market(JsonObject user, Map<String, String> p) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : orders.values())
            if ("0".equals(status(order)) || "2".equals(status(order)) || "3".equals(status(order)))
                found.add(order);
        String sort = p.get("sort_name");
        if ("num".equals(sort) || "single_price".equals(sort) || "total_price".equals(sort)) {
            Comparator<JsonObject> by = Comparator.comparing(o -> "num".equals(sort) ? num(o) : "single_price".equals(sort) ? price(o) : total(o));
            found.sort("desc".equals(p.get("sort_type")) ? by.reversed() : by);
        } else {
            found.sort(Comparator.comparing((JsonObject o) -> o.get("addtime").getAsLong()).reversed());
        }
        int page = page(p.get("p"));
        JsonArray list = new JsonArray();
        BigDecimal usable = ddc(user, "ddc_usable");
        for (int i = (page - 1) * PAGE; i < Math.min(found.size(), page * PAGE); i++) {
            JsonObject order = found.get(i);
            JsonObject poster = server.users.get(order.get("uid").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("id", order.get("id").getAsString());
            item.addProperty("headpic", text(poster, "pic"));
            item.addProperty("name", text(poster, "name"));
            item.addProperty("target_uid", text(poster, "id"));
            item.addProperty("num", scale(num(order), 8));
            item.addProperty("single_price", priceText(order, price(order)));
            item.addProperty("total_price", priceText(order, total(order)));
            item.addProperty("addtime", time(order.get("addtime").getAsLong()));
            item.addProperty("is_receive", "0".equals(status(order)) ? "0" : "1");
            item.addProperty("fee", scale(fee(order), 8));
            item.addProperty("is_own", poster == user ? "1" : "0");
            item.addProperty("is_enough", usable.compareTo(num(order).add(fee(order))) >= 0 ? "1" : "0");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("ddc_num", usable.doubleValue());
        data.add("list", list);
        return ok("成功", data);
    }

    /** Takes an open want of another user: its DDC and the fee leave the taker's usable DDC, frozen. */
    private JsonElement receive(JsonObject user, String id) {
        JsonObject order = orders.get(id);
        if (order == null || "4".equals(status(order)))
            return fail(FAIL, "订单不存在");
        if (user.get("username").getAsString().equals(order.get("uid").getAsString()))
            return fail(FAIL, "自己无法置换自己的订单");
        if (!"0".equals(status(order)))
            return fail(FAIL, "该订单已被置换");
        BigDecimal frozen = num(order).add(fee(order));
        BigDecimal usable = ddc(user, "ddc_usable");
        if (usable.compareTo(frozen) < 0)
            return fail(FAIL, "您的可使用DDC余额不足，无法置换");
        user.addProperty("ddc_usable", usable.subtract(frozen).toPlainString());
        user.addProperty("ddc_freeze", ddc(user, "ddc_freeze").add(frozen).toPlainString());
        order.addProperty("receiver", user.get("username").getAsString());
        order.addProperty("status", "2");
        order.addProperty("receivetime", System.currentTimeMillis());
        return ok("置换成功", null);
    }

    /** OrderManagementBean: type 1 the user's wants, type 2 the wants the user took; ten a page, newest first. */
    private JsonElement myOrders(JsonObject user, Map<String, String> p) {
        String type = p.get("type");
        String username = user.get("username").getAsString();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            if ("4".equals(status(order)))
                continue;
            if ("1".equals(type) ? username.equals(order.get("uid").getAsString()) : "2".equals(type) && username.equals(text(order, "receiver")))
                found.add(0, order);
        }
        int page = page(p.get("p"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(found.size(), page * PAGE); i++) {
            JsonObject order = found.get(i);
            JsonObject poster = server.users.get(order.get("uid").getAsString());
            JsonObject other = "1".equals(type) ? server.users.get(text(order, "receiver")) : poster;
            JsonObject item = new JsonObject();
            item.addProperty("id", order.get("id").getAsString());
            item.addProperty("target_uid", text(other, "id"));
            item.addProperty("status", status(order));
            item.addProperty("headpic", text(poster, "pic"));
            item.addProperty("name", text(poster, "name"));
            item.addProperty("num", scale(num(order), 8) + " DDC");
            item.addProperty("single_price", priceText(order, price(order)));
            item.addProperty("total_price", priceText(order, total(order)));
            item.addProperty("addtime", time(order.get("addtime").getAsLong()));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok("成功", data);
    }

    /** OrderManagementDetailsData of an order of the user (type 1 as its poster, 2 as its taker). */
    private JsonElement detail(JsonObject user, String id, String type) {
        JsonObject order = mine(user, id, type);
        if (order == null)
            return fail(FAIL, "订单不存在");
        JsonObject poster = server.users.get(order.get("uid").getAsString());
        JsonObject receiver = server.users.get(text(order, "receiver"));
        JsonObject other = "1".equals(type) ? receiver : poster;
        JsonObject data = new JsonObject();
        data.addProperty("id", order.get("id").getAsString());
        data.addProperty("status", status(order));
        data.addProperty("target_uid", text(other, "id"));
        data.addProperty("target_name", text(other, "name"));
        data.addProperty("receive_name", text(receiver, "name"));
        data.addProperty("headpic", text(poster, "pic"));
        data.addProperty("name", text(poster, "name"));
        data.addProperty("num", scale(num(order), 8) + " DDC");
        data.addProperty("single_price", priceText(order, price(order)));
        data.addProperty("total_price", priceText(order, total(order)));
        data.addProperty("fee", scale(fee(order), 8));
        data.addProperty("tel", rule.get("tel").getAsString());
        data.addProperty("addtime", time(order.get("addtime").getAsLong()));
        for (String field : new String[]{"receivetime", "paytime", "finishtime"})
            data.addProperty(field, order.has(field) ? time(order.get(field).getAsLong()) : "");
        data.addProperty("remindtime", order.has("receivetime") ? remaining(order.get("receivetime").getAsLong()) : "");
        return ok("成功", data);
    }

    /** The poster cancels a want not taken (0) or taken and not paid (2); the taker's frozen DDC go back. */
    private JsonElement cancel(JsonObject user, String id, String status) {
        JsonObject order = mine(user, id, "1");
        if (order == null)
            return fail(FAIL, "订单不存在");
        if (status != null && !status.equals(status(order)))
            return fail(FAIL, "订单状态已改变，请刷新后重试");
        if (!"0".equals(status(order)) && !"2".equals(status(order)))
            return fail(FAIL, "当前订单状态无法取消");
        if ("2".equals(status(order)))
            unfreeze(server.users.get(text(order, "receiver")), order, true);
        order.addProperty("status", "4");
        return ok("取消成功", null);
    }

    /** The poster reports having paid a taken want. */
    private JsonElement pay(JsonObject user, String id) {
        JsonObject order = mine(user, id, "1");
        if (order == null)
            return fail(FAIL, "订单不存在");
        if (!"2".equals(status(order)))
            return fail(FAIL, "当前订单状态无法付款");
        order.addProperty("status", "3");
        order.addProperty("paytime", System.currentTimeMillis());
        return ok("付款成功", new JsonObject());
    }

    /** The taker confirms the payment: the DDC go to the poster, the fee away; both get a record. */
    private JsonElement confirm(JsonObject user, String id) {
        JsonObject order = mine(user, id, "2");
        if (order == null)
            return fail(FAIL, "订单不存在");
        if (!"3".equals(status(order)))
            return fail(FAIL, "对方尚未付款");
        unfreeze(user, order, false);
        JsonObject poster = server.users.get(order.get("uid").getAsString());
        poster.addProperty("ddc_usable", ddc(poster, "ddc_usable").add(num(order)).toPlainString());
        record(poster, "1", num(order), "置换市场买入DDC");
        record(user, "2", num(order).add(fee(order)), "置换市场卖出DDC(含手续费" + scale(fee(order), 8) + ")");
        order.addProperty("status", "1");
        order.addProperty("finishtime", System.currentTimeMillis());
        return ok("确认收款成功", new JsonObject());
    }

    /** DDCToDDBRecordsData: the user's DDC water, newest first. */
    private JsonElement records(JsonObject user) {
        JsonArray list = new JsonArray();
        JsonArray water = user.has("ddc_water") ? user.getAsJsonArray("ddc_water") : new JsonArray();
        for (int i = water.size() - 1; i >= 0; i--)
            list.add(water.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok("成功", data);
    }

    /** Takes the order's DDC and fee out of the taker's frozen DDC; back to the usable ones if asked. */
    private void unfreeze(JsonObject taker, JsonObject order, boolean back) {
        BigDecimal frozen = num(order).add(fee(order));
        taker.addProperty("ddc_freeze", ddc(taker, "ddc_freeze").subtract(frozen).toPlainString());
        if (back)
            taker.addProperty("ddc_usable", ddc(taker, "ddc_usable").add(frozen).toPlainString());
    }

    private static void record(JsonObject user, String inout, BigDecimal value, String desc) {
        JsonObject record = new JsonObject();
        record.addProperty("inout", inout);
        record.addProperty("value", scale(value, 8));
        record.addProperty("desc", desc);
        record.addProperty("addtime", String.valueOf(System.currentTimeMillis() / 1000));
        if (!user.has("ddc_water"))
            user.add("ddc_water", new JsonArray());
        user.getAsJsonArray("ddc_water").add(record);
    }

    /** The order if the user is its poster (type 1) or its taker (type 2), else null. */
    private JsonObject mine(JsonObject user, String id, String type) {
        JsonObject order = id == null ? null : orders.get(id);
        if (order == null || "4".equals(status(order)))
            return null;
        String username = user.get("username").getAsString();
        if ("1".equals(type))
            return username.equals(order.get("uid").getAsString()) ? order : null;
        return "2".equals(type) && username.equals(text(order, "receiver")) ? order : null;
    }

    /** Whether a want of the user was taken and is not done yet. */
    private boolean inProgress(JsonObject user) {
        for (JsonObject order : orders.values())
            if (order.get("uid").getAsString().equals(user.get("username").getAsString()) && ("2".equals(status(order)) || "3".equals(status(order))))
                return true;
        return false;
    }

    private int postedToday(JsonObject user) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int count = 0;
        for (JsonObject order : orders.values())
            if (order.get("uid").getAsString().equals(user.get("username").getAsString())
                    && today.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(order.get("addtime").getAsLong()))))
                count++;
        return count;
    }

    private JsonObject type(String id) {
        for (JsonElement type : types)
            if (type.getAsJsonObject().get("id").getAsString().equals(id))
                return type.getAsJsonObject();
        return null;
    }

    private String priceText(JsonObject order, BigDecimal value) {
        JsonObject type = type(order.get("type").getAsString());
        return scale(value, type.get("scale").getAsInt()) + " " + type.get("name").getAsString();
    }

    /** Time left of the poster's pay hours after the want was taken. */
    private String remaining(long taken) {
        long left = Math.max(0, taken + rule.get("pay_hours").getAsLong() * 3600000L - System.currentTimeMillis()) / 60000;
        return left / 60 + "小时" + left % 60 + "分";
    }

    private BigDecimal fee(JsonObject order) {
        return num(order).multiply(new BigDecimal(rule.get("fee_rate").getAsString()));
    }

    private static String status(JsonObject order) {
        return order.get("status").getAsString();
    }

    private static BigDecimal num(JsonObject order) {
        return new BigDecimal(order.get("num").getAsString());
    }

    private static BigDecimal price(JsonObject order) {
        return new BigDecimal(order.get("single_price").getAsString());
    }

    private static BigDecimal total(JsonObject order) {
        return num(order).multiply(price(order));
    }

    private static BigDecimal ddc(JsonObject user, String field) {
        return new BigDecimal(user.has(field) ? user.get(field).getAsString() : "0").setScale(8, RoundingMode.HALF_UP);
    }

    /** A positive number, or null. */
    private static BigDecimal number(String text) {
        try {
            BigDecimal value = new BigDecimal(text.trim());
            return value.signum() > 0 ? value : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int page(String text) {
        try {
            return Math.max(1, Integer.parseInt(text));
        } catch (RuntimeException e) {
            return 1;
        }
    }

    private static String scale(BigDecimal value, int scale) {
        return value.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    private static String scale(String value, int scale) {
        return scale(new BigDecimal(value), scale);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String text(JsonObject object, String field) {
        return object == null || !object.has(field) || object.get(field).isJsonNull() ? "" : object.get(field).getAsString();
    }
}
