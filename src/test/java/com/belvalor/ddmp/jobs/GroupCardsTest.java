package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.view.activity.CreateGroupCardActivity;
import com.belvalor.ddmp.view.activity.GroupCardDetailActivity;
import com.belvalor.ddmp.view.activity.GroupCardQRCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import com.google.gson.JsonObject;

import stubserver.StubServer;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group cards, against the stand-in server: 13800000001 (张伟) signs in from the app's
 * start; on 创建名片组 a save without a name is refused (a hint, nothing saved), then 销售一部 (type 客户, everyone may
 * invite) is created; 李娜 joins through the shared mini program page, so the detail shows both
 * member cards, and 群二维码 of its menu opens the QR code screen. The way in is the address
 * book's group tab of the main screen; the group's row there opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCardsTest {

    @Test
    public void createGroupOpenDetailAndQrCode() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            // 通讯录 → 名片组 → 创建名片组
            Activity main = click(signIn("13800000001"), R.id.message_layout);
            tapTab(main, "通讯录");
            tap(main, R.id.tv_group);
            Activity create = click(main, R.id.tv_create_group);
            assertEquals(CreateGroupCardActivity.class, create.getClass());
            ViewGroup tags = create.findViewById(R.id.ftg_tag_group_yandy_card_group_new);
            waitFor(() -> tags.getChildCount() == 5);
            assertTrue(Screens.text(create).contains("所有成员均可邀请名片加入"));

            // no name: refused on the screen, nothing saved
            create.findViewById(R.id.tv_btn_confirm_yandy_card_detail).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog hint = ShadowDialog.getLatestDialog();
            assertTrue(hint.isShowing() && text(hint.getWindow().getDecorView()).contains("温馨提示"));
            assertFalse(create.isFinishing());
            assertTrue(server.groups.isEmpty());
            hint.dismiss();

            type(create, R.id.et_content_yandy_card_group_new, "销售一部");
            find(tags, "客户").performClick();
            create.findViewById(R.id.ll_all_choices_yandy_card_group_new).performClick();
            create.findViewById(R.id.tv_btn_confirm_yandy_card_detail).performClick();
            waitFor(create::isFinishing);
            assertEquals(1, server.groups.size());
            JsonObject group = server.groups.values().iterator().next();
            assertEquals("销售一部", group.get("title").getAsString());
            assertEquals(4, group.get("type_id").getAsInt());
            assertEquals("all", group.get("invite_type").getAsString());
            String groupId = group.get("id").getAsString();

            // 李娜 joins through the shared mini program page
            assertNull(server.groupApi.join("13800000002", groupId));

            // the group tab, shown again, lists the group; its row opens the detail
            tap(main, R.id.tv_mine);
            tap(main, R.id.tv_group);
            waitFor(() -> find(main.getWindow().getDecorView(), "销售一部") != null);
            View row = find(main.getWindow().getDecorView(), "销售一部");
            while (!row.isClickable())
                row = (View) row.getParent();
            row.performClick();
            Activity detail = Screens.follow(main, 0);
            assertEquals(GroupCardDetailActivity.class, detail.getClass());
            waitFor(() -> Screens.text(detail).contains("李娜"));
            String shown = Screens.text(detail);
            assertTrue(shown, shown.contains("销售一部") && shown.contains("2人") && shown.contains("张伟") && shown.contains("示例设计工作室"));
            assertEquals(View.VISIBLE, detail.findViewById(R.id.invite_layout).getVisibility());

            // 群二维码 from the menu
            detail.findViewById(R.id.more_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            View qrItem = find(menu, "群二维码");
            while (!qrItem.isClickable())
                qrItem = (View) qrItem.getParent();
            qrItem.performClick();
            Activity qr = Screens.follow(detail, 0);
            assertEquals(GroupCardQRCodeActivity.class, qr.getClass());
            waitFor(() -> Screens.text(qr).contains("销售一部"));
            assertTrue(Screens.text(qr).contains("2人"));
        } finally {
            server.stop();
        }
    }

    private static String text(View root) {
        StringBuilder out = new StringBuilder();
        if (root instanceof TextView)
            out.append(((TextView) root).getText()).append('\n');
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                out.append(text(((ViewGroup) root).getChildAt(i)));
        return out.toString();
    }
}
