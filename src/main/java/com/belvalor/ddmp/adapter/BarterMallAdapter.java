/*
 * Feeds a RecyclerView from one list of BlogIndexDataBean, choosing one of four holder kinds from
 * each bean's content type: header, post body, empty state or load failure. Post rows are filled
 * by bindBody, which runs eight section binders in order; each reads the bean at the same position
 * and wires the shared body listener. animateItem stores a position and a one-shot flag that
 * bindLikes uses up on the next rebind. updateBodyState reaches into a row that is already laid
 * out and toggles its subscriber list directly.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.belvalor.ddmp.bean.BlogIndexDataBean;
import com.belvalor.ddmp.view.holder.MarketWorldBodyViewHolder2;
import com.belvalor.ddmp.view.holder.MarketWorldEmptyViewHolder2;
import com.belvalor.ddmp.view.holder.MarketWorldHeadViewHolder;
import com.belvalor.ddmp.view.holder.MarketWorldLoadingViewHolder2;

import java.util.ArrayList;

import unnamed.BodyClickListener;
import unnamed.HeadActionListener;
import unnamed.ReloadListener;
import unnamed.AppPrefs;
import unnamed.ListUtils;

public class BarterMallAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list is held by reference, not copied, so its changes show up here only after
     * the caller issues a notify call.
     */
    private ArrayList<BlogIndexDataBean> items;
    private HeadActionListener headListener;
    private BodyClickListener bodyListener;
    private ReloadListener reloadListener;
    /**
     * Row whose liked-by strip should animate; bindLikes reads it together with animatePending.
     */
    private int animatePosition;
    private boolean animatePending;

    public BarterMallAdapter(Context context, ArrayList<BlogIndexDataBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setHeadListener(HeadActionListener headListener) {
        this.headListener = headListener;
    }

    public void setOnBodyListener(BodyClickListener clickListener) {
        this.bodyListener = clickListener;
    }

    public void setOnReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * Marks one row for a one-shot animation and rebinds it; notifyItemChanged leads to
     * onBindViewHolder, where bindLikes passes the flag to bindSubscribers and then clears it.
     */
    public void animateItem(int index) {
        animatePending = true;
        animatePosition = index;
        notifyItemChanged(index);
    }

    /**
     * Changes a body row in place without rebinding it; findViewHolderForAdapterPosition returns
     * null for a row that is not laid out, so an off-screen row is left as it is.
     */
    public void updateBodyState(RecyclerView list, boolean state, int index) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index);
        if (holder instanceof MarketWorldBodyViewHolder2) {
            ((MarketWorldBodyViewHolder2) holder).setSubscribersExpanded(state);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cases match getItemViewType: 0x21, 0x2C, 0x37 and 0x42 are 33, 44, 55 and 66.
        switch (viewType) {
            case 33://头部
                return MarketWorldHeadViewHolder.createViewHolder(parent);
            case 44://身体
                return MarketWorldBodyViewHolder2.inflate2(parent);
            case 55://空状态
                return MarketWorldEmptyViewHolder2.inflate4(parent);
            case 66://加载失败
                return MarketWorldLoadingViewHolder2.createViewHolder(parent);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch here goes by holder class rather than by view type; the empty holder is the
        // only one that needs no bean.
        if (holder instanceof MarketWorldHeadViewHolder) {
            ((MarketWorldHeadViewHolder) holder).bind(items.get(position), headListener);

        } else if (holder instanceof MarketWorldBodyViewHolder2) {
            bindBody((MarketWorldBodyViewHolder2) holder, position);

        } else if (holder instanceof MarketWorldEmptyViewHolder2) {
            ((MarketWorldEmptyViewHolder2) holder).bindEmpty();

        } else if (holder instanceof MarketWorldLoadingViewHolder2) {
            ((MarketWorldLoadingViewHolder2) holder).bind(items.get(position), position, reloadListener);
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.safeSize(items);
    }

    @Override
    public int getItemViewType(int position) {
        // Content types are matched case-sensitively; "content" gives 0x2C (44), the post body
        // row.
        String type = items.get(position).getContentType();
        if ("all".equals(type)) {
            return 0x21;

        } else if ("content".equals(type)) {
            return 0x2C;

        } else if ("empty".equals(type)) {
            return 0x37;

        } else if ("loading".equals(type)) {
            return 0x42;
        }
        return -1;
    }

    /**
     * The click listener captures pos at bind time, so it reports the position the row had when it
     * was last bound.
     */
    private void bindBody(final MarketWorldBodyViewHolder2 holder, final int pos) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bodyListener != null) {
                    bodyListener.onBodyClick(pos);
                }
            }
        });
        //1.用户资料栏
        bindInfo(holder, pos);
        //2.文字内容
        bindContent(holder, pos);
        //3.图片内容
        bindAlbum(holder, pos);
        //5.位置信息栏
        bindLocation(holder, pos);
        //6.评论和点赞
        bindStats(holder, pos);
        //7.被赞信息
        bindLikes(holder, pos);
        //8.静赞或评论信息
        bindActions(holder, pos);
        //9.评论列表
        bindComments(holder, pos);
    }

    /**
     * The post's owner is found by comparing the stored user's id with the bean's uid; that same
     * test picks the avatar tag "me" or "ta" and, further down, the more-menu and the icon.
     */
    private void bindInfo(MarketWorldBodyViewHolder2 holder, int position) {
        BlogIndexDataBean bean = items.get(position);
        String uid = AppPrefs.getInstance(context).getUserInfo().getId();
        holder.loadAvatar(bean.getPic());
        if (uid.equals(bean.getUid())) {//自己
            holder.setAvatarClickListener(bodyListener, position, bean, "me");
        } else {
            holder.setAvatarClickListener(bodyListener, position, bean, "ta");
        }
        // Only an is_vip value of exactly "1" makes the avatar visible.
        if ("1".equals(bean.getIs_vip())) {
            holder.setAvatarVisible(true);
        } else {
            holder.setAvatarVisible(false);
        }
        holder.setName(bean.getName());
        holder.setTime(bean.getPosition());
        holder.setLocation(bean.getCompany());
        holder.setTag(bean.getCrtime());

        // Own posts get no more-menu listener, and their icon follows the bean type: "2" gives 1,
        // "3" gives 2 and anything else gives 4. Other users' posts get icon 3 and a live
        // more-menu.
        if (uid.equals(bean.getUid())) {//自己
            holder.setMoreClickListener(null, position);
            if ("2".equals(bean.getType())) {
                holder.setIconType(1);

            } else if ("3".equals(bean.getType())) {
                holder.setIconType(2);

            } else {//默认
                holder.setIconType(4);
            }

        } else {//他人
            holder.setMoreClickListener(bodyListener, position);
            holder.setIconType(3);
        }
    }

    private void bindContent(MarketWorldBodyViewHolder2 holder, int position) {
        BlogIndexDataBean bean = items.get(position);
        // Empty or null text hides both the content and its expand toggle.
        if (TextUtils.isEmpty(bean.getContent())) {
            holder.setContentVisible(false);
            holder.setExpandTextVisible(false);

        } else {
            holder.setContentVisible(true);
            holder.bindContent(bodyListener, bean, position);
        }
    }

    private void bindAlbum(MarketWorldBodyViewHolder2 holder, int position) {
        BlogIndexDataBean bean = items.get(position);
        holder.setImageGridVisible(false);
        holder.bindImages(bean.getAlbum(), bodyListener);
    }

    private void bindLocation(MarketWorldBodyViewHolder2 holder, int position) {
        BlogIndexDataBean bean = items.get(position);
        // With an address the expand row is shown and wired to the body listener; without one it
        // is hidden and given a null listener.
        if (!TextUtils.isEmpty(bean.getAddress())) {
            holder.setExpandLayoutVisible(true);
            holder.bindAddress(bean);
            holder.setExpandClickListener(bodyListener, position);

        } else {
            holder.setExpandLayoutVisible(false);
            holder.setExpandClickListener(null, position);
        }
    }

    private void bindStats(MarketWorldBodyViewHolder2 holder, int position) {
        BlogIndexDataBean bean = items.get(position);
        holder.setLikeCount(bean.getComment_num());
        holder.setSubscriberClickListener(bodyListener, position);//设置被赞用户列表点击事件
        holder.updateZanState(bean);//更新点赞状态
        holder.setCommentCount(bean.getZan_num());
        holder.setImageClickListener(bodyListener, position);//设置图片点击事件
        // Own posts show the subscriber strip and get a card click, while other posts show the
        // reply action instead; each branch sets both listeners and passes null for the one it
        // doesn't use.
        if (holder.isSelf(bean.getUid())) {
            holder.setSubscriberVisible(true);
            holder.setReplyVisible(false);
            holder.setCardClickListener(bodyListener, bean.getId(), position);
            holder.setReplyClickListener(null, position);

        } else {
            holder.setSubscriberVisible(false);
            holder.setReplyVisible(true);
            holder.setCardClickListener(null, bean.getId(), position);
            holder.setReplyClickListener(bodyListener, position);
        }
    }

    private void bindLikes(MarketWorldBodyViewHolder2 holder, int position) {
        BlogIndexDataBean bean = items.get(position);
        // An empty or null like list hides the footer entirely.
        if (ListUtils.isNullOrEmpty(bean.getZan())) {
            holder.setFooterVisible(false);

        } else {
            // Only the row set by animateItem can animate, and only while animatePending is true;
            // clearing the flag here keeps later rebinds of that row static. If that row has no
            // likes, the flag stays set until a later bind finds some.
            if (position == animatePosition) {
                holder.setFooterVisible(true);
                holder.bindSubscribers(animatePending, bodyListener, bean, bean.getZan(), position);
                animatePending = false;

            } else {
                holder.setFooterVisible(true);
                holder.bindSubscribers(false, bodyListener, bean, bean.getZan(), position);
            }
        }
    }

    private void bindActions(MarketWorldBodyViewHolder2 holder, int position) {
        // The divider shows only when a post has both likes and comments, and the bubble shows
        // when it has either. For example, 2 likes and 0 comments leave the divider hidden and the
        // bubble shown.
        if (ListUtils.isNullOrEmpty(items.get(position).getZan()) || ListUtils.isNullOrEmpty(items.get(position).getComment())) {
            holder.setDividerVisible(false);
        } else {
            holder.setDividerVisible(true);
        }

        if (ListUtils.isNullOrEmpty(items.get(position).getZan()) && ListUtils.isNullOrEmpty(items.get(position).getComment())) {
            holder.setBubbleVisible(false);
        } else {
            holder.setBubbleVisible(true);
        }
    }

    private void bindComments(MarketWorldBodyViewHolder2 holder, int position) {
        BlogIndexDataBean bean = items.get(position);
        // The comment list and its click handler are set up only when the comment list is not
        // empty.
        if (ListUtils.isNullOrEmpty(bean.getComment())) {
            holder.setCommentListVisible(false);

        } else {
            holder.setCommentListVisible(true);

            holder.bindComments(bodyListener, bean, bean.getComment(), position);
            holder.setCommentClickListener(bodyListener, items.get(position), position);
        }
    }
}
