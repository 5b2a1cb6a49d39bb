package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.view.activity.BarterMallActivity;
import com.belvalor.ddmp.view.activity.MarketSendDynamicActivity;
import com.belvalor.ddmp.view.activity.MarketWorldActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8, the market world (dynamics feed), from the app's start against the stand-in server:
 * 13800000001 signs in, opens their own 集市圈 from the barter mall's feed, publishes a post (an
 * empty one is refused), sees it first in the reloaded list and likes it; opened again, the list
 * shows the like counted.
 */
@RunWith(RobolectricTestRunner.class)
public class Job8Test {
    private static final String PHONE = "13800000001";
    private static final String POST = "下周三下午在园区有交换活动，欢迎来看看。";

    @Test
    public void publishAndLikeInOwnMarketWorld() throws Exception {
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

            // 首页第三页: 易物商城, whose feed starts with the user's head: 我的集市圈
            ViewPager pages = (ViewPager) home.findViewById(R.id.vertical_viewpager);
            pages.setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idle();
            imageOfPage(pages, 2).performClick();
            Activity mall = Screens.follow(home, 0);
            assertEquals(BarterMallActivity.class, mall.getClass());
            RecyclerView feed = (RecyclerView) mall.findViewById(R.id.recyclerView);
            waitFor(() -> feed.getAdapter().getItemCount() > 2);
            feed.getChildAt(0).performClick();
            Activity world = started(mall);
            assertEquals(MarketWorldActivity.class, world.getClass());
            waitFor(() -> Screens.text(world).contains("公司多出两箱 A4 打印纸，可以换办公椅。"));
            assertTrue(Screens.text(world).contains("我的集市圈"));
            assertFalse(Screens.text(world).contains("闲置的单反相机一台"));

            // 发布动态
            world.findViewById(R.id.aty_head_market_send_btn).performClick();
            Intent sendIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity send = Screens.start(sendIntent);
            assertEquals(MarketSendDynamicActivity.class, send.getClass());
            send.findViewById(R.id.top_bar_right_text).performClick();
            assertEquals("请输入您要发布的内容", ShadowToast.getTextOfLatestToast());
            ((TextView) send.findViewById(R.id.et_content)).setText(POST);
            send.findViewById(R.id.top_bar_right_text).performClick();
            waitFor(send::isFinishing);
            shadowOf(world).receiveResult(sendIntent, Activity.RESULT_OK, null);
            RecyclerView list = (RecyclerView) world.findViewById(R.id.maks_blog_recycler_view);
            waitFor(() -> POST.equals(contentOfRow(list, 1)));

            // 点赞
            list.getChildAt(1).findViewById(R.id.like).performClick();
            waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
            // opened again, the list of the stand-in shows the post liked once
            world.finish();
            feed.getChildAt(0).performClick();
            Activity again = started(mall);
            RecyclerView list2 = (RecyclerView) again.findViewById(R.id.maks_blog_recycler_view);
            waitFor(() -> POST.equals(contentOfRow(list2, 1)));
            assertEquals("1", ((TextView) list2.getChildAt(1).findViewById(R.id.reply_count_text)).getText().toString());
        } finally {
            server.stop();
        }
    }

    private static String contentOfRow(RecyclerView list, int position) {
        if (list.getChildCount() <= position)
            return null;
        TextView content = (TextView) list.getChildAt(position).findViewById(R.id.hello_text);
        return content == null ? null : content.getText().toString();
    }

    /** The picture of the home screen's page at the position, which opens that page's screen. */
    private static View imageOfPage(ViewPager pager, int position) throws Exception {
        java.lang.reflect.Field field = ViewPager.LayoutParams.class.getDeclaredField("position");
        field.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (field.getInt(page.getLayoutParams()) == position)
                return ((ViewGroup) page).getChildAt(0);
        }
        throw new AssertionError("no page " + position);
    }
}
