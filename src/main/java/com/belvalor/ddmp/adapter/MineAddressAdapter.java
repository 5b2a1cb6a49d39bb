/*
 * Shows the user's saved addresses in a RecyclerView, followed by one extra row for adding a new
 * address. getItemCount and getItemViewType together keep the last position for the add row.
 * onCreateViewHolder inflates one of two layouts to match, and onBindViewHolder fills each address
 * row from the list entry at the same index. Taps are not handled here: they go to two optional
 * listener interfaces set by the caller, and each click handler checks its listener for null when
 * the tap happens, so listeners may be set before or after binding. The field keeps the caller's
 * list itself, not a copy.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.MineAddressDataBean;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;

public class MineAddressAdapter extends RecyclerView.Adapter {

    /**
     * Both type constants are final ints with constant initializers, which is what lets the switch
     * statements use them as case labels.
     */
    private final int viewTypeAdd = 1;
    private final int viewTypeAddress = 2;
    /**
     * The caller's own list; its size decides where the add row sits.
     */
    private ArrayList<MineAddressDataBean> addresses;

    public MineAddressAdapter(ArrayList<MineAddressDataBean> addresses) {
        this.addresses = addresses;
    }

    /**
     * Optional; while null, taps on the add row do nothing.
     */
    private OnAddAddressClickListener addAddressClickListener;

    public void setOnAddAddressClickListener(OnAddAddressClickListener listener) {
        this.addAddressClickListener = listener;
    }

    public interface OnAddAddressClickListener {
        void onAddAddressClick();
    }

    /**
     * Optional; receives the adapter position captured when the row was bound.
     */
    private OnAddressActionListener addressListener;

    public void setOnAddressListener(OnAddressActionListener listener) {
        this.addressListener = listener;
    }

    public interface OnAddressActionListener {
        void onEditClick(int position);

        void onDeleteClick(int position);

        void onItemClick(int position);
    }

    /**
     * getItemViewType returns only the two constants, so the null default branch is never reached
     * for this adapter's own positions.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;

        switch (viewType) {
            case viewTypeAdd:
                itemView = inflater.inflate(R.layout.item_mine_address_add, parent, false);
                // Each inflated row goes through AutoLayoutHelper before it is wrapped, so the
                // holder looks up views in the adjusted layout.
                AutoLayoutHelper.getInstance().autoLayout(itemView);
                return new AddAddressViewHolder(itemView);

            case viewTypeAddress:
                itemView = inflater.inflate(R.layout.item_mine_address, parent, false);
                AutoLayoutHelper.getInstance().autoLayout(itemView);
                return new AddressViewHolder(itemView);

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The add row reads nothing from the list; only address rows index into addresses, and
        // their position is always below its size.
        switch (getItemViewType(position)) {
            case viewTypeAdd:
                AddAddressViewHolder addViewHolder = (AddAddressViewHolder) holder;
                // The icon and the label fire the same callback, so a tap on either one starts
                // adding.
                addViewHolder.addIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (addAddressClickListener != null)
                            addAddressClickListener.onAddAddressClick();
                    }
                });
                addViewHolder.addLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (addAddressClickListener != null)
                            addAddressClickListener.onAddAddressClick();
                    }
                });
                break;

            case viewTypeAddress:
                MineAddressDataBean address = addresses.get(position);
                // Every handler here captures the bind-time position; if the list changes without
                // a rebind, the callbacks report that earlier index.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (addressListener != null)
                            addressListener.onItemClick(position);
                    }
                });

                AddressViewHolder addrViewHolder = (AddressViewHolder) holder;
                // The maximum height is set again on every bind, from AutoLayoutHelper's scale of
                // 110.
                addrViewHolder.editText.setMaxHeight((int) AutoLayoutHelper.getInstance().scale(110 * 1));
                addrViewHolder.editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (addressListener != null)
                            addressListener.onEditClick(position);
                    }
                });
                addrViewHolder.defaultIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (addressListener != null)
                            addressListener.onEditClick(position);
                    }
                });
                addrViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (addressListener != null)
                            addressListener.onDeleteClick(position);
                    }
                });

                addrViewHolder.nameText.setText(address.getName());
                addrViewHolder.mobileText.setText(address.getMobile());
                addrViewHolder.addressText.setText(address.getAddress());

                // Only the exact string "1" shows the selected circle; any other value, null
                // included, shows the normal one, because equals is called on the literal.
                addrViewHolder.defaultIcon.setImageResource("1".equals(
                        address.getIs_default()) ? R.mipmap.ic_select_circle_white_selected
                        : R.mipmap.ic_select_circle_white_normal);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add row: with 3 addresses the count is 4, positions 0 to 2 are
        // addresses and 3 is the add row; an empty list still shows the add row alone.
        return addresses.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position equal to the list size, which is the last one, is the add row.
        return position == addresses.size() ? viewTypeAdd : viewTypeAddress;
    }

    /**
     * Holds the two tappable views of the add row.
     */
    class AddAddressViewHolder extends RecyclerView.ViewHolder {
        ImageView addIcon;
        TextView addLabel;

        AddAddressViewHolder(View itemView) {
            super(itemView);

            addIcon = itemView.findViewById(R.id.iv_mine_address_add);
            addLabel = itemView.findViewById(R.id.tv_mine_address_add);
        }
    }

    /**
     * Caches the child views of an address row so binding does not search the view tree again.
     */
    class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView mobileText;
        TextView addressText;
        ImageView defaultIcon;
        ImageView deleteIcon;
        TextView editText;


        AddressViewHolder(View itemView) {
            super(itemView);

            defaultIcon = itemView.findViewById(R.id.iv_mine_address_default_icon);
            editText = itemView.findViewById(R.id.tv_mine_address_update);
            deleteIcon = itemView.findViewById(R.id.iv_mine_address_delete);

            nameText = itemView.findViewById(R.id.tv_mine_address_name);
            mobileText = itemView.findViewById(R.id.tv_mine_address_phone);
            addressText = itemView.findViewById(R.id.tv_mine_address_address);
        }
    }
}
