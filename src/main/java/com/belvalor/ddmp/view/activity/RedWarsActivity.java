/*
 * Shows a paged list of red packets to grab, under a header with the user's balance and links to
 * money records and withdrawal. onCreate creates and attaches the presenter, builds the header and
 * adapter, then requests page 1. onWarsLoaded replaces the list on page 1 and appends otherwise,
 * then passes the page pair to LoadMoreListView1. That list's load-more callback requests the page
 * after the one it reports. Tapping an item opens EditCardActivity with the packet's id, owner,
 * card id, cover and title.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.RedWarsAllData;
import com.belvalor.ddmp.bean.RedWarsListBean;
import com.belvalor.ddmp.view.activity.card.EditCardActivity;
import com.belvalor.ddmp.widget.LoadMoreListView1;

import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.RedWarsAdapter;
import unnamed.RedWarsListPresenter;
import unnamed.RedWarsListView;

public class RedWarsActivity extends BaseActivity implements RedWarsListView, View.OnClickListener {

    private Context context;
    private RedWarsListPresenter presenter;
    private LoadMoreListView1 listView;
    private ArrayList<RedWarsListBean> redWarsList = new ArrayList<>();
    private RedWarsAdapter adapter;
    /**
     * Read from the stored login bean in initViews; only its money value is used here.
     */
    private DDUserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493026);
        presenter = new RedWarsListPresenter(this); // 初始化Presenter
        presenter.attachView(this);
        context = this;
        initViews();
        presenter.loadRedWarsList(1); // 加载第一页数据
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    private void initViews() {
        View headerView = getLayoutInflater().inflate(2131493246, null);

        ImageView head_back_iv = headerView.findViewById(R.id.back_iv);
        TextView balanceTxt = headerView.findViewById(R.id.balances_tv);

        userInfo = AppPrefs.getInstance(context).getLoginBean().getDangdang();
        // getMoney's result is passed straight to setText as the displayed balance.
        balanceTxt.setText(userInfo.getMoney()); // 设置用户余额

        head_back_iv.setOnClickListener(this);

        // 初始化ListView和适配器
        listView = findViewById(R.id.listview);
        listView.addHeaderView(headerView);
        LinearLayout recordLayout = headerView.findViewById(R.id.view_record);
        LinearLayout withdrawLayout = headerView.findViewById(R.id.view_withdraw);
        // Header views route their clicks to this activity's onClick, which matches on ids from
        // the header layout.
        recordLayout.setOnClickListener(this);
        withdrawLayout.setOnClickListener(this);


        adapter = new RedWarsAdapter(getContext(), redWarsList);
        listView.setAdapter(adapter);

        // 设置加载更多的监听
        listView.setLoadMoreListener(new LoadMoreListView1.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int currentPage) {
                // currentPage comes from the list itself, which onWarsLoaded updates through
                // setPage.
                presenter.loadRedWarsList(currentPage + 1); // 加载下一页数据
            }
        });

        adapter.setOnItemClickListener(new RedWarsAdapter.OnRedWarsItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // The position from the adapter is used directly as an index into redWarsList.
                RedWarsListBean item = redWarsList.get(position); // 获取被点击项的数据bean

                String id = item.getId(); // 红包ID
                String uid = item.getUid(); // 用户ID
                String cover = item.getCover(); // 获取背景图
                String title = item.getTitle(); // 获取标题

                // 跳转到名片页面
                Intent intent = new Intent(getContext(), EditCardActivity.class);
                intent.putExtra("rp_id", id); // 传递红包ID
                intent.putExtra("rp_uid", uid); // 传递用户ID
                intent.putExtra("isGrabBag", true);
                // Concatenating with "" turns the card id into a String extra, whatever its
                // declared type.
                intent.putExtra("cardid", "" + redWarsList.get(position).getCard_id()); // 传递红包对应的card id
                intent.putExtra("cover", cover); // 传递背景图
                intent.putExtra("title", title); // 传递标题
                intent.putExtra("source", "redpacked");
                startActivity(intent);

            }
        });

    }

    @Override
    public void onClick(View v) {
        // back_iv, view_record and view_withdraw all live in the inflated header, not in the
        // activity layout.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.view_record:
                startActivity(new Intent(getContext(), MoneyRecordActivity.class));
                break;
            case R.id.view_withdraw:
                startActivity(new Intent(getContext(), WithdrawActivity.class));
                break;
        }
    }

    @Override
    public void onWarsLoaded(RedWarsAllData dataWars) {
        // Page 1 replaces the rows and later pages append. For example, pages 1 and 2 of 10 items
        // each give 20 rows.
        if (dataWars.current_page == 1) {
            redWarsList.clear(); // 清空现有数据
            redWarsList.addAll(dataWars.getList()); // 加载第一页数据
        } else {
            redWarsList.addAll(dataWars.getList()); // 追加数据
        }
        adapter.notifyDataSetChanged(); // 通知适配器更新数据
        // Hands the list the page pair that its load-more callback builds the next request from.
        listView.setPage(dataWars.current_page, dataWars.last_page); // 更新当前页和总页数
    }
}
