/*
 * Shows a fixed menu of seven action rows in a RecyclerView, independent of any data.
 * onBindViewHolder labels each row from its position, and a tap on a row's action text reports
 * that position to the OrderItemListener, so the host picks the action by index.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;

import unnamed.AutoLayoutHelper;

public class OrderManageAdapter extends RecyclerView.Adapter {
    /**
     * Optional; clicks are dropped while it is null.
     */
    private OrderItemListener listener;

    public void setOnItemClickListener(OrderItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom, parent, false);
        // Each inflated row goes through AutoLayoutHelper's shared instance before the holder
        // caches its views.
        AutoLayoutHelper.getInstance().adjust(view);
        return new OrderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The label depends on position alone, and that order defines what the listener sees: a
        // tap on the row at position 3 calls onItemClick(3), matching the label set in case 3.
        switch (position) {
            case 0: {
                ((OrderHolder) holder).actionText.setText("订单详情");
                break;
            }
            case 1: {
                ((OrderHolder) holder).actionText.setText("发货");
                break;
            }
            case 2: {
                ((OrderHolder) holder).actionText.setText("售后详情");
                break;
            }
            case 3: {
                ((OrderHolder) holder).actionText.setText("拒绝申请");
                break;
            }
            case 4: {
                ((OrderHolder) holder).actionText.setText("商家同意退货");
                break;
            }
            case 5: {
                ((OrderHolder) holder).actionText.setText("退货地址");
                break;
            }
            case 6: {
                ((OrderHolder) holder).actionText.setText("通知");
                break;
            }
        }
        ((OrderHolder) holder).actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind is the one reported; the row set never changes, so
                // it always matches the row's label.
                if (null != listener) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at 7, one row per labelled position, independent of any data.
        return 7;
    }

    /**
     * Caches views from the inflated layout by id once per holder.
     */
    class OrderHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView subtitleText;
        ImageView icon;
        TextView countText;
        TextView statusText;
        TextView amountText;
        TextView timeText;
        View divider;
        RelativeLayout container;
        TextView actionText;

        OrderHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_order_title);
            subtitleText = itemView.findViewById(R.id.tv_item_info);
            icon = itemView.findViewById(R.id.iv_order_status);
            countText = itemView.findViewById(R.id.tv_order_count);
            statusText = itemView.findViewById(R.id.tv_order_status);
            amountText = itemView.findViewById(R.id.tv_order_amount);
            timeText = itemView.findViewById(R.id.tv_order_time);
            divider = itemView.findViewById(R.id.v_split);
            container = itemView.findViewById(R.id.layout_bottom);
            actionText = itemView.findViewById(R.id.tv_take);
        }
    }

    /**
     * Receives the tapped row's position, from 0 to 6.
     */
    public interface OrderItemListener {
        void onItemClick(int position);
    }
}
