/*
 * Shows goods as hot-item rows, each with an image, a title, a price and a sales count.
 * onCreateViewHolder inflates and adapts the row. The holder then looks up its four views once,
 * and onBindViewHolder copies the fields of the GoodBean at that position into them.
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

public class GoodHotAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<GoodBean> goods;
    private LayoutInflater inflater;

    public GoodHotAdapter(Context context, ArrayList<GoodBean> goods) {
        this.context = context;
        this.goods = goods;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_ways_good_hot, parent, false);
        // Adapting here, before the holder exists, means every holder wraps a row that is already
        // adapted.
        AutoLayoutHelper.getInstance().adapt(view);
        return new HotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GoodBean good = this.goods.get(position);
        HotViewHolder hotViewHolder = (HotViewHolder) holder;
        // The image loads through ImageLoader2, with R.mipmap.loading shown as the placeholder.
        ImageLoader2.getInstance().loadWithPlaceholder(context, good.getImg(), hotViewHolder.imageView, R.mipmap.loading);
        hotViewHolder.titleView.setText(good.getTitle());
        // Price and sales number are shown exactly as the bean returns them, with no prefix or
        // formatting.
        hotViewHolder.priceView.setText(good.getPrice());
        hotViewHolder.salesView.setText(good.getSales_num());
    }

    @Override
    public int getItemCount() {
        return this.goods.size();
    }

    /**
     * Looks up its views by id only. It does not adapt the row, because onCreateViewHolder has
     * already done so.
     */
    class HotViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView titleView;
        TextView priceView;
        TextView salesView;

        public HotViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_iv_item_goods_agent);
            titleView = (TextView) itemView.findViewById(R.id.name_tv);
            priceView = (TextView) itemView.findViewById(R.id.price_tv_item_goods_agent);
            salesView = (TextView) itemView.findViewById(R.id.sales_tv_item_goods_hot);
        }
    }
}
