package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.view.activity.MineRedWarsLogActivity;
import com.belvalor.ddmp.view.activity.RedPacketDetailsActivity;
import com.belvalor.ddmp.view.activity.RedPacketRecordsActivity;
import com.belvalor.ddmp.view.activity.RedWarsActivity;
import com.belvalor.ddmp.view.activity.RedWarsDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;
import unnamed.RedWarsPresenter2;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 25, red packets, from the app's start against the stand-in server: 13800000001 signs in,
 * lists the red packet wars from "我的", opens one and grabs it through the detail screen's
 * RedWarsPresenter2 (no screen of the app calls its grab yet; twice: the second is refused),
 * sees the log of its grabs, then opens the newcomer red packet once three users named it as their
 * inviter (again: refused) and sees the records.
 */
@RunWith(RobolectricTestRunner.class)
public class Job25Test {
    private static final String PHONE = "13800000001";

    @Test
    public void warsGrabLogAndNewcomerPacket() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            JsonObject user = server.users.get(PHONE);
            Activity mine = signInToMine(PHONE);
            GridView functions = mine.findViewById(R.id.function_grid);
            waitFor(() -> functions.getAdapter().getCount() > 0);

            // 抢福包: the list of wars
            Activity wars = clickItem(mine, functions, "抢福包");
            assertEquals(RedWarsActivity.class, wars.getClass());
            ListView list = wars.findViewById(R.id.listview);
            waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);

            // one war (李娜's, 6.00 evenly in 3), grabbed twice
            Intent open = new Intent(app, RedWarsDetailActivity.class).putExtra("rp_id", "2").putExtra("card_id", "2002");
            Activity detail = Screens.start(open);
            waitFor(() -> Screens.text(detail).contains("共6.00元，已领取0/3个"));
            new RedWarsPresenter2((unnamed.RedPacketListener) detail).loadRedWars("2", "1002");
            waitFor(() -> "130.50".equals(user.get("money").getAsString()));
            new RedWarsPresenter2((unnamed.RedPacketListener) detail).loadRedWars("2", "1002");
            waitFor(() -> "您已经抢过这个福包了".equals(ShadowToast.getTextOfLatestToast()));
            Activity again = Screens.start(open);
            waitFor(() -> Screens.text(again).contains("共6.00元，已领取1/3个"));

            // my log
            again.findViewById(R.id.log_button).performClick();
            Activity log = Screens.follow(again, 0);
            assertEquals(MineRedWarsLogActivity.class, log.getClass());
            waitFor(() -> "2.00".equals(text(log, R.id.mine_redwars_log_midu_money)));
            assertEquals("1", text(log, R.id.mine_redwars_log_midu_num));

            // the newcomer red packet: closed until three users are invited, then opened once
            Activity packet = Screens.start(RedPacketDetailsActivity.newIntent(app));
            tap(packet, R.id.click_tv);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!user.has("redpacket_open"));
            for (int i = 0; i < 3; i++) {
                JsonObject invited = new JsonObject();
                invited.addProperty("id", "" + (1100 + i));
                invited.addProperty("username", "1390000000" + i);
                invited.addProperty("pid", "1001");
                server.users.put("1390000000" + i, invited);
            }
            Activity ready = Screens.start(RedPacketDetailsActivity.newIntent(app));
            waitFor(() -> "1".equals(isOpen(ready)));
            tap(ready, R.id.click_tv);
            waitFor(() -> ready.findViewById(R.id.done_fl).getVisibility() == View.VISIBLE);
            assertEquals("139.38", user.get("money").getAsString());
            tap(ready, R.id.click_tv);
            waitFor(() -> "红包已领取".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("139.38", user.get("money").getAsString());
            Activity records = click(ready, R.id.records_tv);
            assertEquals(RedPacketRecordsActivity.class, records.getClass());
            waitFor(() -> Screens.text(records).contains("新人红包"));
        } finally {
            server.stop();
        }
    }

    /** What the details screen loaded: "1" when the red packet may be opened. */
    private static String isOpen(Activity packet) {
        try {
            java.lang.reflect.Field field = RedPacketDetailsActivity.class.getDeclaredField("isOpen");
            field.setAccessible(true);
            return (String) field.get(packet);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
