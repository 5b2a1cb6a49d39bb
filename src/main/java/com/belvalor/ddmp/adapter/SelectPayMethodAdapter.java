/*
 * Shows payment methods in a RecyclerView, each row with an icon loaded from the method's image
 * value, its name and a mark for whether it is selected. onCreateViewHolder inflates a row and
 * binds its three views, and onBindViewHolder fills them from the PayMethod at that position. The
 * mark comes from each bean's isSelect flag, which the adapter never changes. Whoever holds the
 * list must set the flags and notify the adapter so the marks are redrawn.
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
import com.belvalor.ddmp.bean.PayMethod;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.ImageLoader2;

public class SelectPayMethodAdapter extends RecyclerView.Adapter {

    private ArrayList<PayMethod> payMethods;
    private LayoutInflater inflater;
    private Context context;

    public SelectPayMethodAdapter(Context context, ArrayList<PayMethod> payMethods) {
        this.context=context;
        this.payMethods = payMethods;
        inflater=LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.item_recyclerview_select_payitem,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        PayMethod payMethod = payMethods.get(i);
        ViewHolder holder=(ViewHolder)viewHolder;
        ImageLoader2.getInstance().loadImage(context,payMethod.getImg(),holder.image_iv);
        holder.name_tv.setText(payMethod.getName());
        // Both branches set the mark image, so a recycled row always shows the current method's
        // state: xuanze when selected, icon_kexuanze otherwise.
        if(payMethod.isSelect()){//被选中
           holder.select_iv.setImageResource(R.mipmap.xuanze);
        }else{//没有被选中
            holder.select_iv.setImageResource(R.mipmap.icon_kexuanze);
        }
    }

    @Override
    public int getItemCount() {
        return payMethods.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.image_iv)
        ImageView image_iv;
        @BindView(R.id.name_tv)
        TextView name_tv;
        @BindView(R.id.select_iv)
        ImageView select_iv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            AutoLayoutHelper.getInstance().adjust(itemView);
            // The annotated fields are filled here, after the layout adjustment above.
            ButterKnife.bind(this,itemView);
        }
    }
}
