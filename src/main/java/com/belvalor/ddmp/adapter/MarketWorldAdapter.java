/*
 * Builds a mixed feed list from one list of BlogIndexDataBean rows. Each row's content type string
 * selects a numeric view type: one of three header kinds, a post body, an empty state or a loading
 * footer. onCreateViewHolder turns that code into a holder, and onBindViewHolder dispatches on the
 * holder's class to a bind method for that kind. A post body is filled in steps: profile, text,
 * album, address, counters, likes, the divider and bubble, and comments. The like-scale animation
 * is requested through animateZanAt and used up by the next bind of that row.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.belvalor.ddmp.bean.BlogIndexDataBean;
import com.belvalor.ddmp.view.holder.MarketWorldBodyViewHolder;
import com.belvalor.ddmp.view.holder.MarketWorldEmptyViewHolder;
import com.belvalor.ddmp.view.holder.MarketWorldHeadAllViewHolder;
import com.belvalor.ddmp.view.holder.MarketWorldHeadMeViewHolder;
import com.belvalor.ddmp.view.holder.MarketWorldHeadTAViewHolder;
import com.belvalor.ddmp.view.holder.MarketWorldLoadingViewHolder;

import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.BodyClickListener;
import unnamed.HeadListener;
import unnamed.ListUtils;
import unnamed.ReloadListener;

public class MarketWorldAdapter extends RecyclerView.Adapter {

    private ArrayList<BlogIndexDataBean> blogs;
    private Context context;
    private HeadListener headListener;
    private BodyClickListener bodyListener;

    private ReloadListener reloadListener;

    /**
     * Row that animateZanAt last asked to animate; it starts at 0, but nothing animates until
     * animatePending is also set.
     */
    private int animatedPosition;
    /**
     * One-shot flag. It is set by animateZanAt and cleared by bindBodyZan once the requested row
     * has been bound with the animation.
     */
    private boolean animatePending;

    public MarketWorldAdapter(Context context, ArrayList<BlogIndexDataBean> blogs) {
        this.context = context;
        this.blogs = blogs;
    }

    public void setOnHeadListener(HeadListener headListener) {
        this.headListener = headListener;
    }

    public void setOnBodyListener(BodyClickListener bodyListener) {
        this.bodyListener = bodyListener;
    }

    public void setOnReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

/**
     * @param pos
     * 执行缩放动画
     */
    public void animateZanAt(int pos) {
        // The flag and the position must be set before notifyItemChanged, because the rebind it
        // triggers reads both in bindBodyZan.
        animatePending = true;
        animatedPosition = pos;
        notifyItemChanged(pos);
    }

    public void updateBodyState(RecyclerView recyclerView, boolean isLike, int position) {
        // Updates the like state directly on the visible holder, without rebinding. If the row is
        // off-screen or is not a post body, nothing changes here.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof MarketWorldBodyViewHolder) {
            MarketWorldBodyViewHolder bodyHolder = (MarketWorldBodyViewHolder) holder;
            bodyHolder.setLikeExpanded(isLike);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // These codes must match the values produced by getItemViewType; any other code, including
        // -1 for an unknown content type, gets a null holder here.
        if (11 == viewType) {
            return MarketWorldHeadTAViewHolder.createViewHolder(parent);
        }
        if (22 == viewType) {
            return MarketWorldHeadMeViewHolder.createViewHolder(parent);
        }
        if (33 == viewType) {
            return MarketWorldHeadAllViewHolder.createViewHolder(parent);
        }

        if (44 == viewType) {
            return MarketWorldBodyViewHolder.createViewHolder(parent);
        }

        if (55 == viewType) {
            return MarketWorldEmptyViewHolder.inflate3(parent);
        }

        if (66 == viewType) {
            return MarketWorldLoadingViewHolder.createViewHolder(parent);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on the view type, so each bind method
        // receives its own holder type.
        if (holder instanceof MarketWorldHeadTAViewHolder) {
            bindHeadTa((MarketWorldHeadTAViewHolder) holder, position);
        } else if (holder instanceof MarketWorldHeadMeViewHolder) {
            bindHeadMe((MarketWorldHeadMeViewHolder) holder, position);
        } else if (holder instanceof MarketWorldHeadAllViewHolder) {
            bindHeadAll((MarketWorldHeadAllViewHolder) holder, position);
        } else if (holder instanceof MarketWorldBodyViewHolder) {
            bindBody((MarketWorldBodyViewHolder) holder, position);
        } else if (holder instanceof MarketWorldEmptyViewHolder) {
            bindEmpty((MarketWorldEmptyViewHolder) holder);
        } else if (holder instanceof MarketWorldLoadingViewHolder) {
            bindLoading((MarketWorldLoadingViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Headers, empty and loading rows are all entries in blogs, so the count includes them.
        return blogs.size();
    }

    /**
     *
     * @param position
     * 判断type
     */
    @Override
    public int getItemViewType(int position) {
        BlogIndexDataBean bean = blogs.get(position);
        String type = bean.getContentType();
        if ("ta".equals(type)) {
            return 11;
        } else if ("me".equals(type)) {
            return 22;
        } else if ("all".equals(type)) {
            return 33;
        } else if ("content".equals(type)) {
            return 44;
        } else if ("empty".equals(type)) {
            return 55;
        } else if ("loading".equals(type)) {
            return 66;
        } else {
            // Unknown or null content types fall through to -1, which matches no case in
            // onCreateViewHolder.
            return -1;
        }
    }

    private void bindLoading(MarketWorldLoadingViewHolder holder, int position) {
        BlogIndexDataBean bean = blogs.get(position);
        // A null load state leaves the footer exactly as it was last shown.
        if (bean.getLoadState() != null) {
            switch (bean.getLoadState()) {
                case LOADING:
                    holder.showLoading();
                    break;
                case LOAD_COMPLETE:
                    holder.showLoadMore();
                    break;
                case LOAD_FAILED:
                    // The position is handed to the holder so that a retry can identify the footer
                    // row to reloadListener.
                    holder.showLoadFailed(reloadListener, position);
                    break;
            }
        }
    }

    private void bindHeadTa(MarketWorldHeadTAViewHolder holder, int position) {
        /** 头部 （TA的）上部分内容 */
        BlogIndexDataBean bean = blogs.get(position);
        holder.loadImage(bean.getPic());
        if ("1".equals(bean.getIs_vip())) { // 会员标识
            holder.setBadgeVisible(true);
        } else {
            holder.setBadgeVisible(false);
        }
        holder.setTitle(bean.getName());
        holder.setSubtitle(bean.getPosition());
        holder.setDescription(bean.getCompany());
        holder.setActionListener(headListener, bean);
        holder.setTextActionListener(headListener, bean);
        // Is_hide "1" sets both the toggle's current state and the state passed to its listener,
        // so the two stay in step.
        holder.setToggleState("1".equals(bean.getIs_hide()));
        holder.setToggleListener("1".equals(bean.getIs_hide()), headListener, bean);
    }

    private void bindHeadMe(MarketWorldHeadMeViewHolder holder, int position) {
        /** 头部 （我的）上部分内容 */
        BlogIndexDataBean bean = blogs.get(position);
        holder.loadImage(bean.getPic());
        holder.setTitle(bean.getName());
        holder.setContent(bean.getPosition());
        holder.setDescription(bean.getCompany());
        if ("1".equals(bean.getIs_vip())) {
            holder.setBadgeVisible(true);
        } else {
            holder.setBadgeVisible(false);
        }
        holder.setActionListener(headListener, bean);
    }

    private void bindHeadAll(MarketWorldHeadAllViewHolder holder, int position) {
        BlogIndexDataBean bean = blogs.get(position);
        holder.bindHead(bean.getPic());
        holder.setTitle(bean.getName());
        holder.setHeadPicOnClickListener(headListener);
        holder.setViewNewMessageClickListener(headListener);
        // The unread count comes from the header row itself, not from the body rows.
        holder.setNewMessageCount(bean.getUnread());
    }

    private void bindBody(final MarketWorldBodyViewHolder holder, final int position) {
        // The row click is set on every bind, so a recycled holder always reports the position it
        // is currently bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bodyListener != null) {
                    bodyListener.onBodyClick(position);
                }
            }
        });
        bindBodyProfile(holder, position);
        bindBodyContent(holder, position);
        bindBodyAlbum(holder, position);
        bindBodyAddress(holder, position);
        bindBodyInteractions(holder, position);
        bindBodyZan(holder, position);
        bindBodyLikeComment(holder, position);
        bindBodyComments(holder, position);
    }

    private void bindEmpty(MarketWorldEmptyViewHolder holder) {
        holder.bindEmpty();
    }

    /** 头像信息*/
    private void bindBodyProfile(MarketWorldBodyViewHolder holder, final int position) {
        BlogIndexDataBean bean = blogs.get(position);
        // Reads the logged-in user's id on every bind; the checks below compare it with each
        // post's uid to decide which controls apply to the current user's own posts.
        String uid = AppPrefs.getInstance(context).getLoginBean().getDangdang().getId();
        holder.loadAvatar(bean.getPic());
        // When the first row is a "me" or "ta" header, the list is a single person's feed, so
        // avatar clicks are disabled with a null listener. Otherwise the click carries "me" or
        // "ta", depending on whether the post's uid is the logged-in user's.
        if (getItemViewType(0) == 22 || getItemViewType(0) == 11) {
            holder.bindAvatarClick(null, 0, null, null);
        } else {
            if (uid.equals(bean.getUid())) {
                holder.bindAvatarClick(bodyListener, position, bean, "me");
            } else {
                holder.bindAvatarClick(bodyListener, position, bean, "ta");
            }
        }
        if ("1".equals(bean.getIs_vip())) {
            holder.setIconVisible(true);
        } else {
            holder.setIconVisible(false);
        }
        holder.setName(bean.getName());
        // Position goes to setTime, company to setLocation and crtime to setTitle; these pairings
        // are how the holder's slots are filled.
        holder.setTime(bean.getPosition());
        holder.setLocation(bean.getCompany());
        holder.setTitle(bean.getCrtime());
        // Own posts get no "more" action and an icon chosen by type: "2" gives 1, "3" gives 2,
        // anything else gives 4. Other users' posts always get icon 3 and a working "more" click.
        if (uid.equals(bean.getUid())) {
            holder.bindMoreClick(null, position);
            if ("2".equals(bean.getType())) {
                holder.setLevelIcon(1);
            } else if ("3".equals(bean.getType())) {
                holder.setLevelIcon(2);
            } else {
                holder.setLevelIcon(4);
            }
        } else {
            holder.bindMoreClick(bodyListener, position);
            holder.setLevelIcon(3);
        }
    }

    /** 获取body内容部分 */
    private void bindBodyContent(MarketWorldBodyViewHolder holder, int position) {
        BlogIndexDataBean bean = blogs.get(position);
        // An empty or null content string hides both the text and its expand control; otherwise
        // the holder fills the text itself.
        if (TextUtils.isEmpty(bean.getContent())) {
            holder.setContentVisible(false);
            holder.setExpandVisible(false);
        } else {
            holder.setContentVisible(true);
            holder.bindContent(bodyListener, bean, position);
        }

    }
/** 获取body图片部分 */
    private void bindBodyAlbum(MarketWorldBodyViewHolder holder, int position) {
        BlogIndexDataBean bean = blogs.get(position);
        // The grid is reset to hidden before bindImages runs, so a recycled holder does not keep a
        // previous row's grid showing unless bindImages shows it again.
        holder.setImageGridVisible(false);
        holder.bindImages(bean.getAlbum(), bodyListener); // 图片
    }

    private void bindBodyAddress(MarketWorldBodyViewHolder holder, int position) {
        BlogIndexDataBean bean = blogs.get(position);
        // The address is shown through the comment layout, and that layout is clickable only when
        // an address exists; otherwise it is hidden and bound with a null listener.
        if (!TextUtils.isEmpty(bean.getAddress())) {
            holder.setCommentLayoutVisible(true);
            holder.setAddress(bean);
            holder.bindCommentLayoutClick(bodyListener, position);
        } else {
            holder.setCommentLayoutVisible(false);
            holder.bindCommentLayoutClick(null, position);
        }
    }

    private void bindBodyInteractions(MarketWorldBodyViewHolder holder, int position) {
        BlogIndexDataBean bean = blogs.get(position);
        // 评论数目
        holder.setSubscriberCount(bean.getComment_num());
        holder.bindSubscriberClick(bodyListener, position);

        // 点赞
        holder.updateLikeState(bean);
        holder.setCommentCount(bean.getZan_num());
        holder.bindLikeClick(bodyListener, position);
        // Own posts show the action control and hide reply; other posts do the reverse. The hidden
        // control is bound with a null listener.
        if (holder.isOwnUid(bean.getUid())) {
            holder.setActionVisible(true);
            holder.setReplyVisible(false);
            holder.bindActionClick(bodyListener, bean.getId(), position);
            holder.bindReplyClick(null, position);
        } else {
            holder.setActionVisible(false);
            holder.setReplyVisible(true);
            holder.bindActionClick(null, bean.getId(), position);
            holder.bindReplyClick(bodyListener, position);
        }
    }

    private void bindBodyZan(MarketWorldBodyViewHolder holder, int position) {
        BlogIndexDataBean bean = blogs.get(position);
        // A null or empty like list hides the footer, so the animation flag is not touched for
        // such rows.
        if (ListUtils.isNullOrEmpty(bean.getZan())) {
            holder.setFooterVisible(false);
        } else {
            if (position == animatedPosition) {
                holder.setFooterVisible(true);
                /**
                 * 判断是否执行点赞的缩放动画
                 */
                holder.bindLikes(animatePending, bodyListener, bean, bean.getZan(), position);
                // Cleared only after the requested row has been bound, so later rebinds of that
                // row do not replay the animation.
                animatePending = false;
            } else {
                holder.setFooterVisible(true);
                holder.bindLikes(false, bodyListener, bean, bean.getZan(), position);
            }
        }
    }

    private void bindBodyLikeComment(MarketWorldBodyViewHolder holder, int position) {
        // The divider appears only when both likes and comments exist. The bubble appears when
        // either exists: likes without comments shows the bubble but no divider, and neither hides
        // both.
        if (!ListUtils.isNullOrEmpty(blogs.get(position).getZan()) && !ListUtils.isNullOrEmpty
                (blogs.get(position).getComment())) {
            holder.setDividerVisible(true);
        } else {
            holder.setDividerVisible(false);
        }

        if (ListUtils.isNullOrEmpty(blogs.get(position).getZan()) && ListUtils.isNullOrEmpty
                (blogs.get(position).getComment())) {
            holder.setBubbleVisible(false);
        } else {
            holder.setBubbleVisible(true);
        }
    }

    private void bindBodyComments(MarketWorldBodyViewHolder holder, int position) {
        BlogIndexDataBean bean = blogs.get(position);
        // A null or empty comment list hides the reply list; otherwise both the comment rows and
        // their click handling are bound for this position.
        if (ListUtils.isNullOrEmpty(bean.getComment())) {
            holder.setReplyListVisible(false);
        } else {
            holder.setReplyListVisible(true);
            holder.bindComments(bodyListener, bean, bean.getComment(), position);
            holder.bindCommentClick(bodyListener, blogs.get(position), position);
        }
    }

}
