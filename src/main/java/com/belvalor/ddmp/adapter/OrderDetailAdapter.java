/*
 * Lists the rows of an order's details in a RecyclerView. Each OrderDetailItem chooses a row kind
 * by getType(): 11 gives a title row and 12 a title-and-value row. Value rows take their text
 * colour from the item and hide their divider only at the list's last position.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.OrderDetailItem;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.ListUtils;

/**
 * 订单详情数据列表适配器
 */
public class OrderDetailAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference; both view types and bound content are read from it by position.
     */
    private ArrayList<OrderDetailItem> items;

    public OrderDetailAdapter(ArrayList<OrderDetailItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts go through AutoLayoutHelper's shared instance right after inflation, before
        // the holder caches its views.
        switch (viewType) {
            case 11: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_title, parent, false);
                AutoLayoutHelper.getInstance().adjust(itemView);
                return new TitleHolder(itemView);
            }
            case 12: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_value, parent, false);
                AutoLayoutHelper.getInstance().adjust(itemView);
                return new ValueHolder(itemView);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrderDetailItem item = items.get(position);
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).titleText.setText(item.getTitle());
        } else if (holder instanceof ValueHolder) {
            ((ValueHolder) holder).titleText.setText(item.getTitle());
            ((ValueHolder) holder).valueText.setText(item.getValue());
            ((ValueHolder) holder).valueText.setTextColor(item.getValueColor());
            // INVISIBLE keeps the divider's space, so the last row stays the same height as the
            // others. The VISIBLE branch is needed because a recycled holder may have been the
            // last row before; for example, with 5 items only position 4 hides it.
            if (position == items.size() - 1) {
                // 最后一条分割线不显示
                ((ValueHolder) holder).divider.setVisibility(View.INVISIBLE);
            } else {
                ((ValueHolder) holder).divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from ListUtils.safeSize rather than from items.size() directly.
        return ListUtils.safeSize(items);
    }

    @Override
    public int getItemViewType(int position) {
        // The returned type feeds onCreateViewHolder's switch, so only 11 and 12 get a matching
        // holder.
        return items.get(position).getType();
    }

    /**
     * Holder for type 11 rows, caching only the title view.
     */
    class TitleHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        TitleHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
        }
    }

    class ValueHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView valueText;
        View divider;

        ValueHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            valueText = itemView.findViewById(R.id.tv_value);
            divider = itemView.findViewById(R.id.v_divider);
        }
    }
}
