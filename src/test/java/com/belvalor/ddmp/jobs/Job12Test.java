package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.CertificatingActivity;
import com.belvalor.ddmp.view.activity.CertificationActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import stubserver.StubServer;

import static com.belvalor.ddmp.Screens.*;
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
            Activity mine = signInToMine(PHONE);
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
            Activity mine = signInToMine(PHONE);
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
}
