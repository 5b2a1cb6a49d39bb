package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.view.activity.CustomerManageActivity;
import com.belvalor.ddmp.view.activity.CustomerManageAddActivity;
import com.belvalor.ddmp.view.activity.CustomerManageDetailActivity;
import com.belvalor.ddmp.view.activity.DataBoardActivity2;
import com.belvalor.ddmp.view.activity.MainLifeNewActivity;
import com.belvalor.ddmp.view.activity.VisitorLogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import stubserver.StubServer;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4, customers, against the stand-in server: 13800000001 signs in from the app's start; in
 * 我的客户 a save with the name left empty is refused, two customers are added (王五, whose mobile is
 * 李娜's account, and 赵六), the list is searched and screened by customer type, a follow-up record
 * is written on 王五's detail screen, and the visitor log and the data board show what the
 * stand-in counted: 李娜's visits and likes on the card, two customers and one follow-up. The
 * screens are opened from the signed-in state: their menu (the Me tab's company grid) is in
 * MainActivity, which nothing starts yet.
 */
@RunWith(RobolectricTestRunner.class)
public class Job4Test {

    @Test
    public void addSearchScreenFollowAndCount() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity login = click(Screens.follow(Screens.launch(), 3500), R.id.login_user);
            type(login, R.id.phone, "13800000001");
            type(login, R.id.password, "123456");
            login.findViewById(R.id.login).performClick();
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            assertEquals(MainLifeNewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

            // 我的客户 (客户管理)
            Activity manage = Screens.start(new Intent(app, CustomerManageActivity.class));
            waitFor(() -> manage.findViewById(R.id.ll_empty_view_customer_manage).getVisibility() == View.VISIBLE);

            Activity add = click(manage, R.id.ll_search_btn_yandy_card_group_list);
            assertEquals(CustomerManageAddActivity.class, add.getClass());
            waitFor(() -> ((ViewGroup) add.findViewById(R.id.type_tag)).getChildCount() > 0);
            add.findViewById(R.id.submit_button).performClick();
            assertEquals("请输入客户名称", ShadowToast.getTextOfLatestToast());
            assertFalse(add.isFinishing());

            addCustomer(manage, add, "王五", "13800000002", "重要客户");
            addCustomer(manage, click(manage, R.id.ll_search_btn_yandy_card_group_list), "赵六", "13911112222", null);
            waitFor(() -> Screens.text(manage).contains("赵六") && Screens.text(manage).contains("王五"));
            assertEquals(2, countRows(manage));

            // 搜索 "赵", then 取消 shows both again
            manage.findViewById(R.id.iv_search_yandy_card_group_list).performClick();
            TextView search = manage.findViewById(R.id.et_search_yandy_card_group_list);
            search.setText("赵");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitFor(() -> countRows(manage) == 1);
            assertTrue(Screens.text(manage).contains("赵六"));
            manage.findViewById(R.id.ll_filter_btn_yandy_card_group_list).performClick();
            waitFor(() -> countRows(manage) == 2);

            // 筛选: 客户类型 重要客户
            manage.findViewById(R.id.ll_clear_filter_yandy_card_group_list).performClick();
            Dialog filter = ShadowDialog.getLatestDialog();
            View dialogRoot = filter.getWindow().getDecorView();
            find(dialogRoot, "重要客户").performClick();
            dialogRoot.findViewById(R.id.dialog_filler_Btn_reset).performClick();
            waitFor(() -> countRows(manage) == 1);
            assertTrue(Screens.text(manage).contains("王五"));
            assertFalse(Screens.text(manage).contains("赵六"));

            // 王五's detail: 李娜's visits on the card, then a follow-up record
            ListView list = manage.findViewById(R.id.lv_customer_manage);
            list.performItemClick(list.getChildAt(0), 0, 0);
            Activity detail = Screens.follow(manage, 0);
            assertEquals(CustomerManageDetailActivity.class, detail.getClass());
            waitFor(() -> "王五".equals(((TextView) detail.findViewById(R.id.nameText_ci_act)).getText().toString()));
            waitFor(() -> Screens.text(detail).contains("王五 查看了你的名片"));

            detail.findViewById(R.id.followRecordBtn_cm_act).performClick();
            waitFor(() -> ((ViewGroup) detail.findViewById(R.id.customer_manage_detail_follow_tags_ll)).getChildCount() > 0);
            type(detail, R.id.customer_manage_detail_follow_remark_et, "电话沟通，约下周面谈");
            detail.findViewById(R.id.customer_manage_detail_follow_submit_tv).performClick();
            waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
            waitFor(() -> Screens.text(detail).contains("电话沟通，约下周面谈"));

            // 访客记录 and 数据看板
            Activity visitors = Screens.start(new Intent(app, VisitorLogActivity.class));
            waitFor(() -> Screens.text(visitors).contains("李娜"));
            assertTrue(Screens.text(visitors).contains("示例设计工作室    设计师"));

            Activity board = Screens.start(new Intent(app, DataBoardActivity2.class));
            waitFor(() -> shadowOf((android.webkit.WebView) board.findViewById(R.id.wv_)).getLastLoadedUrl() != null);
            String page = read(shadowOf((android.webkit.WebView) board.findViewById(R.id.wv_)).getLastLoadedUrl());
            assertTrue(page, page.contains("\"customers\":2") && page.contains("\"follow_records\":1")
                    && page.contains("\"card_visits\":2") && page.contains("\"card_likes\":1"));
        } finally {
            server.stop();
        }
    }

    /** Fills the form of the add screen (the first type unless another is named) and saves. */
    private static void addCustomer(Activity manage, Activity add, String name, String mobile, String customerType) {
        waitFor(() -> ((ViewGroup) add.findViewById(R.id.type_tag)).getChildCount() > 0);
        if (customerType != null)
            find(add.findViewById(R.id.type_tag), customerType).performClick();
        type(add, R.id.name_edit, name);
        type(add, R.id.position_edit, "经理");
        type(add, R.id.company_edit, "示例公司");
        type(add, R.id.mobile_edit, mobile);
        type(add, R.id.address_edit, "杭州市");
        type(add, R.id.remark_edit, "展会认识");
        add.findViewById(R.id.submit_button).performClick();
        waitFor(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        shadowOf(manage).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    private static int countRows(Activity manage) {
        ListView list = manage.findViewById(R.id.lv_customer_manage);
        return list.getVisibility() == View.VISIBLE ? list.getAdapter().getCount() : 0;
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }
}
