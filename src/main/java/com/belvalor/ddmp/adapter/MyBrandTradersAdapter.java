/*
 * Lists brand traders in an AdapterView through BaseAdapter, one row per entry in the list passed
 * to the constructor. getView reuses a recycled row when one is passed in, keeps its ViewHolder in
 * the view's tag, and writes the company, app name and points into it.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.MyBrandTradersInfo;

import java.util.List;

public class MyBrandTradersAdapter extends BaseAdapter {
    private Context context;
    private List<MyBrandTradersInfo.DataBean.ListBean> traders;

    public MyBrandTradersAdapter(Context context, List<MyBrandTradersInfo.DataBean.ListBean> traders) {
        this.context = context;
        this.traders = traders;
    }

    @Override
    public int getCount() {
        return traders.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view; its holder is stored as the
        // tag, so later calls skip the ButterKnife lookup.
        if (view == null) {
            view = View.inflate(context, R.layout.item_my_brand_traders, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        MyBrandTradersInfo.DataBean.ListBean listBean = traders.get(i);
        viewHolder.tvCompany.setText(listBean.getCompany_name());
        viewHolder.tvAppName.setText("App:" + listBean.getName());
        // An empty integral string is shown as 0; any other value is used as is, so "120" becomes
        // 120 followed by the score string resource.
        if ("".equals(listBean.getIntegral())) {
            viewHolder.tvIntegral.setText("0" + context.getResources().getString(R.string.score));
        } else {
            viewHolder.tvIntegral.setText(listBean.getIntegral() + context.getResources().getString(R.string.score));
        }
        return view;
    }


    static class ViewHolder {

        @BindView(R.id.tv_company)
        TextView tvCompany;
        @BindView(R.id.tv_appName)
        TextView tvAppName;
        @BindView(R.id.tv_my_integral)
        TextView tvIntegral;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
