/*
 * Shows CommonBean name/value pairs as clickable rows and forwards each tap as a position to an
 * optional listener. The adapter keeps no Context. It inflates rows from the parent's context,
 * sizes each new row through AutoLayoutHelper and looks up the two text views once per holder.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalor.ddmp.bean.CommonBean;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;

public class UserInfoAdapter extends RecyclerView.Adapter {
    private ArrayList<CommonBean> data;
    private UserInfoItemClickListener clickListener;

    public UserInfoAdapter(ArrayList<CommonBean> data){
        this.data = data;
    }


    public void setOnItemClickListener(UserInfoItemClickListener clickListener) {
        this.clickListener = clickListener;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493387, parent, false);
        AutoLayoutHelper.getInstance().autoLayout(view);
        return new InfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        CommonBean bean = data.get(position);
        InfoViewHolder infoHolder = (InfoViewHolder) holder;
        infoHolder.nameView.setText(bean.getName());
        infoHolder.valueView.setText(bean.getValue());
        // A new listener is set on every bind and replaces the one from the row's previous
        // position; position is the index as of this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check allows the listener to be absent, or set after binding, because
                // it is read only when the row is tapped.
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class InfoViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView valueView;

        InfoViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(2131299142);
            valueView = (TextView) itemView.findViewById(2131299156);
        }
    }


    /**
     * Receives only the index that was bound to the tapped row.
     */
    public interface UserInfoItemClickListener {
        public void onItemClick(int position);
    }
}
