/*
 * Shows brand flagship shops as image tiles, sizing and placing each tile from the LayoutMode
 * given at construction. In ONE mode the first tile is a tall feature tile, and later tiles are
 * smaller with margins that depend on their position. In TWO mode every tile is the same square.
 * In both modes each shop's logo is loaded with a placeholder.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.Shop;

import java.util.List;

import unnamed.ImageLoader2;
import unnamed.ThemeManager;

public class BrandFlagShipAdapter extends RecyclerView.Adapter {

    private List<Shop> shops;
    private LayoutMode layoutMode;
    private LayoutInflater inflater;
    private Context context;

    public BrandFlagShipAdapter(Context context, List<Shop> messageBeen, LayoutMode layoutMode) {
        this.context = context;
        this.shops = messageBeen;
        this.layoutMode = layoutMode;
        inflater = LayoutInflater.from(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_brand_flagship_shop, parent, false);
        // Theme scaling is applied once to each inflated view, before the holder looks up its
        // image views.
        ThemeManager.getInstance().adaptView(view);
        return new BrandFlagShipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Shop shop = shops.get(position);
        BrandFlagShipViewHolder viewHolder = ((BrandFlagShipViewHolder) holder);

        if (layoutMode == LayoutMode.ONE) {
            FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) viewHolder.shopImage.getLayoutParams());
            // Position 0 is the feature tile, 235 by 371 scaled units, and its margins are cleared
            // in case a recycled view still carries margins from another position.
            if (position == 0) {
                params.width = (int) ThemeManager.getInstance().scale(235);
                params.height = (int) ThemeManager.getInstance().scale(371);
                params.setMargins(0, 0, 0, 0);
                viewHolder.shopImage.setImageResource(R.mipmap.img_watermark_diamond);
            } else {
                params.width = (int) ThemeManager.getInstance().scale(228);
                params.height = (int) ThemeManager.getInstance().scale(180);
                // Margins start at zero and are always applied, so positions 3 and 5 onward end up
                // with none. Position 1 gets left 12 and right 11, position 2 gets left 12 and top
                // 5.5, and position 4 gets top 5.5.
                int ml = 0;
                int mt = 0;
                int mr = 0;
                if (position == 1) {
                    ml = dpToPx(12);
                    mr = dpToPx(11);
                } else if (position == 2) {
                    ml = dpToPx(12);
                    mt = dpToPx(5.5f);
                } else if (position == 4) {
                    mt = dpToPx(5.5f);
                }
                params.setMargins(ml, mt, mr, 0);
                viewHolder.shopImage.setImageResource(R.mipmap.img_watermark_gold);
            }
            // Setting the params again makes the view request a new layout with the changed size
            // and margins.
            viewHolder.shopImage.setLayoutParams(params);
        } else {
            // TWO mode writes a 170 by 170 square straight into the existing params.
            viewHolder.shopImage.getLayoutParams().width = (int) ThemeManager.getInstance().scale(170);
            viewHolder.shopImage.getLayoutParams().height = (int) ThemeManager.getInstance().scale(170);
            viewHolder.shopImage.setImageResource(R.mipmap.img_watermark_square);
        }

        ImageLoader2.getInstance().loadWithPlaceholder(context, shop.getHostlogo(), viewHolder.shopLogo, R.mipmap.img_default_square);
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    /**
     * The scaled value is cast to int, which drops the fraction; a scaled result of 8.25 becomes
     * 8.
     */
    private int dpToPx(float dp) {
        return (int) ThemeManager.getInstance().scale(dp);
    }

    public enum LayoutMode {
        ONE, TWO
    }

    class BrandFlagShipViewHolder extends RecyclerView.ViewHolder {
        ImageView shopImage;
        ImageView shopLogo;

        public BrandFlagShipViewHolder(View itemView) {
            super(itemView);
            shopImage = itemView.findViewById(R.id.image_iv);
            shopLogo = itemView.findViewById(R.id.logo_iv);
        }
    }
}
