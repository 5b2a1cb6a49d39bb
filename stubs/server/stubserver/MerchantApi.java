package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import stubserver.StubServer.UserHandler;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.OK;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.result;
import static stubserver.StubServer.list;

/**
 * Stand-in endpoints of the merchants and quick pay: the signed-in user's members
 * (level_type "1": the users whose pid is the user; "2": the merchants the user opened) counted by
 * merchant level, listed ten a page, filtered by level or searched by name and phone; opening a
 * merchant (an SMS code to the new merchant's phone, then the levels with their pay types; a
 * level paid with points opens at once, a phone not yet registered becomes a user with the given
 * password, as registering makes one); the quick pay's order for a level, its SMS code and the credit card payment, which
 * this billing stand-in never makes (the order stays unpaid); and the pay channels' rates.
 * Levels and rates come from stubs/server/merchant.json; a member's merchant level is kept on the
 * member as "merchant" (lfid, by: the opener's id, type_des, money), the quick pay orders on
 * the payer as "merchant_orders" (sn, lfid, mobile, money, status "unpaid"). Answers are
 * Volley's: the code and msg under "result". Callers: MyMerchantsActivity,
 * MyMerchantsSearchActivity, MyOpenMerchantActivity, ConfirmOpenMerchantActivity, ConfirmQuickActivity, RateActivity (paths of ApiUrls).
 */
class MerchantApi {
    private static final int PAGE = 10;
    private final StubServer server;
    private final JsonObject seed;
    private final Random random = new Random();
    /** The phone each user last verified with its SMS code for opening a merchant. */
    private final Map<String, String> verified = new HashMap<>();
    private int nextOrder = 1;

    private MerchantApi(StubServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
    }

    static void register(StubServer server, String dataFile) throws IOException {
        JsonObject seed = StubServer.seed(dataFile, "merchant.json");
        MerchantApi api = new MerchantApi(server, seed);
        server.on("/V1/customer/getUserLevel", p -> api.signedIn(p, user -> api.grades(user, p.get("level_type"))));
        server.on("/V1/customer/getMyUsers", p -> api.signedIn(p, user -> api.memberPage(user, p)));
        server.on("/V1/customer/createsms", p -> api.signedIn(p, user -> api.sendCode(p.get("mobile"))));
        server.on("/V1/customer/createUser", p -> api.signedIn(p, user -> api.verify(user, p.get("mobile"), p.get("code"))));
        server.on("/V1/pay/createMobile", p -> api.signedIn(p, user -> api.openWithPoints(user, p)));
        server.on("/V1/customer/upgradeproxy", p -> api.signedIn(p, user -> api.quickOrder(user, p)));
        server.on("/V1/pay/sendsms", p -> api.signedIn(p, user -> api.cardCode(p)));
        server.on("/V1/pay/credit", p -> api.signedIn(p, user -> api.payByCard(p)));
        server.on("/V1/wealth/cashFree", p -> api.signedIn(p, user -> result(OK, "", list(seed.getAsJsonArray("rates")))));
    }

    private JsonElement signedIn(Map<String, String> p, UserHandler handler) {
        JsonObject user = server.signedIn(p);
        return user == null ? result(FAIL, "用户不存在或未登录", null) : handler.handle(user);
    }

    private JsonObject level(String lfid) {
        for (JsonElement level : seed.getAsJsonArray("levels"))
            if (str(level.getAsJsonObject(), "lfid").equals(lfid))
                return level.getAsJsonObject();
        return null;
    }

    /** The user's members of the level type: "2" the merchants the user opened, else the users it invited. */
    private List<JsonObject> members(JsonObject user, String levelType) {
        String id = str(user, "id");
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject u : server.users.values()) {
            boolean opened = u.has("merchant") && id.equals(str(u.getAsJsonObject("merchant"), "by"));
            if ("2".equals(levelType) ? opened : id.equals(str(u, "pid")))
                members.add(u);
        }
        return members;
    }

    private static String lfid(JsonObject member) {
        return member.has("merchant") ? str(member.getAsJsonObject("merchant"), "lfid") : "0";
    }

    /** GradeInfo: each merchant level with the number of the members at it, and all members. */
    private JsonElement grades(JsonObject user, String levelType) {
        List<JsonObject> members = members(user, levelType);
        JsonArray grades = new JsonArray();
        for (JsonElement l : seed.getAsJsonArray("levels")) {
            int num = 0;
            for (JsonObject member : members)
                if (lfid(member).equals(str(l.getAsJsonObject(), "lfid")))
                    num++;
            JsonObject grade = new JsonObject();
            grade.add("lfid", l.getAsJsonObject().get("lfid"));
            grade.add("name", l.getAsJsonObject().get("name"));
            grade.addProperty("num", "" + num);
            grades.add(grade);
        }
        JsonObject data = list(grades);
        data.addProperty("total", "" + members.size());
        return result(OK, "", data);
    }

    /** ChildUserInfo: page p of the members; type "1" keeps the level keyword, "2" the name or phone containing it. */
    private JsonElement memberPage(JsonObject user, Map<String, String> p) {
        String keyword = p.getOrDefault("keyword", "");
        JsonArray found = new JsonArray();
        for (JsonObject member : members(user, p.get("level_type"))) {
            if ("1".equals(p.get("type")) && !lfid(member).equals(keyword))
                continue;
            if ("2".equals(p.get("type")) && !str(member, "name").contains(keyword) && !str(member, "username").contains(keyword))
                continue;
            JsonObject merchant = member.has("merchant") ? member.getAsJsonObject("merchant") : new JsonObject();
            JsonObject level = level(lfid(member));
            JsonObject row = new JsonObject();
            row.addProperty("name", str(member, "name"));
            row.addProperty("tel", str(member, "username"));
            row.addProperty("money", merchant.has("money") ? str(merchant, "money") : "0.00");
            row.addProperty("type_des", merchant.has("type_des") ? str(merchant, "type_des") : "推广注册");
            row.addProperty("img", str(member, "pic"));
            row.addProperty("level", lfid(member));
            row.addProperty("level_name", level == null ? str(member, "level_name") : str(level, "name"));
            found.add(row);
        }
        String page = p.get("p");
        int first = (page == null || page.isEmpty() ? 0 : Integer.parseInt(page) - 1) * PAGE;
        JsonArray rows = new JsonArray();
        for (int i = first; i < Math.min(first + PAGE, found.size()); i++)
            rows.add(found.get(i));
        return result(OK, "", list(rows));
    }

    private JsonElement sendCode(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}"))
            return result(FAIL, "手机号格式不正确", null);
        String code = String.format("%06d", random.nextInt(1000000));
        server.sms.put(mobile, code);
        System.out.println("stub: SMS code for " + mobile + ": " + code);
        return result(OK, "验证码已发送(" + code + ")", null);
    }

    /** OpenMerchantInfo: after the phone's code, whether it is registered and the levels with their pay types. */
    private JsonElement verify(JsonObject user, String mobile, String code) {
        if (mobile == null || !server.sms.containsKey(mobile))
            return result(FAIL, "请先获取验证码", null);
        if (!server.sms.get(mobile).equals(code))
            return result(FAIL, "验证码错误", null);
        if (mobile.equals(str(user, "username")))
            return result(FAIL, "不能为自己开通商家", null);
        JsonObject member = server.users.get(mobile);
        if (member != null && member.has("merchant"))
            return result(FAIL, "该用户已开通商家", null);
        server.sms.remove(mobile);
        verified.put(str(user, "username"), mobile);
        JsonObject base = new JsonObject();
        base.addProperty("mobile", mobile);
        base.addProperty("isReg", member == null ? "0" : "1");
        base.add("level", seed.getAsJsonArray("levels"));
        JsonObject data = new JsonObject();
        data.add("base", base);
        return result(OK, "", data);
    }

    /** Checks what the opening of a level needs; null when it may go on. */
    private JsonObject checkOpening(JsonObject user, JsonObject level, Map<String, String> p) {
        if (level == null)
            return result(FAIL, "请选择商家等级", null);
        String mobile = p.get("mobile");
        if (mobile == null || !mobile.equals(verified.get(str(user, "username"))))
            return result(FAIL, "请先验证手机号", null);
        if (!server.users.containsKey(mobile) && str(p.getOrDefault("password", "")).length() < 6)
            return result(FAIL, "登录密码至少6位", null);
        return null;
    }

    private static String str(JsonObject o, String field) {
        return StubServer.str(o, field);
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    /** Pay types 1 and 2 (or none) pay the level's points; the member opens at once. */
    private JsonElement openWithPoints(JsonObject user, Map<String, String> p) {
        String type = p.getOrDefault("type", "0");
        if (!type.equals("0") && !type.equals("1") && !type.equals("2"))
            return result(FAIL, "该支付方式需使用快捷支付", null);
        JsonObject level = level(p.get("lfid"));
        JsonObject wrong = checkOpening(user, level, p);
        if (wrong != null)
            return wrong;
        int cost = Integer.parseInt(str(level, "integral"));
        int points = user.has("jf") ? (int) Double.parseDouble(str(user, "jf")) : 0;
        if (points < cost)
            return result(FAIL, "积分不足，当前积分" + points, null);
        user.addProperty("jf", "" + (points - cost));
        String mobile = p.get("mobile");
        JsonObject member = server.users.get(mobile);
        if (member == null) {
            member = UserApi.newUser(server, mobile, p.get("password"), str(user, "id"));
            member.addProperty("level_name", "普通用户");
        }
        JsonObject merchant = new JsonObject();
        merchant.add("lfid", level.get("lfid"));
        merchant.add("by", user.get("id"));
        merchant.addProperty("type_des", "积分开通");
        merchant.addProperty("money", "0.00");
        member.add("merchant", merchant);
        verified.remove(str(user, "username"));
        return result(OK, "开通成功", null);
    }

    /** UpdateOrderInfo: an unpaid order of the level's price for the quick pay. */
    private JsonElement quickOrder(JsonObject user, Map<String, String> p) {
        JsonObject level = level(p.get("lfid"));
        JsonObject wrong = checkOpening(user, level, p);
        if (wrong != null)
            return wrong;
        if (!str(level, "proxy_pay_money").equals(p.get("money")))
            return result(FAIL, "订单金额有误", null);
        JsonObject order = new JsonObject();
        String sn = "MO" + (100000 + nextOrder++);
        order.addProperty("sn", sn);
        order.add("lfid", level.get("lfid"));
        order.addProperty("mobile", p.get("mobile"));
        order.addProperty("money", p.get("money"));
        order.addProperty("status", "unpaid");
        if (!user.has("merchant_orders"))
            user.add("merchant_orders", new JsonArray());
        user.getAsJsonArray("merchant_orders").add(order);
        JsonObject data = new JsonObject();
        data.addProperty("sn", sn);
        return result(OK, "", data);
    }

    /** The bank's SMS code for a card payment, sent to the card's mobile. */
    private JsonElement cardCode(Map<String, String> p) {
        if (str(p.get("order_sn")).isEmpty())
            return result(FAIL, "订单不存在", null);
        return sendCode(p.get("credit_mobile"));
    }

    /** The credit card payment: the code is checked, then the stand-in answers unpaid. */
    private JsonElement payByCard(Map<String, String> p) {
        String mobile = p.get("credit_mobile");
        if (mobile == null || !server.sms.containsKey(mobile))
            return result(FAIL, "请先获取验证码", null);
        if (!server.sms.get(mobile).equals(p.get("code")))
            return result(FAIL, "验证码错误", null);
        return result(FAIL, "支付未完成：快捷支付通道暂不可用，订单未付款", null);
    }
}
