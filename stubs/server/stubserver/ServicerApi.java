package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in endpoints of the service top-up: the servicer rules and applying as servicer
 * (VIPs may, once: "servicer_apply"), the top-up rule with its pay methods, whether the upline
 * servicer's quota covers a first top-up, creating a top-up order (kept unpaid on the user under
 * "recharge_orders"; WeChat's and Alipay's orders are answered with the Alipay order string that the
 * screens read, and the Alipay stand-in never pays),
 * the quota (total: the arrived top-ups; usable: less what was used for cards), the records by
 * type (1: top-ups, 2: use), and the directly and indirectly developed users (users whose pid is
 * the user, and theirs) 24 a page. The pay methods and seeded records (by phone) come from
 * stubs/server/servicer.json. Callers: LinesTopUpModel, ServicerRuleModel, QuotaManagementModel,
 * PrepaidRecordsModel, CreditRecordModel, HasDevelopedUserModel, AliPayModel (paths and fields of
 * ApiService).
 */
class ServicerApi {
    /** A servicer's level (level_id) and up. */
    private static final int SERVICER_LEVEL = 3;
    private static final int PAGE = 24;
    private final StubServer server;
    private final JsonObject rules;
    private int nextOrder = 1;

    private ServicerApi(StubServer server, JsonObject rules) {
        this.server = server;
        this.rules = rules;
    }

    static void register(StubServer server, String dataFile) throws IOException {
        JsonObject rules = StubServer.seed(dataFile, "servicer.json");
        for (Map.Entry<String, JsonElement> seeded : rules.getAsJsonObject("water").entrySet())
            if (server.users.containsKey(seeded.getKey()))
                server.users.get(seeded.getKey()).add("card_water", seeded.getValue().deepCopy());
        ServicerApi api = new ServicerApi(server, rules);
        server.on("/v4/Servicer/rechargeRule", p -> server.signedIn(p, user -> api.rechargeRule(user, p.get("is_first"))));
        server.on("/v3/Servicer/servicerRule", p -> server.signedIn(p, api::servicerRule));
        server.on("/v3/Servicer/applyServicer", p -> server.signedIn(p, api::apply));
        server.on("/v4/VipToServicer/isServicerEnough", p -> server.signedIn(p, user -> api.enough(user, p.get("area"))));
        server.on("/v3/RechargeCard/createOrder", p -> server.signedIn(p, user -> api.createOrder(user, p)));
        server.on("/v3/RechargeCard/index", p -> server.signedIn(p, api::quota));
        server.on("/v3/RechargeCard/water", p -> server.signedIn(p, user -> api.water(user, p.get("type"))));
        server.on("/v3/Servicer/getPid", p -> server.signedIn(p, user -> api.developed(invitees(server, Arrays.asList(user)), p.get("page"))));
        server.on("/v3/Servicer/getDepth", p -> server.signedIn(p, user -> api.developed(invitees(server, invitees(server, Arrays.asList(user))), p.get("page"))));
        // the mall's cashier request also pays top-up orders
        StubServer.Handler mallPay = server.handler("/V1/pay/wxAppPay");
        server.on("/V1/pay/wxAppPay", p -> api.isOrder(p.get("order_sn")) || mallPay == null ? api.pay(p) : mallPay.handle(p));
    }

    private static String str(JsonObject o, String field, String otherwise) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : otherwise;
    }

    private static JsonArray array(JsonObject user, String field) {
        if (!user.has(field))
            user.add(field, new JsonArray());
        return user.getAsJsonArray(field);
    }

    private String url(String page) {
        return "http://" + server.host() + "/page/" + page;
    }

    /** LinesTopUpBean: the rule text and page, the user's region, a first top-up's amount, the pay methods. */
    private JsonElement rechargeRule(JsonObject user, String isFirst) {
        JsonObject data = new JsonObject();
        data.addProperty("desc", rules.get("desc").getAsString());
        data.addProperty("web_url", url("servicer_recharge"));
        data.addProperty("province_id", str(user, "province_id", ""));
        data.addProperty("city_id", str(user, "city_id", ""));
        data.addProperty("money", "1".equals(isFirst) ? rules.get("first_money").getAsString() : "");
        data.add("pay_method", rules.get("pay_method").deepCopy());
        return ok("", data);
    }

    /** ServicerRuleBean: the user's level, whether the user may apply (a VIP who hasn't), the pages. */
    private JsonElement servicerRule(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("level_name", str(user, "level_name", ""));
        data.addProperty("is_apply", "1".equals(str(user, "is_vip", "0")) && !user.has("servicer_apply") ? "1" : "0");
        data.addProperty("recharge_web_url", url("servicer_vip"));
        data.addProperty("apply_web_url", url("servicer_apply"));
        return ok("", data);
    }

    private JsonElement apply(JsonObject user) {
        if (!"1".equals(str(user, "is_vip", "0")))
            return fail(FAIL, "你未达到申请条件");
        if (user.has("servicer_apply"))
            return fail(FAIL, "您已提交过申请");
        user.addProperty("servicer_apply", "1");
        return ok("申请成功", new JsonObject());
    }

    private static int level(JsonObject user) {
        return Integer.parseInt(str(user, "level_id", "1"));
    }

    /** The sum of the values of the user's arrived records of the type. */
    private static BigDecimal sum(JsonObject user, String type) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement record : array(user, "card_water"))
            if (type.equals(str(record.getAsJsonObject(), "type", "")))
                sum = sum.add(new BigDecimal(str(record.getAsJsonObject(), "value", "0")));
        return sum;
    }

    private static BigDecimal usable(JsonObject user) {
        return sum(user, "1").subtract(sum(user, "2"));
    }

    /** The region must be whole; the nearest servicer above the user (pid) must have a first top-up's quota left. */
    private JsonElement enough(JsonObject user, String area) {
        if (area == null || area.split(",").length != 3 || Arrays.asList(area.split(",")).contains(""))
            return fail(FAIL, "请选择地区");
        JsonObject upline = user;
        for (int i = 0; i < server.users.size() && upline != null; i++) {
            upline = byId(str(upline, "pid", ""));
            if (upline != null && level(upline) >= SERVICER_LEVEL) {
                if (usable(upline).compareTo(new BigDecimal(rules.get("first_money").getAsString())) < 0)
                    return fail(FAIL, "上级服务商额度不足");
                break;
            }
        }
        return ok("", null);
    }

    private JsonObject byId(String id) {
        for (JsonObject u : server.users.values())
            if (id.equals(str(u, "id", "")))
                return u;
        return null;
    }

    /** ServicerCreateOrder: an unpaid top-up of a positive amount by one of the pay methods. */
    private JsonElement createOrder(JsonObject user, Map<String, String> p) {
        String ptid = p.getOrDefault("ptid", "");
        boolean known = false;
        for (JsonElement method : rules.getAsJsonArray("pay_method"))
            known |= ptid.equals(str(method.getAsJsonObject(), "id", ""));
        if (!known)
            return fail(FAIL, "请选择支付方式");
        BigDecimal money;
        try {
            money = new BigDecimal(p.getOrDefault("money", ""));
        } catch (NumberFormatException e) {
            return fail(FAIL, "充值金额有误");
        }
        if (money.signum() <= 0)
            return fail(FAIL, "充值金额有误");
        JsonObject order = new JsonObject();
        order.addProperty("order_sn", "SR" + str(user, "id", "") + "-" + nextOrder++);
        order.addProperty("money", money.toPlainString());
        order.addProperty("ptid", ptid);
        order.addProperty("area", p.getOrDefault("area_id", ""));
        order.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        order.addProperty("status", "0");
        array(user, "recharge_orders").add(order);
        JsonObject data = new JsonObject();
        data.addProperty("order_sn", order.get("order_sn").getAsString());
        return ok("", data);
    }

    private boolean isOrder(String sn) {
        return sn != null && sn.startsWith("SR");
    }

    /**
     * WxPayInfo of a top-up order: the screens (LinesTopUpActivity, ServicerRuleActivity2) pay every
     * method's order through the Alipay SDK, which reads the order string (orderInfo); the Alipay
     * stand-in never pays.
     */
    private JsonElement pay(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject order = null;
        for (JsonElement o : user == null ? new JsonArray() : array(user, "recharge_orders"))
            if (o.getAsJsonObject().get("order_sn").getAsString().equals(p.get("order_sn")))
                order = o.getAsJsonObject();
        if (order == null)
            return fail(FAIL, "订单不存在");
        if (!"0".equals(str(order, "status", "")))
            return fail(FAIL, "订单已支付");
        String sn = order.get("order_sn").getAsString();
        JsonObject payInfo = new JsonObject();
        if ("22".equals(p.get("ptid")) || "24".equals(p.get("ptid")))
            payInfo.addProperty("orderInfo", "out_trade_no=" + sn + "&total_amount=" + order.get("money").getAsString() + "&ptid=" + p.get("ptid"));
        else
            return fail(FAIL, "不支持的支付方式");
        JsonObject data = new JsonObject();
        data.addProperty("payInfo", payInfo.toString());
        return ok("", data);
    }

    /** RechargeCardIndexData: the arrived top-ups and what is left of them. */
    private JsonElement quota(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("total", sum(user, "1").toPlainString());
        data.addProperty("usable", usable(user).toPlainString());
        data.addProperty("web_url", url("quota"));
        return ok("", data);
    }

    /** RechargeCardWaterBean: the records of the type, newest first; top-ups include the unpaid orders. */
    private JsonElement water(JsonObject user, String type) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement record : array(user, "card_water"))
            if (str(record.getAsJsonObject(), "type", "").equals(type))
                records.add(0, record.getAsJsonObject());
        if ("1".equals(type))
            for (JsonElement o : array(user, "recharge_orders")) {
                JsonObject order = o.getAsJsonObject();
                JsonObject record = new JsonObject();
                record.addProperty("id", order.get("order_sn").getAsString());
                record.addProperty("value", order.get("money").getAsString());
                record.addProperty("record_desc", "额度充值");
                record.addProperty("time", order.get("time").getAsString());
                record.addProperty("type_desc", "0".equals(str(order, "status", "")) ? "未支付" : "已到账");
                records.add(0, record);
            }
        JsonObject data = new JsonObject();
        data.add("list", new Gson().toJsonTree(records));
        return ok("", data);
    }

    /** The users whose inviter (pid) is one of the given users. */
    private static List<JsonObject> invitees(StubServer server, List<JsonObject> of) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : server.users.values())
            for (JsonObject inviter : of)
                if (inviter.get("id").getAsString().equals(str(u, "pid", "")))
                    found.add(u);
        return found;
    }

    /** DevelopmentPeopleBean: the total and a page of 24 (url, name). */
    private JsonElement developed(List<JsonObject> users, String page) {
        int current = page == null || page.isEmpty() ? 1 : Integer.parseInt(page);
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * PAGE; i >= 0 && i < Math.min(users.size(), current * PAGE); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("url", str(users.get(i), "pic", ""));
            item.addProperty("name", str(users.get(i), "name", ""));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", "" + users.size());
        data.addProperty("current_page", current);
        data.add("list", list);
        return ok("", data);
    }
}
