/*
 * Keeps customers, records, blacklists and last-opened customers in memory, and answers each
 * registered path by first resolving the signed-in user through the server and then building a
 * JSON reply from that state. Customers and records are linked through their owner, userId,
 * customerId and card_id fields, so one records list holds follow-ups, card visits and likes, and
 * the radar, visitor log, analysis and board each filter it in their own way. cardAction reaches
 * this state through the static instance, so register has to run before any card action is logged.
 * Lists are paged ten to a page, with pages counted from 1.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import stubserver.StubServer.UserHandler;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in endpoints of the address book's customers: the customer settings, adding customers,
 * the list with its search and screening, the customer pool (公海), a customer's records
 * (follow-ups and card visits), follow-up records, the customer analysis, the marketing radar,
 * the data board, the visitor log, blacklisting and the users a user has brought in. The settings
 * and the card visits are seeded from stubs/server/customer.json. Callers: CustomerManageModel,
 * MarketingRadarModel, VisitorLogModel, MineCardModel (blacklist) and RecommendUsersModel (paths
 * and fields of ApiService).
 */
class CustomerApi {
    static final int PAGE_SIZE = 10;

    private static CustomerApi instance;
    private final StubServer server;
    private final JsonArray settings;
    private final JsonArray dateLimits;
    /** Customers in the order added: the fields of the list and card beans plus owner ("" in the pool). */
    private final Map<String, JsonObject> customers = new LinkedHashMap<>();
    /** Follow-up records (action staff_follow) and card visits or likes (action visit / zan), oldest first. */
    private final List<JsonObject> records = new ArrayList<>();
    /** User id -> ids of the users it has blacklisted. */
    private final Map<String, Set<String>> blacklists = new LinkedHashMap<>();
    /** User id -> the id of the customer whose records (detail screen) the user last opened. */
    private final Map<String, String> opened = new HashMap<>();
    private int nextCustomer = 1;
    private int nextRecord = 1;

    private CustomerApi(StubServer server, JsonObject seed) {
        this.server = server;
        settings = seed.getAsJsonArray("settings");
        dateLimits = seed.getAsJsonArray("dateLimits");
        for (JsonElement visit : seed.getAsJsonArray("visits")) {
            JsonObject record = visit.getAsJsonObject().deepCopy();
            record.addProperty("id", nextRecord++);
            records.add(record);
        }
    }

    static void register(StubServer server, String dataFile) throws IOException {
        JsonObject seed = StubServer.seed(dataFile, "customer.json");
        CustomerApi api = new CustomerApi(server, seed);
        instance = api;
        server.on("/api/v2/company/getCustomerSet", p -> api.signedIn(p, user -> ok("", api.setList(false))));
        server.on("/api/v2/company/addCustomer", p -> api.signedIn(p, user -> api.add(user, p)));
        server.on("/api/v2/company/businessList", p -> api.signedIn(p, user -> api.list(user, p)));
        server.on("/api/v2/company/businessFree", p -> api.signedIn(p, user -> api.toPool(user, p.get("customer_id"))));
        server.on("/api/v2/company/setNoneCustomerToMe", p -> api.signedIn(p, user -> api.claim(user, p.get("customer_id"))));
        server.on("/api/v2/company/actionLog", p -> api.signedIn(p, user -> api.actionLog(user, p)));
        server.on("/api/v2/company/followInfo", p -> api.signedIn(p, user -> api.followInfo(user, p.get("id"), p.get("user_uid"))));
        server.on("/api/v2/company/businessSave", p -> api.signedIn(p, user -> api.save(user, p)));
        server.on("/api/v2/company/staffFollowDel", p -> api.signedIn(p, user -> api.deleteRecord(user, p.get("id"))));
        server.on("/api/v2/company/staffFollowModify", p -> api.signedIn(p, user -> api.modifyRecord(user, p)));
        server.on("/api/v2/company/customerEvent", p -> api.signedIn(p, user -> api.analysis(user, p.get("user_uid"))));
        server.on("/api/v2/Company/getBaseUrl", p -> api.signedIn(p, user -> api.boardUrl(p)));
        server.on("/api/v2/company/dataBoard", p -> api.signedIn(p, api::board));
        server.on("/api/v2/UserVisitors/cardLog", p -> api.signedIn(p, user -> api.visitorLog(user, p, "visit")));
        server.on("/api/v2/UserVisitors/zanLog", p -> api.signedIn(p, user -> api.visitorLog(user, p, "zan")));
        server.on("/api/v2/CardUserBlacklist/blacklist", p -> api.signedIn(p, user -> api.blacklist(user, p)));
        server.on("/api/v2/user/developList", p -> api.signedIn(p, user -> api.developList(user, p)));
    }

    /** A visit ("visit") or like ("zan") of the card by the user (CardApi), kept for the card's owner. */
    static void cardAction(String cardId, JsonObject user, String action) {
        JsonObject record = new JsonObject();
        record.addProperty("id", instance.nextRecord++);
        record.addProperty("card_id", cardId);
        record.addProperty("uid", id(user));
        record.addProperty("action", action);
        record.addProperty("date", today());
        record.addProperty("time", now());
        record.addProperty("local", str(user, "area"));
        instance.records.add(record);
    }

    private JsonElement signedIn(Map<String, String> p, UserHandler handler) {
        JsonObject user = server.signedIn(p);
        return user == null ? fail(FAIL, "请先登录") : handler.handle(user);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("HH:mm").format(new Date());
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    /** The settings groups (客户类型, 客户来源, 客户状态; with 预计成交率 when asked). */
    private JsonObject setList(boolean withRatio) {
        JsonArray list = new JsonArray();
        for (JsonElement group : settings)
            if (withRatio || !"预计成交率".equals(str(group.getAsJsonObject(), "title")))
                list.add(group.deepCopy());
        JsonObject data = new JsonObject();
        data.add("set_list", list);
        return data;
    }

    /** The text of a setting value in a group, or null when the value is not one of the group's. */
    private String text(String title, String value) {
        for (JsonElement group : settings)
            if (title.equals(str(group.getAsJsonObject(), "title")))
                for (JsonElement item : group.getAsJsonObject().getAsJsonArray("list"))
                    if (str(item.getAsJsonObject(), "value").equals(value))
                        return str(item.getAsJsonObject(), "text");
        return null;
    }

    private JsonObject userById(String uid) {
        for (JsonObject user : server.users.values())
            if (id(user).equals(uid))
                return user;
        return null;
    }

    private JsonElement add(JsonObject user, Map<String, String> p) {
        String name = p.get("name") == null ? "" : p.get("name").trim();
        if (name.isEmpty())
            return fail(FAIL, "请输入客户名称");
        if (name.length() > 6)
            return fail(FAIL, "客户名称不能超过6个字");
        String mobile = p.get("mobile");
        if (empty(mobile))
            return fail(FAIL, "请输入手机号");
        if (mobile.length() > 11)
            return fail(FAIL, "手机号不可以超过11位");
        if (text("客户类型", p.get("type")) == null || text("客户来源", p.get("source")) == null || text("客户状态", p.get("status")) == null)
            return fail(FAIL, "请选择客户类型、来源和状态");
        for (JsonObject customer : customers.values())
            if (id(user).equals(str(customer, "owner")) && mobile.equals(str(customer, "mobile")))
                return fail(FAIL, "该手机号的客户已存在");
        JsonObject account = server.users.get(mobile);
        JsonObject customer = newCustomer(user, account);
        customer.addProperty("name", name);
        for (String key : new String[]{"position", "company", "mobile", "address", "remark", "type", "source", "status"})
            customer.addProperty(key, p.get(key) == null ? "" : p.get(key));
        customer.addProperty("next_follow", p.get("next_follow") == null ? "" : p.get("next_follow"));
        customers.put(str(customer, "id"), customer);
        return ok("添加成功", null);
    }

    /** A customer owned by user; account is the registered user it stands for, or null. */
    private JsonObject newCustomer(JsonObject user, JsonObject account) {
        JsonObject customer = new JsonObject();
        customer.addProperty("id", "" + nextCustomer++);
        customer.addProperty("owner", id(user));
        customer.addProperty("userId", account == null ? "" : id(account));
        customer.addProperty("pic", account == null ? "" : str(account, "pic"));
        customer.addProperty("cardId", account == null ? "" : str(account, "card_id"));
        customer.addProperty("created", today());
        customer.addProperty("ratio", "");
        customer.add("tags", new JsonArray());
        return customer;
    }

    private JsonElement list(JsonObject user, Map<String, String> p) {
        String owner = "none".equals(p.get("getType")) ? "" : id(user);
        String search = p.get("search");
        int days = -1;
        for (JsonElement limit : dateLimits)
            if (str(limit.getAsJsonObject(), "id").equals(p.get("dateLimit")))
                days = limit.getAsJsonObject().get("days").getAsInt();
        String since = days < 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - days * 86400000L));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : customers.values()) {
            if (!owner.equals(str(c, "owner")))
                continue;
            if (!empty(p.get("type")) && !p.get("type").equals(str(c, "type")))
                continue;
            if (!empty(p.get("status")) && !p.get("status").equals(str(c, "status")))
                continue;
            if (str(c, "created").compareTo(since) < 0)
                continue;
            if (!empty(search) && !(str(c, "name").contains(search) || str(c, "company").contains(search)
                    || str(c, "mobile").contains(search) || str(c, "position").contains(search)))
                continue;
            found.add(c);
        }
        JsonArray rows = new JsonArray();
        int page = p.get("page") == null ? 1 : Integer.parseInt(p.get("page"));
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < found.size() && i < page * PAGE_SIZE; i++) {
            JsonObject c = found.get(i);
            JsonObject row = new JsonObject();
            row.add("id", c.get("id"));
            row.add("customerId", c.get("id"));
            for (String key : new String[]{"pic", "name", "position", "company", "mobile"})
                row.add(key, c.get(key));
            row.addProperty("type", text("客户类型", str(c, "type")));
            String ratio = text("预计成交率", str(c, "ratio"));
            row.addProperty("ratioString", ratio == null ? "" : "预计成交率 " + ratio);
            row.addProperty("phoneStatus", empty(str(c, "mobile")) ? "0" : "1");
            rows.add(row);
        }
        JsonObject data = page(page, found.size());
        data.add("data", rows);
        JsonArray screens = new JsonArray();
        screens.add(screen("时间", dateLimits));
        for (String title : new String[]{"客户状态", "客户类型"})
            for (JsonElement group : settings)
                if (title.equals(str(group.getAsJsonObject(), "title"))) {
                    JsonArray options = new JsonArray();
                    JsonObject all = new JsonObject();
                    all.addProperty("id", 0);
                    all.addProperty("name", "全部");
                    options.add(all);
                    for (JsonElement item : group.getAsJsonObject().getAsJsonArray("list")) {
                        JsonObject option = new JsonObject();
                        option.addProperty("id", Integer.parseInt(str(item.getAsJsonObject(), "value")));
                        option.addProperty("name", str(item.getAsJsonObject(), "text"));
                        options.add(option);
                    }
                    screens.add(screen(title, options));
                }
        data.add("set_list", screens);
        return ok("", data);
    }

    private static JsonObject screen(String title, JsonArray options) {
        JsonObject screen = new JsonObject();
        screen.addProperty("title", title);
        JsonArray list = new JsonArray();
        for (JsonElement option : options) {
            JsonObject o = new JsonObject();
            o.add("id", option.getAsJsonObject().get("id"));
            o.add("name", option.getAsJsonObject().get("name"));
            list.add(o);
        }
        screen.add("list", list);
        return screen;
    }

    private static JsonObject page(int page, int total) {
        JsonObject data = new JsonObject();
        data.addProperty("current_page", page);
        data.addProperty("last_page", Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE));
        data.addProperty("per_page", PAGE_SIZE);
        data.addProperty("total", total);
        return data;
    }

    private JsonElement toPool(JsonObject user, String customerId) {
        JsonObject customer = customers.get(customerId);
        if (customer == null || !id(user).equals(str(customer, "owner")))
            return fail(FAIL, "客户不存在");
        customer.addProperty("owner", "");
        return ok("放入公海成功", null);
    }

    private JsonElement claim(JsonObject user, String customerId) {
        JsonObject customer = customers.get(customerId);
        if (customer == null)
            return fail(FAIL, "客户不存在");
        if (!str(customer, "owner").isEmpty())
            return fail(FAIL, "该客户已被领取");
        customer.addProperty("owner", id(user));
        return ok("领取成功", null);
    }

    /** The user's customer standing for the registered user uid, or null. */
    private JsonObject customerOf(JsonObject user, String uid) {
        for (JsonObject c : customers.values())
            if (id(user).equals(str(c, "owner")) && !uid.isEmpty() && uid.equals(str(c, "userId")))
                return c;
        return null;
    }

    /** A record as CustomerManageCommListDataBean reads it. */
    private JsonObject row(JsonObject user, JsonObject record) {
        JsonObject row = new JsonObject();
        String action = str(record, "action");
        row.addProperty("id", record.get("id").getAsInt());
        row.addProperty("action", action);
        row.addProperty("date", str(record, "date"));
        row.addProperty("crTime", str(record, "time"));
        String uid = str(record, "uid");
        row.addProperty("userId", uid.isEmpty() ? 0 : Integer.parseInt(uid));
        if ("staff_follow".equals(action)) {
            row.addProperty("type", "跟进记录");
            row.addProperty("customerId", str(record, "customerId"));
            String status = text("客户状态", str(record, "status"));
            String ratio = text("预计成交率", str(record, "ratio"));
            row.addProperty("pushRecordInfo", str(record, "remark")
                    + (status == null ? "" : "  状态：" + status) + (ratio == null ? "" : "  成交率：" + ratio));
            row.addProperty("isCustomer", "true");
        } else {
            JsonObject visitor = userById(uid);
            JsonObject customer = customerOf(user, uid);
            String name = customer != null ? str(customer, "name") : visitor == null ? "" : str(visitor, "name");
            row.addProperty("type", "客户");
            row.addProperty("pic", visitor == null ? "" : str(visitor, "pic"));
            row.addProperty("colorInfo", name + ("zan".equals(action) ? " 赞了你的名片" : " 查看了你的名片"));
            row.addProperty("customerId", customer == null ? "" : str(customer, "id"));
            row.addProperty("isCustomer", String.valueOf(customer != null));
        }
        return row;
    }

    /**
     * With customer_id or target_uid: the records of one customer (or visitor) with its card,
     * settings and tags, filtered by action (staff_follow: follow-ups only, except_staff: card
     * actions only). Without: the marketing radar, every action on the user's card.
     */
    private JsonElement actionLog(JsonObject user, Map<String, String> p) {
        String customerId = p.get("customer_id");
        String targetUid = p.get("target_uid");
        String action = p.get("action");
        int page = p.get("page") == null ? 1 : Integer.parseInt(p.get("page"));
        JsonObject customer = empty(customerId) ? null : customers.get(customerId);
        if (!empty(customerId) && (customer == null || !id(user).equals(str(customer, "owner"))))
            return fail(FAIL, "客户不存在");
        if (customer != null)
            opened.put(id(user), customerId);
        String uid = customer != null ? str(customer, "userId") : targetUid == null ? "" : targetUid;
        boolean radar = customer == null && empty(targetUid);
        List<JsonObject> found = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject r = records.get(i);
            boolean follow = "staff_follow".equals(str(r, "action"));
            boolean onMyCard = !follow && str(r, "card_id").equals(str(user, "card_id"));
            if (radar ? !onMyCard
                    : follow ? customer == null || !str(customer, "id").equals(str(r, "customerId"))
                    : !onMyCard || uid.isEmpty() || !uid.equals(str(r, "uid")))
                continue;
            if ("staff_follow".equals(action) && !follow || "except_staff".equals(action) && follow)
                continue;
            found.add(row(user, r));
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < found.size() && i < page * PAGE_SIZE; i++)
            list.add(found.get(i));
        JsonObject data = page(page, found.size());
        data.add("list", list);
        if (!radar) {
            JsonObject account = userById(uid);
            JsonObject card = new JsonObject();
            card.addProperty("cardId", customer != null ? str(customer, "cardId") : account == null ? "" : str(account, "card_id"));
            card.addProperty("source", customer != null ? str(customer, "source") : "radar");
            card.addProperty("userId", uid);
            for (String[] key : new String[][]{{"name", "name"}, {"pic", "pic"}, {"position", "position"}, {"company", "company_name"}, {"mobile", "username"}})
                card.addProperty(key[0], customer != null ? str(customer, key[0]) : account == null ? "" : str(account, key[1]));
            card.addProperty("mobileStatus", empty(str(card, "mobile")) ? "0" : "1");
            data.add("card_info", card);
            JsonObject info = new JsonObject();
            info.addProperty("userId", uid.isEmpty() ? "0" : uid);
            info.addProperty("source", str(card, "source"));
            info.addProperty("customerId", customer == null ? "" : str(customer, "id"));
            for (String key : new String[]{"type", "status", "ratio"})
                info.addProperty(key, customer == null ? "" : str(customer, key));
            data.add("info", info);
            JsonArray tags = new JsonArray();
            if (customer != null)
                for (JsonElement tag : customer.getAsJsonArray("tags")) {
                    JsonObject t = new JsonObject();
                    t.add("tagName", tag);
                    tags.add(t);
                }
            data.add("tags", tags);
        }
        return ok("", data);
    }

    /**
     * The follow-up settings with the choices of the record, or else of the user's customer that
     * stands for user_uid, marked (none marked: the screen takes the first of each group). The form
     * of a customer without an account sends user_uid empty and no id of the customer: its
     * choices are those of the customer whose detail the user opened last.
     */
    private JsonElement followInfo(JsonObject user, String recordId, String uid) {
        JsonObject record = null;
        for (JsonObject r : records)
            if (r.get("id").getAsString().equals(recordId) && "staff_follow".equals(str(r, "action")))
                record = r;
        if (!empty(recordId) && record == null)
            return fail(FAIL, "跟进记录不存在");
        JsonObject chosen = record != null ? record : !empty(uid) ? customerOf(user, uid) : customers.get(opened.getOrDefault(id(user), ""));
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        String[][] groups = {{"客户类型", "type"}, {"客户状态", "status"}, {"预计成交率", "ratio"}};
        for (String[] group : groups)
            for (JsonElement g : settings)
                if (group[0].equals(str(g.getAsJsonObject(), "title"))) {
                    JsonObject copy = g.getAsJsonObject().deepCopy();
                    JsonArray items = copy.getAsJsonArray("list");
                    for (int i = 0; i < items.size(); i++) {
                        String value = str(items.get(i).getAsJsonObject(), "value");
                        boolean isChosen = chosen != null && value.equals(str(chosen, group[1]));
                        items.get(i).getAsJsonObject().addProperty("isChoose", isChosen ? "1" : "0");
                    }
                    list.add(copy);
                }
        data.add("set_list", list);
        data.addProperty("next_follow", record == null ? "" : str(record, "next_follow"));
        data.addProperty("remark", record == null ? "" : str(record, "remark"));
        return ok("", data);
    }

    /**
     * With customer_id: saves the customer's tags (tags sent) or a follow-up record (follow "1"),
     * which also updates the customer's type, status and ratio. Without: turns the registered
     * user user_uid into a customer of the user (from the radar), answering its customerId.
     */
    private JsonElement save(JsonObject user, Map<String, String> p) {
        String customerId = p.get("customer_id");
        JsonObject customer;
        if (empty(customerId)) {
            JsonObject account = userById(p.get("user_uid"));
            if (account == null)
                return fail(FAIL, "用户不存在");
            if (customerOf(user, id(account)) != null)
                return fail(FAIL, "该用户已是你的客户");
            customer = newCustomer(user, account);
            customer.add("name", account.get("name"));
            customer.add("position", account.get("position"));
            customer.add("company", account.get("company_name"));
            customer.add("mobile", account.get("username"));
            customer.addProperty("source", "2");
            customers.put(str(customer, "id"), customer);
        } else {
            customer = customers.get(customerId);
            if (customer == null || !id(user).equals(str(customer, "owner")))
                return fail(FAIL, "客户不存在");
        }
        if (p.get("tags") != null) {
            JsonArray tags = new JsonArray();
            for (String tag : p.get("tags").split(","))
                if (!tag.trim().isEmpty())
                    tags.add(tag.trim());
            customer.add("tags", tags);
        }
        if ("1".equals(p.get("follow"))) {
            String remark = p.get("remark");
            if (empty(remark))
                return fail(FAIL, "请填写跟进记录");
            if (remark.length() > 20)
                return fail(FAIL, "跟进记录不能超过20字");
            JsonObject record = new JsonObject();
            record.addProperty("id", nextRecord++);
            record.addProperty("action", "staff_follow");
            record.add("customerId", customer.get("id"));
            record.addProperty("uid", str(customer, "userId"));
            record.addProperty("staff", id(user));
            record.addProperty("date", today());
            record.addProperty("time", now());
            record.addProperty("remark", remark);
            record.addProperty("next_follow", p.get("next_follow") == null ? "" : p.get("next_follow"));
            records.add(record);
        }
        for (String key : new String[]{"type", "status", "ratio"})
            if (!empty(p.get(key))) {
                customer.addProperty(key, p.get(key));
                if ("1".equals(p.get("follow")))
                    records.get(records.size() - 1).addProperty(key, p.get(key));
            }
        JsonObject data = new JsonObject();
        data.add("customerId", customer.get("id"));
        return ok("保存成功", data);
    }

    private JsonObject ownRecord(JsonObject user, String recordId) {
        for (JsonObject r : records)
            if (r.get("id").getAsString().equals(recordId) && "staff_follow".equals(str(r, "action")) && id(user).equals(str(r, "staff")))
                return r;
        return null;
    }

    private JsonElement deleteRecord(JsonObject user, String recordId) {
        JsonObject record = ownRecord(user, recordId);
        if (record == null)
            return fail(FAIL, "跟进记录不存在");
        records.remove(record);
        return ok("删除成功", null);
    }

    /** extend is the JSON of CSFollowJSONReq: type, status, ratio, remark, next_follow. */
    private JsonElement modifyRecord(JsonObject user, Map<String, String> p) {
        JsonObject record = ownRecord(user, p.get("id"));
        if (record == null)
            return fail(FAIL, "跟进记录不存在");
        JsonObject extend = new Gson().fromJson(p.get("extend"), JsonObject.class);
        if (extend == null || empty(str(extend, "remark")))
            return fail(FAIL, "请填写跟进记录");
        for (String key : new String[]{"type", "status", "ratio", "remark", "next_follow"})
            if (extend.has(key))
                record.add(key, extend.get(key));
        return ok("修改成功", null);
    }

    /** What the registered user user_uid did on the user's card, counted by kind. */
    private JsonElement analysis(JsonObject user, String uid) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String kind : new String[]{"visit", "zan", "call", "collect", "forward", "copy", "view_pic", "view_video", "send"})
            counts.put(kind, 0);
        int total = 0;
        for (JsonObject r : records)
            if (!empty(uid) && uid.equals(str(r, "uid")) && str(r, "card_id").equals(str(user, "card_id")) && counts.containsKey(str(r, "action"))) {
                counts.put(str(r, "action"), counts.get(str(r, "action")) + 1);
                total++;
            }
        JsonObject data = new JsonObject();
        data.addProperty("user_uid", uid);
        data.addProperty("staff_uid", id(user));
        for (Map.Entry<String, Integer> count : counts.entrySet())
            data.addProperty(count.getKey(), "" + count.getValue());
        data.addProperty("count", "" + total);
        return ok("", data);
    }

    private JsonElement boardUrl(Map<String, String> p) {
        String token = p.containsKey("access_token") ? p.get("access_token") : p.get("token");
        JsonObject data = new JsonObject();
        data.addProperty("url", "http://" + server.host() + "/api/v2/company/dataBoard?token=" + token);
        return ok("", data);
    }

    /** The data board page: counts over the user's customers, follow-ups and card visitors. */
    private JsonElement board(JsonObject user) {
        int mine = 0, today = 0, pool = 0, follows = 0, followsToday = 0, visits = 0, likes = 0;
        Map<String, Integer> byStatus = new LinkedHashMap<>();
        Set<String> visitors = new HashSet<>();
        for (JsonObject c : customers.values()) {
            if (str(c, "owner").isEmpty())
                pool++;
            if (!id(user).equals(str(c, "owner")))
                continue;
            mine++;
            if (today().equals(str(c, "created")))
                today++;
            String status = text("客户状态", str(c, "status"));
            byStatus.put(status, byStatus.getOrDefault(status, 0) + 1);
        }
        for (JsonObject r : records) {
            if ("staff_follow".equals(str(r, "action")) && id(user).equals(str(r, "staff"))) {
                follows++;
                if (today().equals(str(r, "date")))
                    followsToday++;
            } else if (str(r, "card_id").equals(str(user, "card_id"))) {
                if ("visit".equals(str(r, "action"))) {
                    visits++;
                    visitors.add(str(r, "uid"));
                } else if ("zan".equals(str(r, "action"))) {
                    likes++;
                }
            }
        }
        JsonObject board = new JsonObject();
        board.addProperty("title", "数据看板");
        board.addProperty("date", today());
        board.addProperty("customers", mine);
        board.addProperty("customers_today", today);
        board.addProperty("pool_customers", pool);
        board.addProperty("follow_records", follows);
        board.addProperty("follow_records_today", followsToday);
        board.addProperty("card_visits", visits);
        board.addProperty("card_visitors", visitors.size());
        board.addProperty("card_likes", likes);
        JsonObject statuses = new JsonObject();
        for (Map.Entry<String, Integer> status : byStatus.entrySet())
            statuses.addProperty(status.getKey(), status.getValue());
        board.add("customers_by_status", statuses);
        return board;
    }

    /** Visits (or likes) of a card, newest first, as VisitorLogBean reads them. */
    private JsonElement visitorLog(JsonObject user, Map<String, String> p, String action) {
        String cardId = p.get("card_id");
        int page = p.get("page") == null ? 1 : Integer.parseInt(p.get("page"));
        List<JsonObject> found = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--)
            if (action.equals(str(records.get(i), "action")) && str(records.get(i), "card_id").equals(cardId))
                found.add(records.get(i));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < found.size() && i < page * PAGE_SIZE; i++) {
            JsonObject r = found.get(i);
            JsonObject visitor = userById(str(r, "uid"));
            JsonObject row = new JsonObject();
            row.add("uid", r.get("uid"));
            row.addProperty("name", visitor == null ? "" : str(visitor, "name"));
            row.addProperty("pic", visitor == null ? "" : str(visitor, "pic"));
            row.addProperty("company", visitor == null ? "" : str(visitor, "company_name"));
            row.addProperty("position", visitor == null ? "" : str(visitor, "position"));
            row.addProperty("my_card_id", visitor == null ? "" : str(visitor, "card_id"));
            row.addProperty("source", "visitor");
            row.addProperty("date", str(r, "date"));
            row.addProperty("crtime", str(r, "date") + " " + str(r, "time"));
            row.addProperty("local", str(r, "local"));
            row.addProperty("content", "zan".equals(action) ? "赞了你的名片" : "查看了你的名片");
            row.addProperty("is_black", blacklists.getOrDefault(id(user), new HashSet<>()).contains(str(r, "uid")) ? "1" : "0");
            row.addProperty("is_blacked", blacklists.getOrDefault(str(r, "uid"), new HashSet<>()).contains(id(user)) ? "1" : "0");
            rows.add(row);
        }
        JsonObject data = page(page, found.size());
        data.add("data", rows);
        return ok("", data);
    }

    /** action "1" blacklists target_uid, "0" takes it off the blacklist. */
    private JsonElement blacklist(JsonObject user, Map<String, String> p) {
        String target = p.get("target_uid");
        if (userById(target) == null)
            return fail(FAIL, "用户不存在");
        Set<String> list = blacklists.computeIfAbsent(id(user), k -> new HashSet<>());
        if ("1".equals(p.get("action")))
            list.add(target);
        else if ("0".equals(p.get("action")))
            list.remove(target);
        else
            return fail(FAIL, "操作类型错误");
        return ok("操作成功", null);
    }

    /** The users whose inviter (pid) is the user: type 1 VIP users, 2 city lords, 3 the others. */
    private JsonElement developList(JsonObject user, Map<String, String> p) {
        String type = p.get("type");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : server.users.values()) {
            if (!id(user).equals(str(u, "pid")))
                continue;
            boolean vip = "1".equals(str(u, "is_vip"));
            boolean lord = "1".equals(str(u, "is_citylord"));
            if ("1".equals(type) ? vip : "2".equals(type) ? lord && !vip : !vip && !lord)
                found.add(u);
        }
        int page = p.get("page") == null ? 1 : Integer.parseInt(p.get("page"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < found.size() && i < page * PAGE_SIZE; i++) {
            JsonObject row = new JsonObject();
            row.add("name", found.get(i).get("name"));
            row.add("pic", found.get(i).get("pic"));
            list.add(row);
        }
        JsonObject data = page(page, found.size());
        data.add("list", list);
        return ok("", data);
    }
}
