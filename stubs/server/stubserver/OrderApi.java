package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.MallApi.answer;
import static stubserver.MallApi.fail;
import static stubserver.StubServer.OK;

/**
 * Stand-in for the mall's order endpoints (job 18): the signed-in user's orders that MallApi
 * created, listed by status (Order_ShopbaseInfo items, "0" lists all), reminding delivery,
 * confirming receipt, an order's details and cancelling an unpaid order (it becomes status "5"). Orders here are never
 * paid (MallApi's cashier never takes the money), so reminding or receiving answers why not.
 * Callers: OrderFragment (ApiUrls.orderGoodsLists, orderGoodsRemind, orderGoodsReceive),
 * OrderMangeConfirmActivity (orderGoodsInfo, orderGoodsCancel).
 */
class OrderApi {
    /** Orders per page of the list. */
    static final int PAGE_SIZE = 10;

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
        item.addProperty("status_comment", 0);
        item.addProperty("status_return", "");
        item.addProperty("is_team", "0");
        item.addProperty("is_refund", 0);
        item.addProperty("refund_money_type", "0");
        item.addProperty("addtime", str(order, "sn").substring(2, 10));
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

    /** OrderShopListInfo: the user's orders of the status ("0": all), newest first, page p. */
    private JsonElement list(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail("请先登录");
        String status = p.getOrDefault("status", "0");
        JsonArray all = new JsonArray();
        for (JsonObject order : orders.values())
            if (str(user, "username").equals(str(order, "username")) && ("0".equals(status) || status.equals(str(order, "status"))))
                all.add(item(order));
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
        if ("0".equals(str(order, "status")))
            return fail("订单未付款");
        if (!"0".equals(str(order, "status_send")) && !str(order, "status_send").isEmpty())
            return fail("订单已发货");
        order.addProperty("reminded", order.has("reminded") ? order.get("reminded").getAsInt() + 1 : 1);
        return answer(OK, "提醒成功", null);
    }

    /** Confirms receipt of a sent order. */
    private JsonElement receive(Map<String, String> p) {
        JsonObject order = order(p);
        if (order == null)
            return fail("订单不存在");
        if ("0".equals(str(order, "status")))
            return fail("订单未付款");
        if (!"1".equals(str(order, "status_send")))
            return fail("订单未发货");
        order.addProperty("status_send", "2");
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
        JsonObject data = item(order);
        data.add("goods_money", order.get("goods_money"));
        data.add("money", order.get("order_money"));
        data.addProperty("offset_money", "0.00");
        for (String field : new String[]{"province", "city", "area", "address", "message"})
            data.addProperty(field, str(order, field));
        for (String field : new String[]{"surplusTime", "logistics_no", "logistics_name", "service_qq", "service_mobile"})
            data.addProperty(field, "");
        return answer(OK, "", data);
    }
}
