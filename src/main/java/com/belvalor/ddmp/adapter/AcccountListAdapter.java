/*
 * Shows a list of bills, one row each, in a MultiTextViewHolder. The RecyclerView overrides only
 * delegate to createBillViewHolder and bindBillViewHolder. The adapter keeps the list reference it
 * is given. A click listener must be set before rows are bound, because binding attaches the click
 * handlers only when a listener exists.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.Bill;

import java.util.ArrayList;

import unnamed.MultiTextViewHolder;

public class AcccountListAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private ArrayList<Bill> bills;
    private Context context;
    private OnItemClickListener itemClickListener;

    /**
     * Rows that are already bound get handlers only when they are next rebound.
     */
    public void SetOnitemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public AcccountListAdapter(Context context, ArrayList<Bill> bills) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.bills = bills;
    }

    /**
     * 使用MultiTextViewHolder
     */
    public MultiTextViewHolder createBillViewHolder(ViewGroup parent, int viewType) {
        //获取布局文件
        View contentView = inflater.inflate(R.layout.item_account_list, parent, false);
        //获取缓存对象
        MultiTextViewHolder holder = new MultiTextViewHolder(contentView);
        return holder;
    }

    /**
     * 设置相关文本到缓存中
     *
     * @param holder   缓存对象
     * @param position 当前位置
     */
    public void bindBillViewHolder(final MultiTextViewHolder holder, final int position) {
        // The bill list must not be null, and position must be within its size.
        Bill bill = bills.get(position);
        //根据position重设内容
        holder.firstText.setText(bill.getTypename());
        holder.secondText.setText(bill.getAddtime());
        // The type "in" gives a "+" sign in text_6; any other value, including null, gives "-" in
        // colorPrimary. For example, money "12.50" with type "in" shows "+12.50".
        if ("in".equals(bill.getMoney_type())) {
            holder.thirdText.setText("+" + bill.getMoney());
            holder.thirdText.setTextColor(context.getResources().getColor(R.color.text_6));
        } else {
            holder.thirdText.setText("-" + bill.getMoney());
            holder.thirdText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }

        holder.fourthText.setText(bill.getStatusdesc());

        //设置底部线
        if (position == bills.size() - 1) {
            holder.fifthText.setVisibility(View.GONE);
        } else {
            holder.fifthText.setVisibility(View.VISIBLE);
        }
        //监听
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onItemLongClick(holder.itemView, position);
                    // Returning true consumes the long press.
                    return true;
                }
            });
        }
    }

    /**
     * 用于确定当前adapter的显示数量
     */
    @Override
    public int getItemCount() {
        // The count is the list size, so the list must not be null.
        return bills.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createBillViewHolder(parent, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindBillViewHolder((MultiTextViewHolder) viewHolder, i);
    }
}
