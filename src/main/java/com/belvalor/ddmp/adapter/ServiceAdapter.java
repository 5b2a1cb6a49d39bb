/*
 * Shows one expandable section per Service and lists that section's articles in a nested
 * RecyclerView driven by a ServiceChildAdapter. Each bind gives the row's inner list a new child
 * adapter and a vertical LinearLayoutManager, then fills it with the service's article_list. The
 * childData and childAdapter fields hold whatever the most recently bound row created.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.Service;
import com.belvalor.ddmp.bean.ServiceArticleList;

import java.util.ArrayList;

import unnamed.ExpandableViewHolder;

public class ServiceAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;

    private ArrayList<Service> services;
    private ArrayList<ServiceArticleList> childData = new ArrayList<>();

    private ServiceChildAdapter childAdapter;

    public ServiceAdapter(final Context context, ArrayList<Service> services) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        this.services = services;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createServiceViewHolder returns an ExpandableViewHolder for every
        // view type.
        bindServiceViewHolder((ExpandableViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createServiceViewHolder(parent, viewType);
    }

    public ExpandableViewHolder createServiceViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_service_expand, viewGroup, false);
        return new ExpandableViewHolder(view);
    }

    public void bindServiceViewHolder(ExpandableViewHolder viewHolder, int position) {
        final Service service = services.get(position);

        viewHolder.titleView.setText(service.getName());
        viewHolder.container.setBackgroundResource(R.color.service_section);
        // The inner list is made visible on every bind, so a recycled holder shows it whatever
        // state it had before.
        viewHolder.recyclerView.setVisibility(View.VISIBLE);

        // each row gets its own list so rows do not share article data
        childData = new ArrayList<>();
        childAdapter = new ServiceChildAdapter(context, childData);
        viewHolder.recyclerView.setAdapter(childAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        viewHolder.recyclerView.setLayoutManager(layoutManager);
        // The articles are copied into childData, so the child adapter works from a snapshot taken
        // at bind time. A null article_list would make addAll throw NullPointerException.
        ArrayList<ServiceArticleList> serviceArticleList = service.getArticle_list();
        childData.clear();
        childData.addAll(serviceArticleList);
        childAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

}
