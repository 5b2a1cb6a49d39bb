/*
 * Runs one Robolectric scenario from sign-in onward against a StubServer whose host goes into the
 * ddmp.host system property before any screen starts. The steps share the server's in-memory
 * users, cards and groups maps: the test seeds them, then reads them to check what each screen
 * did. Screens are driven in user order through the static helpers of Screens such as signIn,
 * click, tap, follow and waitFor. Later sections reuse the home and main activities and the grid
 * fetched earlier, so the sections must run in sequence.
 */
package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.AllianceGoodsDetailActivity;
import com.belvalor.ddmp.view.activity.RedWarsDetailActivity;
import com.belvalor.ddmp.view.activity.card.EditCardActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weltelio.basetool.library.function.selectImage.ItemEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.StubServer;
import unnamed.LoadingDialog;
import unnamed.RedWarsResultDialog;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Slips that gave a wrong result, from the app's start against the stand-in server:
 * a group name of two spaces is refused by the stand-in, and the refusal shows on the form, which
 * stays; the brand goods page's 代理 shows its notices, and 代理成功 once a price is kept,
 * which the next 代理 answers; a third photo joins an album of two; 李娜's card, collected
 * from 访客记录, shows on 通讯录's 我的名片夹 on return; 立即收下 of a grab goes back to the list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RefusalNoticesAlbumFolderAndGrabTest {
    /**
     * Key into server.users for the signed-in account, whose card_id also picks the card whose
     * album is seeded below.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void refusalNoticesAlbumFolderAndGrab() throws Exception {
        StubServer server = StubServer.start(0);
        // Set right after start and before signIn, so that every screen opened later is given this
        // server's host.
        System.setProperty("ddmp.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            JsonObject user = server.users.get(PHONE);
            // Gson hands back the array held inside server.cards, so the photos added here and any
            // later upload land in the same object that the assertion of three reads.
            JsonArray album = server.cards.get(user.get("card_id").getAsString()).getAsJsonArray("card_album");
            for (int i = 0; i < 2; i++) {
                JsonObject photo = new JsonObject();
                photo.addProperty("url", "http://" + server.host() + "/uploads/album" + (i + 1) + ".png");
                photo.addProperty("storageLocation", 9);
                photo.addProperty("type", 1);
                // Positions 0 and 1 give the two seeded photos their order in the album.
                photo.addProperty("position", i);
                album.add(photo);
            }
            Activity home = signIn(PHONE);
            Activity main = click(home, R.id.message_layout);

            // 创建名片组 with a name of two spaces: the stand-in's refusal shows, the form stays
            tapTab(main, "通讯录");
            tap(main, R.id.tv_group);
            Activity create = click(main, R.id.tv_create_group);
            waitFor(() -> ((ViewGroup) create.findViewById(R.id.ftg_tag_group_yandy_card_group_new)).getChildCount() == 5);
            // Two spaces make a non-empty field that the form still refuses with the toast awaited
            // next.
            type(create, R.id.et_content_yandy_card_group_new, "  ");
            tap(create, R.id.tv_btn_confirm_yandy_card_detail);
            waitFor(() -> "请输入群名称".equals(ShadowToast.getTextOfLatestToast()));
            // After the refusal the form stays open, shows no success text and no LoadingDialog,
            // and server.groups is still empty, so no group was stored.
            assertFalse(create.isFinishing());
            assertFalse(dialogText().contains("群名片创建成功"));
            assertNull(shownDialog(LoadingDialog.class));
            assertTrue(server.groups.isEmpty());
            create.finish();

            // 我的名片夹 holds no card yet
            tap(main, R.id.tv_mine);
            // 我的名片夹 is still the selected list when 通讯录 is shown again at the end of the
            // collecting step, which is why 李娜 can appear there then.
            waitFor(() -> text(main).contains("名片夹还没有名片"));

            // 个人名片 → 相册 → 上传图片: a third photo joins the album's two
            tapTab(main, "我的");
            GridView grid = main.findViewById(R.id.mineGrid);
            waitFor(() -> grid.getAdapter().getCount() > 0);
            Activity card = clickItem(main, grid, "个人名片");
            assertEquals(EditCardActivity.class, card.getClass());
            RecyclerView shownAlbum = card.findViewById(R.id.image_list_lv);
            waitFor(() -> shownAlbum.getAdapter() != null && shownAlbum.getAdapter().getItemViewType(0) == 2); // two photos
            tap(card, R.id.upload_image_iv);
            RecyclerView picks = ShadowDialog.getLatestDialog().findViewById(R.id.list_lv);
            // The picker dialog's list is never laid out, so a holder for position 0 is created
            // and bound by hand to reach its upload_ll button.
            RecyclerView.ViewHolder tile = picks.getAdapter().createViewHolder(picks, picks.getAdapter().getItemViewType(0));
            picks.getAdapter().bindViewHolder(tile, 0);
            tile.itemView.findViewById(R.id.upload_ll).performClick();
            // The started picker intent is kept so the chosen images can be delivered back as its
            // result.
            Intent picker = shadowOf(app).getNextStartedActivity();
            // A real 40 by 40 blue PNG is written under the files dir, so the path handed back
            // points to a decodable image.
            File picture = new File(app.getFilesDir(), "third.png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.BLUE);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ArrayList<ItemEntity> picked = new ArrayList<>();
            picked.add(new ItemEntity(picture.getPath(), 0));
            shadowOf(card).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_image", picked));
            // Idling lets the result handling show its confirm dialog before confirm_tv is
            // clicked.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
            waitFor(() -> shownAlbum.getAdapter().getItemViewType(0) == 4); // three or more
            // The two seeded photos plus the uploaded one make 3 entries in the same array.
            assertEquals(3, album.size());
            card.finish();

            // 访客记录 → 李娜's card → 收藏; back on 通讯录, 我的名片夹 shows her card
            Activity visitors = clickItem(main, grid, "访客记录");
            ListView log = find((ViewGroup) visitors.getWindow().getDecorView(), ListView.class);
            waitFor(() -> log.getAdapter() != null && log.getAdapter().getCount() > 0);
            // Rows are built through getView until one shows 李娜, and that index is passed as both
            // position and id.
            int row = 0;
            while (find(log.getAdapter().getView(row, null, log), "李娜") == null)
                row++;
            log.performItemClick(null, row, row);
            Activity her = follow(visitors, 0);
            waitFor(() -> her.findViewById(R.id.collection_iv).getVisibility() == View.VISIBLE);
            tap(her, R.id.collection_iv);
            waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
            her.finish();
            visitors.finish();
            tapTab(main, "通讯录");
            // Going back to 通讯录 reloads the list that now holds the collected card.
            waitFor(() -> text(main).contains("李娜"));

            // 抢福包 → 抢 on 李娜's war → 立即收下: back on the list
            tapTab(main, "我的");
            Activity wars = clickItem(main, grid, "抢福包");
            ListView list = wars.findViewById(R.id.listview);
            // Header and footer views are subtracted so that only the two wars are counted.
            waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
            // Each row is built through getView, and only the rows showing 李娜 get their grab
            // button clicked.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View item = list.getAdapter().getView(i, null, list);
                if (find(item, "李娜") != null)
                    item.findViewById(R.id.red_wars_grab_tv).performClick();
            }
            Activity detail = follow(wars, 0);
            assertEquals(RedWarsDetailActivity.class, detail.getClass());
            waitFor(() -> dialogText().contains("立即收下"));
            shownDialog(RedWarsResultDialog.class).findViewById(R.id.receive_money_button).performClick();
            // 立即收下 closes the detail screen but leaves the wars list open beneath it.
            assertTrue(detail.isFinishing());
            assertFalse(wars.isFinishing());

            // the brand goods page (GroupBuyAgentGoodsAndSupportOrderTest's way in): 代理's notices, then 代理成功 and the kept price
            find((ViewGroup) home.findViewById(R.id.vertical_viewpager), ImageView.class).performClick();
            Activity mall = started(home);
            waitFor(() -> "精选好物".equals(text(mall, R.id.bargain_select_goods_title)));
            Activity group = click(mall, R.id.bargain_team_more);
            ListView groupGoods = group.findViewById(R.id.goods_listview);
            waitFor(() -> groupGoods.getChildCount() > 0);
            groupGoods.performItemClick(groupGoods.getChildAt(0), 0, 0);
            Activity goods = follow(group, 0);
            assertEquals(AllianceGoodsDetailActivity.class, goods.getClass());
            // The bridge registered as AndroidFunction is fetched so agentgoods can be called
            // directly, as the page's script would.
            AllianceGoodsDetailActivity.JsBridge page = (AllianceGoodsDetailActivity.JsBridge) shadowOf((WebView) goods.findViewById(R.id.web_view)).getJavascriptInterface("AndroidFunction");
            page.agentgoods("[{\"gopenid\":\"g1\"}]");
            waitFor(() -> dialogText().contains("168.00元"));
            ViewGroup agent = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // Each pair is the typed price and the notice it must bring up: empty, 100, 150 under
            // the 168.00 floor, then 180, which is accepted.
            String[][] notices = {{"", "请输入正确的代理价"}, {"100", "代理价过低"}, {"150", "代理价不能低于168.00元"}, {"180", "代理成功"}};
            for (String[] notice : notices) {
                ((EditText) agent.findViewById(R.id.agent_price_input)).setText(notice[0]);
                agent.findViewById(R.id.agent_submit_button).performClick();
                waitFor(() -> dialogText().contains(notice[1]));
                // Only the newest dialog is dismissed, so the next wait reads a fresh notice while
                // the agent form kept in agent is reused.
                ShadowDialog.getLatestDialog().dismiss();
            }
            // Calling agentgoods again reopens the dialog, which now shows the kept 180.00 instead
            // of 168.00.
            page.agentgoods("[{\"gopenid\":\"g1\"}]");
            waitFor(() -> dialogText().contains("180.00元"));
        } finally {
            // Stops the server whether or not an assertion failed.
            server.stop();
        }
    }
}
