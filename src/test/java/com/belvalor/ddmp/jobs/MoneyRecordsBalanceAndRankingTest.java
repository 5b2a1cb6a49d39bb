package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.view.activity.AccountBalanceActivity;
import com.belvalor.ddmp.view.activity.IncomeActivity;
import com.belvalor.ddmp.view.activity.MoneyRecordActivity;
import com.belvalor.ddmp.view.activity.RedWarsActivity;
import com.belvalor.ddmp.view.activity.RewardPlanActivity;
import com.belvalor.ddmp.view.activity.WithdrawalActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import unnamed.ContributionValueDialog;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Screens whose layouts and ids the code names by number, from the app's start against
 * the stand-in server: 13800000001 signs in, grabs a red packet war (as RedWarsPresenter2 does),
 * sees it in 零钱明细 (from 抢福包), lists 账户余额 (from 收益管理) and withdraws from its entry,
 * and opens the contribution ranking (资产 of the reward plan, which nothing in the app starts).
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyRecordsBalanceAndRankingTest {
    private static final String PHONE = "13800000001";

    @Test
    public void moneyRecordsAccountBalanceAndRanking() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            JsonObject user = server.users.get(PHONE);
            Activity mine = signInToMine(PHONE);
            post(server, PHONE, "/api/v2/RedPacked/get", "&rp_id=2");

            // 抢福包 → 零钱明细: the grab of 李娜's war
            GridView functions = mine.findViewById(R.id.function_grid);
            waitFor(() -> functions.getAdapter().getCount() > 0);
            Activity wars = clickItem(mine, functions, "抢福包");
            assertEquals(RedWarsActivity.class, wars.getClass());
            Activity records = click(wars, R.id.view_record);
            assertEquals(MoneyRecordActivity.class, records.getClass());
            waitFor(() -> Screens.text(records).contains("抢李娜的福包\n"));
            assertTrue(Screens.text(records).contains("+2.00\n"));

            // 收益管理 → 账户余额: its entry (the list may lay out no rows), and withdrawing from it
            GridView services = mine.findViewById(R.id.service_grid);
            Activity income = clickItem(mine, services, "收益管理");
            assertEquals(IncomeActivity.class, income.getClass());
            Activity balance = click(income, R.id.account_balance_layout);
            assertEquals(AccountBalanceActivity.class, balance.getClass());
            ListView balanceList = balance.findViewById(R.id.account_balance_list);
            waitFor(() -> balanceList.getAdapter().getCount() == 1);
            View entry = balanceList.getAdapter().getView(0, null, balanceList);
            assertNotNull(find(entry, "账户余额"));
            assertNotNull(find(entry, "￥148.50"));
            balanceList.performItemClick(entry, 0, 0);
            Activity withdrawal = follow(balance, 0);
            assertEquals(WithdrawalActivity.class, withdrawal.getClass());
            waitFor(() -> "130.50".equals(text(withdrawal, R.id.balance)));
            type(withdrawal, R.id.text_amount, "100");
            tap(withdrawal, R.id.rate_one_layout);
            tap(withdrawal, R.id.submit_button);
            waitFor(() -> "30.50".equals(user.get("money").getAsString()));

            // 奖励计划 → 资产: the users by contribution, 李娜 (who has 15) first
            server.users.get("13800000002").addProperty("contribute", "15");
            Activity plan = Screens.start(new Intent(app, RewardPlanActivity.class));
            tap(plan, R.id.ivMassets);
            waitFor(() -> shownDialog(ContributionValueDialog.class) != null);
            ListView ranks = shownDialog(ContributionValueDialog.class).findViewById(R.id.dialog_contribution_value_Lv);
            assertEquals(2, ranks.getAdapter().getCount());
            assertNotNull(find(ranks.getChildAt(0), "李娜"));
            assertNotNull(find(ranks.getChildAt(0), "15"));
            assertNotNull(find(ranks.getChildAt(1), "张伟"));
        } finally {
            server.stop();
        }
    }
}
