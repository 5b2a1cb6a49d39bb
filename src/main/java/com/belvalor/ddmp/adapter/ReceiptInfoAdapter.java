/*
 * Lists ReceiptInfo entries as label-and-value rows of two kinds. getItemViewType returns each
 * entry's own getType value. Type 1 builds a SimpleViewHolder with a title and a value, and type 2
 * builds a DetailViewHolder that also shows a second value. onBindViewHolder tells the kinds apart
 * by holder class, so each holder receives only the fields its layout has.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ReceiptInfo;

import java.util.ArrayList;

import unnamed.ListUtils;

public class ReceiptInfoAdapter extends RecyclerView.Adapter {
    private ArrayList<ReceiptInfo> infos;

    public ReceiptInfoAdapter(ArrayList<ReceiptInfo> infos) {
        this.infos = infos;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only types 1 and 2 are handled, so every entry's getType must return one of them.
        switch (viewType) {
            case 1:
                View simpleView = LayoutInflater.from(parent.getContext()).inflate(2131493363, parent, false);
                return new SimpleViewHolder(simpleView);
            case 2:
                View detailView = LayoutInflater.from(parent.getContext()).inflate(2131493360, parent, false);
                return new DetailViewHolder(detailView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ReceiptInfo info = infos.get(position);

        // The instanceof checks choose the binding by holder class, which agrees with the type
        // getItemViewType gave the same entry.
        if (holder instanceof SimpleViewHolder) {
            SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
            simpleViewHolder.titleView.setText(info.getTitle());
            simpleViewHolder.valueView.setText(info.getValue());
        } else if (holder instanceof DetailViewHolder) {
            DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
            detailViewHolder.titleView.setText(info.getTitle());
            detailViewHolder.valueView.setText(info.getValue());
            // getValue2 is shown only by the detail layout.
            detailViewHolder.value2View.setText(info.getValue2());
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.safeSize(infos);
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the data, so one list can mix kinds: types 1, 2, 1 give a
        // simple, a detail and a simple row.
        return infos.get(position).getType();
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView valueView;

        SimpleViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            valueView = (TextView) view.findViewById(R.id.value);
        }
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView valueView;
        TextView value2View;

        DetailViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            valueView = (TextView) view.findViewById(R.id.value);
            // The detail layout has this third text view as well as the title and value ids it
            // shares with the simple layout.
            value2View = (TextView) view.findViewById(R.id.value2);
        }
    }
}
