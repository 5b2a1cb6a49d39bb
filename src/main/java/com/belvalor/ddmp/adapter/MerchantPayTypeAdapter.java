/*
 * Lists OpenMerchantPayType options, each row showing the option's getIntegral text and a selected
 * or unselected icon chosen by isSelect. onCreateViewHolder and onBindViewHolder delegate to
 * createPayTypeHolder and bindPayTypeHolder, which fill the titleText and icon of the shared
 * SimpleViewHolder. A tap reports the row view and its position to the PayTypeClickListener.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.OpenMerchantPayType;

import java.util.ArrayList;

import unnamed.SimpleViewHolder;

//开通会员套餐选择列表适配器
public class MerchantPayTypeAdapter extends RecyclerView.Adapter {

    private Context                         context;
    private LayoutInflater                  inflater;
    private ArrayList<OpenMerchantPayType>  payTypes;
    /**
     * Null until setOnItemClickListener is called.
     */
    private PayTypeClickListener            itemClickListener = null;

    public interface PayTypeClickListener {
        void onItemClick(View view, int position);
    }

    public MerchantPayTypeAdapter(Context context, ArrayList<OpenMerchantPayType> payTypes) {
        this.context    = context;
        this.inflater   = LayoutInflater.from(this.context);
        this.payTypes   = payTypes;
    }

    public void setOnItemClickListener(PayTypeClickListener listener) {
        this.itemClickListener  = listener;
    }

    public SimpleViewHolder createPayTypeHolder(ViewGroup parent, int viewType) {
        View view   = inflater.inflate(R.layout.item_merchant_pay_type, parent, false);
        SimpleViewHolder holder = new SimpleViewHolder(view);
        return holder;
    }

    public void bindPayTypeHolder(final SimpleViewHolder holder, final int position) {
        OpenMerchantPayType type = payTypes.get(position);
        holder.titleText.setText(type.getIntegral());
        if (type.isSelect()) {
            holder.icon.setImageResource(R.mipmap.ic_select);
        } else {
            holder.icon.setImageResource(R.mipmap.ic_not_select);
        }
        // The click handler is attached only if a listener exists at bind time. Rows bound before
        // setOnItemClickListener stay unclickable until they are bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // payTypes must be non-null because its size is read directly.
        return payTypes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPayTypeHolder((SimpleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPayTypeHolder(parent, viewType);
    }

}
