/*
 * Shows the bank choices, with a selected or unselected icon taken from each bean's isselect flag.
 * The RecyclerView overrides delegate to createBankViewHolder and bindBankViewHolder. The adapter
 * only displays the selection; changing it and refreshing the list is left to the caller through
 * the item click callback.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CashBankData;

import java.util.List;

import unnamed.ImageTextHolder;

public class BankChooseAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<CashBankData.DataBean.ListBean> banks;
    private Context context;
    private OnItemClickListener itemClickListener;


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Set this before binding, because rows get a click handler only if a listener exists when
     * they are bound.
     */
    public void SetOnitemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public BankChooseAdapter(Context context, List<CashBankData.DataBean.ListBean> banks) {
        super();
        this.context = context;
        this.banks = banks;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 使用ImageTextHolder
     */
    public ImageTextHolder createBankViewHolder(ViewGroup parent, int viewType) {
        //获取布局文件
        View contentView = inflater.inflate(R.layout.item_addbank_list, parent, false);
        //获取缓存对象
        ImageTextHolder holder = new ImageTextHolder(contentView);

        return holder;
    }

    /**
     * 设置相关文本到缓存中
     *
     * @param holder   缓存对象
     * @param position 当前位置
     */
    public void bindBankViewHolder(final ImageTextHolder holder, final int position) {
        CashBankData.DataBean.ListBean bank = banks.get(position);
        //根据position重设内容
        holder.titleText.setText(bank.getName());
        // A selected bank shows select_icon and any other shows unselect_icon.
        if (bank.isselect()) {
            holder.iconView.setImageResource(R.mipmap.select_icon);
        } else {
            holder.iconView.setImageResource(R.mipmap.unselect_icon);
        }

        //监听
        if (itemClickListener != null) {
            // Position is captured at bind time and passed back with the row view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }


    /**
     * 用于确定当前adapter的显示数量
     */
    @Override
    public int getItemCount() {
        // The bank list must not be null.
        return banks.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBankViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindBankViewHolder((ImageTextHolder) holder, position);
    }

}
