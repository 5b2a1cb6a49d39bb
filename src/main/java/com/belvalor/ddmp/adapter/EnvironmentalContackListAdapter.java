/*
 * Lists contacts, with each row showing a name and an address next to an edit icon. Rows are
 * inflated in onCreateViewHolder, and their views are filled through the holder's ButterKnife
 * binding. A tap on the icon passes the row's contact object to the listener registered with
 * setOnItemEditListener. While no listener is set, the tap does nothing.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.EnvironmentalContactList;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;

public class EnvironmentalContackListAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<EnvironmentalContactList> contacts;
    private LayoutInflater inflater;
    /**
     * Optional. While it is null, edit taps are ignored.
     */
    private OnItemEditListener listener;

    public EnvironmentalContackListAdapter(Context context, ArrayList<EnvironmentalContactList> contacts) {
        this.context = context;
        this.contacts = contacts;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_environmental_contack_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final EnvironmentalContactList contact = contacts.get(position);

        viewHolder.name_tv.setText(contact.getName());
        viewHolder.address_tv.setText(contact.getAddress());

        // contact is final, so a tap reports the object bound during this bind. Each bind replaces
        // the icon's previous handler, so a recycled row never reports the entry it showed before.
        viewHolder.edit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener set or replaced after binding still
                // receives taps from rows that are already shown.
                if (listener != null)
                    listener.onItemEdit(contact);
            }
        });

    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public void setOnItemEditListener(OnItemEditListener listener) {
        this.listener = listener;
    }

    public interface OnItemEditListener {
        void onItemEdit(EnvironmentalContactList contact);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name_tv)
        TextView name_tv;
        @BindView(R.id.edit_iv)
        ImageView edit_iv;
        @BindView(R.id.address_tv)
        TextView address_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            AutoLayoutHelper.getInstance().adapt(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
