/*
 * Lists payment methods for the replacement market by name for a ListView-style widget. getView
 * either reuses an offered view, whose tag holds its holder, or inflates a new row, binds its text
 * view and stores the holder as the tag. Either way it then writes the name of the method at that
 * position. The adapter keeps only the inflater and the caller's list, so changes to that list
 * show after the widget is told to refresh.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.RMPaymethodBean;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;

/**
 *  置换市场的支付的adapter
 */
public class ReplanceMarketSelectPaymethodAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private ArrayList<RMPaymethodBean> payMethods;//支付方式的数组数据

    public ReplanceMarketSelectPaymethodAdapter(Context context,ArrayList<RMPaymethodBean> payMethods) {
        inflater=LayoutInflater.from(context);
        this.payMethods=payMethods;
    }

    @Override
    public int getCount() {
        return payMethods.size();
    }

    @Override
    public Object getItem(int position) {
        return payMethods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when the widget offers none to reuse, and the holder stored
        // as tag saves repeating the view lookup on later calls.
        if(convertView==null){//ListView复用时的优化
            convertView=inflater.inflate(R.layout.dialog_replance_market_select_payitem,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        RMPaymethodBean bean=payMethods.get(position);
        holder.item_tv.setText(bean.getName());
        return  convertView;
    }

    public class ViewHolder{
        @BindView(R.id.item_tv)
        TextView item_tv;

        public ViewHolder(View item){
            ButterKnife.bind(this,item);
            AutoLayoutHelper.getInstance().adjust(item);
        }
    }
}
