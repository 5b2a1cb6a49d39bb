/*
 * Shows a list of GoodBean items in a RecyclerView in one of two row styles, chosen once for the
 * whole adapter by the constructor's viewType. getItemViewType reports that same value for every
 * position, and onCreateViewHolder inflates the matching layout. onBindViewHolder then picks the
 * bind method by the holder's class. The goods list is kept by reference, and its size is the item
 * count.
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
import com.belvalor.ddmp.bean.GoodBean;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.ImageLoader2;
import unnamed.ImageLoadUtils;

public class GoodsListAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<GoodBean> goods;
    private LayoutInflater inflater;

    /**
     * 0 selects ViewHolder rows with item_activity_goods_list; any other value selects
     * OtherViewHolder rows with item_activity_other_goods_list.
     */
    private int viewType = 0;

    public GoodsListAdapter(Context context, ArrayList<GoodBean> goods, int viewType) {

        this.context = context;
        this.goods = goods;
        this.viewType = viewType;

        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Reads the field rather than the viewType parameter; the two are equal because
        // getItemViewType returns the field for every position.
        if (this.viewType == 0) {

            ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.item_activity_goods_list, parent, false));
            return viewHolder;
        } else {

            OtherViewHolder otherViewHolder = new OtherViewHolder(inflater.inflate(R.layout.item_activity_other_goods_list, parent, false));
            return otherViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The item is fetched before the holder check, so both row styles read the same position
        // from goods.
        GoodBean goodBean = goods.get(position);
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            bindGoodItem(viewHolder, goodBean);

        } else if (holder instanceof OtherViewHolder) {

            OtherViewHolder otherViewHolder = (OtherViewHolder) holder;

            bindOtherGoodItem(otherViewHolder, goodBean, position);
        }
    }

    private void bindGoodItem(ViewHolder viewHolder, GoodBean goodBean) {

        ImageLoadUtils.loadImageDefault(context, goodBean.getImg(), viewHolder.iv_img);
        viewHolder.tv_title.setText(goodBean.getTitle());
        viewHolder.tv_price.setText(goodBean.getPrice());
        // The text is the cumulative_purchase string, then the sales number, then the person
        // string, joined with no separators; a sales count of 12 puts "12" between the two
        // resource strings.
        viewHolder.tv_buy_num.setText(context.getResources().getString(R.string.cumulative_purchase) + goodBean.getSales_num() + context.getResources().getString(R.string.person));
    }

    private void bindOtherGoodItem(OtherViewHolder otherViewHolder, GoodBean goodBean, int position) {

        ImageLoader2.getInstance().loadWithPlaceholder(context, goodBean.getImg(), otherViewHolder.image_iv, R.drawable.img_artboard_28_copy_17);
        otherViewHolder.name_tv.setText(goodBean.getTitle());
        otherViewHolder.price_tv.setText(goodBean.getPrice());
        // The purchase text here is built inline around the sales number instead of from string
        // resources as in bindGoodItem.
        otherViewHolder.pay_num_tv.setText("已有" + goodBean.getSales_num() + "人购买");

        // Only the last row hides its separator line; with 4 goods, position 3 gets GONE. The
        // VISIBLE branch is needed because a recycled holder keeps the visibility set for its
        // previous position.
        if (position == goods.size() - 1) {
            otherViewHolder.line_tv.setVisibility(View.GONE);
        } else {
            otherViewHolder.line_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {

        return viewType;
    }

    @Override
    public int getItemCount() {

        return goods.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.change_integral)
        TextView change_integral;
        @BindView(R.id.tv_buy_num)
        TextView tv_buy_num;

        public ViewHolder(View itemView) {
            super(itemView);

            // Butter Knife fills the @BindView fields from itemView before autoSize adjusts the
            // row's dimensions.
            ButterKnife.bind(this, itemView);

            AutoLayoutHelper.getInstance().autoSize(itemView);
        }
    }

    public class OtherViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_iv)
        ImageView image_iv;
        @BindView(R.id.name_tv)
        TextView name_tv;
        @BindView(R.id.price_tv)
        TextView price_tv;
        @BindView(R.id.pay_num_tv)
        TextView pay_num_tv;
        @BindView(R.id.line_tv)
        TextView line_tv;

        public OtherViewHolder(View itemView) {
            super(itemView);

            // Same order as in ViewHolder: bind the fields first, then auto-size the row.
            ButterKnife.bind(this, itemView);

            AutoLayoutHelper.getInstance().autoSize(itemView);
        }
    }
}
