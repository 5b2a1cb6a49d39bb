package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.StubServer.OK;

/**
 * Stand-in endpoints of the signed-in user's order addresses (api.shop.example /V1/address/...):
 * the list, adding, editing, reading one, setting the default and deleting. The lists are the
 * mall's ("addresses" of stubs/server/mall.json, by username), so an order is priced with what is
 * saved here. Name, an 11-digit mobile, province/city/area and the street address are required; a
 * user's first address is the default; deleting the default makes the first one left the default.
 * Callers: MyAddressActivity, AddAddressActivity, MineAddressActivity, SelectAddressActivity.
 */
class AddressApi {
    private static final String[] FIELDS = {"name", "mobile", "province", "city", "area", "address"};

    private final StubServer server;
    /** Username -> the user's addresses (OrderAddress fields). */
    private final JsonObject lists;
    private int nextId = 1000;

    private AddressApi(StubServer server, JsonObject lists) {
        this.server = server;
        this.lists = lists;
    }

    static void register(StubServer server, JsonObject lists) {
        AddressApi api = new AddressApi(server, lists);
        server.on("/V1/address/getOrderAddressList", api::list);
        server.on("/V1/address/addOrderAddress", api::add);
        server.on("/V1/address/updateOrderAddress", api::update);
        server.on("/V1/address/getAddressInfo", api::info);
        server.on("/V1/address/updateDefault", api::setDefault);
        server.on("/V1/address/deleteDefault", api::delete);
    }

    /** The signed-in user's list (created empty), or null when nobody is signed in. */
    private JsonArray listOf(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return null;
        String name = user.get("username").getAsString();
        if (!lists.has(name))
            lists.add(name, new JsonArray());
        return lists.getAsJsonArray(name);
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement a : list)
            if (a.getAsJsonObject().get("id").getAsString().equals(id))
                return a.getAsJsonObject();
        return null;
    }

    /** The missing or wrong field's message, or null when the request's fields can be saved. */
    private static String check(Map<String, String> p) {
        for (String field : FIELDS)
            if (p.get(field) == null || p.get(field).trim().isEmpty())
                return "请填写完整的收货信息";
        if (!p.get("mobile").matches("1\\d{10}"))
            return "手机号码格式不正确";
        return null;
    }

    private JsonElement list(Map<String, String> p) {
        JsonArray list = listOf(p);
        if (list == null)
            return MallApi.fail("请先登录");
        JsonObject data = new JsonObject();
        // One page holds every address; later pages are empty.
        data.add("list", p.get("p") == null || "1".equals(p.get("p")) ? list.deepCopy() : new JsonArray());
        return MallApi.answer(OK, "获取成功", data);
    }

    private JsonElement add(Map<String, String> p) {
        JsonArray list = listOf(p);
        if (list == null)
            return MallApi.fail("请先登录");
        String wrong = check(p);
        if (wrong != null)
            return MallApi.fail(wrong);
        JsonObject address = new JsonObject();
        address.addProperty("id", String.valueOf(nextId++));
        for (String field : FIELDS)
            address.addProperty(field, p.get(field).trim());
        address.addProperty("is_default", list.size() == 0 ? "1" : "0");
        list.add(address);
        return MallApi.answer(OK, "添加成功", address.deepCopy());
    }

    private JsonElement update(Map<String, String> p) {
        JsonArray list = listOf(p);
        if (list == null)
            return MallApi.fail("请先登录");
        JsonObject address = find(list, p.get("id"));
        if (address == null)
            return MallApi.fail("地址不存在");
        String wrong = check(p);
        if (wrong != null)
            return MallApi.fail(wrong);
        for (String field : FIELDS)
            address.addProperty(field, p.get(field).trim());
        return MallApi.answer(OK, "修改成功", address.deepCopy());
    }

    private JsonElement info(Map<String, String> p) {
        JsonArray list = listOf(p);
        if (list == null)
            return MallApi.fail("请先登录");
        JsonObject address = find(list, p.get("id"));
        return address == null ? MallApi.fail("地址不存在") : MallApi.answer(OK, "获取成功", address.deepCopy());
    }

    private JsonElement setDefault(Map<String, String> p) {
        JsonArray list = listOf(p);
        if (list == null)
            return MallApi.fail("请先登录");
        JsonObject address = find(list, p.get("id"));
        if (address == null)
            return MallApi.fail("地址不存在");
        for (JsonElement a : list)
            a.getAsJsonObject().addProperty("is_default", a == address ? "1" : "0");
        return MallApi.answer(OK, "设置成功", null);
    }

    private JsonElement delete(Map<String, String> p) {
        JsonArray list = listOf(p);
        if (list == null)
            return MallApi.fail("请先登录");
        JsonObject address = find(list, p.get("id"));
        if (address == null)
            return MallApi.fail("地址不存在");
        list.remove(address);
        if ("1".equals(address.get("is_default").getAsString()) && list.size() > 0)
            list.get(0).getAsJsonObject().addProperty("is_default", "1");
        return MallApi.answer(OK, "删除成功", null);
    }
}
