package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in endpoints of the team, invitations and rewards: looking up and binding the
 * introducer (kept on the user as "introducer", the inviter's phone, and "pid", the inviter's id),
 * the daily sign-in (kept as "sign_date", "sign_days", "contribute"), the reward plan's frozen
 * awards ("awards": id -> value, unfrozen into "cfs_total") and its ranking, the city lord's
 * direct and indirect members (users whose pid is the user, and theirs) and regions (AreaApi's
 * "city_areas", named from the app's area list), applying as city lord ("city_apply") and the
 * city lord's order, whose payment (Alipay) the stand-in never makes.
 * Callers: IntroducerModel, MineInviterActivity, SignModel, RewardPlanModel, MineCityLordModel,
 * ApplyDukeModel (paths and fields of ApiService and ApiUrls).
 */
class TeamApi {
    /** Direct members a user needs before applying as city lord. */
    static final int DUKE_MEMBERS = 3;
    /** The contribution of each day's sign-in. */
    private static final int SIGN_CONTRIBUTE = 5;
    private final StubServer server;
    private int nextOrder = 1;

    private TeamApi(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        TeamApi api = new TeamApi(server);
        server.on("/V1/customerInfo/setPid", p -> server.signedIn(p, user -> api.setPid(user, p.get("mobile"), p.get("type"))));
        server.on("/api/v2/User/signSetInfo", p -> server.signedIn(p, api::signInfo));
        server.on("/api/v2/User/signin", p -> server.signedIn(p, api::sign));
        server.on("/api/v2/awards/select", p -> server.signedIn(p, api::awards));
        server.on("/api/v2/awards/unfreeze", p -> server.signedIn(p, user -> api.unfreeze(user, p.get("ids"))));
        server.on("/api/v2/awards/rank", p -> server.signedIn(p, user -> api.rank()));
        server.on("/api/v2/CityLord/lordInfo", p -> server.signedIn(p, user -> api.lordInfo(user, page(p))));
        server.on("/api/v2/CityLord/depList", p -> server.signedIn(p, user -> api.depList(user, page(p))));
        server.on("/api/v2/cityLord/apply", p -> server.signedIn(p, user -> api.applyInfo(user, page(p))));
        server.on("/api/v2/cityLord/clickApply", p -> server.signedIn(p, api::clickApply));
        server.on("/api/v2/Payment/createOrder", p -> server.signedIn(p, user -> api.createOrder(user, p.get("type"))));
        server.on("/api/v2/Payment/appPay", p -> server.signedIn(p, user -> api.appPay(p.get("order_no"))));
    }

    private static int page(Map<String, String> p) {
        String page = p.get("page");
        return page == null || page.isEmpty() ? 1 : Integer.parseInt(page);
    }

    private static String str(JsonObject o, String field, String otherwise) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : otherwise;
    }

    /** Both answers' shapes: code/msg (Retrofit) and the Volley request's result (InviterInfo). */
    private static JsonObject both(JsonObject answer) {
        answer.add("result", fail(answer.get("code").getAsInt(), answer.get("msg").getAsString()));
        return answer;
    }

    /** type 1 looks the phone up (code 1 and the name, or code 2: no such user); type 2 binds it. */
    private JsonElement setPid(JsonObject user, String mobile, String type) {
        JsonObject inviter = mobile == null ? null : server.users.get(mobile);
        if ("1".equals(type)) {
            JsonObject data = new JsonObject();
            data.addProperty("code", inviter == null ? 2 : 1);
            data.addProperty("name", inviter == null ? "" : str(inviter, "name", ""));
            return both(ok("", data));
        }
        if (inviter == null)
            return both(fail(FAIL, "邀请人不存在"));
        if (inviter == user)
            return both(fail(FAIL, "不能设置自己为邀请人"));
        if (!str(user, "introducer", "").isEmpty())
            return both(fail(FAIL, "已设置过邀请人"));
        user.addProperty("introducer", mobile);
        user.addProperty("pid", inviter.get("id").getAsString());
        return both(ok("设置成功", null));
    }

    private static boolean signedToday(JsonObject user) {
        return LocalDate.now().toString().equals(str(user, "sign_date", ""));
    }

    private static JsonObject contributeList() {
        JsonObject list = new JsonObject();
        list.addProperty("first_perfect", "首次完善名片+20贡献值");
        list.addProperty("first_send_card", "首次分享名片+10贡献值");
        list.addProperty("invite_friends", "每邀请一位好友+30贡献值");
        list.addProperty("get_popularity", "名片每获10个赞+5贡献值");
        list.addProperty("get_good", "每购买一件商品+10贡献值");
        return list;
    }

    /** SignInfoBean: today's state, the days in a row and the user's contribution. */
    private JsonElement signInfo(JsonObject user) {
        boolean today = signedToday(user);
        boolean yesterday = LocalDate.now().minusDays(1).toString().equals(str(user, "sign_date", ""));
        int days = today || yesterday ? Integer.parseInt(str(user, "sign_days", "0")) : 0;
        JsonObject data = new JsonObject();
        data.addProperty("sign_status", today ? 1 : 0);
        data.addProperty("sign_day", days);
        data.addProperty("signDateCount", days);
        data.addProperty("sign_text", today ? "今日已签到，明日签到+" + SIGN_CONTRIBUTE + "贡献值" : "签到+" + SIGN_CONTRIBUTE + "贡献值");
        data.addProperty("sign_contribute", "" + SIGN_CONTRIBUTE);
        data.addProperty("next_day_contribute", "" + SIGN_CONTRIBUTE);
        data.addProperty("contribute", str(user, "contribute", "0"));
        data.addProperty("money", str(user, "money", "0.00"));
        data.addProperty("bean", str(user, "contribute", "0"));
        data.addProperty("package", "0");
        data.addProperty("is_active", "0");
        data.add("crbute_list", contributeList());
        data.addProperty("crbute_insctue_url", "http://" + server.host() + "/page/contribute");
        data.addProperty("task_desc_url", "http://" + server.host() + "/page/task");
        data.add("sign_list", new JsonArray());
        return ok("", data);
    }

    /** SignDataBean; a second sign-in on one day fails. */
    private JsonElement sign(JsonObject user) {
        if (signedToday(user))
            return fail(FAIL, "今天已经签到过了");
        boolean yesterday = LocalDate.now().minusDays(1).toString().equals(str(user, "sign_date", ""));
        int days = yesterday ? Integer.parseInt(str(user, "sign_days", "0")) + 1 : 1;
        user.addProperty("sign_date", LocalDate.now().toString());
        user.addProperty("sign_days", "" + days);
        user.addProperty("contribute", "" + (Integer.parseInt(str(user, "contribute", "0")) + SIGN_CONTRIBUTE));
        JsonObject data = new JsonObject();
        data.addProperty("sign_day", "" + days);
        data.addProperty("sign_contribute", "" + SIGN_CONTRIBUTE);
        data.addProperty("next_day_contribute", "" + SIGN_CONTRIBUTE);
        data.addProperty("sign_text", "明日签到+" + SIGN_CONTRIBUTE + "贡献值");
        return ok("签到成功", data);
    }

    /** The user's frozen awards, two for each user at first. */
    private static JsonObject awardsOf(JsonObject user) {
        if (!user.has("awards")) {
            JsonObject awards = new JsonObject();
            awards.addProperty("1", "10");
            awards.addProperty("2", "25");
            user.add("awards", awards);
        }
        return user.getAsJsonObject("awards");
    }

    /** IncentivePlanBean: the frozen awards as bubbles and the unfrozen total. */
    private JsonElement awards(JsonObject user) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> award : awardsOf(user).entrySet()) {
            JsonObject value = new JsonObject();
            value.addProperty("id", award.getKey());
            value.add("value", award.getValue());
            list.add(value);
        }
        JsonObject data = new JsonObject();
        data.addProperty("contribute_total", str(user, "contribute", "0"));
        data.addProperty("contribute", str(user, "contribute", "0"));
        data.addProperty("cfs_total", str(user, "cfs_total", "0"));
        data.add("list", list);
        data.addProperty("guide_url", "http://" + server.host() + "/page/guide");
        return ok("", data);
    }

    /** AwardsUnfreeze: the named awards (ids joined with ",") join the unfrozen total. */
    private JsonElement unfreeze(JsonObject user, String ids) {
        JsonObject awards = awardsOf(user);
        List<String> wanted = ids == null ? new ArrayList<>() : Arrays.asList(ids.split(","));
        int total = Integer.parseInt(str(user, "cfs_total", "0"));
        int freed = 0;
        for (String id : wanted)
            if (awards.has(id)) {
                total += awards.remove(id).getAsInt();
                freed++;
            }
        if (freed == 0)
            return fail(FAIL, "没有可领取的奖励");
        user.addProperty("cfs_total", "" + total);
        JsonObject data = new JsonObject();
        data.addProperty("cfs_total", "" + total);
        return ok("领取成功", data);
    }

    /** ContributionValueListBean: the users by contribution, highest first. */
    private JsonElement rank() {
        List<JsonObject> users = new ArrayList<>(server.users.values());
        users.sort((a, b) -> Integer.parseInt(str(b, "contribute", "0")) - Integer.parseInt(str(a, "contribute", "0")));
        JsonArray list = new JsonArray();
        for (JsonObject u : users) {
            JsonObject item = new JsonObject();
            item.addProperty("rank", "" + (list.size() + 1));
            item.addProperty("name", str(u, "name", ""));
            item.addProperty("value", str(u, "contribute", "0"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok("", data);
    }

    /** The users whose inviter is one of the given users. */
    private List<JsonObject> invitees(List<JsonObject> of) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : server.users.values())
            for (JsonObject inviter : of)
                if (inviter.get("id").getAsString().equals(str(u, "pid", "")))
                    found.add(u);
        return found;
    }

    /** A page of ten members (ApplyDukeListBean: url, name) as CityLordListData. */
    private static JsonObject members(List<JsonObject> users, int page) {
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(users.size(), page * 10); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("url", str(users.get(i), "pic", ""));
            item.addProperty("name", str(users.get(i), "name", ""));
            data.add(item);
        }
        JsonObject list = new JsonObject();
        list.addProperty("current_page", page);
        list.addProperty("last_page", Math.max(1, (users.size() + 9) / 10));
        list.addProperty("per_page", 10);
        list.addProperty("total", users.size());
        list.add("data", data);
        return list;
    }

    /** CityLordData: the direct members, the lord's city and the activation packs. */
    private JsonElement lordInfo(JsonObject user, int page) {
        List<JsonObject> direct = invitees(Arrays.asList(user));
        JsonArray cities = new JsonArray();
        if (user.has("city_areas"))
            for (JsonElement area : user.getAsJsonArray("city_areas")) {
                JsonObject city = new JsonObject();
                city.addProperty("addres_info", regionName(str(area.getAsJsonObject(), "city_id", "")));
                city.addProperty("protect_day", "30");
                cities.add(city);
            }
        JsonObject data = new JsonObject();
        // "1": an applicant without a region yet may choose one (AreaApi)
        data.addProperty("is_choose", user.has("city_apply") && cities.size() == 0 ? "1" : "0");
        data.add("pid_list", members(direct, page));
        data.add("city_list", cities);
        data.addProperty("pid_count", "" + direct.size());
        data.addProperty("pack_num", str(user, "pack_num", "0"));
        data.addProperty("pack_use", str(user, "pack_use", "0"));
        return ok("", data);
    }

    /** The names of a region's ids ("province,city,area") in the app's area list, else the ids. */
    private static String regionName(String ids) {
        JsonObject areas;
        try (Reader in = new InputStreamReader(new FileInputStream("src/main/assets/newarea.json"), StandardCharsets.UTF_8)) {
            areas = new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            return ids;
        }
        String[] id = ids.split(",", -1);
        String[][] levels = {{"province", "pid"}, {"city", "cid"}, {"area", "aid"}};
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < levels.length && i < id.length; i++)
            for (JsonElement e : areas.getAsJsonArray(levels[i][0]))
                if (id[i].equals(str(e.getAsJsonObject(), levels[i][1], null)))
                    name.append(name.length() > 0 ? " " : "").append(str(e.getAsJsonObject(), "name", ""));
        return name.length() > 0 ? name.toString() : ids;
    }

    /** CityLordDepData: the members of the direct members. */
    private JsonElement depList(JsonObject user, int page) {
        List<JsonObject> indirect = invitees(invitees(Arrays.asList(user)));
        JsonObject data = new JsonObject();
        data.addProperty("dep_count", "" + indirect.size());
        data.add("dep_list", members(indirect, page));
        return ok("", data);
    }

    /** ApplyDukeData: the conditions, the price and whether the user may apply yet. */
    private JsonElement applyInfo(JsonObject user, int page) {
        List<JsonObject> direct = invitees(Arrays.asList(user));
        JsonArray pay = new JsonArray();
        JsonObject alipay = new JsonObject();
        alipay.addProperty("name", "支付宝");
        alipay.addProperty("pic_url", "");
        pay.add(alipay);
        JsonObject data = new JsonObject();
        data.addProperty("condition_one", "http://" + server.host() + "/page/duke1");
        data.addProperty("condition_one_detail", "http://" + server.host() + "/page/duke1detail");
        data.addProperty("condition_two", "http://" + server.host() + "/page/duke2");
        data.addProperty("pay_money", "9800");
        data.addProperty("pid_num", "" + direct.size());
        data.addProperty("is_apply", direct.size() >= DUKE_MEMBERS && !user.has("city_apply") ? "1" : "0");
        data.add("pid_list", members(direct, page));
        data.add("pay_list", pay);
        return ok("", data);
    }

    private JsonElement clickApply(JsonObject user) {
        if (user.has("city_apply"))
            return fail(FAIL, "您已提交过申请");
        if (invitees(Arrays.asList(user)).size() < DUKE_MEMBERS)
            return fail(FAIL, "直接推广满" + DUKE_MEMBERS + "人才能申请城主");
        user.addProperty("city_apply", "1");
        return ok("申请已提交", null);
    }

    /** OrderNoDataBean: an unpaid order of the given kind (city: the city lord's prepayment). */
    private JsonElement createOrder(JsonObject user, String type) {
        if (!"city".equals(type))
            return fail(FAIL, "订单类型错误");
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", "CL" + user.get("id").getAsString() + "-" + nextOrder++);
        return ok("", data);
    }

    /** PayInfoDataBean: Alipay's order string for the order; the Alipay stand-in never pays it. */
    private JsonElement appPay(String orderNo) {
        if (orderNo == null || orderNo.isEmpty())
            return fail(FAIL, "订单不存在");
        JsonObject info = new JsonObject();
        info.addProperty("orderInfo", "out_trade_no=" + orderNo + "&total_amount=9800");
        JsonObject data = new JsonObject();
        data.addProperty("payInfo", info.toString());
        return ok("", data);
    }
}
