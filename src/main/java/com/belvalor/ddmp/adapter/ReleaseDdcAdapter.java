/*
 * Shows DDC release records in a RecyclerView, one row for each entry of the list passed in.
 * onCreateViewHolder inflates a row and wraps it in ViewHolder, which binds its three text views.
 * onBindViewHolder then fills them from the entry at the same position, signing and colouring the
 * amount by its in/out flag. The adapter keeps the caller's list rather than a copy, so changes to
 * that list appear once the adapter is notified.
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

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ReleaseDdcList;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.DateFormatUtil;

/**
 * DDC资产的发布记录的适配器
 */
public class ReleaseDdcAdapter extends RecyclerView.Adapter{

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ReleaseDdcList> ddcList;

    public ReleaseDdcAdapter(Context context, ArrayList<ReleaseDdcList> ddcList) {
        super();
        this.context=context;
        this.ddcList=ddcList;
        // Created once here and reused for every row inflation.
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView but leaves attaching it to the RecyclerView.
        return new ViewHolder(inflater.inflate(R.layout.item_release_rewards_ddc,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ReleaseDdcList itemData=ddcList.get(i);
        ViewHolder holder=(ViewHolder)viewHolder;
        // getInout must hold a decimal integer, or parseInt throws NumberFormatException. 2 marks
        // an outgoing amount, drawn dark grey with a minus sign, so a value of 50 shows as -50.
        if(Integer.parseInt(itemData.getInout())==2){//支出
            holder.release_ddc_value.setTextColor(Color.parseColor("#333333"));
            holder.release_ddc_value.setText("-"+itemData.getValue());
        }else if(Integer.parseInt(itemData.getInout())==1){//收入
            holder.release_ddc_value.setTextColor(Color.parseColor("#ff8c68"));
            holder.release_ddc_value.setText("+"+itemData.getValue());
        }
        holder.release_ddc_desc.setText(itemData.getDesc());
        holder.release_ddc_addtime.setText(DateFormatUtil.formatTimestamp(itemData.getAddtime()));
    }

    @Override
    public int getItemCount() {
        return ddcList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.release_ddc_value)
        TextView release_ddc_value;
        @BindView(R.id.release_ddc_desc)
        TextView release_ddc_desc;
        @BindView(R.id.release_ddc_addtime)
        TextView release_ddc_addtime;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding fills the annotated fields through the matching ViewBinding class, and the
            // layout adjustment runs after that.
            ButterKnife.bind(this,itemView);
            AutoLayoutHelper.getInstance().adjust(itemView);
        }
    }
}
