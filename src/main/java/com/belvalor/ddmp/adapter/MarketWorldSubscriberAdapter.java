/*
 * Lays out a post's subscriber avatars in a list where each BlogLikeDataBean's aType picks one of
 * four roles: a leading icon, a real avatar, a transparent spacer or a trailing toggle button. All
 * roles share one layout, and onBindViewHolder resizes its single ImageView and picks the image
 * for each role. Real avatars load through Glide in loadAvatar and are scaled to avatarSize and
 * drawn as circles. The URL view tag lets a late result for a recycled view be ignored. The
 * host-set expanded flag picks the toggle's icon and whether a tap calls onViewAll or onCollapse.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BlogLikeDataBean;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import unnamed.ListUtils;
import com.bumptech.glide.request.animation.GlideAnimation;

/**
 * 订阅人适配器
 */
public class MarketWorldSubscriberAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<BlogLikeDataBean> subscribers;
    /**
     * Avatar edge in pixels given by the caller; loaded bitmaps are scaled to this square, and
     * spacer and toggle cells use it too.
     */
    private int avatarSize;
    /**
     * Half of avatarSize, used as both width and height of the leading icon; for example, size 96
     * gives a 48 px icon.
     */
    private int avatarRadius;
    private boolean expanded;
    private SubscriberClickListener listener;

    /**
     * View type codes returned by getItemViewType. An unknown aType gives 0, which matches none of
     * them, so no role-specific setup runs for that row.
     */
    private final int viewTypeFirst = 1;
    private final int viewTypeContent = 2;
    private final int viewTypeEmpty = 3;
    private final int viewTypeLast = 4;

    public interface SubscriberClickListener {
        void onViewAll();
        void onCollapse();
    }

    public MarketWorldSubscriberAdapter(Context context, ArrayList<BlogLikeDataBean> items, int size) {
        this.context = context;
        subscribers = items;
        avatarSize = size;
        avatarRadius = avatarSize / 2;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setOnViewAllSubscribersListener(SubscriberClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every role inflates the same layout; roles differ only in what onBindViewHolder does
        // with the avatar view.
        return new SubscriberViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_market_world_subscriber, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        String type = subscribers.get(position).getAType();
        switch (type) {
            case "content":
                viewType = viewTypeContent;
                break;
            case "first":
                viewType = viewTypeFirst;
                break;
            case "last":
                viewType = viewTypeLast;
                break;
            case "empty":
                viewType = viewTypeEmpty;
                break;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BlogLikeDataBean bean = subscribers.get(position);

        SubscriberViewHolder subscriberVh = (SubscriberViewHolder) holder;
        // The view's own layout params object, changed in place for each role.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subscriberVh.avatar.getLayoutParams();
        // Set for every role, so a loadAvatar callback from an earlier binding of this view sees a
        // mismatch and drops its result.
        subscriberVh.avatar.setTag(R.id.tag_about_key, bean.getUrl());

        switch (getItemViewType(position)) {
            case viewTypeFirst:
                params.width = avatarRadius;
                params.height = avatarRadius;
                subscriberVh.avatar.setImageResource(R.mipmap.bless_icon);
                break;
            case viewTypeContent:
                // Content avatars are 48 units converted through AutoLayoutHelper, and the shape
                // image shows until the bitmap arrives.
                params.width = (int) AutoLayoutHelper.getInstance().scaleSize(48.0f);
                params.height = (int) AutoLayoutHelper.getInstance().scaleSize(48.0f);
                subscriberVh.avatar.setLayoutParams(params);
                subscriberVh.avatar.setImageResource(R.mipmap.shape_market_world_subscriber_bg);
                // The tag was just set to this URL, so the check passes whenever the URL is
                // non-empty. An empty or null URL keeps the placeholder and starts no load.
                if (!TextUtils.isEmpty((String) subscriberVh.avatar.getTag(R.id.tag_about_key))
                        && bean.getUrl().equals(subscriberVh.avatar.getTag(R.id.tag_about_key))) {
                    loadAvatar(subscriberVh, bean.getUrl());
                }
                break;
            case viewTypeEmpty:
                params.width = avatarSize;
                params.height = avatarSize;
                // Spacer cells fill a full avatar slot with a transparent drawable, so they take
                // space without showing anything.
                subscriberVh.avatar.setImageDrawable(new ColorDrawable(ContextCompat.getColor(context,
                        com.tencent.liteav.demo.play.R.color.transparent)));
                break;
            case viewTypeLast:
                params.width = avatarSize;
                params.height = avatarSize;
                // Expanded shows the arrow and a tap calls onCollapse; otherwise the person-list
                // icon shows and a tap calls onViewAll. Nothing happens on a tap while no listener
                // is set.
                if (expanded) {
                    subscriberVh.avatar.setImageResource(R.mipmap.ic_arrow_gray);
                    subscriberVh.avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onCollapse();
                            }
                        }
                    });
                } else {
                    subscriberVh.avatar.setImageResource(R.mipmap.ic_person_list);
                    subscriberVh.avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onViewAll();
                            }
                        }
                    });
                }
                break;
        }
    }

    private void loadAvatar(final SubscriberViewHolder holder, final String url) {
        // Glide center-crops the bitmap, then scaleBitmap resizes it to an avatarSize square
        // before it is wrapped as a circular drawable.
        Glide.with(context).load(url).asBitmap().centerCrop()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                        Bitmap adjust = scaleBitmap(resource, avatarSize, avatarSize);
                        RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), adjust);
                        roundDrawable.setCircular(true);
                        // The circle is applied only if the view is still bound to this URL.
                        if (!TextUtils.isEmpty((String) holder.avatar.getTag(R.id.tag_about_key)) &&
                                url.equals(holder.avatar.getTag(R.id.tag_about_key))) {
                            holder.avatar.setImageDrawable(roundDrawable);
                        }
                    }
                });
    }

    //放缩
    private Bitmap scaleBitmap(Bitmap bitmap, int destW, int destH) {
        if (bitmap == null) return null;

        int bih = bitmap.getHeight();
        int biw = bitmap.getWidth();
        Matrix matrix = new Matrix();
        // Separate x and y factors bring the result to about destW by destH; for example, 200x200
        // to 96 gives 0.48 on both axes.
        float sWdith = (float) destW / biw;
        float sHeight = (float) destH / bih;
        matrix.postScale(sWdith, sHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, biw, bih, matrix, false);
    }

    @Override
    public int getItemCount() {
        return ListUtils.safeSize(subscribers);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves.
        return position;
    }

    class SubscriberViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;

        public SubscriberViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.item_market_world_subscriber_iv);
        }
    }
}
