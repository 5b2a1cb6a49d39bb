/*
 * Builds the feed's header row: a round, translucent frame holding a circular avatar, a title, and
 * a new-message prompt. createViewHolder inflates the layout and the constructor caches the views.
 * bindHead sizes and offsets the frame from size constants computed once at class load. The click
 * setters route taps on the frame, title and prompt to a HeadClickListener, and setNewMessageCount
 * shows the prompt only for a non-empty count other than "0".
 */
package com.belvalor.ddmp.view.holder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.application.BaseApplication;

import unnamed.AutoLayoutHelper;
import unnamed.HeadClickListener;
import unnamed.ImageLoader2;

public class MarketWorldHeadAllViewHolder extends RecyclerView.ViewHolder {
    /**
     * Application display metrics, read once when the class loads; every size constant below is
     * derived from them.
     */
    private static DisplayMetrics displayMetrics = BaseApplication.getInstance().getResources().getDisplayMetrics();

    /**
     * A 70dp avatar. The container adds 20 raw pixels, not dp, so at density 3 the avatar is 210
     * px and the container 230 px.
     */
    private static final int avatarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, displayMetrics);
    private static final int avatarContainerSize = avatarSize + 20;
    /**
     * Negative values pull the container upward. At density 3 the offset is -90 px and the
     * container's top margin -110 px; the extra -20 is again in raw pixels.
     */
    private static final int avatarTopOffset = -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, displayMetrics);
    private static final int avatarContainerTopMargin = avatarTopOffset - 20;

    private Context context;
    private RelativeLayout headContainer;
    private ImageView avatarView;
    private TextView titleText;
    private TextView newMessageText;

    public MarketWorldHeadAllViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();

        headContainer = (RelativeLayout) itemView.findViewById(R.id.head_container);
        avatarView = (ImageView) itemView.findViewById(R.id.avatar_image_view);
        titleText = (TextView) itemView.findViewById(R.id.name_text_view);
        newMessageText = (TextView) itemView.findViewById(R.id.new_message_tip_view);

    }

    public static MarketWorldHeadAllViewHolder createViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.recycle_item_market_world_all_5, parent, false);
        AutoLayoutHelper.getInstance().autoSize(view);
        MarketWorldHeadAllViewHolder holder = new MarketWorldHeadAllViewHolder(view);
        return holder;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * The frame and the title share the same callback. A null listener makes taps do nothing
     * rather than clearing the handlers.
     */
    public void setHeadPicOnClickListener(final HeadClickListener listener) {
        headContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMarketWorldClick();
                }
            }
        });
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMarketWorldClick();
                }
            }
        });
    }

    public void setViewNewMessageClickListener(final HeadClickListener listener) {
        newMessageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMessageClick();
                }
            }
        });
    }

    /**
     * The cast requires headContainer's parent to be a RelativeLayout. The corner radius is half
     * the side length, which turns the square frame into a circle: 230 / 2 = 115 px at density 3.
     */
    public void bindHead(String headPicUrl) {
        RelativeLayout.LayoutParams avatarContainerLp = (RelativeLayout.LayoutParams) headContainer.getLayoutParams();
        avatarContainerLp.width = avatarContainerSize;
        avatarContainerLp.height = avatarContainerSize;
        avatarContainerLp.topMargin = avatarContainerTopMargin;
        headContainer.setLayoutParams(avatarContainerLp);

        GradientDrawable drawable = new GradientDrawable();
        // White with alpha 0x50, about 31% opaque, so the frame behind the avatar is translucent.
        drawable.setColor(0X50FFFFFF);
        headContainer.measure(0, 0);

        drawable.setCornerRadius(avatarContainerSize / 2);
        headContainer.setBackground(drawable);

        ImageLoader2.getInstance().loadCircleImage(context, headPicUrl, avatarView, R.drawable.cache_def_head);
    }

    /**
     * A count of "3" shows a prompt containing 3. A null, empty or "0" count hides the prompt with
     * GONE, which also removes its space from the layout.
     */
    public void setNewMessageCount(String count) {
        if (!TextUtils.isEmpty(count) && !"0".equals(count)) {
            setNewMessageVisible(true);
            newMessageText.setText("您有" + count + "条新消息>>");
        } else {
            setNewMessageVisible(false);
        }
    }

    private void setNewMessageVisible(boolean visible) {
        if (visible) {
            newMessageText.setVisibility(View.VISIBLE);
        } else {
            newMessageText.setVisibility(View.GONE);
        }
    }
}
