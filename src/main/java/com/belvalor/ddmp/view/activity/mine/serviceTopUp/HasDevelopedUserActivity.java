/*
 * Shows two grids of developed users, direct and indirect, each with its own list, adapter, page
 * number, total hint and empty view. initData sets both hints to "0", installs the click listeners
 * and adapters, and requests page 1 of each. The presenter answers through showDirectPeople or
 * showIndirectPeople. Each of those updates only its own grid: it sets the total, the page and the
 * adapter's paging mode, then refills the list. In a paged grid, one cell acts as the next-page or
 * previous-page button. The click listeners use the current mode to request page 2 or page 1.
 */
package com.belvalor.ddmp.view.activity.mine.serviceTopUp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.HasDevelopedUserAdapter;
import com.belvalor.ddmp.bean.DevelopmentPeople;
import com.belvalor.ddmp.bean.DevelopmentPeopleBean;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.widget.MeGridView;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.HasDevelopedUserPresenter;
import unnamed.HasDevelopedUserView;

public class HasDevelopedUserActivity extends BaseActivity implements HasDevelopedUserView {

    private Context context;

    @BindView(R.id.head_text_title)
    TextView head_text_title;
    @BindView(R.id.direct_hint_tv)
    TextView direct_hint_tv;
    @BindView(R.id.direct_lv)
    MeGridView direct_lv;
    @BindView(R.id.direct_no_data_ll)
    LinearLayout direct_no_data_ll;
    @BindView(R.id.indirect_hint_tv)
    TextView indirect_hint_tv;
    @BindView(R.id.indirect_lv)
    MeGridView indirect_lv;
    @BindView(R.id.indirect_no_data_ll)
    LinearLayout indirect_no_data_ll;

    /**
     * The two adapters share one class, but each has its own list and mode, so the grids page
     * independently.
     */
    private HasDevelopedUserAdapter directAdapter;
    private HasDevelopedUserAdapter indirectAdapter;

    private HasDevelopedUserPresenter presenter = new HasDevelopedUserPresenter(this);
    private ArrayList<DevelopmentPeople> directList = new ArrayList<>();
    private ArrayList<DevelopmentPeople> indirectList = new ArrayList<>();

    /**
     * Each page starts at 1 and is then overwritten by the current_page value of every response.
     */
    private int directPage = 1;
    private int indirectPage = 1;

    public static Intent newIntent(Context context) {
        return new Intent(context, HasDevelopedUserActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_has_developed);
        context = this;
        AutoLayoutHelper.getInstance().adaptView(getWindow().getDecorView());
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        head_text_title.setText(getResources().getString(R.string.has_developed_user));

        // The hints show "0" until the first response brings the real totals.
        setDirectHint("0");
        setIndirectHint("0");

        initListeners();
        initAdapters();

        // The two requests are independent, and each callback writes only to its own grid's
        // fields.
        presenter.directDeveloped(directPage);
        presenter.indirectDeveloped(indirectPage);
    }

    private void initAdapters() {
        directAdapter = new HasDevelopedUserAdapter(context, directList);
        direct_lv.setAdapter(directAdapter);
        indirectAdapter = new HasDevelopedUserAdapter(context, indirectList);
        indirect_lv.setAdapter(indirectAdapter);
    }

    private void initListeners() {
        direct_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In MODE_DEFAULT the grid has no paging cell, so every tap is ignored.
                if (directAdapter.getMode() != directAdapter.MODE_DEFAULT) {   //有翻页按钮
                    if (directAdapter.getMode() == directAdapter.MODE_MORE) {   //第一页，有下一页按钮
                        // In MODE_MORE the tap at position 23, the 24th cell, requests page 2, and
                        // taps on any other cell do nothing.
                        if (position == 23) {      //点击下一页
                            presenter.directDeveloped(2);
                        }
                    } else {
                        // In MODE_COLLAPSE the previous-page cell sits just after the items. With
                        // 6 users on page 2, a tap at position 6 requests page 1.
                        if (position == directList.size()) {    //点击上一页
                            presenter.directDeveloped(1);
                        }
                    }
                }
            }
        });

        indirect_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (indirectAdapter.getMode() != indirectAdapter.MODE_DEFAULT) {   //有翻页按钮
                    if (indirectAdapter.getMode() == indirectAdapter.MODE_MORE) {   //第一页，有下一页按钮
                        if (position == 23) {      //点击下一页
                            presenter.indirectDeveloped(2);
                        }
                    } else {
                        if (position == indirectList.size()) {    //点击上一页
                            presenter.indirectDeveloped(1);
                        }
                    }
                }
            }
        });
    }

    /**
     * String.format puts num into the placeholder of the string resource.
     */
    private void setDirectHint(String num) {
        direct_hint_tv.setText(String.format(getResources().getString(R.string.direct_developed), num));
    }

    private void setIndirectHint(String num) {
        indirect_hint_tv.setText(String.format(getResources().getString(R.string.indirect_developed), num));
    }


    @Override
    public void showDirectPeople(DevelopmentPeopleBean peopleBean) {
        // The total arrives as text and is shown exactly as received.
        setDirectHint(peopleBean.getTotal());

        directPage = peopleBean.getCurrent_page();
        directList.clear();
        // The total is parsed here, and text that is not a number makes Long.parseLong throw
        // NumberFormatException. For a total of "24", paging is off. For "30", page 1 sets
        // MODE_MORE and any other page sets MODE_COLLAPSE.
        if (Long.parseLong(peopleBean.getTotal()) <= 24) {
            directAdapter.setMode(directAdapter.MODE_DEFAULT);
        } else {
            if (directPage == 1) {  //设置有下一页按钮
                directAdapter.setMode(directAdapter.MODE_MORE);
            } else {    //设置有上一页按钮
                directAdapter.setMode(directAdapter.MODE_COLLAPSE);
            }
        }
        ArrayList<DevelopmentPeople> list = peopleBean.getList();
        // A null or empty list leaves directList empty after the clear above, which then shows the
        // no-data view.
        if (list != null && list.size() > 0) {
            directList.addAll(list);
        }

        // The notify comes after both the mode and the list are set, so the adapter redraws with
        // matching state.
        directAdapter.notifyDataSetChanged();

        if (directList.size() == 0) {
            direct_no_data_ll.setVisibility(View.VISIBLE);
        } else {
            direct_no_data_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void showIndirectPeople(DevelopmentPeopleBean peopleBean) {
        setIndirectHint(peopleBean.getTotal());

        // This step follows the same rules as the direct grid: a total of 24 or less means no
        // paging cell, and above 24 the mode depends on whether the page is 1.
        indirectPage = peopleBean.getCurrent_page();
        indirectList.clear();
        if (Long.parseLong(peopleBean.getTotal()) <= 24) {
            indirectAdapter.setMode(indirectAdapter.MODE_DEFAULT);
        } else {
            if (indirectPage == 1) {  //设置有下一页按钮
                indirectAdapter.setMode(indirectAdapter.MODE_MORE);
            } else {    //设置有上一页按钮
                indirectAdapter.setMode(indirectAdapter.MODE_COLLAPSE);
            }
        }
        ArrayList<DevelopmentPeople> list = peopleBean.getList();
        // A null list is skipped, so an empty grid falls through to the no-data view.
        if (list != null && list.size() > 0) {
            indirectList.addAll(list);
        }

        indirectAdapter.notifyDataSetChanged();

        if (indirectList.size() == 0) {
            indirect_no_data_ll.setVisibility(View.VISIBLE);
        } else {
            indirect_no_data_ll.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.back_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
        }
    }
}
