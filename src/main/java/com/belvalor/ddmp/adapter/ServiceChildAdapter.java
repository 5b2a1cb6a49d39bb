/*
 * Lists ServiceArticleList entries as rows of a nested list. Tapping a row opens
 * RuleDescriptionActivity with the article's url and title as extras. The list passed to the
 * constructor is kept by reference and read on every bind and count, so its owner fills it and
 * then calls notifyDataSetChanged.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ServiceArticleList;
import com.belvalor.ddmp.view.activity.RuleDescriptionActivity;

import java.util.ArrayList;

import unnamed.ItemViewHolder2;

public class ServiceChildAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;

    private ArrayList<ServiceArticleList> articles;

    public ServiceChildAdapter(final Context context, ArrayList<ServiceArticleList> articles) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        this.articles = articles;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindArticleViewHolder((ItemViewHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createArticleViewHolder(parent, viewType);
    }

    public ItemViewHolder2 createArticleViewHolder(ViewGroup viewGroup, int viewType) {
        // Uses the same item_service_expand layout as ServiceAdapter, wrapped in an
        // ItemViewHolder2.
        View view = inflater.inflate(R.layout.item_service_expand, viewGroup, false);
        return new ItemViewHolder2(view);
    }

    public void bindArticleViewHolder(ItemViewHolder2 viewHolder, int position) {
        final ServiceArticleList article = articles.get(position);

        viewHolder.titleView.setText(article.getTitle());
        viewHolder.iconView.setVisibility(View.VISIBLE);
        // article is captured as final, so a tap opens the article that was bound to this row,
        // even if the list has changed since without a rebind.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RuleDescriptionActivity.class);
                Bundle bundle = new Bundle();
                // The extras go under the keys url and title, and the receiving activity reads
                // them by those exact names.
                bundle.putString("url", article.getUrl());
                bundle.putString("title", article.getTitle());

                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

}
