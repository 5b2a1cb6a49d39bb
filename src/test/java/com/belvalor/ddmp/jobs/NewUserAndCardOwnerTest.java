/*
 * Runs two long journeys through the app's real screens under Robolectric against a StubServer
 * started on a free port, with the port's address passed to the app through the ddmp.host system
 * property. Navigation and polling go through the Screens helpers: click and follow return the
 * next activity, tap and type act on views, handBack returns a result to the caller, and waitFor
 * repeats a check until asynchronous work lands. The first test registers a new account, uses its
 * card, avatar, templates and the market, then signs out and in as OWNER to read that visit back.
 * The second signs in as OWNER and covers auto reply, the address book, customers, bills, top-up
 * and group codes. Results are checked both on screen and in the JSON state the server keeps, and
 * each test stops its server in finally.
 */
package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.view.activity.BillScreeningActivity;
import com.belvalor.ddmp.view.activity.BillTypeActivity;
import com.belvalor.ddmp.view.activity.CardMouldActivity;
import com.belvalor.ddmp.view.activity.ChatSettingsActivity;
import com.belvalor.ddmp.view.activity.CreateGroupCardActivity;
import com.belvalor.ddmp.view.activity.FillBusinessInforActivity;
import com.belvalor.ddmp.view.activity.GroupCardQRCodeActivity;
import com.belvalor.ddmp.view.activity.NetworkMarketActivity;
import com.belvalor.ddmp.view.activity.card.EditCardActivity;
import com.belvalor.ddmp.view.activity.mine.serviceTopUp.LinesTopUpActivity;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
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
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;
import unnamed.AppConstants;
import unnamed.AppUtils;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in server's answers, from the app's start: a new user registers and sees
 * its own card, uploads an avatar that then shows, taps a paid template (its points: too few) and
 * visits and likes 张伟's card from the network market; 张伟 (13800000001), on his phone, sees that
 * visit and like in 访客记录 and 数据看板. 张伟 then opens a saved paper card from the address
 * book, lists the bills between two unpadded dates, tops up by WeChat (the app's own unpaid
 * answer), writes a follow-up that keeps the customer's choices, sees a group's QR code, and with
 * his automatic reply on, a message to him gets that reply.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewUserAndCardOwnerTest {
    /**
     * Registration needs a number the server does not already hold; the screens later show it
     * masked, keeping the first three and last four digits, so 13900000043 appears as 139****0043.
     */
    private static final String NEW_PHONE = "13900000043";
    /**
     * The server already holds this account: the second test reads its records through
     * server.users.get(OWNER).
     */
    private static final String OWNER = "13800000001";

    @Test
    public void newUserCardAvatarTemplateAndVisit() throws Exception {
        // Port 0 lets the server take any free port, and host() reports the address it got; the
        // property is set before any screen is launched.
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Deleting the saved key makes the first sign-in after registration act as on a phone
            // nobody has used.
            onNewPhone();
            // 注册: the code that the stand-in sent, then the automatic sign-in
            Activity login = click(follow(launch(), 3500), R.id.login_user);
            Activity register = click(login, R.id.register);
            type(register, R.id.phone, NEW_PHONE);
            // The count is taken before the tap so the wait below only ends on a toast shown after
            // it, not an earlier one.
            int toasts = ShadowToast.shownToastCount();
            tap(register, R.id.get_code_cdb);
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            // The code is read from the newest toast as six digits in parentheses, so a toast
            // ending "(123456)" gives group(1) = "123456"; without such a match the assertion
            // fails.
            Matcher code = Pattern.compile("\\((\\d{6})\\)").matcher(ShadowToast.getTextOfLatestToast());
            assertTrue(code.find());
            type(register, R.id.code, code.group(1));
            type(register, R.id.password, "654321");
            type(register, R.id.confirm_password, "654321");
            tap(register, R.id.linearlayout);
            tap(register, R.id.register);
            // The register screen's result goes back to the login screen, and started(login) then
            // returns the activity that login opened next.
            handBack(login, register);
            Activity home = started(login);

            // 我的名片: the new user's own card
            Activity tabs = click(home, R.id.message_layout);
            waitFor(() -> Screens.text(tabs).contains("139****0043"));

            // 头像: the uploaded picture shows
            Activity mine = click(home, R.id.mine_button);
            tap(mine, R.id.img_fragment_avatar);
            // The avatar tap starts a picker activity; its intent is kept so the result below can
            // be delivered against that exact request.
            Intent picker = shadowOf(app).getNextStartedActivity();
            File picture = new File(app.getFilesDir(), "avatar.png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // A solid 40x40 bitmap in rgb(200, 60, 40) is saved as lossless PNG (quality 100),
                // so the colour can be compared once the image is shown.
                Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.rgb(200, 60, 40));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ArrayList<ItemEntity> picked = new ArrayList<>();
            picked.add(new ItemEntity(picture.getPath(), 0));
            // This delivers the picker's answer by hand: one picked file in an ItemEntity list
            // under the "select_image" extra.
            shadowOf(mine).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_image", picked));
            ImageView avatar = mine.findViewById(R.id.img_fragment_avatar);
            // The check passes only once the view holds a RoundedBitmapDrawable, not whatever
            // drawable it had before the pick.
            waitFor(() -> avatar.getDrawable() instanceof RoundedBitmapDrawable);
            // Pixel (10, 10) lies well inside the 40x40 image, away from the rounded corners.
            int pixel = ((RoundedBitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(10, 10);
            // The tolerance of 10 on red and green absorbs small colour shifts; the pixel's hex
            // value is the failure message.
            assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - 200) < 10 && Math.abs(Color.green(pixel) - 60) < 10);

            // 名片模板: the paid 科技蓝 shows its points (50), more than the new user's
            Activity moulds = Screens.start(new Intent(app, CardMouldActivity.class));
            ListView mouldList = moulds.findViewById(R.id.card_mould_listView);
            // The wait requires the template list to have rows before layout, since the first
            // child is read next.
            waitFor(() -> mouldList.getAdapter().getCount() > 0);
            // A ListView creates child views only when laid out, so getChildAt(0) would otherwise
            // have nothing to return.
            layout(moulds);
            find(mouldList.getChildAt(0), "50贡献值").performClick();
            // The dialog text is also the failure message, so a wrong dialog shows what it said.
            assertTrue(dialogText(), dialogText().contains("您的贡献值不足"));

            // 人脉集市: 张伟's card, visited and liked
            Activity market = Screens.start(new Intent(app, NetworkMarketActivity.class));
            // The card list fills in asynchronously, so the name is polled before it is tapped.
            waitFor(() -> find(market.findViewById(R.id.card_list), "张伟") != null);
            // The matched view is a text label; clickable() walks up to the row part that actually
            // handles the tap.
            clickable(find(market.findViewById(R.id.card_list), "张伟")).performClick();
            Activity card = follow(market, 0);
            assertEquals(EditCardActivity.class, card.getClass());
            // Tapping before the card has loaded could miss the like, so the test waits for the
            // like control and a count of 0.
            waitFor(() -> card.findViewById(R.id.zan_ll).getVisibility() == View.VISIBLE && Screens.text(card).contains("点赞 0"));
            tap(card, R.id.zan_ll);

            // 张伟 on his phone: 访客记录 (visits, likes) and 数据看板
            Activity settings = click(mine, R.id.iv_fragment_setting);
            tap(settings, R.id.quit_login);
            // Idling the main looper lets the sign-out confirmation dialog be built before it is
            // fetched.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_or_Btn_confirm).performClick();
            // The saved key is deleted again so OWNER signs in as on a fresh phone too.
            onNewPhone();
            Activity main = click(signIn(OWNER), R.id.message_layout);
            tapTab(main, "我的");
            Activity visitors = clickItem(main, main.findViewById(R.id.mineGrid), "访客记录");
            ListView log = find((ViewGroup) visitors.getWindow().getDecorView(), ListView.class);
            // The visits list must reach three entries and include the new user's masked number.
            waitFor(() -> log.getAdapter().getCount() == 3 && Screens.text(visitors).contains("139****0043"));
            tap(visitors, R.id.visitor_log_tab_like);
            // The likes tab then shows two entries, still including the new user.
            waitFor(() -> log.getAdapter().getCount() == 2 && Screens.text(visitors).contains("139****0043"));
            Activity board = clickItem(main, main.findViewById(R.id.companyGrid), "数据看板");
            WebView page = board.findViewById(R.id.wv_);
            // Robolectric's WebView renders nothing, so only the last loaded URL is recorded, and
            // it is awaited here.
            waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
            // The page is fetched straight from the recorded URL; the \A delimiter makes the
            // Scanner return the whole body as one token.
            try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                String shown = scanner.useDelimiter("\\A").next();
                // The page must carry the three counts as plain JSON fields; the full body is the
                // failure message.
                assertTrue(shown, shown.contains("\"card_visits\":3") && shown.contains("\"card_visitors\":2") && shown.contains("\"card_likes\":2"));
            }
        } finally {
            // Stopping in finally frees the port even when an assertion fails halfway.
            server.stop();
        }
    }

    @Test
    public void ownerAutoReplyPaperCardFollowUpBillsTopUpAndGroupCode() throws Exception {
        // The same server setup as in the first test, repeated so each test runs on its own state.
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity home = signIn(OWNER);

            // 聊天设置: the automatic reply on; 李娜's message (a second IM user) gets it, from 张伟
            Activity chat = Screens.start(new Intent(app, ChatSettingsActivity.class));
            // The settings load behind a dialog, so typing waits until that dialog is gone.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the settings have come
            type(chat, R.id.content_edit, "我在开会，稍后回复");
            ((Switch) chat.findViewById(R.id.switch_autoReply)).setChecked(true);
            tap(chat, R.id.save_settings);
            // Saving closes the screen; waiting for isFinishing makes sure the reply text is
            // stored before a message arrives.
            waitFor(chat::isFinishing);
            // A second IM client in the test plays the other user, logged in as 1002; every
            // message it receives is recorded as "peer:text".
            TIMManager peer = new TIMManager();
            List<String> received = new ArrayList<>();
            peer.addMessageListener(list -> {
                for (TIMMessage message : list)
                    received.add(message.getConversation().getPeer() + ":" + ((TIMTextElem) message.getElement(0)).getText());
                return false;
            });
            // The callbacks are left empty; success is judged only by the wait for the reply
            // below.
            peer.login("1002", "sig1002", new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess() {
                }
            });
            TIMTextElem text = new TIMTextElem();
            text.setText("在吗？");
            TIMMessage message = new TIMMessage();
            message.addElement(text);
            // The message goes one-to-one to 1001, and the wait expects the saved reply text back
            // from that same peer.
            peer.getConversation(TIMConversationType.C2C, "1001").sendMessage(message, null);
            waitFor(() -> received.contains("1001:我在开会，稍后回复"));

            // 通讯录: a saved paper card opens with its fields
            post(server, OWNER, "/api/v2/PaperCard/save", "&name=李四&mobile=13912345678&company=北方贸易有限公司");
            Activity main = click(home, R.id.message_layout);
            tapTab(main, "通讯录");
            waitFor(() -> find(main.getWindow().getDecorView(), "李四") != null);
            View row = find(main.getWindow().getDecorView(), "李四");
            // The label is nested inside its row, so the loop climbs until it reaches the
            // ListView's direct child, which performItemClick needs with its position.
            while (!(row.getParent() instanceof ListView))
                row = (View) row.getParent();
            ListView cards = (ListView) row.getParent();
            cards.performItemClick(row, cards.getPositionForView(row), 0);
            Activity paper = follow(main, 0);
            assertEquals(FillBusinessInforActivity.class, paper.getClass());
            // The form fills in asynchronously; the name is awaited before the company field is
            // checked.
            waitFor(() -> "李四".equals(text(paper, R.id.et_card_name)));
            assertEquals("北方贸易有限公司", text(paper, R.id.et_card_company));

            // 客户管理: 王五 (李娜's account) as 重要客户; the follow-up form keeps that choice
            tapTab(main, "我的");
            GridView company = main.findViewById(R.id.companyGrid);
            waitFor(() -> company.getAdapter().getCount() > 0);
            Activity manage = clickItem(main, company, "客户管理");
            Activity add = click(manage, R.id.ll_search_btn_yandy_card_group_list);
            // The type tags load asynchronously, so the wait needs at least one before "重要客户" is
            // looked up.
            waitFor(() -> ((ViewGroup) add.findViewById(R.id.type_tag)).getChildCount() > 0);
            find(add.findViewById(R.id.type_tag), "重要客户").performClick();
            type(add, R.id.name_edit, "王五");
            type(add, R.id.position_edit, "经理");
            type(add, R.id.company_edit, "示例公司");
            type(add, R.id.mobile_edit, "13800000002");
            type(add, R.id.address_edit, "杭州市");
            type(add, R.id.remark_edit, "展会认识");
            tap(add, R.id.submit_button);
            // The add screen's result goes back to customer management so its list reloads.
            handBack(manage, add);
            ListView customers = manage.findViewById(R.id.lv_customer_manage);
            // The list must be visible and hold exactly the one customer just added.
            waitFor(() -> customers.getVisibility() == View.VISIBLE && customers.getAdapter().getCount() == 1);
            // A null view is passed, so the click relies only on position 0.
            customers.performItemClick(null, 0, 0);
            Activity detail = follow(manage, 0);
            // Opening the detail waits for its activity line, which shows the data has loaded.
            waitFor(() -> Screens.text(detail).contains("王五 查看了你的名片"));
            tap(detail, R.id.followRecordBtn_cm_act);
            ViewGroup choices = detail.findViewById(R.id.customer_manage_detail_follow_tags_ll);
            waitFor(() -> choices.getChildCount() > 0);
            // The tag chosen when the customer was added keeps the first colour in the follow-up
            // form; an unchosen tag keeps the second.
            assertEquals(0xFFFF8C68, ((TextView) find(choices, "重要客户")).getCurrentTextColor());
            assertEquals(0xFF666666, ((TextView) find(choices, "普通客户")).getCurrentTextColor());

            // 账单: between 2026-12-5 and today, as the date screen writes them
            Activity time = click(Screens.start(new Intent(app, BillTypeActivity.class)), R.id.tv_pop_screentm);
            tap(time, R.id.ll_fir);
            ((DatePicker) time.findViewById(R.id.dpPicker)).updateDate(2026, 11, 5);
            assertEquals("2026-12-5", text(time, R.id.tv_fir));
            tap(time, R.id.ll_sec);
            Activity bills = click(time, R.id.id_activity_conform);
            assertEquals(BillScreeningActivity.class, bills.getClass());
            RecyclerView billList = bills.findViewById(R.id.recycler_view);
            // Exactly one bill must fall in the chosen range.
            waitFor(() -> billList.getAdapter().getItemCount() == 1);

            // 额度充值 by 微信支付: the app's own unpaid answer
            Activity topUp = Screens.start(new Intent(app, LinesTopUpActivity.class));
            // The hint comes from the server; typing before it arrives could race the screen's
            // setup.
            waitFor(() -> text(topUp, R.id.hint_tv).length() > 0);
            type(topUp, R.id.money_et, "3000");
            tap(topUp, R.id.confirm_btn);
            Dialog pay = ShadowDialog.getLatestDialog();
            // Idling lays out the payment dialog so its RecyclerView has view holders to click.
            shadowOf(Looper.getMainLooper()).idle();
            ((RecyclerView) pay.findViewById(R.id.pay_list_slv)).findViewHolderForAdapterPosition(1).itemView.performClick();
            pay.findViewById(R.id.pay_confirm_tv).performClick();
            // This toast is the app's answer when the payment ends unpaid, and it is the only
            // signal awaited.
            waitFor(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
            // The server records the order even though payment did not complete; the first order's
            // ptid is checked.
            JsonObject order = server.users.get(OWNER).getAsJsonArray("recharge_orders").get(0).getAsJsonObject();
            assertEquals("22", order.get("ptid").getAsString());

            // 群二维码 of a new group
            Activity create = Screens.start(new Intent(app, CreateGroupCardActivity.class));
            // The new-group screen must show its five tags before they can all be selected.
            waitFor(() -> ((ViewGroup) create.findViewById(R.id.ftg_tag_group_yandy_card_group_new)).getChildCount() == 5);
            type(create, R.id.et_content_yandy_card_group_new, "销售一部");
            tap(create, R.id.ll_all_choices_yandy_card_group_new);
            tap(create, R.id.tv_btn_confirm_yandy_card_detail);
            // The screen closes once the group is created, which means the server already holds
            // it.
            waitFor(create::isFinishing);
            // The id is the first key in the server's groups, which relies on this group being the
            // only one.
            int groupId = Integer.parseInt(server.groups.keySet().iterator().next());
            Activity qr = Screens.start(new Intent(app, GroupCardQRCodeActivity.class).putExtra("groupId", groupId));
            ImageView code = qr.findViewById(R.id.qrcode_img);
            // The QR code is drawn asynchronously, so the test waits for any drawable.
            waitFor(() -> code.getDrawable() != null);
        } finally {
            server.stop();
        }
    }

    /** A phone that nobody signed in on: no saved device key, which the sign-in binds the account to. */
    private static void onNewPhone() {
        // The deleted file is the app's saved device key.
        new File(AppUtils.getAppDir(), AppConstants.chatFileName).delete();
    }

    /** The view, or the first of its parents, that takes a tap. */
    private static View clickable(View view) {
        // If no ancestor is clickable, the cast fails at the top of the view tree and the test
        // errors.
        while (!view.isClickable())
            view = (View) view.getParent();
        return view;
    }
}
