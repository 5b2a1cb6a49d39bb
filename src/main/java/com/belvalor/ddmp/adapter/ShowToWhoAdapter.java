/*
 * Shows a single-choice list of strings, with a check mark on the selected row and a divider under
 * every row except the last. Selection starts on the last item. A tap only reports its position to
 * the OnShowToWhoListener; the check mark moves only when setSelectedPosition is called, and that
 * call redraws every row.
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

public class ShowToWhoAdapter extends RecyclerView.Adapter {

    private OnShowToWhoListener listener;
    private String[] items;
    /**
     * Index of the checked row in items. It starts at items.length - 1, so a three-item array
     * starts with index 2 checked, and an empty array gives -1, so no row is checked.
     */
    private int selectedPosition;

    public ShowToWhoAdapter(String[] items) {
        this.items = items;
        selectedPosition = items.length - 1;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh is used because both the previously checked row and the newly checked row
        // need redrawing.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnShowToWhoListener(OnShowToWhoListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_show_to_who, parent, false);
        AutoLayoutHelper.getInstance().autoLayout(itemView);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.title.setText(items[position]);
        // The last row hides its divider with INVISIBLE, which keeps the divider's space in the
        // layout.
        if (position == items.length - 1) {
            itemHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            itemHolder.divider.setVisibility(View.VISIBLE);
        }
        // Both branches set the check mark, so a recycled holder never keeps a mark from the row
        // it showed before.
        if (selectedPosition == position) {
            itemHolder.check.setVisibility(View.VISIBLE);
        } else {
            itemHolder.check.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. Without one, taps do nothing, because this adapter
                // never changes selectedPosition by itself.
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

    public interface OnShowToWhoListener {
        void onItemSelected(int position);
    }

    /**
     * Looks up the three views by id once per holder and reuses them on every bind.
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
