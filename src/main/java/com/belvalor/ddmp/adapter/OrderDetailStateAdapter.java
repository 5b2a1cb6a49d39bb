/*
 * Shows an order's states as single-layout rows, each with the state text and an optional action
 * text taken from OrderState.getIntent(). Tapping the action text passes that intent string to the
 * StateListener set by setListener.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.OrderState;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.ListUtils;

public class OrderDetailStateAdapter extends RecyclerView.Adapter {
    private StateListener listener;
    /**
     * Held by reference and read by position in onBindViewHolder.
     */
    private ArrayList<OrderState> states;

    public OrderDetailStateAdapter(ArrayList<OrderState> states) {
        this.states = states;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_state, parent, false);
        // The inflated row goes through AutoLayoutHelper's shared instance before the holder
        // caches its views.
        AutoLayoutHelper.getInstance().adjust(view);
        return new StateHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Declared final so the click handler below can read this row's intent.
        final OrderState state = states.get(position);
        ((StateHolder) holder).stateText.setText(state.getState());
        // TextUtils.isEmpty treats both null and an empty string as empty, so either hides the
        // action text; otherwise the text is shown with the intent as its label.
        if (TextUtils.isEmpty(state.getIntent()))
            ((StateHolder) holder).intentText.setVisibility(View.GONE);
        else {
            ((StateHolder) holder).intentText.setVisibility(View.VISIBLE);
            ((StateHolder) holder).intentText.setText(state.getIntent());
        }
        ((StateHolder) holder).intentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so one set after binding still gets
                // the call, and while it is null the tap does nothing.
                if (listener != null)
                    listener.onIntentClick(state.getIntent());
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListUtils.safeSize(states);
    }

    class StateHolder extends RecyclerView.ViewHolder {
        TextView stateText;
        TextView intentText;

        StateHolder(View itemView) {
            super(itemView);
            stateText = itemView.findViewById(R.id.tv_title);
            intentText = itemView.findViewById(R.id.tv_take);
        }
    }

    public interface StateListener {
        void onIntentClick(String intent);
    }
}
