package com.belvalor.ddmp.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.service.TIMService;
import com.belvalor.ddmp.view.activity.CertificatingActivity;
import com.belvalor.ddmp.view.activity.CertificationActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 12, the real-name check, from the app's start against the stand-in server: 13800000001,
 * not yet checked (state "0"), signs in, opens 实名认证 from 我的, enters a name and an ID number
 * of the wrong form (the screen's hint dialog; the step stays), then one of the right form, which moves on to the photo
 * step.
 */
@RunWith(RobolectricTestRunner.class)
public class Job12Test {
    private static final String PHONE = "13800000001";

    @Test
    public void realNameCheckRejectsAnIdNumberOfTheWrongForm() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            server.users.get(PHONE).addProperty("state", "0");
            Activity mine = signInToMine(app);
            GridView services = mine.findViewById(R.id.service_grid);
            waitFor(() -> services.getAdapter().getCount() > 0);

            Activity certification = clickItem(mine, services, "实名认证");
            assertEquals(CertificationActivity.class, certification.getClass());
            type(certification, R.id.name, "张伟");
            type(certification, R.id.IDcard, "31010119900101123");
            tap(certification, R.id.bt_next);
            Dialog hint = ShadowDialog.getLatestDialog();
            // BaseActivity.showHintDialog shows its general text for a message it has no case for
            assertTrue(hint.isShowing() && shows(hint.getWindow().getDecorView(), app.getString(R.string.go_error)));
            assertEquals(View.GONE, certification.findViewById(R.id.ll_step2).getVisibility());

            hint.dismiss();
            type(certification, R.id.IDcard, "31010119900101123x");
            tap(certification, R.id.bt_next);
            assertEquals(View.VISIBLE, certification.findViewById(R.id.ll_step2).getVisibility());
        } finally {
            server.stop();
        }
    }

    /** A check under review (state "5") opens as the submitted name and ID number, read back from the stand-in. */
    @Test
    public void aCheckUnderReviewShowsWhatWasSubmitted() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            JsonObject user = server.users.get(PHONE);
            user.addProperty("state", "5");
            user.addProperty("name", "张伟");
            user.addProperty("idcard", "31010119900101123X");
            Activity mine = signInToMine(app);
            GridView services = mine.findViewById(R.id.service_grid);
            waitFor(() -> services.getAdapter().getCount() > 0);

            Activity certificating = clickItem(mine, services, "实名认证");
            assertEquals(CertificatingActivity.class, certificating.getClass());
            TextView idcard = certificating.findViewById(R.id.certificating_idcard);
            waitFor(() -> "31010119900101123X".equals(idcard.getText().toString()));
            assertEquals("张伟", ((TextView) certificating.findViewById(R.id.certificating_name)).getText().toString());
        } finally {
            server.stop();
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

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
