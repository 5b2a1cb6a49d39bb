package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in endpoints of the chat: the chat partner's card and the signed-in user's replies
 * (ChatModel.getChatInfo), the partners of the conversation list (ChatInfoModel.getChatList), the
 * automatic reply settings (ChatSettingModel) and the message notice switches
 * (NewMsgNotificationModel) and the customer service page (CustomerServiceModel, seeded from
 * chat.json beside data.json). The messages themselves go through the IM stand-in (ImCloud), which
 * asks after each sent message for the receiver's automatic reply (/im/callback).
 */
class ChatApi {
    private final StubServer server;
    /** The customer service contacts and help articles (ServiceData). */
    private final JsonObject service;
    /** Chat settings by username: reply, auto_reply ("true"/"false") and rep_list (quick replies). */
    private final Map<String, JsonObject> settings = new HashMap<>();
    /** Notice switches by username: type ("1", "2", "3") -> status ("1" on, "2" off). */
    private final Map<String, Map<String, String>> notices = new HashMap<>();

    private ChatApi(StubServer server, JsonObject service) {
        this.server = server;
        this.service = service;
    }

    static void register(StubServer server, String dataFile) throws IOException {
        JsonObject seed = StubServer.seed(dataFile, "chat.json");
        ChatApi api = new ChatApi(server, seed.getAsJsonObject("customer_service"));
        server.on("/api/v2/user/getLineInfo", api::lineInfo);
        server.on("/api/v2/user/getLineList", api::lineList);
        server.on("/api/v2/user/getAutoReplyList", api::autoReplyList);
        server.on("/api/v2/user/setTalkConf", api::setTalkConf);
        server.on("/V1/msg/openLists", api::noticeList);
        server.on("/V1/msg/open", api::setNotice);
        server.on("/V1/article/index", p -> ok("", api.service.deepCopy()));
        server.on("/im/callback", api::afterSend);
    }

    /**
     * The IM service's call after a message was sent (ImCloud, C2C.CallbackAfterSendMsg): the
     * automatic reply of the receiver (To_Account, a user id) when it is on, which the IM service
     * then sends back as the receiver.
     */
    private JsonElement afterSend(Map<String, String> p) {
        JsonObject to = byId(p.get("To_Account"));
        if (!"C2C.CallbackAfterSendMsg".equals(p.get("CallbackCommand")) || to == null || !"true".equals(settingsOf(to).get("auto_reply").getAsString()))
            return ok("", null);
        JsonObject data = new JsonObject();
        data.add("reply", settingsOf(to).get("reply"));
        return ok("", data);
    }

    /** ChatInfoBean: the partner (customer_info, set_list) and the user's own replies. */
    private JsonElement lineInfo(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail(FAIL, "用户不存在或未登录");
        JsonObject target = byId(p.get("target_uid"));
        if (target == null)
            return fail(FAIL, "对方账号不存在");
        JsonObject customer = new JsonObject();
        customer.add("uid", target.get("id"));
        customer.add("name", target.get("name"));
        customer.add("company", target.get("company_name"));
        customer.add("position", target.get("position"));
        customer.add("pic", target.get("pic"));
        JsonArray setList = new JsonArray();
        addSet(setList, "card_id", target.get("card_id"));
        addSet(setList, "phone", target.get("username"));
        addSet(setList, "address", target.get("area"));
        addSet(setList, "wechat", target.get("wechat"));
        JsonObject mine = settingsOf(user);
        JsonObject data = new JsonObject();
        data.addProperty("is_customer", "0");
        data.addProperty("customer_id", "");
        data.add("customer_info", customer);
        data.add("set_list", setList);
        data.add("reply", mine.get("reply"));
        data.add("auto_reply", mine.get("auto_reply"));
        data.add("rep_list", mine.get("rep_list"));
        return ok("", data);
    }

    /** ChatListInfoBean: name and picture of each known id of the comma separated target_uid. */
    private JsonElement lineList(Map<String, String> p) {
        if (server.signedIn(p) == null)
            return fail(FAIL, "用户不存在或未登录");
        JsonArray list = new JsonArray();
        for (String id : String.valueOf(p.get("target_uid")).split(",")) {
            JsonObject user = byId(id);
            if (user == null)
                continue;
            JsonObject item = new JsonObject();
            item.add("uid", user.get("id"));
            item.add("name", user.get("name"));
            item.add("pic", user.get("pic"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok("", data);
    }

    /** AutoReplyData: list {auto_reply, reply} and rep_list. */
    private JsonElement autoReplyList(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail(FAIL, "用户不存在或未登录");
        JsonObject mine = settingsOf(user);
        JsonObject list = new JsonObject();
        list.add("auto_reply", mine.get("auto_reply"));
        list.add("reply", mine.get("reply"));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("rep_list", mine.get("rep_list"));
        return ok("", data);
    }

    /** content: JSON array of the quick replies; auto_reply: "true"/"false"; reply: the reply text. */
    private JsonElement setTalkConf(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail(FAIL, "用户不存在或未登录");
        String reply = p.get("reply");
        if (reply == null || reply.trim().isEmpty())
            return fail(FAIL, "自动回复内容不能为空");
        if (!"true".equals(p.get("auto_reply")) && !"false".equals(p.get("auto_reply")))
            return fail(FAIL, "参数错误");
        JsonArray replies = new JsonArray();
        try {
            for (JsonElement content : new JsonParser().parse(p.get("content")).getAsJsonArray()) {
                JsonObject item = new JsonObject();
                item.add("content", content);
                replies.add(item);
            }
        } catch (RuntimeException e) {
            return fail(FAIL, "参数错误");
        }
        JsonObject mine = settingsOf(user);
        mine.addProperty("reply", reply);
        mine.addProperty("auto_reply", p.get("auto_reply"));
        mine.add("rep_list", replies);
        return ok("保存成功", null);
    }

    /** NewMsgStatusInfoBean: list of {type, status} for the three notice types. */
    private JsonElement noticeList(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail(FAIL, "用户不存在或未登录");
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : noticesOf(user).entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("type", e.getKey());
            item.addProperty("status", e.getValue());
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok("", data);
    }

    /** type "1" to "3"; status "1" (on) or "2" (off). */
    private JsonElement setNotice(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail(FAIL, "用户不存在或未登录");
        Map<String, String> mine = noticesOf(user);
        String status = p.get("status");
        if (!mine.containsKey(p.get("type")) || !("1".equals(status) || "2".equals(status)))
            return fail(FAIL, "参数错误");
        mine.put(p.get("type"), status);
        return ok("设置成功", null);
    }

    private JsonObject settingsOf(JsonObject user) {
        String username = user.get("username").getAsString();
        if (!settings.containsKey(username)) {
            JsonObject mine = new JsonObject();
            mine.addProperty("reply", "");
            mine.addProperty("auto_reply", "false");
            mine.add("rep_list", new JsonArray());
            settings.put(username, mine);
        }
        return settings.get(username);
    }

    private Map<String, String> noticesOf(JsonObject user) {
        String username = user.get("username").getAsString();
        if (!notices.containsKey(username)) {
            Map<String, String> mine = new LinkedHashMap<>();
            mine.put("1", "1");
            mine.put("2", "1");
            mine.put("3", "1");
            notices.put(username, mine);
        }
        return notices.get(username);
    }

    private static void addSet(JsonArray setList, String type, JsonElement value) {
        if (value == null || value.isJsonNull() || value.getAsString().isEmpty())
            return;
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.add("value", value);
        setList.add(item);
    }

    private JsonObject byId(String id) {
        for (JsonObject user : server.users.values())
            if (user.get("id").getAsString().equals(id))
                return user;
        return null;
    }
}
