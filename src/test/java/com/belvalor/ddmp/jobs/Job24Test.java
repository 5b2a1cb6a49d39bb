package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import unnamed.ActionDialog;

import static com.belvalor.ddmp.Screens.*;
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
            Activity mine = signInToMine(PHONE);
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
}
