/*
 * Drives the app's screens under Robolectric against an in-process StubServer. Each server test
 * publishes the server's host through the ddmp.host system property before any screen opens, then
 * stops the server and clears the property in a finally block. Screen steps go through the
 * statically imported Screens helpers. Results are checked on screen and in the server's own
 * state, read through its address-list handler or straight from its users map. The address test is
 * one long sequence: each step relies on the rows, default flag and deletion left by the steps
 * before it.
 */
package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.view.activity.AddAddressActivity;
import com.belvalor.ddmp.view.activity.AreaSelectActivity;
import com.belvalor.ddmp.view.activity.MineCityLordActivity;
import com.belvalor.ddmp.view.activity.MyAddressActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;
import unnamed.ActivityIntents;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order addresses, from the app's start against the stand-in server: 13800000001 (one
 * seeded address) opens 我的 → 地址管理, tries to save an address with no phone number, adds two
 * with the area picker (one in a province dragged to on its wheel), sets the last one as default
 * and deletes another; picks the seeded one for an order (首页 → 商城 → 立即购买 → 确认订单) and
 * edits it where the app edits one (首页 → 微店 → 店铺设置 → 退货地址). An address that the
 * geocoder can't find shows the device's current location instead.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressesAndLocationTest {
    /**
     * The account every test signs in as; addresses() also uses it to pick this account's access
     * token, so server reads reflect only its addresses.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void addDefaultDeleteEditAndPickAddresses() throws Exception {
        StubServer server = StubServer.start(0);
        // Set before any screen starts and cleared in the finally block, so later tests in the
        // same JVM don't reach a stopped server.
        System.setProperty("ddmp.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity home = signIn(PHONE);
            Activity mine = click(home, R.id.mine_button);
            GridView services = mine.findViewById(R.id.service_grid);
            // The service grid fills only after a load, and clickItem finds no 地址管理 cell while the
            // adapter is empty.
            waitFor(() -> services.getAdapter().getCount() > 0);
            Activity list = clickItem(mine, services, "地址管理");
            assertEquals(MyAddressActivity.class, list.getClass());
            ListView rows = list.findViewById(R.id.address_list);
            // The one row is the seeded address; later index checks assume it stays at position 0
            // on the server.
            waitFor(() -> rows.getAdapter().getCount() == 1);

            // no phone number: the screen asks for it and nothing is sent
            Activity add = click(list, R.id.bottom_bar);
            assertEquals(AddAddressActivity.class, add.getClass());
            type(add, R.id.add_order_address_name_input, "李雷");
            tap(add, R.id.add_address_submit_btn);
            // The warning comes from the app's own string resource, and the server count stays at
            // 1, so the form was refused before any request.
            assertEquals(app.getString(R.string.input_consignee_mobile_warn_txt), ShadowToast.getTextOfLatestToast());
            assertEquals(1, addresses(server).size());
            // the province wheel dragged two rows on: 浙江省, whose first city and area follow
            fillAndSave(add, "13912345678", "文三路1号", 2, "浙江省杭州市上城区");
            assertEquals(app.getString(R.string.add_order_address_success), ShadowToast.getTextOfLatestToast());
            Activity add2 = click(list, R.id.bottom_bar);
            type(add2, R.id.add_order_address_name_input, "韩梅梅");
            fillAndSave(add2, "13712345678", "长安街2号", 0, "北京市北京市东城区");
            // The seeded address plus the two just saved, in save order: index 1 is the first
            // saved and index 2 the second.
            assertEquals(3, addresses(server).size());
            JsonObject first = addresses(server).get(1).getAsJsonObject();
            // The fields are joined with spaces so one assertion covers province, city, area,
            // street and mobile.
            assertEquals("浙江省 杭州市 上城区 文三路1号 13912345678", first.get("province").getAsString() + " " + first.get("city").getAsString()
                    + " " + first.get("area").getAsString() + " " + first.get("address").getAsString() + " " + first.get("mobile").getAsString());
            assertEquals("北京市", addresses(server).get(2).getAsJsonObject().get("province").getAsString());

            // back to 我的 and 地址管理 again: set the last one as default, delete the second
            tap(list, R.id.base_back);
            // The list is reopened from 我的 rather than reused, so it reloads from the server and
            // shows all three rows.
            list = clickItem(mine, services, "地址管理");
            ListView rows2 = list.findViewById(R.id.address_list);
            waitFor(() -> rows2.getAdapter().getCount() == 3);
            // getView with no convertView builds a fresh row for position 2, and its default
            // label's click listener does the work.
            rows2.getAdapter().getView(2, null, rows2).findViewById(R.id.label_default).performClick();
            waitFor(() -> "1".equals(addresses(server).get(2).getAsJsonObject().get("is_default").getAsString()));
            // Only one address stays default: the seeded one, at index 0, is reset to "0" when
            // another is set.
            assertEquals("0", addresses(server).get(0).getAsJsonObject().get("is_default").getAsString());
            // Each poll builds the row again, so the colour reflects the adapter's current state
            // rather than a cached view.
            waitFor(() -> ((TextView) rows2.getAdapter().getView(2, null, rows2).findViewById(R.id.label_default)).getCurrentTextColor()
                    == app.getResources().getColor(R.color.theme_yellow));
            // The speed control on row 1 opens a confirmation dialog; the button clicked in it is
            // found by a literal id.
            rows2.getAdapter().getView(1, null, rows2).findViewById(R.id.speed).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            confirm.findViewById(2131298884).performClick();
            waitFor(() -> addresses(server).size() == 2);
            // With the first saved address gone, index 1 now holds the one saved second.
            assertEquals("韩梅梅", addresses(server).get(1).getAsJsonObject().get("name").getAsString());
            waitFor(() -> rows2.getAdapter().getCount() == 2);
            tap(list, R.id.base_back);

            // 商城 → a goods → 立即购买: the order comes with the default address; 收货地址 picks the other
            ImageView mallPage = find((ViewGroup) home.findViewById(R.id.vertical_viewpager), ImageView.class);
            mallPage.performClick();
            Activity mall = started(home);
            RecyclerView goods = mall.findViewById(R.id.bargain_select_goods_list);
            waitFor(() -> goods.getChildCount() > 0);
            goods.getChildAt(0).performClick();
            Activity detail = started(mall);
            // The hint is hidden once the goods data has loaded; buying earlier would act on an
            // empty screen.
            waitFor(() -> detail.findViewById(R.id.special_hint).getVisibility() == View.GONE);
            tap(detail, R.id.button_layout);
            // Runs the posted main-looper work so the purchase dialog is showing before
            // getLatestDialog reads it.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
            Activity order = follow(detail, 0);
            assertEquals("AllianceOrderActivity", order.getClass().getSimpleName());
            // The order opens with the address made default above, recognised by its street.
            waitFor(() -> Screens.text(order).contains("长安街2号"));
            Activity picker = click(order, R.id.al_address);
            ListView rows3 = picker.findViewById(R.id.address_list);
            waitFor(() -> rows3.getAdapter().getCount() == 2);
            // Row 0 is the seeded address; handBack then delivers the picker's result to the order
            // screen.
            rows3.performItemClick(rows3.getAdapter().getView(0, null, rows3), 0, 0);
            handBack(order, picker);
            waitFor(() -> Screens.text(order).contains("世纪大道100号"));
            // The seeded address's phone is the account's own number.
            assertTrue(Screens.text(order).contains(PHONE));
            // Closing these three leaves home on top for the shop steps.
            order.finish();
            detail.finish();
            mall.finish();

            // 微店 → 店铺设置 → 退货地址: the first time it picks one, then it opens that one to edit
            ViewPager pages = home.findViewById(R.id.vertical_viewpager);
            // Page 3 is shown without a smooth scroll; follow(home, 100) lets it settle before its
            // child is clicked.
            pages.setCurrentItem(3, false);
            follow(home, 100);
            ((ViewGroup) imageOfPage(pages, 3)).getChildAt(0).performClick();
            Activity shop = follow(home, 0);
            Activity set = click(shop, R.id.btn_set);
            // A non-empty address status means the shop settings have loaded and lay_address will
            // act on them.
            waitFor(() -> text(set, R.id.tv_address_status).length() > 0);
            Activity own = click(set, R.id.lay_address);
            ListView rows4 = own.findViewById(R.id.address_list);
            waitFor(() -> rows4.getAdapter().getCount() == 2);
            // The first visit has no return address, so lay_address opens the list and row 0 is
            // picked.
            rows4.performItemClick(rows4.getAdapter().getView(0, null, rows4), 0, 0);
            handBack(set, own);
            // Now that an address is set, the same control opens it in AddAddressActivity for
            // editing.
            Activity editor = click(set, R.id.lay_address);
            assertEquals(AddAddressActivity.class, editor.getClass());
            assertEquals("修改地址", text(editor, R.id.activity_title_txt));
            // The form is ready once the picked address's phone has been filled in.
            waitFor(() -> PHONE.equals(text(editor, R.id.add_order_address_mobile_input)));
            type(editor, R.id.add_order_address_input, "世纪大道200号");
            tap(editor, R.id.add_address_submit_btn);
            waitFor(editor::isFinishing);
            assertEquals(app.getString(R.string.edit_order_address_success), ShadowToast.getTextOfLatestToast());
            // The seeded address at index 0 is changed in place: new street, same mobile.
            assertEquals("世纪大道200号", addresses(server).get(0).getAsJsonObject().get("address").getAsString());
            assertEquals(PHONE, addresses(server).get(0).getAsJsonObject().get("mobile").getAsString());
        } finally {
            // The server stops before the property is cleared, so no screen still running can
            // reach a stale host.
            server.stop();
            System.clearProperty("ddmp.host");
        }
    }

    /** An address that the geocoder can't find: the screen says so and shows where the device is. */
    @Test
    public void unknownAddressShowsTheCurrentLocation() {
        Application app = RuntimeEnvironment.getApplication();
        // The position is set before the screen starts, so the fallback has a location to show.
        locateAt(22.6095, 114.0291);
        // The place name matches nothing in the geocoder; the two empty arguments leave the other
        // fields blank.
        Activity screen = Screens.start(ActivityIntents.createMineLocationIntent(app, "无此地点", "", ""));
        waitFor(() -> text(screen, R.id.mine_location_address_text).length() > 0);
        assertEquals("地址无法识别,已定位到当前您的位置", ShadowToast.getTextOfLatestToast());
        // The actual address text is passed as the message, so a failure prints what was shown.
        assertTrue(text(screen, R.id.mine_location_address_text), text(screen, R.id.mine_location_address_text).contains("民治街道致远中路"));
    }

    /** 城主's region picker: confirming with no province shows a hint and sends nothing; the picked one is sent, kept and shown. */
    @Test
    public void cityLordRegionNeedsAProvince() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            signIn(PHONE);
            // The test edits the server's JsonObject for this account directly; city_apply must be
            // "1" before the 城主 screen opens.
            JsonObject user = server.users.get(PHONE);
            user.addProperty("city_apply", "1");
            Activity lord = Screens.start(new Intent(app, MineCityLordActivity.class));
            // (?s) lets . span newlines in the whole screen text; the promotion count line appears
            // once the screen has loaded.
            waitFor(() -> Screens.text(lord).matches("(?s).*直接推广（\\d+人\\).*"));
            Activity picker = click(lord, R.id.tv_select_region);
            assertEquals(AreaSelectActivity.class, picker.getClass());
            ListView provinces = picker.findViewById(R.id.lv_province);
            // More than two rows are needed because row 2 is clicked below.
            waitFor(() -> provinces.getAdapter().getCount() > 2);
            tap(picker, R.id.tv_btn_confirm);
            Dialog hint = ShadowDialog.getLatestDialog();
            assertTrue(hint.isShowing() && find(hint.getWindow().getDecorView(), app.getString(R.string.plat_hit)) != null);
            // Nothing was stored in city_areas and the picker stayed open, so the refusal happened
            // entirely on the client.
            assertTrue(!user.has("city_areas") && !picker.isFinishing());
            provinces.getAdapter().getView(2, null, provinces).findViewById(R.id.province_name).performClick();
            tap(picker, R.id.tv_btn_confirm);
            handBack(lord, picker);
            // The stored city_id is checked as the exact string the picker sent for the province
            // in row 2.
            assertEquals("3,,", user.getAsJsonArray("city_areas").get(0).getAsJsonObject().get("city_id").getAsString());
            waitFor(() -> Screens.text(lord).contains("浙江省"));
        } finally {
            server.stop();
            System.clearProperty("ddmp.host");
        }
    }

    /** The user's addresses as the stand-in keeps them, read through its list endpoint. */
    private static JsonArray addresses(StubServer server) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        // The token whose owner is PHONE goes in access_token; if none matches, the request has no
        // token.
        for (java.util.Map.Entry<String, String> token : server.tokens.entrySet())
            if (PHONE.equals(token.getValue()))
                params.put("access_token", token.getKey());
        // The handler is called directly rather than over HTTP, and the JSON it returns is
        // unwrapped to data.list.
        return server.handler("/v1/address/getorderaddresslist").handle(params).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("list");
    }

    /**
     * Types the phone and street, opens the area picker, drags its province wheel the given rows
     * on as a finger does, confirms and saves; waits for the screen to close.
     */
    private static void fillAndSave(Activity add, String mobile, String street, int rows, String region) {
        type(add, R.id.add_order_address_mobile_input, mobile);
        type(add, R.id.add_order_address_input, street);
        tap(add, R.id.add_order_address_region_zone_txt);
        Dialog picker = ShadowDialog.getLatestDialog();
        View wheel = picker.findViewById(R.id.province_snp);
        // One wheel row is 40 dp in pixels; at density 1.0 that is 40 px, so the press lands at
        // y=120 and rows=2 drags up to y=40.
        float row = 40 * add.getResources().getDisplayMetrics().density;
        // The down, move and up events share this down time, so the wheel reads them as one
        // gesture.
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 3 * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 10, (3 - rows) * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 10, (3 - rows) * row, 0));
        // 500 ms of looper time lets the wheel finish settling on its row before the area is
        // confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        picker.findViewById(R.id.btn_currarea_select).performClick();
        // The chosen region must already show on the form before submit, or the save would carry
        // the wrong area.
        assertEquals(region, text(add, R.id.add_order_address_region_zone_txt));
        tap(add, R.id.add_address_submit_btn);
        waitFor(add::isFinishing);
    }
}
