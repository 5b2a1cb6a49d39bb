/*
 * Lists business college entries as rows with a cover image, a title and a play badge, showing at
 * most maxCount entries from the front of the list. Tapping a row opens RuleDescriptionActivity
 * and passes the entry's web URL and title in the extras.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BusinessCollegeGetContentData;
import com.belvalor.ddmp.view.activity.RuleDescriptionActivity;

import java.util.ArrayList;

import unnamed.ImageLoadUtils;
import unnamed.ThemeManager;

public class BusinessCollegeAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<BusinessCollegeGetContentData> items = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;
    /**
     * Cap on the number of rows shown; it is 4 unless setMaxCount changes it.
     */
    private int maxCount = 4;

    public BusinessCollegeAdapter(Context context, ArrayList<BusinessCollegeGetContentData> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        View view = inflater.inflate(R.layout.item_business_college, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final BusinessCollegeGetContentData content = items.get(position);
        ViewHolder containerHolder = (ViewHolder) holder;
        bindItem(containerHolder, content);
        // The listener captures this row's content, so a tap opens the page for the item bound to
        // this row.
        containerHolder.item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RuleDescriptionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", content.getWeb_url());
                bundle.putString("title", content.getTitle());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    private void bindItem(ViewHolder holder, BusinessCollegeGetContentData item) {
        String type = item.getType();
        String bjUrl = item.getBj_url();
        String title = item.getTitle();
        // Type "2" hides the play badge, and every other type shows it.
        if (type.equals("2")) {
            holder.play_iv.setVisibility(View.GONE);
        } else {
            holder.play_iv.setVisibility(View.VISIBLE);
        }
        ImageLoadUtils.loadBitmap(context, holder.img_iv, bjUrl);
        holder.title_tv.setText(title);
    }

    @Override
    public int getItemCount() {
        // For example, 10 items with maxCount 4 give 4 rows, and 3 items give 3.
        return items.size() > maxCount ? maxCount : items.size();
    }

    /**
     * The new cap is read on the next getItemCount call, so a list already on screen changes only
     * after a notify call.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnitemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_ll)
        LinearLayout item_ll;
        @BindView(R.id.img_iv)
        ImageView img_iv;
        @BindView(R.id.play_iv)
        ImageView play_iv;
        @BindView(R.id.title_tv)
        TextView title_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife binds the fields first, and then the item view is theme-scaled.
            ButterKnife.bind(this, itemView);
            ThemeManager.getInstance().adaptView(itemView);
        }
    }

    public interface OnItemClickListener {

    }
}
