/*
 * Lists the goods lines of a detail view, showing a picture, name, size, quantity and cost for
 * each GoodsDetail. Rows are inflated from the parent's context and adapted in onCreateViewHolder.
 * The holder caches its five views, and onBindViewHolder fills them for the item at each position.
 * The picture is loaded through ImageLoader2 with R.mipmap.loading1 as the placeholder.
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
import com.belvalor.ddmp.bean.GoodsDetail;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.ImageLoader2;
import unnamed.ListUtils;

public class GoodsDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The caller's list, read on every bind and every count.
     */
    private ArrayList<GoodsDetail> details;

    public GoodsDetailAdapter(Context context, ArrayList<GoodsDetail> details) {
        this.context = context;
        this.details = details;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context. The stored context is used only for loading images.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_detail, parent, false);
        AutoLayoutHelper.getInstance().adapt(view);
        return new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GoodsDetail detail = details.get(position);
        // The holder is cast on each use. It is always a DetailViewHolder, because
        // onCreateViewHolder creates no other type.
        ImageLoader2.getInstance().loadWithPlaceholder(context, detail.getGoodsPic(),
                ((DetailViewHolder) holder).imageView, R.mipmap.loading1);
        ((DetailViewHolder) holder).nameView.setText(detail.getGoodsName());
        ((DetailViewHolder) holder).sizeView.setText(detail.getGoodsSize());
        ((DetailViewHolder) holder).numView.setText(detail.getGoodsNum());
        ((DetailViewHolder) holder).costView.setText(detail.getGoodsCost());
    }

    @Override
    public int getItemCount() {
        // The row count comes from ListUtils.safeSize rather than from details.size() directly.
        return ListUtils.safeSize(details);
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView nameView;
        TextView sizeView;
        TextView numView;
        TextView costView;

        /**
         * Each of the five views is found once per holder, so rebinding only sets text and images.
         */
        DetailViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_iv_item_detail);
            nameView = (TextView) itemView.findViewById(R.id.name_tv_item_detail);
            sizeView = (TextView) itemView.findViewById(R.id.size_tv_item_detail);
            numView = (TextView) itemView.findViewById(R.id.num_tv_item_detail);
            costView = (TextView) itemView.findViewById(R.id.cost_tv_item_detail);
        }
    }
}
