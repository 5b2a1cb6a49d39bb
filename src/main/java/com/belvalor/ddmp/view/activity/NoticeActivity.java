/*
 * Shows a notifications list in a vertical RecyclerView. The list is filled locally with five
 * fixed entries that alternate between type "1" unread ("0") and type "2" read ("1"). Tapping a
 * row makes the adapter mark that position as selected and redraw. Tapping a row's action shows a
 * fixed message. The back item finishes the screen.
 */
package com.belvalor.ddmp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.NoticeAdapter;
import com.belvalor.ddmp.bean.NoticeDataBean;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;

public class NoticeActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView listView;
    private NoticeAdapter adapter;

    private ArrayList<NoticeDataBean> notices = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        AutoLayoutHelper.getInstance().apply(getWindow().getDecorView());
        initViews();
    }

    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.top_bar_title);
        titleText.setText("通知");
        findViewById(R.id.text_left).setOnClickListener(this);
        listView = (RecyclerView) findViewById(R.id.list_);
        // The entries are built here with no network or presenter call, in the order type 1, 2, 1,
        // 2, 1; each entry gets only a type and a read flag.
        NoticeDataBean dataBean1 = new NoticeDataBean();
        dataBean1.setType("1");
        dataBean1.setIs_read("0");
        notices.add(dataBean1);
        NoticeDataBean dataBean2 = new NoticeDataBean();
        dataBean2.setType("2");
        dataBean2.setIs_read("1");
        notices.add(dataBean2);
        NoticeDataBean dataBean3 = new NoticeDataBean();
        dataBean3.setType("1");
        dataBean3.setIs_read("0");
        notices.add(dataBean3);
        NoticeDataBean dataBean4 = new NoticeDataBean();
        dataBean4.setType("2");
        dataBean4.setIs_read("1");
        notices.add(dataBean4);
        NoticeDataBean dataBean5 = new NoticeDataBean();
        dataBean5.setType("1");
        dataBean5.setIs_read("0");
        notices.add(dataBean5);
        adapter = new NoticeAdapter(this,notices);
        adapter.setListener(new NoticeAdapter.NoticeListener() {
            @Override
            public void onItemClick(int position) {
                // notifyDataSetChanged rebinds every row, so the previously selected row is
                // redrawn too, not just the new one.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onActionClick(int position) {
                showMessage("查看详情");
            }
        });
        // Vertical and not reversed, so the first entry added appears at the top.
        listView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_left:
                finish();
                break;
        }
    }
}
