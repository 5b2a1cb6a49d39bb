package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.view.activity.CardCodeActivity;
import com.belvalor.ddmp.view.activity.ImagePageActivity;
import com.belvalor.ddmp.view.activity.SeeBigImageActivity;
import com.belvalor.ddmp.view.fragment.MeFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import stubserver.StubServer;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Images, from the app's start against the stand-in server: 13800000001's card has three
 * photos in the stand-in's album; from the card tab of the main screen the second opens the big
 * image pager, a swipe shows the third and a tap on it closes the pager. The same three addresses
 * in the image pager (as the after-sales and certification previews open it) count "1/3", then
 * "2/3" after a swipe. Then the card code of the "我的" tab, the stand-in's QR code picture of the
 * card, is saved to the device's files, and the saved picture reads back as the card (on a
 * phone's screen, so that the code is drawn large enough to be read).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ImagesTest {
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

            // 我的 (the main screen's tab): 名片码, the stand-in's QR code of the card, saved to the device's files
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
            tapTab(tabs, "我的");
            shadowOf(Looper.getMainLooper()).idle();
            GridView personal = null;
            for (Fragment fragment : ((FragmentActivity) tabs).getSupportFragmentManager().getFragments())
                if (fragment instanceof MeFragment)
                    personal = fragment.getView().findViewById(R.id.mineGrid);
            GridView grid = personal;
            waitFor(() -> grid.getAdapter().getCount() > 0);
            Activity code = clickItem(tabs, grid, "名片码");
            assertEquals(CardCodeActivity.class, code.getClass());
            ImageView qr = code.findViewById(R.id.card_code_save_image);
            Drawable icon = qr.getDrawable();
            waitFor(() -> qr.getDrawable() != icon); // the code's picture has come
            tap(code, R.id.ll_save_code);
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            File saved = new File(Environment.getExternalStorageDirectory(), "dangdang/名片码.jpg");
            assertTrue(saved.isFile());
            Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
            int[] pixels = new int[picture.getWidth() * picture.getHeight()];
            picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText();
            assertTrue(text, text.contains("FN:张伟\nTEL:13800000001\nORG:示例科技有限公司"));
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
