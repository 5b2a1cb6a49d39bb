/*
 * Drives a personal feed list in which each DynamicIndexDataBean's contentType string picks one of
 * five row kinds: a head for another user ("ta"), a head for the signed-in user ("me"), a post
 * body ("content"), an empty placeholder and a load-more footer. getItemViewType maps the string
 * to an int, onCreateViewHolder builds the matching holder, and onBindViewHolder dispatches on the
 * holder's class to a bind method. Post bodies are filled by a fixed chain of bind helpers, each
 * reading the same item again and passing the shared listeners through. shouldAnimate and
 * animatePosition carry a one-shot like animation from animateItem into bindLike.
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
import com.belvalor.ddmp.view.holder.PersonalDynamicBodyViewHolder;
import com.belvalor.ddmp.view.holder.PersonalDynamicHeadMeViewHolder;
import com.belvalor.ddmp.view.holder.PersonalDynamicHeadTAViewHolder;

import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.ListUtils;
import unnamed.OnDynamicBodyListener;
import unnamed.OnDynamicHeadListener;
import unnamed.ReloadListener;

public class PersonalDynamicAdapter extends RecyclerView.Adapter {

    /**
     * Distinct view-type ids returned by getItemViewType and matched in onCreateViewHolder; their
     * values only need to differ from each other and from -1.
     */
    private final int contentTypeTa = 11;
    private final int contentTypeMe = 22;
    private final int contentTypeBody = 44;
    private final int contentTypeEmpty = 55;
    private final int contentTypeLoading = 66;

    private Context context;
    /**
     * Held by reference, not copied, so callers change this same list and then call a notify
     * method for rows to update.
     */
    private ArrayList<DynamicIndexDataBean> items;
    private OnDynamicBodyListener bodyListener;
    private OnDynamicHeadListener headListener;
    private ReloadListener reloadListener;
    /**
     * shouldAnimate is cleared by bindLike right after it animates the row at animatePosition, so
     * later rebinds of that row draw without animation.
     */
    private boolean shouldAnimate; // 两个字段配合动画
    private int animatePosition; // 两个字段配合动画

    public PersonalDynamicAdapter(Context context, ArrayList<DynamicIndexDataBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnHeadListener(OnDynamicHeadListener headListener) {
        this.headListener = headListener;
    }

    public void setOnBodyListener(OnDynamicBodyListener bodyListener) {
        this.bodyListener = bodyListener;
    }

    public void setOnReloadListener(ReloadListener listener) {
        this.reloadListener = listener;
    }

    /**
     * Marks one row for a single animated rebind; notifyItemChanged makes RecyclerView call
     * onBindViewHolder for that row, where bindLike passes shouldAnimate=true once and then resets
     * it.
     */
    public void animateItem(int position) {
        shouldAnimate = true;
        animatePosition = position;
        notifyItemChanged(position);
    }

    /**
     * Updates the on-screen holder directly, without touching the data or notifying; if the row is
     * not currently laid out, or is not a post body, nothing happens, and a later rebind draws
     * from the bound data again.
     */
    public void setItemVip(RecyclerView recyclerView, boolean subscriberExpanded, int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof PersonalDynamicBodyViewHolder) {
            PersonalDynamicBodyViewHolder bodyHolder = (PersonalDynamicBodyViewHolder) holder;
            bodyHolder.setSubscriberExpanded(subscriberExpanded);
        }
    }

    /**
     * Each view type gets its own holder factory; the type ids come from getItemViewType, so both
     * methods must be changed together when a row kind is added.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (contentTypeTa == viewType) {
            return PersonalDynamicHeadTAViewHolder.create(parent);
        } else if (contentTypeMe == viewType) {
            return PersonalDynamicHeadMeViewHolder.create(parent);
        } else if (contentTypeBody == viewType) {
            return PersonalDynamicBodyViewHolder.create(parent);
        } else if (contentTypeEmpty == viewType) {
            return MarketWorldEmptyViewHolder.inflate3(parent);
        } else if (contentTypeLoading == viewType) {
            return MarketWorldLoadingViewHolder.createViewHolder(parent);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on getItemViewType, so the holder built in
        // onCreateViewHolder decides which bind method runs.
        if (holder instanceof PersonalDynamicHeadTAViewHolder) {
            bindHeadTa((PersonalDynamicHeadTAViewHolder) holder, position);
        } else if (holder instanceof PersonalDynamicHeadMeViewHolder) {
            bindHeadMe((PersonalDynamicHeadMeViewHolder) holder, position);
        } else if (holder instanceof PersonalDynamicBodyViewHolder) {
            bindBody((PersonalDynamicBodyViewHolder) holder, position);
        } else if (holder instanceof MarketWorldEmptyViewHolder) {
            bindEmpty((MarketWorldEmptyViewHolder) holder);
        } else if (holder instanceof MarketWorldLoadingViewHolder) {
            bindLoadingHolder((MarketWorldLoadingViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null or unknown contentType yields -1; each comparison puts the constant first so a
        // null value does not throw.
        String content = items.get(position).getContentType();
        if ("ta".equals(content)) {
            return contentTypeTa;
        } else if ("me".equals(content)) {
            return contentTypeMe;
        } else if ("content".equals(content)) {
            return contentTypeBody;
        } else if ("empty".equals(content)) {
            return contentTypeEmpty;
        } else if ("loading".equals(content)) {
            return contentTypeLoading;
        } else {
            return -1;
        }
    }

    private void bindLoadingHolder(MarketWorldLoadingViewHolder loadingHolder, final int position) {
        DynamicIndexDataBean indexDataBean = items.get(position);
        // A null load state leaves the footer as it was last drawn; LOAD_FAILED hands the reload
        // listener and this row's position to the holder so a retry can report which row asked.
        if (indexDataBean.getLoadState() != null) {
            switch (indexDataBean.getLoadState()) {
                case LOADING:
                    loadingHolder.showLoading();
                    break;
                case LOAD_COMPLETE:
                    loadingHolder.showLoadMore();
                    break;
                case LOAD_FAILED:
                    loadingHolder.showLoadFailed(reloadListener, position);
                    break;
                default:
                    break;
            }
        }
    }

    private void bindHeadTa(PersonalDynamicHeadTAViewHolder taViewHolder, int position) {
        DynamicIndexDataBean indexDataBean = items.get(position);
        taViewHolder.loadAvatar(indexDataBean.getPic());
        // The badge is shown only for the exact string "1"; null or any other value hides it, and
        // both branches set it so a recycled holder does not keep the previous row's badge.
        if ("1".equals(indexDataBean.getIs_vip())) {
            taViewHolder.setBadgeVisible(true);
        } else {
            taViewHolder.setBadgeVisible(false);
        }
        taViewHolder.setNameText(indexDataBean.getName());
        taViewHolder.setDateText(indexDataBean.getPosition());
        taViewHolder.setAddressText(indexDataBean.getCompany());
    }

    private void bindHeadMe(PersonalDynamicHeadMeViewHolder meViewHolder, int position) {
        DynamicIndexDataBean indexDataBean = items.get(position);
        meViewHolder.loadAvatar(indexDataBean.getPic());
        meViewHolder.setNameText(indexDataBean.getName());
        // 新消息
        meViewHolder.setViewNewMessageClickListener(headListener);
        meViewHolder.setNewMessageCount(indexDataBean.getUnread());
        if ("1".equals(indexDataBean.getIs_vip())) {
            meViewHolder.setBadgeVisible(true);
        } else {
            meViewHolder.setBadgeVisible(false);
        }
    }

    private void bindBody(PersonalDynamicBodyViewHolder bodyViewHolder, final int position) {
        // A new listener is attached on every bind and captures the position given at bind time;
        // it does nothing while no body listener is set.
        bodyViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PersonalDynamicAdapter.this.bodyListener != null)
                    PersonalDynamicAdapter.this.bodyListener.onItemClick(position);
            }
        });
        // Runs the body helpers in a fixed order; each reads the item at position itself, and only
        // bindLike changes adapter state (shouldAnimate).
        bindBodyHeader(bodyViewHolder, position);
        bindContent(bodyViewHolder, position);
        bindAlbum(bodyViewHolder, position);
        bindAddress(bodyViewHolder, position);
        bindActions(bodyViewHolder, position);
        bindLike(bodyViewHolder, position);
        bindVisibility(bodyViewHolder, position);
        bindComments(bodyViewHolder, position);
    }

    private void bindEmpty(MarketWorldEmptyViewHolder emptyViewHolder) {
        emptyViewHolder.bindEmpty();
    }

    private void bindBodyHeader(final PersonalDynamicBodyViewHolder bodyViewHolder, final int position) {
        DynamicIndexDataBean indexDataBean = items.get(position);
        // The signed-in user's id from stored login data, compared with each post's uid to tell
        // own posts from others; it must be non-null because equals is called on it.
        String uid = AppPrefs.getInstance(context).getLoginBean().getDangdang().getId();
        // 头像
        bodyViewHolder.loadAvatar(indexDataBean.getPic());
        // When row 0 is a me or ta head, avatar taps are disabled by passing a null listener;
        // otherwise the tap is tagged "me" or "ta" by comparing the post's uid with the signed-in
        // id. getItemViewType(0) is valid here because a row is being bound, so the list is not
        // empty.
        if (getItemViewType(0) == contentTypeMe || getItemViewType(0) == contentTypeTa) {
            bodyViewHolder.setAvatarClickListener(null, 0, null, null);
        } else {
            if (uid.equals(indexDataBean.getUid())) {
                bodyViewHolder.setAvatarClickListener(bodyListener, position, indexDataBean, "me");
            } else {
                bodyViewHolder.setAvatarClickListener(bodyListener, position, indexDataBean, "ta");
            }
        }
        // 徽章
        if ("1".equals(indexDataBean.getIs_vip())) {
            bodyViewHolder.setVerifiedVisible(true);
        } else {
            bodyViewHolder.setVerifiedVisible(false);
        }
        // 姓名
        bodyViewHolder.setNameText(indexDataBean.getName());
        bodyViewHolder.setTimeText(indexDataBean.getPosition());
        // 副标题
        bodyViewHolder.setSubtitleText(indexDataBean.getCompany());
        bodyViewHolder.setDateText(indexDataBean.getCrtime());
        // 更多
        if (uid.equals(indexDataBean.getUid())) {
            bodyViewHolder.setMoreClickListener(null, position);
            if ("2".equals(indexDataBean.getType())) {
                bodyViewHolder.setIconType(1);
            } else if ("3".equals(indexDataBean.getType())) {
                bodyViewHolder.setIconType(2);
            } else {
                bodyViewHolder.setIconType(4);
            }
        } else {
            bodyViewHolder.setMoreClickListener(bodyListener, position);
            bodyViewHolder.setIconType(3);
        }
    }

    private void bindContent(PersonalDynamicBodyViewHolder bodyViewHolder, final int position) {
        DynamicIndexDataBean indexDataBean = items.get(position);
        // Empty or null text hides both the content and the expand control; otherwise the
        // listener, item and position go to the holder's bindContent.
        if (TextUtils.isEmpty(indexDataBean.getContent())) {
            bodyViewHolder.setContentVisible(false);
            bodyViewHolder.setExpandVisible(false);
        } else {
            bodyViewHolder.setContentVisible(true);
            bodyViewHolder.bindContent(bodyListener, indexDataBean, position);
        }
    }

    private void bindAlbum(PersonalDynamicBodyViewHolder bodyViewHolder, int position) {
        DynamicIndexDataBean indexDataBean = items.get(position);
        // The grid is hidden before bindImages runs, so visibility left from a previously bound
        // item is cleared first.
        bodyViewHolder.setImageGridVisible(false);
        bodyViewHolder.bindImages(indexDataBean.getAlbum(), bodyListener);
    }

    private void bindAddress(PersonalDynamicBodyViewHolder bodyViewHolder, int position) {
        DynamicIndexDataBean indexDataBean = items.get(position);
        // With no address the click listener is cleared as well, so a recycled view does not keep
        // the previous item's action.
        if (!TextUtils.isEmpty(indexDataBean.getAddress())) {
            bodyViewHolder.setActionVisible(true);
            bodyViewHolder.bindAddress(indexDataBean);
            bodyViewHolder.setActionClickListener(bodyListener, position);
        } else {
            bodyViewHolder.setActionVisible(false);
            bodyViewHolder.setActionClickListener(null, position);
        }
    }

    private void bindActions(PersonalDynamicBodyViewHolder bodyViewHolder, int position) {
        final DynamicIndexDataBean indexDataBean = items.get(position);
        // 评论数量
        bodyViewHolder.setForwardCount(indexDataBean.getComment_num());
        bodyViewHolder.setForwardClickListener(bodyListener, position);
        // 点赞
        bodyViewHolder.updateLikeIcon(indexDataBean);
        bodyViewHolder.setCommentCount(indexDataBean.getZan_num());
        bodyViewHolder.setLikeClickListener(bodyListener, position);
        // 回复、分享
        if (bodyViewHolder.isSelf(indexDataBean.getUid())) {
            bodyViewHolder.setReplyLayoutVisible(true);
            bodyViewHolder.setShareLayoutVisible(false);
            bodyViewHolder.setReplyClickListener(bodyListener, indexDataBean.getId(), position);
            bodyViewHolder.setShareClickListener(null, position);
        } else {
            bodyViewHolder.setReplyLayoutVisible(false);
            bodyViewHolder.setShareLayoutVisible(true);
            bodyViewHolder.setReplyClickListener(null, indexDataBean.getId(), position);
            bodyViewHolder.setShareClickListener(bodyListener, position);
        }
    }

    private void bindLike(PersonalDynamicBodyViewHolder bodyViewHolder, int position) {
        DynamicIndexDataBean indexDataBean = items.get(position);
        // No likes hides the bottom area. Only the row at animatePosition can animate, and only
        // once, since shouldAnimate is cleared after use; animatePosition starts at 0, so row 0
        // takes this branch but animates only after animateItem set the flag.
        if (ListUtils.isNullOrEmpty(indexDataBean.getZan())) {
            bodyViewHolder.setBottomVisible(false);
        } else {
            if (position == animatePosition) {
                bodyViewHolder.setBottomVisible(true);
                bodyViewHolder.bindSubscribers(
                        shouldAnimate,
                        bodyListener,
                        indexDataBean,
                        indexDataBean.getZan(),
                        position);
                shouldAnimate = false;
            } else {
                bodyViewHolder.setBottomVisible(true);
                bodyViewHolder.bindSubscribers(false, bodyListener, indexDataBean,
                        indexDataBean.getZan(), position);
            }
        }
    }

    private void bindVisibility(PersonalDynamicBodyViewHolder bodyViewHolder, int position) {
        // The divider needs both likes and comments, the bubble needs either: 3 likes and 0
        // comments gives a hidden divider and a shown bubble, and neither hides both.
        if (ListUtils.isNullOrEmpty(items.get(position).getZan())
                || ListUtils.isNullOrEmpty(items.get(position).getComment())) {
            bodyViewHolder.setDividerVisible(false);
        } else {
            bodyViewHolder.setDividerVisible(true);
        }
        if (ListUtils.isNullOrEmpty(items.get(position).getZan())
                && ListUtils.isNullOrEmpty(items.get(position).getComment())) {
            bodyViewHolder.setBubbleVisible(false);
        } else {
            bodyViewHolder.setBubbleVisible(true);
        }
    }

    private void bindComments(PersonalDynamicBodyViewHolder bodyViewHolder, final int position) {
        final DynamicIndexDataBean indexDataBean = items.get(position);
        // Comment views and their listeners are bound only when there is at least one comment;
        // otherwise the block is just hidden.
        if (ListUtils.isNullOrEmpty(indexDataBean.getComment())) {
            bodyViewHolder.setCommentsVisible(false);
        } else {
            bodyViewHolder.setCommentsVisible(true);
            bodyViewHolder.bindComments(bodyListener, indexDataBean, indexDataBean.getComment(), position);
            bodyViewHolder.setCommentClickListener(bodyListener, items.get(position), position);
        }
    }

}
