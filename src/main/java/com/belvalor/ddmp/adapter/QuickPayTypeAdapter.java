/*
 * Lists QuickPayType entries as rows with a name, a description and an image, using the shared
 * ItemViewHolder. The RecyclerView callbacks delegate straight to createHolder and bindHolder.
 * Binding wires click and long-click forwarding to a QuickPayItemListener if one was set before
 * the bind. It also hides the price view on the last row. For types whose isShow is false, it
 * hides the description and fixes the row container's height to a share of the screen width.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belvalor.ddmp.bean.QuickPayType;

import java.util.ArrayList;

import unnamed.DisplayUtils;
import unnamed.ImageLoadUtils;
import unnamed.ItemViewHolder;

public class QuickPayTypeAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<QuickPayType> types;
    /**
     * Checked at bind time; rows bound before SetOnitemClickListener is called get no click
     * handlers.
     */
    private QuickPayItemListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void SetOnitemClickListener(QuickPayItemListener listener) {
        this.listener = listener;
    }

    public QuickPayTypeAdapter(Context context, ArrayList<QuickPayType> cards) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.types = cards;
    }

    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(2131493539, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);

        return holder;
    }

    public void bindHolder(final ItemViewHolder holder, final int position) {
        // Height used for rows without a description: screen width times 1300 / 7500 in integer
        // arithmetic, so a 1080-pixel screen gives 1404000 / 7500 = 187.
        int subContentHeight = DisplayUtils.getScreenWidth(context) * 1300 / 7500;
        QuickPayType type = types.get(position);
        holder.titleView.setText(type.getName());
        holder.subtitleView.setText(type.getDesc());
        ImageLoadUtils.loadBitmap(context, holder.iconView, type.getImg());

        // Handlers are attached only if a listener exists now; when clicked, they call it through
        // the field.
        if (null != listener) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(holder.itemView, position);
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }

        // The last row hides priceView and every other row shows it again, because recycled
        // holders keep their previous visibility.
        if (position == types.size() - 1) {
            holder.priceView.setVisibility(View.GONE);
        } else {
            holder.priceView.setVisibility(View.VISIBLE);
        }

        // without a description the row gets a fixed height relative to the screen width
        if (type.isShow()) {
            holder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
            // The container gets new LinearLayout params with wrap_content width and the computed
            // height in place of its old params.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = subContentHeight;
            holder.container.setLayoutParams(params);
        }

    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    public interface QuickPayItemListener {
        void onItemClick(View view, int postion);

        void onItemLongClick(View view, int postion);
    }
}
