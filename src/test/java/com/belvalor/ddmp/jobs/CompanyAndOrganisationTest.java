/*
 * A Robolectric test that drives the company screens against a StubServer and then checks the
 * company JsonObject the server keeps in server.companies. Each test starts a server, puts its
 * host into the ddmp.host system property, signs in, and stops the server in finally. The first
 * test's steps build on each other in a fixed order: the company exists before departments are
 * added, departments exist before 李娜 is moved, and she is an operator before the admin role passes
 * to her. Its waitFor conditions poll that same company object until the server has applied each
 * request. The second test creates a company with one direct post and checks that a staff search
 * with no match starts nothing.
 */
package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.view.activity.AllDepartmentListActivity;
import com.belvalor.ddmp.view.activity.CompanyAdminSetActivity;
import com.belvalor.ddmp.view.activity.CompanyBigDataActivity;
import com.belvalor.ddmp.view.activity.CompanyCardActivity;
import com.belvalor.ddmp.view.activity.CompanyStaffListActivity;
import com.belvalor.ddmp.view.activity.MainLifeNewActivity;
import com.belvalor.ddmp.view.activity.OrganizeCompanyActivity;
import com.belvalor.ddmp.view.activity.TransferAdminActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Company and organisation, against the stand-in server: 13800000001 (张伟) signs in from
 * the app's start and opens 示例云科技 (开通企业, then the application form); in 组织架构 a department
 * without a name is refused, 销售部 and 技术部 are added; 李娜 joins through the shared invite and
 * is moved to 技术部; she is made an operator (管理员) on the staff list, then the admin role is
 * transferred to her; the company card and the big-data page show the company. The screens are
 * opened from the signed-in state: the Me tab's company grid names them, but those items
 * show the same "not online" tip, and nothing else starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyAndOrganisationTest {

    @Test
    public void openOrganiseAdminAndCard() throws Exception {
        // Each test gets its own StubServer, so the company, staff and departments of one test
        // never reach the other.
        StubServer server = StubServer.start(0);
        // Set before signIn, which is the first request of the test.
        System.setProperty("ddmp.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // signIn returns the screen reached after signing in, which must be the main life
            // screen.
            assertEquals(MainLifeNewActivity.class, signIn("13800000001").getClass());

            // 开通企业: the application form
            applyForCompany();
            assertEquals(1, server.companies.size());
            // With exactly one company, this is its object, kept by reference so that later checks
            // see the server's changes to it.
            JsonObject company = server.companies.values().iterator().next();
            assertEquals("示例云科技", company.get("name").getAsString());
            assertEquals("1001", company.get("admin").getAsString());

            // 李娜 joins through the shared invite
            assertNull(server.companyApi.join("13800000002", company.get("id").getAsString(), company.get("share_code").getAsString()));

            // 组织架构: a department needs a name
            Activity org = Screens.start(new Intent(app, OrganizeCompanyActivity.class));
            // The admin's name 张伟 on the screen shows that the organisation data has loaded.
            waitFor(() -> Screens.text(org).contains("张伟"));
            // With an empty name, addDepartment does not wait for 添加成功, so the refusal toast is
            // awaited here instead.
            addDepartment(org, "");
            waitFor(() -> "请填写部门名字".equals(ShadowToast.getTextOfLatestToast()));
            // The refused request added nothing to the company's departments array.
            assertEquals(0, company.getAsJsonArray("departments").size());
            // Each call waits for its own success toast and name, so 销售部 is saved before 技术部 is
            // requested.
            addDepartment(org, "销售部");
            addDepartment(org, "技术部");
            waitFor(() -> Screens.text(org).contains("技术部"));
            assertTrue(Screens.text(org).contains("销售部"));

            // 李娜 moves to 技术部
            org.findViewById(R.id.ll_organize_company_edit).performClick();
            // Runs the main looper's queued work so that the edit mode's list shows 李娜 before her
            // row is picked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(Screens.text(org).contains("李娜"));
            // Marks 李娜's row in edit mode, so the move applies to her.
            row(org.findViewById(R.id.loadmore_lv_organize_company), "李娜").findViewById(R.id.organize_select).performClick();
            Activity departments = click(org, R.id.tv_organize_company_yd);
            assertEquals(AllDepartmentListActivity.class, departments.getClass());
            waitFor(() -> Screens.text(departments).contains("技术部"));
            row(departments.findViewById(R.id.departmentList), "技术部").findViewById(R.id.iv_select).performClick();
            // Confirming finishes the department list; the assertion below checks that it did.
            departments.findViewById(R.id.tv__modality_confirm_text).performClick();
            assertTrue(departments.isFinishing());
            // Robolectric does not pass a finished screen's result back on its own, so the
            // department list's result code and intent are handed to the organisation screen here.
            shadowOf(org).receiveResult(departments.getIntent(), shadowOf(departments).getResultCode(), shadowOf(departments).getResultIntent());
            // The department's id is read from the server's data, because staff entries hold that
            // id.
            String tech = department(company, "技术部");
            // The staff map is keyed by IM id: the entry for 1002 must equal 技术部's id once the
            // move is saved.
            waitFor(() -> tech.equals(company.getAsJsonObject("staff").get("1002").getAsString()));

            // 管理员: 李娜 becomes an operator on the staff list, then takes over the admin role
            Activity admins = Screens.start(new Intent(app, CompanyAdminSetActivity.class));
            waitFor(() -> Screens.text(admins).contains("张伟"));
            Activity staff = click(admins, R.id.ll_staff_list_entry);
            assertEquals(CompanyStaffListActivity.class, staff.getClass());
            waitFor(() -> Screens.text(staff).contains("李娜"));
            ListView staffList = staff.findViewById(R.id.list);
            View lina = row(staffList, "李娜");
            // The position comes from getPositionForView, so any header rows cannot shift which
            // row is clicked.
            staffList.performItemClick(lina, staffList.getPositionForView(lina), 0);
            staff.findViewById(R.id.tv_set_admin).performClick();
            // Waits until the operators array holds one entry, then checks that it is 1002.
            waitFor(() -> company.getAsJsonArray("operators").size() == 1);
            assertEquals("1002", company.getAsJsonArray("operators").get(0).getAsString());

            Activity transfer = click(admins, R.id.tv_cancel_admin);
            assertEquals(TransferAdminActivity.class, transfer.getClass());
            waitFor(() -> Screens.text(transfer).contains("李娜"));
            // The remove action on 李娜's row opens a confirmation dialog; its 确定 button is found by
            // text in the dialog's decor view.
            row(transfer.findViewById(R.id.staff_list), "李娜").findViewById(R.id.tv_staff_remove_action).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            find(confirm.getWindow().getDecorView(), "确定").performClick();
            // The admin field changes from 1001 to 1002 once the transfer is saved.
            waitFor(() -> "1002".equals(company.get("admin").getAsString()));

            // 企业名片 and 企业大数据
            Activity card = Screens.start(new Intent(app, CompanyCardActivity.class));
            waitFor(() -> Screens.text(card).contains("示例云科技"));
            Activity bigData = Screens.start(new Intent(app, CompanyBigDataActivity.class));
            // Both members, 李娜 and 张伟, are listed on the big-data page.
            waitFor(() -> Screens.text(bigData).contains("李娜"));
            assertTrue(Screens.text(bigData).contains("张伟"));
        } finally {
            server.stop();
        }
    }

    /** 企业大数据's staff search: 搜索 after a search that finds nobody does nothing. */
    @Test
    public void searchBigDataStaffFindingNobody() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            signIn("13800000001");
            // Creates the company with a single request instead of the form, so 张伟 is its only
            // member.
            post(server, "13800000001", "/api/v2/Company/apply", "&name=Demo&nick=Zhang&province=Shanghai&num=20&mobile=13800000001");
            Activity bigData = Screens.start(new Intent(app, CompanyBigDataActivity.class));
            waitFor(() -> Screens.text(bigData).contains("张伟"));
            // The search dialog used below is the latest dialog shown after this tap.
            tap(bigData, R.id.ll_bigdata_root_layout);
            Dialog search = ShadowDialog.getLatestDialog();
            GridView staff = search.findViewById(R.id.gv);
            // Before any search the grid holds one member, 张伟.
            waitFor(() -> staff.getAdapter().getCount() == 1);
            EditText input = search.findViewById(R.id.et_input);
            input.setText("赵六");
            // No member is named 赵六, so the search empties the grid.
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitFor(() -> staff.getAdapter().getCount() == 0);
            search.findViewById(R.id.tv_search).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(search.isShowing());
            // With nobody found, 搜索 leaves the dialog open and starts no other screen.
            assertNull(shadowOf(app).peekNextStartedActivity());
        } finally {
            server.stop();
        }
    }

    /**
     * Opens the add-department dialog, enters the name and submits it.
     */
    private static void addDepartment(Activity org, String name) {
        org.findViewById(R.id.ll_organize_company_add_bm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.department_name_edit)).setText(name);
        dialog.findViewById(R.id.contact_list_name_submit).performClick();
        // Only a non-empty name waits for 添加成功 and the name on screen; an empty name is answered
        // with a different toast.
        if (!name.isEmpty())
            waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()) && Screens.text(org).contains(name));
    }

    /**
     * Returns the id of the first department in the company's departments array with that name, or
     * null when none matches.
     */
    private static String department(JsonObject company, String name) {
        for (JsonElement d : company.getAsJsonArray("departments"))
            if (name.equals(d.getAsJsonObject().get("name").getAsString()))
                return d.getAsJsonObject().get("id").getAsString();
        return null;
    }
}
