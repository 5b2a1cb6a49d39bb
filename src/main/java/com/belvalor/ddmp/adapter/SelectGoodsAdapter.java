/*
 * Shows goods in a RecyclerView for one of two screens, chosen by the mode given at construction.
 * GoodViewHolder looks up each row's image, price and sales views by id once. onBindViewHolder
 * fills them from the good at that position, and only the sales label depends on the mode.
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

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.GoodBean;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.ImageLoader2;

/**
 *  选择商品、拼单商品列表的适配器
 */
public class SelectGoodsAdapter extends RecyclerView.Adapter {

    private ArrayList<GoodBean> goods;
    private LayoutInflater inflater;
    /**
     * Fixed at construction. Any value other than SELECT_GOOD, null included, gets the ASSEMBLE
     * label.
     */
    private GoodsMode mode;//枚举：指定商品选择模式还是拼多多
    private Context context;

    public enum GoodsMode{
        SELECT_GOOD,//选择商品
        ASSEMBLE//拼多多
    }

    public SelectGoodsAdapter(Context context, ArrayList<GoodBean> goods, GoodsMode mode) {
        this.context=context;
        this.goods = goods;
        this.mode = mode;
        inflater=LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view=inflater.inflate(R.layout.item_recyclerview_select_goods,viewGroup,false);
        // The adjustment runs once for each inflated row, not on every bind.
        AutoLayoutHelper.getInstance().adjust(view);
        return (new GoodViewHolder(view));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        GoodBean goodBean = goods.get(i);
        GoodViewHolder holder=(GoodViewHolder)viewHolder;
        ImageLoader2.getInstance().loadWithPlaceholder(context,goodBean.getImg(),holder.photo, R.mipmap.icon_suibianlaing);
        holder.price.setText(goodBean.getPrice());
        // With 12 sales, SELECT_GOOD shows 已售12件 and ASSEMBLE shows 12已拼.
        if(this.mode==GoodsMode.SELECT_GOOD){
            holder.sales.setText("已售" + goodBean.getSales_num()+"件");
        }else{//ASSEMBLE
            holder.sales.setText(goodBean.getSales_num() + "已拼");
        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    class GoodViewHolder extends RecyclerView.ViewHolder{

        ImageView photo;
        TextView price;
        TextView sales;

        public GoodViewHolder(View itemView) {
            super(itemView);

            // findViewById returns null for an id the layout lacks, so a missing view fails only
            // when a row is bound.
            photo = itemView.findViewById(R.id.img);
            price = itemView.findViewById(R.id.price_tv);
            sales = itemView.findViewById(R.id.sales);
        }
    }
}
