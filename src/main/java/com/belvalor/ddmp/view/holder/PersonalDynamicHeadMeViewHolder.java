/*
 * Binds a header row with an avatar, a name, a verified badge and a new-message prompt. create
 * inflates and adjusts the layout, the constructor caches the views, and the setters fill them and
 * show the prompt only for a count other than empty or "0". Taps on the prompt are forwarded to a
 * NewMessageListener.
 */
package com.belvalor.ddmp.view.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;

import unnamed.AutoLayoutHelper;
import unnamed.ImageLoader2;
import unnamed.NewMessageListener;

public class PersonalDynamicHeadMeViewHolder extends RecyclerView.ViewHolder {
    private Context context;

    private ImageView avatarView;
    private TextView nameView;
    private TextView newMessageView;
    private ImageView badgeView;

    public PersonalDynamicHeadMeViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    avatarView = itemView.findViewById(R.id.avatarCircleImageView);
    nameView = itemView.findViewById(R.id.nameTextView);
    newMessageView = itemView.findViewById(R.id.newMessageTextView);
    // The badge is the view with id verifiedCircleImageView, the same id the body row uses for its
    // verified mark.
    badgeView = itemView.findViewById(R.id.verifiedCircleImageView);
    }

    /**
     * 生成View并AutoLayout适配后传递给ViewHolder
     * @param parent 父View
     */
    public static PersonalDynamicHeadMeViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dynamic_item_me, parent, false);
        AutoLayoutHelper.getInstance().adjust(itemView);
        return new PersonalDynamicHeadMeViewHolder(itemView);
    }

    /**
     * 设置姓名
     * @param name 姓名内容
     */
    public void setNameText(final String name) {
        nameView.setText(name);
    }

    /**
     * 加载头像
     * @param avatarURL 头像URL
     */
    public void loadAvatar(final String avatarURL) {
        ImageLoader2.getInstance().loadCircleImage(context, avatarURL, avatarView, R.drawable.sl_default_circle_image);
    }

    /**
     * 设置“新消息”按钮或文本的点击事件
     */
    public void setViewNewMessageClickListener(final NewMessageListener listener) {
        newMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check sits inside the click handler, so a handler is installed even for
                // a null listener, and a tap then does nothing.
                if (listener != null) {
                    listener.onNewMessageClick();
                }
            }
        });
    }

    /**
     * 设置“新消息”文本，如果新消息数量为0则不显示当前组件
     * @param newMessageCount 新消息数量
     */
    public void setNewMessageCount(final String newMessageCount) {
        // Hidden for null, empty or exactly "0"; any other string is shown as given, so "3"
        // becomes 您有3条新消息>>. A value such as "00" is not treated as zero.
        if (!TextUtils.isEmpty(newMessageCount) && !"0".equals(newMessageCount)) {
            setNewMessageVisible(true);
            newMessageView.setText("您有" + newMessageCount + "条新消息>>");
        } else {
            setNewMessageVisible(false);
        }
    }

    /**
     * 设置badge徽章是否显示
     *
     * @param visible 是否显示
     */
    public void setBadgeVisible(final boolean visible) {
        if (visible) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space, so the row layout does not change size when the
            // badge toggles.
            badgeView.setVisibility(View.INVISIBLE);  // 不显示隐藏并占有宽度
        }
    }

    /**
     * 设置“您有N条新消息”组件是否显示
     *
     * @param visible 是否显示
     */
    private void setNewMessageVisible(final boolean visible) {
        if (visible) {
            newMessageView.setVisibility(View.VISIBLE);
        } else {
            newMessageView.setVisibility(View.GONE);  // 不显示隐藏并不占有宽度
        }
    }
}
