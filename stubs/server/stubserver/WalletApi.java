package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import stubserver.StubServer.UserHandler;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.OK;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.result;
import static stubserver.StubServer.list;

/**
 * Stand-in endpoints of the wallet: the trade password (set, and reset with an SMS code), bank
 * cards (added in three steps: the bank read from the number's prefix, the details, the SMS code;
 * listed, deleted), the withdrawal account, the balance and income, the account entries (bills)
 * with their types, filters and details, withdrawing (no money moves: the balance and the
 * entries are this server's state) and the withdrawal records. Banks, bill types, withdrawal
 * rates and seeded entries come from stubs/server/wallet.json; the balance is the user's "money".
 * Answers are Volley's: the code and msg under "result". Callers: SetTransPwdActivity,
 * ModifyTransPwdActivity, AddBankActivity, AddBankStep2Activity, AddBankGetCodeActivity,
 * ChooseBankTypeActivity, MyBankManageActivity, WithDrawBankActivity, IncomeActivity,
 * AccountBalanceActivity, WithdrawalActivity, WithdrawalRecodeActivity, WaitAccountActivity,
 * CommissionActivity, BillTypeActivity, BillScreeningActivity, TabPagerFragment(2-4),
 * BillDetailActivity (paths of ApiUrls); and the withdrawals of the red packet screens (the same
 * money, which grabbed red packets add to): WithdrawModel (WithdrawActivity, WithdrawRecordActivity,
 * MoneyRecordActivity), with Retrofit's answers (code, msg, data).
 */
class WalletApi {
    /** The code WithdrawalActivity answers with its add-bank-card prompt. */
    private static final int NO_BANK = 99990;
    private static final int PAGE = 10;
    private final StubServer server;
    private final JsonObject wallet;
    private final Random random = new Random();
    private int nextId = 1;

    private WalletApi(StubServer server, JsonObject wallet) {
        this.server = server;
        this.wallet = wallet;
    }

    static void register(StubServer server, String dataFile) throws IOException {
        JsonObject wallet = StubServer.seed(dataFile, "wallet.json");
        WalletApi api = new WalletApi(server, wallet);
        for (Map.Entry<String, JsonElement> seeded : wallet.getAsJsonObject("entries").entrySet())
            if (server.users.containsKey(seeded.getKey()))
                server.users.get(seeded.getKey()).add("entries", seeded.getValue().deepCopy());
        server.on("/V1/msg/sms", p -> api.signedIn(p, user -> api.sendCode(user.get("username").getAsString())));
        server.on("/V1/geth/setPwd", p -> api.signedIn(p, user -> api.setPwd(user, p)));
        server.on("/V1/geth/resetPwd", p -> api.signedIn(p, user -> api.resetPwd(user, p)));
        server.on("/V1/customerInfo/addbanksms", p -> api.signedIn(p, user -> api.sendCode(p.get("mobile"))));
        server.on("/V1/customerInfo/addBankCard", p -> api.signedIn(p, user -> api.addBankCard(user, p)));
        server.on("/V1/customerInfo/getBankCard", p -> api.signedIn(p, user -> api.bankCards(user, p)));
        server.on("/V1/customerInfo/delBankCard", p -> api.signedIn(p, user -> api.deleteBankCard(user, p.get("card_no"))));
        server.on("/V1/customerInfo/getBankList", p -> api.signedIn(p, user -> api.bankList()));
        server.on("/V1/customerInfo/getCashBankInfo", p -> api.signedIn(p, api::cashBankInfo));
        server.on("/V1/customerInfo/saveCashBank", p -> api.signedIn(p, user -> api.saveCashBank(user, p)));
        server.on("/V1/customer/income", p -> api.signedIn(p, api::income));
        server.on("/V1/account/balance", p -> api.signedIn(p, api::balance));
        server.on("/V1/wealth/cashType", p -> api.signedIn(p, api::cashTypes));
        server.on("/V1/wealth/cash", p -> api.signedIn(p, user -> api.cash(user, p)));
        server.on("/V1/wealth/cashList", p -> api.signedIn(p, user -> api.cashList(user, p)));
        server.on("/V1/customer/getFreezeIncome", p -> api.signedIn(p, user -> api.freezeIncome(user, p)));
        server.on("/V1/customer/accountIncomeList", p -> api.signedIn(p, user -> api.incomeList(user, p)));
        server.on("/V1/account/accountType", p -> api.signedIn(p, user -> api.billTypes()));
        server.on("/V1/account/lists", p -> api.signedIn(p, user -> api.bills(user, p)));
        server.on("/api/v2/user/withdrawSet", p -> api.signedIn(p, api::redSetting));
        server.on("/api/v2/user/withdraw", p -> api.signedIn(p, user -> api.redWithdraw(user, p)));
        server.on("/api/v2/user/withdrawList", p -> api.signedIn(p, user -> api.redPage(array(user, "red_withdrawals"), p.get("page"))));
        server.on("/api/v2/user/moneyDetail", p -> api.signedIn(p, user -> api.redPage(redMoney(user), p.get("page"))));
        server.on("/V1/orderInvestment/info", p -> api.signedIn(p, user -> api.billDetail(user, p.get("order_sn"))));
    }

    private JsonElement signedIn(Map<String, String> p, UserHandler handler) {
        JsonObject user = server.signedIn(p);
        return user == null ? result(FAIL, "用户不存在或未登录", null) : handler.handle(user);
    }

    private static JsonArray array(JsonObject user, String field) {
        if (!user.has(field))
            user.add(field, new JsonArray());
        return user.getAsJsonArray(field);
    }

    private static BigDecimal money(String text) {
        return new BigDecimal(text.isEmpty() ? "0" : text).setScale(2, RoundingMode.HALF_UP);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The items of the 1-based page p (PAGE a page). */
    private static JsonArray page(JsonArray items, String p) {
        int first = (p == null || p.isEmpty() ? 0 : Integer.parseInt(p) - 1) * PAGE;
        JsonArray page = new JsonArray();
        for (int i = first; i < Math.min(first + PAGE, items.size()); i++)
            page.add(items.get(i));
        return page;
    }

    private JsonElement sendCode(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}"))
            return result(FAIL, "手机号格式不正确", null);
        String code = String.format("%06d", random.nextInt(1000000));
        server.sms.put(mobile, code);
        System.out.println("stub: SMS code for " + mobile + ": " + code);
        return result(OK, "验证码已发送(" + code + ")", null);
    }

    /** Null if the code is the last one issued to the phone (then used up), else the failure. */
    private JsonObject useCode(String mobile, String code) {
        if (!server.sms.containsKey(mobile))
            return result(FAIL, "请先获取验证码", null);
        if (!server.sms.get(mobile).equals(code))
            return result(FAIL, "验证码错误", null);
        server.sms.remove(mobile);
        return null;
    }

    private static JsonObject checkPwd(String password) {
        return password == null || password.length() < 6 ? result(FAIL, "交易密码至少6位", null) : null;
    }

    private JsonElement setPwd(JsonObject user, Map<String, String> p) {
        if (user.has("trans_password"))
            return result(FAIL, "交易密码已设置，请修改交易密码", null);
        JsonObject wrong = checkPwd(p.get("password"));
        if (wrong != null)
            return wrong;
        user.addProperty("trans_password", p.get("password"));
        return result(OK, "交易密码设置成功", null);
    }

    private JsonElement resetPwd(JsonObject user, Map<String, String> p) {
        JsonObject wrong = checkPwd(p.get("password"));
        if (wrong == null)
            wrong = useCode(user.get("username").getAsString(), p.get("code"));
        if (wrong != null)
            return wrong;
        user.addProperty("trans_password", p.get("password"));
        return result(OK, "交易密码修改成功", null);
    }

    private JsonObject bank(String id, String name) {
        for (JsonElement b : wallet.getAsJsonArray("banks")) {
            JsonObject bank = b.getAsJsonObject();
            if (str(bank, "id").equals(id) || str(bank, "name").equals(name))
                return bank;
        }
        return null;
    }

    /** The bank whose card numbers start with one of its prefixes, or null. */
    private JsonObject bankOf(String cardNo) {
        for (JsonElement b : wallet.getAsJsonArray("banks"))
            for (String bin : b.getAsJsonObject().getAsJsonObject("bins").keySet())
                if (cardNo.startsWith(bin))
                    return b.getAsJsonObject();
        return null;
    }

    private static String typeDesc(String type) {
        return "1".equals(type) ? "信用卡" : "储蓄卡";
    }

    /** Step 1 reads the bank and type from the number; 2 checks the details; 3 checks the code and adds the card. */
    private JsonElement addBankCard(JsonObject user, Map<String, String> p) {
        String cardNo = p.getOrDefault("card_no", "");
        if (str(p, "card_name").isEmpty())
            return result(FAIL, "请输入持卡人姓名", null);
        if (!cardNo.matches("\\d{15,19}"))
            return result(FAIL, "请输入正确的银行卡号", null);
        boolean others = "1".equals(p.get("is_others"));
        if (others && !p.getOrDefault("idcard", "").matches("\\d{17}[\\dXx]"))
            return result(FAIL, "请输入正确的身份证号", null);
        for (JsonElement card : array(user, "bank_cards"))
            if (str(card.getAsJsonObject(), "card_no").equals(cardNo))
                return result(FAIL, "该银行卡已添加", null);
        String step = p.getOrDefault("step", "1");
        if ("1".equals(step)) {
            JsonObject bank = bankOf(cardNo);
            if (bank == null)
                return result(FAIL, "暂不支持该银行的卡", null);
            JsonObject data = new JsonObject();
            data.add("bank_name", bank.get("name"));
            for (Map.Entry<String, JsonElement> bin : bank.getAsJsonObject("bins").entrySet())
                if (cardNo.startsWith(bin.getKey()))
                    data.add("card_type", bin.getValue());
            return result(OK, "", data);
        }
        JsonObject bank = bank(null, p.get("name"));
        if (bank == null)
            return result(FAIL, "请选择银行", null);
        String type = p.get("type");
        if (!"1".equals(type) && !"2".equals(type))
            return result(FAIL, "请选择卡类型", null);
        String creditTime = p.getOrDefault("credit_time", "");
        if ("1".equals(type) && !(creditTime.matches("\\d{1,2}") && Integer.parseInt(creditTime) >= 1 && Integer.parseInt(creditTime) <= 28))
            return result(FAIL, "还款日须为1到28日", null);
        String mobile = p.getOrDefault("mobile", "");
        if (!mobile.matches("1\\d{10}"))
            return result(FAIL, "手机号格式不正确", null);
        if ("2".equals(step))
            return result(OK, "", null);
        JsonObject wrong = useCode(mobile, p.get("code"));
        if (wrong != null)
            return wrong;
        JsonObject card = new JsonObject();
        card.addProperty("id", "" + nextId++);
        card.add("bank_name", bank.get("name"));
        card.addProperty("card_name", p.get("card_name"));
        card.addProperty("card_no", cardNo);
        card.addProperty("card_type", type);
        card.addProperty("type_desc", typeDesc(type));
        card.addProperty("card_info", "尾号" + cardNo.substring(cardNo.length() - 4) + " " + typeDesc(type));
        card.addProperty("card_mobile", mobile);
        card.addProperty("card_expiretime", creditTime);
        card.addProperty("is_default", array(user, "bank_cards").size() == 0 ? 1 : 0);
        card.addProperty("is_others", others ? "1" : "0");
        card.addProperty("icon", "");
        card.addProperty("desc", "");
        array(user, "bank_cards").add(card);
        return result(OK, "银行卡添加成功", null);
    }

    private static String str(JsonObject o, String field) {
        return StubServer.str(o, field);
    }

    private static String str(Map<String, String> p, String name) {
        return p.getOrDefault(name, "").trim();
    }

    private JsonElement bankCards(JsonObject user, Map<String, String> p) {
        String others = "1".equals(p.get("is_others")) ? "1" : "0";
        JsonArray cards = new JsonArray();
        for (JsonElement card : array(user, "bank_cards"))
            if (str(card.getAsJsonObject(), "is_others").equals(others))
                cards.add(card);
        return result(OK, "", list(page(cards, p.get("p"))));
    }

    private JsonElement deleteBankCard(JsonObject user, String cardNo) {
        JsonArray cards = array(user, "bank_cards");
        for (int i = 0; i < cards.size(); i++)
            if (str(cards.get(i).getAsJsonObject(), "card_no").equals(cardNo)) {
                cards.remove(i);
                return result(OK, "删除成功", null);
            }
        return result(FAIL, "银行卡不存在", null);
    }

    private JsonElement bankList() {
        JsonArray banks = new JsonArray();
        for (JsonElement b : wallet.getAsJsonArray("banks")) {
            JsonObject bank = new JsonObject();
            bank.add("id", b.getAsJsonObject().get("id"));
            bank.add("name", b.getAsJsonObject().get("name"));
            banks.add(bank);
        }
        return result(OK, "", list(banks));
    }

    /** The withdrawal account: the user's bank_no, its bank and branch (bank_no "" when none). */
    private JsonElement cashBankInfo(JsonObject user) {
        String bankNo = str(user, "bank_no");
        JsonObject account = user.has("cash_bank") ? user.getAsJsonObject("cash_bank") : new JsonObject();
        JsonObject bank = account.has("bank_id") ? bank(str(account, "bank_id"), null) : bankOf(bankNo);
        JsonObject info = new JsonObject();
        info.addProperty("name", str(user, "name"));
        info.addProperty("idcard", str(user, "idcard"));
        info.addProperty("bank_no", bankNo);
        info.addProperty("bank_id", bank == null ? "" : str(bank, "id"));
        info.addProperty("bank_name", bank == null ? "" : str(bank, "name"));
        info.addProperty("type_desc", bankNo.isEmpty() ? "" : "储蓄卡");
        info.addProperty("card_info", bankNo.isEmpty() ? "" : "尾号" + bankNo.substring(bankNo.length() - 4));
        info.addProperty("icon", "");
        for (String field : new String[]{"bank_address", "province_id", "city_id", "area_id"})
            info.addProperty(field, str(account, field));
        JsonObject data = new JsonObject();
        data.add("bankInfo", info);
        return result(OK, "", data);
    }

    private JsonElement saveCashBank(JsonObject user, Map<String, String> p) {
        String bankNo = str(p, "bank_no");
        if (!bankNo.matches("\\d{15,19}"))
            return result(FAIL, "请输入正确的银行卡号", null);
        if (bank(str(p, "bank_id"), null) == null)
            return result(FAIL, "请选择开户银行", null);
        if (str(p, "bank_address").isEmpty())
            return result(FAIL, "请输入开户支行", null);
        JsonObject account = new JsonObject();
        for (String field : new String[]{"bank_id", "bank_address", "province_id", "city_id", "area_id"})
            account.addProperty(field, str(p, field));
        user.add("cash_bank", account);
        user.addProperty("bank_no", bankNo);
        return result(OK, "保存成功", null);
    }

    private String typeName(String type) {
        for (JsonElement t : wallet.getAsJsonArray("bill_types"))
            if (str(t.getAsJsonObject(), "type").equals(type))
                return str(t.getAsJsonObject(), "name");
        return "";
    }

    private BigDecimal sum(JsonObject user, String type, boolean frozen) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (JsonElement e : array(user, "entries")) {
            JsonObject entry = e.getAsJsonObject();
            if ("in".equals(str(entry, "money_type")) && entry.has("freeze") == frozen && (type == null || type.equals(str(entry, "type"))))
                sum = sum.add(money(str(entry, "money")));
        }
        return sum;
    }

    private JsonElement income(JsonObject user) {
        JsonObject income = new JsonObject();
        income.addProperty("blance", money(str(user, "money")).toPlainString());
        income.addProperty("total", sum(user, null, false).toPlainString());
        income.addProperty("unconfirm", sum(user, null, true).toPlainString());
        income.addProperty("benefit", sum(user, "1", false).toPlainString());
        income.addProperty("commission", sum(user, "2", false).toPlainString());
        JsonObject data = new JsonObject();
        data.add("income", income);
        return result(OK, "", data);
    }

    private JsonElement balance(JsonObject user) {
        JsonArray ways = new JsonArray();
        for (JsonElement w : wallet.getAsJsonArray("cash_types")) {
            JsonObject way = new JsonObject();
            way.add("ptid", w.getAsJsonObject().get("ptid"));
            way.add("pt_name", w.getAsJsonObject().get("pt_name"));
            way.addProperty("money", money(str(user, "money")).toPlainString());
            way.addProperty("total_money", sum(user, null, false).toPlainString());
            ways.add(way);
        }
        JsonObject data = list(ways);
        data.addProperty("balance", money(str(user, "money")).toPlainString());
        return result(OK, "", data);
    }

    private JsonElement cashTypes(JsonObject user) {
        JsonArray ways = new JsonArray();
        for (JsonElement w : wallet.getAsJsonArray("cash_types")) {
            JsonObject way = w.getAsJsonObject().deepCopy();
            way.addProperty("money", money(str(user, "money")).toPlainString());
            way.addProperty("total_money", sum(user, null, false).toPlainString());
            ways.add(way);
        }
        return result(OK, "", list(ways));
    }

    /** The fees of WithdrawalActivity: pay_fee of the amount, and cash_fee of it within the fixed minimum and maximum. */
    private JsonElement cash(JsonObject user, Map<String, String> p) {
        JsonObject way = null, rate = null;
        for (JsonElement w : wallet.getAsJsonArray("cash_types"))
            if (str(w.getAsJsonObject(), "ptid").equals(p.get("ptid")))
                way = w.getAsJsonObject();
        if (way == null)
            return result(FAIL, "请选择提现方式", null);
        for (JsonElement r : way.getAsJsonArray("ratelist"))
            if (str(r.getAsJsonObject(), "pcid").equals(p.get("type")))
                rate = r.getAsJsonObject();
        if (rate == null)
            return result(FAIL, "请选择到账方式", null);
        if (str(user, "bank_no").isEmpty())
            return result(NO_BANK, "请先绑定提现银行卡", null);
        if (!str(p, "money").matches("\\d+(\\.\\d{1,2})?"))
            return result(FAIL, "请输入正确的提现金额", null);
        BigDecimal amount = money(str(p, "money"));
        BigDecimal balance = money(str(user, "money"));
        if (amount.compareTo(money(str(way, "min_money"))) < 0)
            return result(FAIL, "提现金额不能低于" + str(way, "min_money") + "元", null);
        if (amount.compareTo(balance) > 0)
            return result(FAIL, "余额不足，可提现" + balance.toPlainString() + "元", null);
        BigDecimal serviceFee = amount.multiply(rate.get("pay_fee").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP);
        BigDecimal platformFee = amount.multiply(rate.get("cash_fee").getAsBigDecimal())
                .max(rate.get("fee_static_min").getAsBigDecimal()).min(rate.get("fee_static_max").getAsBigDecimal())
                .setScale(2, RoundingMode.HALF_UP);
        user.addProperty("money", balance.subtract(amount).toPlainString());
        String orderSn = "CA" + System.currentTimeMillis() + nextId++;
        JsonObject entry = new JsonObject();
        entry.addProperty("order_sn", orderSn);
        entry.addProperty("type", "3");
        entry.addProperty("money_type", "out");
        entry.addProperty("money", amount.toPlainString());
        entry.addProperty("status", "process");
        entry.addProperty("statusdesc", "处理中");
        entry.addProperty("addtime", now());
        entry.addProperty("service_fee", serviceFee.toPlainString());
        entry.addProperty("platform_fee", platformFee.toPlainString());
        entry.addProperty("actual", amount.subtract(serviceFee).subtract(platformFee).toPlainString());
        entry.addProperty("bank_no", str(user, "bank_no"));
        entry.addProperty("rate", str(rate, "ct_name"));
        array(user, "entries").add(entry);
        return result(OK, "提现申请已提交", null);
    }

    private JsonElement cashList(JsonObject user, Map<String, String> p) {
        JsonArray records = new JsonArray();
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (JsonElement e : array(user, "entries")) {
            JsonObject entry = e.getAsJsonObject();
            if (!"3".equals(str(entry, "type")))
                continue;
            JsonObject record = new JsonObject();
            record.add("order_sn", entry.get("order_sn"));
            record.add("addtime", entry.get("addtime"));
            record.add("amount", entry.get("money"));
            record.add("state_desc", entry.get("statusdesc"));
            record.add("type", entry.get("type"));
            records.add(record);
            total = total.add(money(str(entry, "money")));
        }
        JsonObject data = list(page(records, p.get("p")));
        data.addProperty("orders", "" + records.size());
        data.addProperty("moneys", total.toPlainString());
        return result(OK, "", data);
    }

    private JsonElement freezeIncome(JsonObject user, Map<String, String> p) {
        JsonArray waits = new JsonArray();
        for (JsonElement e : array(user, "entries")) {
            JsonObject entry = e.getAsJsonObject();
            if (!entry.has("freeze"))
                continue;
            JsonObject wait = new JsonObject();
            wait.add("type", entry.get("type"));
            wait.addProperty("type_name", typeName(str(entry, "type")));
            wait.add("order_sn", entry.get("order_sn"));
            wait.add("statusdesc", entry.get("statusdesc"));
            wait.add("amount", entry.get("money"));
            wait.addProperty("amounttype", "in".equals(str(entry, "money_type")) ? 1 : 2);
            wait.add("addtime", entry.get("addtime"));
            waits.add(wait);
        }
        return result(OK, "", list(page(waits, p.get("p"))));
    }

    /**
     * Whether the entry is of the class and in the dates asked for (both ends included), compared
     * as dates: the app sends them unpadded ("2026-12-5").
     */
    private static boolean matches(JsonObject entry, Map<String, String> p, String classParam) {
        LocalDate date = day(str(entry, "addtime"));
        return (str(p, classParam).isEmpty() || str(p, classParam).equals(str(entry, "type")))
                && (str(p, "startTime").isEmpty() || !date.isBefore(day(str(p, "startTime"))))
                && (str(p, "endTime").isEmpty() || !date.isAfter(day(str(p, "endTime"))));
    }

    /** The day of a date or time text, yyyy-M-d padded or not. */
    private static LocalDate day(String text) {
        return LocalDate.parse(text.trim().split(" ")[0], DateTimeFormatter.ofPattern("y-M-d"));
    }

    /** Commission: type 1 the rewards, 2 the team commissions. */
    private JsonElement incomeList(JsonObject user, Map<String, String> p) {
        JsonArray items = new JsonArray();
        for (JsonElement e : array(user, "entries")) {
            JsonObject entry = e.getAsJsonObject();
            if (!matches(entry, p, "type"))
                continue;
            JsonObject item = new JsonObject();
            item.addProperty("type_desc", typeName(str(entry, "type")));
            for (String field : new String[]{"addtime", "money_type", "money", "order_sn", "type"})
                item.add(field, entry.get(field));
            item.add("status_desc", entry.get("statusdesc"));
            item.addProperty("status", entry.has("freeze") ? "0" : "1");
            items.add(item);
        }
        return result(OK, "", list(page(items, p.get("p"))));
    }

    private JsonElement billTypes() {
        return result(OK, "", list(wallet.getAsJsonArray("bill_types").deepCopy()));
    }

    private JsonObject bill(JsonObject entry) {
        JsonObject bill = new JsonObject();
        bill.addProperty("typename", typeName(str(entry, "type")));
        for (String field : new String[]{"addtime", "money_type", "money", "statusdesc", "order_sn", "type"})
            bill.add(field, entry.get(field));
        return bill;
    }

    /** account_status: all, income (money in), process (money out), cash (purchases). */
    private JsonElement bills(JsonObject user, Map<String, String> p) {
        String status = p.getOrDefault("account_status", "all");
        JsonArray bills = new JsonArray();
        JsonArray entries = array(user, "entries");
        for (int i = entries.size() - 1; i >= 0; i--) {
            JsonObject entry = entries.get(i).getAsJsonObject();
            boolean inTab = "all".equals(status) || ("income".equals(status) && "in".equals(str(entry, "money_type")))
                    || ("process".equals(status) && "out".equals(str(entry, "money_type"))) || ("cash".equals(status) && "4".equals(str(entry, "type")));
            if (inTab && matches(entry, p, "account_class"))
                bills.add(bill(entry));
        }
        return result(OK, "", list(page(bills, p.get("p"))));
    }

    private JsonElement billDetail(JsonObject user, String orderSn) {
        for (JsonElement e : array(user, "entries")) {
            JsonObject entry = e.getAsJsonObject();
            if (!str(entry, "order_sn").equals(orderSn))
                continue;
            JsonObject data = new JsonObject();
            data.addProperty("typename", typeName(str(entry, "type")));
            data.add("moneytype", entry.get("money_type"));
            data.add("money", entry.get("money"));
            data.add("statusdesc", entry.get("statusdesc"));
            JsonArray rows = new JsonArray();
            String[][] shown = {{"订单号", "order_sn"}, {"时间", "addtime"}, {"到账方式", "rate"}, {"手续费", "service_fee"},
                    {"平台费用", "platform_fee"}, {"实际到账", "actual"}, {"银行卡号", "bank_no"}};
            for (String[] row : shown)
                if (entry.has(row[1])) {
                    JsonObject item = new JsonObject();
                    item.addProperty("left", row[0]);
                    item.add("right", entry.get(row[1]));
                    rows.add(item);
                }
            data.add("list", rows);
            return result(OK, "", data);
        }
        return result(FAIL, "账单不存在", null);
    }

    /** WithdrawSettingInfoBean: the ways, the money, the minimum and the fee (%); perfect_status "1" when the user has a card. */
    private JsonElement redSetting(JsonObject user) {
        JsonObject setting = wallet.getAsJsonObject("red_withdraw");
        JsonObject data = new JsonObject();
        data.add("list", setting.get("ways"));
        data.addProperty("money", money(str(user, "money")).toPlainString());
        data.add("min", setting.get("min"));
        data.add("poundage", setting.get("poundage"));
        data.addProperty("text", "红包余额满" + str(setting, "min") + "元可提现，手续费" + str(setting, "poundage") + "%，1-3个工作日到账");
        data.addProperty("perfect_status", str(user, "card_id").isEmpty() ? "0" : "1");
        return StubServer.ok("", data);
    }

    private JsonElement redWithdraw(JsonObject user, Map<String, String> p) {
        JsonObject setting = wallet.getAsJsonObject("red_withdraw");
        String way = null;
        for (JsonElement w : setting.getAsJsonArray("ways"))
            if (str(w.getAsJsonObject(), "way").equals(p.get("way")))
                way = str(w.getAsJsonObject(), "name");
        if (way == null)
            return fail(FAIL, "请选择提现方式");
        if (!str(p, "amount").matches("\\d+(\\.\\d{1,2})?"))
            return fail(FAIL, "请输入正确的提现金额");
        BigDecimal amount = money(str(p, "amount"));
        BigDecimal balance = money(str(user, "money"));
        if (amount.compareTo(money(str(setting, "min"))) < 0)
            return fail(FAIL, "提现金额不能低于" + str(setting, "min") + "元");
        if (amount.compareTo(balance) > 0)
            return fail(FAIL, "提现金额超过可提现余额");
        user.addProperty("money", balance.subtract(amount).toPlainString());
        JsonObject entry = new JsonObject();
        entry.addProperty("order_sn", "CA" + System.currentTimeMillis() + nextId++);
        entry.addProperty("type", "3");
        entry.addProperty("money_type", "out");
        entry.addProperty("money", amount.toPlainString());
        entry.addProperty("status", "process");
        entry.addProperty("statusdesc", "审核中");
        entry.addProperty("addtime", now());
        entry.addProperty("rate", way);
        array(user, "entries").add(entry);
        JsonObject record = new JsonObject();
        record.addProperty("status", "审核中");
        record.addProperty("createTime", now());
        record.addProperty("money", amount.toPlainString());
        array(user, "red_withdrawals").add(record);
        JsonObject detail = new JsonObject();
        detail.addProperty("source", "提现到" + way);
        detail.addProperty("createTime", now());
        detail.addProperty("money", "-" + amount.toPlainString());
        detail.addProperty("type", "2");
        array(user, "red_records").add(detail);
        return StubServer.ok("提现成功", null);
    }

    /**
     * MoneyRecordDataBean: the red packet money, oldest first: the wars the user grabbed
     * (RedPacketApi's "red_log"), the opened newcomer packet and the withdrawals ("red_records").
     */
    private static JsonArray redMoney(JsonObject user) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : array(user, "red_log"))
            items.add(moneyRecord("抢" + str(e.getAsJsonObject(), "name") + "的福包", str(e.getAsJsonObject(), "crtime"), str(e.getAsJsonObject(), "money")));
        for (JsonElement e : array(user, "red_records")) {
            JsonObject r = e.getAsJsonObject();
            items.add(r.has("source") ? r : moneyRecord(str(r, "title"), str(r, "addtime"), str(r, "money")));
        }
        items.sort(Comparator.comparing(r -> str(r, "createTime")));
        JsonArray records = new JsonArray();
        items.forEach(records::add);
        return records;
    }

    private static JsonObject moneyRecord(String source, String time, String money) {
        JsonObject record = new JsonObject();
        record.addProperty("source", source);
        record.addProperty("createTime", time);
        record.addProperty("money", "+" + money);
        record.addProperty("type", "in");
        return record;
    }

    /** PageBean with the items of the page, newest first. */
    private JsonElement redPage(JsonArray items, String p) {
        JsonArray newest = new JsonArray();
        for (int i = items.size() - 1; i >= 0; i--)
            newest.add(items.get(i));
        int page = p == null || p.isEmpty() ? 1 : Integer.parseInt(p);
        JsonObject data = list(page(newest, "" + page));
        data.addProperty("current_page", page);
        data.addProperty("last_page", Math.max(1, (newest.size() + PAGE - 1) / PAGE));
        data.addProperty("per_page", PAGE);
        data.addProperty("total", newest.size());
        return StubServer.ok("", data);
    }
}
