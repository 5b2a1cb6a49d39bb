/*
 * Binds a list of GoodBean items into image-and-title cells with a single view type: each holder
 * is inflated from one layout, adjusted by AutoLayoutHelper, and filled with the good's image,
 * loaded with a grid placeholder, and its title.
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

public class PreferentailGoodListAdapterTwo extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference; getItemCount reads its size directly, so the list must be non-null.
     */
    private ArrayList<GoodBean> goods;
    private LayoutInflater inflater;

    public PreferentailGoodListAdapterTwo(Context context, ArrayList<GoodBean> goods) {
        this.context = context;
        this.goods = goods;
        // The inflater is built once from the constructor's context and reused for every holder.
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_market_index_house_good_item, parent, false);
        AutoLayoutHelper.getInstance().adjustLayout(view);
        return new GoodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GoodBean goodBean = goods.get(position);
        GoodViewHolder goodViewHolder = (GoodViewHolder) holder;
        // The image URL goes to ImageLoader2 along with a grid placeholder drawable for this cell.
        ImageLoader2.getInstance().loadWithPlaceholder(context, goodBean.getImg(), goodViewHolder.image,
                R.drawable.base_shape_defaultimg_grid);
        goodViewHolder.title.setText(goodBean.getTitle());
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * Caches the image and title views found once at creation.
     */
    class GoodViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;

        public GoodViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.market_index_hotgood_item_image);
            title = itemView.findViewById(R.id.market_index_hotgood_item_title);
        }

    }

}
