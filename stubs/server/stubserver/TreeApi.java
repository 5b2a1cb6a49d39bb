package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in endpoints of the plant-trees environmental assets: the contacts' wallet
 * addresses (kept on the user as "wallet_addresses": id, name, address, mobile, remark), the
 * user's DDC ("ddc_usable", "ddc_freeze", seeded from stubs/server/trees.json), converting DDC to
 * DDB (the DDB arrives in the barter balances of BarterApi) and escrowing DDC for USDT to a
 * wallet address (the DDC is frozen until reviewed, which the stand-in never does). Both
 * exchanges take the fee and scale of their rule in trees.json and are filed in "ddc_water"
 * (inout "2", value, desc, addtime) and the escrows in "ddc_draws" (id, ddc_num, fee, usdt,
 * status "0" for under review, addtime, receive_address, remark, desc). Callers:
 * EnvironmentalContactListModel, ContactModel, DDCToDDBModel, EscrowUSDTModel (paths and fields
 * of ApiService).
 */
class TreeApi {
    private static final int PAGE = 10;
    /** The code EscrowUSDTActivity answers with its forgotten-password prompt. */
    private static final int WRONG_PASSWORD = 99996;
    private final StubServer server;
    private final JsonObject trees;
    private int nextId = 1;

    private TreeApi(StubServer server, JsonObject trees) {
        this.server = server;
        this.trees = trees;
    }

    static void register(StubServer server, String dataFile) throws IOException {
        JsonObject trees = StubServer.seed(dataFile, "trees.json");
        for (Map.Entry<String, JsonElement> seeded : trees.getAsJsonObject("ddc").entrySet())
            if (server.users.containsKey(seeded.getKey())) {
                JsonObject user = server.users.get(seeded.getKey());
                user.add("ddc_usable", seeded.getValue().getAsJsonObject().get("usable"));
                user.add("ddc_freeze", seeded.getValue().getAsJsonObject().get("freeze"));
            }
        TreeApi api = new TreeApi(server, trees);
        server.on("/V3/WalletAddress/addressList", p -> server.signedIn(p, user -> api.addresses(user, p.get("p"))));
        server.on("/V3/WalletAddress/addAddress", p -> server.signedIn(p, user -> api.saveAddress(user, null, p)));
        server.on("/V3/WalletAddress/editAddress", p -> server.signedIn(p, user -> api.saveAddress(user, p.get("id"), p)));
        server.on("/V3/WalletAddress/delAddress", p -> server.signedIn(p, user -> api.deleteAddress(user, p.get("id"))));
        server.on("/V3/ddc/ddc2DdbRule", p -> server.signedIn(p, api::ddbRule));
        server.on("/V3/ddc/ddc2Ddb", p -> server.signedIn(p, user -> api.toDdb(user, p.get("value"))));
        server.on("/V3/ddc/ddc2UsdtRule", p -> server.signedIn(p, api::usdtRule));
        server.on("/V3/ddc/ddc2Usdt", p -> server.signedIn(p, user -> api.toUsdt(user, p)));
    }

    private static JsonArray array(JsonObject user, String field) {
        if (!user.has(field))
            user.add(field, new JsonArray());
        return user.getAsJsonArray(field);
    }

    private static String str(Map<String, String> p, String name) {
        return p.get(name) == null ? "" : p.get(name).trim();
    }

    private static BigDecimal ddc(JsonObject user, String field) {
        return new BigDecimal(user.has(field) ? user.get(field).getAsString() : "0").setScale(8, RoundingMode.HALF_UP);
    }

    /** EnvironmentalContactListBean: a page of ten, newest first. */
    private JsonElement addresses(JsonObject user, String page) {
        JsonArray all = array(user, "wallet_addresses");
        int p = page == null || !page.matches("\\d+") || page.equals("0") ? 1 : Integer.parseInt(page);
        JsonArray list = new JsonArray();
        for (int i = all.size() - 1 - (p - 1) * PAGE; i >= 0 && list.size() < PAGE; i--)
            list.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("psize", PAGE);
        data.addProperty("p", p);
        data.addProperty("count", all.size());
        return ok("", data);
    }

    private static JsonObject find(JsonArray addresses, String id) {
        for (JsonElement address : addresses)
            if (address.getAsJsonObject().get("id").getAsString().equals(id))
                return address.getAsJsonObject();
        return null;
    }

    /** Adds a contact (id null) or edits the user's contact of the id. */
    private JsonElement saveAddress(JsonObject user, String id, Map<String, String> p) {
        JsonArray addresses = array(user, "wallet_addresses");
        JsonObject contact = id == null ? new JsonObject() : find(addresses, id);
        if (contact == null)
            return fail(FAIL, "联系人不存在");
        String name = str(p, "name"), address = str(p, "address"), mobile = str(p, "mobile");
        if (name.isEmpty())
            return fail(FAIL, "请输入收款方姓名");
        if (address.length() != 34)
            return fail(FAIL, "钱包地址不正确");
        if (!mobile.matches("1\\d{10}"))
            return fail(FAIL, "手机号码不正确");
        for (JsonElement other : addresses)
            if (other != contact && other.getAsJsonObject().get("address").getAsString().equals(address))
                return fail(FAIL, "该钱包地址已存在");
        if (id == null) {
            contact.addProperty("id", "" + nextId++);
            addresses.add(contact);
        }
        contact.addProperty("name", name);
        contact.addProperty("address", address);
        contact.addProperty("mobile", mobile);
        contact.addProperty("remark", str(p, "remark"));
        return ok(id == null ? "添加成功" : "修改成功", null);
    }

    private JsonElement deleteAddress(JsonObject user, String id) {
        JsonArray addresses = array(user, "wallet_addresses");
        JsonObject contact = find(addresses, id);
        if (contact == null)
            return fail(FAIL, "联系人不存在");
        addresses.remove(contact);
        return ok("删除成功", null);
    }

    private JsonObject rule(String name) {
        return trees.getAsJsonObject(name).deepCopy();
    }

    /** DDCToDDBRuleBean: the rule and the user's usable DDC. */
    private JsonElement ddbRule(JsonObject user) {
        JsonObject data = rule("ddb_rule");
        data.addProperty("usable", ddc(user, "ddc_usable").toPlainString());
        return ok("", data);
    }

    /** EscrowUSDTRuleBean: the rule, the user's usable and frozen DDC and the instructions page. */
    private JsonElement usdtRule(JsonObject user) {
        JsonObject data = rule("usdt_rule");
        data.addProperty("ddc_useable", ddc(user, "ddc_usable").toPlainString());
        data.addProperty("ddc_freeze", ddc(user, "ddc_freeze").toPlainString());
        data.addProperty("mark_url", "http://" + server.host() + "/ddc/usdtInstructions");
        return ok("", data);
    }

    /** The amount of DDC asked for, or null when it is not a positive number. */
    private static BigDecimal amount(String value) {
        try {
            BigDecimal amount = new BigDecimal(value.trim());
            return amount.signum() > 0 ? amount.setScale(8, RoundingMode.HALF_UP) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Null when the amount may leave the user's usable DDC under the rule, else the refusal. */
    private static JsonElement refusal(JsonObject user, BigDecimal amount, JsonObject rule, String what) {
        if (amount == null)
            return fail(FAIL, what + "数量不能为0");
        BigDecimal min = new BigDecimal(rule.get("min_change").getAsString());
        if (amount.compareTo(min) < 0)
            return fail(FAIL, what + "数量不能小于" + min.toPlainString());
        if (amount.compareTo(ddc(user, "ddc_usable")) > 0)
            return fail(FAIL, "可用DDC不足");
        return null;
    }

    /** The fee in DDC and, after it, what arrives at the rule's scale (as PaymentMethodView shows). */
    private static BigDecimal[] exchange(BigDecimal amount, JsonObject rule) {
        BigDecimal fee = amount.multiply(new BigDecimal(rule.get("fee_rate").getAsString())).setScale(8, RoundingMode.HALF_UP);
        BigDecimal arrive = amount.subtract(fee).multiply(new BigDecimal(rule.get("change_scale").getAsString())).setScale(8, RoundingMode.HALF_UP);
        return new BigDecimal[]{fee, arrive};
    }

    private static void water(JsonObject user, BigDecimal amount, String desc) {
        JsonObject entry = new JsonObject();
        entry.addProperty("inout", "2");
        entry.addProperty("value", amount.toPlainString());
        entry.addProperty("desc", desc);
        entry.addProperty("addtime", "" + System.currentTimeMillis() / 1000);
        array(user, "ddc_water").add(entry);
    }

    private JsonElement toDdb(JsonObject user, String value) {
        JsonObject rule = trees.getAsJsonObject("ddb_rule");
        BigDecimal amount = amount(value == null ? "" : value);
        JsonElement refused = refusal(user, amount, rule, "置换");
        if (refused != null)
            return refused;
        BigDecimal arrive = exchange(amount, rule)[1];
        user.addProperty("ddc_usable", ddc(user, "ddc_usable").subtract(amount).toPlainString());
        JsonObject balance = server.barterApi.balance(user.get("username").getAsString());
        BigDecimal ddb = new BigDecimal(balance.get("ddb_usable").getAsString()).add(arrive).stripTrailingZeros();
        balance.addProperty("ddb_usable", ddb.scale() < 2 ? ddb.setScale(2).toPlainString() : ddb.toPlainString());
        water(user, amount, "DDC置换DDB");
        return ok("置换成功", null);
    }

    private JsonElement toUsdt(JsonObject user, Map<String, String> p) {
        JsonObject rule = trees.getAsJsonObject("usdt_rule");
        String address = str(p, "address");
        if (address.isEmpty())
            return fail(FAIL, "请输入收款方钱包地址");
        if (address.length() != 34)
            return fail(FAIL, "钱包地址不正确");
        BigDecimal amount = amount(str(p, "value"));
        JsonElement refused = refusal(user, amount, rule, "提存");
        if (refused != null)
            return refused;
        if (!user.has("trans_password"))
            return fail(FAIL, "请先设置交易密码");
        if (!user.get("trans_password").getAsString().equals(p.get("password")))
            return fail(WRONG_PASSWORD, "交易密码错误");
        BigDecimal[] exchange = exchange(amount, rule);
        user.addProperty("ddc_usable", ddc(user, "ddc_usable").subtract(amount).toPlainString());
        user.addProperty("ddc_freeze", ddc(user, "ddc_freeze").add(amount).toPlainString());
        JsonObject draw = new JsonObject();
        draw.addProperty("id", "" + nextId++);
        draw.addProperty("ddc_num", amount.toPlainString());
        draw.addProperty("fee", exchange[0].toPlainString());
        draw.addProperty("usdt", exchange[1].toPlainString());
        draw.addProperty("status", "0");
        draw.addProperty("addtime", "" + System.currentTimeMillis() / 1000);
        draw.addProperty("receive_address", address);
        draw.addProperty("remark", str(p, "remark"));
        draw.addProperty("desc", "DDC托管USDT");
        array(user, "ddc_draws").add(draw);
        water(user, amount, "DDC托管USDT");
        return ok("提交成功", null);
    }
}
