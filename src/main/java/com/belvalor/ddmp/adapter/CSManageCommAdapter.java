/*
 * Shows a customer's communication history as one row per record. Every row uses the same layout,
 * which holds a follow-up panel and a customer panel, and only one of them is visible at a time.
 * onBindViewHolder picks the panel from the record's type and then from its action, and fills it
 * through bindFollowUp or bindCustomer. Follow-up rows report edit and delete taps to the listener
 * given to setActionListener.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CustomerManageCommListDataBean;

import java.util.List;

import unnamed.AppPrefs;
import unnamed.DateUtils;
import unnamed.ImageLoader2;
import unnamed.ListUtils;

public class CSManageCommAdapter
        extends RecyclerView.Adapter {
    private Context context;
    private List<CustomerManageCommListDataBean> comments;
    private OnItemActionListener actionListener;

    public CSManageCommAdapter(Context context, List<CustomerManageCommListDataBean> comments) {
        this.context = context;
        this.comments = comments;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CSManageCommViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cs_manage_comm, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CustomerManageCommListDataBean comment = comments.get(position);
        // Type is checked before action. Type "跟进记录" (follow-up record) or action "staff_follow"
        // gives the follow-up panel, and type "客户" (customer) or anything else gives the customer
        // panel. So a record of type "客户" with action "staff_follow" shows as a customer.
        if ("跟进记录".equals(comment.getType())) {
            CSManageCommViewHolder commHolder = (CSManageCommViewHolder) holder;
            // Each branch sets the visibility of both panels, so a recycled row shows only the
            // chosen one.
            commHolder.customerContainer.setVisibility(View.GONE);
            commHolder.followContainer.setVisibility(View.VISIBLE);
            bindFollowUp(commHolder, comment, position);

        } else if ("客户".equals(comment.getType())) {
            CSManageCommViewHolder commHolder = (CSManageCommViewHolder) holder;
            commHolder.customerContainer.setVisibility(View.VISIBLE);
            commHolder.followContainer.setVisibility(View.GONE);
            bindCustomer(commHolder, comment);

        } else if ("staff_follow".equals(comment.getAction())) {
            CSManageCommViewHolder commHolder = (CSManageCommViewHolder) holder;
            commHolder.customerContainer.setVisibility(View.GONE);
            commHolder.followContainer.setVisibility(View.VISIBLE);
            bindFollowUp(commHolder, comment, position);

        } else {
            CSManageCommViewHolder commHolder = (CSManageCommViewHolder) holder;
            commHolder.customerContainer.setVisibility(View.VISIBLE);
            commHolder.followContainer.setVisibility(View.GONE);
            bindCustomer(commHolder, comment);
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.safeSize(comments);
    }

    public void setActionListener(OnItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private void bindFollowUp(final CSManageCommViewHolder holder, CustomerManageCommListDataBean bean, final int position) {
        // The displayed date is built by DateUtils from both the record's date and its crTime.
        holder.followDate.setText(DateUtils.formatRelativeTime(bean.getDate(), bean.getCrTime()));
        // Edit and delete report the position captured at bind time; while no listener is set,
        // taps do nothing.
        holder.followEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onEdit(position);
                }
            }
        });
        holder.followDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onDelete(position);
                }
            }
        });
        // The follow-up avatar comes from the logged-in user's stored profile picture rather than
        // from the record, with a placeholder image.
        ImageLoader2.getInstance().loadCircleImage(context, AppPrefs.getInstance(context).getLoginBean().getDangdang().getPic(), holder.followAvatar, R.mipmap.ic_holder_market_world);
        holder.followContent.setText(bean.getPushRecordInfo());
    }

    private void bindCustomer(final CSManageCommViewHolder holder, CustomerManageCommListDataBean bean) {
        holder.customerDate.setText(DateUtils.formatRelativeTime(bean.getDate(), bean.getCrTime()));
        holder.customerInfo.setText(bean.getColorInfo());
        // The customer avatar uses the record's own picture.
        ImageLoader2.getInstance().loadCircleImage(context, bean.getPic(), holder.customerAvatar, R.mipmap.ic_holder_market_world);
    }

    /**
     * Both callbacks receive the adapter position the row had when it was bound.
     */
    public interface OnItemActionListener {
        void onEdit(int position);

        void onDelete(int position);
    }

    class CSManageCommViewHolder
            extends RecyclerView.ViewHolder {
        LinearLayout followContainer;
        TextView followDate;
        ImageView followEditButton;
        ImageView followDeleteButton;
        TextView followContent;
        ImageView followAvatar;
        LinearLayout customerContainer;
        TextView customerDate;
        ImageView customerAvatar;
        TextView customerInfo;

        /**
         * All ten views are looked up once here and reused on every rebind.
         */
        CSManageCommViewHolder(View view) {
            super(view);
            followContainer = view.findViewById(R.id.container_follow_up);
            followDate = view.findViewById(R.id.tv_comm_date);
            followEditButton = view.findViewById(R.id.iv_comm_edit);
            followDeleteButton = view.findViewById(R.id.iv_comm_delete);
            followContent = view.findViewById(R.id.tv_follow_content);
            followAvatar = view.findViewById(R.id.iv_avatar);

            customerContainer = view.findViewById(R.id.container_customer);
            customerDate = view.findViewById(R.id.tv_customer_date);
            customerAvatar = view.findViewById(R.id.iv_customer_avatar);
            customerInfo = view.findViewById(R.id.tv_customer_info);
        }
    }
}
