package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.MallApi.answer;
import static stubserver.MallApi.fail;
import static stubserver.StubServer.OK;

/**
 * Stand-in for the mall's order endpoints: the signed-in user's orders that MallApi
 * created, listed by status (Order_ShopbaseInfo items, "0" lists all), reminding delivery,
 * confirming receipt, an order's details, cancelling an unpaid order (it becomes status "5"),
 * commenting a received one, its after-sale (asked through ShopApi's /V1/orderReturn/returnOrder),
 * the express traces of its tracking number and the group of a group-buy order (/V1/team/info: its
 * paid orders are its members; it is made up at MallApi.TEAM_NUM members, else fails when its day
 * is over). Orders are stored with ShopApi's status (0 unpaid, 1 paid, 2 sent, 3 received, 4
 * after-sale, 5 closed) and the time they were made (addtime, seconds); the mall's screens read paid as
 * "7" and sent as "1" (OrderListAdapter2.normalizeStatus maps the shop's lists the same way).
 * Orders here are never paid (MallApi's cashier never takes the money), so reminding or
 * receiving an unpaid one answers why not.
 * Callers: OrderFragment (ApiUrls.orderGoodsLists, orderGoodsRemind, orderGoodsReceive),
 * OrderMangeConfirmActivity (orderGoodsInfo, orderGoodsCancel, orderGoodsRemind), CommentActivity
 * (orderGoodsReview), AfterTheDetailsActivity (orderGoodsAfterSales, orderGoodsRevokeAfterSales),
 * LogisticsInformationActivity (expressInfo), SpellGroupOtherDetailActivity (teamInfo).
 */
class OrderApi {
    /** Orders per page of the list. */
    static final int PAGE_SIZE = 10;
    /** How long a group stays open, in seconds. */
    static final long TEAM_SECONDS = 24 * 3600;

    private final StubServer server;
    private final Map<String, JsonObject> orders;

    private OrderApi(StubServer server, Map<String, JsonObject> orders) {
        this.server = server;
        this.orders = orders;
    }

    static void register(StubServer server, Map<String, JsonObject> orders) {
        OrderApi api = new OrderApi(server, orders);
        server.on("/V1/orderGoods/lists", api::list);
        server.on("/V1/orderGoods/remind", api::remind);
        server.on("/V1/orderGoods/receive", api::receive);
        server.on("/V1/orderGoods/cancel", api::cancel);
        server.on("/V1/orderGoods/info", api::info);
        server.on("/V1/orderGoods/review", api::review);
        server.on("/V1/orderGoods/afterSales", api::afterSales);
        // the buyer's withdrawing, as the micro shop's (ShopApi, registered later)
        server.on("/V1/orderGoods/revokeAfterSales", p -> server.handler("/V1/SupportOrderRefund/cancelService").handle(p));
        server.on("/V1/express/info", api::express);
        server.on("/V1/team/info", api::team);
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** The user's order of the sn, or null. */
    private JsonObject order(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject order = orders.get(p.getOrDefault("order_sn", ""));
        if (user == null || order == null || !str(user, "username").equals(str(order, "username")))
            return null;
        return order;
    }

    /** An order as the list shows it. */
    static JsonObject item(JsonObject order) {
        JsonObject item = new JsonObject();
        item.add("order_sn", order.get("sn"));
        item.add("pay_money", order.get("order_money"));
        item.add("now_pay_money", order.get("order_money"));
        item.add("logistics_fee", order.get("logistics_fee"));
        item.add("name", order.get("name"));
        item.add("mobile", order.get("mobile"));
        item.add("status", order.get("status"));
        item.addProperty("status_desc", "0".equals(str(order, "status")) ? "待付款" : "5".equals(str(order, "status")) ? "已取消" : "");
        item.addProperty("status_send", str(order, "status_send").isEmpty() ? "0" : str(order, "status_send"));
        item.addProperty("status_comment", order.has("status_comment") ? order.get("status_comment").getAsInt() : 0);
        item.addProperty("status_return", str(order, "status_return"));
        item.addProperty("return_money", str(order, "return_money"));
        item.addProperty("is_team", "1".equals(str(order, "is_team")) ? "1" : "0");
        item.addProperty("is_refund", 0);
        item.addProperty("refund_money_type", "0");
        item.addProperty("addtime", str(order, "addtime"));
        JsonObject shop = order.getAsJsonArray("shop").get(0).getAsJsonObject();
        JsonObject supply = new JsonObject();
        supply.add("name", shop.get("shop_name"));
        supply.addProperty("hostimg", "");
        supply.add("umopenid", shop.get("shop_id"));
        item.add("supply_shop", supply);
        JsonArray goods = new JsonArray();
        for (JsonElement e : shop.getAsJsonArray("goods")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = new JsonObject();
            g.add("gopenid", line.get("gpopenid"));
            g.addProperty("goods_url", "");
            g.add("img", line.get("img"));
            g.add("name", line.get("name"));
            g.add("spec_name", line.get("spec_name"));
            g.add("num", line.get("num"));
            g.add("price", line.get("price"));
            goods.add(g);
        }
        item.add("goods", goods);
        return item;
    }

    /**
     * An order as the mall's list and detail show it: its status read the mall's way, and a group
     * buy's group as the list reads it.
     */
    private JsonObject mallItem(JsonObject order) {
        JsonObject item = item(order);
        String status = str(order, "status");
        item.addProperty("status", "1".equals(status) ? "7" : "2".equals(status) ? "1" : status);
        item.addProperty("status_desc", ShopApi.statusDesc(order));
        item.addProperty("status_return_desc", ShopApi.statusDesc(order));
        if ("1".equals(str(order, "is_team"))) {
            item.addProperty("status_team", "-1".equals(teamStatus(order)) ? "2" : teamStatus(order));
            item.addProperty("team_need", need(order));
        }
        return item;
    }

    /** The paid orders of the order's group, the first (who started it) first. */
    private List<JsonObject> members(JsonObject order) {
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject o : orders.values())
            if (str(order, "team_sn").equals(str(o, "team_sn")) && str(o, "status").matches("[1-4]"))
                members.add(o);
        return members;
    }

    /** How many members the group still needs. */
    private String need(JsonObject order) {
        return "" + Math.max(0, MallApi.TEAM_NUM - members(order).size());
    }

    /** The seconds left of the group's day. */
    private static long secondsLeft(JsonObject order) {
        return Long.parseLong(str(order, "team_time")) + TEAM_SECONDS - System.currentTimeMillis() / 1000;
    }

    /** The group's state as its detail reads it: "1" made up, "0" open, "-1" failed. */
    private String teamStatus(JsonObject order) {
        return members(order).size() >= MallApi.TEAM_NUM ? "1" : secondsLeft(order) > 0 ? "0" : "-1";
    }

    /** The members' pictures ({headpic}). */
    private JsonArray heads(JsonObject order) {
        JsonArray team = new JsonArray();
        for (JsonObject member : members(order)) {
            JsonObject head = new JsonObject();
            head.addProperty("headpic", str(server.users.get(str(member, "username")), "pic"));
            team.add(head);
        }
        return team;
    }

    /** Goods: a goods of the mall as the group's detail shows it. */
    private JsonObject goods(JsonObject item) {
        JsonObject goods = server.mall.goodBean(item);
        goods.add("name", item.get("title"));
        goods.addProperty("img_thumb", "http://" + server.host() + "/img/" + str(item, "gopenid") + ".png");
        return goods;
    }

    /** SpellGroupData: the group of one of the user's group-buy orders, its goods and other group-buy goods. */
    private JsonElement team(Map<String, String> p) {
        JsonObject order = order(p);
        if (order == null || !"1".equals(str(order, "is_team")))
            return fail("拼团不存在");
        JsonObject line = order.getAsJsonArray("shop").get(0).getAsJsonObject().getAsJsonArray("goods").get(0).getAsJsonObject();
        JsonObject item = server.mall.products.get(str(line, "gpopenid"));
        JsonObject data = new JsonObject();
        JsonObject goods = goods(item);
        goods.add("price", line.get("price"));
        goods.add("num", line.get("stock"));
        data.add("goods", goods);
        JsonArray like = new JsonArray();
        for (JsonObject other : server.mall.goods.values())
            if (other != item && other.get("team").getAsBoolean())
                like.add(goods(other));
        data.add("like", like);
        data.addProperty("status", teamStatus(order));
        data.addProperty("team_num", "" + MallApi.TEAM_NUM);
        data.addProperty("need", need(order));
        data.add("team", heads(order));
        data.addProperty("starttime", str(order, "team_time"));
        data.addProperty("timeDifference", "" + Math.max(0, secondsLeft(order)) * 1000);
        data.addProperty("web_team_info", "http://mall.example/team/" + str(order, "team_sn"));
        return answer(OK, "", data);
    }

    /** Whether the order's number, shop or a goods line's name holds the keywords (OrderSearchActivity). */
    private static boolean matches(JsonObject order, String keywords) {
        JsonObject shop = order.getAsJsonArray("shop").get(0).getAsJsonObject();
        boolean found = str(order, "sn").contains(keywords) || str(shop, "shop_name").contains(keywords);
        for (JsonElement line : shop.getAsJsonArray("goods"))
            found |= str(line.getAsJsonObject(), "name").contains(keywords);
        return found;
    }

    /** OrderShopListInfo: the user's orders of the status ("0" or none: all) holding the keywords, newest first, page p. */
    private JsonElement list(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail("请先登录");
        String status = p.getOrDefault("status", "0"), keywords = p.getOrDefault("keywords", "").trim();
        JsonArray all = new JsonArray();
        for (JsonObject order : orders.values())
            if (str(user, "username").equals(str(order, "username")) && ("0".equals(status) || status.equals(mallItem(order).get("status").getAsString()))
                    && (keywords.isEmpty() || matches(order, keywords)))
                all.add(mallItem(order));
        int page;
        try {
            page = Math.max(1, Integer.parseInt(p.getOrDefault("p", "1").trim()));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray list = new JsonArray();
        for (int i = all.size() - 1 - (page - 1) * PAGE_SIZE; i >= 0 && list.size() < PAGE_SIZE; i--)
            list.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        return answer(OK, "", data);
    }

    /** Reminds the seller to send a paid order that is not sent yet. */
    private JsonElement remind(Map<String, String> p) {
        JsonObject order = order(p);
        if (order == null)
            return fail("订单不存在");
        if (!"1".equals(str(order, "status")))
            return fail("0".equals(str(order, "status")) ? "订单未付款" : "5".equals(str(order, "status")) ? "订单已取消" : "订单已发货");
        order.addProperty("reminded", order.has("reminded") ? order.get("reminded").getAsInt() + 1 : 1);
        return answer(OK, "提醒成功", null);
    }

    /** Confirms receipt of a sent order. */
    private JsonElement receive(Map<String, String> p) {
        JsonObject order = order(p);
        if (order == null)
            return fail("订单不存在");
        if (!"2".equals(str(order, "status")))
            return fail("0".equals(str(order, "status")) ? "订单未付款" : "1".equals(str(order, "status")) ? "订单未发货" : "订单不能确认收货");
        order.addProperty("status", "3");
        order.addProperty("status_send", "2");
        order.addProperty("receivetime", "" + System.currentTimeMillis() / 1000);
        return answer(OK, "确认收货成功", null);
    }

    /** Cancels an unpaid order: it stays listed with status "5". */
    private JsonElement cancel(Map<String, String> p) {
        JsonObject order = order(p);
        if (order == null)
            return fail("订单不存在");
        if (!"0".equals(str(order, "status")))
            return fail("订单不能取消");
        order.addProperty("status", "5");
        return answer(OK, "取消成功", null);
    }

    /** OrderShopInfo: an order of the user with its sums and address. */
    private JsonElement info(Map<String, String> p) {
        JsonObject order = order(p);
        if (order == null)
            return fail("订单不存在");
        JsonObject data = mallItem(order);
        data.add("goods_money", order.get("goods_money"));
        data.add("money", order.get("order_money"));
        data.addProperty("offset_money", "0.00");
        for (String field : new String[]{"province", "city", "area", "address", "message", "logistics_no", "logistics_name"})
            data.addProperty(field, str(order, field));
        for (String field : new String[]{"surplusTime", "service_qq", "service_mobile"})
            data.addProperty(field, "");
        JsonArray traces = traces(order, str(order, "logistics_no"));
        if (traces.size() > 0)
            data.add("express", traces.get(0));
        if ("1".equals(str(order, "is_team"))) {
            JsonObject team = new JsonObject();
            team.addProperty("status", teamStatus(order));
            team.add("need", data.get("team_need"));
            team.add("team", heads(order));
            data.add("team_info", team);
        }
        return answer(OK, "", data);
    }

    /** Comments a received order: content is one {gopenid, content} a goods line, none empty. */
    private JsonElement review(Map<String, String> p) {
        JsonObject order = order(p);
        if (order == null)
            return fail("订单不存在");
        if (!"3".equals(str(order, "status")))
            return fail("订单未完成，不能评价");
        if (order.has("comments"))
            return fail("该订单已评价");
        JsonArray comments;
        try {
            comments = new Gson().fromJson(p.getOrDefault("content", ""), JsonArray.class);
        } catch (JsonSyntaxException e) {
            comments = null;
        }
        if (comments == null || comments.size() == 0)
            return fail("请填写评价内容");
        for (JsonElement e : comments)
            if (str(e.getAsJsonObject(), "content").trim().isEmpty())
                return fail("请填写评价内容");
        order.add("comments", comments);
        order.addProperty("status_comment", 1);
        return answer(OK, "评价成功", null);
    }

    /** AfterSaleData: the after-sale of one of the user's orders, as ShopApi keeps it. */
    private JsonElement afterSales(Map<String, String> p) {
        JsonObject order = order(p);
        if (order == null || str(order, "status_return").isEmpty())
            return fail("售后不存在");
        JsonObject data = new JsonObject();
        for (String field : new String[]{"status_return", "status_return_before", "return_type", "return_reason", "return_money", "return_fail_reason",
                "return_logistics_no", "goods_money", "logistics_fee"})
            data.addProperty(field, str(order, field));
        data.addProperty("return_logistics", str(order, "return_logistics_name"));
        data.addProperty("return_number", str(order, "sn"));
        data.addProperty("returntime", str(order, "returntime"));
        data.addProperty("return_success", ShopApi.returnDesc(str(order, "status_return")));
        data.addProperty("status_return_desc", ShopApi.returnDesc(str(order, "status_return")));
        data.addProperty("pt_name", "原路退回");
        data.addProperty("surplus_time", "7天");
        data.addProperty("company_tell", "");
        data.addProperty("return_rule_url", "http://" + server.host() + "/mall/rule/return");
        JsonObject supply = new JsonObject();
        supply.add("name", order.getAsJsonArray("shop").get(0).getAsJsonObject().get("shop_name"));
        data.add("supply_shop", supply);
        data.add("goods", item(order).get("goods"));
        JsonArray traces = traces(order, str(order, "return_logistics_no"));
        data.add("express", traces.size() > 0 ? traces.get(0) : new JsonObject());
        // where the goods go back: the seller of the goods
        JsonObject back = new JsonObject();
        back.add("manager_name", supply.get("name"));
        back.addProperty("manager_phone", "");
        back.addProperty("company_addr", "");
        JsonArray umad = new JsonArray();
        umad.add(back);
        data.add("umad", umad);
        return answer(OK, "", data);
    }

    /** ExpressInfo: the traces of a tracking number of one of the user's orders, newest first. */
    private JsonElement express(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        String no = p.getOrDefault("logistics_no", "");
        if (user != null && !no.isEmpty())
            for (JsonObject order : orders.values())
                if (str(user, "username").equals(str(order, "username")) && (no.equals(str(order, "logistics_no")) || no.equals(str(order, "return_logistics_no")))) {
                    JsonObject data = new JsonObject();
                    data.add("list", traces(order, no));
                    return answer(OK, "", data);
                }
        return fail("暂无物流信息");
    }

    /** The traces ({time, context}) of the order's delivery or return number, newest first. */
    private static JsonArray traces(JsonObject order, String no) {
        JsonArray list = new JsonArray();
        if (no.isEmpty())
            return list;
        boolean back = no.equals(str(order, "return_logistics_no"));
        if (!back && !str(order, "receivetime").isEmpty())
            list.add(trace(str(order, "receivetime"), "快件已签收，签收人：" + str(order, "name")));
        list.add(trace(str(order, back ? "return_sendtime" : "sendtime"), "【" + str(order, back ? "return_logistics_name" : "logistics_name") + "】"
                + (back ? "买家已寄回商品" : "商家已发货") + "，快件已揽收，单号 " + no));
        return list;
    }

    private static JsonObject trace(String seconds, String context) {
        JsonObject trace = new JsonObject();
        trace.addProperty("time", seconds.isEmpty() ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(Long.parseLong(seconds) * 1000)));
        trace.addProperty("context", context);
        return trace;
    }
}
