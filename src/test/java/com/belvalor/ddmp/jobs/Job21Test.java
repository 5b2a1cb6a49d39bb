package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.microShop.MyMicroShopActivity;
import com.belvalor.ddmp.view.activity.microShop.ShopBackgroundActivity;
import com.belvalor.ddmp.view.activity.microShop.ShopServiceSetActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.StubServer;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 21, the micro shop, from the app's start against the stand-in server: 13800000001 opens
 * 我的微店 from the home screen's shop page, sets the shop up (name, logo, background, return
 * address) and its model.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Job21Test {
    private static final String SELLER = "13800000001";

    @Test
    public void microShop() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            // Android's part: the phone's storage has room (the picture cache checks it)
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
            Activity home = signIn(SELLER);
            // 首页第四页: 微店, 第一张是我的微店
            ViewPager pages = home.findViewById(R.id.vertical_viewpager);
            pages.setCurrentItem(3, false);
            follow(home, 100);
            ((ViewGroup) page((ViewPager) page(pages, 3), 0)).getChildAt(0).performClick();
            Activity shop = follow(home, 0);
            assertEquals(MyMicroShopActivity.class, shop.getClass());
            waitFor(() -> text(shop, R.id.uped_tv).contains("（0）"));

            // 店铺设置: 名称, logo, 背景, 退货地址
            Activity set = click(shop, R.id.btn_set);
            assertEquals(ShopServiceSetActivity.class, set.getClass());
            waitFor(() -> text(set, R.id.tv_address_status).length() > 0);
            type(set, R.id.edit_service_name, "张伟的茶铺");
            tap(set, R.id.lay_change_photo);
            ShadowDialog.getLatestDialog().findViewById(R.id.iv_local_choose).performClick();
            String logo = picture("logo.png", Color.rgb(202, 155, 89));
            pickAndCut(set, logo);
            Activity background = click(set, R.id.lay_open);
            assertEquals(ShopBackgroundActivity.class, background.getClass());
            tap(background, R.id.bg_gallery_btn);
            pickAndCut(background, picture("background.png", Color.rgb(58, 142, 230)));
            tap(background, R.id.shop_background_save_btn);
            waitFor(background::isFinishing);
            result(set, background);
            tap(set, R.id.lay_address);
            Activity addresses = start(next());
            ListView list = addresses.findViewById(R.id.address_list);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            result(set, addresses);
            tap(set, R.id.tv_save);
            JsonObject saved = server.shops.get("us1001");
            waitFor(() -> "张伟的茶铺".equals(saved.get("name").getAsString()));
            assertTrue(saved.get("logo").getAsString().endsWith("logo.png"));
            assertTrue(saved.get("background").getAsString().endsWith("background.png"));
            assertEquals("1", saved.get("address_id").getAsString());
        } finally {
            server.stop();
        }
    }

    /** Answers the gallery (GetImageFromMobile) with the picture, then the cropper with it. */
    private static void pickAndCut(Activity activity, String picture) {
        shadowOf(activity).receiveResult(next(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", new ArrayList<>(Collections.singletonList(picture))));
        shadowOf(activity).receiveResult(next(), Activity.RESULT_OK, new Intent().putExtra("photocutpath", picture));
    }

    /** The next screen started, not opened. */
    private static Intent next() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void result(Activity parent, Activity child) {
        waitFor(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** A picture as the camera or the gallery leaves one: a PNG file. */
    private static String picture(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The page of the pager at the position. */
    private static View page(ViewPager pager, int position) throws Exception {
        java.lang.reflect.Field field = ViewPager.LayoutParams.class.getDeclaredField("position");
        field.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++)
            if (field.getInt(pager.getChildAt(i).getLayoutParams()) == position)
                return pager.getChildAt(i);
        throw new AssertionError("no page " + position);
    }
}
