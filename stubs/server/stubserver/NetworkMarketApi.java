package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in endpoint of the network market (人脉集市, /api/v2/card/getList): a page of the open
 * business cards of StubServer.cards, of one industry (style_group_id; none or "0" is all) and
 * matching the search text, each with whether the signed-in user collected it (CardApi).
 * Callers: NetworkMarketModel (NetworkMarketActivity, NetworkMarketFragment, SearchActivity).
 */
class NetworkMarketApi {
    /** Cards per page; the app sends only the page. */
    static final int PAGE_SIZE = 10;

    private final StubServer server;

    private NetworkMarketApi(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        NetworkMarketApi api = new NetworkMarketApi(server);
        server.on("/api/v2/card/getList", api::list);
    }

    /** NetworkMarketInfoBean: page fields and list (NetworkMarketDataBean). */
    private JsonElement list(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail(FAIL, "用户不存在或未登录");
        String group = p.get("style_group_id");
        String search = p.get("search");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject card : server.cards.values()) {
            if (!"1".equals(card.get("is_open").getAsString()))
                continue;
            if (group != null && !group.isEmpty() && !"0".equals(group) && !group.equals(card.get("industry_id").getAsString()))
                continue;
            if (search != null && !search.isEmpty() && !(text(card, "name") + text(card, "company") + text(card, "position")).contains(search))
                continue;
            found.add(card);
        }
        int page;
        try {
            page = Math.max(1, Integer.parseInt(p.get("page")));
        } catch (RuntimeException e) {
            page = 1;
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            JsonObject card = found.get(i);
            JsonObject owner = owner(card);
            JsonObject item = new JsonObject();
            item.addProperty("id", card.get("id").getAsInt());
            item.addProperty("source", owner == user ? "own" : "market");
            item.addProperty("is_collection", "" + CardApi.collected(card.get("id").getAsString(), user));
            item.addProperty("pic", text(card, "pic"));
            item.addProperty("name", text(card, "name"));
            item.addProperty("position", text(card, "position"));
            item.addProperty("company", text(card, "company"));
            // the flags of this bean are "true" or "false"
            item.addProperty("is_vip", "" + (owner != null && "1".equals(text(owner, "is_vip"))));
            item.addProperty("is_company", "" + (owner != null && "1".equals(text(owner, "is_company"))));
            item.addProperty("is_aut", "" + (owner != null && "1".equals(text(owner, "aut_status"))));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("current_page", page);
        data.addProperty("last_page", Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        data.addProperty("per_page", PAGE_SIZE);
        data.addProperty("total", found.size());
        data.add("list", list);
        return ok("", data);
    }

    private JsonObject owner(JsonObject card) {
        for (JsonObject user : server.users.values())
            if (user.get("id").getAsString().equals(card.get("uid").getAsString()))
                return user;
        return null;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
