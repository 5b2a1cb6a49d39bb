/*
 * Shows the address list followed by one extra row with an "add" button. getItemCount adds one to
 * the list size. getItemViewType gives 11 for the position equal to the list size and 12 for the
 * rest, and onCreateViewHolder inflates the matching layout. Taps on content rows report their
 * position to OnContentClickListener, and the add row calls OnAddClickListener. Both listeners are
 * checked at tap time, so they can be set after binding.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.AddressDataBean;

import java.util.ArrayList;

import unnamed.ListUtils;
import unnamed.ThemeManager;

public class AddressAdapter extends RecyclerView.Adapter {
    private ArrayList<AddressDataBean> addresses;
    private Context context;
    private OnAddClickListener addClickListener;
    private OnContentClickListener contentClickListener;

    public AddressAdapter(Context context, ArrayList<AddressDataBean> addresses) {
        super();
        this.context = context;
        this.addresses = addresses;
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        addClickListener = listener;
    }

    public void setOnContentClickListener(OnContentClickListener listener) {
        contentClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            // Type 11 is the trailing add row. The theme is applied to each newly inflated view.
            case 11:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_add_address, parent, false);
                ThemeManager.getInstance().applyTheme(itemView);
                return new AddButtonViewHolder(itemView);
            case 12:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_address_content, parent, false);
                ThemeManager.getInstance().applyTheme(itemView);
                return new ContentViewHolder(itemView);
            // getItemViewType returns only 11 or 12, so this branch is not reached.
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AddButtonViewHolder) {
            ((AddButtonViewHolder) holder).addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addClickListener != null) {
                        addClickListener.onAddClick();
                    }
                }
            });
        } else if (holder instanceof ContentViewHolder) {
            // Position is below the list size here, because the position equal to the size is the
            // add row.
            AddressDataBean address = addresses.get(position);
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            contentHolder.nameView.setText(address.getName());
            contentHolder.phoneView.setText(address.getPhone());
            contentHolder.addressView.setText(address.getAddress());
            // The default address gets the selected icon and text_r; the others get the unselected
            // icon and text_c.
            if (address.isDefault()) {
                contentHolder.defaultIcon.setBackgroundResource(R.mipmap.icon_address_selected);
                contentHolder.defaultLabel.setTextColor(context.getResources().getColor(R.color.text_r));
            } else {
                contentHolder.defaultIcon.setBackgroundResource(R.mipmap.icon_address_unselect);
                contentHolder.defaultLabel.setTextColor(context.getResources().getColor(R.color.text_c));
            }
            // A tap on the content layout asks to make this address the default.
            contentHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contentClickListener != null) {
                        contentClickListener.onSetDefault(position);
                    }
                }
            });
            // A tap on the action layout asks to delete this address.
            contentHolder.actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contentClickListener != null) {
                        contentClickListener.onDelete(position);
                    }
                }
            });
            // A tap elsewhere on the row reports a plain item click.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contentClickListener != null) {
                        contentClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 addresses give 4 rows: positions 0 to 2 are content and 3 is the add row.
        // An empty list gives only the add row.
        return ListUtils.safeSize(addresses) + 1;
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView defaultLabel;
        LinearLayout contentLayout;
        RelativeLayout actionLayout;
        ImageView defaultIcon;
        TextView nameView;
        TextView phoneView;
        TextView addressView;

        ContentViewHolder(View itemView) {
            super(itemView);
            defaultLabel = itemView.findViewById(R.id.default_label);
            contentLayout = itemView.findViewById(R.id.content_layout);
            actionLayout = itemView.findViewById(R.id.action_layout);
            defaultIcon = itemView.findViewById(R.id.icon_default);
            nameView = itemView.findViewById(R.id.receiver_name);
            phoneView = itemView.findViewById(R.id.receiver_phone);
            addressView = itemView.findViewById(R.id.address_view);
        }
    }

    class AddButtonViewHolder extends RecyclerView.ViewHolder {
        LinearLayout addLayout;

        AddButtonViewHolder(View itemView) {
            super(itemView);
            addLayout = itemView.findViewById(R.id.add_address_button);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the list size is the trailing add row; for 3 addresses that is
        // position 3.
        return position == addresses.size() ? 11 : 12;
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnContentClickListener {
        void onItemClick(int position);

        void onSetDefault(int position);

        void onDelete(int position);
    }
}
