package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.view.activity.NetworkMarketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 9, the network market, from the app's start against the stand-in server: 13800000001 signs
 * in, opens 人脉集市 from the home screen's first page, sees the open cards, cannot collect their
 * own, collects 李娜's; opened again, the market shows that card collected, so a tap takes it back.
 */
@RunWith(RobolectricTestRunner.class)
public class Job9Test {
    private static final String PHONE = "13800000001";

    @Test
    public void networkMarketListsCardsAndCollects() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Activity login = Screens.follow(Screens.launch(), 3500);
            login.findViewById(R.id.login_user).performClick();
            login = Screens.follow(login, 0);
            ((TextView) login.findViewById(R.id.phone)).setText(PHONE);
            ((TextView) login.findViewById(R.id.password)).setText("123456");
            login.findViewById(R.id.login).performClick();
            Activity home = started(login);
            assertEquals("MainLifeNewActivity", home.getClass().getSimpleName());

            Activity market = openMarket(home);
            waitFor(() -> Screens.text(market).contains("李娜"));
            assertTrue(Screens.text(market).contains("示例设计工作室"));

            row(market, "张伟").findViewById(R.id.favorite_container).performClick();
            waitFor(() -> "不能收藏自己的名片".equals(ShadowToast.getTextOfLatestToast()));
            row(market, "李娜").findViewById(R.id.favorite_container).performClick();
            waitFor(() -> market.getString(R.string.CollectSuccess).equals(ShadowToast.getTextOfLatestToast()));

            market.finish();
            Activity again = openMarket(home);
            waitFor(() -> Screens.text(again).contains("李娜"));
            row(again, "李娜").findViewById(R.id.favorite_container).performClick();
            waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.stop();
        }
    }

    /** 人脉集市: the first picture of the home screen's top pager. */
    private static Activity openMarket(Activity home) throws Exception {
        ViewPager top = (ViewPager) home.findViewById(R.id.header_pager);
        top.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        java.lang.reflect.Field field = ViewPager.LayoutParams.class.getDeclaredField("position");
        field.setAccessible(true);
        for (int i = 0; i < top.getChildCount(); i++) {
            View page = top.getChildAt(i);
            if (field.getInt(page.getLayoutParams()) == 0)
                ((ViewGroup) page).getChildAt(0).performClick();
        }
        Activity market = started(home);
        assertEquals(NetworkMarketActivity.class, market.getClass());
        return market;
    }

    /** The list's row that shows the name. */
    private static View row(Activity market, String name) {
        ListView list = (ListView) market.findViewById(R.id.card_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString()))
                return row;
        }
        throw new AssertionError("no row of " + name);
    }
}
