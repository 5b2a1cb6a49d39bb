/*
 * Shows one tab of orders in a LoadMoreRecyclerView that is itself the fragment's root view. Each
 * tab is created through newInstance with its tab position. Tapping row 0 to 6 opens one fixed
 * activity per row index with no extras, and other rows do nothing. The first time the tab becomes
 * visible it shows the loading indicator for 800 ms and then hides it, without loading any data in
 * between.
 */
package com.belvalor.ddmp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.OrderManageAdapter;
import com.belvalor.ddmp.view.activity.AddressActivity;
import com.belvalor.ddmp.view.activity.AfterSaleDetailActivity;
import com.belvalor.ddmp.view.activity.AgreeReturnGoodsActivity;
import com.belvalor.ddmp.view.activity.DeliverActivity;
import com.belvalor.ddmp.view.activity.NoticeActivity;
import com.belvalor.ddmp.view.activity.OrderDetailActivity;
import com.belvalor.ddmp.view.activity.RefuseRefundOrReturnActivity;
import com.belvalor.ddmp.widget.LoadMoreRecyclerView;

import unnamed.OrderPresenter;
import unnamed.OrderView;

/**
 * 管理订单
 */

public class OrderManagerFragment extends BaseFragment implements OrderView {

    /**
     * Bundle key shared by newInstance and initView.
     */
    private static String ARG_POSITION = "position";
    /**
     * Cleared on the first visible call, so the loading indicator appears only once per instance.
     */
    private boolean firstLoad = true;
    private int position;
    private OrderManageAdapter adapter;
    private LoadMoreRecyclerView recyclerView;
    private OrderPresenter presenter = new OrderPresenter(this);

    public static OrderManagerFragment newInstance(int position) {
        OrderManagerFragment fragment = new OrderManagerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public void initView(Bundle bundle) {
        // Falls back to tab 0 when the fragment was created without arguments.
        position = getArguments() == null ? 0 : getArguments().getInt(ARG_POSITION);
        // The layout's root must be a LoadMoreRecyclerView, or this cast throws.
        recyclerView = (LoadMoreRecyclerView) rootView;
        adapter = new OrderManageAdapter();
        adapter.setOnItemClickListener(new OrderManageAdapter.OrderItemListener() {
            @Override
            public void onItemClick(int position) {
                // This position is the tapped row index from the adapter, not the tab position
                // field it shadows. For example, row 2 opens AfterSaleDetailActivity.
                switch (position) {
                    case 0:
                        startActivity(new Intent(getContext(), OrderDetailActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(getContext(), DeliverActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getContext(), AfterSaleDetailActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(getContext(), RefuseRefundOrReturnActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(getContext(), AgreeReturnGoodsActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(getContext(), AddressActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(getContext(), NoticeActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both conditions must hold: a hint of false, or any later call after the first visible
        // one, skips this block.
        if (isVisibleToUser && firstLoad) {
            firstLoad = false;
            showLoading();
            if (isVisibleToUser)
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                }, 800);
        }
    }
}
