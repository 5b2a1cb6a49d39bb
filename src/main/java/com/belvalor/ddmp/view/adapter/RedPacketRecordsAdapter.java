package com.belvalor.ddmp.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.RedPacketRecordsBean;

import java.util.ArrayList;

/**
 * Rows of the red packet claim records: the packet's title, its time and the amount claimed.
 */
public class RedPacketRecordsAdapter extends RecyclerView.Adapter<RedPacketRecordsAdapter.RecordHolder> {
    private final LayoutInflater inflater;
    private final ArrayList<RedPacketRecordsBean> records;

    public RedPacketRecordsAdapter(Context context, ArrayList<RedPacketRecordsBean> records) {
        this.inflater = LayoutInflater.from(context);
        this.records = records;
    }

    @NonNull
    @Override
    public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordHolder(inflater.inflate(R.layout.item_red_packet_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
        RedPacketRecordsBean record = records.get(position);
        holder.titleText.setText(record.getTitle());
        holder.timeText.setText(record.getAddtime());
        holder.moneyText.setText(record.getMoney());
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView timeText;
        TextView moneyText;

        RecordHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.red_packet_record_title);
            timeText = (TextView) itemView.findViewById(R.id.red_packet_record_time);
            moneyText = (TextView) itemView.findViewById(R.id.red_packet_record_money);
        }
    }
}
