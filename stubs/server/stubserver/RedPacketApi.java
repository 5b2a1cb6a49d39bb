package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in endpoints of the red packets. The red packet wars ("福包", wars below: one by
 * each seeded user at start) are split among the users that grab them, evenly ("average") or at
 * random ("random"); each grab is kept on the war ("grabs") and in the grabbing user's log
 * ("red_log"), and adds to the user's money. The newcomer's red packet opens once three users have
 * named the user as their inviter (pid); opening it is kept on the user ("redpacket_open") and in
 * the user's records ("red_records"); seeing its details marks it received ("redpacket_get"). The
 * sign-in answer offers it to a user marked "is_redpacket".
 * Callers: RedWarsModel, RedPacketRecordsModel, RedPacketDetailsModel (paths and fields of
 * ApiService).
 */
class RedPacketApi {
    /** Invited users needed before the newcomer's red packet opens. */
    static final int INVITES_TO_OPEN = 3;
    static final String NEWCOMER_MONEY = "8.88";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private final StubServer server;
    /** Wars by id: id, uid, title, intro, type, money, num, grabs. */
    final Map<String, JsonObject> wars = new LinkedHashMap<>();
    private final java.util.Random random = new java.util.Random();

    private RedPacketApi(StubServer server) {
        this.server = server;
        int id = 1;
        for (JsonObject user : server.users.values()) {
            JsonObject war = new JsonObject();
            war.addProperty("id", "" + id);
            war.addProperty("uid", user.get("id").getAsString());
            war.addProperty("title", str(user, "company_name", str(user, "name", "")) + "开业福包");
            war.addProperty("intro", "看名片，抢福包");
            war.addProperty("type", id % 2 == 1 ? "random" : "average");
            war.addProperty("money", id % 2 == 1 ? "10.00" : "6.00");
            war.addProperty("num", "3");
            war.add("grabs", new JsonArray());
            wars.put("" + id++, war);
        }
    }

    static void register(StubServer server) {
        RedPacketApi api = new RedPacketApi(server);
        server.on("/api/v2/RedPacked/packedList", p -> server.signedIn(p, user -> api.list(page(p, "page"))));
        server.on("/api/v2/RedPacked/info", p -> server.signedIn(p, user -> api.info(p.get("rp_id"), p.get("order"), page(p, "page"))));
        server.on("/api/v2/RedPacked/check", p -> server.signedIn(p, user -> api.grab(user, p.get("rp_id"), false)));
        server.on("/api/v2/RedPacked/get", p -> server.signedIn(p, user -> api.grab(user, p.get("rp_id"), true)));
        server.on("/api/v2/RedPacked/getRecord", p -> server.signedIn(p, user -> api.log(user, page(p, "page"))));
        server.on("/api/v2/Img/red_packed", p -> server.signedIn(p, user -> api.poster(p.get("rid"))));
        server.on("/v3/RedPacket/detail", p -> server.signedIn(p, api::detail));
        server.on("/v3/RedPacket/open", p -> server.signedIn(p, api::open));
        server.on("/v3/RedPacket/redReceiveRecord", p -> server.signedIn(p, user -> api.records(user, page(p, "p"))));
    }

    private static int page(Map<String, String> p, String name) {
        String page = p.get(name);
        return page == null || page.isEmpty() ? 1 : Integer.parseInt(page);
    }

    private static String str(JsonObject o, String field, String otherwise) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : otherwise;
    }

    private JsonObject owner(JsonObject war) {
        for (JsonObject u : server.users.values())
            if (u.get("id").getAsString().equals(war.get("uid").getAsString()))
                return u;
        return new JsonObject();
    }

    private static BigDecimal grabbed(JsonObject war) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement g : war.getAsJsonArray("grabs"))
            sum = sum.add(new BigDecimal(g.getAsJsonObject().get("money").getAsString()));
        return sum;
    }

    private static int remain(JsonObject war) {
        return war.get("num").getAsInt() - war.getAsJsonArray("grabs").size();
    }

    private static JsonArray array(List<JsonObject> items, int page) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(items.size(), page * 10); i++)
            out.add(items.get(i));
        return out;
    }

    private static void paging(JsonObject into, int size, int page) {
        into.addProperty("current_page", page);
        into.addProperty("last_page", Math.max(1, (size + 9) / 10));
        into.addProperty("per_page", 10);
        into.addProperty("total", size);
    }

    /** RedWarsAllData: the wars, each with its owner's card and what is left. */
    private JsonElement list(int page) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject war : wars.values()) {
            JsonObject owner = owner(war);
            JsonObject item = new JsonObject();
            for (String f : new String[]{"id", "uid", "title", "money", "num"})
                item.add(f, war.get(f));
            item.addProperty("cover", "");
            item.addProperty("card_id", str(owner, "card_id", ""));
            item.addProperty("pic", str(owner, "pic", ""));
            item.addProperty("name", str(owner, "name", ""));
            item.addProperty("remain", "" + remain(war));
            items.add(item);
        }
        JsonObject data = new JsonObject();
        paging(data, items.size(), page);
        data.add("list", array(items, page));
        return ok("", data);
    }

    /** RedWarsDetailData: the war and who grabbed what, latest first or ("num") most first. */
    private JsonElement info(String id, String order, int page) {
        JsonObject war = id == null ? null : wars.get(id);
        if (war == null)
            return fail(FAIL, "福包不存在");
        JsonObject owner = owner(war);
        List<JsonObject> grabs = new ArrayList<>();
        for (JsonElement g : war.getAsJsonArray("grabs"))
            grabs.add(0, g.getAsJsonObject());
        if ("num".equals(order))
            grabs.sort((a, b) -> new BigDecimal(b.get("money").getAsString()).compareTo(new BigDecimal(a.get("money").getAsString())));
        JsonObject list = new JsonObject();
        paging(list, grabs.size(), page);
        list.add("data", array(grabs, page));
        JsonObject data = new JsonObject();
        data.addProperty("cover", "");
        data.add("title", war.get("title"));
        data.add("list", list);
        data.add("intro", war.get("intro"));
        data.add("type", war.get("type"));
        data.addProperty("name", str(owner, "name", ""));
        data.addProperty("pic", str(owner, "pic", ""));
        data.addProperty("company", str(owner, "company_name", ""));
        data.addProperty("total", grabbed(war).setScale(2).toPlainString());
        data.add("money", war.get("money"));
        data.addProperty("get_num", "" + war.getAsJsonArray("grabs").size());
        data.add("num", war.get("num"));
        return ok("", data);
    }

    /**
     * RedWarsCheckBean: type 1 with the money a grab gets, 3 when none is left; a user grabs a war
     * once. check tells it without taking.
     */
    private JsonElement grab(JsonObject user, String id, boolean take) {
        JsonObject war = id == null ? null : wars.get(id);
        if (war == null)
            return fail(FAIL, "福包不存在");
        for (JsonElement g : war.getAsJsonArray("grabs"))
            if (g.getAsJsonObject().get("uid").getAsString().equals(user.get("id").getAsString()))
                return fail(FAIL, "您已经抢过这个福包了");
        JsonObject owner = owner(war);
        JsonObject data = new JsonObject();
        data.addProperty("name", str(owner, "name", ""));
        data.addProperty("pic", str(owner, "pic", ""));
        int left = remain(war);
        if (left == 0) {
            data.addProperty("type", "3");
            return ok("福包已抢完", data);
        }
        BigDecimal rest = new BigDecimal(war.get("money").getAsString()).subtract(grabbed(war));
        BigDecimal money = rest.divide(new BigDecimal(left), 2, BigDecimal.ROUND_DOWN);
        if (left == 1)
            money = rest;
        else if ("random".equals(war.get("type").getAsString()))
            money = new BigDecimal(0.01 + random.nextDouble() * (money.doubleValue() * 2 - 0.01)).setScale(2, BigDecimal.ROUND_DOWN);
        data.addProperty("type", "1");
        data.addProperty("get_money", money.toPlainString());
        if (!take)
            return ok("", data);
        String now = LocalDateTime.now().format(TIME);
        JsonObject g = new JsonObject();
        g.add("uid", user.get("id"));
        g.addProperty("pic", str(user, "pic", ""));
        g.addProperty("name", str(user, "name", ""));
        g.addProperty("crtime", now);
        g.addProperty("money", money.toPlainString());
        war.getAsJsonArray("grabs").add(g);
        JsonObject log = new JsonObject();
        log.add("type", war.get("type"));
        log.addProperty("name", str(owner, "name", ""));
        log.addProperty("crtime", now);
        log.addProperty("money", money.toPlainString());
        if (!user.has("red_log"))
            user.add("red_log", new JsonArray());
        user.getAsJsonArray("red_log").add(log);
        user.addProperty("money", new BigDecimal(str(user, "money", "0.00")).add(money).setScale(2).toPlainString());
        return ok("抢到福包", data);
    }

    /** MineRedWarsLogData: the user's grabs, latest first, and their sum. */
    private JsonElement log(JsonObject user, int page) {
        List<JsonObject> items = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        if (user.has("red_log"))
            for (JsonElement l : user.getAsJsonArray("red_log")) {
                items.add(0, l.getAsJsonObject());
                total = total.add(new BigDecimal(l.getAsJsonObject().get("money").getAsString()));
            }
        JsonObject data = new JsonObject();
        paging(data, items.size(), page);
        data.addProperty("total_money", total.setScale(2).toPlainString());
        data.addProperty("total_num", "" + items.size());
        data.add("list", array(items, page));
        return ok("", data);
    }

    /** RedPacked: the address of the war's poster. */
    private JsonElement poster(String id) {
        if (id == null || !wars.containsKey(id))
            return fail(FAIL, "福包不存在");
        JsonObject data = new JsonObject();
        data.addProperty("url", "http://" + server.host() + "/poster/red_packed_" + id + ".png");
        return ok("", data);
    }

    private List<JsonObject> invited(JsonObject user) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : server.users.values())
            if (user.get("id").getAsString().equals(str(u, "pid", "")))
                found.add(u);
        return found;
    }

    /** RedPacketDetailBean: the users the user invited; is_open "1" once there are enough to open it. */
    private JsonElement detail(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject u : invited(user)) {
            JsonObject item = new JsonObject();
            item.addProperty("headpic", str(u, "pic", ""));
            item.addProperty("ucid", u.get("id").getAsString());
            list.add(item);
        }
        user.addProperty("redpacket_get", "1");
        JsonObject data = new JsonObject();
        data.addProperty("id", "rp" + user.get("id").getAsString());
        data.addProperty("is_open", list.size() >= INVITES_TO_OPEN ? "1" : "0");
        data.add("list", list);
        return ok("", data);
    }

    /** Opens the user's newcomer red packet once: its money joins the user's money. */
    private JsonElement open(JsonObject user) {
        if (user.has("redpacket_open"))
            return fail(FAIL, "红包已领取");
        if (invited(user).size() < INVITES_TO_OPEN)
            return fail(FAIL, "您还未满足条件");
        user.addProperty("redpacket_open", "1");
        user.addProperty("money", new BigDecimal(str(user, "money", "0.00")).add(new BigDecimal(NEWCOMER_MONEY)).setScale(2).toPlainString());
        JsonObject record = new JsonObject();
        record.addProperty("title", "新人红包");
        record.addProperty("money", NEWCOMER_MONEY);
        record.addProperty("addtime", LocalDateTime.now().format(TIME));
        if (!user.has("red_records"))
            user.add("red_records", new JsonArray());
        user.getAsJsonArray("red_records").add(record);
        return ok("领取成功", null);
    }

    /** RedPacketRecordsData: the red packets the user opened. */
    private JsonElement records(JsonObject user, int page) {
        List<JsonObject> items = new ArrayList<>();
        if (user.has("red_records"))
            for (JsonElement r : user.getAsJsonArray("red_records"))
                items.add(0, r.getAsJsonObject());
        JsonObject data = new JsonObject();
        data.addProperty("current_page", page);
        data.addProperty("last_page", Math.max(1, (items.size() + 9) / 10));
        data.add("list", array(items, page));
        return ok("", data);
    }
}
