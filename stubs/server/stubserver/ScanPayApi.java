package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in endpoints of paying a scanned payee with the barter balances of BarterApi:
 * the balances that can pay the amount, the order (payee, amount, remark, balance; kept on the
 * payer as "o2o_orders") and its payment with the trade password (WalletApi's
 * "trans_password"), which moves the amount from the usable balance into the frozen one and
 * files it in the water ("balance_water", frozen until the payer confirms it, see AssetApi).
 * Callers: ScanSuccessUserInfoModel (paths and fields of ApiService).
 */
class ScanPayApi {
    private final StubServer server;
    private int nextOrder = 1;

    private ScanPayApi(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        ScanPayApi api = new ScanPayApi(server);
        server.on("/V2/orderDdb/o2oPayStyle", p -> server.signedIn(p, user -> api.payStyles(user, p.get("value"))));
        server.on("/V1/orderDdb/createO2oSn", p -> server.signedIn(p, user -> api.createOrder(user, p)));
        server.on("/V2/orderDdb/o2oPay", p -> server.signedIn(p, user -> api.pay(user, p.get("order_sn"), p.get("trade_password"))));
    }

    private static BigDecimal amount(String value) {
        try {
            return new BigDecimal(value == null ? "" : value.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private JsonObject balance(JsonObject user) {
        return server.barterApi.balance(user.get("username").getAsString());
    }

    /** The usable balance field of a balance's name (DDA or DDB), or null. */
    private static String field(String name) {
        return "DDA".equals(name) ? "dda_usable" : "DDB".equals(name) ? "ddb_usable" : null;
    }

    /** PaymentMethodBean: DDB and DDA, each paying the amount one to one, with what is usable. */
    private JsonElement payStyles(JsonObject user, String value) {
        BigDecimal amount = amount(value);
        if (amount.signum() <= 0)
            return fail(FAIL, "付款金额不能为0");
        JsonArray list = new JsonArray();
        for (String name : new String[]{"DDB", "DDA"}) {
            JsonObject method = new JsonObject();
            method.addProperty("name", name);
            method.addProperty("cost_value", amount.toPlainString());
            method.add("usable", balance(user).get(field(name)));
            method.addProperty("img", "");
            list.add(method);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok("", data);
    }

    /** CreateOrderBean: an order to pay the payee (mobile) the amount from the named balance. */
    private JsonElement createOrder(JsonObject user, Map<String, String> p) {
        JsonObject payee = server.users.get(p.get("mobile"));
        if (payee == null)
            return fail(FAIL, "未找到该收款用户");
        if (payee == user)
            return fail(FAIL, "不能向自己付款");
        String field = field(p.get("balance_name"));
        if (field == null)
            return fail(FAIL, "不支持的付款方式");
        BigDecimal amount = amount(p.get("value"));
        if (amount.signum() <= 0)
            return fail(FAIL, "付款金额不能为0");
        if (amount.compareTo(new BigDecimal(balance(user).get(field).getAsString())) > 0)
            return fail(FAIL, "可用" + p.get("balance_name") + "不足");
        JsonObject order = new JsonObject();
        order.addProperty("order_sn", "O2O" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%03d", nextOrder++));
        order.addProperty("value", amount.toPlainString());
        order.add("mobile", payee.get("username"));
        order.addProperty("remark", p.containsKey("remark") ? p.get("remark") : "");
        order.addProperty("balance_name", p.get("balance_name"));
        order.addProperty("status", "created");
        if (!user.has("o2o_orders"))
            user.add("o2o_orders", new JsonArray());
        user.getAsJsonArray("o2o_orders").add(order);
        JsonObject data = new JsonObject();
        data.add("order_sn", order.get("order_sn"));
        return ok("", data);
    }

    /** BarterPaySuccessBean: pays a created order with the trade password; the amount is frozen. */
    private JsonElement pay(JsonObject user, String orderSn, String password) {
        JsonObject order = null;
        if (user.has("o2o_orders"))
            for (JsonElement o : user.getAsJsonArray("o2o_orders"))
                if (o.getAsJsonObject().get("order_sn").getAsString().equals(orderSn))
                    order = o.getAsJsonObject();
        if (order == null || !"created".equals(order.get("status").getAsString()))
            return fail(FAIL, "订单不存在或已支付");
        if (!user.has("trans_password"))
            return fail(FAIL, "请先设置交易密码");
        if (!user.get("trans_password").getAsString().equals(password))
            return fail(FAIL, "交易密码错误");
        String name = order.get("balance_name").getAsString();
        BigDecimal amount = new BigDecimal(order.get("value").getAsString());
        BigDecimal usable = new BigDecimal(balance(user).get(field(name)).getAsString());
        if (amount.compareTo(usable) > 0)
            return fail(FAIL, "可用" + name + "不足");
        balance(user).addProperty(field(name), usable.subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
        BigDecimal frozen = new BigDecimal(balance(user).get("freeze").getAsString()).add(amount);
        balance(user).addProperty("freeze", frozen.setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.addProperty("status", "frozen");
        JsonObject payee = server.users.get(order.get("mobile").getAsString());
        JsonObject entry = new JsonObject();
        entry.addProperty("balance_type", "DDA".equals(name) ? "1" : "2");
        entry.addProperty("inout", "2");
        entry.addProperty("value", amount.toPlainString());
        entry.addProperty("type_flag", name);
        entry.addProperty("desc", "扫码付款给" + payee.get("name").getAsString());
        entry.add("remark", order.get("remark"));
        entry.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        entry.addProperty("status_desc", "待确认");
        entry.add("order_sn", order.get("order_sn"));
        entry.addProperty("is_freeze", "1");
        if (!user.has("balance_water"))
            user.add("balance_water", new JsonArray());
        user.getAsJsonArray("balance_water").add(entry);
        return ok("转账成功", balance(user));
    }
}
