/*
 * Binds a header row with an avatar, a verified badge, a name, a date and an address. create
 * inflates and adjusts the layout, the constructor caches the views once, and plain setters fill
 * each one.
 */
package com.belvalor.ddmp.view.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;

import unnamed.AutoLayoutHelper;
import unnamed.ImageLoader2;

public class PersonalDynamicHeadTAViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    private ImageView avatarView;
    private TextView nameView;
    private TextView dateView;
    private TextView addressView;
    private ImageView badgeView;

    public PersonalDynamicHeadTAViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        avatarView = itemView.findViewById(R.id.avatarCircleImageView);
        badgeView = itemView.findViewById(R.id.verifiedCircleImageView);
        nameView = itemView.findViewById(R.id.nameTextView);
        // dateView and addressView are bound to the timeTextView and subTitleTextView ids, so
        // setDateText and setAddressText write into those views of the inflated layout.
        dateView = itemView.findViewById(R.id.timeTextView);
        addressView = itemView.findViewById(R.id.subTitleTextView);
    }

    /**
     * 生成View并AutoLayout适配后传递给ViewHolder
     * @param parent 父View
     */
    public static PersonalDynamicHeadTAViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dynamic_item_ta, parent, false);
        AutoLayoutHelper.getInstance().adjust(itemView);
        return new PersonalDynamicHeadTAViewHolder(itemView);
    }

    /**
     * 设置姓名
     * @param name 姓名内容
     */
    public void setNameText(final String name) {
        nameView.setText(name);
    }

    /**
     * 设置时间内容
     * @param date 时间内容
     */
    public void setDateText(final String date) {
        dateView.setText(date);
    }

    /**
     * 设置地址内容
     * @param address 地址内容
     */
    public void setAddressText(final String address) {
        addressView.setText(address);
    }

    /**
     * 加载头像
     * @param avatarURL 头像URL
     */
    public void loadAvatar(final String avatarURL) {
        // Uses the same circular loading and default drawable as the other row holders.
        ImageLoader2.getInstance().loadCircleImage(context, avatarURL, avatarView, R.drawable.sl_default_circle_image);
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
            // INVISIBLE rather than GONE keeps the badge's space, so the surrounding layout does
            // not change size when the badge toggles.
            badgeView.setVisibility(View.INVISIBLE);  // 不显示隐藏并占有宽度
        }
    }
}
