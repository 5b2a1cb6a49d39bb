package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.NetworkMarketTypeDataBean;
import com.belvalor.ddmp.view.activity.BusinessCollegeActivity;
import com.belvalor.ddmp.view.activity.DailyPostersActivity;
import com.belvalor.ddmp.view.activity.NetworkMarketActivity;
import com.belvalor.ddmp.view.activity.OperationalGuideActivity;
import com.belvalor.ddmp.view.activity.RewardPlanActivity;
import com.belvalor.ddmp.widget.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.util.List;

import stubserver.StubServer;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The network market, from the app's start against the stand-in server: 13800000001 signs
 * in, opens 人脉集市 from the home screen's first page and sees the first ten open cards; cannot
 * collect their own; swiping at the list's end loads the second page, and then there is no more.
 * The tab 设计 lists that industry's cards; 王芳's is collected there; opened again, the market
 * shows it collected, so a tap takes it back. From 我的: 每日海报 shows today's posters (the next
 * one on a tap) and saves the shown one; 商学院 lists four of its five videos until 查看更多 and its
 * articles. No screen of the app opens RewardPlanActivity, the opener of 操作指南: started
 * directly, it opens the guide's page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkMarketTest {
    private static final String PHONE = "13800000001";

    @Test
    public void networkMarketPostersAndCollege() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Activity home = signIn(PHONE);
            assertEquals("MainLifeNewActivity", home.getClass().getSimpleName());

            Activity market = openMarket(home);
            ListView cards = market.findViewById(R.id.card_list);
            waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 10);
            assertTrue(text(market).contains("示例设计工作室"));
            row(market, "张伟").findViewById(R.id.favorite_container).performClick();
            waitFor(() -> "不能收藏自己的名片".equals(ShadowToast.getTextOfLatestToast()));

            swipeAtEnd(cards);
            waitFor(() -> cards.getAdapter().getCount() == 12);
            swipeAtEnd(cards);
            waitFor(() -> "已经没有数据了".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(text(market).contains("孙丽"));

            tapType(market, "设计");
            waitFor(() -> cards.getAdapter().getCount() == 2);
            assertTrue(text(market).contains("赵磊") && !text(market).contains("李娜"));
            row(market, "王芳").findViewById(R.id.favorite_container).performClick();
            waitFor(() -> market.getString(R.string.CollectSuccess).equals(ShadowToast.getTextOfLatestToast()));

            market.finish();
            Activity again = openMarket(home);
            ListView cardsAgain = again.findViewById(R.id.card_list);
            waitFor(() -> cardsAgain.getAdapter() != null && cardsAgain.getAdapter().getCount() == 10);
            tapType(again, "设计");
            waitFor(() -> cardsAgain.getAdapter().getCount() == 2);
            row(again, "王芳").findViewById(R.id.favorite_container).performClick();
            waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
            again.finish();

            // 我的: 每日海报, saved to the device's files
            Activity mine = click(home, R.id.mine_button);
            GridView functions = mine.findViewById(R.id.function_grid);
            waitFor(() -> functions.getAdapter().getCount() > 0);
            Activity posters = clickItem(mine, functions, "每日海报");
            assertEquals(DailyPostersActivity.class, posters.getClass());
            ImageView poster = posters.findViewById(R.id.poster_image);
            waitFor(() -> poster.getDrawable() != null);
            assertEquals("" + LocalDate.now().getDayOfMonth(), text(posters, R.id.day_text));
            assertEquals(" 1 ", text(posters, R.id.todays_recommend_pv_count));
            assertEquals("1", text(posters, R.id.today_pv_text));
            Drawable first = poster.getDrawable();
            tap(posters, R.id.next_poster_layout);
            waitFor(() -> poster.getDrawable() != first);
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
            tap(posters, R.id.save_poster_button);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dialogText(), dialogText().contains("保存成功"));
            Bitmap saved = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "dangdang/每日海报.jpg").getPath());
            int pixel = saved.getPixel(5, 5); // the second poster: 2D6CDF
            assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - 0x2D) < 8 && Math.abs(Color.green(pixel) - 0x6C) < 8 && Math.abs(Color.blue(pixel) - 0xDF) < 8);
            posters.finish();

            // 我的: 商学院
            Activity college = clickItem(mine, mine.findViewById(R.id.service_grid), "商学院");
            assertEquals(BusinessCollegeActivity.class, college.getClass());
            RecyclerView videos = college.findViewById(R.id.video_rlv);
            waitFor(() -> text(college).contains("三分钟做好电子名片"));
            assertEquals(4, videos.getAdapter().getItemCount());
            assertFalse(text(college).contains("团队管理入门"));
            assertTrue(text(college).contains("如何写好个人简介"));
            tap(college, R.id.video_more_ll);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(5, videos.getAdapter().getItemCount());
            assertTrue(text(college).contains("团队管理入门"));

            // 操作指南 of the reward plan (started as nothing in the app starts it)
            Activity plan = start(new Intent(RuntimeEnvironment.getApplication(), RewardPlanActivity.class));
            TextView contribution = plan.findViewById(R.id.contribution_value_tv);
            waitFor(() -> contribution.getText().length() > 0); // the plan has come
            Activity guide = click(plan, R.id.ivOperationalGuide);
            assertEquals(OperationalGuideActivity.class, guide.getClass());
            WebView page = guide.findViewById(R.id.pwv_detail);
            assertEquals("http://" + server.host() + "/page/guide", shadowOf(page).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }

    /** The industry tabs built once more from the same groups: one row of them, each group once. */
    @Test
    @SuppressWarnings("unchecked")
    public void typeTabsBuiltAgain() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Activity market = openMarket(signIn(PHONE));
            HorizontalListView types = market.findViewById(R.id.type_list);
            int groups = ((List<NetworkMarketTypeDataBean>) types.getTag()).size();
            types.setData2((List<NetworkMarketTypeDataBean>) types.getTag()).initialise();
            assertEquals(1, types.getChildCount());
            assertEquals(groups, ((ViewGroup) ((ViewGroup) types.getChildAt(0)).getChildAt(0)).getChildCount());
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

    /** Taps the market's industry tab. */
    private static void tapType(Activity market, String title) {
        find(market.findViewById(R.id.type_list), title).performClick();
    }

    /** Shows the list's last card and drags the list up there, as a user does to see more. */
    private static void swipeAtEnd(ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long start = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float from = list.getHeight() * 0.8f;
        float to = list.getHeight() * 0.3f;
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++)
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        // held still before lifting, so the list does not fling on
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 400, MotionEvent.ACTION_MOVE, x, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 410, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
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
