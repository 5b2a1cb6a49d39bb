/*
 * Shows a pull-to-refresh, load-more list of shops fetched page by page through a presenter. The
 * presenter is asked for the current page in initViews, on refresh and on load-more, and answers
 * through showShopList. showShopList writes the results into the list the adapter shares and
 * advances page. Refresh and load-more each post their request one second later on the recycler
 * view, and onDestroy removes both pending tasks.
 */
package com.belvalor.ddmp.view.activity.microShop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelio.basetool.library.view.recyclerView.ItemDecoration.DefaultItemDecoration;
import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.MicroShopMarketAdapter;
import com.belvalor.ddmp.bean.MicroShopMarketShopList;
import com.belvalor.ddmp.bean.MicroShopMarketShopListBean;
import com.belvalor.ddmp.view.activity.BaseActivity;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.MicroShopMarketPresenter;
import unnamed.MicroShopMarketView;

//微店集市
public class MicroShopMarketActivity extends BaseActivity implements MicroShopMarketView {
    private Context context;
    @BindView(R.id.head_text_title) TextView title_tv;
    @BindView(R.id.right_iv) ImageView right_iv;
    @BindView(R.id.rlv) SwipeMenuRecyclerView rlv;
    @BindView(R.id.srl) SwipeRefreshLayout srl;
    private MicroShopMarketAdapter adapter;
    private MicroShopMarketPresenter presenter = new MicroShopMarketPresenter(this);//业务处理对象
    private ArrayList<MicroShopMarketShopList> shopList = new ArrayList<>();//微店集市店铺数据
    /**
     * Next page to request, starting at 1; showShopList increments it after each non-empty page,
     * and resetPage sets it back to 1 on refresh.
     */
    private int page = 1;
    /**
     * The lambdas read refreshTask and loadMoreTask when they run rather than when they are
     * created, so declaring the tasks after them still works.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> rlv.postDelayed(this.refreshTask, 1000);//刷新监听
    private SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = () -> rlv.postDelayed(this.loadMoreTask, 1000);//加载监听
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // The spinner is hidden and page reset before the request, so the page-1 response
            // clears the old shops before adding new ones.
            srl.setRefreshing(false);
            resetPage();
            presenter.getShopList(page + "", "");//刷新从第一页开始
        }
    };
    private Runnable loadMoreTask = new Runnable() {
        @Override
        public void run() {
            presenter.getShopList(page + "", "");//加载更多
        }
    };

    public static Intent newIntent(Context context) {
        return new Intent(context, MicroShopMarketActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tasks keeps a delayed refresh or load-more from running after the
        // activity is destroyed.
        rlv.removeCallbacks(refreshTask);
        rlv.removeCallbacks(loadMoreTask);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_shop_market);
        context = MicroShopMarketActivity.this;
        AutoLayoutHelper.getInstance().attach(getWindow().getDecorView());
        // Views must be bound before initViews, which sets the title and hides the right image.
        ButterKnife.bind(this);
        initViews();
        // The adapter is created in initViews, so setupRecyclerView has to run after it or the
        // recycler view would get a null adapter.
        setupRecyclerView();
        bindListeners();
    }

    private void bindListeners() {
        srl.setOnRefreshListener(refreshListener);
        rlv.setLoadMoreListener(loadMoreListener);
    }

    private void setupRecyclerView() {
        rlv.setLayoutManager(new LinearLayoutManager(this));
        rlv.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, android.R.color.transparent)));
        rlv.setAdapter(adapter);
    }

    private void initViews() {
        title_tv.setText("微店集市");
        right_iv.setVisibility(View.INVISIBLE);
        adapter = new MicroShopMarketAdapter(context, shopList);
        presenter.getShopList(page + "", "");//从第一页开始加载
    }

    @Override
    public void showShopList(MicroShopMarketShopListBean bean) {
        ArrayList<MicroShopMarketShopList> list = bean.getList();
        // A first-page response replaces the list instead of appending, e.g. after refresh page is
        // 1 and the old shops are dropped.
        if (page == 1) shopList.clear();
        if (list != null && list.size() > 0) {
            shopList.addAll(bean.getList());
            adapter.notifyDataSetChanged();
            // The two loadMoreFinish calls pass opposite flags: a non-empty page signals more to
            // load and advances page, while an empty page leaves page unchanged.
            rlv.loadMoreFinish(false, true);
            page++;
        } else {
            adapter.notifyDataSetChanged();
            rlv.loadMoreFinish(true, false);
        }
    }

    private void resetPage() {
        page = 1;
    }

    @OnClick({R.id.back_ib})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                finish();
                break;
        }
    }
}
