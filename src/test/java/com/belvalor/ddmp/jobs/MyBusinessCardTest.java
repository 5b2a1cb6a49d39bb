package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.MainActivity;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.view.activity.CardCodeActivity;
import com.belvalor.ddmp.view.activity.CardMouldActivity;
import com.belvalor.ddmp.view.activity.CardMouldNewActivity;
import com.belvalor.ddmp.view.activity.MyQRCodeActivity;
import com.belvalor.ddmp.view.activity.card.AddOrEditCardActivity;
import com.belvalor.ddmp.view.activity.card.EditCardActivity;
import com.belvalor.ddmp.view.activity.card.SelectTheIndustryActivity;
import com.google.gson.JsonObject;
import com.weltelio.basetool.library.function.selectImage.ItemEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.StubServer;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My business card, against the stand-in server: signed in as the app signs in, a new card
 * from a template (its picture picked and cropped), first without a name so the form's check
 * shows, then with name, company, position, industry and phone; the card is opened, edited and
 * its QR code shown; the own card gets a template, and the card tab of MainActivity shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyBusinessCardTest {

    @Test
    public void createEditTemplateAndQrCode() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            signIn("13800000001", "123456");
            int cards = server.cards.size();

            // 名片模板: the round-head template, then 新建名片
            Activity mould = Screens.start(CardMouldNewActivity.getStartIntent(RuntimeEnvironment.getApplication()));
            tap(mould, R.id.module_fl2);
            Activity add = click(mould, R.id.ll_add_card);
            assertEquals(AddOrEditCardActivity.class, add.getClass());
            assertTrue(Screens.text(add).contains("新增名片"));

            // 头像: the picker's choice, then the crop screen's picture, uploaded to the stand-in
            tap(add, R.id.photo_iv);
            Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ArrayList<ItemEntity> picked = new ArrayList<>();
            picked.add(new ItemEntity(picture().getPath(), 0));
            shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_image", picked));

            type(add, R.id.company_et, "示例网络科技有限公司");
            type(add, R.id.position_et, "产品经理");
            type(add, R.id.mobile_et, "13912345678");
            type(add, R.id.wechat_et, "13987654321");

            // 行业
            Activity industry = click(add, R.id.industry_ll);
            assertEquals(SelectTheIndustryActivity.class, industry.getClass());
            layout(industry);
            RecyclerView list = industry.findViewById(R.id.list_lv);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            tap(industry, R.id.head_text_right);
            result(add, industry);
            assertEquals("互联网", ((TextView) add.findViewById(R.id.industry_tv)).getText().toString());

            // 姓名为空: the form's own check once the picture is up ("请上传头像" until then), nothing sent
            waitFor(() -> {
                tap(add, R.id.submit_tv);
                return "请输入姓名".equals(ShadowToast.getTextOfLatestToast());
            });
            assertEquals(cards, server.cards.size());

            type(add, R.id.name_et, "王小明");
            tap(add, R.id.submit_tv);
            Activity card = started(add);
            assertEquals(EditCardActivity.class, card.getClass());
            JsonObject saved = card(server, "王小明");
            assertEquals("示例网络科技有限公司", saved.get("company").getAsString());
            assertEquals("互联网", saved.get("industry").getAsString());
            assertEquals("13912345678", saved.get("mobile").getAsString());
            waitFor(() -> Screens.text(card).contains("王小明"));
            assertTrue(Screens.text(card).contains("13912345678"));

            // 编辑名片
            Activity edit = click(card, R.id.edit_iv);
            assertEquals(AddOrEditCardActivity.class, edit.getClass());
            assertTrue(Screens.text(edit).contains("编辑名片"));
            type(edit, R.id.position_et, "产品总监");
            tap(edit, R.id.submit_tv);
            waitFor(edit::isFinishing);
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            shadowOf(card).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
            waitFor(() -> Screens.text(card).contains("产品总监"));
            assertEquals("产品总监", card(server, "王小明").get("position").getAsString());

            // 名片码
            Activity code = click(card, R.id.code_ll);
            assertEquals(CardCodeActivity.class, code.getClass());
            assertTrue(Screens.text(code).contains("王小明"));
            assertTrue(Screens.text(code).contains("产品总监"));
            Screens.savePng(code, "my-card-code");

            // 我的二维码 (面对面, from the web pages): 保存 writes it to the device's files
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
            Activity qr = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MyQRCodeActivity.class));
            tap(qr, R.id.tv_right);
            assertTrue(new File(Environment.getExternalStorageDirectory(), "dangdang/我的二维码.jpg").isFile());

            // 名片模板 of the own card: the first template of the list
            Activity moulds = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CardMouldActivity.class));
            ListView mouldList = moulds.findViewById(R.id.card_mould_listView);
            waitFor(() -> mouldList.getAdapter().getCount() > 0);
            layout(moulds);
            GridView grid = mouldList.getChildAt(0).findViewById(R.id.card_mould_grid);
            assertEquals("互联网", ((TextView) mouldList.getChildAt(0).findViewById(R.id.mould_title)).getText().toString());
            grid.getChildAt(0).findViewById(R.id.card_mould_item_name).performClick();
            waitFor(() -> "应用成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("1", server.cards.get(server.users.get("13800000001").get("card_id").getAsString()).get("style_id").getAsString());

            // 我的名片, the first tab of MainActivity: the signed-in user's own card
            Activity main = Screens.start(MainActivity.createIntent(RuntimeEnvironment.getApplication()));
            waitFor(() -> Screens.text(main).contains("张伟"));
            assertTrue(Screens.text(main).contains("示例科技有限公司"));
        } finally {
            server.stop();
        }
    }

    /** The card of the stand-in with this name. */
    private static JsonObject card(StubServer server, String name) {
        for (JsonObject card : server.cards.values())
            if (name.equals(card.get("name").getAsString()))
                return card;
        throw new AssertionError("no card of " + name);
    }

    /** A picture the way the camera or the gallery leaves one: a PNG file. */
    private static File picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 180, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(58, 142, 230));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void result(Activity parent, Activity child) {
        waitFor(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
