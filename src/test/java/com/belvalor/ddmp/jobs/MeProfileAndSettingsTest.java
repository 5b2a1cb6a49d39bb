/*
 * Drives the signed-in user's 我的 screen end to end under Robolectric, against a StubServer whose
 * host is published in the ddmp.host system property. The single test walks one chain of
 * activities, each opened by a click on the one before it, and checks both what the screens show
 * and what the server's users map holds afterwards. The order of steps matters: the one-picture
 * list picked for the avatar is reused for the feedback photo, the first feedback entry must exist
 * before the about form's entry is counted, and signing out comes last because it clears the
 * stored login. The helpers at the end write a picture file, read a WebView's last loaded URL and
 * list a grid's item names.
 */
package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.view.activity.AboutYJYActivity;
import com.belvalor.ddmp.view.activity.AccountManageActivity;
import com.belvalor.ddmp.view.activity.AccountMessageActivity;
import com.belvalor.ddmp.view.activity.FeedBackActivity1;
import com.belvalor.ddmp.view.activity.FeedbackyjyActivity;
import com.belvalor.ddmp.view.activity.MainLifeNewActivity;
import com.belvalor.ddmp.view.activity.RuleDescriptionActivity;
import com.belvalor.ddmp.view.activity.SettingActivity;
import com.belvalor.ddmp.view.activity.login.LoginLifeWXActivity;
import com.belvalor.ddmp.view.activity.mine.MineActivity;
import com.google.gson.JsonObject;
import com.weltelio.basetool.library.function.selectImage.ItemEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import unnamed.AppPrefs;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Me, profile and settings, from the app's start against the stand-in server: 13800000001
 * signs in and opens "我的" with their own name, level and membership; changes the avatar; sends
 * feedback (and once an empty one, which the about page's form refuses); opens account
 * information, the company site, about and an agreement page; and signs out in the settings, so
 * the next start asks to sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeProfileAndSettingsTest {
    private static final String PHONE = "13800000001";

    @Test
    public void meProfileFeedbackAboutAndSignOut() throws Exception {
        StubServer server = StubServer.start(0);
        // Set before signIn, so the property is already in place when the app starts.
        System.setProperty("ddmp.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity main = signIn(PHONE);
            assertEquals(MainLifeNewActivity.class, main.getClass());

            // 我的: the user's own name, level and membership, the services for a VIP
            Activity mine = click(main, R.id.mine_button);
            assertEquals(MineActivity.class, mine.getClass());
            GridView services = mine.findViewById(R.id.service_grid);
            // waitFor polls until the adapter has items, because the services come in after the
            // screen opens; itemNames below depends on them.
            waitFor(() -> services.getAdapter().getCount() > 0);
            String shown = Screens.text(mine);
            // The whole screen text is the failure message, so a failed check shows what was
            // actually rendered.
            assertTrue(shown, shown.contains("张伟") && shown.contains("VIP商户") && shown.contains("2027-12-31到期"));
            assertTrue(itemNames(services).contains("已开通VIP"));

            // 头像: the picked picture is uploaded and saved as the avatar
            mine.findViewById(R.id.img_fragment_avatar).performClick();
            // The picker activity is never run: its intent is taken from the queue and answered
            // here with one ItemEntity under the select_image extra.
            Intent picker = shadowOf(app).getNextStartedActivity();
            ArrayList<ItemEntity> picked = new ArrayList<>();
            picked.add(new ItemEntity(picture(app), 0));
            shadowOf(mine).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_image", picked));
            // Two waits: first until the upload has stored a path under /uploads/avatar for the
            // user, then until the app's saved login bean carries that same path.
            waitFor(() -> server.users.get(PHONE).get("pic").getAsString().contains("/uploads/avatar"));
            waitFor(() -> server.users.get(PHONE).get("pic").getAsString().equals(
                    AppPrefs.getInstance(app).getLoginBean().getBase().getProfiles().getHeadpic()));

            // 意见反馈: a problem picked, the text and the phone
            Activity feedback = clickItem(mine, services, "意见反馈");
            assertEquals(FeedBackActivity1.class, feedback.getClass());
            // a photo from the album: the grid shows it and settles (no bind asks for a redraw),
            // and its delete button takes it out again
            GridView photoGrid = feedback.findViewById(R.id.photo_grid);
            // Tapping the grid's first cell opens a dialog; its tv_deny button leads to a picker,
            // which is answered with the same one-picture list used for the avatar.
            photoGrid.performItemClick(photoGrid.getChildAt(0), 0, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_deny).performClick();
            shadowOf(feedback).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putParcelableArrayListExtra("select_image", picked));
            // A one-element array lets the anonymous observer count changes, because a local int
            // could not be changed from inside it.
            int[] changes = {0};
            photoGrid.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    changes[0]++;
                }
            });
            // The observer is registered only after the result, and then a second of main-looper
            // time passes, so any data change raised while the cells bind would raise the count
            // above 0.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            // One picked photo gives the grid two cells.
            assertEquals(2, photoGrid.getChildCount());
            assertEquals(0, changes[0]);
            photoGrid.getChildAt(0).findViewById(R.id.ivDelete).performClick();
            // layout_slow_speed chooses the problem, which the server stores as the subject
            // 打开速度很慢, separate from the typed detail.
            feedback.findViewById(R.id.layout_slow_speed).performClick();
            type(feedback, R.id.content_edit, "打开名片很慢");
            type(feedback, R.id.phone_edit, PHONE);
            feedback.findViewById(R.id.tool_ok_text).performClick();
            // Submitting finishes the activity only after it is sent, so the toast and the stored
            // entry are read after this wait.
            waitFor(feedback::isFinishing);
            assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
            // Index 0 is this first feedback; the about page's entry is expected at index 1
            // further down.
            JsonObject sent = server.users.get(PHONE).getAsJsonArray("feedback").get(0).getAsJsonObject();
            assertEquals("打开速度很慢", sent.get("subject").getAsString());
            assertEquals("打开名片很慢", sent.get("detail").getAsString());

            // 账号管理 -> 账户信息: the stored account, the id card masked
            Activity account = clickItem(mine, services, "账号管理");
            assertEquals(AccountManageActivity.class, account.getClass());
            Activity message = click(account, R.id.account_message_layout);
            assertEquals(AccountMessageActivity.class, message.getClass());
            // Only the masked id card is checked: the first six and last four digits are kept and
            // the eight in between are starred.
            assertTrue(Screens.text(message), Screens.text(message).contains("310101********1234"));

            // 公司官网: the site's page, at the address that the sign-in gave
            Activity site = clickItem(mine, services, "公司官网");
            assertEquals(RuleDescriptionActivity.class, site.getClass());
            // The expected address comes from the stored login bean, so it follows whatever the
            // sign-in returned.
            assertEquals(AppPrefs.getInstance(app).getLoginBean().getWebsite_url(), loadedUrl(site));

            // 关于 -> 意见反馈: an empty text is refused, then sent
            Activity about = clickItem(mine, services, "关于");
            assertEquals(AboutYJYActivity.class, about.getClass());
            Activity opinion = click(about, R.id.feedback_layout);
            assertEquals(FeedbackyjyActivity.class, opinion.getClass());
            opinion.findViewById(R.id.rl_ptyj).performClick();
            type(opinion, R.id.et_phone, PHONE);
            opinion.findViewById(R.id.top_bar_right_text).performClick();
            assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
            // A count still at 1 shows that the empty text never reached the server.
            assertEquals(1, server.users.get(PHONE).getAsJsonArray("feedback").size());
            type(opinion, R.id.et_feedback, "希望增加名片分组");
            opinion.findViewById(R.id.top_bar_right_text).performClick();
            waitFor(opinion::isFinishing);
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
            JsonObject opinionSent = server.users.get(PHONE).getAsJsonArray("feedback").get(1).getAsJsonObject();
            assertEquals("4", opinionSent.get("type").getAsString());

            // 禁售协议: the page whose address the server gives
            about.findViewById(R.id.forbidden_layout).performClick();
            // The click starts its activity only later, so the wait uses peekNextStartedActivity,
            // which leaves the intent queued for follow to take.
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            Activity agreement = Screens.follow(about, 0);
            assertEquals(RuleDescriptionActivity.class, agreement.getClass());
            // Built from this run's server host, so it matches whatever address the server got.
            assertEquals("http://" + server.host() + "/msg/page?id=28", loadedUrl(agreement));

            // 设置: the card's settings, then signing out
            Activity settings = click(mine, R.id.iv_fragment_setting);
            assertEquals(SettingActivity.class, settings.getClass());
            // The switch turns on only after the settings have loaded, so this wait marks the
            // screen as ready.
            waitFor(() -> ((Switch) settings.findViewById(R.id.phoneSwitch)).isChecked());
            settings.findViewById(R.id.quit_login).performClick();
            // Idling lets the quit tap post its confirmation dialog before the test looks it up.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_or_Btn_confirm).performClick();
            assertTrue(settings.isFinishing());
            // Sign-out clears the stored login parameter; a fresh launch then leads to
            // LoginLifeWXActivity and not the main screen.
            assertNull(AppPrefs.getInstance(app).getLoginParameter());
            assertEquals(LoginLifeWXActivity.class, Screens.follow(Screens.launch(), 3500).getClass());
        } finally {
            server.stop();
        }
    }

    /** A picture in the app's files, as the picker would give it. */
    private static String picture(Application app) throws Exception {
        // The file name is fixed, so a second call would overwrite the first; the bitmap is a
        // blank 40 by 40 ARGB image saved as PNG.
        File file = new File(app.getFilesDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the absolute path, the form in which the ItemEntity above is built.
        return file.getAbsolutePath();
    }

    private static String loadedUrl(Activity page) {
        // Reads the last URL that the Robolectric WebView shadow recorded; the page must have a
        // view with the id webview.
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static ArrayList<String> itemNames(GridView grid) {
        ArrayList<String> names = new ArrayList<>();
        // Each item's view is built fresh from the adapter with no convertView, so names are read
        // even for items the grid has not laid out.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.name_tv)).getText().toString());
        return names;
    }
}
