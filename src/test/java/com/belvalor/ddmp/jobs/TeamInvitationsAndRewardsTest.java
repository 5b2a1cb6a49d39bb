package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.view.activity.ApplyDukeActivity;
import com.belvalor.ddmp.view.activity.DangDangRewardActivity;
import com.belvalor.ddmp.view.activity.InviteAcitivty;
import com.belvalor.ddmp.view.activity.MineCityLordActivity;
import com.belvalor.ddmp.view.activity.MineIntroducerActivity;
import com.belvalor.ddmp.view.activity.MineInviterActivity;
import com.belvalor.ddmp.view.activity.MyTeamActivity;
import com.belvalor.ddmp.view.activity.RewardPlanActivity;
import com.belvalor.ddmp.view.activity.TaskModulesActivity;
import com.belvalor.ddmp.view.widget.OverFlowView;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import unnamed.ActionDialog;
import unnamed.AppConstants;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Team, invitations and rewards, from the app's start against the stand-in server:
 * 13800000001 signs in; the city lord application is closed without direct members; three users
 * register with her as their inviter and show in 我的团队; the invitation's QR code leads to
 * registering with her, and its page is saved as a picture; 账号管理 binds an introducer (first
 * a short number and a phone nobody has); the reward plan's frozen awards are received and 做任务
 * signs in (a second visit that day shows it done and sends nothing, as does the rewards page of
 * the 我的 tab); the application, now open, opens the city lord screen with the three members.
 * Screens that nothing in the app starts (the reward plan, the application, the other introducer
 * screen) are opened by intent.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamInvitationsAndRewardsTest {
    private static final String PHONE = "13800000001";

    @Test
    public void teamIntroducerSignInAndCityLord() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            JsonObject user = server.users.get(PHONE);
            Activity home = signIn(PHONE);
            Activity mine = click(home, R.id.mine_button);
            GridView services = mine.findViewById(R.id.service_grid);
            waitFor(() -> services.getAdapter().getCount() > 0);

            // 申请城主 (both grids drop its entry, so it is opened here): no direct members, the button stays off
            Activity before = Screens.start(new Intent(app, ApplyDukeActivity.class));
            waitFor(() -> Screens.text(before).contains("预缴9800元成为城主"));
            assertTrue(Screens.text(before).contains("直接推广（0人)"));
            assertFalse(before.findViewById(R.id.tv_apply).isClickable());

            // three users register with 张伟 as their inviter
            for (int i = 0; i < 3; i++) {
                JsonObject invited = new JsonObject();
                invited.addProperty("id", "" + (1100 + i));
                invited.addProperty("username", "1390000000" + i);
                invited.addProperty("name", "成员" + i);
                invited.addProperty("pid", "1001");
                server.users.put("1390000000" + i, invited);
            }

            // 我的团队: the users 张伟 invited
            Activity team = clickItem(mine, services, "我的团队");
            assertEquals(MyTeamActivity.class, team.getClass());
            Activity members = click(team, R.id.level_1);
            waitFor(() -> Screens.text(members).contains("成员2"));
            assertTrue(Screens.text(members).contains("成员0"));

            // 邀请注册: the QR code leads to registering with 张伟 as the inviter
            Activity invite = clickItem(mine, services, "邀请注册");
            assertEquals(InviteAcitivty.class, invite.getClass());
            assertTrue(Screens.text(invite), Screens.text(invite).contains("138 - 0000 - 0001"));
            Bitmap qr = ((BitmapDrawable) ((ImageView) invite.findViewById(R.id.code_iv)).getDrawable()).getBitmap();
            assertEquals("http://" + server.host() + "/register?pmobile=" + PHONE, decode(qr));
            // 保存图片 saves the page's picture; 返回 closes the screen
            File saved = new File(AppConstants.shareDir, "image.png");
            saved.delete();
            tap(invite, R.id.save_btn);
            assertTrue(saved.exists());
            tap(invite, R.id.back_lit);
            assertTrue(invite.isFinishing());

            // 账号管理 → 邀请人: a short number, a phone nobody has, then 13800000002
            Activity account = clickItem(mine, services, "账号管理");
            Activity inviter = click(account, R.id.introducer_layout);
            assertEquals(MineInviterActivity.class, inviter.getClass());
            type(inviter, R.id.mine_inviter_number, "1380000");
            tap(inviter, R.id.mine_inviter_ok);
            assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
            type(inviter, R.id.mine_inviter_number, "13899999999");
            tap(inviter, R.id.mine_inviter_ok);
            waitFor(() -> latestShows("您输入的邀请人13899999999不存在，请核实"));
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_cancel).performClick();
            type(inviter, R.id.mine_inviter_number, "13800000002");
            tap(inviter, R.id.mine_inviter_ok);
            waitFor(() -> latestShows("确定将13800000002(李娜)设为您的邀请人吗？设置后不可修改"));
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
            handBack(account, inviter);
            assertEquals("13800000002", text(account, R.id.introducer_name));
            assertEquals("13800000002", user.get("introducer").getAsString());
            assertEquals("1002", user.get("pid").getAsString());

            // the other introducer screen (UserInfoActivity, which opens it, is started by nothing): a phone nobody has
            Activity introducer = Screens.start(new Intent(app, MineIntroducerActivity.class));
            type(introducer, R.id.phone_no_edit, "13899999999");
            tap(introducer, R.id.confirm_text);
            waitFor(() -> dialogText().contains("用户不存在"));
            shownDialog(ActionDialog.class).dismiss();

            // 奖励计划 (opened by nothing): both frozen awards received with one tap
            Activity plan = Screens.start(new Intent(app, RewardPlanActivity.class));
            waitFor(() -> ((OverFlowView) plan.findViewById(R.id.over_flow_view)).getData().size() == 2);
            tap(plan, R.id.allBtn);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            waitFor(() -> user.has("cfs_total") && "35".equals(user.get("cfs_total").getAsString()));
            assertEquals(0, user.getAsJsonObject("awards").size());

            // 做任务 → 签到: once; a second visit the same day shows it done and sends nothing
            Activity tasks = click(plan, R.id.ivDoTheTask);
            assertEquals(TaskModulesActivity.class, tasks.getClass());
            waitFor(() -> "签到领取".equals(text(tasks, R.id.sign_btn2)));
            tap(tasks, R.id.sign_btn2);
            waitFor(() -> "第1天".equals(text(tasks, R.id.sign_days)));
            assertEquals("+5", text(tasks, R.id.sign_contribute));
            assertEquals("1", user.get("sign_days").getAsString());
            assertEquals("5", user.get("contribute").getAsString());
            Activity again = click(plan, R.id.ivDoTheTask);
            waitFor(() -> "今日已领取".equals(text(again, R.id.sign_btn2)));
            tap(again, R.id.sign_btn2);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("5", user.get("contribute").getAsString());

            // the rewards from the home screen's 我的 tab: today's sign-in shows, its button is off
            Activity main = click(home, R.id.message_layout);
            tapTab(main, "我的");
            Activity reward = click(main, R.id.shareView);
            assertEquals(DangDangRewardActivity.class, reward.getClass());
            waitFor(() -> !reward.findViewById(R.id.ll_signedin).isEnabled());
            assertEquals("1天", text(reward, R.id.tv_signedin_title));

            // 申请城主 with three direct members: applying opens the city lord screen
            Activity duke = Screens.start(new Intent(app, ApplyDukeActivity.class));
            waitFor(() -> duke.findViewById(R.id.tv_apply).isClickable());
            assertTrue(Screens.text(duke).contains("直接推广（3人)"));
            tap(duke, R.id.tv_apply);
            Activity lord = started(duke);
            assertEquals(MineCityLordActivity.class, lord.getClass());
            assertTrue(duke.isFinishing());
            assertEquals("1", user.get("city_apply").getAsString());
            waitFor(() -> Screens.text(lord).contains("直接推广（3人)"));
            assertTrue(Screens.text(lord).contains("成员1"));
        } finally {
            server.stop();
        }
    }

    /** Whether the latest dialog shows the text. */
    private static boolean latestShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    /** The text of the QR code in the picture. */
    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** The message of the confirmation (ActionDialog) on screen, or "". */
    private static String dialogText() {
        Dialog dialog = shownDialog(ActionDialog.class);
        return dialog == null ? "" : ((TextView) dialog.findViewById(2131298887)).getText().toString();
    }
}
