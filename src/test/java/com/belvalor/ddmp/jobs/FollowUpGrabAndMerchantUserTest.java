/*
 * A Robolectric test that drives the app against a StubServer through three parts run in one
 * sequence by the same signed-in agent. First it edits the agent's user record on the server, then
 * it adds a customer and checks that her follow-up form marks her type and status, both before and
 * after a save, by the tags' text colour. Next it opens 李娜's war and reads the amount of one grab.
 * Last it opens a merchant for a new phone, using the SMS code the server records, then signs out
 * and signs in as that merchant to use 名片模板, so opening the merchant has to come before the
 * sign-out.
 */
package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.CardMouldActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;
import unnamed.AppConstants;
import unnamed.AppUtils;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in's answers, from the app's start: the follow-up form of a customer
 * without an account (吴佳琪) shows her type and status and keeps them after saving; a war's detail
 * lists each grab's amount; a merchant opened for a new phone signs in there and opens 名片模板.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowUpGrabAndMerchantUserTest {
    /**
     * PHONE is the agent who signs in first; MERCHANT is the phone opened as a merchant and signed
     * in to last.
     */
    private static final String PHONE = "13800000001";
    private static final String MERCHANT = "13900000049";
    /**
     * The text colour a tag in the follow-up form must have when it is marked, compared with
     * getCurrentTextColor.
     */
    private static final int CHOSEN = 0xFFFF8C68;

    @Test
    public void followUpGrabAndMerchantUser() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            JsonObject user = server.users.get(PHONE);
            // an agent, who may open merchants, with the points of a level
            user.addProperty("level_id", "3");
            user.addProperty("jf", "800");
            Activity home = signIn(PHONE);

            // 客户管理: 吴佳琪, a phone with no account, as 重要客户 / 已成交; her follow-up form marks both
            Activity main = click(home, R.id.message_layout);
            tapTab(main, "我的");
            GridView company = main.findViewById(R.id.companyGrid);
            waitFor(() -> company.getAdapter().getCount() > 0);
            Activity manage = clickItem(main, company, "客户管理");
            Activity add = click(manage, R.id.ll_search_btn_yandy_card_group_list);
            waitFor(() -> ((ViewGroup) add.findViewById(R.id.type_tag)).getChildCount() > 0);
            find(add.findViewById(R.id.type_tag), "重要客户").performClick();
            find(add.findViewById(R.id.status_tag), "已成交").performClick();
            type(add, R.id.name_edit, "吴佳琪");
            type(add, R.id.position_edit, "经理");
            type(add, R.id.company_edit, "示例公司");
            type(add, R.id.mobile_edit, "13911110049");
            type(add, R.id.address_edit, "杭州市");
            type(add, R.id.remark_edit, "展会认识");
            tap(add, R.id.submit_button);
            handBack(manage, add);
            ListView customers = manage.findViewById(R.id.lv_customer_manage);
            // The list may have no adapter until its first load, so the null check comes before
            // the count.
            waitFor(() -> customers.getAdapter() != null && customers.getAdapter().getCount() == 1);
            // Position 0 is 吴佳琪, the only customer.
            customers.performItemClick(null, 0, 0);
            Activity detail = follow(manage, 0);
            tap(detail, R.id.followRecordBtn_cm_act);
            ViewGroup choices = detail.findViewById(R.id.customer_manage_detail_follow_tags_ll);
            waitFor(() -> choices.getChildCount() > 0);
            // The customer's type and status from the add form show as marked tags.
            assertEquals(CHOSEN, ((TextView) find(choices, "重要客户")).getCurrentTextColor());
            assertEquals(CHOSEN, ((TextView) find(choices, "已成交")).getCurrentTextColor());
            type(detail, R.id.customer_manage_detail_follow_remark_et, "电话沟通");
            tap(detail, R.id.customer_manage_detail_follow_submit_tv);
            waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
            // Finishing the detail screen and opening a new one from the list means the marked
            // tags must come from what was saved.
            detail.finish();
            customers.performItemClick(null, 0, 0);
            Activity again = follow(manage, 0);
            tap(again, R.id.followRecordBtn_cm_act);
            ViewGroup kept = again.findViewById(R.id.customer_manage_detail_follow_tags_ll);
            waitFor(() -> kept.getChildCount() > 0);
            assertEquals(CHOSEN, ((TextView) find(kept, "重要客户")).getCurrentTextColor());
            assertEquals(CHOSEN, ((TextView) find(kept, "已成交")).getCurrentTextColor());

            // 抢福包: 李娜's war (6.00 evenly in 3); its detail's row reads the grab's amount
            Activity mine = click(home, R.id.mine_button);
            GridView functions = mine.findViewById(R.id.function_grid);
            waitFor(() -> functions.getAdapter().getCount() > 0);
            Activity wars = clickItem(mine, functions, "抢福包");
            ListView list = wars.findViewById(R.id.listview);
            // Header and footer rows are left out of the count, so two wars remain.
            waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Each row is built through the adapter's getView, without layout, and only 李娜's
                // row gets its grab button clicked.
                View row = list.getAdapter().getView(i, null, list);
                if (find(row, "李娜") != null)
                    row.findViewById(R.id.red_wars_grab_tv).performClick();
            }
            Activity war = follow(wars, 0);
            // 6.00 split evenly into 3 gives 2.00 a share; one of the 3 shares has been taken.
            waitFor(() -> text(war).contains("已领取1/3个"));
            ListView grabs = war.findViewById(R.id.list_view);
            // The first row after the headers is the one grab.
            View grab = grabs.getAdapter().getView(grabs.getHeaderViewsCount(), null, grabs);
            assertTrue(find(grab, "2.00元") != null);

            // 我的团队 -> 我的代理商 -> 开店: a new phone opened with points (MerchantsAndQuickPayTest's steps)
            Activity team = clickItem(mine, mine.findViewById(R.id.service_grid), "我的团队");
            Activity merchants = click(team, R.id.level_2);
            Activity open = click(merchants, R.id.iv_title_btn_open);
            type(open, R.id.phone_input, MERCHANT);
            tap(open, R.id.btn_send_code);
            waitFor(() -> server.sms.containsKey(MERCHANT));
            // The code is read from server.sms, where the server keeps it by phone number.
            type(open, R.id.code_input, server.sms.get(MERCHANT));
            tap(open, R.id.btn_submit);
            Activity confirm = started(open);
            tap(confirm, R.id.layout_level);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            type(confirm, R.id.et_password, "abc12345");
            tap(confirm, R.id.btn_open);
            ShadowDialog.getLatestDialog().findViewById(2131298884).performClick();
            // The second step being shown marks the merchant as opened.
            waitFor(() -> confirm.findViewById(R.id.step_two).getVisibility() == View.VISIBLE);

            // signed out; the merchant, on its own phone: 名片模板 applies a free template to its card, a paid one wants its points
            tap(click(mine, R.id.iv_fragment_setting), R.id.quit_login);
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_or_Btn_confirm).performClick();
            // The chat file in the app directory is deleted between the two users' sign-ins.
            new File(AppUtils.getAppDir(), AppConstants.chatFileName).delete();
            Activity merchantMain = click(signIn(MERCHANT, "abc12345"), R.id.message_layout);
            tapTab(merchantMain, "我的");
            GridView personal = merchantMain.findViewById(R.id.mineGrid);
            waitFor(() -> personal.getAdapter().getCount() > 0);
            Activity moulds = clickItem(merchantMain, personal, "名片模板");
            assertEquals(CardMouldActivity.class, moulds.getClass());
            ListView mouldList = moulds.findViewById(R.id.card_mould_listView);
            waitFor(() -> mouldList.getAdapter().getCount() > 0);
            // The list is laid out so that getChildAt returns its row views.
            layout(moulds);
            GridView first = mouldList.getChildAt(0).findViewById(R.id.card_mould_grid);
            first.getChildAt(0).findViewById(R.id.card_mould_item_name).performClick();
            waitFor(() -> "应用成功".equals(ShadowToast.getTextOfLatestToast()));
            find(mouldList.getChildAt(0), "50贡献值").performClick();
            // The merchant does not have the points this template needs, so the dialog warns that
            // its 贡献值 are too few.
            assertTrue(dialogText(), dialogText().contains("您的贡献值不足"));
        } finally {
            server.stop();
        }
    }
}
