/*
 * Shows the user's contribution value and a paged list of contribution records, filled by a
 * SignPresenter that calls back into the SignView methods here. onCreate requests page 1, and the
 * list's load-more callback requests the next page. showCtrDetails updates the header, the list's
 * paging state and the shared dataList that the adapter displays.
 */
package com.belvalor.ddmp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CtrDataBean;
import com.belvalor.ddmp.bean.CtrInfoBean;
import com.belvalor.ddmp.bean.SignDataBean;
import com.belvalor.ddmp.bean.SignInfoBean;
import com.belvalor.ddmp.widget.LoadMoreListView;
import com.belvalor.ddmp.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.CtrDataAdapter;
import unnamed.ImageLoader2;
import unnamed.SignPresenter;
import unnamed.SignView;

public class ContributeDetailActivity extends BaseActivity implements SignView {
    private LoadMoreListView lvList;
    private TextView tvValue;
    private ImageView ivHeader;
    private CtrDataAdapter adapter;
    private List<CtrDataBean> dataList = new ArrayList<CtrDataBean>();

    /**
     * Built with this view when the activity is constructed, so it exists before onCreate issues
     * the first load.
     */
    private SignPresenter presenter = new SignPresenter(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_contribute_det_act);

        initView();
        presenter.loadCtrDetails(1);
    }

    private void initView() {
        ((TextView) findViewById(R.id.head_text_title)).setText(getString(R.string.contribute_value));
        ivHeader = (ImageView) findViewById(R.id.iv_image);
        tvValue = (TextView) findViewById(R.id.tv_value);
        lvList = (LoadMoreListView) findViewById(R.id.lv_contribute);

        adapter = new CtrDataAdapter(dataList);
        lvList.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                // Asks for the page after the one the list reports.
                presenter.loadCtrDetails(page + 1);
            }
        });
        lvList.setAdapter(adapter);
        findViewById(R.id.head_image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * This screen shows only contribution details; the sign callbacks have empty bodies.
     */
    @Override
    public void showSignData(SignDataBean dataBean) {

    }

    @Override
    public void showCtrDetails(CtrInfoBean dataBean) {
        loadHeader(dataBean);

        // A zero page or last page from the server is read as 1. For example, current_page 0 and
        // last_page 0 give page 1 of 1.
        int page = dataBean.current_page == 0 ? 1 : dataBean.current_page;
        int pages = dataBean.last_page == 0 ? 1 : dataBean.last_page;

        lvList.setPage(page, pages);
        lvList.completeRefresh();

        // Page 1 replaces the list instead of appending, so reloading from the start does not
        // duplicate records; later pages append.
        if (page == 1) {
            dataList.clear();
        }

        dataList.addAll(dataBean.getCtrData());
        adapter.notifyDataSetChanged();
    }

    private void loadHeader(CtrInfoBean dataBean) {
        // The avatar comes from the stored user info, drawn as a circle, with the default head
        // image given as the fallback.
        ImageLoader2.getInstance().loadCircleImage(this,
                AppPrefs.getInstance(this).getUserInfo().getPic(),
                ivHeader, R.mipmap.img_default_heard);
        tvValue.setText(dataBean.getCtrValue());
    }

    @Override
    public void showSignInfo(SignInfoBean dataBean) {

    }

    @Override
    public void showSignResult() {

    }
}
