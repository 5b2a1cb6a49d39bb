package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.ApplyEnterpriseActivity;
import com.belvalor.ddmp.view.activity.AuthenToAuditActivity;
import com.belvalor.ddmp.view.activity.AuthenticationActivity;
import com.belvalor.ddmp.view.activity.CertificatingActivity;
import com.belvalor.ddmp.view.activity.CertificationActivity;
import com.belvalor.ddmp.view.activity.FailToAuthenActivity;
import com.belvalor.ddmp.view.activity.PaperCardAuthenticationActivity;
import com.belvalor.ddmp.view.activity.ZaiZhiAuthenticationActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;

import stubserver.StubServer;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The identity checks, from the app's start against the stand-in server: 13800000001 (张伟),
 * here one who has done neither check, signs in and opens 实名认证 in 我的. An ID number of the wrong form is refused
 * (the screen's hint; the step stays); the name, the ID number and two photos (the camera's) are
 * submitted and kept by the stand-in, and 实名认证 then shows the check pending, read back from it.
 * 名片认证: a paper card's two photos go under review. A reviewer sends the real-name check back
 * (state "4") and fails the card check: at the next start the form shows the name and ID number
 * locked, and 名片认证 shows the failure, whose 立即认证 leads to the in-service check, a proof
 * under review. The reviewer passes both: at the next start 我的 offers neither. Last, the
 * enterprise application, which the app's screens never open, is opened directly.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityChecksTest {
    private static final String PHONE = "13800000001";

    @Test
    public void identityChecksFromSubmittingToPassedAndTheEnterpriseApplication() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            JsonObject user = server.users.get(PHONE);
            user.addProperty("state", "0");
            user.addProperty("aut_status", "-1");
            Activity mine = click(signIn(PHONE), R.id.mine_button);
            GridView services = mine.findViewById(R.id.service_grid);
            GridView functions = mine.findViewById(R.id.function_grid);
            waitFor(() -> services.getAdapter().getCount() > 0 && functions.getAdapter().getCount() > 0);

            // 实名认证: an ID number of 17 characters is refused, the step stays
            Activity cert = clickItem(mine, services, "实名认证");
            assertEquals(CertificationActivity.class, cert.getClass());
            type(cert, R.id.name, "张伟");
            type(cert, R.id.IDcard, "31010119900101123");
            tap(cert, R.id.bt_next);
            Dialog hint = ShadowDialog.getLatestDialog();
            assertTrue(hint.isShowing() && find(hint.getWindow().getDecorView(), "请输入正确的身份证号码") != null);
            assertEquals(View.GONE, cert.findViewById(R.id.ll_step2).getVisibility());
            hint.dismiss();

            // the right form (its small x is sent as X), the two photos, 提交: kept, under review
            type(cert, R.id.IDcard, "31010119900101123x");
            tap(cert, R.id.bt_next);
            tap(cert, R.id.bt_stepTwo);
            photograph(cert);
            tap(cert, R.id.back_laststep_bt);
            photograph(cert);
            assertEquals(View.GONE, cert.findViewById(R.id.front_placeholder).getVisibility());
            assertEquals(View.GONE, cert.findViewById(R.id.back_placeholder).getVisibility());
            tap(cert, R.id.bt_submit);
            waitFor(() -> cert.findViewById(R.id.page2).getVisibility() == View.VISIBLE);
            assertTrue(text(cert).contains("资料已提交，正在审核"));
            assertEquals("5", user.get("state").getAsString());
            assertEquals("31010119900101123X", user.get("idcard").getAsString());
            assertTrue(user.get("photo_idcard_hand").getAsString().contains("/uploads/"));
            assertTrue(user.get("photo_idcard_front").getAsString().contains("/uploads/"));
            cert.onBackPressed();
            Activity pending = clickItem(mine, services, "实名认证");
            assertEquals(CertificatingActivity.class, pending.getClass());
            waitFor(() -> "31010119900101123X".equals(text(pending, R.id.certificating_idcard)));
            assertEquals("张伟", text(pending, R.id.certificating_name));
            pending.onBackPressed();

            // 名片认证 -> 纸质名片认证: both sides photographed, 提交: under review
            Activity auth = clickItem(mine, functions, "名片认证");
            assertEquals(AuthenticationActivity.class, auth.getClass());
            Activity paper = click(auth, R.id.ll_paper_authentication);
            assertEquals(PaperCardAuthenticationActivity.class, paper.getClass());
            photograph(paper, R.id.layout_upload_front_image);
            photograph(paper, R.id.layout_upload_back_image);
            assertEquals(View.VISIBLE, paper.findViewById(R.id.image_back_view).getVisibility());
            tap(paper, R.id.tv_submit);
            Activity audit = started(paper);
            assertEquals(AuthenToAuditActivity.class, audit.getClass());
            assertTrue(text(audit).contains("认证资料已提交，正在审核中"));
            assertEquals("0", user.get("aut_status").getAsString());
            assertEquals("1", user.get("aut_type").getAsString());
            assertEquals(2, user.get("aut_img").getAsString().split(",").length);
            tap(audit, R.id.authentication_to_audit_close);
            assertTrue(paper.isFinishing() && auth.isFinishing());

            // the reviewer sends the real-name check back and fails the card check; the app restarts
            user.addProperty("state", "4");
            user.addProperty("aut_status", "2");
            mine = click(started(launch()), R.id.mine_button);
            GridView services2 = mine.findViewById(R.id.service_grid);
            GridView functions2 = mine.findViewById(R.id.function_grid);
            waitFor(() -> services2.getAdapter().getCount() > 0 && functions2.getAdapter().getCount() > 0);
            Activity again = clickItem(mine, services2, "实名认证");
            assertEquals(CertificationActivity.class, again.getClass());
            assertEquals("31010119900101123X", text(again, R.id.IDcard));
            assertFalse(again.findViewById(R.id.IDcard).isEnabled() || again.findViewById(R.id.name).isEnabled());
            again.onBackPressed();

            // 名片认证: the failure; 立即认证 -> 在职认证, the proof photographed, 提交: under review
            Activity fail = clickItem(mine, functions2, "名片认证");
            assertEquals(FailToAuthenActivity.class, fail.getClass());
            Activity zaizhi = click(click(fail, R.id.authen_now), R.id.ll_zaizhi_authentication);
            assertEquals(ZaiZhiAuthenticationActivity.class, zaizhi.getClass());
            photograph(zaizhi, R.id.btn_upload_photo);
            assertEquals(View.GONE, zaizhi.findViewById(R.id.layout_upload_placeholder).getVisibility());
            tap(zaizhi, R.id.btn_submit);
            assertEquals(AuthenToAuditActivity.class, started(zaizhi).getClass());
            assertEquals("0", user.get("aut_status").getAsString());
            assertEquals("2", user.get("aut_type").getAsString());
            assertEquals(1, user.get("aut_img").getAsString().split(",").length);

            // the reviewer passes both: after a restart 我的 offers neither check
            user.addProperty("state", "1");
            user.addProperty("aut_status", "1");
            mine = click(started(launch()), R.id.mine_button);
            GridView services3 = mine.findViewById(R.id.service_grid);
            GridView functions3 = mine.findViewById(R.id.function_grid);
            waitFor(() -> services3.getAdapter().getCount() > 0 && functions3.getAdapter().getCount() > 0);
            assertFalse(offers(services3, "实名认证") || offers(functions3, "名片认证"));

            // 企业用户申请: the service phone and count, the form, an area from the picker, 提交
            Activity apply = start(new Intent(app, ApplyEnterpriseActivity.class));
            waitFor(() -> text(apply).contains("400-800-0000"));
            assertTrue(text(apply).contains("已有0位用户申请"));
            type(apply, R.id.et_company_name, "张伟设计工作室");
            type(apply, R.id.et_contact_name, "张伟");
            type(apply, R.id.et_ctact_phone, PHONE);
            type(apply, R.id.et_person_count, "8");
            tap(apply, R.id.et_address);
            ShadowDialog.getLatestDialog().findViewById(R.id.region_picker_confirm).performClick();
            tap(apply, R.id.tv_btn_submit);
            waitFor(apply::isFinishing);
            JsonObject company = server.companies.values().iterator().next();
            assertEquals("张伟设计工作室", company.get("name").getAsString());
            assertEquals(user.get("id").getAsString(), company.get("admin").getAsString());
        } finally {
            server.stop();
        }
    }

    /** Taps the upload area and 拍照 on the sheet it opens, then takes the photo. */
    private static void photograph(Activity screen, int area) throws Exception {
        tap(screen, area);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_allow).performClick();
        photograph(screen);
    }

    /** The camera's part: allows it, saves a picture where the screen asked, and answers RESULT_OK. */
    private static void photograph(Activity screen) throws Exception {
        follow(screen, 0);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = screen.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean offers(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (find(grid.getAdapter().getView(i, null, grid), name) != null)
                return true;
        return false;
    }
}
