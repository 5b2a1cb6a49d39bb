/*
 * Builds a company with two members and works its organisation screens, checking each change
 * against the company JSON held by the StubServer. The company is applied for through a helper and
 * the second account joins through the server's companyApi, then two departments are made: one at
 * the top, one on that department's own screen. Moves use selection mode and the department picker
 * (moveTo). The member dialog is checked before and after setting a leader, then removal is
 * confirmed through its transfer screen. The steps depend on this order, since each reads the
 * state the previous one left.
 */
package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.view.activity.OrganizeAddTransferActivity;
import com.belvalor.ddmp.view.activity.OrganizeCompanyActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.MoveOrDeleteDialog;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 组织架构 (13800000001 opens 示例云科技 as in CompanyAndOrganisationTest, 李娜 joins): 李娜 is moved
 * to 研发中心, after which 移动到部门 with nobody ticked is refused; 张伟 is moved into 研发中心's
 * child 前端组; on 研发中心 李娜's member dialog reads 设为负责人 and 移除成员, and each does that.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganisationMemberDialogAndMovesTest {

    @Test
    public void memberDialogAndMoves() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            signIn("13800000001");
            applyForCompany();
            JsonObject company = server.companies.values().iterator().next();
            // The second account joins with the company's id and share code, read from the only
            // company the server holds; the call must return null.
            assertNull(server.companyApi.join("13800000002", company.get("id").getAsString(), company.get("share_code").getAsString()));

            // 研发中心, and 前端组 added on its own screen
            Activity org = Screens.start(new Intent(app, OrganizeCompanyActivity.class));
            waitFor(() -> Screens.text(org).contains("李娜"));
            // This tap opens the name dialog that addDepartment fills.
            tap(org, R.id.ll_organize_company_add_bm);
            addDepartment(org, "研发中心");
            Activity rd = openDepartment(org);
            // The footer's add button opens the same name dialog, this time for a child of the
            // opened department.
            tap(rd, R.id.footer_add);
            addDepartment(rd, "前端组");

            // 李娜 to 研发中心; then 移动到部门 with nobody ticked is refused
            tap(org, R.id.ll_organize_company_edit);
            moveTo(org, "李娜", "研发中心");
            // staff maps each uid to its department id, so the wait ends when uid 1002's entry
            // equals the new department's id.
            waitFor(() -> departmentId(company, "研发中心").equals(company.getAsJsonObject("staff").get("1002").getAsString()));
            tap(org, R.id.ll_organize_company_edit);
            tap(org, R.id.tv_organize_company_yd);
            // With nobody ticked, the move button only shows this toast.
            waitFor(() -> "您未选择任何成员".equals(ShadowToast.getTextOfLatestToast()));
            // No picker screen is started when the move is refused.
            assertNull(shadowOf(app).peekNextStartedActivity());

            // 张伟 into the child department 前端组
            moveTo(org, "张伟", "前端组");
            // The same check for uid 1001, now pointing at the child department.
            waitFor(() -> departmentId(company, "前端组").equals(company.getAsJsonObject("staff").get("1001").getAsString()));

            // 研发中心's member dialog: 设为负责人, then 移除成员
            Activity dep = openDepartment(org);
            waitFor(() -> Screens.text(dep).contains("李娜"));
            // Each member row has its own more icon, which opens that member's dialog.
            row(dep.findViewById(R.id.pull_to_load_view), "李娜").findViewById(R.id.organize_image_more).performClick();
            // Before any change, the dialog lists its options in this order, leader option
            // included.
            assertTrue(dialogText().endsWith("调整部门\n设为负责人\n移除成员\n关闭\n"));
            ((View) find(shownDialog(MoveOrDeleteDialog.class).getWindow().getDecorView(), "设为负责人").getParent()).performClick();
            // The leader change must reach the server as leader_uid 1002 on that department.
            waitFor(() -> "1002".equals(leader(company, "研发中心")));
            // The dialog must close and the list must show the leader mark before the dialog is
            // reopened.
            waitFor(() -> shownDialog(MoveOrDeleteDialog.class) == null && Screens.text(dep).contains("负责人"));
            row(dep.findViewById(R.id.pull_to_load_view), "李娜").findViewById(R.id.organize_image_more).performClick();
            // Once the member is leader, the leader option is gone from the list.
            assertTrue(dialogText().endsWith("调整部门\n移除成员\n关闭\n"));
            find(shownDialog(MoveOrDeleteDialog.class).getWindow().getDecorView(), "移除成员").performClick();
            assertTrue(dialogText().contains("您确认要移除该成员么？"));
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
            // Confirming removal opens the transfer screen, where the removal is actually done.
            Activity remove = follow(dep, 0);
            assertEquals(OrganizeAddTransferActivity.class, remove.getClass());
            tap(remove, R.id.tv_transfer_remove);
            // Removal takes uid 1002 out of the company's staff map entirely.
            waitFor(() -> !company.getAsJsonObject("staff").has("1002"));
        } finally {
            server.stop();
        }
    }

    /** Fills the name dialog that is open and waits for the department on the screen. */
    private static void addDepartment(Activity screen, String name) {
        // The name dialog must already be open, from the tap just before the call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.department_name_edit)).setText(name);
        dialog.findViewById(R.id.contact_list_name_submit).performClick();
        waitFor(() -> Screens.text(screen).contains(name));
    }

    private static Activity openDepartment(Activity org) {
        // The department's row must be present before its open button is clicked.
        waitFor(() -> Screens.text(org).contains("研发中心"));
        row(org.findViewById(R.id.loadmore_lv_organize_company), "研发中心").findViewById(R.id.adapter_organize_department_right).performClick();
        // The department opens in a new activity, which is returned.
        return follow(org, 0);
    }

    /** Ticks the member in selection mode and moves them to the department chosen on the picker. */
    private static void moveTo(Activity org, String member, String target) {
        // The member's row must be listed before its selection tick is clicked.
        waitFor(() -> Screens.text(org).contains(member));
        row(org.findViewById(R.id.loadmore_lv_organize_company), member).findViewById(R.id.organize_select).performClick();
        Activity departments = click(org, R.id.tv_organize_company_yd);
        waitFor(() -> Screens.text(departments).contains(target));
        // The target's select icon is ticked in the picker, then confirmed.
        row(departments.findViewById(R.id.departmentList), target).findViewById(R.id.iv_select).performClick();
        departments.findViewById(R.id.tv__modality_confirm_text).performClick();
        // The picker's result returns to the company screen, which makes the move.
        handBack(org, departments);
    }

    private static String departmentId(JsonObject company, String name) {
        // Both lookups go through department(), so an unknown name fails with an AssertionError.
        return department(company, name).get("id").getAsString();
    }

    private static String leader(JsonObject company, String name) {
        return department(company, name).get("leader_uid").getAsString();
    }

    private static JsonObject department(JsonObject company, String name) {
        for (JsonElement d : company.getAsJsonArray("departments"))
            if (name.equals(d.getAsJsonObject().get("name").getAsString()))
                return d.getAsJsonObject();
        // A missing department fails the test with a message naming it.
        throw new AssertionError("no department " + name);
    }
}
