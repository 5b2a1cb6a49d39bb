package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in endpoints of the asset exchange, seeded from stubs/server/asset.json: the
 * pay types that exchange to DDA and the DDA-to-DDB rule, the exchanges themselves (both ways,
 * on the barter balances of BarterApi, with the fee and scale of the type or rule), the balance
 * water kept on the user as "balance_water" (balance_type "1" DDA or "2" DDB, inout "1" in or
 * "2" out, value, type_flag, desc, remark, addtime, status_desc, order_sn, is_freeze), confirming
 * a frozen payment (it leaves the frozen balance for the payee's), the DDA release types and the
 * user's choice ("dda_free_type"), and the DDC side that TreeApi files on the user: the DDC water
 * with the day's free DDC left, and the DDC-to-USDT escrows ("ddc_draws") with their details. Callers:
 * ExchangePayTypeListModel, ExchangeDDAModel, ExchangeRuleModel, ExchangeDDBModel,
 * TranscationRecordsModel, FreezingModel, ReleaseDdaModel, ReleaseDdcModel,
 * Ddc2USDTDrawRecordModel, Ddc2USDTDetailModel (paths and fields of ApiService).
 */
class AssetApi {
    private static final int PAGE = 10;
    private final StubServer server;
    private final JsonObject seed;
    private int nextOrder = 1;

    private AssetApi(StubServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
    }

    static void register(StubServer server, String dataFile) throws IOException {
        JsonObject seed = StubServer.seed(dataFile, "asset.json");
        for (String field : new String[]{"water", "ddc_water", "ddc_draws"})
            for (Map.Entry<String, JsonElement> seeded : seed.getAsJsonObject(field).entrySet())
                if (server.users.containsKey(seeded.getKey()))
                    array(server.users.get(seeded.getKey()), field.equals("water") ? "balance_water" : field).addAll(seeded.getValue().getAsJsonArray());
        AssetApi api = new AssetApi(server, seed);
        server.on("/V2/orderDdb/changeDdaPayType", p -> server.signedIn(p, api::payTypes));
        server.on("/V2/orderDdb/ddb2Dda", p -> server.signedIn(p, user -> api.ddbToDda(user, p.get("value"))));
        server.on("/V2/orderDdb/dda2DdbRule", p -> server.signedIn(p, api::ddbRule));
        server.on("/V1/orderDda/dda2Ddb", p -> server.signedIn(p, user -> api.ddaToDdb(user, p.get("value"))));
        server.on("/V1/balance/water", p -> server.signedIn(p, user -> api.water(user, p)));
        server.on("/V1/balance/confirmPay", p -> server.signedIn(p, user -> api.confirmPay(user, p.get("id"))));
        server.on("/V1/orderDda/ddaFreeList", p -> server.signedIn(p, api::releaseTypes));
        server.on("/V1/orderDda/selectFreeType", p -> server.signedIn(p, user -> api.selectReleaseType(user, p.get("free_type"))));
        server.on("/V3/ddc/freeDdcWater", p -> server.signedIn(p, api::ddcWater));
        server.on("/V3/ddc/drawRecord", p -> server.signedIn(p, api::draws));
        server.on("/V3/ddc/detail", p -> server.signedIn(p, user -> api.draw(user, p.get("id"))));
    }

    private static JsonArray array(JsonObject user, String field) {
        if (!user.has(field))
            user.add(field, new JsonArray());
        return user.getAsJsonArray(field);
    }

    /** Two decimals at least, as the balances are seeded; more where an exchange leaves them. */
    private static String money(BigDecimal value) {
        BigDecimal plain = value.stripTrailingZeros();
        return plain.scale() < 2 ? value.setScale(2, RoundingMode.HALF_UP).toPlainString() : plain.toPlainString();
    }

    private JsonObject balance(JsonObject user) {
        return server.barterApi.balance(user.get("username").getAsString());
    }

    private BigDecimal held(JsonObject user, String field) {
        return new BigDecimal(balance(user).get(field).getAsString());
    }

    /** ChangeDdbPayTypeBean: the types that exchange to DDA, each with the user's usable amount. */
    private JsonElement payTypes(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement seeded : seed.getAsJsonArray("pay_types")) {
            JsonObject type = seeded.getAsJsonObject().deepCopy();
            type.addProperty("usable", money(held(user, type.remove("balance").getAsString())));
            list.add(type);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok("", data);
    }

    /** DdaToDdbRuleBean: the rule and the user's usable DDA. */
    private JsonElement ddbRule(JsonObject user) {
        JsonObject data = seed.getAsJsonObject("dda2ddb_rule").deepCopy();
        data.addProperty("dda_usable", money(held(user, "dda_usable")));
        return ok("", data);
    }

    private JsonElement ddbToDda(JsonObject user, String value) {
        JsonObject type = seed.getAsJsonArray("pay_types").get(0).getAsJsonObject();
        return exchange(user, value, type, new String[]{"DDB", "ddb_usable", "2"}, new String[]{"DDA", "dda_usable", "1"});
    }

    /** DDA to DDB: no fee (ExchangeDDBActivity reckons with none). */
    private JsonElement ddaToDdb(JsonObject user, String value) {
        JsonObject rule = seed.getAsJsonObject("dda2ddb_rule").deepCopy();
        rule.addProperty("fee_rate", "0");
        return exchange(user, value, rule, new String[]{"DDA", "dda_usable", "1"}, new String[]{"DDB", "ddb_usable", "2"});
    }

    /**
     * Takes the amount (at least the rule's minimum, at most what is usable) from one balance and
     * adds, after the fee, amount × change scale to the other; both show in the water. from and to
     * are {name, balance field, balance_type}.
     */
    private JsonElement exchange(JsonObject user, String value, JsonObject rule, String[] from, String[] to) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0)
            return fail(FAIL, "置换数量不能为0");
        BigDecimal min = new BigDecimal(rule.get("min_change").getAsString());
        if (amount.compareTo(min) < 0)
            return fail(FAIL, "置换资产数量不能小于" + min.toPlainString());
        BigDecimal usable = held(user, from[1]);
        if (amount.compareTo(usable) > 0)
            return fail(FAIL, "可用" + from[0] + "不足，你最多可置换" + money(usable) + from[0]);
        BigDecimal fee = amount.multiply(new BigDecimal(rule.get("fee_rate").getAsString())).setScale(8, RoundingMode.HALF_UP);
        BigDecimal arrive = amount.subtract(fee).multiply(new BigDecimal(rule.get("change_scale").getAsString())).setScale(8, RoundingMode.HALF_UP);
        balance(user).addProperty(from[1], money(usable.subtract(amount)));
        balance(user).addProperty(to[1], money(held(user, to[1]).add(arrive)));
        String order = "ZH" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%03d", nextOrder++);
        file(user, from, "2", amount, "置换" + to[0] + (fee.signum() > 0 ? "（手续费" + money(fee) + from[0] + "）" : ""), order);
        file(user, to, "1", arrive, from[0] + "置换" + to[0], order);
        return ok("置换成功", null);
    }

    private static void file(JsonObject user, String[] asset, String inout, BigDecimal value, String desc, String order) {
        JsonObject entry = new JsonObject();
        entry.addProperty("balance_type", asset[2]);
        entry.addProperty("inout", inout);
        entry.addProperty("value", money(value));
        entry.addProperty("type_flag", asset[0]);
        entry.addProperty("desc", desc);
        entry.addProperty("remark", "");
        entry.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        entry.addProperty("status_desc", "已完成");
        entry.addProperty("order_sn", order);
        entry.addProperty("is_freeze", "0");
        array(user, "balance_water").add(entry);
    }

    /**
     * TransactionRecordBean: the user's water, newest first, ten a page; balance_type and inout
     * keep only their kind when given, is_freeze "1" only what is frozen.
     */
    private JsonElement water(JsonObject user, Map<String, String> p) {
        JsonArray kept = new JsonArray();
        JsonArray all = array(user, "balance_water");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject entry = all.get(i).getAsJsonObject();
            if (matches(entry, "balance_type", p.get("balance_type")) && matches(entry, "inout", p.get("inout"))
                    && (!"1".equals(p.get("is_freeze")) || "1".equals(entry.get("is_freeze").getAsString())))
                kept.add(entry);
        }
        String page = p.get("p");
        int current = page == null || !page.matches("\\d+") || page.equals("0") ? 1 : Integer.parseInt(page);
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * PAGE; i < kept.size() && list.size() < PAGE; i++)
            list.add(kept.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("current_page", "" + current);
        data.addProperty("last_page", "" + Math.max(1, (kept.size() + PAGE - 1) / PAGE));
        return ok("", data);
    }

    private static boolean matches(JsonObject entry, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(entry.get(field).getAsString());
    }

    /**
     * Pays a frozen outgoing entry of the water (its order_sn): it leaves the frozen balance and
     * goes to the payee's usable balance, the entry's "payee" or the mobile of ScanPayApi's order.
     */
    private JsonElement confirmPay(JsonObject user, String id) {
        for (JsonElement element : array(user, "balance_water")) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("order_sn").getAsString().equals(id) && "2".equals(entry.get("inout").getAsString())
                    && "1".equals(entry.get("is_freeze").getAsString())) {
                BigDecimal value = new BigDecimal(entry.get("value").getAsString());
                entry.addProperty("is_freeze", "0");
                entry.addProperty("status_desc", "已支付");
                balance(user).addProperty("freeze", money(held(user, "freeze").subtract(value).max(BigDecimal.ZERO)));
                String payee = entry.has("payee") ? entry.get("payee").getAsString() : null;
                for (JsonElement order : array(user, "o2o_orders"))
                    if (order.getAsJsonObject().get("order_sn").getAsString().equals(id)) {
                        order.getAsJsonObject().addProperty("status", "paid");
                        payee = order.getAsJsonObject().get("mobile").getAsString();
                    }
                JsonObject to = payee == null ? null : server.users.get(payee);
                if (to != null) {
                    String flag = entry.get("type_flag").getAsString();
                    String field = "DDA".equals(flag) ? "dda_usable" : "ddb_usable";
                    balance(to).addProperty(field, money(held(to, field).add(value)));
                    file(to, new String[]{flag, field, entry.get("balance_type").getAsString()}, "1", value, "收款（" + user.get("name").getAsString() + "）", id);
                }
                return ok("支付成功", null);
            }
        }
        return fail(FAIL, "该笔冻结付款不存在或已支付");
    }

    /** ReleaseDdaTypeListBean: the release types, the user's chosen one selected. */
    private JsonElement releaseTypes(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement seeded : seed.getAsJsonArray("release_types")) {
            JsonObject type = seeded.getAsJsonObject().deepCopy();
            boolean chosen = user.has("dda_free_type") && user.get("dda_free_type").getAsString().equals(type.get("free_type").getAsString());
            type.addProperty("selected", chosen ? "1" : "0");
            list.add(type);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok("", data);
    }

    private JsonElement selectReleaseType(JsonObject user, String freeType) {
        for (JsonElement type : seed.getAsJsonArray("release_types"))
            if (type.getAsJsonObject().get("free_type").getAsString().equals(freeType)) {
                user.addProperty("dda_free_type", freeType);
                JsonObject data = new JsonObject();
                data.addProperty("free_type", freeType);
                return ok("设置成功", data);
            }
        return fail(FAIL, "请选择释放方式");
    }

    /** ReleaseDdcData: the DDC water, newest first, and the day's free DDC less what left today. */
    private JsonElement ddcWater(JsonObject user) {
        JsonArray list = new JsonArray();
        JsonArray all = array(user, "ddc_water");
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        BigDecimal left = new BigDecimal(seed.get("free_ddc").getAsString());
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject entry = all.get(i).getAsJsonObject();
            list.add(entry);
            String day = new SimpleDateFormat("yyyyMMdd").format(new Date(Long.parseLong(entry.get("addtime").getAsString()) * 1000));
            if ("2".equals(entry.get("inout").getAsString()) && day.equals(today))
                left = left.subtract(new BigDecimal(entry.get("value").getAsString()));
        }
        JsonObject data = new JsonObject();
        data.addProperty("current_free_ddc", money(left.max(BigDecimal.ZERO)));
        data.addProperty("total_free_ddc", money(new BigDecimal(seed.get("free_ddc").getAsString())));
        data.add("list", list);
        return ok("", data);
    }

    /** Ddc2USDTDrawRecordListBean: the user's DDC-to-USDT escrows, newest first. */
    private JsonElement draws(JsonObject user) {
        JsonArray list = new JsonArray();
        JsonArray all = array(user, "ddc_draws");
        for (int i = all.size() - 1; i >= 0; i--)
            list.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok("", data);
    }

    /** Ddc2USDTDetail: one of the user's escrows; one under review has no finish time yet. */
    private JsonElement draw(JsonObject user, String id) {
        for (JsonElement element : array(user, "ddc_draws")) {
            JsonObject draw = element.getAsJsonObject();
            if (draw.get("id").getAsString().equals(id)) {
                JsonObject data = draw.deepCopy();
                if (!data.has("finishtime"))
                    data.addProperty("finishtime", "0");
                return ok("", data);
            }
        }
        return fail(FAIL, "记录不存在");
    }
}
