/*
 * Drives several unrelated features as PHONE against a StubServer and checks both the screens and
 * the user's JSON record. The card() helper draws a PNG holding a vCard as a QR code; one such
 * image goes into the DCIM directory and is registered with gallery(), and another is written
 * where the camera intent asks. The paper-card folder saves both in turn, then the VIP region
 * picker, a red packet grab done twice and a brand search run on the same signed-in session. The
 * saved user object is read live, so money and order fields reflect each step as it happens.
 */
package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.view.activity.AreaSelectActivity;
import com.belvalor.ddmp.view.activity.CardActivity;
import com.belvalor.ddmp.view.activity.OpenVIPActivity;
import com.belvalor.ddmp.view.activity.RedWarsDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;

import androidx.test.platform.app.InstrumentationRegistry;
import stubserver.PaperCardApi;
import stubserver.StubServer;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Parts that nothing joined, from the app's start against the stand-in server: 名片夹
 * takes two paper cards in a row (the first with its second number, the next with one) and lists
 * them on return; 开通VIP's chosen region shows and goes with the order; 抢福包 grabs 李娜's war
 * (the amount shows, the money follows; again: refused); 品牌商入驻 loads its page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaperCardsVipRegionGrabAndBrandEntryTest {
    /**
     * The account must exist on the server, since its JSON record is read before sign-in.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void joinedParts() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            JsonObject user = server.users.get(PHONE);
            // The image goes to the public DCIM directory, whose parent folders may be missing and
            // are made first.
            File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "card.png");
            photo.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(photo)) {
                // Two TEL lines make the scanned form list two numbers, so the second can be
                // chosen.
                card("李四", "TEL;TYPE=CELL:13912345678\nTEL;TYPE=CELL:13987654321", out);
            }
            // Registering the file lets the app's image picker list it.
            gallery(photo);
            Activity home = signIn(PHONE);

            // 名片夹: the gallery's card, its second number saved; then the camera's, one number
            Activity folder = Screens.start(CardActivity.createIntent(app));
            Activity take = click(folder, R.id.take_ll);
            Activity picker = click(take, R.id.gallery_layout);
            GridView grid = picker.findViewById(R.id.show_image_gv);
            // The only picture sits at grid position 0.
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            picker.findViewById(R.id.number_tv).performClick();
            handBack(take, picker);
            Activity form = follow(take, 0);
            // The form is filled from the QR code asynchronously; the second number shows once
            // decoding is done.
            waitFor(() -> Screens.text(form).contains("13987654321"));
            ((ViewGroup) form.findViewById(R.id.lv_phones)).getChildAt(1).findViewById(R.id.cardocr_item_select).performClick();
            form.findViewById(R.id.tv_save).performClick();
            // The save asks through a dialog whether to add another card, and the wait lasts until
            // that dialog exists.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sex_confirm) != null);
            Dialog another = ShadowDialog.getLatestDialog();
            another.findViewById(R.id.sex_confirm).performClick();
            // Confirming opens the camera; its request is then read as an intent awaiting a
            // result.
            follow(form, 0);
            ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
            // The image is written to the URI the intent named in EXTRA_OUTPUT, which is what a
            // camera app would do.
            try (OutputStream out = form.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                card("王五", "TEL;TYPE=CELL:13600000005", out);
            }
            // The result carries no data, because the picture is already at the output URI.
            shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
            waitFor(() -> "王五".equals(text(form, R.id.et_card_name)));
            form.findViewById(R.id.tv_save).performClick();
            // The wait rejects the earlier dialog, so only the new prompt from this second save
            // counts.
            waitFor(() -> ShadowDialog.getLatestDialog() != another && ShadowDialog.getLatestDialog().findViewById(R.id.sex_cancel) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.sex_cancel).performClick();
            // Cards are saved in order: the gallery card first, then the camera's.
            JsonArray saved = PaperCardApi.paperCards(user);
            assertEquals("13987654321", saved.get(0).getAsJsonObject().get("mobile").getAsString());
            assertEquals("13600000005", saved.get(1).getAsJsonObject().get("mobile").getAsString());
            // Calling onResume reloads the folder as when the user returns to it.
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(folder); // back on 名片夹
            waitFor(() -> Screens.text(folder).contains("李四") && Screens.text(folder).contains("王五"));

            // 开通VIP: the third province, shown and sent with the order
            Activity vip = Screens.start(new Intent(app, OpenVIPActivity.class));
            Activity area = click(vip, R.id.layout_region);
            assertEquals(AreaSelectActivity.class, area.getClass());
            ListView provinces = area.findViewById(R.id.lv_province);
            waitFor(() -> provinces.getAdapter().getCount() > 2);
            // getView builds the row for position 2, the third province, so its name can be
            // clicked without layout.
            provinces.getAdapter().getView(2, null, provinces).findViewById(R.id.province_name).performClick();
            tap(area, R.id.tv_btn_confirm);
            handBack(vip, area);
            assertEquals("浙江省", text(vip, R.id.tv_region));
            tap(vip, R.id.layout_agreement);
            tap(vip, R.id.tv_pay);
            waitFor(() -> user.has("vip_orders"));
            // The region goes with the order as city_str, checked here as the exact string.
            assertEquals("3,,", user.getAsJsonArray("vip_orders").get(0).getAsJsonObject().get("city_str").getAsString());

            // 抢福包: 李娜's war (6.00 evenly in 3) through her card: the amount shows, the money follows (the log: RedPacketsTest)
            Activity mine = click(home, R.id.mine_button);
            GridView functions = mine.findViewById(R.id.function_grid);
            waitFor(() -> functions.getAdapter().getCount() > 0);
            Activity wars = clickItem(mine, functions, "抢福包");
            ListView list = wars.findViewById(R.id.listview);
            // Header and footer rows are subtracted so that only war rows count, and exactly two
            // must be present.
            waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
            Activity detail = grab(wars, list);
            assertEquals(RedWarsDetailActivity.class, detail.getClass());
            // Six spread evenly over three packets gives 2.00 each, the amount this dialog must
            // offer.
            waitFor(() -> dialogText().contains("立即收下2.00元"));
            // The balance is read right away, so the money must already be credited when the
            // dialog shows.
            assertEquals("130.50", user.get("money").getAsString());
            waitFor(() -> Screens.text(detail).contains("共6.00元，已领取1/3个"));
            grab(wars, list);
            // A second grab of the same war is refused, and the balance below must not change.
            waitFor(() -> "您已经抢过这个福包了".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("130.50", user.get("money").getAsString());

            // 品牌商入驻: 山海家居 found from 我的品牌商 loads its page
            GridView services = mine.findViewById(R.id.service_grid);
            Activity owners = clickItem(mine, services, "我的品牌商");
            Activity search = click(owners, R.id.rightIv);
            type(search, R.id.headEt, "山海");
            tap(search, R.id.searchBtn);
            waitFor(() -> Screens.text(search).contains("山海家居"));
            ((ListView) search.findViewById(R.id.listLv)).performItemClick(null, 0, 0);
            Activity traders = follow(search, 0);
            // The brand's page URL must be loaded exactly as shown.
            assertEquals("http://mall.example/brand/um3", shadowOf((WebView) traders.findViewById(R.id.web_view)).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }

    /** 抢 on 李娜's war: her card opens, and over it the war's detail. */
    private static Activity grab(Activity wars, ListView list) {
        // getView builds a fresh row for every position, so rows off screen can be clicked too,
        // and every row that shows the name is grabbed.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, "李娜") != null)
                row.findViewById(R.id.red_wars_grab_tv).performClick();
        }
        // The grab opens her card, and over it the war's detail, which follow returns.
        return follow(wars, 0);
    }

    /** A paper card that carries its vCard (name, company, position and these TEL lines) as a QR code. */
    private static void card(String name, String tels, OutputStream out) throws Exception {
        // A vCard 3.0 text with fixed organisation and title; the caller passes the TEL lines
        // already joined by newlines.
        String vcard = "BEGIN:VCARD\nVERSION:3.0\nFN:" + name + "\nORG:北方贸易有限公司\nTITLE:销售经理\n" + tels + "\nEND:VCARD";
        Bitmap bitmap = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.WHITE);
        // The UTF-8 hint lets the Chinese fields be encoded; the code is asked for at 400x400
        // pixels.
        BitMatrix code = new QRCodeWriter().encode(vcard, BarcodeFormat.QR_CODE, 400, 400,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // The code is copied pixel by pixel from (550, 100), so a 400-pixel matrix ends at x = 949
        // and y = 499, inside the 1000x600 white card.
        for (int x = 0; x < code.getWidth(); x++)
            for (int y = 0; y < code.getHeight(); y++)
                bitmap.setPixel(550 + x, 100 + y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        // Lossless PNG keeps the code's black and white edges sharp for decoding.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
}
