package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.dialog.product.RedPacketDialog;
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

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Red packets, from the app's start against the stand-in server: 13800000001 (a VIP with a
 * newcomer red packet) signs in; the home screen offers the red packet, whose details stay closed
 * until three users named her as their inviter, then open once (again: refused) and show in the
 * records. From "我的" she lists the red packet wars (a war's grab button opens its owner's card, and
 * over it the war's detail, which grabs it), and sees the log of her grabs.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketsTest {
    private static final String PHONE = "13800000001";

    @Test
    public void warsGrabLogAndNewcomerPacket() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            JsonObject user = server.users.get(PHONE);
            user.addProperty("is_redpacket", "1"); // 张伟 has a newcomer red packet

            // the sign-in offers the red packet; 拆 opens its details (a VIP), closed: nobody invited yet
            Activity home = signIn(PHONE);
            Dialog offer = shownDialog(RedPacketDialog.class);
            offer.findViewById(R.id.open_v).performClick();
            Activity packet = started(home);
            assertEquals(RedPacketDetailsActivity.class, packet.getClass());
            waitFor(() -> "0".equals(isOpen(packet)));
            tap(packet, R.id.click_tv);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!user.has("redpacket_open"));
            tap(packet, R.id.head_back_iv);
            handBack(home, packet);

            // three users name 张伟 as their inviter: the home screen's red packet opens once
            for (int i = 0; i < 3; i++) {
                JsonObject invited = new JsonObject();
                invited.addProperty("id", "" + (1100 + i));
                invited.addProperty("username", "1390000000" + i);
                invited.addProperty("pid", "1001");
                server.users.put("1390000000" + i, invited);
            }
            Activity ready = click(home, R.id.main_red_packet);
            assertEquals(RedPacketDetailsActivity.class, ready.getClass());
            waitFor(() -> "1".equals(isOpen(ready)));
            tap(ready, R.id.click_tv);
            waitFor(() -> ready.findViewById(R.id.done_fl).getVisibility() == View.VISIBLE);
            assertEquals("137.38", user.get("money").getAsString());
            tap(ready, R.id.click_tv);
            waitFor(() -> "红包已领取".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("137.38", user.get("money").getAsString());
            Activity records = click(ready, R.id.records_tv);
            assertEquals(RedPacketRecordsActivity.class, records.getClass());
            waitFor(() -> Screens.text(records).contains("新人红包"));
            assertEquals("1", user.get("redpacket_get").getAsString());

            // 抢福包: the list of wars; a war's title opens its owner's card
            Activity mine = click(home, R.id.mine_button);
            GridView functions = mine.findViewById(R.id.function_grid);
            waitFor(() -> functions.getAdapter().getCount() > 0);
            Activity wars = clickItem(mine, functions, "抢福包");
            assertEquals(RedWarsActivity.class, wars.getClass());
            ListView list = wars.findViewById(R.id.listview);
            waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
            for (int i = 0; i < list.getChildCount(); i++)
                if (find(list.getChildAt(i), "李娜") != null)
                    list.getChildAt(i).findViewById(R.id.red_wars_grab_tv).performClick();
            // over her card, the war's detail (李娜's, 6.00 evenly in 3) grabs it
            Activity again = follow(wars, 0);
            assertEquals(RedWarsDetailActivity.class, again.getClass());
            assertEquals("2", again.getIntent().getStringExtra("rp_id"));
            waitFor(() -> "139.38".equals(user.get("money").getAsString()));
            waitFor(() -> Screens.text(again).contains("共6.00元，已领取1/3个"));

            // my log
            again.findViewById(R.id.log_button).performClick();
            Activity log = Screens.follow(again, 0);
            assertEquals(MineRedWarsLogActivity.class, log.getClass());
            waitFor(() -> "2.00".equals(text(log, R.id.mine_redwars_log_midu_money)));
            assertEquals("1", text(log, R.id.mine_redwars_log_midu_num));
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
