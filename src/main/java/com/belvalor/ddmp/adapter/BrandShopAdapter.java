/*
 * Shows brand alliance search results as a grid of shop tiles, each with a square logo and the
 * shop name. Holders are theme-scaled and then bound by ButterKnife, and every bind resizes the
 * logo to a quarter of the screen width left after fixed spacing.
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
import com.belvalor.ddmp.bean.BrandAllianceSearchShopBean;

import java.util.ArrayList;

import unnamed.ImageLoader2;
import unnamed.ThemeManager;
import unnamed.DisplayUtils;

public class BrandShopAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<BrandAllianceSearchShopBean> beans;
    private LayoutInflater inflater;


    public BrandShopAdapter(Context context, ArrayList<BrandAllianceSearchShopBean> beans) {
        this.context = context;
        this.beans = beans;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_brand_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BrandAllianceSearchShopBean bean = beans.get(position);
        ViewHolder shopHolder = (ViewHolder) holder;
        int dp18 = 18;
        int dp19 = 19;
        int dp33 = 33;
        // The three offsets add up to 70 and are subtracted as they are before the width is split
        // into four columns. On a 1080-wide screen that gives (1080 - 70) / 4 = 252, with integer
        // division dropping the .5.
        int itemWidth = (DisplayUtils.getScreenWidth(context) - dp18 - dp19 - dp33) / 4;
        shopHolder.image_iv.getLayoutParams().width = itemWidth;
        shopHolder.image_iv.getLayoutParams().height = itemWidth;
        ImageLoader2.getInstance().loadImage(context, bean.getLogo(), shopHolder.image_iv);
        shopHolder.shop_name_tv.setText(bean.getName());
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_iv)
        ImageView image_iv;
        @BindView(R.id.shop_name_tv)
        TextView shop_name_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Scaling is applied to the item view before ButterKnife binds its fields.
            ThemeManager.getInstance().adaptView(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
