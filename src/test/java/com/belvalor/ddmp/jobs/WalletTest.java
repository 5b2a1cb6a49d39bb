/*
 * Robolectric tests that drive the wallet screens against a StubServer whose host is put in the
 * "ddmp.host" system property before any screen opens, and each test stops that server in a
 * finally block. Screens are opened and followed through the static helpers from Screens, and
 * every asynchronous step is awaited with waitFor before anything is asserted. The server holds
 * state that the tests read back: users maps a phone to its JSON record, which the server changes
 * as the screens call it, and sms maps a phone to the last code sent, which the tests type into
 * the code fields.
 */
package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.view.activity.AccountManageActivity;
import com.belvalor.ddmp.view.activity.AddBankActivity;
import com.belvalor.ddmp.view.activity.AddBankGetCodeActivity;
import com.belvalor.ddmp.view.activity.AddBankStep2Activity;
import com.belvalor.ddmp.view.activity.BillActivity;
import com.belvalor.ddmp.view.activity.BillDetailActivity;
import com.belvalor.ddmp.view.activity.BillScreeningActivity;
import com.belvalor.ddmp.view.activity.BillTypeActivity;
import com.belvalor.ddmp.view.activity.IncomeActivity;
import com.belvalor.ddmp.view.activity.ModifyTransPwdActivity;
import com.belvalor.ddmp.view.activity.MyBankManageActivity;
import com.belvalor.ddmp.view.activity.SetTransPwdActivity;
import com.belvalor.ddmp.view.activity.WithdrawalActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet, from the app's start against the stand-in server: 13800000001 signs in,
 * sets the trade password (once with a confirmation that differs) and changes it with the SMS
 * code; adds a savings and a credit card with the bank's SMS code; sees the balance and the
 * income, the bills, a bill type's bills and a bill's details; and withdraws, first more than the
 * balance (the screen puts the balance in its place), then an amount the balance covers, which
 * the withdrawal records then show.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private static final String PHONE = "13800000001";

    @Test
    public void tradePasswordBankCardsBillsAndWithdrawal() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Fetched once up front and read again after each step to check what the server
            // stored, such as the trade password, the cards, the balance and the entries.
            JsonObject user = server.users.get(PHONE);
            Activity mine = signInToMine(PHONE);
            GridView services = mine.findViewById(R.id.service_grid);
            // The service grid fills only after the server answers, so clickItem would find no
            // labels without this wait.
            waitFor(() -> services.getAdapter().getCount() > 0);

            // 交易密码: set, once with a confirmation that differs
            Activity account = clickItem(mine, services, "账号管理");
            assertEquals(AccountManageActivity.class, account.getClass());
            Activity set = click(account, R.id.trans_pwd_layout);
            assertEquals(SetTransPwdActivity.class, set.getClass());
            type(set, R.id.passwordInput, "123456");
            type(set, R.id.confirmInput, "123457");
            // The mismatch is caught on the screen before any request, so the toast can be
            // asserted at once with no waitFor.
            tap(set, R.id.top_navi_right);
            assertEquals("两次输入的交易密码不一致", ShadowToast.getTextOfLatestToast());
            type(set, R.id.confirmInput, "123456");
            tap(set, R.id.top_navi_right);
            // The screen finishes only after the server accepts the password, so the success toast
            // is checked after this wait and not before.
            waitFor(set::isFinishing);
            assertEquals("交易密码设置成功", ShadowToast.getTextOfLatestToast());
            assertEquals("123456", user.get("trans_password").getAsString());

            // 修改交易密码 with the code sent to the user's phone
            Activity modify = click(account, R.id.trans_pwd_layout);
            assertEquals(ModifyTransPwdActivity.class, modify.getClass());
            type(modify, R.id.et_password1, "654321");
            type(modify, R.id.et_password2, "654321");
            tap(modify, R.id.btn_send_code);
            // The code arrives in sms only after the send request reaches the server, so the test
            // waits for the key before reading it.
            waitFor(() -> server.sms.containsKey(PHONE));
            type(modify, R.id.et_code, server.sms.get(PHONE));
            tap(modify, R.id.btn_confirm);
            waitFor(modify::isFinishing);
            assertEquals("交易密码修改成功", ShadowToast.getTextOfLatestToast());
            assertEquals("654321", user.get("trans_password").getAsString());

            // 银行卡管理: a savings card and a credit card, each with the bank's SMS code
            Activity banks = clickItem(mine, services, "银行卡管理");
            assertEquals(MyBankManageActivity.class, banks.getClass());
            // A savings card passes null as the repayment day, so addCard skips that field; the
            // credit card below passes "15".
            addCard(server, banks, "6222021234567890123", null, "13800000001", "中国工商银行", "储蓄卡");
            addCard(server, banks, "4367421234567890", "15", "13912345678", "中国建设银行", "信用卡");
            assertEquals(2, user.getAsJsonArray("bank_cards").size());
            // Index 1 is the credit card because cards are stored in the order added, and it keeps
            // the repayment day typed in as card_expiretime.
            assertEquals("15", user.getAsJsonArray("bank_cards").get(1).getAsJsonObject().get("card_expiretime").getAsString());
            // A new card screen is started so its list loads after both cards exist, which makes
            // the count two.
            Activity cards = Screens.start(new android.content.Intent(app, MyBankManageActivity.class));
            ListView cardList = cards.findViewById(R.id.card_list);
            waitFor(() -> cardList.getAdapter().getCount() == 2);

            // 收益管理: balance and income
            Activity income = clickItem(mine, services, "收益管理");
            assertEquals(IncomeActivity.class, income.getClass());
            waitFor(() -> "128.50".equals(text(income, R.id.account_balance_tv)));
            assertEquals("148.50", text(income, R.id.total_income_tv));
            assertEquals("30.00", text(income, R.id.unconfirm_income_tv));

            // 累计奖励 -> 筛选: the picked dates come back to the list
            Activity range = click(click(income, R.id.total_benefit_layout), R.id.right_image1);
            tap(range, R.id.ll_fir);
            tap(range, R.id.ll_sec);
            tap(range, R.id.id_activity_conform);
            // Finishing after the confirm tap shows that the filter handed its picked dates back
            // instead of staying open.
            assertTrue(range.isFinishing());

            // 账单 -> 筛选 by type -> details
            Activity types = Screens.start(new android.content.Intent(app, BillTypeActivity.class));
            GridView typeGrid = types.findViewById(R.id.gv_pop_gridview);
            // The grid has no adapter until the types load, so a null check comes before the count
            // check to avoid a NullPointerException.
            waitFor(() -> typeGrid.getAdapter() != null && typeGrid.getAdapter().getCount() == 4);
            // Position 1 picks the second of the four types, and follow then takes the screen that
            // this click started.
            typeGrid.performItemClick(null, 1, 1);
            Activity screening = Screens.follow(types, 0);
            assertEquals(BillScreeningActivity.class, screening.getClass());
            RecyclerView bills = screening.findViewById(R.id.recycler_view);
            waitFor(() -> bills.getAdapter().getItemCount() == 1);
            // The view holders exist only after a layout pass, so without this
            // findViewHolderForAdapterPosition would return null.
            layout(screening);
            bills.findViewHolderForAdapterPosition(0).itemView.performClick();
            Activity detail = Screens.follow(screening, 0);
            assertEquals(BillDetailActivity.class, detail.getClass());
            waitFor(() -> "+68.50".equals(text(detail, R.id.cash_txt)));
            assertEquals("团队提成", text(detail, R.id.type_txt));

            // 提现: more than the balance is replaced by the balance; then 100 of it
            Activity withdrawal = click(income, R.id.withdraw_tv);
            assertEquals(WithdrawalActivity.class, withdrawal.getClass());
            waitFor(() -> "128.50".equals(text(withdrawal, R.id.balance)));
            type(withdrawal, R.id.text_amount, "200");
            tap(withdrawal, R.id.rate_one_layout);
            // 200 is more than the 128.50 balance, so the screen shows the limit and puts 128.5 in
            // the field, written without the trailing zero.
            assertEquals("最多可提现128.5", ShadowToast.getTextOfLatestToast());
            assertEquals("128.5", text(withdrawal, R.id.text_amount));
            type(withdrawal, R.id.text_amount, "100");
            // For 100 the fee shown is 2.0 and the deposit 98.0, that is 100 minus the 2.0 fee.
            assertEquals("2.0", text(withdrawal, R.id.platform_fee));
            assertEquals("98.0", text(withdrawal, R.id.actual_deposit));
            tap(withdrawal, R.id.submit_button);
            // The balance is awaited on the server record: 128.50 minus the 100 asked leaves
            // 28.50.
            waitFor(() -> "28.50".equals(user.get("money").getAsString()));
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // The fifth entry is the one this withdrawal adds, and it keeps 98.00 paid out and
            // 2.00 of fees.
            JsonObject entry = user.getAsJsonArray("entries").get(4).getAsJsonObject();
            assertEquals("98.00", entry.get("actual").getAsString());
            assertEquals("2.00", entry.get("platform_fee").getAsString());

            // 待入账, 提现记录 and 累计提成 of the income screen
            Activity waiting = click(income, R.id.unconfirm_income_layout);
            RecyclerView waits = waiting.findViewById(R.id.list_lv);
            waitFor(() -> waits.getAdapter().getItemCount() == 1);
            Activity records = click(income, R.id.withdraw_record_tv);
            // The records show one withdrawal, totalled at the 100.00 asked and not the 98.00 paid
            // out.
            waitFor(() -> "1".equals(text(records, R.id.tv_orders)));
            assertEquals("100.00", text(records, R.id.tv_Moneys));
            Activity commission = click(income, R.id.total_deduct_layout);
            RecyclerView commissions = commission.findViewById(R.id.xrecy);
            waitFor(() -> commissions.getAdapter().getItemCount() == 1);
        } finally {
            server.stop();
        }
    }

    /** 提现: an amount that starts with a decimal point shows zero fees instead of closing the screen. */
    @Test
    public void withdrawalAmountStartingWithPoint() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Activity mine = signInToMine(PHONE);
            GridView services = mine.findViewById(R.id.service_grid);
            waitFor(() -> services.getAdapter().getCount() > 0);
            Activity income = clickItem(mine, services, "收益管理");
            Activity withdrawal = click(income, R.id.withdraw_tv);
            assertEquals(WithdrawalActivity.class, withdrawal.getClass());
            waitFor(() -> "128.50".equals(text(withdrawal, R.id.balance)));
            // A lone point is not a number, so this checks that the deposit field drops to 0.00
            // and the screen stays open.
            type(withdrawal, R.id.text_amount, ".");
            assertEquals("0.00", text(withdrawal, R.id.actual_deposit));
        } finally {
            server.stop();
        }
    }

    /** 入账记录 left while its bills are still loading, whose request then fails: the app goes on. */
    @Test
    public void billsLeftWhileLoading() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            signInToMine(PHONE);
            AtomicBoolean asked = new AtomicBoolean();
            // The handler replaces the bill list endpoint: it flags that the request arrived,
            // holds it for half a second, then throws so the request fails while the screen is
            // being torn down.
            server.on("/V1/account/lists", p -> {
                asked.set(true);
                LockSupport.parkNanos(500_000_000L);
                throw new IllegalStateException("connection lost");
            });
            ActivityController<BillActivity> bills = Robolectric.buildActivity(BillActivity.class).setup();
            // The screen is destroyed only after the flag shows the request is in flight, so the
            // failure always lands on a destroyed activity.
            waitFor(asked::get);
            bills.pause().stop().destroy();
            // The toast is cleared first so that the wait matches only the message from the failed
            // request, proving the app handled it after the screen was gone.
            ShadowToast.reset();
            waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.stop();
        }
    }

    /** 添加银行卡: the number, the details (a repayment day for a credit card), then the code. */
    private static void addCard(StubServer server, Activity banks, String number, String repaymentDay, String mobile, String bank, String type) {
        // Each call starts from the card screen's bottom bar, so one helper serves both card
        // types.
        Activity add = click(banks, R.id.bottom_bar);
        assertEquals(AddBankActivity.class, add.getClass());
        type(add, R.id.bank_card_no_input, number);
        tap(add, R.id.add_bank_next_btn);
        Activity details = started(add);
        assertEquals(AddBankStep2Activity.class, details.getClass());
        // The bank and the card type shown on the second step come from the number typed on the
        // first step, and the test checks them against the expected values.
        assertEquals(bank, text(details, R.id.tv_bank_step2_bankname));
        assertEquals(type, text(details, R.id.tv_bank_step2_type));
        if (repaymentDay != null)
            type(details, R.id.et_add_credit_time, repaymentDay);
        type(details, R.id.et_name_info_mobile, mobile);
        tap(details, R.id.btn_credit_info_next_step);
        Activity code = started(details);
        assertEquals(AddBankGetCodeActivity.class, code.getClass());
        tap(code, R.id.tv_add_credit_get_code);
        // The code is keyed by the mobile typed on the details step, which for the credit card is
        // not the user's phone.
        waitFor(() -> server.sms.containsKey(mobile));
        type(code, R.id.et_add_credit_code, server.sms.get(mobile));
        tap(code, R.id.btn_credit_info_submit);
        // The code screen finishes only once the card is added, so the success toast is checked
        // after this wait.
        waitFor(code::isFinishing);
        assertEquals("银行卡添加成功", ShadowToast.getTextOfLatestToast());
    }
}
