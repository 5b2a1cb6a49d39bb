/*
 * Shows three grids of directly developed users (VIP, city owner "城主" and normal), all fed by one
 * presenter call that takes a type code of "1", "2" or "3". onCreate requests page 1 for each type
 * and then binds the widgets and adapters in initViews. The presenter answers through
 * onVipListLoaded, onCityListLoaded and onNormalListLoaded. Each of these replaces its list,
 * switches between the grid and its empty layout, stores that type's paging and recomputes the
 * combined header total. Each type keeps its own current/last page pair, and tapping an item asks
 * for that grid's next page while one remains.
 */
package com.belvalor.ddmp.view.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.DevelopListBean;
import com.belvalor.ddmp.bean.DevelopListData;
import com.belvalor.ddmp.widget.MeGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevelopListAdapter;
import unnamed.RecommendUsersPresenter;
import unnamed.RecommendView;

public class RecommendedUsersActivity extends BaseActivity implements RecommendView, View.OnClickListener {

    private RecommendUsersPresenter presenter;
    private MeGridView vipGrid, ownerGrid, normalGrid;
    private TextView totalText, vipText, ownerText, normalText;
    private LinearLayout vipEmptyLayout, ownerEmptyLayout, normalEmptyLayout;

    /**
     * Per-type totals from the latest response. They start at 0, so the header and labels read
     * zero until each type's data arrives.
     */
    private int normalTotal = 0;
    private int ownerTotal = 0;
    private int vipTotal = 0;
    private int totalCount = 0;

    /**
     * The adapters hold these lists by reference. The callbacks change them in place and then
     * notify, so they must never be reassigned.
     */
    private ArrayList<DevelopListBean> vipList = new ArrayList<>();
    private ArrayList<DevelopListBean> ownerList = new ArrayList<>();
    private ArrayList<DevelopListBean> normalList = new ArrayList<>();

    private DevelopListAdapter vipAdapter, ownerAdapter, normalAdapter;

    // 三个列表分别维护分页状态
    private int vipCurrentPage, vipLastPage;
    private int ownerCurrentPage, ownerLastPage;
    private int normalCurrentPage, normalLastPage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493024);

        presenter = new RecommendUsersPresenter(this);  // 初始化 Presenter

        // The same type codes are passed to the matching adapters below and to the load-more
        // requests in the click handlers.
        presenter.loadRecommendUsers(1, "1");  // VIP用户数据
        presenter.loadRecommendUsers(1, "2");  // 城主数据
        presenter.loadRecommendUsers(1, "3");  // 普通用户数据

        initViews();  // 初始化视图
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenter.detachView();
    }

    /**
     * 初始化视图和设置适配器
     */
    private void initViews() {
        findViewById(R.id.head_back_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.head_text_title)).setText("推荐用户");

        totalText = findViewById(R.id.tv_total);  // 总数
        vipText = findViewById(R.id.tv_vip_total);  // VIP数
        ownerText = findViewById(R.id.tv_owner_total);  // 城主数
        normalText = findViewById(R.id.tv_normal_total);

        vipGrid = findViewById(R.id.smrv_vip);
        ownerGrid = findViewById(R.id.smrv_owner);
        normalGrid = findViewById(R.id.smrv_normal);

        vipEmptyLayout = findViewById(R.id.no_vip_data_ll);
        ownerEmptyLayout = findViewById(R.id.no_owner_data_ll);
        normalEmptyLayout = findViewById(R.id.no_normal_data_ll);

        vipAdapter = new DevelopListAdapter(getContext(), vipList, "1");
        vipAdapter.setOnItemClickListener(new DevelopListAdapter.OnDevelopItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 点击一次加载下一页
                if (vipCurrentPage < vipLastPage) {
                    presenter.loadRecommendUsers(vipCurrentPage + 1, "1");
                }
            }
        });
        vipGrid.setAdapter(vipAdapter);

        ownerAdapter = new DevelopListAdapter(getContext(), ownerList, "2");
        ownerAdapter.setOnItemClickListener(new DevelopListAdapter.OnDevelopItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Same rule as the VIP grid, using the owner paging pair and type "2".
                if (ownerCurrentPage < ownerLastPage) {
                    presenter.loadRecommendUsers(ownerCurrentPage + 1, "2");
                }
            }
        });
        ownerGrid.setAdapter(ownerAdapter);

        normalAdapter = new DevelopListAdapter(getContext(), normalList, "3");
        normalAdapter.setOnItemClickListener(new DevelopListAdapter.OnDevelopItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Same rule as the VIP grid, using the normal paging pair and type "3".
                if (normalCurrentPage < normalLastPage) {
                    presenter.loadRecommendUsers(normalCurrentPage + 1, "3");
                }
            }
        });
        normalGrid.setAdapter(normalAdapter);

        // 去掉 GridView 默认的点击选中效果
        vipGrid.setSelector(new ColorDrawable(0));
        ownerGrid.setSelector(new ColorDrawable(0));
        normalGrid.setSelector(new ColorDrawable(0));

        // Shows the sum of whatever counts the callbacks have stored so far, or 0 for types that
        // have not loaded.
        updateTotal(vipTotal, ownerTotal, normalTotal);  // 更新总数显示
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.head_back_iv) {
            finish();
        }
    }

    /**
     * Uses its parameters rather than the fields, but every caller passes the three fields. For
     * example, 5 VIP, 2 owners and 10 normal users displays 17.
     */
    private void updateTotal(int vip, int owner, int normal) {
        totalCount = vip + owner + normal;
        totalText.setText("已发展直接用户（" + totalCount + "人)");
    }

    @Override
    public void onVipListLoaded(DevelopListData data) {
        // total is the server's count for the whole type, not the size of this page, so the label
        // can exceed the items shown.
        vipTotal = data.total;
        vipText.setText("VIP用户（" + vipTotal + "人)");

        List<DevelopListBean> list = data.getList();
        // Clearing and refilling in place keeps the adapter's reference valid before
        // notifyDataSetChanged.
        vipList.clear();
        vipList.addAll(list);

        // 判断是否为空，控制显示
        if (vipList.size() > 0) {
            vipGrid.setVisibility(View.VISIBLE);
            vipEmptyLayout.setVisibility(View.GONE);
        } else {
            vipGrid.setVisibility(View.GONE);
            vipEmptyLayout.setVisibility(View.VISIBLE);
        }

        // Storing the paging here means the next item tap compares against this response's page
        // numbers.
        setVipPages(data.current_page, data.last_page);
        vipAdapter.notifyDataSetChanged();
        updateTotal(vipTotal, ownerTotal, normalTotal);
    }

    /**
     * Same steps as onVipListLoaded, applied to the owner (type "2") list, label, grid and paging.
     */
    @Override
    public void onCityListLoaded(DevelopListData data) {
        ownerTotal = data.total;
        ownerText.setText("城主（" + ownerTotal + "人)");

        List<DevelopListBean> list = data.getList();
        ownerList.clear();
        ownerList.addAll(list);
        if (ownerList.size() > 0) {
            ownerGrid.setVisibility(View.VISIBLE);
            ownerEmptyLayout.setVisibility(View.GONE);
        } else {
            ownerGrid.setVisibility(View.GONE);
            ownerEmptyLayout.setVisibility(View.VISIBLE);
        }
        setOwnerPages(data.current_page, data.last_page);
        ownerAdapter.notifyDataSetChanged();
        updateTotal(vipTotal, ownerTotal, normalTotal);
    }

    /**
     * Same steps as onVipListLoaded, applied to the normal (type "3") list, label, grid and
     * paging.
     */
    @Override
    public void onNormalListLoaded(DevelopListData data) {
        normalTotal = data.total;
        normalText.setText("普通用户（" + normalTotal + "人)");

        List<DevelopListBean> list = data.getList();
        normalList.clear();
        normalList.addAll(list);

        if (normalList.size() > 0) {
            normalGrid.setVisibility(View.VISIBLE);
            normalEmptyLayout.setVisibility(View.GONE);
        } else {
            normalGrid.setVisibility(View.GONE);
            normalEmptyLayout.setVisibility(View.VISIBLE);
        }

        setNormalPages(data.current_page, data.last_page);
        normalAdapter.notifyDataSetChanged();
        updateTotal(vipTotal, ownerTotal, normalTotal);
    }

    // ==================== 分页控制设置（每个列表独立） ====================
    public void setVipPages(int head, int last) {
        vipCurrentPage = head;
        vipLastPage = last;
    }

    public void setOwnerPages(int head, int last) {
        ownerCurrentPage = head;
        ownerLastPage = last;
    }

    public void setNormalPages(int head, int last) {
        normalCurrentPage = head;
        normalLastPage = last;
    }
}
