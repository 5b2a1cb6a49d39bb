/*
 * Binds the header card at the top of the list in a single call: bind loads the avatar and name,
 * installs click handlers on the card, the message area and the unread line, and chooses between
 * the unread line and a no-message placeholder. Unlike the other header holders there are no
 * separate setters, and every bind rewrites each view and handler it touches, so a recycled card
 * carries nothing over from the previous item.
 */
package com.belvalor.ddmp.view.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BlogIndexDataBean;

import unnamed.AutoLayoutHelper;
import unnamed.HeadActionListener;
import unnamed.ImageLoader2;

public class MarketWorldHeadViewHolder extends RecyclerView.ViewHolder {
    private View       rootView;
    private Context    context;
    private ImageView  headImage;
    private TextView   nameText;
    private ImageView  iconImage;
    private TextView   unreadText;
    private View       noMessageView;
    private LinearLayout messageLayout;

    public MarketWorldHeadViewHolder(View cardview) {
        super(cardview);
        rootView       = cardview;
        context        = cardview.getContext();
        headImage      = (ImageView)cardview.findViewById(R.id.item_market_world_head_image);
        nameText       = (TextView)cardview.findViewById(R.id.item_market_world_head_title);
        iconImage      = (ImageView)cardview.findViewById(R.id.item_market_world_head_icon);
        noMessageView  = cardview.findViewById(R.id.item_market_world_head_msgnodata);
        unreadText     = (TextView)cardview.findViewById(R.id.item_market_world_head_unread);
        messageLayout  = (LinearLayout)cardview.findViewById(R.id.item_market_world_head_msglayout);
    }
    public static MarketWorldHeadViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493333,parent,false);
        AutoLayoutHelper.getInstance().adjust(view);
        return new MarketWorldHeadViewHolder(view);
    }

    /**
     * itemDataBean must be non-null: its getters are called directly with no check.
     */
    public void bind(BlogIndexDataBean itemDataBean,final HeadActionListener listener){
        ImageLoader2.getInstance().loadCircleImage(context,itemDataBean.getPic(),headImage, 2131558922);
        nameText.setText(itemDataBean.getName());
        // messageLayout and unreadText are found under this root and get their own handlers below;
        // a view with a click listener consumes the tap, so taps on them report their own
        // callbacks instead of onMyPageClick.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onMyPageClick();
                }
            }
        });
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onPublishClick();
                }
            }
        });
        String unreadCount = itemDataBean.getUnread();/*未读的条目数*/
        // Shows the unread line only for a non-empty count other than the text "0"; null, "" and
        // "0" show the placeholder. The test compares text, not numbers, so "3" shows the line
        // with 3 inserted, while "00" also counts as unread.
        if(!TextUtils.isEmpty(unreadCount) && !"0".equals(unreadCount)){
            unreadText.setVisibility(View.VISIBLE);
            noMessageView.setVisibility(View.GONE);
            // The count string is inserted as received, with no parsing or upper limit.
            unreadText.setText("您有"+ unreadCount + "条新消息>>");
        }else{
            unreadText.setVisibility(View.GONE);
            noMessageView.setVisibility(View.VISIBLE);
        }
        // Installed even when the unread line is GONE, so it is already in place when a later bind
        // makes the line visible.
        unreadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onMessageClick();
                }
            }
        });
    }
}
