package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.AccountBalanceActivity;
import com.belvalor.ddmp.view.activity.OrderSearchActivity;
import com.belvalor.ddmp.view.activity.PublishDynamicsActivity;
import com.belvalor.ddmp.view.activity.RefundOrReturnActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import stubserver.StubServer;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens whose layouts lacked their views, from the app's start: 发布 on 我的主页 opens
 * and publishes a post at the nearest place (listed first), whose 评论 in the barter mall's feed
 * opens the comment bar; an order is found by a keyword of its goods and its after-sale's
 * 协商历史 lists the refund asked; 账户余额 lists its entry.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishCommentSearchAfterSaleAndBalanceTest {
    private static final String PHONE = "13800000001";
    private static final String POST = "周末在外滩有旧书交换，带两本来换。";

    @Test
    public void publishCommentSearchAfterSaleStepsAndBalance() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            locateAt(31.2400, 121.4900);
            Activity home = signIn(PHONE);

            // 我的主页 → 发布, at the place nearest to the device: the list's first row
            Activity main = click(home, R.id.message_layout);
            tapTab(main, "通讯录");
            Activity page = click(main, R.id.tv_my_home_page);
            Activity publish = click(page, R.id.iv_activity_right_picture);
            assertEquals(PublishDynamicsActivity.class, publish.getClass());
            type(publish, R.id.et_dynamic_content, POST);
            Activity place = click(publish, R.id.ll_location_select);
            ListView places = place.findViewById(R.id.poi_list);
            waitFor(() -> places.getChildCount() > 0);
            View nearest = places.getChildAt(0);
            assertEquals("外滩", ((TextView) nearest.findViewById(R.id.hint_text)).getText().toString());
            assertEquals(View.VISIBLE, nearest.findViewById(R.id.hint_text).getVisibility());
            places.performItemClick(nearest, 0, 0);
            tap(place, R.id.head_text_right);
            handBack(publish, place);
            assertEquals("外滩", text(publish, R.id.tv_location_text));
            tap(publish, R.id.tv_title_right);
            waitFor(publish::isFinishing);
            JsonObject post = server.handler("/api/v2/Blog/circle").handle(java.util.Map.of("token", token(server), "card_id", "2001"))
                    .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("blogList").get(0).getAsJsonObject();
            assertEquals(POST, post.get("content").getAsString());
            assertEquals("外滩", post.get("address").getAsString());

            // 评论 on the post in the barter mall's feed opens the comment bar (not a chat)
            ViewPager pages = home.findViewById(R.id.vertical_viewpager);
            pages.setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idle();
            imageOfPage(pages, 2).performClick();
            Activity mall = follow(home, 0);
            RecyclerView feed = mall.findViewById(R.id.recyclerView);
            waitFor(() -> feed.getChildCount() > 1 && find(feed.getChildAt(1), POST) != null);
            touch(find(feed.getChildAt(1), "评论 "));
            assertNull(shadowOf(app).peekNextStartedActivity());
            type(mall, R.id.comment_input_text, "几点开始？");
            tap(mall, R.id.comment_send_btn);
            waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

            // two orders; the tea's refund asked (paid by test code, as no payment completes here)
            String tea = order(server, "g1p1"), towel = order(server, "g2p1");
            server.orders.get(tea).addProperty("status", "1");
            post(server, PHONE, "/V1/orderReturn/returnOrder", "&order_sn=" + tea + "&return_type=1&return_money=1&return_reason="
                    + URLEncoder.encode("不想要了", "UTF-8"));

            // 全部订单 → search: the keyword of one order's goods finds that order only
            Activity mine = click(home, R.id.mine_button);
            Activity orders = click(mine, R.id.ly_fragment_more_order);
            Activity search = click(orders, R.id.iv_right_0);
            assertEquals(OrderSearchActivity.class, search.getClass());
            type(search, R.id.search_edit, "龙井");
            tap(search, R.id.tv_search);
            ListView found = search.findViewById(R.id.pull_refresh_list);
            waitFor(() -> found.getChildCount() == 1 && find(found, tea) != null);
            assertNull(find(found, towel));

            // its after-sale's 协商历史: the refund asked, with its reason
            found.getChildAt(0).findViewById(R.id.complete_text).performClick();
            Activity detail = follow(search, 0);
            waitFor(() -> text(detail).contains("退款申请中"));
            Activity afterSale = click(detail, R.id.tv_after_sales_detail);
            Activity steps = click(afterSale, R.id.modifyLayout);
            assertEquals(RefundOrReturnActivity.class, steps.getClass());
            waitFor(() -> text(steps).contains("买家申请退款"));
            assertTrue(text(steps).contains("不想要了"));

            // 收益管理 → 账户余额: its entry listed
            GridView services = mine.findViewById(R.id.service_grid);
            waitFor(() -> services.getAdapter().getCount() > 0);
            Activity income = clickItem(mine, services, "收益管理");
            Activity balance = click(income, R.id.account_balance_layout);
            assertEquals(AccountBalanceActivity.class, balance.getClass());
            ListView entries = balance.findViewById(R.id.account_balance_list);
            waitFor(() -> entries.getChildCount() == 1);
            assertEquals("账户余额", ((TextView) entries.getChildAt(0).findViewById(R.id.plat_name_tv)).getText().toString());
        } finally {
            server.stop();
        }
    }

    /** A finger's tap on the view: the tap goes to it or to the nearest of its parents that takes taps. */
    private static void touch(View view) {
        while (!view.isClickable())
            view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String token(StubServer server) {
        for (java.util.Map.Entry<String, String> token : server.tokens.entrySet())
            if (token.getValue().equals(PHONE))
                return token.getKey();
        throw new AssertionError("not signed in");
    }

    /** An unpaid order of the goods' product by the signed-in user, as the order screen sends it; returns its number. */
    private static String order(StubServer server, String product) throws Exception {
        String answer = post(server, PHONE, "/V1/orderGoods/add", "&name=%E5%BC%A0%E4%BC%9F&mobile=" + PHONE
                + "&address=1&paytype=24&goods=" + URLEncoder.encode("[{\"gpopenid\":\"" + product + "\",\"num\":\"2\"}]", "UTF-8"));
        return new Gson().fromJson(answer, JsonObject.class).getAsJsonObject("data").get("sn").getAsString();
    }
}
