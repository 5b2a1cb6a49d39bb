/*
 * Lists group cards in a RecyclerView, followed by one footer row for adding a card. getItemCount
 * reserves one slot after the cards. getItemViewType marks that slot 3 and every card slot 2.
 * onCreateViewHolder inflates the card or footer layout for the type, and onBindViewHolder routes
 * to bindItem or bindFooter by holder class. Taps on a card row or on the footer's add text go to
 * the optional OnItemClickListener.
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
import com.belvalor.ddmp.bean.GroupCardDataBean;

import java.util.List;

import unnamed.CornerStyle;
import unnamed.ImageLoader2;

public class GroupCardAdapter extends RecyclerView.Adapter {

    private List<GroupCardDataBean> cards;

    /**
     * Taken from the parent in onCreateViewHolder and reused by bindItem for image loading, so it
     * is set only once a holder has been created.
     */
    private Context context;

    /**
     * May stay null; both click handlers check it before calling.
     */
    private OnItemClickListener listener;

    public GroupCardAdapter(List<GroupCardDataBean> cards) {
        this.cards = cards;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        context = parent.getContext();

        RecyclerView.ViewHolder holder = null;

        // 2: card item, 3: footer
        if (viewType == 2) {
            holder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_activity_group_card, parent, false));
        } else if (viewType == 3) {
            holder = new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.footer_activity_group_card, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            bindItem((ItemViewHolder) holder, position);
        } else if (holder instanceof FooterViewHolder) {
            bindFooter((FooterViewHolder) holder, position);
        }
    }

    private void bindItem(final ItemViewHolder holder, final int position) {

        // Card holders only occur at positions below cards.size(), so this get stays in range.
        GroupCardDataBean groupCard = cards.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != listener) {
                    listener.onItemClick(position);
                }
            }
        });

        holder.titleTv.setText(groupCard.getTitle());
        holder.groupNameTv.setText(groupCard.getGroup_name());

        ImageLoader2.getInstance().loadWithTransforms(context, groupCard.getPic(), holder.imageView, -1, 20, CornerStyle.CacheType.ALL);

        // Only the last card hides its divider, using INVISIBLE so the divider's space is kept;
        // the else branch resets recycled rows. With 3 cards, position 2 hides it.
        if (cards.size() - 1 == position) holder.DivideDivider.setVisibility(View.INVISIBLE);
        else holder.DivideDivider.setVisibility(View.VISIBLE);
    }

    private void bindFooter(FooterViewHolder holder, int position) {

        holder.addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != listener) {
                    listener.onAddClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null list gives no rows at all, not even the footer; otherwise, for example, 3 cards
        // give 4 rows.
        return null != cards ? cards.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {

        if (null != cards) {
            // The slot right after the last card, index cards.size(), is the footer; with 3 cards
            // that is position 3.
            if (position == cards.size()) return 3;
            else return 2;
        } else return -1;
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView titleTv, groupNameTv;
        View DivideDivider;

        ItemViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.group_card_icon);
            titleTv = (TextView) itemView.findViewById(R.id.group_card_title);
            groupNameTv = (TextView) itemView.findViewById(R.id.group_card_show_name);
            DivideDivider = itemView.findViewById(R.id.group_card_divider);

        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        TextView addTv;

        FooterViewHolder(View itemView) {
            super(itemView);

            addTv = (TextView) itemView.findViewById(R.id.group_card_add_card);

        }
    }

    public interface OnItemClickListener {
        /**
         * Triggered by the footer's add text; onItemClick instead receives the card's position in
         * the list.
         */
        void onAddClick();

        void onItemClick(int position);
    }

}
