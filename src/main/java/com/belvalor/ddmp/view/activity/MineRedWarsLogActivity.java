/*
 * Shows a paged log of MineRedWarsLogBean entries for the saved user, with totals, the user's
 * avatar and name. A RedWarsPresenter attached in onCreate loads page 1 and calls back into
 * showLogData and updateViewState; the list's load-more listener asks it for the next page. logs
 * is the adapter's backing list, so page 1 replaces its contents, later pages append, and
 * notifyDataSetChanged follows.
 */
package com.belvalor.ddmp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.MineRedWarsLogBean;
import com.belvalor.ddmp.bean.MineRedWarsLogData;
import com.belvalor.ddmp.widget.LoadMoreListView1;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader2;
import unnamed.RedWarsLogAdapter;
import unnamed.RedWarsPresenter;
import unnamed.RedWarsView;
import unnamed.ThemeManager;
import unnamed.AppPrefs;

public class MineRedWarsLogActivity extends BaseActivity implements RedWarsView,View.OnClickListener {

    private RedWarsPresenter presenter;
    private LoadMoreListView1 listView;
    private RedWarsLogAdapter adapter;
    private LinearLayout emptyLayout;
    private TextView totalMoneyText;
    private TextView totalNumText;
    private ImageView avatar;
    private TextView nameText;
    private ImageView backButton;


    private DDUserInfo userInfo;
    /**
     * Handed to the adapter and changed in place, so the adapter sees every update.
     */
    private List<MineRedWarsLogBean> logs = new ArrayList<>();
    @BindView(R.id.head_text_title)
    TextView head_text_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_red_wars_log);
        ThemeManager.getInstance().applyTheme(getWindow().getDecorView());
        // Binding must happen before initViews, which sets text on the bound head_text_title.
        ButterKnife.bind(this);
        presenter = new RedWarsPresenter(this);
        presenter.attachView(this);
        // Read before initViews, which uses its picture and name.
        userInfo = AppPrefs.getInstance(getContext()).getUserInfo();
        initViews();
        // Pages are counted from 1.
        presenter.loadRedWarsLog(1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to the activity shows the loading state again.
        showLoading2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching keeps the presenter from calling back into a destroyed view.
        presenter.detachView();
    }

    private void initViews() {
        head_text_title.setText("我收到的福包");
        backButton = (ImageView) findViewById(R.id.mine_finish);
        backButton.setOnClickListener(this);
        totalMoneyText = (TextView) findViewById(R.id.mine_redwars_log_midu_money);
        totalNumText = (TextView) findViewById(R.id.mine_redwars_log_midu_num);
        listView = (LoadMoreListView1) findViewById(R.id.mine_redwars_log_list);
        emptyLayout = (LinearLayout) findViewById(R.id.red_wars_log_empyt_container);
        adapter = new RedWarsLogAdapter(getContext(), logs);
        listView.setAdapter(adapter);
        listView.setLoadMoreListener(new LoadMoreListView1.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int current) {
                // current is the last page loaded; after page 2 the next request is page 3.
                presenter.loadRedWarsLog(current + 1);
            }
        });
        avatar = (ImageView) findViewById(R.id.mine_redwars_log_user_avatar);
        nameText = (TextView) findViewById(R.id.mine_redwars_log_user_name);
        ImageLoader2.getInstance().loadCircleImage(getContext(), userInfo.getPic(), avatar, R.mipmap.app_icon_1);
        nameText.setText(userInfo.getName());
    }


    @Override
    public void showLogData(MineRedWarsLogData data) {
        totalMoneyText.setText(data.getTotal_money());
        totalNumText.setText(data.getTotal_num());
        // Page 1 clears the list first, so a reload does not duplicate entries.
        if (data.current_page == 1) {
            logs.clear();
            logs.addAll(data.getList());
        } else {
            logs.addAll(data.getList());
        }
        adapter.notifyDataSetChanged();
        // Hands the list the current and last page numbers so it can tell whether more can be
        // loaded.
        listView.setPage(data.current_page, data.last_page);
    }

    @Override
    public void updateViewState(int state) {
        // State 8 shows the list; any other value shows the empty layout in its place.
        if (state == 8) {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_finish:
                finish();
                break;
        }
    }

}
