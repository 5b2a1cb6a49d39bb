package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;

import stubserver.StubServer;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 18, the mall's orders, from the app's start against the stand-in server: an unpaid order
 * (created as job 17's order screen does) listed under 我的 → 全部订单 with its sum and its
 * 继续支付 button, opened with its details and cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class Job18Test {
    private static final String PHONE = "13800000001";

    @Test
    public void listsTheUsersOrders() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Activity login = click(Screens.follow(Screens.launch(), 3500), R.id.login_user);
            type(login, R.id.phone, PHONE);
            type(login, R.id.password, "123456");
            login.findViewById(R.id.login).performClick();
            Activity home = started(login);
            assertEquals("MainLifeNewActivity", home.getClass().getSimpleName());
            // an unpaid order of the signed-in user, as the order screen sends it
            assertTrue(post(server, "/V1/orderGoods/add", "&name=%E5%BC%A0%E4%BC%9F&mobile=" + PHONE
                    + "&address=1&paytype=24&goods=" + URLEncoder.encode("[{\"gpopenid\":\"g1p1\",\"num\":\"2\"}]", "UTF-8")).contains("DD20261216001"));

            // 我的 → 全部订单: the order with its sum and the button to go on paying
            Activity mine = click(home, R.id.mine_button);
            Activity orders = click(mine, R.id.ly_fragment_more_order);
            assertEquals("OrderManagerActivity", orders.getClass().getSimpleName());
            waitFor(() -> Screens.text(orders).contains("DD20261216001"));
            assertTrue(Screens.text(orders).contains("继续支付"));

            // the order opened: its details from the stand-in
            Activity detail = click(orders, R.id.complete_text);
            assertEquals("OrderMangeConfirmActivity", detail.getClass().getSimpleName());
            waitFor(() -> Screens.text(detail).contains("待付款"));
            assertTrue(Screens.text(detail).contains("DD20261216001"));

            // 取消订单: the dialog's 取消 is what submits the cancelling; the order stays listed as status 5
            detail.findViewById(R.id.rl_bottom_cancel).performClick();
            idle();
            button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
            waitFor(detail::isFinishing);
            assertTrue(post(server, "/V1/orderGoods/lists", "&status=5&p=1").contains("DD20261216001"));
        } finally {
            server.stop();
        }
    }

    /** The view under root that shows the text, depth first. */
    private static View button(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Asks the stand-in as the signed-in user (the token of the last sign-in). */
    private static String post(StubServer server, String path, String params) throws Exception {
        String token = null;
        for (java.util.Map.Entry<String, String> entry : server.tokens.entrySet())
            if (PHONE.equals(entry.getValue()))
                token = entry.getKey();
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + server.host() + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("access_token=" + URLEncoder.encode(token, "UTF-8") + params).getBytes("UTF-8"));
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
