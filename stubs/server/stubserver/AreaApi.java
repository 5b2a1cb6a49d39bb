package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in endpoints of the city lord's region picker (AreaSelectActivity through AreaModel):
 * the regions the signed-in user chose ("city_areas" on the user, each {"city_id": ids}) and
 * choosing one (city_id: "province,city,area" ids, a province needed), which joins that list.
 */
class AreaApi {
    private AreaApi() {
    }

    static void register(StubServer server) {
        server.on("/api/v2/cityLord/selectedArea", p -> {
            JsonObject user = server.signedIn(p);
            if (user == null)
                return fail(FAIL, "用户不存在或未登录");
            JsonObject data = new JsonObject();
            data.add("list", user.has("city_areas") ? user.get("city_areas").deepCopy() : new JsonArray());
            return ok("获取成功", data);
        });
        server.on("/api/v2/cityLord/chooseCity", p -> choose(server.signedIn(p), p));
    }

    private static JsonElement choose(JsonObject user, Map<String, String> p) {
        if (user == null)
            return fail(FAIL, "用户不存在或未登录");
        String ids = p.getOrDefault("city_id", "");
        if (ids.split(",", -1)[0].isEmpty())
            return fail(FAIL, "请选择区域");
        if (!user.has("city_areas"))
            user.add("city_areas", new JsonArray());
        JsonObject area = new JsonObject();
        area.addProperty("city_id", ids);
        user.getAsJsonArray("city_areas").add(area);
        return ok("选择成功", null);
    }
}
