/*
 * Lists replacement-market offers in a RecyclerView and forwards chat and replacement taps to a
 * listener. onCreateViewHolder inflates each row and binds it to ViewHolder fields.
 * onBindViewHolder fills the avatar, name, quantity, unit price, total and time from the offer at
 * that position and styles the action button by the offer's received flag. It also installs fresh
 * click handlers that carry that offer. The listener is read when a tap happens, not when a row is
 * bound, so setListener works before or after rows appear; with no listener set, taps do nothing.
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
import com.belvalor.ddmp.bean.ReplancementMarketListBean;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.ImageLoader2;

/**
 *  置换市场数据列表适配器
 */
public class ReplacementMarketAdapter extends RecyclerView.Adapter{

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ReplancementMarketListBean>beans;
    /**
     * Null until setListener is called.
     */
    private ReplacementMarketListener listener;

    public ReplacementMarketAdapter(Context context, ArrayList<ReplancementMarketListBean> beans) {
        super();
       this.context=context;
       this.beans=beans;
       inflater=LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.item_recycle_replacement_market,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder=(ViewHolder)viewHolder;
        ReplancementMarketListBean bean=beans.get(i);

        ImageLoader2.getInstance().loadCircleImage(context,bean.getHeadpic(),holder.photo_iv,
                R.mipmap.deal_header_icon);
        holder.name_tv.setText(bean.getName());//置换人名称
        holder.demand_tv.setText(bean.getNum());//需求数量
        holder.price_tv.setText(bean.getSingle_price());//价格
        holder.total_tv.setText(bean.getTotal_price());//总价
        holder.time_tv.setText(bean.getAddtime());//发布时间

        // getIs_receive must not be null here. "1" shows the taken style: the contact background,
        // the text 已置换 and the hint icon. Every other value shows the buy background and 置换, and
        // hides the hint. Both branches set all three, so a recycled row keeps nothing from the
        // offer it showed before.
        if(bean.getIs_receive().equals("1")){//已经接单（置换）
            holder.receiver_tv.setBackgroundResource(R.drawable.icon_bg_deal_contact);
            holder.receiver_tv.setText("已置换");
            holder.receiver_hint_iv.setVisibility(View.VISIBLE);
        }else{//没有被接单
            holder.receiver_tv.setBackgroundResource(R.drawable.icon_bg_deal_buy);
            holder.receiver_tv.setText("置换");
            holder.receiver_hint_iv.setVisibility(View.GONE);
        }
        // A new handler is set on each bind and replaces the one left by the row's previous offer,
        // so a tap reports the offer now shown.
        holder.message_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onMessageClick(bean);
                }
            }
        });
        holder.receiver_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is checked again at tap time, and only an offer whose flag equals "0"
                // is passed on, so taps on a taken offer go nowhere.
                if(bean.getIs_receive().equals("0")){//没有置换，那可以置换
                    if(listener!=null){
                        listener.onReceiveClick(bean);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.photo_iv)
        ImageView photo_iv;//头像
        @BindView(R.id.name_tv)
        TextView name_tv;//人名
        @BindView(R.id.message_iv)
        ImageView message_iv;//消息
        @BindView(R.id.receiver_hint_iv)
        ImageView receiver_hint_iv;
        @BindView(R.id.receiver_tv)
        TextView receiver_tv;//是否已置换
        @BindView(R.id.demand_tv)//需要数量
        TextView demand_tv;
        @BindView(R.id.price_tv)//价格
        TextView price_tv;
        @BindView(R.id.total_tv)//总价
        TextView total_tv;
        @BindView(R.id.time_tv)//发布时间
        TextView time_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            AutoLayoutHelper.getInstance().adjust(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    //*****************************************接口回调***********************************************
    public interface ReplacementMarketListener{
        /**
         * Called only for offers whose receive flag is "0", with the offer bound to the tapped
         * row.
         */
        void onReceiveClick(ReplancementMarketListBean bean);//置换的点击事件
        /**
         * Called on any tap of the message icon, whatever state the offer is in.
         */
        void onMessageClick(ReplancementMarketListBean bean);//聊天的点击事件
    }

    /**
     * Also applies to rows already shown, since their handlers read this field at tap time.
     */
    public void setListener(ReplacementMarketListener listener){
        this.listener=listener;
    }

}
