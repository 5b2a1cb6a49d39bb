package com.belvalor.ddmp.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.service.TIMService;
import com.belvalor.ddmp.view.activity.MineRedWarsLogActivity;
import com.belvalor.ddmp.view.activity.RedPacketDetailsActivity;
import com.belvalor.ddmp.view.activity.RedPacketRecordsActivity;
import com.belvalor.ddmp.view.activity.RedWarsActivity;
import com.belvalor.ddmp.view.activity.RedWarsDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.RedWarsPresenter2;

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
            Activity mine = signInToMine(app);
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

    /** The app's start, signing in with the phone and password, then "我的" from the main screen. */
    private static Activity signInToMine(Application app) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Activity login = click(Screens.follow(Screens.launch(), 3500), R.id.login_user);
        type(login, R.id.phone, PHONE);
        type(login, R.id.password, "123456");
        tap(login, R.id.login);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        TIMService service = Robolectric.setupService(TIMService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TIMService.class), service.onBind(null));
        return click(Screens.follow(login, 0), R.id.mine_button);
    }

    private static Activity clickItem(Activity activity, GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (name.equals(((TextView) item.findViewById(R.id.tv_name)).getText().toString())) {
                grid.performItemClick(item, i, i);
                return Screens.follow(activity, 0);
            }
        }
        throw new AssertionError(name);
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

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A tap as a user makes it, after what ran before has settled. */
    private static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private static Activity click(Activity activity, int id) {
        tap(activity, id);
        return Screens.follow(activity, 0);
    }

    /** Runs the main looper while the requests run on their threads, for at most 10 s. */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }
}
