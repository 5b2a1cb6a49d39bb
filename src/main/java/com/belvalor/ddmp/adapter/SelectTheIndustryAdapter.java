/*
 * Shows industry types as RecyclerView rows, each with a title, a check mark when it is selected,
 * and a divider under every row but the last. Each row is inflated and bound once when its
 * ViewHolder is created. onBindViewHolder refills all three views from the bean at that position
 * and from the list length. The adapter reads isSelect but never sets it, so selection changes
 * come from outside and must be followed by a refresh.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.NetworkMarketTypeDataBean;

import java.util.List;

import unnamed.AutoLayoutHelper;

public class SelectTheIndustryAdapter extends RecyclerView.Adapter{

    private Context context;
    private LayoutInflater inflater;
    private List<NetworkMarketTypeDataBean> industries;


    public SelectTheIndustryAdapter(Context context, List<NetworkMarketTypeDataBean> industries) {
        this.context=context;
        this.industries=industries;
        this.inflater=LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return (new ViewHolder(inflater.inflate(R.layout.dialog_select_industry_item,viewGroup,false)));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder=(ViewHolder)viewHolder;
        NetworkMarketTypeDataBean bean=industries.get(i);
        holder.item_name_tv.setText(bean.getTitle());//行业类型（标题）
        // Both branches set the visibility, so recycled rows carry no stale mark.
        if(bean.isSelect()){
            holder.select_iv.setVisibility(View.VISIBLE);
        }else{
            holder.select_iv.setVisibility(View.GONE);
        }
        // With three industries, positions 0 and 1 show the divider and position 2 hides it.
        if(i==industries.size()-1){//最后一个item
            holder.line_tv.setVisibility(View.GONE);
        }else{
            holder.line_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return industries.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.item_name_tv)
        TextView item_name_tv;
        @BindView(R.id.select_iv)
        ImageView select_iv;
        @BindView(R.id.line_tv)
        TextView line_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            AutoLayoutHelper.getInstance().adjust(itemView);
        }
    }
}
