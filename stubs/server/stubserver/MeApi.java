package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.OK;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in endpoints of "我的" and the settings: the user's level and order counts, uploading a
 * picture and saving it as the avatar, what the card shows and the bound mall and site accounts,
 * feedback (kept on the user under "feedback"), and the address of an agreement page.
 * Callers: UserLevelInfoModel, MineModel, ImageUploader, UploadPhotoModel, SetModel,
 * FeedBackModel, FeedbackyjyActivity, BaseActivity.fetchAndOpenUrl (paths and fields of
 * ApiService and ApiUrls).
 */
class MeApi {
    /** The settings of SetListBean and their values before the user changes one. */
    private static final String[][] SETTINGS = {{"phone", "1"}, {"wechat", "1"}, {"visit", "1"}, {"love", "1"}, {"is_open", "0"}};
    private final StubServer server;
    private int nextFile = 1;

    private MeApi(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        MeApi api = new MeApi(server);
        server.on("/v3/Servicer/getLevelInfo", p -> server.signedIn(p, api::level));
        server.on("/v4/MyHomePage/OrderNum", p -> server.signedIn(p, api::orderNum));
        server.on("/V1/file/upload", api::upload);
        server.on("/V1/customerInfo/saveHeadpic", p -> server.signedIn(p, user -> api.saveHeadpic(user, p.get("headpic"))));
        server.on("/api/v2/Other/getSetList", p -> server.signedIn(p, api::settings));
        server.on("/api/v2/user/userEditSet", p -> server.signedIn(p, user -> api.editSetting(user, p.get("type"), p.get("val"))));
        server.on("/api/v2/user/attache", p -> server.signedIn(p, user -> api.attach(user, p)));
        server.on("/api/v2/bind/remove", p -> server.signedIn(p, user -> api.removeBinding(user, p.get("type"))));
        server.on("/api/v2/Customer/feedback", p -> server.signedIn(p, user -> api.feedback(user, p)));
        server.on("/V1/msg/opinionAdd", api::opinion);
        server.on("/V1/msg/getContent", api::content);
    }

    /** Volley's answers (ResultInfo, GetUrlInfo, UploadFileInfo): the code and msg under "result". */
    private static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject result = fail(code, msg);
        JsonObject answer = result.deepCopy();
        answer.add("result", result);
        if (data != null)
            answer.add("data", data);
        return answer;
    }

    private static String str(JsonObject user, String field, String otherwise) {
        return user.has(field) && !user.get(field).isJsonNull() ? user.get(field).getAsString() : otherwise;
    }

    private JsonElement level(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("level_id", str(user, "level_id", "1"));
        data.addProperty("level_name", str(user, "level_name", ""));
        return ok("", data);
    }

    /** MineOrderNumData: the user's order counts by state, as kept on the user ("order_num"). */
    private JsonElement orderNum(JsonObject user) {
        JsonObject counts = user.has("order_num") ? user.getAsJsonObject("order_num") : new JsonObject();
        JsonObject data = new JsonObject();
        for (String state : new String[]{"PaymentNum", "DeliveryNum", "CollectGoodsNum", "CompletedNum", "AfterSaleNum", "weidianOrderNum"})
            data.addProperty(state, str(counts, state, "0"));
        return ok("", data);
    }

    /** UploadFileInfo: the address on this server that serves the uploaded file. */
    private JsonElement upload(Map<String, String> p) {
        String names = p.getOrDefault(StubServer.FILENAMES, "");
        if (names.isEmpty())
            return result(FAIL, "请选择文件", null);
        JsonObject data = new JsonObject();
        data.addProperty("url", server.keep(p, 0, "/uploads/avatar" + nextFile++ + "_" + names.split("/")[0]));
        return result(OK, "上传成功", data);
    }

    /** CustumerData: the saved picture under profiles.headpic. */
    private JsonElement saveHeadpic(JsonObject user, String headpic) {
        if (headpic == null || headpic.isEmpty())
            return fail(FAIL, "请上传头像");
        user.addProperty("pic", headpic);
        JsonObject profiles = new JsonObject();
        profiles.addProperty("headpic", headpic);
        JsonObject data = new JsonObject();
        data.add("profiles", profiles);
        return ok("头像修改成功", data);
    }

    private JsonObject settingsOf(JsonObject user) {
        if (!user.has("settings")) {
            JsonObject settings = new JsonObject();
            for (String[] s : SETTINGS)
                settings.addProperty(s[0], s[1]);
            user.add("settings", settings);
        }
        return user.getAsJsonObject("settings");
    }

    /** SetAllData: the settings (list) and the mall and site bindings (user). */
    private JsonElement settings(JsonObject user) {
        JsonArray bindings = new JsonArray();
        for (String type : new String[]{"mall", "site"}) {
            JsonObject binding = user.has("bind_" + type) ? user.getAsJsonObject("bind_" + type) : null;
            JsonObject item = new JsonObject();
            item.addProperty("type", type);
            item.addProperty("bind_type", type);
            item.addProperty("bind_id", binding == null ? "" : str(binding, "bind_id", ""));
            item.addProperty("show", binding == null ? "0" : str(binding, "show", "0"));
            item.addProperty(type + "_status", binding == null ? "0" : "1");
            bindings.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", settingsOf(user).deepCopy());
        data.add("user", bindings);
        return ok("", data);
    }

    private JsonElement editSetting(JsonObject user, String type, String val) {
        JsonObject settings = settingsOf(user);
        if (type == null || !settings.has(type))
            return fail(FAIL, "没有这项设置");
        if (!"0".equals(val) && !"1".equals(val))
            return fail(FAIL, "设置的值不正确");
        settings.addProperty(type, val);
        JsonObject data = new JsonObject();
        data.addProperty("result", "设置成功");
        return ok("", data);
    }

    /** Binds (or changes) the user's mall or site account id, shown on the card if show is "1". */
    private JsonElement attach(JsonObject user, Map<String, String> p) {
        String type = p.get("type");
        if (!"mall".equals(type) && !"site".equals(type))
            return fail(FAIL, "绑定类型不正确");
        String id = p.get("bind_id");
        if (id == null || id.isEmpty())
            return fail(FAIL, "请输入ID");
        JsonObject binding = new JsonObject();
        binding.addProperty("bind_id", id);
        binding.addProperty("show", "1".equals(p.get("show")) ? "1" : "0");
        user.add("bind_" + type, binding);
        JsonObject data = new JsonObject();
        data.addProperty("result", "绑定成功");
        return ok("", data);
    }

    private JsonElement removeBinding(JsonObject user, String type) {
        if (type == null || !user.has("bind_" + type))
            return fail(FAIL, "该账号未绑定");
        user.remove("bind_" + type);
        JsonObject data = new JsonObject();
        data.addProperty("result", "解绑成功");
        return ok("", data);
    }

    private JsonArray feedbackOf(JsonObject user) {
        if (!user.has("feedback"))
            user.add("feedback", new JsonArray());
        return user.getAsJsonArray("feedback");
    }

    /** FeedBackActivity(1): the problems picked (subject), text (detail), pictures and phone. */
    private JsonElement feedback(JsonObject user, Map<String, String> p) {
        String phone = p.get("phone");
        if (phone == null || !phone.matches("1\\d{10}"))
            return fail(FAIL, "请输入正确的手机号");
        String subject = p.get("subject");
        if (subject == null || subject.isEmpty())
            return fail(FAIL, "请选择问题类型");
        JsonObject entry = new JsonObject();
        for (String field : new String[]{"type", "subject", "detail", "imgs", "phone"})
            entry.addProperty(field, p.getOrDefault(field, ""));
        feedbackOf(user).add(entry);
        JsonObject data = new JsonObject();
        data.addProperty("result", "提交成功，感谢您的反馈");
        return ok("", data);
    }

    /** FeedbackyjyActivity: a category (type), the text (content) and the phone (mobile). */
    private JsonElement opinion(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return result(FAIL, "用户不存在或未登录", null);
        String content = p.get("content");
        if (content == null || content.isEmpty())
            return result(FAIL, "反馈内容不能为空", null);
        String mobile = p.get("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}"))
            return result(FAIL, "请输入正确的手机号码", null);
        JsonObject entry = new JsonObject();
        entry.addProperty("type", p.getOrDefault("type", ""));
        entry.addProperty("detail", content);
        entry.addProperty("phone", mobile);
        feedbackOf(user).add(entry);
        return result(OK, "提交成功", null);
    }

    /** GetUrlInfo: the address of message id's page (27 注册使用权, 28 禁售协议, 11 认购帮助). */
    private JsonElement content(Map<String, String> p) {
        String id = p.get("id");
        if (!"27".equals(id) && !"28".equals(id) && !"11".equals(id))
            return result(FAIL, "内容不存在", null);
        JsonObject data = new JsonObject();
        data.addProperty("url", "http://" + server.host() + "/msg/page?id=" + id);
        return result(OK, "", data);
    }
}
