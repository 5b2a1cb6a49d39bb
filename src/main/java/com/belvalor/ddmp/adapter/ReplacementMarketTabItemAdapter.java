/*
 * Supplies a ListView-style widget with sort tabs, each row showing a tab name and a check mark
 * when that tab is selected. getView inflates a row only when no recycled view is offered, and it
 * keeps that row's ViewHolder in the view's tag. On every call it refills the title and the mark
 * from the SortBean at that position. Selection lives in the beans: the adapter only reads
 * isSelect, so changing a selection means updating the beans and asking the widget to redraw.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.SortBean;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;

/**
 *  置换市场
 */
public class ReplacementMarketTabItemAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<SortBean> tabItems;


    public ReplacementMarketTabItemAdapter(Context context, ArrayList<SortBean> tabItems) {
        super();
        this.context=context;
        this.tabItems=tabItems;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return tabItems.size();
    }

    @Override
    public Object getItem(int position) {
        return tabItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The tag set in this branch is how a recycled view finds its holder again in the else
        // branch, whose cast holds only for views first created here.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.item_listview_sort,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        //下面开始赋值
        SortBean item=tabItems.get(position);
        holder.title_tv.setText(item.getName());
        // Both branches set the visibility, so a recycled row never keeps the previous tab's mark.
        if(item.isSelect()){//如果被选中了
           holder.select_iv.setVisibility(View.VISIBLE);
        }else{//没有被选择的
           holder.select_iv.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder{
        @BindView(R.id.title_tv)
        TextView title_tv;//item
        @BindView(R.id.select_iv)
        ImageView select_iv;//是否被选中

        public ViewHolder(View view){
            AutoLayoutHelper.getInstance().adjust(view);
            ButterKnife.bind(this,view);
        }
    }
}
