/*
 * Registers the account endpoints on the StubServer and keeps the last SMS code for each phone in
 * a map; registering, resetting the password, unbinding and binding a mobile each check that code
 * and remove it once it matches. Each code is printed to standard output and echoed in the reply
 * message. Login accepts either the password or a secretkey that bindMobile stores on the bound
 * account, binds the account to the device's login_key or to a fresh random one, and maps a new
 * token to the username in server.tokens. Info replies copy the user without its password,
 * secretkey and login_key.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in endpoints of the accounts: SMS codes, registering, signing in and the signed-in
 * user's information; resetting the password, the device binding (a login binds the account to
 * the login_key the device sends, or to a new one; unbinding frees it) and binding a mobile.
 * Callers: GetCodeModel, RegisterLifeModel, LoginLifeModel, MeModel, QueryUserInfoModel,
 * ModifyPasswordModel, RemoveBindingModel, MainLifeModel (paths and fields of ApiService).
 */
class UserApi {
    private final StubServer server;
    /** The last SMS code issued to each phone number. */
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    private UserApi(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        UserApi api = new UserApi(server);
        server.on("/api/v2/user/smsCode", p -> api.sendCode(p.get("mobile"), false));
        server.on("/V1/customer/regsms", p -> api.sendCode(p.get("mobile"), true));
        server.on("/V1/customer/register", api::register);
        server.on("/V3/customer/login", api::login);
        server.on("/V1/customer/resetpwdsms", p -> api.sendCodeToUser(p.get("mobile")));
        server.on("/V1/customer/resetpwd", api::resetPassword);
        server.on("/v3/Device/smsCode", p -> api.sendCodeToUser(p.get("username")));
        server.on("/v3/Device/unbind", api::unbind);
        server.on("/api/v2/YiGou/bindMobile", api::bindMobile);
        server.on("/api/v2/User/getUserBase", p -> api.info(server.signedIn(p)));
        server.on("/api/v2/user/nowInfo", p -> api.info(api.find("card_id", p.get("card_id"))));
        server.on("/v3/Customer/queryUserInfo", p -> api.info(server.users.get(p.get("mobile"))));
    }

    private JsonElement sendCode(String mobile, boolean forRegister) {
        if (mobile == null || !mobile.matches("1\\d{10}"))
            return fail(FAIL, "手机号格式不正确");
        if (forRegister && server.users.containsKey(mobile))
            return fail(FAIL, "该手机号已注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("stub: SMS code for " + mobile + ": " + code);
        return ok("验证码已发送(" + code + ")", null);
    }

    private JsonElement register(Map<String, String> p) {
        String mobile = p.get("username");
        String password = p.get("password");
        if (!codes.containsKey(mobile))
            return fail(FAIL, "请先获取验证码");
        if (!codes.get(mobile).equals(p.get("code")))
            return fail(FAIL, "验证码错误");
        if (server.users.containsKey(mobile))
            return fail(FAIL, "该手机号已注册");
        if (password == null || password.length() < 6)
            return fail(FAIL, "密码至少6位");
        if (!password.equals(p.get("re_password")))
            return fail(FAIL, "两次输入的密码不一致");
        String inviter = p.get("pmobile");
        if (inviter != null && !inviter.isEmpty() && !server.users.containsKey(inviter))
            return fail(FAIL, "邀请人不存在");
        codes.remove(mobile);
        newUser(server, mobile, password, inviter == null || inviter.isEmpty() ? "" : server.users.get(inviter).get("id").getAsString());
        return ok("注册成功", null);
    }

    /** A new user of the phone, with its card, as registering makes it; pid is its inviter's id or "". */
    static JsonObject newUser(StubServer server, String mobile, String password, String pid) {
        int id = 1001 + server.users.size();
        JsonObject user = new JsonObject();
        user.addProperty("id", "" + id);
        user.addProperty("username", mobile);
        user.addProperty("password", password);
        user.addProperty("name", mobile.substring(0, 3) + "****" + mobile.substring(7));
        user.addProperty("pic", "");
        user.addProperty("card_id", "" + (id + 1000));
        user.addProperty("position", "");
        user.addProperty("company_name", "");
        user.addProperty("money", "0.00");
        user.addProperty("jf", "0");
        user.addProperty("is_vip", "0");
        user.addProperty("is_company", "0");
        user.addProperty("aut_status", "-1");
        user.addProperty("pid", pid);
        server.users.put(mobile, user);
        CardApi.newUser(user);
        return user;
    }

    /** LoginBean: base (account, token), dangdang (the user) and yigou (barter key). */
    private JsonElement login(Map<String, String> p) {
        JsonObject user = server.users.get(p.get("username"));
        if (user == null)
            return fail(FAIL, "该账号未注册");
        String password = p.get("password");
        String secretkey = p.get("secretkey");
        boolean byPassword = password != null && !password.isEmpty() && password.equals(user.get("password").getAsString());
        boolean byKey = secretkey != null && !secretkey.isEmpty() && user.has("secretkey") && secretkey.equals(user.get("secretkey").getAsString());
        if (!byPassword && !byKey)
            return fail(FAIL, "账号或密码错误");
        String device = p.get("login_key") == null ? "" : p.get("login_key");
        if (user.has("login_key") && !user.get("login_key").getAsString().equals(device))
            return fail(FAIL, "该账号已绑定其他设备，请先解除绑定");
        JsonObject owner = find("login_key", device);
        if (owner != null && owner != user)
            return fail(FAIL, "此设备已被其他用户绑定");
        String loginKey = device.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : device;
        user.addProperty("login_key", loginKey);
        String token = UUID.randomUUID().toString().replace("-", "");
        server.tokens.put(token, user.get("username").getAsString());

        JsonObject profiles = new JsonObject();
        profiles.add("headpic", user.get("pic"));
        profiles.add("name", user.get("name"));
        profiles.add("area", user.get("area"));
        // state: the identity check, "1" passed, "5" under review, "0" (none yet) when the user has none
        for (String field : new String[]{"state", "idcard", "bank_no"})
            profiles.addProperty(field, user.has(field) ? user.get(field).getAsString() : field.equals("state") ? "0" : "");
        JsonObject base = new JsonObject();
        base.add("username", user.get("username"));
        base.addProperty("access_token", token);
        base.addProperty("ucopenid", "uc" + user.get("id").getAsString());
        base.addProperty("sharelink", "http://" + server.host() + "/share/card?uid=" + user.get("id").getAsString());
        base.add("level_name", user.get("level_name"));
        base.addProperty("level_id", user.has("level_id") ? user.get("level_id").getAsString() : "1");
        base.addProperty("introducer", user.has("introducer") ? user.get("introducer").getAsString() : "");
        // the newcomer red packet (RedPacketApi): offered ("is_redpacket"), its details seen, opened
        base.addProperty("is_redpacket", user.has("is_redpacket") ? user.get("is_redpacket").getAsString() : "0");
        base.addProperty("is_get_redpacket", user.has("redpacket_get") ? "1" : "0");
        base.addProperty("is_open_redpacket", user.has("redpacket_open") ? "1" : "0");
        base.add("profiles", profiles);
        JsonObject dangdang = info(user).getAsJsonObject("data");
        dangdang.addProperty("token", token);
        dangdang.addProperty("access_token", token);
        dangdang.addProperty("sign_key", "sig" + token);
        JsonObject yigou = new JsonObject();
        yigou.addProperty("userkey", "yg" + user.get("id").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("login_key", loginKey);
        data.addProperty("trans_pwd", user.has("trans_password") ? "1" : "0");
        data.addProperty("website_url", "http://" + server.host() + "/site?uid=" + user.get("id").getAsString());
        data.addProperty("register_url", "http://" + server.host() + "/register?pmobile=" + user.get("username").getAsString());
        data.addProperty("tree_url", "http://" + server.host() + "/trees/index");
        data.addProperty("scan_fee_url", "http://" + server.host() + "/ddb/scanFeeRule");
        data.add("base", base);
        data.add("dangdang", dangdang);
        data.add("yigou", yigou);
        dangdang.add("group", CardApi.industries());
        data.add("card_list", CardApi.cardList(user));
        return ok("登录成功", data);
    }

    /** An SMS code for a registered phone (resetting the password, unbinding the device). */
    private JsonElement sendCodeToUser(String mobile) {
        if (mobile != null && mobile.matches("1\\d{10}") && !server.users.containsKey(mobile))
            return fail(FAIL, "该手机号未注册");
        return sendCode(mobile, false);
    }

    /** Fails unless the last code issued to the phone is the given one; else uses it up. */
    private JsonObject useCode(String mobile, String code) {
        if (!codes.containsKey(mobile))
            return fail(FAIL, "请先获取验证码");
        if (!codes.get(mobile).equals(code))
            return fail(FAIL, "验证码错误");
        codes.remove(mobile);
        return null;
    }

    private JsonElement resetPassword(Map<String, String> p) {
        JsonObject user = server.users.get(p.get("mobile"));
        if (user == null)
            return fail(FAIL, "该手机号未注册");
        String password = p.get("password");
        if (password == null || password.length() < 6)
            return fail(FAIL, "密码至少6位");
        JsonObject wrong = useCode(p.get("mobile"), p.get("code"));
        if (wrong != null)
            return wrong;
        user.addProperty("password", password);
        return ok("密码修改成功", null);
    }

    private JsonElement unbind(Map<String, String> p) {
        JsonObject user = server.users.get(p.get("username"));
        if (user == null)
            return fail(FAIL, "该手机号未注册");
        if (!user.get("password").getAsString().equals(p.get("password")))
            return fail(FAIL, "密码错误");
        JsonObject wrong = useCode(p.get("username"), p.get("code"));
        if (wrong != null)
            return wrong;
        if (!user.has("login_key"))
            return fail(FAIL, "该账号未绑定设备");
        user.remove("login_key");
        return ok("解除绑定成功", null);
    }

    /** Binds the signed-in user to a registered mobile, whose account it then signs in by key. */
    private JsonElement bindMobile(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail(FAIL, "用户不存在或未登录");
        String mobile = p.get("mobile");
        JsonObject account = server.users.get(mobile);
        if (account == null)
            return fail(FAIL, "该手机号未注册");
        JsonObject wrong = useCode(mobile, p.get("code"));
        if (wrong != null)
            return wrong;
        String secretkey = UUID.randomUUID().toString().replace("-", "");
        account.addProperty("secretkey", secretkey);
        user.addProperty("yg_bind_mobile", mobile);
        JsonObject data = new JsonObject();
        data.addProperty("secretkey", secretkey);
        return ok("绑定成功", data);
    }

    /** The user's fields, without password and key, as data; fails for no user. */
    private JsonObject info(JsonObject user) {
        if (user == null)
            return fail(FAIL, "用户不存在或未登录");
        JsonObject data = user.deepCopy();
        data.remove("password");
        data.remove("secretkey");
        data.remove("login_key");
        return ok("", data);
    }

    private JsonObject find(String field, String value) {
        for (JsonObject user : server.users.values())
            if (user.has(field) && user.get(field).getAsString().equals(value))
                return user;
        return null;
    }
}
