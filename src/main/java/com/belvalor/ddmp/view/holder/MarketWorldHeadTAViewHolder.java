/*
 * Holds the views of a header row with an avatar, badge, three texts, an action image and text,
 * and a toggle icon and label. As in the other header holders, createViewHolder inflates and
 * adjusts the layout, the constructor caches each view once, and the adapter then calls the
 * setters and listener setters on every bind. The listener setters install handlers that capture
 * the listener and bean given, and check the listener for null only when a tap arrives.
 * setToggleState and setToggleListener take separate booleans; passing them the same value keeps
 * the shown icon and label in step with the callback a tap reports.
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
import com.belvalor.ddmp.bean.BlogIndexDataBean;

import unnamed.AutoLayoutHelper;
import unnamed.HeadItemListener;
import unnamed.ImageLoader2;

public class MarketWorldHeadTAViewHolder extends RecyclerView.ViewHolder {
    private Context   context;
    private ImageView headImage;
    private ImageView badgeImage;
    private TextView  titleText;
    private TextView  subtitleText;
    private TextView  descText;
    private ImageView actionImage;
    private TextView  actionText;
    private TextView  toggleText;
    private ImageView toggleImage;
    public MarketWorldHeadTAViewHolder(View itemView) {
        super(itemView);
        context      = itemView.getContext();
        headImage    = (ImageView)itemView.findViewById(R.id.item_market_world_head_image);
        badgeImage   = (ImageView)itemView.findViewById(R.id.item_market_world_head_badge);
        titleText    = (TextView)itemView.findViewById(R.id.item_market_world_head_title);
        // subtitleText is looked up by the _content id, so setSubtitle fills the view that the
        // other header holder writes through setContent.
        subtitleText = (TextView)itemView.findViewById(R.id.item_market_world_head_content);
        descText     = (TextView)itemView.findViewById(R.id.item_market_world_head_desc);
        actionImage  = (ImageView)itemView.findViewById(R.id.item_market_world_head_action_image);
        actionText   = (TextView)itemView.findViewById(R.id.item_market_world_head_action);
        toggleText   = (TextView)itemView.findViewById(R.id.item_market_world_head_toggle);
        toggleImage  = (ImageView)itemView.findViewById(R.id.item_market_world_head_toggle_image);
    }
    public static MarketWorldHeadTAViewHolder createViewHolder(ViewGroup parent) {
        // Inflates a different layout from the other header holders but looks up ids they share
        // plus the action image and toggle ids; if one of these is missing from this layout, its
        // field is null and the setter that uses it throws NullPointerException.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493334,parent,false);
        AutoLayoutHelper.getInstance().adjust(view);
        return new MarketWorldHeadTAViewHolder(view);
    }
    public void setTitle(String title){
        titleText.setText(title);
    }
    public void setSubtitle(String subtitle){
        subtitleText.setText(subtitle);
    }
    public void setDescription(String description){
        descText.setText(description);
    }
    public void loadImage(String imagePath){
        ImageLoader2.getInstance().loadCircleImage(context,imagePath,headImage, 2131558922);
    }

    public void setBadgeVisible(boolean visible){
        if(visible){
            badgeImage.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the badge's space, so the title and texts do not move when it is
            // hidden.
            badgeImage.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * A tap on the image reports onAvatarClick. The handler is always installed, so with a null
     * listener the image still takes the tap and does nothing.
     */
    public void setActionListener(final HeadItemListener listener,final BlogIndexDataBean bean){
        // Each call replaces the previous handler, so rebinding a recycled row swaps in the new
        // bean rather than adding a second handler.
        actionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onAvatarClick(bean);
                }
            }
        });
    }
    /**
     * A tap on the text reports onCardClick, unlike the image, which reports onAvatarClick.
     */
    public void setTextActionListener(final HeadItemListener listener,final BlogIndexDataBean bean){
        // Installed even for a null listener, so the text still consumes taps; the null check runs
        // inside onClick when a tap arrives.
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onCardClick(bean);
                }
            }
        });
    }
    public void setToggleState(boolean condition){
        // The same boolean picks both the drawable resource id and the label, so icon and label
        // always change together: true gives the first pair, false the second.
        toggleImage.setImageResource(condition?  2131558986:2131558985);
        toggleText.setText(condition ? "开启动态":"屏蔽动态");
    }
    /**
     * toggleState is fixed when this runs: true calls onShieldClick, false calls onShieldConfirmClick, from
     * both the text and the image. After the state changes, call this again with the new value, or
     * taps keep reporting the old direction.
     */
    public void setToggleListener(final boolean toggleState,final HeadItemListener listener,final BlogIndexDataBean bean){
        // The text and image handlers have the same body, so a tap on either reports the same
        // callback for the same bean.
        toggleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(toggleState){
                    if(listener != null){
                        listener.onShieldClick(bean);
                    }
                }else{
                    if(listener != null){
                        listener.onShieldConfirmClick(bean);
                    }
                }
            }
        });
        // Replaces any handler installed by an earlier call, so after calling this again with a
        // new state only the new direction is reported.
        toggleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(toggleState){
                    if(listener != null){
                        listener.onShieldClick(bean);
                    }
                }else{
                    if(listener != null){
                        listener.onShieldConfirmClick(bean);
                    }
                }
            }
        });
    }
}
