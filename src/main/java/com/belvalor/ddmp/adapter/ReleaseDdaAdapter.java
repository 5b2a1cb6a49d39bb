/*
 * Lists ReleaseDdaType options as rows with a select icon, a description and an optional hint.
 * Binding picks the selected or unselected icon from the option's selected flag and shows its
 * free_desc text. The hint row is shown only for free type "2".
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
import com.belvalor.ddmp.bean.ReleaseDdaType;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;

public class ReleaseDdaAdapter extends RecyclerView.Adapter {
    private ArrayList<ReleaseDdaType> types;
    private Context context;
    private LayoutInflater inflater;

    public ReleaseDdaAdapter(Context context, ArrayList<ReleaseDdaType> types) {
        this.context = context;
        this.types = types;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, and the holder binds its views and scales them at
        // creation.
        ViewHolder holder = new ViewHolder(inflater.inflate(2131493560, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ReleaseDdaType type = types.get(position);
        ViewHolder h = (ViewHolder) holder;
        // The flag is compared as a string: only "1" counts as selected and any other value shows
        // the unselected icon. Because equals is called on getSelected, a null value throws.
        if (type.getSelected().equals("1")) {
            h.select_iv.setImageResource(2131559159);
        } else {
            h.select_iv.setImageResource(2131559158);
        }

        h.title_tv.setText(type.getFree_desc());

        // Both branches set visibility, so a recycled row does not keep the hint from an earlier
        // option.
        if (type.getFree_type().equals("2")) {
            h.hint_ll.setVisibility(View.VISIBLE);
        } else {
            h.hint_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.select_iv)
        ImageView select_iv;
        @BindView(R.id.title_tv)
        TextView title_tv;
        @BindView(R.id.hint_ll)
        LinearLayout hint_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife binds before the layout is scaled, the reverse of the order in
            // PrepaidRecordsAdapter's holder.
            ButterKnife.bind(this, itemView);
            AutoLayoutHelper.getInstance().adjustLayout(itemView);
        }
    }
}
