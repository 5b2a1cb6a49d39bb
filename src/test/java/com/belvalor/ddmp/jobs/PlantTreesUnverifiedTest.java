/*
 * Checks that a user whose "state" field is removed on the server is stopped at the assets
 * screen's exchange button. Tapping it shows a StateDialog with the "not certified" text and
 * starts no activity; only the dialog's confirm starts CertificationActivity.
 */
package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.CertificationActivity;
import com.belvalor.ddmp.view.activity.plantTrees.EnvironmentalAssetsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import unnamed.StateDialog;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plant trees rule that only a verified user (identity state "1") exchanges environmental assets: a
 * user without the check gets the verification prompt instead, whose confirm opens the check.
 */
@RunWith(RobolectricTestRunner.class)
public class PlantTreesUnverifiedTest {
    private static final String PHONE = "13800000001";

    @Test
    public void unverifiedUserIsSentToVerification() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            // Without "state" the signed-in user counts as unverified.
            server.users.get(PHONE).remove("state");
            Activity assets = start(EnvironmentalAssetsActivity.createIntent(signIn(PHONE)));
            tap(assets, R.id.ddc_to_ddb_tv);
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(prompt instanceof StateDialog && prompt.isShowing());
            assertTrue(find(prompt.getWindow().getDecorView(), assets.getString(R.string.base_not_certified)) != null);
            // The tap must not start the exchange screen or any other activity; only the prompt is
            // shown.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
            // Pending main-thread work runs before the prompt's confirm view is clicked.
            shadowOf(Looper.getMainLooper()).idle();
            prompt.findViewById(R.id.confirm_tv).performClick();
            assertEquals(CertificationActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
