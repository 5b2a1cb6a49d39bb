/*
 * Shows withdrawal methods as rows with an image, a name, a money text and a status icon.
 * onCreateViewHolder and onBindViewHolder hand off to createItemHolder and bindItem, and each new
 * row is sized through AutoLayoutHelper. Binding draws the status icon from each entry's isSelect
 * flag, so the rows show whatever selection those flags hold.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvalor.ddmp.bean.WithDrawWayList;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.ImageLoadUtils;
import unnamed.ItemViewHolder3;

public class WealthSelectSettlementAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<WithDrawWayList> withdrawWays;    // 提现方式数据

    public WealthSelectSettlementAdapter(Context context, ArrayList<WithDrawWayList> withdrawWays) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.withdrawWays = withdrawWays;
    }

    public ItemViewHolder3 createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(2131493656, parent, false);
        ItemViewHolder3 holder = new ItemViewHolder3(view);
        AutoLayoutHelper.getInstance().autoLayout(view);
        return holder;
    }

    public void bindItem(final ItemViewHolder3 holder, final int position) {
        WithDrawWayList list = withdrawWays.get(position);
        ImageLoadUtils.loadBitmap(context, holder.avatarView, list.getImg());
        holder.titleView.setText(list.getPtName());
        holder.descView.setText(list.getMoney());

        // Both branches set the icon, so a reused row does not carry over the previous entry's
        // state.
        if (list.isSelect()) {
            holder.statusIconView.setImageResource(2131559364);
        } else {
            holder.statusIconView.setImageResource(2131559331);
        }

        //设置事件
        if (clickListener != null) {
            // Handlers exist only if SetOnitemClickListener ran before this bind. They report the
            // holder's row view and the position captured at this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemClick(holder.itemView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    clickListener.onItemLongClick(holder.itemView, position);
                    // Returning false leaves the long press unconsumed, so the normal click can
                    // still follow when it is released.
                    return false;
                }
            });
        }
        // timeView is hidden only on the last row, e.g. with 4 methods position 3 gets GONE while
        // every other row shows it.
        if (position == withdrawWays.size() - 1) {
            holder.timeView.setVisibility(View.GONE);
        } else {
            holder.timeView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return withdrawWays.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder3) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    private WealthSelectClickListener clickListener;

    public void SetOnitemClickListener(WealthSelectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Both callbacks receive the row view and the index it was bound with.
     */
    public interface WealthSelectClickListener {
        public void onItemClick(View view, int pos);

        public void onItemLongClick(View view, int pos);
    }
}
