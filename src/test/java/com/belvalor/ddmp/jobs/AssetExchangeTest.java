/*
 * Drives the app under Robolectric against a StubServer through the asset exchange screens. Each
 * test starts the server, sets the "ddmp.host" system property to its host, signs in with the
 * shared Screens helpers and stops the server in a finally block. The long test walks one chain of
 * screens in a fixed order, and every expected number depends on the balances the earlier steps
 * left behind, so steps can't be reordered or dropped without changing those numbers. Assertions
 * check both what the screens show and the server's own JSON state, which the helpers at the
 * bottom read by calling server handlers directly with the user's token.
 */
package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.AssetTransformationActivity;
import com.belvalor.ddmp.view.activity.BarterMallActivity;
import com.belvalor.ddmp.view.activity.Ddc2USDTDetailActivity;
import com.belvalor.ddmp.view.activity.Ddc2USDTDetailWebActivity;
import com.belvalor.ddmp.view.activity.Ddc2USDTDrawRecordActivity;
import com.belvalor.ddmp.view.activity.ExchangeDDAActivity;
import com.belvalor.ddmp.view.activity.ExchangeDDBActivity;
import com.belvalor.ddmp.view.activity.FreezingActivity;
import com.belvalor.ddmp.view.activity.ReleaseDdaActivity;
import com.belvalor.ddmp.view.activity.ReleaseDdcActivity;
import com.belvalor.ddmp.view.activity.TranscationRecordsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;
import unnamed.ConfirmDialog2;
import unnamed.ErrorDialog;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The asset exchange, from the app's start against the stand-in server: 13800000001 signs
 * in, opens the barter mall's 资产转化 (binding 13800000002 first), sees the balances, exchanges
 * DDA to DDB (first more than is held, then 100) and DDB to DDA (50, at the type's 1% fee), sees
 * the records, pays a frozen payment (to 13800000002) from the frozen assets, chooses how DDA is
 * released, and sees the day's free DDC and the DDC-to-USDT escrows with one's details and trade
 * page.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetExchangeTest {
    /**
     * The signed-in user; balance() looks its token up by this number, so it must match the phone
     * passed to signIn.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void exchangeReleaseAndRecords() throws Exception {
        StubServer server = StubServer.start(0);
        // The property is set before signIn starts any screen, and it is never cleared here, so it
        // stays set for whatever runs later in the same JVM.
        System.setProperty("ddmp.host", server.host());
        try {
            // Kept so the release step can read the dda_free_type that the server writes into this
            // user's object.
            JsonObject user = server.users.get(PHONE);
            Activity asset = assetTransformation(signIn(PHONE));
            // Read once here and asserted again after each exchange, so those checks rely on this
            // object following the server's later changes rather than being a snapshot.
            JsonObject balance = balance(server);
            // Balances load after the screen opens, hence the wait; once the usable DDA shows, the
            // other two fields are checked directly.
            waitFor(() -> "520.00".equals(text(asset, R.id.tv_dds_usable)));
            assertEquals("86.50", text(asset, R.id.tv_brokerage));
            assertEquals("30.00", text(asset, R.id.tv_freeze));

            // 存入智贡宝: the rule's usable DDA; more than that is refused on the screen
            Activity ddb = click(asset, R.id.ll_save_zgb);
            assertEquals(ExchangeDDBActivity.class, ddb.getClass());
            waitFor(() -> "可用数量：520.00".equals(text(ddb, R.id.hint_number_tv)));
            // 600 is more than the 520.00 usable, so submitting shows an ErrorDialog with the
            // limit written to eight decimals, and nothing is exchanged.
            type(ddb, R.id.into_number_et, "600");
            tap(ddb, R.id.submit_btn);
            assertEquals("你最多可置换520.00000000DDA", ((TextView) shownDialog(ErrorDialog.class).findViewById(R.id.error_message_tv)).getText().toString());
            // The error dialog is dismissed before retyping so it no longer counts as the shown
            // dialog.
            shownDialog(ErrorDialog.class).dismiss();
            type(ddb, R.id.into_number_et, "100");
            // This direction carries no fee: typing 100 gives a fee of 0 and 100 DDB expected.
            assertEquals("手续费：0.00000000 DDA，预计到账：100.00000000 DDB", text(ddb, R.id.hint_tv));
            tap(ddb, R.id.submit_btn);
            shownDialog(ConfirmDialog2.class).findViewById(R.id.tv_confirm).performClick();
            // Waiting for the screen to finish lets the request complete before the toast and
            // balances are read: 520 − 100 = 420 DDA and 86.50 + 100 = 186.50 DDB.
            waitFor(ddb::isFinishing);
            assertEquals("置换成功", ShadowToast.getTextOfLatestToast());
            assertEquals("420.00", balance.get("dda_usable").getAsString());
            assertEquals("186.50", balance.get("ddb_usable").getAsString());
            // Robolectric doesn't hand a finished screen's result back by itself, so it is
            // delivered to the asset screen by hand; the wait below shows the screen reloading to
            // 420.00 after it.
            shadowOf(asset).receiveResult(ddb.getIntent(), shadowOf(ddb).getResultCode(), null);
            waitFor(() -> "420.00".equals(text(asset, R.id.tv_dds_usable)));

            // 积累到达豆: DDB to DDA at the pay type's 1% fee
            Activity dda = click(asset, R.id.ll_accumulate_dd);
            assertEquals(ExchangeDDAActivity.class, dda.getClass());
            ListView types = (ListView) dda.findViewById(R.id.type_lv);
            // The pay-type list fills asynchronously; its single row is the DDB type, whose count
            // is the 186.50 left after the first exchange.
            waitFor(() -> types.getAdapter().getCount() == 1);
            // getView with a null convertView builds a fresh row from the adapter, so the check
            // doesn't depend on what the ListView has laid out.
            View ddbType = types.getAdapter().getView(0, null, types);
            assertEquals("186.50", ((TextView) ddbType.findViewById(R.id.tv_goods_count)).getText().toString());
            type(dda, R.id.into_number_et, "50");
            // 1% of 50 is a 0.50 DDB fee, so 50 − 0.50 = 49.50 DDA arrive; the confirmation below
            // repeats the same fee.
            assertEquals("手续费：0.50000000 DDB，预计到账：49.50000000 DDA", text(dda, R.id.hint_tv));
            tap(dda, R.id.submit_btn);
            Dialog confirm = shownDialog(ConfirmDialog2.class);
            assertEquals("确认将DDB兑换为DDA吗？手续费：0.50000000", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
            confirm.findViewById(R.id.tv_confirm).performClick();
            waitFor(dda::isFinishing);
            // 420 + 49.50 = 469.50 DDA and 186.50 − 50 = 136.50 DDB.
            assertEquals("469.50", balance.get("dda_usable").getAsString());
            assertEquals("136.50", balance.get("ddb_usable").getAsString());
            shadowOf(asset).receiveResult(dda.getIntent(), shadowOf(dda).getResultCode(), null);
            // Same hand-delivered result as after the first exchange; the DDB field drops from
            // 186.50 to 136.50.
            waitFor(() -> "136.50".equals(text(asset, R.id.tv_brokerage)));

            // 交易记录: both exchanges, newest first, above the seeded entries
            Activity records = click(asset, R.id.tv_transcation_records);
            assertEquals(TranscationRecordsActivity.class, records.getClass());
            ListView water = (ListView) records.findViewById(R.id.list_view);
            // The adapter is null until the records arrive, so it is checked before counting;
            // eight rows are expected in all.
            waitFor(() -> water.getAdapter() != null && water.getAdapter().getCount() == 8);
            // Newest first: rows 0 and 1 are the two sides of the DDB-to-DDA exchange, the
            // credited 49.50 DDA above the debited 50.00 DDB.
            assertEquals("+49.50 DDA", rowText(water, 0, R.id.tv_value));
            assertEquals("DDB置换DDA", rowText(water, 0, R.id.tv_description));
            assertEquals("-50.00 DDB", rowText(water, 1, R.id.tv_value));

            // 冻结资产: the frozen payment of 20.00 DDA is paid and leaves the frozen amount
            Activity freezing = click(asset, R.id.ll_freeze);
            assertEquals(FreezingActivity.class, freezing.getClass());
            // The tabs' fragments are added after the screen starts, so fragment() would find none
            // before this wait.
            waitFor(() -> !((FragmentActivity) freezing).getSupportFragmentManager().getFragments().isEmpty());
            ListView out = (ListView) fragment(freezing, 0).getView().findViewById(R.id.listview);
            waitFor(() -> out.getAdapter().getCount() == 1);
            assertEquals("易物订单付款", rowText(out, 0, R.id.tv_description));
            assertEquals("确认支付", rowText(out, 0, R.id.btn_action));
            // The button is clicked on a row view the adapter builds fresh, not on one that is on
            // screen.
            out.getAdapter().getView(0, null, out).findViewById(R.id.btn_action).performClick();
            // The dialog the action opens is clicked through by a view looked up with a raw
            // resource id.
            ShadowDialog.getLatestDialog().findViewById(2131296845).performClick();
            // The paid entry leaves the list: 30.00 − 20.00 = 10.00 stays frozen, and the payee's
            // newest balance_water entry is the 20.00 received.
            waitFor(() -> out.getAdapter().getCount() == 0);
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
            assertEquals("10.00", balance.get("freeze").getAsString());
            assertEquals("20.00", server.users.get("13800000002").getAsJsonArray("balance_water").get(0).getAsJsonObject().get("value").getAsString());
            // With the list empty, the fragment shows its empty view.
            assertEquals(View.VISIBLE, fragment(freezing, 0).getView().findViewById(R.id.listview_empty_view).getVisibility());

            // 释放到达豆: none chosen yet, then the paid release
            Activity release = click(asset, R.id.ll_dd);
            assertEquals(ReleaseDdaActivity.class, release.getClass());
            RecyclerView releaseTypes = (RecyclerView) release.findViewById(R.id.release_dda_list);
            waitFor(() -> releaseTypes.getAdapter().getItemCount() == 2);
            // Confirming with no type chosen only toasts and leaves the screen open.
            tap(release, R.id.release_dda_confirm);
            assertEquals("请选择释放方式", ShadowToast.getTextOfLatestToast());
            // The RecyclerView lays out rows after the adapter fills, so the holder for position 1
            // can still be null right after the count is reached.
            waitFor(() -> releaseTypes.findViewHolderForAdapterPosition(1) != null);
            releaseTypes.findViewHolderForAdapterPosition(1).itemView.performClick();
            tap(release, R.id.release_dda_confirm);
            waitFor(release::isFinishing);
            // Choosing the second type and confirming stores "2" in the user's dda_free_type on
            // the server.
            assertEquals("2", user.get("dda_free_type").getAsString());

            // 上架资产 (from the environmental assets): the day's free DDC and the DDC water
            Activity ddc = start(ReleaseDdcActivity.newIntent(RuntimeEnvironment.getApplication()));
            // Started from its own intent rather than by clicks; the day's free DDC reads
            // 100.00/100.00, and the DDC water includes a 种树奖励DDC entry.
            waitFor(() -> "100.00/100.00".equals(text(ddc, R.id.release_ddc_free)));
            waitFor(() -> text(ddc).contains("种树奖励DDC"));

            // DDC转USDT交易记录 (from the USDT escrow): a record, its details and its trade page
            Activity draws = start(Ddc2USDTDrawRecordActivity.newIntent(RuntimeEnvironment.getApplication()));
            // Also started from its own intent; one draw record is expected.
            RecyclerView drawList = (RecyclerView) draws.findViewById(R.id.ddc_to_usdt_draw_record_rlv);
            waitFor(() -> drawList.getAdapter().getItemCount() == 1);
            waitFor(() -> drawList.findViewHolderForAdapterPosition(0) != null);
            // The click goes to the record's id view inside the row, not to the row itself.
            drawList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ddc_to_usdt_draw_record_id).performClick();
            Activity detail = follow(draws, 0);
            assertEquals(Ddc2USDTDetailActivity.class, detail.getClass());
            // The details load after the screen opens; the amount is written negative and to eight
            // decimals.
            waitFor(() -> "-100.00000000 DDC".equals(text(detail, R.id.ddc_num_tv)));
            assertEquals("转出成功", text(detail, R.id.status_tv));
            assertEquals("7c1e9a04d2b35f6e8a90c1d2e3f4a5b6", text(detail, R.id.trade_no_tv));
            // The trade number on the details is the one that ends the url extra the web screen
            // receives.
            Activity web = click(detail, R.id.trade_url_tv);
            assertEquals(Ddc2USDTDetailWebActivity.class, web.getClass());
            assertEquals("https://usdt.example/tx/7c1e9a04d2b35f6e8a90c1d2e3f4a5b6", web.getIntent().getStringExtra("url"));
        } finally {
            // Stopped in finally so a failing assertion still shuts the server down.
            server.stop();
        }
    }

    /** 存入智贡宝: a lone decimal point counts as nothing (no crash), and the confirmation names DDB. */
    @Test
    public void exchangeDdbDecimalPointAndConfirmation() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Activity asset = assetTransformation(signIn(PHONE));
            Activity ddb = click(asset, R.id.ll_save_zgb);
            waitFor(() -> "可用数量：520.00".equals(text(ddb, R.id.hint_number_tv)));
            // A lone decimal point is typed; submitting it must neither crash nor reach the
            // confirmation, so shownDialog gives null.
            type(ddb, R.id.into_number_et, ".");
            tap(ddb, R.id.submit_btn);
            assertEquals(null, shownDialog(ConfirmDialog2.class));
            // With 100 the confirmation appears, naming DDA to DDB with this direction's zero fee.
            type(ddb, R.id.into_number_et, "100");
            tap(ddb, R.id.submit_btn);
            assertEquals("确认将DDA兑换为DDB吗？手续费：0.00000000", ((TextView) shownDialog(ConfirmDialog2.class).findViewById(R.id.tv_content)).getText().toString());
        } finally {
            server.stop();
        }
    }

    /** From the home screen: the barter mall's page, then 资产转化, binding 13800000002 for it. */
    private static Activity assetTransformation(Activity home) throws Exception {
        ViewPager pages = (ViewPager) home.findViewById(R.id.vertical_viewpager);
        // Jumps to the third page without animation, then idles the main looper so the pager lays
        // out that page's view.
        pages.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Child order in a ViewPager need not match page order, so each child's page is read from
        // the private position field of its LayoutParams by reflection.
        java.lang.reflect.Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        // The first child of the page at position 2 takes the click that opens the barter mall.
        for (int i = 0; i < pages.getChildCount(); i++)
            if (position.getInt(pages.getChildAt(i).getLayoutParams()) == 2)
                ((ViewGroup) pages.getChildAt(i)).getChildAt(0).performClick();
        Activity mall = follow(home, 0);
        assertEquals(BarterMallActivity.class, mall.getClass());
        // The user has no bound phone yet, so 资产转化 opens the bind dialog first.
        tap(mall, R.id.bindMobileLayout);
        Dialog bind = ShadowDialog.getLatestDialog();
        ((TextView) bind.findViewById(R.id.edit_phone)).setText("13800000002");
        // The toast count is taken before asking for a code so the wait can tell the code's toast
        // from earlier ones.
        int toasts = ShadowToast.shownToastCount();
        bind.findViewById(R.id.txt_button).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The code is six digits in parentheses within the toast; for a toast holding "(123456)",
        // group 1 is 123456.
        Matcher code = Pattern.compile("\\((\\d{6})\\)").matcher(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast(), code.find());
        ((TextView) bind.findViewById(R.id.edit_code)).setText(code.group(1));
        // cancle_tv submits the phone and code; with the right code the mall starts the asset
        // screen, which started() then picks up.
        bind.findViewById(R.id.cancle_tv).performClick();
        Activity asset = started(mall);
        assertEquals(AssetTransformationActivity.class, asset.getClass());
        return asset;
    }

    /** The signed-in user's barter balances as the stand-in keeps them. */
    private static JsonObject balance(StubServer server) {
        // The server's token map goes from access token to phone, so the signed-in user's token is
        // found by value and its key sent as access_token.
        for (Map.Entry<String, String> token : server.tokens.entrySet())
            if (token.getValue().equals(PHONE))
                return server.handler("/V1/balance/total").handle(Collections.singletonMap("access_token", token.getKey())).getAsJsonObject().getAsJsonObject("data");
        // Reached when no token maps to the phone, that is when signIn has not run for it.
        throw new AssertionError(PHONE + " not signed in");
    }

    private static String rowText(ListView list, int position, int id) {
        // A null convertView makes the adapter build a fresh row, so the text comes from the data
        // rather than from whatever row is on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** The FreezingFragment of the tab. */
    private static Fragment fragment(Activity freezing, int index) {
        // Tabs are told apart by the "index" int in each fragment's arguments, not by their order
        // in the fragment manager.
        for (Fragment fragment : ((FragmentActivity) freezing).getSupportFragmentManager().getFragments())
            if (fragment.getArguments().getInt("index") == index)
                return fragment;
        throw new AssertionError("no tab " + index);
    }
}
