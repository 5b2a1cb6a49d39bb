/*
 * Lists transaction records as rows showing a signed amount, a description and a formatted time.
 * Each holder binds its text views through ButterKnife and is sized by AutoLayoutHelper when
 * created. Binding picks the amount's sign from the record's inout code.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalor.ddmp.bean.DDCToDDBRecordsBean;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.DateFormatUtil;

public class TransactionReocrdsAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<DDCToDDBRecordsBean> records;

    public TransactionReocrdsAdapter(Context context, ArrayList<DDCToDDBRecordsBean> records) {
        this.context = context;
        this.records = records;
        this.inflater = LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(2131493642, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DDCToDDBRecordsBean bean = records.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        // inout is parsed as an integer at each comparison, so a non-numeric or null value throws
        // NumberFormatException. A code of 2 gives a minus sign, e.g. value 10 shows "-10", and a
        // code of 1 gives a plus sign, "+10".
        if (Integer.parseInt(bean.getInout()) == 2) {
            viewHolder.trans_money.setTextColor(Color.parseColor("#333333"));
            viewHolder.trans_money.setText("-" + bean.getValue());
        } else if (Integer.parseInt(bean.getInout()) == 1) {
            viewHolder.trans_money.setTextColor(Color.parseColor("#333333"));
            viewHolder.trans_money.setText("+" + bean.getValue());
        }

        // Any other inout code leaves trans_money untouched, so a reused row keeps the amount text
        // and color from its earlier record.
        viewHolder.trans_name.setText(bean.getDesc());
        // The raw addtime goes to DateFormatUtil.formatTimestamp, and its result is shown as
        // returned.
        viewHolder.trans_time.setText(DateFormatUtil.formatTimestamp(bean.getAddtime()));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131298794)
        TextView trans_money;
        @BindView(2131298795)
        TextView trans_name;
        @BindView(2131298796)
        TextView trans_time;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoLayoutHelper.getInstance().autoLayout(itemView);
        }
    }
}
