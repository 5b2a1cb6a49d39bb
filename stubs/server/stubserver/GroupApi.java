/*
 * Groups live as JSON objects in StubServer.groups, and the ids that save hands out count up from
 * 501. The members carry a joined counter that is shared by every group, so detail's time order
 * follows join order across the whole server. save and join put the user's card_id into members
 * through addMember. detail filters members by name or company, sorts by name or joined, and
 * slices pages of PAGE_SIZE. quit removes a member who is not the owner, and delete drops the
 * whole group. register takes whatever handler already sits on the collection path. It answers
 * type 3 with myGroups and passes other types to that handler, so it must run after that handler
 * is registered; with none there, myGroups answers every type.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in endpoints of the group cards (名片组): the group types and invite rules, creating and
 * editing a group, its detail with the member cards (search, order, pages), its QR code, deleting
 * and leaving it, and the signed-in user's groups (CardFolder/collection, type 3). A group is kept
 * in StubServer.groups: title, type_id, invite_type, uid (the owner's id) and members (card id, uid,
 * joined order); the owner's first card is its first member. Others join through the shared mini
 * program page (join()). Callers: GroupCardModel, GroupCardDetailModel (paths of ApiService).
 */
public class GroupApi {
    static final int PAGE_SIZE = 10;
    private static final String[] TYPES = {"同事", "同学", "朋友", "客户", "其他"};

    private final StubServer server;
    private int nextGroupId = 501;
    private int joined;

    private GroupApi(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        GroupApi api = new GroupApi(server);
        server.groupApi = api;
        server.on("/api/v2/group/groupInfo", api::types);
        server.on("/api/v2/group/join", api::save);
        server.on("/api/v2/group/MyGroupList", api::detail);
        server.on("/api/v2/group/groupImg", api::qrCode);
        server.on("/api/v2/group/delete", api::delete);
        server.on("/api/v2/group/OutGroup", api::quit);
        StubServer.Handler collection = server.handler("/api/v2/CardFolder/collection");
        server.on("/api/v2/CardFolder/collection", p -> "3".equals(p.get("type")) || collection == null ? api.myGroups(p) : collection.handle(p));
    }

    /** The mini program's join (pages/groupCard/groupCard): the user's first card joins the group. */
    public String join(String username, String groupId) {
        JsonObject user = server.users.get(username);
        JsonObject group = server.groups.get(groupId);
        if (user == null || group == null)
            return "群名片不存在";
        if (member(group, user) != null)
            return "已在群中";
        addMember(group, user);
        return null;
    }

    /** GroupCardTypeInfoBean: the types (typeId, typeName) and the invite rules (invite_type admin or all, text). */
    private JsonElement types(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < TYPES.length; i++) {
            JsonObject type = new JsonObject();
            type.addProperty("typeId", i + 1);
            type.addProperty("typeName", TYPES[i]);
            list.add(type);
        }
        JsonArray auth = new JsonArray();
        auth.add(rule("admin", "仅群主可邀请名片加入"));
        auth.add(rule("all", "所有成员均可邀请名片加入"));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("auth", auth);
        return ok("success", data);
    }

    private static JsonObject rule(String type, String desc) {
        JsonObject rule = new JsonObject();
        rule.addProperty("invite_type", type);
        rule.addProperty("text", desc);
        return rule;
    }

    /** Creates a group (no group_id) or edits the owner's group: a title, a known type and rule. */
    private JsonElement save(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail(FAIL, "请先登录");
        String title = p.getOrDefault("title", "").trim();
        if (title.isEmpty())
            return fail(FAIL, "请输入群名称");
        int type = Integer.parseInt(p.getOrDefault("type_id", "0"));
        if (type < 1 || type > TYPES.length)
            return fail(FAIL, "请选择群类型");
        String invite = p.get("invite_type");
        if (!"admin".equals(invite) && !"all".equals(invite))
            return fail(FAIL, "请选择邀请权限");
        JsonObject group;
        String id = p.get("group_id");
        if (id == null || id.isEmpty()) {
            group = new JsonObject();
            id = "" + nextGroupId++;
            group.addProperty("id", id);
            group.add("uid", user.get("id"));
            group.add("members", new JsonArray());
            server.groups.put(id, group);
            addMember(group, user);
        } else {
            group = server.groups.get(id);
            if (group == null)
                return fail(FAIL, "群名片不存在");
            if (!owner(group, user))
                return fail(FAIL, "只有群主可以编辑");
        }
        group.addProperty("title", title);
        group.addProperty("type_id", type);
        group.addProperty("invite_type", invite);
        return ok(p.get("group_id") == null ? "创建成功" : "修改成功", null);
    }

    /** GroupCardDetailInfoBean: the group and a page of its member cards (search, order). */
    private JsonElement detail(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject group = server.groups.get(p.get("group_id"));
        if (group == null)
            return fail(FAIL, "群名片不存在");
        if (user == null || member(group, user) == null)
            return fail(FAIL, "您不在该群中");
        String search = p.get("search");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement m : group.getAsJsonArray("members")) {
            JsonObject card = server.cards.get(m.getAsJsonObject().get("card_id").getAsString());
            if (card == null || search != null && !search.isEmpty()
                    && !(card.get("name").getAsString().contains(search) || card.get("company").getAsString().contains(search)))
                continue;
            JsonObject row = new JsonObject();
            row.add("id", card.get("id"));
            row.addProperty("source", "group");
            row.add("pic", card.get("pic"));
            row.addProperty("is_admin", m.getAsJsonObject().get("uid").getAsString().equals(group.get("uid").getAsString()) ? 1 : 0);
            row.add("position", card.get("position"));
            row.add("name", card.get("name"));
            row.add("company", card.get("company"));
            row.add("joined", m.getAsJsonObject().get("joined"));
            rows.add(row);
        }
        String order = p.getOrDefault("order", "");
        Comparator<JsonObject> byName = Comparator.comparing(r -> r.get("name").getAsString());
        Comparator<JsonObject> byTime = Comparator.comparingInt(r -> r.get("joined").getAsInt());
        if (order.startsWith("p"))
            rows.sort(order.endsWith("desc") ? byName.reversed() : byName);
        else if (order.startsWith("t"))
            rows.sort(order.endsWith("desc") ? byTime.reversed() : byTime);
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++)
            list.add(rows.get(i));
        JsonObject info = info(group);
        info.add("type_id", group.get("type_id"));
        info.add("invite_type", group.get("invite_type"));
        info.add("uid", group.get("uid"));
        info.addProperty("is_invite", owner(group, user) || "all".equals(group.get("invite_type").getAsString()) ? "1" : "0");
        JsonObject data = new JsonObject();
        data.add("group_info", info);
        data.add("list", list);
        data.addProperty("current_page", page);
        data.addProperty("last_page", Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return ok("success", data);
    }

    /** GroupCardQRCodeInfoBean: the group and the address of its QR code picture. */
    private JsonElement qrCode(Map<String, String> p) {
        JsonObject group = server.groups.get(p.get("group_id"));
        if (group == null)
            return fail(FAIL, "群名片不存在");
        JsonObject data = info(group);
        data.addProperty("code_url", "http://" + server.host() + "/qrcode/group_" + group.get("id").getAsString() + ".png");
        return ok("success", data);
    }

    /** Deletes the group: the owner only. */
    private JsonElement delete(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject group = server.groups.get(p.get("group_id"));
        if (group == null)
            return fail(FAIL, "群名片不存在");
        if (user == null || !owner(group, user))
            return fail(FAIL, "只有群主可以删除");
        server.groups.remove(p.get("group_id"));
        return ok("删除成功", null);
    }

    /** Leaves the group: a member other than the owner. */
    private JsonElement quit(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject group = server.groups.get(p.get("group_id"));
        if (group == null)
            return fail(FAIL, "群名片不存在");
        JsonElement m = user == null ? null : member(group, user);
        if (m == null)
            return fail(FAIL, "您不在该群中");
        if (owner(group, user))
            return fail(FAIL, "群主不能退出，请删除群名片");
        group.getAsJsonArray("members").remove(m);
        return ok("已退出", null);
    }

    /** GroupCardInfoBean: a page of the groups the user is in (title, group_name: its type, pic). */
    private JsonElement myGroups(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail(FAIL, "请先登录");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject group : server.groups.values())
            if (member(group, user) != null) {
                JsonObject row = new JsonObject();
                row.addProperty("group_id", group.get("id").getAsInt());
                row.add("title", group.get("title"));
                row.addProperty("group_name", TYPES[group.get("type_id").getAsInt() - 1] + " · " + group.getAsJsonArray("members").size() + "人");
                row.addProperty("pic", "");
                rows.add(row);
            }
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++)
            list.add(rows.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("current_page", page);
        data.addProperty("last_page", Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return ok("success", data);
    }

    private static JsonObject info(JsonObject group) {
        JsonObject info = new JsonObject();
        info.add("title", group.get("title"));
        info.addProperty("pic", "");
        info.addProperty("num", "" + group.getAsJsonArray("members").size());
        return info;
    }

    private void addMember(JsonObject group, JsonObject user) {
        JsonObject m = new JsonObject();
        m.add("card_id", user.get("card_id"));
        m.add("uid", user.get("id"));
        m.addProperty("joined", ++joined);
        group.getAsJsonArray("members").add(m);
    }

    private static JsonElement member(JsonObject group, JsonObject user) {
        for (JsonElement m : group.getAsJsonArray("members"))
            if (m.getAsJsonObject().get("uid").getAsString().equals(user.get("id").getAsString()))
                return m;
        return null;
    }

    private static boolean owner(JsonObject group, JsonObject user) {
        return group.get("uid").getAsString().equals(user.get("id").getAsString());
    }
}
