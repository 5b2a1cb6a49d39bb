/*
 * Lists brand shops in a four-column grid loaded through BrandShopPresenter, which reports back
 * through onShopsLoaded on the BrandShopView interface. initViews requests page 1, and the
 * recycler's load-more callback requests the current page, so page holds the next page to fetch.
 * Each response is appended to the shared shops list. Tapping a shop opens
 * BrandAllianceShopActivity with its name, image and umopenid.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelio.basetool.library.view.recyclerView.ItemDecoration.DefaultItemDecoration;
import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.BrandShopAdapter;
import com.belvalor.ddmp.bean.BrandAllianceSearchDetailData;
import com.belvalor.ddmp.bean.BrandAllianceSearchShopBean;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.BrandShopPresenter;
import unnamed.BrandShopView;
import unnamed.OnItemClickListener;

public class BrandShopActivity extends BaseActivity implements BrandShopView, SwipeMenuRecyclerView.LoadMoreListener {

    @BindView(R.id.list_smrv)
    SwipeMenuRecyclerView list_smrv;
    @BindView(R.id.no_data_ll)
    LinearLayout no_data_ll;
    private Context context;
    private BrandShopAdapter adapter;
    private ArrayList<BrandAllianceSearchShopBean> shops = new ArrayList<>();
    /**
     * Created with this activity as its view during field initialization, before onCreate runs.
     */
    private BrandShopPresenter presenter = new BrandShopPresenter(this);
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_shop);
        AutoLayoutHelper.getInstance().autoSize(getWindow().getDecorView());
        // Binding must happen before initViews, which uses list_smrv.
        ButterKnife.bind(this);
        context = this;
        initViews();
    }

    private void initViews() {
        list_smrv.setLoadMoreListener(this);
        list_smrv.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, android.R.color.transparent),
                (int) AutoLayoutHelper.getInstance().scaleSize(11.0F), (int) AutoLayoutHelper.getInstance().scaleSize(47.0F), -1));
        list_smrv.setLayoutManager(new GridLayoutManager(context, 4));
        setItemClickListener();
        adapter = new BrandShopAdapter(context, shops);
        list_smrv.setAdapter(adapter);
        presenter.loadBrandShop("", page + "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        initStatusBar();
    }


    private void setItemClickListener() {
        list_smrv.setSwipeItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent(context, BrandAllianceShopActivity.class);
                intent.putExtra("shopname", shops.get(position).getName());
                intent.putExtra("shopimg", shops.get(position).getImg());
                intent.putExtra("umopenid", shops.get(position).getUmopenid());
                startActivity(intent);
            }
        });

    }

    @Override
    public void onShopsLoaded(BrandAllianceSearchDetailData data) {

        // A page-1 response replaces any existing shops; later pages append.
        if (page == 1) {
            shops.clear();
        }
        ArrayList<BrandAllianceSearchShopBean> items = data.getList();
        // True only when this response added items, and then page also advances; both values are
        // passed to loadMoreFinish.
        boolean isAddEfficient = false;
        if (items != null && items.size() > 0) {
            shops.addAll(items);
            page += 1;
            isAddEfficient = true;
        }
        // True only when the list is still empty after this response, whatever page was requested.
        final boolean isOver = shops.size() == 0;
        list_smrv.loadMoreFinish(isOver, isAddEfficient);
        if (items != null) {
            // The inserted range starts where the new items begin: with 20 shops before and 10 new
            // ones, it inserts 10 at position 20. A null list skips the notification.
            adapter.notifyItemRangeInserted(shops.size() - items.size(), items.size());
        }

    }


    @Override
    public void onLoadMore() {
        // Requests the current page, which onShopsLoaded advanced after the last non-empty
        // response.
        presenter.loadBrandShop("", page + "");
    }

    /**
     * The id matched here is the same one that the view binding wires to this method.
     */
    @OnClick({2131296642})
    public void onClick(View view) {
        int i = view.getId();
        if (i == 2131296642) {
            finish();
        }

    }
}
