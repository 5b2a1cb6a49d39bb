package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.CustomerManageActivity;
import com.belvalor.ddmp.view.activity.CustomerManageAddActivity;
import com.belvalor.ddmp.view.activity.CustomerManageDetailActivity;
import com.belvalor.ddmp.view.activity.DataBoardActivity2;
import com.belvalor.ddmp.view.activity.VisitorLogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
 * Customers, against the stand-in server: 13800000001 signs in from the app's start; in
 * 我的客户 a save with the name left empty is refused, two customers are added (王五, whose mobile is
 * 李娜's account, and 赵六), the list is searched and screened by customer type, a follow-up record
 * is written on 王五's detail screen, and the visitor log and the data board show what the
 * stand-in counted: 李娜's visits and likes on the card, two customers and one follow-up. The
 * screens open from the main screen's 我的 tab (客户管理 and 数据看板 in its company grid, 访客记录 in
 * its personal grid).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

    @Test
    public void addSearchScreenFollowAndCount() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            // 我的 (the main screen's tab): 客户管理 in the company grid
            Activity main = click(signIn("13800000001"), R.id.message_layout);
            tapTab(main, "我的");
            GridView company = main.findViewById(R.id.companyGrid);
            waitFor(() -> company.getAdapter().getCount() > 0);

            // 我的客户 (客户管理)
            Activity manage = clickItem(main, company, "客户管理");
            assertEquals(CustomerManageActivity.class, manage.getClass());
            waitFor(() -> manage.findViewById(R.id.ll_empty_view_customer_manage).getVisibility() == View.VISIBLE);

            Activity add = click(manage, R.id.ll_search_btn_yandy_card_group_list);
            assertEquals(CustomerManageAddActivity.class, add.getClass());
            waitFor(() -> ((ViewGroup) add.findViewById(R.id.type_tag)).getChildCount() > 0);
            tap(add, R.id.submit_button);
            assertEquals("请输入客户名称", ShadowToast.getTextOfLatestToast());
            assertFalse(add.isFinishing());

            addCustomer(manage, add, "王五", "13800000002", "重要客户");
            addCustomer(manage, click(manage, R.id.ll_search_btn_yandy_card_group_list), "赵六", "13911112222", null);
            waitFor(() -> text(manage).contains("赵六") && text(manage).contains("王五"));
            assertEquals(2, countRows(manage));

            // 搜索 "赵", then 取消 shows both again
            tap(manage, R.id.iv_search_yandy_card_group_list);
            TextView search = manage.findViewById(R.id.et_search_yandy_card_group_list);
            search.setText("赵");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitFor(() -> countRows(manage) == 1);
            assertTrue(text(manage).contains("赵六"));
            tap(manage, R.id.ll_filter_btn_yandy_card_group_list);
            waitFor(() -> countRows(manage) == 2);

            // 筛选: 客户类型 重要客户
            tap(manage, R.id.ll_clear_filter_yandy_card_group_list);
            Dialog filter = ShadowDialog.getLatestDialog();
            View dialogRoot = filter.getWindow().getDecorView();
            find(dialogRoot, "重要客户").performClick();
            dialogRoot.findViewById(R.id.dialog_filler_Btn_reset).performClick();
            waitFor(() -> countRows(manage) == 1);
            assertTrue(text(manage).contains("王五"));
            assertFalse(text(manage).contains("赵六"));

            // 王五's detail: 李娜's visits on the card, then a follow-up record
            ListView list = manage.findViewById(R.id.lv_customer_manage);
            list.performItemClick(list.getChildAt(0), 0, 0);
            Activity detail = follow(manage, 0);
            assertEquals(CustomerManageDetailActivity.class, detail.getClass());
            waitFor(() -> "王五".equals(((TextView) detail.findViewById(R.id.nameText_ci_act)).getText().toString()));
            waitFor(() -> text(detail).contains("王五 查看了你的名片"));

            tap(detail, R.id.followRecordBtn_cm_act);
            waitFor(() -> ((ViewGroup) detail.findViewById(R.id.customer_manage_detail_follow_tags_ll)).getChildCount() > 0);
            type(detail, R.id.customer_manage_detail_follow_remark_et, "电话沟通，约下周面谈");
            tap(detail, R.id.customer_manage_detail_follow_submit_tv);
            waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
            waitFor(() -> text(detail).contains("电话沟通，约下周面谈"));

            // 访客记录 and 数据看板
            Activity visitors = clickItem(main, main.findViewById(R.id.mineGrid), "访客记录");
            assertEquals(VisitorLogActivity.class, visitors.getClass());
            waitFor(() -> text(visitors).contains("李娜"));
            assertTrue(text(visitors).contains("示例设计工作室    设计师"));

            Activity board = clickItem(main, company, "数据看板");
            assertEquals(DataBoardActivity2.class, board.getClass());
            waitFor(() -> shadowOf((android.webkit.WebView) board.findViewById(R.id.wv_)).getLastLoadedUrl() != null);
            String page = read(shadowOf((android.webkit.WebView) board.findViewById(R.id.wv_)).getLastLoadedUrl());
            assertTrue(page, page.contains("\"customers\":2") && page.contains("\"follow_records\":1")
                    && page.contains("\"card_visits\":2") && page.contains("\"card_likes\":1"));

            // 我的客户, still screened by 重要客户: a customer added there shows within the screening
            addCustomer(manage, click(manage, R.id.ll_search_btn_yandy_card_group_list), "孙七", "13922223333", "重要客户");
            waitFor(() -> countRows(manage) != 1);
            assertEquals(2, countRows(manage)); // 王五 and 孙七, not 赵六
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
        tap(add, R.id.submit_button);
        handBack(manage, add);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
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
