/*
 * Base holder for chat rows: it finds the shared time, avatar, sending and failure views in an
 * item layout and offers helpers to fill them. Subclasses pass their inflated row to this
 * constructor, and callers then use loadAvatar, bindTime or showTime, and setSendStatus. The only
 * state that lives across binds is the rotation animator of the sending icon, which setSendStatus
 * stops before it applies any new status.
 */
package com.belvalor.ddmp.view.holder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.MessageData;
import com.belvalor.ddmp.bean.SendStatus;

import unnamed.DateUtils;
import unnamed.ImageLoader2;

public class ChatBaseHolder extends RecyclerView.ViewHolder {

    private Context context;
    private TextView timeView;
    private ImageView avatarView;
    private ImageView sendingView;
    private ImageView failView;
    private ObjectAnimator sendingAnimator;

    /**
     * Package-private, so only the holders in this package create it.
     */
    ChatBaseHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        timeView = (TextView) itemView.findViewById(R.id.time_view);
        avatarView = (ImageView) itemView.findViewById(R.id.avatar_view);
        sendingView = (ImageView) itemView.findViewById(R.id.sending_view);
        failView = (ImageView) itemView.findViewById(R.id.send_error_view);
    }

    public void loadAvatar(String url) {
        // Draws the avatar cropped to a circle.
        ImageLoader2.getInstance().loadCircleImage(context, url, avatarView, R.drawable.card_item_buttton1);
    }

    /**
     * Positions 0 and 1 always show the time. From position 2 on, the time shows only when this
     * message is at least 300 seconds after the previous one: 299 s apart hides it, 300 s apart
     * shows it.
     */
    public void bindTime(int index, MessageData current, MessageData previous) {
        if (index > 1) {
            if (previous != null) {
                long currentTime = current.getTime();
                long previousTime = previous.getTime();
                 //距离上次时间超过5分钟才显示
                if (currentTime - previousTime >= 5 * 60) {
                    timeView.setVisibility(View.VISIBLE);
                    timeView.setText(DateUtils.formatUnixTimeRelative(currentTime));
                } else {
                    timeView.setVisibility(View.GONE);
                }
            }
        } else {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateUtils.formatUnixTimeRelative(current.getTime()));
        }
    }

    /**
     * Sets the text without changing visibility, so the caller decides whether the time view is
     * visible.
     */
    public void showTime(MessageData current) {
        timeView.setText(DateUtils.formatUnixTimeRelative(current.getTime()));
    }

    public void setSendStatus(SendStatus status) {
        // A recycled holder may still be spinning from its last message. Cancelling first keeps at
        // most one animator on the icon.
        if (sendingAnimator != null) {
            sendingAnimator.cancel();
            sendingAnimator = null;
        }
        switch (status) {
            case SENDING:
                sendingView.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(sendingView, "rotation", 0f, 360f);
                // Repeats forever; one linear turn per second gives an even spin.
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.RESTART);
                animator.setDuration(1000);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
                sendingAnimator = animator;

                // INVISIBLE rather than GONE keeps the icon's space, so the row layout doesn't
                // shift between states.
                failView.setVisibility(View.INVISIBLE);
                break;
            case SUCCEED:
                sendingView.setVisibility(View.INVISIBLE);
                failView.setVisibility(View.INVISIBLE);
                break;
            case ERROR:
                sendingView.setVisibility(View.INVISIBLE);
                failView.setVisibility(View.VISIBLE);
                break;
            // Any other status only stops the spin, and both icons keep their current visibility.
            default:
                break;
        }
    }
}
