/*
 * Shows a single-choice list of strings from the item_show_to_who_see layout, with a check mark on
 * the selected row and dividers between rows. The initial selection is the last entry. A tap is
 * only reported to the OnShowToWhoSeeListener, and the mark moves when the owner calls
 * setSelectedPosition, which rebinds all rows.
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

import unnamed.AutoLayoutHelper;

public class ShowToWhoSeeAdapter extends RecyclerView.Adapter {

    private OnShowToWhoSeeListener listener;
    private String[] items;
    /**
     * Starts at items.length - 1. With four entries, index 3 starts checked; with an empty array
     * the value is -1 and no row shows a check.
     */
    private int selectedPosition;

    public ShowToWhoSeeAdapter(String[] items) {
        this.items = items;
        selectedPosition = items.length - 1;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // notifyDataSetChanged rebinds every row, so the old check disappears and the new one
        // appears in one pass.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnShowToWhoListener(OnShowToWhoSeeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_show_to_who_see, parent, false);
        AutoLayoutHelper.getInstance().autoLayout(itemView);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.title.setText(items[position]);
        // Only the final row hides its divider, and INVISIBLE keeps its layout space so the row's
        // height does not change.
        if (position == items.length - 1) {
            itemHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            itemHolder.divider.setVisibility(View.VISIBLE);
        }
        // Setting visibility in both branches matters because holders are recycled between
        // positions.
        if (selectedPosition == position) {
            itemHolder.check.setVisibility(View.VISIBLE);
        } else {
            itemHolder.check.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when no listener is set; selection changes only through
                // setSelectedPosition.
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public interface OnShowToWhoSeeListener {
        void onItemSelected(int position);
    }

    /**
     * The title, check and divider views are found once when the holder is created.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView check;
        View divider;

        ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            check = itemView.findViewById(R.id.check);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
