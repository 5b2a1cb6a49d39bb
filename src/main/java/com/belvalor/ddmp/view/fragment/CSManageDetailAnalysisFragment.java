package com.belvalor.ddmp.view.fragment;

import android.os.Bundle;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CustomerAnalysisDataBean;
import com.belvalor.ddmp.view.activity.CustomerManageDetailActivity;
import com.belvalor.ddmp.widget.ChartView;

import unnamed.CustomerAnalysisView;
import unnamed.CustomerManagePresenter;

/**
 * 客户详情-分析报告: the customer's action counts as bars, loaded when the tab is first shown (the
 * host has loaded the card's user id by then).
 */
public class CSManageDetailAnalysisFragment extends BaseFragment implements CustomerAnalysisView {
    private CustomerManagePresenter presenter = new CustomerManagePresenter(this);
    private ChartView chartView;
    private boolean loaded;

    @Override
    public int getLayoutId() {
        return R.layout.customer_manage_detail_analysis;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        presenter.attachView(this);
        chartView = (ChartView) rootView.findViewById(R.id.customer_manage_detail_analysis_chart);
        chartView.setData(CustomerAnalysisDataBean.getZeroData(), 0);
        chartView.initialise();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !loaded) {
            loaded = true;
            presenter.loadCsAnalysis(((CustomerManageDetailActivity) getActivity()).getCardUserId());
        }
    }

    @Override
    public void showAnalysis(CustomerAnalysisDataBean data) {
        chartView.setData(data.getData(), Integer.valueOf(data.getCount()));
        chartView.initialise();
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
