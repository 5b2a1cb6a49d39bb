/*
 * Lays out a post's liker avatars, where each BlogLikeDataBean's aType string turns one
 * single-ImageView holder into one of four cells: a half-size default image ("first"), an avatar
 * loaded with Glide and cropped to a circle ("content"), a transparent spacer ("empty") or an
 * expand/collapse toggle ("last"). onBindViewHolder sizes the avatar's layout params per type, and
 * the image URL stored as a view tag lets the asynchronous load check that the view still belongs
 * to the same like before drawing. The expanded flag is set by the caller and read only when a
 * "last" cell binds.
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
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.ListUtils;

public class PersonalDynamicSubscriberAdapter extends RecyclerView.Adapter {

    private final int viewTypeFirst = 1;
    private final int viewTypeContent = 2;
    private final int viewTypeEmpty = 3; // 显示空白点位图
    private final int viewTypeLast = 4; // 显示收起或展开

    private Context context;
    private ArrayList<BlogLikeDataBean> items;
    private int avatarSize;
    /**
     * Integer half of avatarSize, e.g. 45 gives 22, used for the "first" cell.
     */
    private int halfSize;
    private boolean expanded;
    private ViewAllSubscribersListener viewAllListener;

    public PersonalDynamicSubscriberAdapter(Context context, ArrayList<BlogLikeDataBean> items,
                                            int avatarSize) {
        this.context = context;
        this.items = items;
        this.avatarSize = avatarSize;
        halfSize = this.avatarSize / 2;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setOnViewAllSubscribersListener(ViewAllSubscribersListener viewAllListener) {
        this.viewAllListener = viewAllListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One holder class serves all four types; the view type only selects sizing and content in
        // onBindViewHolder.
        return new AvatarViewHolder(LayoutInflater.from(context).inflate(R.layout.view_item_subscriber,
                parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Switching on a null aType throws NullPointerException; unknown strings map to 0, which
        // onBindViewHolder leaves alone apart from setting the tag.
        switch (items.get(position).getAType()) {
            case "first":
                return viewTypeFirst;
            case "content":
                return viewTypeContent;
            case "empty":
                return viewTypeEmpty;
            case "last":
                return viewTypeLast;
            default:
                return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BlogLikeDataBean bean = items.get(position);
        AvatarViewHolder avatarHolder = (AvatarViewHolder) holder;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) avatarHolder.avatar.getLayoutParams();
        // The tag is written before any branch, so a Glide callback started by an earlier bind of
        // this view finds a different URL and discards its bitmap.
        avatarHolder.avatar.setTag(R.id.item_tag, bean.getUrl());
        switch (getItemViewType(position)) {
            case viewTypeFirst:
                params.width = halfSize;
                params.height = halfSize;
                avatarHolder.avatar.setImageResource(R.drawable.base_shape_defaultimg_avatar);
                break;
            case viewTypeContent:
                // Content cells are sized to 48 units passed through AutoLayoutHelper.scale, show
                // a default image at once, and start a load only when the URL is non-empty; the
                // tag was just set to this URL, so the equality check holds here.
                params.width = (int) AutoLayoutHelper.getInstance().scale(48);
                params.height = (int) AutoLayoutHelper.getInstance().scale(48);
                avatarHolder.avatar.setLayoutParams(params);
                avatarHolder.avatar.setImageResource(R.drawable.icon_dynamic_setting_scale_face_form_crownr);
                if (!TextUtils.isEmpty(((String) avatarHolder.avatar.getTag(R.id.item_tag)))
                        && bean.getUrl().equals(avatarHolder.avatar.getTag(R.id.item_tag))) {
                    loadCircleAvatar(avatarHolder, bean.getUrl());
                }
                break;
            case viewTypeEmpty:
                params.width = avatarSize;
                params.height = avatarSize;
                // A transparent drawable keeps the cell's space without showing anything.
                avatarHolder.avatar.setImageDrawable(new
                        ColorDrawable(ContextCompat.getColor(context,
                        com.tencent.liteav.demo.play.R.color.transparent)));
                break;
            case viewTypeLast:
                params.width = avatarSize;
                params.height = avatarSize;
                // The toggle's image and callback follow expanded; the listener is replaced on
                // each bind so a recycled cell does not call the other action.
                if (expanded) {
                    avatarHolder.avatar.setImageResource(R.drawable.dynamic_personal_icon_avatar_action_collapse);
                    avatarHolder.avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (viewAllListener != null) {
                                viewAllListener.onCollapse();
                            }
                        }
                    });
                } else {
                    avatarHolder.avatar.setImageResource(R.drawable.dynamic_personal_icon_avatar_action_expand);
                    avatarHolder.avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (viewAllListener != null) {
                                viewAllListener.onViewAll();
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private void loadCircleAvatar(final AvatarViewHolder avatarHolder, final String url) {
        // Loads as a bitmap with center crop, scales it to an avatarSize square and wraps it as a
        // circular drawable before the tag check decides whether to show it.
        Glide.with(context).load(url).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Bitmap sizeOk = resizeBitmap(resource, avatarSize, avatarSize);
                RoundedBitmapDrawable roundedBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), sizeOk);
                roundedBitmapDrawable.setCircular(true);
                // the holder may have been rebound to another url while loading
                if (!TextUtils.isEmpty(((String) avatarHolder.avatar.getTag(R.id.item_tag)))
                        && url.equals(avatarHolder.avatar.getTag(R.id.item_tag))) {
                    avatarHolder.avatar.setImageDrawable(roundedBitmapDrawable);
                }
            }
        });
    }

    private Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // Scales each axis separately, so the output takes the target's shape: a 200x100 bitmap
        // resized to 90x90 uses factors 0.45 and 0.9. A null bitmap returns null.
        if (bitmap == null) {
            return null;
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        return resizeBitmap;
    }

    @Override
    public int getItemCount() {
        return ListUtils.safeSize(items);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class AvatarViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.subscriber_item_avatar);
        }

    }

    /**
     * Reports taps on the "last" cell; the adapter itself changes expanded only through
     * setExpanded.
     */
    public interface ViewAllSubscribersListener {

        void onViewAll();

        void onCollapse();

    }

}
