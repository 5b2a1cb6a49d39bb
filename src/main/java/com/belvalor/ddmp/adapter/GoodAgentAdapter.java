/*
 * Shows goods as agent-price rows, turning each GoodBean in the list into one row with an image, a
 * title, an agent price and a regular price. The holder looks up its four views once when it is
 * created. onBindViewHolder only fills those views and loads the image through ImageLoader2, with
 * R.mipmap.loading as the placeholder.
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

public class GoodAgentAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The caller's list. Its size and contents are read on every getItemCount and bind.
     */
    private ArrayList<GoodBean> goods;
    private LayoutInflater inflater;

    public GoodAgentAdapter(Context context, ArrayList<GoodBean> goods) {
        this.context = context;
        this.goods = goods;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_goods_agent, parent, false);
        return new AgentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final GoodBean goodsBean = goods.get(position);
        AgentViewHolder agentViewHolder = (AgentViewHolder) holder;
        agentViewHolder.titleView.setText(goodsBean.getTitle());
        agentViewHolder.agentPriceView.setText(goodsBean.getAgent_price());
        // Only the regular price gets the "￥ " prefix, and the agent price is shown as given. For
        // example, a price of "99" shows as "￥ 99".
        agentViewHolder.priceView.setText("￥ " + goodsBean.getPrice());
        // Uses the context passed to the constructor, not the row's own context.
        ImageLoader2.getInstance().loadWithPlaceholder(context, goodsBean.getImg(), agentViewHolder.imageView, R.mipmap.loading);
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }


    /**
     * Views are found once per holder, so binding a recycled row needs no further lookups.
     */
    class AgentViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView titleView;
        TextView agentPriceView;
        TextView priceView;

        public AgentViewHolder(View itemView) {
            super(itemView);
            // The inflated row is adapted before its child views are looked up.
            AutoLayoutHelper.getInstance().adapt(itemView);
            titleView = (TextView) itemView.findViewById(R.id.name_tv);
            agentPriceView = (TextView) itemView.findViewById(R.id.agent_price_tv);
            priceView = (TextView) itemView.findViewById(R.id.price_tv_item_goods_agent);
            imageView = (ImageView) itemView.findViewById(R.id.image_iv_item_goods_agent);

        }
    }

}
