package com.belvalor.ddmp.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.bean.OrderAddress;
import com.belvalor.ddmp.view.activity.AddAddressActivity;
import com.belvalor.ddmp.view.activity.MyAddressActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
 * Job 11, order addresses, from the app's start against the stand-in server: 13800000001 (one
 * seeded address) opens 地址管理, tries to save an address with no phone number, adds two with
 * the area picker, sets the last one as default, deletes another, edits one, and picks one for an
 * order. An address that the geocoder can't find shows the device's current location instead.
 */
@RunWith(RobolectricTestRunner.class)
public class Job11Test {
    private static final String PHONE = "13800000001";

    @Test
    public void addDefaultDeleteEditAndPickAddresses() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity mine = signInToMine(PHONE);
            GridView services = mine.findViewById(R.id.service_grid);
            waitFor(() -> services.getAdapter().getCount() > 0);
            Activity list = clickItem(mine, services, "地址管理");
            assertEquals(MyAddressActivity.class, list.getClass());
            ListView rows = list.findViewById(R.id.address_list);
            waitFor(() -> rows.getAdapter().getCount() == 1);

            // no phone number: the screen asks for it and nothing is sent
            Activity add = click(list, R.id.bottom_bar);
            assertEquals(AddAddressActivity.class, add.getClass());
            type(add, R.id.add_order_address_name_input, "李雷");
            tap(add, R.id.add_address_submit_btn);
            assertEquals(app.getString(R.string.input_consignee_mobile_warn_txt), ShadowToast.getTextOfLatestToast());
            assertEquals(1, addresses(server).size());
            fillAndSave(add, "13912345678", "文三路1号");
            assertEquals(app.getString(R.string.add_order_address_success), ShadowToast.getTextOfLatestToast());
            Activity add2 = Screens.start(new Intent(app, AddAddressActivity.class));
            type(add2, R.id.add_order_address_name_input, "韩梅梅");
            fillAndSave(add2, "13712345678", "长安街2号");
            assertEquals(3, addresses(server).size());
            JsonObject second = addresses(server).get(2).getAsJsonObject();
            assertEquals("北京市", second.get("province").getAsString());
            assertEquals("13712345678", second.get("mobile").getAsString());

            // the list again: set the last one as default, delete the second
            list = Screens.start(new Intent(app, MyAddressActivity.class));
            ListView rows2 = list.findViewById(R.id.address_list);
            waitFor(() -> rows2.getAdapter().getCount() == 3);
            rows2.getAdapter().getView(2, null, rows2).findViewById(R.id.label_default).performClick();
            waitFor(() -> "1".equals(addresses(server).get(2).getAsJsonObject().get("is_default").getAsString()));
            assertEquals("0", addresses(server).get(0).getAsJsonObject().get("is_default").getAsString());
            waitFor(() -> ((TextView) rows2.getAdapter().getView(2, null, rows2).findViewById(R.id.label_default)).getCurrentTextColor()
                    == app.getResources().getColor(R.color.theme_yellow));
            rows2.getAdapter().getView(1, null, rows2).findViewById(R.id.speed).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            confirm.findViewById(2131298884).performClick();
            waitFor(() -> addresses(server).size() == 2);
            assertEquals("韩梅梅", addresses(server).get(1).getAsJsonObject().get("name").getAsString());
            waitFor(() -> rows2.getAdapter().getCount() == 2);

            // edit the seeded address
            Intent edit = new Intent(app, AddAddressActivity.class);
            edit.putExtra("address_id", addresses(server).get(0).getAsJsonObject().get("id").getAsString());
            Activity editor = Screens.start(edit);
            waitFor(() -> PHONE.equals(text(editor, R.id.add_order_address_mobile_input)));
            type(editor, R.id.add_order_address_input, "世纪大道200号");
            tap(editor, R.id.add_address_submit_btn);
            waitFor(editor::isFinishing);
            assertEquals(app.getString(R.string.edit_order_address_success), ShadowToast.getTextOfLatestToast());
            assertEquals("世纪大道200号", addresses(server).get(0).getAsJsonObject().get("address").getAsString());

            // pick an address for an order (from 13)
            Intent pick = new Intent(app, MyAddressActivity.class);
            pick.putExtra("from", 13);
            Activity picker = Screens.start(pick);
            ListView rows3 = picker.findViewById(R.id.address_list);
            waitFor(() -> rows3.getAdapter().getCount() == 2);
            rows3.performItemClick(rows3.getAdapter().getView(1, null, rows3), 1, 1);
            assertTrue(picker.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            OrderAddress picked = shadowOf(picker).getResultIntent().getParcelableExtra("item");
            assertEquals("长安街2号", picked.getAddress());
        } finally {
            server.stop();
            System.clearProperty("ddmp.host");
        }
    }

    /** An address that the geocoder can't find: the screen says so and shows where the device is. */
    @Test
    public void unknownAddressShowsTheCurrentLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.6095);
        fix.setLongitude(114.0291);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Activity screen = Screens.start(ActivityIntents.createMineLocationIntent(app, "无此地点", "", ""));
        waitFor(() -> text(screen, R.id.mine_location_address_text).length() > 0);
        assertEquals("地址无法识别,已定位到当前您的位置", ShadowToast.getTextOfLatestToast());
        assertTrue(text(screen, R.id.mine_location_address_text), text(screen, R.id.mine_location_address_text).contains("民治街道致远中路"));
    }

    /** The user's addresses as the stand-in keeps them, read through its list endpoint. */
    private static JsonArray addresses(StubServer server) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        for (java.util.Map.Entry<String, String> token : server.tokens.entrySet())
            if (PHONE.equals(token.getValue()))
                params.put("access_token", token.getKey());
        return server.handler("/v1/address/getorderaddresslist").handle(params).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("list");
    }

    /** Picks the area with the picker as it opens, types the rest and saves; waits for the screen to close. */
    private static void fillAndSave(Activity add, String mobile, String street) {
        type(add, R.id.add_order_address_mobile_input, mobile);
        type(add, R.id.add_order_address_input, street);
        tap(add, R.id.add_order_address_region_zone_txt);
        Dialog region = ShadowDialog.getLatestDialog();
        region.findViewById(R.id.btn_currarea_select).performClick();
        assertTrue(text(add, R.id.add_order_address_region_zone_txt).length() > 0);
        tap(add, R.id.add_address_submit_btn);
        waitFor(add::isFinishing);
    }
}
