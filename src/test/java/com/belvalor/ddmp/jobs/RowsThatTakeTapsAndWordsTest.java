package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.BillScreeningActivity;
import com.belvalor.ddmp.view.activity.BillTypeTimeActivity;
import com.belvalor.ddmp.view.activity.WithdrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.Calendar;

import stubserver.StubServer;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the app's start: 发布 on 我的主页 gets its place and who may see by
 * tapping their rows; 自定义时间 of the bills' 筛选 takes a range by tapping its start and end rows;
 * 提现 from 抢福包 shows its words; 名片组 shows two group cards, both within the list.
 */
@RunWith(RobolectricTestRunner.class)
public class RowsThatTakeTapsAndWordsTest {
    private static final String PHONE = "13800000001";

    @Test
    public void rowsThatTakeTapsAndWords() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            locateAt(31.2400, 121.4900);
            Activity home = signIn(PHONE);
            for (String title : new String[]{"销售一部", "销售二部"})
                post(server, PHONE, "/api/v2/group/join", "&title=" + URLEncoder.encode(title, "UTF-8") + "&type_id=1&invite_type=all");

            // 我的主页 → 发布: the place row, then who may see, each tapped where it shows
            Activity main = click(home, R.id.message_layout);
            tapTab(main, "通讯录");
            Activity publish = click(click(main, R.id.tv_my_home_page), R.id.iv_activity_right_picture);
            type(publish, R.id.et_dynamic_content, "旧书交换");
            assertEquals("你在哪里？", text(publish, R.id.tv_location_text));
            Activity place = tapRow(publish, R.id.tv_location_text);
            ListView places = place.findViewById(R.id.poi_list);
            waitFor(() -> places.getChildCount() > 0);
            places.performItemClick(places.getChildAt(0), 0, 0);
            tap(place, R.id.head_text_right);
            handBack(publish, place);
            assertEquals("外滩", text(publish, R.id.tv_location_text));
            assertEquals("所有人可见", text(publish, R.id.tv_show_to_text));
            tapRow(publish, R.id.tv_show_to_text);
            View choice = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "仅自己可见");
            while (!choice.isClickable())
                choice = (View) choice.getParent();
            choice.performClick();
            assertEquals("仅自己可见", text(publish, R.id.tv_show_to_text));
            tap(publish, R.id.tv_title_right);
            waitFor(publish::isFinishing);
            assertTrue(post(server, PHONE, "/api/v2/Blog/circle", "&card_id=2001").contains("\"address\":\"外滩\""));

            // 收益管理 → 入账记录 → 筛选 → 自定义时间: the first of the month to today, by the two rows
            Activity mine = click(home, R.id.mine_button);
            GridView services = mine.findViewById(R.id.service_grid);
            waitFor(() -> services.getAdapter().getCount() > 0);
            Activity bills = click(clickItem(mine, services, "收益管理"), R.id.accounting_record_layout);
            Activity time = click(click(bills, R.id.right_action), R.id.tv_pop_screentm);
            assertEquals(BillTypeTimeActivity.class, time.getClass());
            assertTrue(text(time).contains("返回\n清除\n自定义时间\n"));
            Calendar today = Calendar.getInstance();
            String month = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-";
            tapRow(time, R.id.tv_fir);
            ((DatePicker) time.findViewById(R.id.dpPicker)).updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1);
            tapRow(time, R.id.tv_sec);
            assertEquals(month + "1", text(time, R.id.tv_fir));
            assertEquals(month + today.get(Calendar.DAY_OF_MONTH), text(time, R.id.tv_sec));
            Activity screening = click(time, R.id.id_activity_conform);
            assertEquals(BillScreeningActivity.class, screening.getClass());
            assertTrue(text(screening).contains(month + "1至" + month + today.get(Calendar.DAY_OF_MONTH)));

            // 抢福包 → 提现: the amount's hint and the words of its taps
            GridView functions = mine.findViewById(R.id.function_grid);
            Activity withdraw = click(clickItem(mine, functions, "抢福包"), R.id.view_withdraw);
            assertEquals(WithdrawActivity.class, withdraw.getClass());
            waitFor(() -> text(withdraw, R.id.info_text).length() > 0);
            assertTrue(text(withdraw), text(withdraw).contains("提现\n0\n"));
            assertTrue(text(withdraw).contains("提现记录\n红包记录\n"));
            assertTrue(text(withdraw).endsWith("返回\n"));

            // 通讯录 → 名片组: both groups laid out with height, within the list
            tap(main, R.id.tv_group);
            RecyclerView groups = main.findViewById(R.id.lmrv_card_list);
            waitFor(() -> find(groups, "销售二部") != null);
            layout(main);
            for (String title : new String[]{"销售一部", "销售二部"}) {
                View row = find(groups, title);
                while (row.getParent() != groups)
                    row = (View) row.getParent();
                assertTrue(title, row.getHeight() > 0 && row.getBottom() <= groups.getHeight());
            }
        } finally {
            server.stop();
        }
    }

    /** Taps the row that holds the view, as a user taps what it shows: laid out, with height. */
    private static Activity tapRow(Activity activity, int id) {
        layout(activity);
        View row = activity.findViewById(id);
        while (!row.isClickable())
            row = (View) row.getParent();
        assertTrue(row.getHeight() > 0);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return follow(activity, 0);
    }
}
