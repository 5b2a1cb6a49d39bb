package com.belvalor.ddmp.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.service.TIMService;
import com.belvalor.ddmp.view.activity.ApplyDukeActivity;
import com.belvalor.ddmp.view.activity.InviteAcitivty;
import com.belvalor.ddmp.view.activity.MineCityLordActivity;
import com.belvalor.ddmp.view.activity.MineIntroducerActivity;
import com.belvalor.ddmp.view.activity.MyTeamActivity;
import com.belvalor.ddmp.view.activity.RewardPlanActivity;
import com.belvalor.ddmp.view.activity.TaskModulesActivity;
import com.belvalor.ddmp.view.widget.OverFlowView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.ActionDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 24, team, invitations and rewards, from the app's start against the stand-in server:
 * 13800000001 signs in, opens the team and the invitation from "我的", binds an introducer (first
 * a phone nobody has), signs in on the task screen (a second visit that day shows it done and
 * sends nothing), receives the reward plan's frozen awards, and sees the city lord screen and the
 * application, which needs three direct members.
 */
@RunWith(RobolectricTestRunner.class)
public class Job24Test {
    private static final String PHONE = "13800000001";

    @Test
    public void teamIntroducerSignInAndCityLord() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            JsonObject user = server.users.get(PHONE);
            Activity mine = signInToMine(app);
            GridView services = mine.findViewById(R.id.service_grid);
            waitFor(() -> services.getAdapter().getCount() > 0);

            // 我的团队 and 邀请注册
            Activity team = clickItem(mine, services, "我的团队");
            assertEquals(MyTeamActivity.class, team.getClass());
            Activity invite = clickItem(mine, services, "邀请注册");
            assertEquals(InviteAcitivty.class, invite.getClass());
            assertTrue(Screens.text(invite), Screens.text(invite).contains("138 - 0000 - 0001"));

            // 邀请人: a phone nobody has, then 13800000002
            Activity introducer = Screens.start(new Intent(app, MineIntroducerActivity.class));
            type(introducer, R.id.phone_no_edit, "13899999999");
            tap(introducer, R.id.confirm_text);
            waitFor(() -> dialogText().contains("用户不存在"));
            actionDialog().dismiss();
            type(introducer, R.id.phone_no_edit, "13800000002");
            tap(introducer, R.id.confirm_text);
            waitFor(() -> dialogText().contains("您将设置13800000002(李娜)为您的邀请人?"));
            actionDialog().findViewById(2131298884).performClick();
            waitFor(introducer::isFinishing);
            assertEquals("13800000002", user.get("introducer").getAsString());
            assertEquals("1002", user.get("pid").getAsString());

            // 签到: once; a second visit the same day shows it done
            Activity tasks = Screens.start(new Intent(app, TaskModulesActivity.class));
            waitFor(() -> "签到领取".equals(text(tasks, R.id.sign_btn2)));
            tap(tasks, R.id.sign_btn2);
            waitFor(() -> "第1天".equals(text(tasks, R.id.sign_days)));
            assertEquals("+5", text(tasks, R.id.sign_contribute));
            assertEquals("1", user.get("sign_days").getAsString());
            assertEquals("5", user.get("contribute").getAsString());
            Activity again = Screens.start(new Intent(app, TaskModulesActivity.class));
            waitFor(() -> "今日已领取".equals(text(again, R.id.sign_btn2)));
            tap(again, R.id.sign_btn2);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("5", user.get("contribute").getAsString());

            // 奖励计划: both frozen awards received with one tap
            Activity plan = Screens.start(new Intent(app, RewardPlanActivity.class));
            waitFor(() -> ((OverFlowView) plan.findViewById(R.id.over_flow_view)).getData().size() == 2);
            tap(plan, R.id.allBtn);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            waitFor(() -> user.has("cfs_total") && "35".equals(user.get("cfs_total").getAsString()));
            assertEquals(0, user.getAsJsonObject("awards").size());

            // 城主: no members yet
            Activity lord = Screens.start(new Intent(app, MineCityLordActivity.class));
            waitFor(() -> Screens.text(lord).contains("直接推广（0人)"));

            // 申请城主: no direct members yet, so the button stays off
            Activity duke = Screens.start(new Intent(app, ApplyDukeActivity.class));
            waitFor(() -> Screens.text(duke).contains("预缴9800元成为城主"));
            assertTrue(Screens.text(duke).contains("直接推广（0人)"));
            assertTrue(!duke.findViewById(R.id.tv_apply).isClickable());
        } finally {
            server.stop();
        }
    }

    /** The message of the confirmation (ActionDialog) on screen, or "". */
    private static String dialogText() {
        Dialog dialog = actionDialog();
        return dialog == null ? "" : ((TextView) dialog.findViewById(2131298887)).getText().toString();
    }

    private static Dialog actionDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof ActionDialog && dialog.isShowing())
                return dialog;
        return null;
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
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (name.equals(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.name_tv)).getText().toString())) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return Screens.follow(activity, 0);
            }
        throw new AssertionError(name);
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
