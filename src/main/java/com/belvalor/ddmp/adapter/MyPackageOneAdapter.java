/*
 * Shows a user's package list in a RecyclerView with three row kinds, chosen per item from
 * PackageItem.getTtype(): 0 gives a member row, 1 a value-pack row, and any other value a row
 * showing a pack count. onCreateViewHolder inflates one layout per type, and onBindViewHolder
 * dispatches on the holder's class to one of three bind methods. Those methods toggle views by the
 * item's flags and wire the row buttons. Every button press is forwarded to the OnProcessListener
 * stored by setOnProcessListener, so the host screen handles buying, renewing, paying, viewing all
 * packs and activation.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.PackageItem;

import java.util.ArrayList;

/**
 * Extends the raw RecyclerView.Adapter, so holders arrive untyped and onBindViewHolder tells them
 * apart with instanceof before casting.
 */
public class MyPackageOneAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so changes the caller makes to this list show up once the host notifies
     * the adapter.
     */
    private ArrayList<PackageItem> items;
    /**
     * Read inside each click handler at click time, not at bind time, so a listener set after rows
     * are bound still receives their clicks.
     */
    private OnProcessListener listener;

    public MyPackageOneAdapter(Context context, ArrayList<PackageItem> items) {
        this.context = context;
        this.items = items;
        // The inflater is built once here and reused by every onCreateViewHolder call.
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the value getItemViewType returned, the item's getTtype(); for example, an
        // item with ttype 1 gets the value-pack layout, and ttype 5 falls through to the
        // pack-count layout.
        if (viewType == 0) {
            return new MemberHolder(inflater.inflate(R.layout.item_layout_my_pack_one, parent, false));
        } else if (viewType == 1) {
            return new ValuePackHolder(inflater.inflate(R.layout.item_my_value_pack, parent, false));
        }
        return new PackCountHolder(inflater.inflate(R.layout.item_detail_pack, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class already matches this item because both the layout choice and this
        // lookup use the same position and the same getTtype() value.
        PackageItem item = items.get(position);
        if (holder instanceof MemberHolder) {
            bindMemberHolder(item, (MemberHolder) holder);
        } else if (holder instanceof ValuePackHolder) {
            bindValuePackHolder(item, (ValuePackHolder) holder);
        } else if (holder instanceof PackCountHolder) {
            bindPackCountHolder(item, (PackCountHolder) holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        PackageItem item = items.get(position);
        return item.getTtype();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Fills a member row: an owned membership (isHas) shows expiry, amount, type and pay time and
     * hides the buy views, while a missing one shows only the buy prompt and button.
     */
    private void bindMemberHolder(PackageItem item, MemberHolder holder) {
        holder.titleText.setText("超值会员");
        if (item.isHas()) {
            holder.expiryText.setVisibility(View.VISIBLE);
            holder.activeLayout.setVisibility(View.VISIBLE);
            holder.buyLayout.setVisibility(View.GONE);
            holder.buyButton.setVisibility(View.GONE);
            // An owned membership whose type equals this literal hides both the second-year and
            // renew sections, so no renewal is offered; any other owned type shows them. equals is
            // called on getType()'s result, so a null type would throw here.
            if (item.getType().equals("三年")) {
                holder.yearLayout.setVisibility(View.GONE);
                holder.renewLayout.setVisibility(View.GONE);
            } else {
                holder.yearLayout.setVisibility(View.VISIBLE);
                holder.renewLayout.setVisibility(View.VISIBLE);
            }
            // The expiry line is the limit time with a fixed suffix appended.
            holder.expiryText.setText(item.getLimittime() + "到期");
            holder.amountText.setText(item.getAmount());
            holder.typeText.setText(item.getType());
            holder.payTimeText.setText(item.getPaytime());
        } else {
            holder.expiryText.setVisibility(View.GONE);
            holder.activeLayout.setVisibility(View.GONE);
            holder.buyLayout.setVisibility(View.VISIBLE);
            holder.buyButton.setVisibility(View.VISIBLE);
            holder.renewLayout.setVisibility(View.GONE);
        }
        // Click listeners are replaced on every bind, so a reused holder never keeps a callback
        // from the item it showed before.
        holder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBuy();
            }
        });
        holder.renewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRenew();
            }
        });
    }

    /**
     * Caches the member row's views once per inflated layout, and bindMemberHolder reads them
     * directly on each bind.
     */
    class MemberHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView expiryText;
        private LinearLayout activeLayout;

        public TextView amountText;
        public TextView typeText;
        public TextView payTimeText;

        private LinearLayout yearLayout;
        public TextView buyLayout;
        private LinearLayout renewLayout;
        public TextView buyButton;

        public MemberHolder(View itemView) {
            super(itemView);
            yearLayout = itemView.findViewById(R.id.layout_second_year);
            titleText = itemView.findViewById(R.id.tv_item_title);
            expiryText = itemView.findViewById(R.id.bt_txt);
            activeLayout = itemView.findViewById(R.id.layout_active);
            amountText = itemView.findViewById(R.id.tv_expend_amount);
            typeText = itemView.findViewById(R.id.tv_limit_time);
            payTimeText = itemView.findViewById(R.id.tv_active_time);
            buyLayout = itemView.findViewById(R.id.tv_empty_notification);
            renewLayout = itemView.findViewById(R.id.layout_renew);
            buyButton = itemView.findViewById(R.id.tv_pay_value_pack);
        }
    }

    /**
     * Fills a value-pack row. Owned packs show their type, limit time and add time with an
     * activate button. Packs that are not owned show an empty view, with or without a pay button
     * depending on the pay type.
     */
    private void bindValuePackHolder(PackageItem item, ValuePackHolder holder) {
        holder.titleText.setText("超值包");
        if (item.isHas()) {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.emptyText.setVisibility(View.GONE);
            holder.payButton.setVisibility(View.GONE);
            holder.activateButton.setVisibility(View.VISIBLE);
            // State "2" gives the button the activated background, label and grey-style colour;
            // any other state gives the orange activate-now style.
            if (item.getState().equals("2")) {
                holder.activateButton.setBackgroundResource(R.drawable.il_yba);
                holder.activateButton.setText(" 已激活 ");
                holder.activateButton.setTextColor(ContextCompat.getColor(context, R.color.textColor6));
            } else {
                holder.activateButton.setBackgroundResource(R.drawable.selector_inverse_orange_button);
                holder.activateButton.setText("立即激活");
                holder.activateButton.setTextColor(ContextCompat.getColor(context, R.color.textColor));
            }
            holder.typeText.setText(item.getType());
            holder.limitText.setText(item.getLimittime());
            holder.addTimeText.setText(item.getAddtime());
        } else {
            // Not owned: pay type "1" shows a fixed empty message with no buttons, while any other
            // pay type shows the empty view plus the pay button so the user can buy a pack.
            if (item.getPay_type().equals("1")) {
                holder.contentLayout.setVisibility(View.GONE);
                holder.emptyText.setVisibility(View.VISIBLE);
                holder.emptyText.setText("暂无可用超值包");
                holder.payButton.setVisibility(View.GONE);
                holder.activateButton.setVisibility(View.GONE);
            } else {
                holder.contentLayout.setVisibility(View.GONE);
                holder.emptyText.setVisibility(View.VISIBLE);
                holder.payButton.setVisibility(View.VISIBLE);
                holder.activateButton.setVisibility(View.GONE);
            }
        }
        holder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPayValuePack();
            }
        });
        // Only state "1" forwards activation with the item's id. State "2" and any other value
        // make the press do nothing, even though the button is visible for every owned pack.
        holder.activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getState().equals("1")) {
                    listener.onActivate(item.getId());
                }
            }
        });
    }

    /**
     * Caches the value-pack row's views once per inflated layout for bindValuePackHolder.
     */
    class ValuePackHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private LinearLayout contentLayout;
        private TextView typeText;
        private TextView limitText;
        private TextView addTimeText;
        private TextView emptyText;
        private TextView payButton;
        private TextView activateButton;

        public ValuePackHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_item_title);
            contentLayout = itemView.findViewById(R.id.layout_active);
            typeText = itemView.findViewById(R.id.tv_expend_amount);
            limitText = itemView.findViewById(R.id.tv_limit_time);
            addTimeText = itemView.findViewById(R.id.tv_active_time);
            emptyText = itemView.findViewById(R.id.tv_empty_notification);
            payButton = itemView.findViewById(R.id.tv_pay_value_pack);
            activateButton = itemView.findViewById(R.id.tv_active);
        }
    }

    /**
     * Shows the pack count followed by a fixed suffix. The view-all button on this row always
     * forwards to onViewAllPacks, whatever the count.
     */
    private void bindPackCountHolder(PackageItem item, PackCountHolder holder) {
        holder.countText.setText(item.getMy_value_pack_count() + "个超值包");
        holder.viewAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewAllPacks();
            }
        });
    }

    class PackCountHolder extends RecyclerView.ViewHolder {

        private TextView countText;
        private TextView viewAllButton;

        public PackCountHolder(View itemView) {
            super(itemView);
            countText = itemView.findViewById(R.id.tv_notice);
            viewAllButton = itemView.findViewById(R.id.bt_view_all);
        }
    }

    /**
     * Stores the single callback target, and a later call replaces the earlier one.
     */
    public void setOnProcessListener(OnProcessListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the row buttons: member buy and renew, value-pack pay and activate, and view
     * all. onActivate receives the id of a pack whose state is "1".
     */
    public interface OnProcessListener {
        void onBuy();
        void onPayValuePack();
        void onRenew();
        void onViewAllPacks();
        void onActivate(String id);
    }
}
