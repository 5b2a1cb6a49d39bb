/*
 * Shows a list of draw records in a RecyclerView, one row for each entry of the list given to the
 * constructor. onCreateViewHolder inflates the row layout and wraps it in a ViewHolder, whose view
 * fields ButterKnife fills. onBindViewHolder then writes the description, the formatted time, the
 * amount and the status into those views. It also hides the divider on the last row and routes a
 * tap on the row's container to the listener set through setOnItemClickListener.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.Ddc2USDTDrawRecord;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.DateFormatUtil;

public class Ddc2USDTDrawRecordAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * This is the caller's list itself. getItemCount and every bind read it directly.
     */
    private ArrayList<Ddc2USDTDrawRecord> records;
    private LayoutInflater inflater;
    /**
     * Null until setOnItemClickListener is called. The row click handler calls it without a check,
     * so it must be set before any row is tapped.
     */
    private OnItemClickListener listener;

    public Ddc2USDTDrawRecordAdapter(Context context, ArrayList<Ddc2USDTDrawRecord> records) {
        this.context = context;
        this.records = records;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself. parent is
        // still passed so the row root's layout params are applied.
        View view = inflater.inflate(R.layout.item_ddc_to_usdt_draw_record_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Ddc2USDTDrawRecord record = records.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.ddc_to_usdt_draw_record_desc.setText(record.getDesc());
        viewHolder.ddc_to_usdt_draw_record_addtime.setText(DateFormatUtil.formatTimestamp(record.getAddtime()));

        // Status values other than "0" and "1" leave the colour and text of the amount and status
        // views unchanged.
        switch (record.getStatus()) {
            case "0": // 待审核
                viewHolder.ddc_to_usdt_draw_record_ddc_num.setTextColor(Color.parseColor("#999999"));
                viewHolder.ddc_to_usdt_draw_record_status.setTextColor(Color.parseColor("#999999"));
                viewHolder.ddc_to_usdt_draw_record_status.setText("转出待审核");
                break;
            case "1": // 成功
                viewHolder.ddc_to_usdt_draw_record_ddc_num.setTextColor(Color.parseColor("#333333"));
                viewHolder.ddc_to_usdt_draw_record_status.setTextColor(Color.parseColor("#333333"));
                viewHolder.ddc_to_usdt_draw_record_status.setText("转出成功");
                break;
        }
        // The amount always gets a leading minus. For example, a ddc_num of "25" shows as "-25".
        viewHolder.ddc_to_usdt_draw_record_ddc_num.setText("-" + record.getDdc_num());

        // Only the last position hides its divider, and every other position sets it visible
        // again, because a recycled row may last have been the final one. With 3 records, position
        // 2 hides the divider and positions 0 and 1 show it.
        if (records.size() - 1 == position)
            viewHolder.ddc_to_usdt_draw_record_diliver_view.setVisibility(View.GONE);
        else
            viewHolder.ddc_to_usdt_draw_record_diliver_view.setVisibility(View.VISIBLE);

        // Each bind replaces the previous click listener. record is captured final, so a tap
        // reports the id of the record bound here.
        viewHolder.ddc_to_usdt_draw_record_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = record.getId();
                listener.onItemClick(viewHolder.ddc_to_usdt_draw_record_id, id);
            }
        });

    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the row's container view and the id string of the tapped record.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String id);
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ddc_to_usdt_draw_record_id)
        LinearLayout ddc_to_usdt_draw_record_id;
        @BindView(R.id.ddc_to_usdt_draw_record_diliver_view)
        View ddc_to_usdt_draw_record_diliver_view;
        @BindView(R.id.ddc_to_usdt_draw_record_desc)
        TextView ddc_to_usdt_draw_record_desc;
        @BindView(R.id.ddc_to_usdt_draw_record_ddc_num)
        TextView ddc_to_usdt_draw_record_ddc_num;
        @BindView(R.id.ddc_to_usdt_draw_record_status)
        TextView ddc_to_usdt_draw_record_status;
        @BindView(R.id.ddc_to_usdt_draw_record_addtime)
        TextView ddc_to_usdt_draw_record_addtime;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the six annotated fields from the row by id before the row is
            // adapted.
            ButterKnife.bind(this, view);
            AutoLayoutHelper.getInstance().adapt(view);
        }
    }
}
