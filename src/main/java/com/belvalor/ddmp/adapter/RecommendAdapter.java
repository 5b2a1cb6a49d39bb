/*
 * Shows recommended GoodBean items as cards with an image, a title, a price and an action label on
 * a coloured background. Rows are inflated, scaled by AutoLayoutHelper and wrapped in a
 * GoodViewHolder that caches its five views. Binding loads the image with a placeholder, prefixes
 * the price with ￥ and picks the background colour from the row position.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.GoodBean;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.ImageLoader2;

public class RecommendAdapter extends RecyclerView.Adapter {
    private ArrayList<GoodBean> goods;
    private Context context;
    private LayoutInflater inflater;

    public RecommendAdapter(Context context, ArrayList<GoodBean> goods) {
        this.context = context;
        this.goods = goods;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(2131493546, parent, false);
        // Scaling runs once when the row is created, not on each bind.
        AutoLayoutHelper.getInstance().adjustLayout(view);
        return new GoodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GoodBean bean = goods.get(position);
        GoodViewHolder goodHolder = (GoodViewHolder) holder;
        ImageLoader2.getInstance().loadWithPlaceholder(context, bean.getImg(), goodHolder.imageView, 2131558500);
        goodHolder.titleView.setText(bean.getTitle());
        // The price is joined as text, so it appears exactly as getPrice returns it after the
        // sign; a price of 12.5 shows as ￥12.5.
        goodHolder.priceView.setText("￥" + bean.getPrice());
        goodHolder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // background colour cycles through four shades
        switch (position % 4) {
            // position % 4 gives rows 0, 4, 8 the first colour, rows 1, 5, 9 the second, and so
            // on; position is never negative, so the four cases cover every row.
            case 0:
                goodHolder.backgroundView.setBackgroundColor(ContextCompat.getColor(context, 2131099853));
                break;
            case 1:
                goodHolder.backgroundView.setBackgroundColor(ContextCompat.getColor(context, 2131099855));
                break;
            case 2:
                goodHolder.backgroundView.setBackgroundColor(ContextCompat.getColor(context, 2131099854));
                break;
            case 3:
                goodHolder.backgroundView.setBackgroundColor(ContextCompat.getColor(context, 2131099852));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    class GoodViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView priceView;
        TextView actionView;
        LinearLayout backgroundView;

        public GoodViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.name_tv);
            priceView = (TextView) itemView.findViewById(R.id.price);
            actionView = (TextView) itemView.findViewById(R.id.action);
            // The cast requires the view with this id to be a LinearLayout; any other type throws
            // ClassCastException.
            backgroundView = (LinearLayout) itemView.findViewById(R.id.background);
        }
    }
}
