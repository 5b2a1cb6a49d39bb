package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.result;

/**
 * Stand-in endpoints of the real-name check: submitting the name, ID number and the two photos'
 * uploaded urls (CertificationActivity; the ID number must be 18 characters, 17 digits and a digit
 * or X), which keeps them on the user and sets the user's state to "5" (under review, which
 * MineActivity opens as CertificatingActivity), and reading them back (CertificatingActivity).
 * A reviewer sets the state: "1" passed (MineActivity drops 实名认证), or back to the form, "4"
 * keeping the name and ID number (CertificationActivity shows them locked, for new photos); the
 * app reads it at its next sign-in.
 * Answers are Volley's: the code and msg under "result". And the card checks (type "1" a paper
 * card's two photos, "2" a proof of employment; PaperCardAuthenticationActivity and
 * ZaiZhiAuthenticationActivity through AuthenticationPresenter): the pictures' urls are kept on the
 * user, whose aut_status ("-1" none yet) becomes "0" (under review; "1" passed, "2" failed, as
 * MineActivity reads it), with Retrofit's answers (code, msg, data).
 */
class IdentityApi {
    private final StubServer server;

    private IdentityApi(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        IdentityApi api = new IdentityApi(server);
        server.on("/V1/customerInfo/saveIdcardPhoto", api::saveIdcardPhoto);
        server.on("/V1/customer/getAuditInfo", api::auditInfo);
        server.on("/api/v2/UserAut/certification", api::certification);
    }

    private JsonElement saveIdcardPhoto(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return result(FAIL, "用户不存在或未登录", null);
        String name = p.get("name"), idcard = p.get("idcard");
        if (name == null || name.trim().isEmpty())
            return result(FAIL, "请填写姓名", null);
        if (idcard == null || !idcard.matches("\\d{17}[\\dX]"))
            return result(FAIL, "身份证号格式不正确", null);
        if (p.get("photo_idcard_hand") == null || p.get("photo_idcard_front") == null)
            return result(FAIL, "请上传身份证照片", null);
        user.addProperty("name", name.trim());
        user.addProperty("idcard", idcard);
        user.addProperty("photo_idcard_hand", p.get("photo_idcard_hand"));
        user.addProperty("photo_idcard_front", p.get("photo_idcard_front"));
        user.addProperty("state", "5");
        JsonObject data = new JsonObject();
        data.addProperty("state", "5");
        data.addProperty("name", name.trim());
        data.addProperty("idcard", idcard);
        return result(StubServer.OK, "提交成功", data);
    }

    private JsonElement certification(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail(FAIL, "用户不存在或未登录");
        String type = p.get("type"), images = p.get("img_url");
        if (!"1".equals(type) && !"2".equals(type))
            return fail(FAIL, "认证类型不正确");
        if (images == null || images.isEmpty() || ("1".equals(type) && images.split(",").length != 2))
            return fail(FAIL, "请上传图片");
        if (!user.get("card_id").getAsString().equals(p.get("card_id")))
            return fail(FAIL, "名片不存在");
        user.addProperty("aut_type", type);
        user.addProperty("aut_img", images);
        user.addProperty("aut_status", "0");
        JsonObject data = new JsonObject();
        data.addProperty("result", "提交成功，等待审核");
        return StubServer.ok("提交成功", data);
    }

    private JsonElement auditInfo(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return result(FAIL, "用户不存在或未登录", null);
        JsonObject info = new JsonObject();
        for (String key : new String[]{"name", "idcard", "photo_idcard_hand", "photo_idcard_front"})
            info.addProperty(key, user.has(key) ? user.get(key).getAsString() : "");
        JsonObject data = new JsonObject();
        data.add("userInfo", info);
        return result(StubServer.OK, "获取成功", data);
    }

}
