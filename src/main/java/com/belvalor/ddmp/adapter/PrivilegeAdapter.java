/*
 * Lists PrivilegeDataBean entries, each as an icon and a name. A PrivilegeViewHolder looks up the
 * two views once when the row is created. Binding then sets the bean's icon as the icon view's
 * background resource and its name as text.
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
import com.belvalor.ddmp.bean.PrivilegeDataBean;

import java.util.List;

import unnamed.ListUtils;

public class PrivilegeAdapter extends RecyclerView.Adapter {
    private List<PrivilegeDataBean> privileges;

    public PrivilegeAdapter(List<PrivilegeDataBean> privileges) {
        this.privileges = privileges;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent's context and attachToRoot false, because RecyclerView adds the
        // row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493374, parent, false);
        return new PrivilegeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PrivilegeDataBean bean = privileges.get(position);
        PrivilegeViewHolder viewHolder = (PrivilegeViewHolder) holder;
        // getPrivilegeIcon is used as a drawable resource id; a value of 0 clears the background.
        viewHolder.iconView.setBackgroundResource(bean.getPrivilegeIcon());
        viewHolder.nameView.setText(bean.getPrivilegeName());
    }

    @Override
    public int getItemCount() {
        return ListUtils.safeSize(privileges);
    }

    class PrivilegeViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;

        public PrivilegeViewHolder(View itemView) {
            super(itemView);
            // Views are found once per holder, so binding makes no findViewById calls.
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
