/*
 * Shows a paged list of goods for the ids and title passed to createIntent. Each page is fetched
 * through GoodsListPresenter and comes back through the GoodsListView callbacks. The page field is
 * the shared cursor: requestData sends it, updatePaging advances it when a response arrives, and
 * onLoadMore asks again with its current value. The type extra changes only the empty-state text
 * and the row spacing, while listType chooses the request parameters and how paging advances.
 * Tapping a row opens AllianceGoodsDetailActivity with that good's url and id.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelio.basetool.library.view.recyclerView.ItemDecoration.DefaultItemDecoration;
import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.adapter.GoodsListAdapter;
import com.belvalor.ddmp.bean.GoodBean;
import com.belvalor.ddmp.bean.GoodListBean;
import com.tencent.liteav.demo.play.R;

import java.util.ArrayList;

import unnamed.GoodsListPresenter;
import unnamed.GoodsListView;
import unnamed.OnItemClickListener;
import unnamed.ThemeManager;

public class GoodsListAcitivity extends BaseActivity implements GoodsListView, SwipeMenuRecyclerView.LoadMoreListener {
    private Context context;
    @BindView(R.id.list_lv)
    public SwipeMenuRecyclerView list_lv;
    private GoodsListAdapter goodsAdapter;
    private ArrayList<GoodBean> goods = new ArrayList<>();
    /**
     * Next page to request, starting at 1. It is advanced only in updatePaging and left unchanged
     * on error, so the next load-more retries the same page.
     */
    private int page = 1;
    @BindView(R.id.head_img_left)
    ImageView head_img_left;

    @BindView(R.id.head_text_title)
    public TextView head_text_title;
    @BindView(R.id.no_data)
    public View no_data;

    @BindView(R.id.nodata_iv)
    ImageView nodata_iv;

    @BindView(R.id.tv_no_msg)
    TextView tv_noData;

    /**
     * The extra keys here must match those read in initData. The GT id comes before the GC openid
     * in the parameters, but each travels under its own key.
     */
    public static Intent createIntent(Context context, String title, String GT_id, String GC_openid, int type) {
        Intent login = new Intent(context, GoodsListAcitivity.class);
        login.putExtra("title", title);
        login.putExtra("gcopenid", GC_openid);
        login.putExtra("gtopenid", GT_id);
        login.putExtra("type", type);
        return login;
    }

    private String title, gcOpenid, gtOpenid;
    private GoodsListPresenter presenter;
    private int type = 0;
    /**
     * Not reassigned in this class, so requests here use CLASSIFY. That sends an empty type and
     * isHotCommon, and paging advances by whether the returned list is empty.
     */
    private GoodsListPresenter.GoodsCategory listType = GoodsListPresenter.GoodsCategory.CLASSIFY;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493232);
        context = this;
        // Binding must happen before initData, which writes to the bound views.
        ButterKnife.bind(this);

        ThemeManager.getInstance().applyTheme(getWindow().getDecorView());

        presenter = new GoodsListPresenter(this);

        initData();

    }

    private void initData() {
        title = getIntent().getStringExtra("title");
        gtOpenid = getIntent().getStringExtra("gtopenid");
        gcOpenid = getIntent().getStringExtra("gcopenid");
        type = getIntent().getIntExtra("type", 0);
        head_text_title.setText(title);
        head_img_left.setImageResource(2131558510);
        nodata_iv.setImageResource(2131559303);
        if (type == 0) {
            tv_noData.setText("该类目是空的");
        } else {
            tv_noData.setText("暂无数据");
        }
        goodsAdapter = new GoodsListAdapter(context, goods, type);
        initListeners();
        list_lv.setLayoutManager(new LinearLayoutManager(context));
        // With type 0, rows are separated by 20dp converted to pixels; any other type has no gap.
        if (type == 0) {
            list_lv.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, R.color.transparent),
                    0, (int) ThemeManager.getInstance().dpToPx(20.0F)));
        } else {
            list_lv.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, R.color.transparent),
                    0, 0));
        }
        // The load-more listener is set before the first requestData, so later pages are fetched
        // when the user reaches the end.
        list_lv.setLoadMoreListener(this);
        list_lv.setAdapter(goodsAdapter);
        requestData();
    }

    private void initListeners() {
        list_lv.setSwipeItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemview, final int position) {
                Bundle bundle = new Bundle();
                // Reads from goods by adapter position, so goods must stay in step with what the
                // adapter shows.
                bundle.putString("url", goods.get(position).getGoods_url());
                bundle.putString("gid"  ,goods.get(position).getGopenid());
                BaseActivity.startActivityWithExtras(context, AllianceGoodsDetailActivity.class, bundle);
            }
        });
    }

    private void requestData() {
        // Null ids are normalised to empty strings before being sent.
        if (gtOpenid == null) gtOpenid = "";
        if (gcOpenid == null) gcOpenid = "";
        // This local type is a request parameter and shadows the int type field. GOOD_AGENTS sends
        // "1" and "3", HOT_RECOMMEND sends "2" and "", SPECIAL_RECOMMEND sends "2" and "3", and
        // CLASSIFY sends "" and "".
        String type = "";
        String isHotCommon = "";
        if (listType == GoodsListPresenter.GoodsCategory.GOOD_AGENTS) {
            type = "1";
            isHotCommon = "3";
        } else if (listType == GoodsListPresenter.GoodsCategory.HOT_RECOMMEND) {
            type = "2";
        } else if (listType == GoodsListPresenter.GoodsCategory.SPECIAL_RECOMMEND) {
            type = "2";
            isHotCommon = "3";
        }
        presenter.loadGoods(gtOpenid, gcOpenid, type, "1", "asc", isHotCommon, page, listType);
    }


    @Override
    public void onGoodsLoaded(GoodListBean goodsBean, GoodsListPresenter.GoodsCategory listType, int page) {
        updatePaging(goodsBean, listType);
        if (this.page == 1) {
            goods.clear();
        }
        ArrayList<GoodBean> list = goodsBean.getList();
        // A null or empty list adds nothing, and the no-data view shows only when goods holds no
        // entry at all.
        if (list != null && list.size() > 0) {
            goods.addAll(list);
        }
        goodsAdapter.notifyDataSetChanged();
        if (goods.size() == 0) {
            no_data.setVisibility(View.VISIBLE);
        } else {
            no_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String errorMsg, GoodsListPresenter.GoodsCategory listType, int page) {
        // The second argument is true here as well, so load-more stays available for a retry of
        // the unchanged page.
        list_lv.loadMoreFinish(false, true);
        no_data.setVisibility(goods.size() == 0 ? View.VISIBLE : View.GONE);
        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadMore() {
        requestData();
    }


    @OnClick({R.id.head_img_left})
    public void onBackClick(View view) {
        finish();
    }

    /**
     * For CLASSIFY, a non-empty list bumps page by one and passes true, while an empty list passes
     * false. Other categories use the server's numbers: current_page 2 and last_page 5 set page to
     * 3 and pass true, while 5 and 5 keep page at 5 and pass false.
     */
    private void updatePaging(GoodListBean goodsBean, GoodsListPresenter.GoodsCategory category) {

        if (category == GoodsListPresenter.GoodsCategory.CLASSIFY) {
            ArrayList<GoodBean> list = goodsBean.getList();
            if (list != null && list.size() > 0) {
                page++;
                list_lv.loadMoreFinish(false, true);
            } else {
                list_lv.loadMoreFinish(false, false);
            }
        } else {
            // Integer.parseInt throws NumberFormatException if either value is null or not a whole
            // number.
            int currentPage = Integer.parseInt(goodsBean.getCurrent_page());
            int lastPage = Integer.parseInt(goodsBean.getLast_page());
            if (currentPage < lastPage) {
                page = currentPage + 1;
                list_lv.loadMoreFinish(false, true);
            } else {
                page = lastPage;
                list_lv.loadMoreFinish(false, false);
            }
        }
    }
}
