package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.view.activity.CardCodeActivity;
import com.belvalor.ddmp.view.activity.ImagePageActivity;
import com.belvalor.ddmp.view.activity.SeeBigImageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;

import stubserver.StubServer;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 27, images, from the app's start against the stand-in server: 13800000001's card has three
 * photos in the stand-in's album; from the card tab of the main screen the second opens the big
 * image pager, a swipe shows the third and a tap on it closes the pager. The same three addresses
 * in the image pager (as the after-sales and certification previews open it) count "1/3", then
 * "2/3" after a swipe. Then the card code of "我的" is saved to the device's files.
 */
@RunWith(RobolectricTestRunner.class)
public class Job27Test {
    private static final String PHONE = "13800000001";

    @Test
    public void albumPagersAndSavedCardCode() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            JsonObject user = server.users.get(PHONE);
            JsonArray album = server.cards.get(user.get("card_id").getAsString()).getAsJsonArray("card_album");
            ArrayList<String> urls = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                JsonObject photo = new JsonObject();
                photo.addProperty("url", "http://" + server.host() + "/uploads/album" + (i + 1) + ".png");
                photo.addProperty("storageLocation", 9);
                photo.addProperty("type", 1);
                photo.addProperty("position", i);
                album.add(photo);
                urls.add(photo.get("url").getAsString());
            }
            Activity home = signIn(PHONE);

            // 我的名片 (the main screen's card tab): the album's second photo, then a swipe
            Activity tabs = click(home, R.id.message_layout);
            GridView albumGrid = tabs.findViewById(R.id.card_album_grid);
            waitFor(() -> albumGrid.getAdapter() != null && albumGrid.getAdapter().getCount() == 3);
            albumGrid.performItemClick(albumGrid.getAdapter().getView(1, null, albumGrid), 1, 1);
            Activity big = follow(tabs, 0);
            assertEquals(SeeBigImageActivity.class, big.getClass());
            ViewPager pager = big.findViewById(R.id.pager);
            assertEquals(3, pager.getAdapter().getCount());
            assertEquals(1, pager.getCurrentItem());
            swipe(pager);
            assertEquals(2, pager.getCurrentItem());
            View third = ((FragmentActivity) big).getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":2").getView();
            third.findViewById(R.id.frameLayout).performClick();
            assertTrue(big.isFinishing());

            // the image pager over the same three addresses
            Bundle extras = new Bundle();
            extras.putStringArrayList("urls", urls);
            extras.putInt("position", 0);
            Activity page = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ImagePageActivity.class).putExtras(extras));
            assertEquals("1/3", text(page, R.id.image_page_counter_tv));
            ViewPager images = page.findViewById(R.id.viewpager);
            swipe(images);
            assertEquals("2/3", text(page, R.id.image_page_counter_tv));
            shown((FragmentActivity) page, urls.get(1)).findViewById(R.id.image).performClick();
            assertTrue(page.isFinishing());

            // 名片码 of "我的", saved to the device's files (which have room)
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
            Activity mine = click(home, R.id.mine_button);
            GridView functions = mine.findViewById(R.id.function_grid);
            waitFor(() -> functions.getAdapter().getCount() > 0);
            Activity code = clickItem(mine, functions, "名片码");
            assertEquals(CardCodeActivity.class, code.getClass());
            tap(code, R.id.ll_save_code);
            File saved = new File(Environment.getExternalStorageDirectory(), "dangdang/名片码.jpg");
            assertTrue(saved.isFile() && saved.length() > 0);
        } finally {
            server.stop();
        }
    }

    /** A finger's swipe from right to left across the pager, as a user turns to the next page. */
    private static void swipe(ViewPager pager) {
        shadowOf(Looper.getMainLooper()).idle();
        long start = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        float from = pager.getWidth() * 0.9f;
        float to = pager.getWidth() * 0.1f;
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++)
            pager.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, to, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The view of the pager's page that shows the address. */
    private static View shown(FragmentActivity activity, String url) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (url.equals(fragment.getArguments().getString("url")))
                return fragment.getView();
        throw new AssertionError("no page of " + url);
    }
}
