/*
 * Shows the goods of a micro shop in a RecyclerView, where one shared status string decides, for
 * every row, which of two action bars is visible. onBindViewHolder hands display work to
 * bindGoods. It then attaches click handlers that report taps through OnGoodsActionListener as an
 * action code, along with the whole goods list and the row's position. The select icon is the only
 * control that also changes state here: it flips the bean's select flag, which bindGoods reads
 * back, so a recycled row shows the right icon when bound again. A listener must be set before any
 * tap, because the handlers call it without a null check.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.SupportGoodsListBean;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.ImageLoadUtils;

public class MyMicroShopAdapter extends RecyclerView.Adapter {
    private ArrayList<SupportGoodsListBean> goods;
    private Context context;
    private LayoutInflater inflater;
    /**
     * A single adapter-wide value, compared with "1" and "0" in bindGoods, that applies to all
     * rows alike.
     */
    private String status;

    public MyMicroShopAdapter(Context context, ArrayList<SupportGoodsListBean> goods, String status) {
        this.context = context;
        this.goods = goods;
        this.status = status;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        View view = inflater.inflate(R.layout.item_my_micro_shop, parent, false);
        return new MyMicroShopAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final SupportGoodsListBean bean = goods.get(position);
        final ViewHolder viewHolder = ((MyMicroShopAdapter.ViewHolder) holder);
        bean.getId();

        // The adapter's status is passed as bindGoods' item argument and decides which action bar
        // shows.
        bindGoods(viewHolder, bean, status);
        viewHolder.select_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped on the bean and the icon swapped in place without notifying
                // the adapter; the listener then receives action 0.
                bean.setSelect(!bean.isSelect());
                if (bean.isSelect()) {
                    viewHolder.select_iv.setImageResource(R.mipmap.ic_micro_shop_selected);
                } else {
                    viewHolder.select_iv.setImageResource(R.mipmap.ic_micro_shop_normal);
                }
                itemClickListener.onGoodsAction(goods, position, actionCodes[0]);
            }
        });

        // The remaining handlers only report: details 1, code 2, share 3, edit 4, up_iv 5 and
        // edi_iv 6.
        viewHolder.to_details_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onGoodsAction(goods, position, actionCodes[1]);
            }
        });

        viewHolder.code_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onGoodsAction(goods, position, actionCodes[2]);
            }
        });

        viewHolder.share_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onGoodsAction(goods, position, actionCodes[3]);
            }
        });

        viewHolder.edit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onGoodsAction(goods, position, actionCodes[4]);
            }
        });

        viewHolder.up_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onGoodsAction(goods, position, actionCodes[5]);
            }
        });

        viewHolder.edi_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onGoodsAction(goods, position, actionCodes[6]);
            }
        });
    }

    /**
     * Each index holds its own value, so actionCodes[n] is simply n.
     */
    private int[] actionCodes = new int[]{0, 1, 2, 3, 4, 5, 6};

    private void bindGoods(ViewHolder viewHolder, SupportGoodsListBean bean, String item) {
        if (bean.isSelect()) {
            viewHolder.select_iv.setImageResource(R.mipmap.ic_micro_shop_selected);
        } else {
            viewHolder.select_iv.setImageResource(R.mipmap.ic_micro_shop_normal);
        }
        // pic_default is passed to ImageLoadUtils as the placeholder for the bean's image.
        ImageLoadUtils.loadImageWithPlaceholder(context, R.mipmap.pic_default, bean.getImg(), viewHolder.pic_iv);
        viewHolder.des_tv.setText(bean.getTitle());
        String price = bean.getPrice();
        // The price is split at its first dot, and the dot stays with the whole part: "12.50"
        // gives "12." and "50". With no dot, indexOf returns -1, so the first part is empty and
        // the second is the full string.
        String substring = price.substring(0, price.indexOf(".") + 1);
        String substring1 = price.substring(price.indexOf(".") + 1);
        viewHolder.price_tv2.setText(substring);
        viewHolder.price_tv3.setText(substring1);
        // The stock count is appended to a fixed label.
        viewHolder.strok_tv.setText("库存：" + bean.getStock());
        // Only "1" and "0" change visibility; any other status leaves both bars as the layout or
        // an earlier bind left them.
        switch (item) {
            case "1":
                // up
                viewHolder.up_ll.setVisibility(View.VISIBLE);
                viewHolder.down_ll.setVisibility(View.GONE);
                break;
            case "0":
                //down
                viewHolder.up_ll.setVisibility(View.GONE);
                viewHolder.down_ll.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One row per goods entry.
        return goods.size();
    }

    /**
     * Binds views with ButterKnife and then runs AutoLayoutHelper on the row, once for each holder
     * created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pic_iv)
        ImageView pic_iv;
        @BindView(R.id.des_tv)
        TextView des_tv;
        @BindView(R.id.price_tv2)
        TextView price_tv2;
        @BindView(R.id.price_tv3)
        TextView price_tv3;
        @BindView(R.id.code_iv)
        ImageView code_iv;
        @BindView(R.id.share_iv)
        ImageView share_iv;
        @BindView(R.id.edit_iv)
        ImageView edit_iv;
        @BindView(R.id.strok_tv)
        TextView strok_tv;
        @BindView(R.id.down_ll)
        LinearLayout down_ll;
        @BindView(R.id.up_ll)
        LinearLayout up_ll;
        @BindView(R.id.up_iv)
        ImageView up_iv;
        @BindView(R.id.edi_iv)
        ImageView edi_iv;
        @BindView(R.id.select_iv)
        ImageView select_iv;
        @BindView(R.id.to_details_ll)
        LinearLayout to_details_ll;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoLayoutHelper.getInstance().autoLayout(itemView);
        }
    }


    /**
     * Must be set before the user taps a row, since every click handler calls it directly.
     */
    private OnGoodsActionListener itemClickListener;

    public void setOnItemClickListener(OnGoodsActionListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnGoodsActionListener {
        /**
         * actionId is one of the actionCodes values; goods is the adapter's own list, so changes
         * made through it alter what the adapter shows.
         */
        void onGoodsAction(ArrayList<SupportGoodsListBean> goods, int position, int actionId);
    }

}
