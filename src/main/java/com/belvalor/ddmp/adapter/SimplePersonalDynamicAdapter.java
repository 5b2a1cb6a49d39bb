/*
 * Renders a personal feed from one list of DynamicIndexDataBean items, where each item's content
 * type string picks its row: a header for another user (ta), a header for the current user (me), a
 * post body (content), an empty placeholder (empty) or a load-more footer (loading).
 * getItemViewType maps that string to a code, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder dispatches by holder class to a bind method that reads the same item. A body
 * row is filled by six helpers in turn, most of which wire holder clicks to the OnBodyListener.
 * The me header uses the OnHeadListener, and a failed footer gets the ReloadListener.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.belvalor.ddmp.bean.DynamicIndexDataBean;
import com.belvalor.ddmp.view.holder.MarketWorldEmptyViewHolder;
import com.belvalor.ddmp.view.holder.MarketWorldLoadingViewHolder;
import com.belvalor.ddmp.view.holder.PersonalDynamicHeadMeViewHolder;
import com.belvalor.ddmp.view.holder.PersonalDynamicHeadTAViewHolder;
import com.belvalor.ddmp.view.holder.SimplePersonalDynamicBodyViewHolder;

import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.ListUtils;
import unnamed.OnBodyListener;
import unnamed.OnHeadListener;
import unnamed.ReloadListener;

public class SimplePersonalDynamicAdapter extends RecyclerView.Adapter {

    /**
     * Both listeners are optional; they are handed to holders as they are and may be null there.
     */
    private OnHeadListener headListener;
    private OnBodyListener bodyListener;

    private Context context;
    private ArrayList<DynamicIndexDataBean> items;
    /**
     * Passed to the footer holder only when its item's load state is LOAD_FAILED.
     */
    private ReloadListener reloadListener;
    private boolean loading;
    private int loadingPosition;

    public SimplePersonalDynamicAdapter(Context context, ArrayList<DynamicIndexDataBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnHeadListener(OnHeadListener headListener) {
        this.headListener = headListener;
    }

    public void setOnBodyListener(OnBodyListener bodyListener) {
        this.bodyListener = bodyListener;
    }

    public void setOnReloadListener(ReloadListener reloadListener) {
        this.reloadListener =  reloadListener;
    }

    /**
     * Rebinds just the given row through notifyItemChanged; what that row then shows comes from
     * the item at that position.
     */
    public void markLoading(int position) {
        loading = true;
        loadingPosition = position;
        notifyItemChanged(position);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The codes mirror getItemViewType: 11 is the ta header, 22 the me header, 44 a body, 55
        // empty and 66 loading. Any other code returns null, so every item's content type must be
        // one of the five known strings.
        if (11 == viewType) {
            return PersonalDynamicHeadTAViewHolder.create(parent);
        } else if (22 == viewType) {
            return PersonalDynamicHeadMeViewHolder.create(parent);
        } else if (44 == viewType) {
            return SimplePersonalDynamicBodyViewHolder.create(parent);
        } else if (55 == viewType) {
            return MarketWorldEmptyViewHolder.inflate3(parent);
        } else if (66 == viewType) {
            return MarketWorldLoadingViewHolder.createViewHolder(parent);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class rather than view type; a holder that matches none of the
        // classes is left unbound.
        if (holder instanceof PersonalDynamicHeadTAViewHolder) {
            bindHeadTAViewHolder((PersonalDynamicHeadTAViewHolder) holder, position);
        } else if (holder instanceof PersonalDynamicHeadMeViewHolder) {
            bindHeadMeViewHolder((PersonalDynamicHeadMeViewHolder) holder, position);
        } else if (holder instanceof SimplePersonalDynamicBodyViewHolder) {
            bindBodyViewHolder((SimplePersonalDynamicBodyViewHolder) holder, position);
        } else if (holder instanceof MarketWorldEmptyViewHolder) {
            bindEmptyViewHolder((MarketWorldEmptyViewHolder) holder);
        } else if (holder instanceof MarketWorldLoadingViewHolder) {
            bindLoadingViewHolder((MarketWorldLoadingViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each check calls equals on the literal, so a null content type falls through to -1
        // instead of throwing.
        String type = items.get(position).getContentType();
        if ("ta".equals(type)) {
            return 11;
        } else if ("me".equals(type)) {
            return 22;
        } else if ("content".equals(type)) {
            return 44;
        } else if ("empty".equals(type)) {
            return 55;
        } else if ("loading".equals(type)) {
            return 66;
        } else {
            return -1;
        }
    }

    private void bindLoadingViewHolder(MarketWorldLoadingViewHolder holder, int position) {
        DynamicIndexDataBean dataBean = items.get(position);
        // A null load state leaves the footer showing whatever the recycled holder showed last.
        if (dataBean.getLoadState() != null) {
            switch (dataBean.getLoadState()) {
                case LOADING:
                    holder.showLoading();
                    break;
                case LOAD_COMPLETE:
                    holder.showLoadMore();
                    break;
                case LOAD_FAILED:
                    // The footer gets its own adapter position together with the reload listener.
                    holder.showLoadFailed(reloadListener, position);
                    break;
            }
        }
    }

    private void bindHeadTAViewHolder(PersonalDynamicHeadTAViewHolder holder, int position) {
        DynamicIndexDataBean bean = items.get(position);
        holder.loadAvatar(bean.getPic());
        // Only the exact string "1" shows the VIP badge; null or any other value hides it.
        if ("1".equals(bean.getIs_vip())) {
            holder.setBadgeVisible(true);
        } else {
            holder.setBadgeVisible(false);
        }

        holder.setNameText(bean.getName());
        // The date line shows the bean's position value, and the address line shows its company.
        holder.setDateText(bean.getPosition());
        holder.setAddressText(bean.getCompany());
    }

    private void bindHeadMeViewHolder(PersonalDynamicHeadMeViewHolder viewHolder, int position) {
        DynamicIndexDataBean bean = items.get(position);
        viewHolder.loadAvatar(bean.getPic());
        viewHolder.setNameText(bean.getName());
        // headListener may still be null here, because setOnHeadListener is optional.
        viewHolder.setViewNewMessageClickListener(headListener);
        viewHolder.setNewMessageCount(bean.getUnread());
        if ("1".equals(bean.getIs_vip())) {
            viewHolder.setBadgeVisible(true);
        } else {
            viewHolder.setBadgeVisible(false);
        }
    }

    private void bindBodyViewHolder(SimplePersonalDynamicBodyViewHolder holder, final int position) {
        // A tap on the whole row opens the detail for this position, but only when a body listener
        // is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bodyListener != null) {
                    bodyListener.onOpenDetail(position);
                }
            }
        });

        // Each helper reads the item from items again by position and sets up its own area of the
        // row.
        bindUserInfo(holder, position);
        bindContent(holder, position);
        bindAlbum(holder, position);
        bindAddress(holder, position);
        bindActions(holder, position);
        bindZanAndComment(holder, position);
    }

    private void bindEmptyViewHolder(MarketWorldEmptyViewHolder holder) {
        holder.bindEmpty();
    }

    private void bindUserInfo(SimplePersonalDynamicBodyViewHolder holder, int position) {
        DynamicIndexDataBean item = items.get(position);
        // If getLoginBean or getDangdang returns null, this chained call throws
        // NullPointerException before anything in the row is bound.
        String dangDangId = AppPrefs.getInstance(context).getLoginBean().getDangdang().getId();

        holder.loadAvatar(item.getPic());

        // This checks the first item's type, not this item's, so the same branch is taken for
        // every body row in the list.
        int front = getItemViewType(0);
        if (front == 22 || front == 11) {
            // 列表以个人头部开头时不绑定点击
            holder.bindItemClick(null, 0, null, null);
        } else {
            // 自己发布的动态传 "me"，他人的传 "ta"
            if (dangDangId.equals(item.getUid())) {
                holder.bindItemClick(bodyListener, position, item, "me");
            } else {
                holder.bindItemClick(bodyListener, position, item, "ta");
            }
        }
        if ("1".equals(item.getIs_vip())) {
            holder.setBadgeVisible(true);
        } else {
            holder.setBadgeVisible(false);
        }
        // The name, time, subtitle and count lines take name, position, company and crtime, in
        // that order.
        holder.setNameText(item.getName());
        holder.setTimeText(item.getPosition());
        holder.setSubTitleText(item.getCompany());
        holder.setCountText(item.getCrtime());

        // The current user's own posts get no menu listener and an icon chosen by type: "2" gives
        // icon 1, "3" gives icon 2, and anything else gives icon 4. Other users' posts get the
        // menu listener and icon 3.
        if (dangDangId.equals(item.getUid())) {
            holder.bindMenuClick(null, position);
            if ("2".equals(item.getType())) {
                holder.setTypeIcon(1);
            } else if ("3".equals(item.getType())) {
                holder.setTypeIcon(2);
            } else {
                holder.setTypeIcon(4);
            }
        } else {
            holder.bindMenuClick(bodyListener, position);
            holder.setTypeIcon(3);
        }
    }

    private void bindContent(SimplePersonalDynamicBodyViewHolder holder, int position) {
        DynamicIndexDataBean bean = items.get(position);
        // Null or empty content hides both the text and its expand control; non-empty content is
        // shown and bound with the body listener and the position.
        if (TextUtils.isEmpty(bean.getContent())) {
            holder.setContentVisible(false);
            holder.setExpandVisible(false);
        } else {
            holder.setContentVisible(true);
            holder.bindContent(bodyListener, bean, position);
        }
    }

    private void bindAlbum(SimplePersonalDynamicBodyViewHolder holder, int position) {
        DynamicIndexDataBean bean = items.get(position);
        holder.setImageGridVisible(false);
        holder.bindImages(bean.getAlbum(), bodyListener);
    }

    private void bindAddress(SimplePersonalDynamicBodyViewHolder holder, int position) {
        DynamicIndexDataBean item = items.get(position);
        // With an address, the reply area is shown, filled and given the body listener. Without
        // one, it is hidden and its click gets a null listener.
        if (!TextUtils.isEmpty(item.getAddress())) {
            holder.setReplyVisible(true);
            holder.bindAddress(item);
            holder.bindReplyClick(bodyListener, position);
        } else {
            holder.setReplyVisible(false);
            holder.bindReplyClick(null, position);
        }
    }

    private void bindActions(SimplePersonalDynamicBodyViewHolder holder, int position) {
        DynamicIndexDataBean item = items.get(position);

        // The title text shows comment_num, and the date text further down shows zan_num.
        holder.setTitleText(item.getComment_num());
        holder.bindShareClick(bodyListener, position);

        holder.updateLikeState(item);
        holder.setDateText(item.getZan_num());
        holder.bindLikeClick(bodyListener, position);
        // Both branches hide the action view. The current user's own post gets the forward
        // listener and no collect listener; another user's post shows collect and gets the collect
        // listener instead of the forward one.
        if (holder.isCurrentUser(item.getUid())) {
            holder.setActionVisible(false);
            holder.setCollectVisible(false);

            holder.bindForwardClick(bodyListener, item.getId(), position);
            holder.bindCollectClick(null, position);
        } else {
            holder.setActionVisible(false);
            holder.setCollectVisible(true);
            holder.bindForwardClick(null, item.getId(), position);
            holder.bindCollectClick(bodyListener, position);
        }
    }

    private void bindZanAndComment(SimplePersonalDynamicBodyViewHolder holder, int position) {
        // The divider shows only when the item has both zan and comment entries. For example, two
        // zans and no comments hide it.
        if (!ListUtils.isNullOrEmpty(items.get(position).getZan())
                && !ListUtils.isNullOrEmpty(items.get(position).getComment())) {
            holder.setDividerVisible(true);
        } else {
            holder.setDividerVisible(false);
        }

        if (ListUtils.isNullOrEmpty(items.get(position).getZan())
                && ListUtils.isNullOrEmpty(items.get(position).getComment())) {
            holder.setBubbleVisible(false);
        } else {
            holder.setBubbleVisible(false);
        }
    }
}
