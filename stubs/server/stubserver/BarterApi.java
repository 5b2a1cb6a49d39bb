package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in endpoints of the barter mall (api.barter.example): the signed-in user's DDA and DDB
 * balances, the barter sign-in with the bound mobile, and the check of a scanned payee's mobile
 * before paying. Balances are seeded from stubs/server/barter.json (beside data.json); a user
 * without one has none. Callers: AssetTransformationModel, BarterFragmentModel,
 * ScanSuccessUserInfoModel (paths of ApiService).
 */
class BarterApi {
    private final StubServer server;
    /** Username -> {dda_usable, ddb_usable, freeze}. */
    final JsonObject balances;

    private BarterApi(StubServer server, JsonObject balances) {
        this.server = server;
        this.balances = balances;
    }

    static void register(StubServer server, String dataFile) throws IOException {
        JsonObject seed = StubServer.seed(dataFile, "barter.json");
        BarterApi api = new BarterApi(server, seed.getAsJsonObject("balances"));
        server.barterApi = api;
        server.on("/V1/balance/total", api::total);
        server.on("/V1/user/info", api::login);
        server.on("/V1/orderDdb/isCanO2o", api::payee);
    }

    private JsonElement total(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail(FAIL, "用户不存在或未登录");
        return ok("", balance(user.get("username").getAsString()));
    }

    /** The user's balances (none seeded: all zero), which other areas' exchanges change too. */
    JsonObject balance(String username) {
        if (!balances.has(username)) {
            JsonObject none = new JsonObject();
            none.addProperty("dda_usable", "0.00");
            none.addProperty("ddb_usable", "0.00");
            none.addProperty("freeze", "0.00");
            balances.add(username, none);
        }
        return balances.getAsJsonObject(username);
    }

    /** Signs in to the barter mall with the mobile that the signed-in user has bound. */
    private JsonElement login(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail(FAIL, "用户不存在或未登录");
        String mobile = p.get("mobile");
        if (!server.users.containsKey(mobile))
            return fail(FAIL, "该手机号未注册");
        if (!user.has("yg_bind_mobile") || !user.get("yg_bind_mobile").getAsString().equals(mobile))
            return fail(FAIL, "该手机号未绑定");
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        return ok("登录成功", data);
    }

    /** The payee of a scanned code (a user's mobile): PersonalMoneyInfoBean. */
    private JsonElement payee(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail(FAIL, "用户不存在或未登录");
        JsonObject payee = server.users.get(p.get("mobile"));
        if (payee == null)
            return fail(FAIL, "未找到该收款用户");
        if (payee == user)
            return fail(FAIL, "不能向自己付款");
        JsonObject data = new JsonObject();
        data.add("mobile", payee.get("username"));
        data.add("pic", payee.get("pic"));
        data.add("name", payee.get("name"));
        return ok("", data);
    }
}
