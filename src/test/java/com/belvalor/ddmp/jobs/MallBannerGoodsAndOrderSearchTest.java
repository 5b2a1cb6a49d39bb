package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.ConfirmOrderFormActivity;
import com.belvalor.ddmp.view.activity.GoodsDetailActivity;
import com.belvalor.ddmp.view.activity.WebActivity2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall, from the app's start against the stand-in server: the mall's 中国好物
 * banner opens its page, whose link to 明前龙井 opens the goods detail; its 立即购买 leads to the
 * order form, which places an unpaid order; under 全部订单 the tabs name what they list, the order
 * (set sent by test code, as nothing is paid here) is found by its whole number beside another,
 * and its button reads 确认收货.
 */
@RunWith(RobolectricTestRunner.class)
public class MallBannerGoodsAndOrderSearchTest {
    private static final String PHONE = "13800000001";

    @Test
    public void bannerGoodsOrderSearchAndWords() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Activity home = signIn(PHONE);
            find((ViewGroup) home.findViewById(R.id.vertical_viewpager), ImageView.class).performClick();
            Activity mall = started(home);
            waitFor(() -> "精选好物".equals(text(mall, R.id.bargain_select_goods_title)));

            // the third banner: its page lists 中国好物, each linked to its goods page
            ViewPager banner = mall.findViewById(R.id.vt_banner_id);
            banner.setCurrentItem(2, false);
            layout(mall);
            ((View) imageOfPage(banner, 2).getParent()).performClick();
            Activity web = follow(mall, 0);
            assertEquals(WebActivity2.class, web.getClass());
            WebView topic = find((ViewGroup) web.getWindow().getDecorView(), WebView.class);
            String link = attribute(topic, "<a href=\"([^\"]*)\">明前龙井 250g</a>");
            // a link to another site opens in the browser, not in the page
            String page = shadowOf(topic).getLastLoadedUrl();
            shadowOf(topic).getWebViewClient().shouldOverrideUrlLoading(topic, "https://www.qq.com/");
            assertEquals(page, shadowOf(topic).getLastLoadedUrl());
            assertEquals("https://www.qq.com/", startedIntent().getDataString());
            shadowOf(topic).getWebViewClient().shouldOverrideUrlLoading(topic, link);
            Activity detail = follow(web, 0);
            assertEquals(GoodsDetailActivity.class, detail.getClass());
            // the bar's 立即购买 opens the buy dialog (quantity and 确定), not the share dialog
            tap(detail, R.id.btn_buy_now_all);
            assertEquals("-\n数量\n+\n确定\n", dialogText());

            // 立即购买 on the goods page → 确认订单, paid with Alipay: the order stays unpaid
            WebView goods = find((ViewGroup) detail.getWindow().getDecorView(), WebView.class);
            String argument = attribute(goods, "<button onclick=\"AndroidFunction\\.subgoods\\(([^\"]*)\\)\">立即购买</button>");
            ((GoodsDetailActivity.JsBridge) shadowOf(goods).getJavascriptInterface("AndroidFunction")).subgoods(new Gson().fromJson(argument, String.class));
            Activity order = follow(detail, 0);
            assertEquals(ConfirmOrderFormActivity.class, order.getClass());
            waitFor(() -> text(order).contains("世纪大道100号") && text(order).contains("明前龙井 250g"));
            ((ListView) order.findViewById(R.id.pay_listview)).performItemClick(null, 2, 2);
            tap(order, R.id.btn_confirm);
            waitFor(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
            String sn = server.orders.keySet().iterator().next();
            assertEquals("0", server.orders.get(sn).get("status").getAsString());
            JsonObject sent = server.orders.get(sn);
            sent.addProperty("status", "2");
            sent.addProperty("status_send", "1");
            post(server, PHONE, "/V1/orderGoods/add", "&name=%E5%BC%A0%E4%BC%9F&mobile=" + PHONE
                    + "&address=1&paytype=24&goods=" + URLEncoder.encode("[{\"gpopenid\":\"g2p1\",\"num\":\"1\"}]", "UTF-8"));

            // 全部订单: the tabs name what they list; the order found by its whole number
            Activity orders = click(click(home, R.id.mine_button), R.id.ly_fragment_more_order);
            TabLayout tabs = orders.findViewById(R.id.order_tl);
            StringBuilder words = new StringBuilder();
            for (int i = 0; i < tabs.getTabCount(); i++)
                words.append(tabs.getTabAt(i).getText()).append(' ');
            assertEquals("全部订单 待发货 待收货 已完成 售后 ", words.toString());
            Activity search = click(orders, R.id.iv_right_0);
            type(search, R.id.search_edit, sn);
            assertEquals(sn, text(search, R.id.search_edit));
            tap(search, R.id.tv_search);
            ListView found = search.findViewById(R.id.pull_refresh_list);
            waitFor(() -> found.getChildCount() > 0 && find(found, sn) != null);
            assertEquals(1, found.getChildCount());
            assertEquals("确认收货", ((TextView) found.getChildAt(0).findViewById(R.id.cancel_text)).getText().toString());
            assertNull(find(found, "取消订单"));
        } finally {
            server.stop();
        }
    }

    /** The attribute value (group 1 of the pattern, unescaped) in the HTML page the web view shows, as the stand-in serves it. */
    private static String attribute(WebView view, String pattern) throws Exception {
        URLConnection page = new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
        try (InputStream in = page.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            assertEquals("text/html; charset=utf-8", page.getContentType());
            Matcher found = Pattern.compile(pattern).matcher(scanner.useDelimiter("\\A").next());
            assertTrue(found.find());
            return Html.fromHtml(found.group(1), Html.FROM_HTML_MODE_LEGACY).toString();
        }
    }
}
