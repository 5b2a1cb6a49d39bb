/*
 * Shows at most twelve goods as image-and-price cells. Each new cell is sized through
 * AutoLayoutHelper when it is created. Binding loads the good's image with a placeholder and
 * writes its price after a currency sign.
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

import com.belvalor.ddmp.bean.GoodBean;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.ImageLoader2;

public class TheChineseAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<GoodBean> goods;

    public TheChineseAdapter(Context context, ArrayList<GoodBean> goods) {
        this.context = context;
        this.goods = goods;
        this.inflater = LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(2131493641, parent, false);
        // Runs once for each created view, not on every bind.
        AutoLayoutHelper.getInstance().autoLayout(view);
        return new GoodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GoodViewHolder goodHolder = (GoodViewHolder) holder;
        GoodBean bean = goods.get(position);
        ImageLoader2.getInstance().loadWithPlaceholder(this.context,
                bean.getImg(),goodHolder.image, 2131558500);
        // The price follows the yuan sign and a space, e.g. price 25 gives "￥ 25".
        goodHolder.price.setText("￥ " + bean.getPrice());
    }

    @Override
    public int getItemCount() {
        // Caps the list at 12 rows: 20 goods show the first 12, and 5 goods show all 5. Binding
        // only sees positions below this count.
        return goods.size() > 12 ? 12 : goods.size();
    }

    class GoodViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView price;

        public GoodViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(2131297329);
            price = (TextView) itemView.findViewById(2131298333);
        }
    }
}
