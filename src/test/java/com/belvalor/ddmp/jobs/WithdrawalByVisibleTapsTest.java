package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.IncomeActivity;
import com.belvalor.ddmp.view.activity.WithdrawalActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * From the app's start: 收益管理 → 提现 withdraws by tapping what the screen shows. The
 * withdraw entry, the first rate and the submit button are laid out with a size a finger can hit
 * and show a word before they are tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalByVisibleTapsTest {

    @Test
    public void withdrawalByVisibleTaps() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            JsonObject user = server.users.get("13800000001");
            Activity mine = signInToMine("13800000001");
            GridView services = mine.findViewById(R.id.service_grid);
            waitFor(() -> services.getAdapter().getCount() > 0);
            Activity income = clickItem(mine, services, "收益管理");
            assertEquals(IncomeActivity.class, income.getClass());
            assertTappable(income.findViewById(R.id.withdraw_tv), "提现");
            Activity withdrawal = click(income, R.id.withdraw_tv);
            assertEquals(WithdrawalActivity.class, withdrawal.getClass());
            waitFor(() -> "128.50".equals(text(withdrawal, R.id.balance)));

            type(withdrawal, R.id.text_amount, "100");
            assertTappable(withdrawal.findViewById(R.id.rate_one_layout), "普通到账(T+1)");
            tap(withdrawal, R.id.rate_one_layout);
            assertEquals("98.0", text(withdrawal, R.id.actual_deposit));
            assertTappable(withdrawal.findViewById(R.id.submit_button), "提现");
            tap(withdrawal, R.id.submit_button);
            waitFor(() -> "28.50".equals(user.get("money").getAsString()));
        } finally {
            server.stop();
        }
    }

    /** Shown, at least 80 px of the 750 px design high and wide, and showing the word. */
    private static void assertTappable(View view, String word) {
        int least = view.getResources().getDisplayMetrics().widthPixels * 80 / 750;
        assertTrue(view.isShown());
        assertTrue(view.getWidth() + "x" + view.getHeight() + " < " + least, view.getWidth() >= least && view.getHeight() >= least);
        assertNotNull(word, find(view, word));
    }
}
