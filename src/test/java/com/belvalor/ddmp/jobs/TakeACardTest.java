package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.view.activity.CardActivity;
import com.belvalor.ddmp.view.activity.CardMouldNewActivity;
import com.belvalor.ddmp.view.activity.FillBusinessInforActivity;
import com.belvalor.ddmp.view.activity.PhotoCutActivityRectangle;
import com.belvalor.ddmp.view.activity.TakeBusinessCardActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.weltelio.basetool.library.function.selectImage.SelectImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import stubserver.PaperCardApi;
import stubserver.StubServer;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Take a card, from the app's start against the stand-in server: signed in, the card folder
 * takes a card from the gallery. A plain photo gives nothing to recognise and the form asks for
 * the fields; the photo of a card (the stand-in recognition reads the vCard of its QR code) fills
 * the form, and saving puts the card into the user's address book, which lists it. A new card's picture goes
 * through the crop screen, once cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakeACardTest {
    private static final String VCARD = "BEGIN:VCARD\nVERSION:3.0\nFN:李四\nORG:北方贸易有限公司\nTITLE:销售经理\n"
            + "TEL;TYPE=CELL:13912345678\nEMAIL:lisi@example.com\nADR:;;北京市朝阳区建国路1号;;;;\nEND:VCARD";

    @Test
    public void recogniseACardAndSaveItToTheAddressBook() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            gallery(photo("card.png", VCARD), photo("street.png", null));

            Activity home = signIn("13800000001");
            // 名片夹, as the home screen's card page opens it
            Activity folder = Screens.start(CardActivity.createIntent(RuntimeEnvironment.getApplication()));
            assertEquals(CardActivity.class, folder.getClass());
            Activity take = click(folder, R.id.take_ll);
            assertEquals(TakeBusinessCardActivity.class, take.getClass());

            // 没有名片的照片: nothing recognised, the form asks for the fields
            Activity form = pick(take, 1);
            waitFor(() -> form.findViewById(R.id.authentication_info_layout).getVisibility() == View.VISIBLE);
            assertEquals("", text(form, R.id.et_card_name));
            form.findViewById(R.id.top_bar_back).performClick();
            assertTrue(form.isFinishing());

            // 名片照片: the recognised fields fill the form, the mobile is offered for choice
            Activity card = pick(take, 0);
            waitFor(() -> text(card, R.id.et_card_name).length() > 0);
            assertEquals("北方贸易有限公司", text(card, R.id.et_card_company));
            assertEquals("销售经理", text(card, R.id.et_card_position));
            assertEquals(View.VISIBLE, card.findViewById(R.id.ll_select_mobile).getVisibility());
            assertTrue(Screens.text(card), Screens.text(card).contains("13912345678"));
            // the number corrected in its row, still being typed, is the one saved
            EditText number = card.findViewById(R.id.cardocr_item_value);
            number.requestFocus();
            number.setText("13912345679");
            card.findViewById(R.id.tv_save).performClick();
            // saved: the dialog offers another card or closing the screens
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sex_cancel) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.sex_cancel).performClick();
            assertTrue(card.isFinishing() && take.isFinishing());

            JsonArray saved = PaperCardApi.paperCards(server.users.get("13800000001"));
            assertEquals(1, saved.size());
            JsonObject paper = saved.get(0).getAsJsonObject();
            assertEquals("李四", paper.get("name").getAsString());
            assertEquals("13912345679", paper.get("mobile").getAsString());
            assertEquals("北京市朝阳区建国路1号", paper.get("address").getAsString());
            assertTrue(paper.get("pic").getAsString().startsWith("http://" + server.host() + "/uploads/"));

            // 通讯录: the saved card is listed in the user's address book
            Activity main = click(home, R.id.message_layout);
            tapTab(main, "通讯录");
            waitFor(() -> Screens.text(main).contains("李四"));
            assertTrue(Screens.text(main).contains("北方贸易有限公司"));

            // 裁剪: a new card's picture (the default template) goes through the crop screen, once cancelled
            Activity add = click(Screens.start(CardMouldNewActivity.getStartIntent(RuntimeEnvironment.getApplication())), R.id.ll_add_card);
            Activity crop = pick(add, R.id.photo_fx_iv, 1);
            assertEquals(PhotoCutActivityRectangle.class, crop.getClass());
            crop.findViewById(R.id.back).performClick();
            assertTrue(crop.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
            crop = pick(add, R.id.photo_fx_iv, 0);
            crop.findViewById(R.id.btn_yes).performClick();
            Bitmap cut = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("photocutpath"));
            assertTrue(cut.getWidth() + "x" + cut.getHeight(), cut.getWidth() > cut.getHeight() && cut.getWidth() <= 1000);
        } finally {
            server.stop();
        }
    }

    /** A photo for the try: a card carrying its vCard as a QR code, or (without one) a plain picture. */
    private static File photo(String name, String vcard) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(vcard == null ? Color.rgb(90, 140, 200) : Color.WHITE);
        if (vcard != null) {
            BitMatrix code = new QRCodeWriter().encode(vcard, BarcodeFormat.QR_CODE, 400, 400,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            for (int x = 0; x < code.getWidth(); x++)
                for (int y = 0; y < code.getHeight(); y++)
                    bitmap.setPixel(550 + x, 100 + y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** 相册: picks the photo at this place of the picker's grid and returns the form it opens. */
    private static Activity pick(Activity take, int position) {
        Activity form = pick(take, R.id.gallery_layout, position);
        assertEquals(FillBusinessInforActivity.class, form.getClass());
        return form;
    }

    /** Picks the photo at this place of the picker that the button opens; returns the next screen. */
    private static Activity pick(Activity take, int button, int position) {
        Activity picker = click(take, button);
        assertEquals(SelectImageActivity.class, picker.getClass());
        GridView grid = picker.findViewById(R.id.show_image_gv);
        grid.performItemClick(grid.getChildAt(position), position, position);
        picker.findViewById(R.id.number_tv).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(take).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return Screens.follow(take, 0);
    }
}
