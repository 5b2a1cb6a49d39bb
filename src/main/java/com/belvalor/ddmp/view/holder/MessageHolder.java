/*
 * Fills one message row in a list. bind decides, from fields of an InformationDataBean, whether a
 * type icon or a content text appears, and whether the message body is shown as a loaded image or
 * as plain text. The avatar, title and time are set through separate methods. The holder has no
 * factory method, so the caller inflates the row's layout and passes in the view.
 */
package com.belvalor.ddmp.view.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.InformationDataBean;

import unnamed.ImageLoader2;

public class MessageHolder extends RecyclerView.ViewHolder {
    private Context   context;
    private View      rootView;
    private ImageView headImage;
    private TextView  titleText;
    private TextView  contentText;
    private ImageView typeImage;
    private TextView  timeText;
    private ImageView messageImage;
    private TextView  messageText;
    public MessageHolder(View itemView) {
        super(itemView);
        context        = itemView.getContext();
        rootView       = itemView;
        headImage      = (ImageView)rootView.findViewById(R.id.item_market_world_head_image);
        titleText      = (TextView)rootView.findViewById(R.id.item_market_world_head_title);
        contentText    = (TextView)rootView.findViewById(R.id.item_tablistview_subtitle);
        typeImage      = (ImageView)rootView.findViewById(R.id.item_tablistview_type_image);
        timeText       = (TextView)rootView.findViewById(R.id.item_tablistview_time);
        messageImage   = (ImageView)rootView.findViewById(R.id.item_tablistview_subtitle_image);
        messageText    = (TextView)rootView.findViewById(R.id.item_tablistview_subtitle_text);
    }

    public void loadImage(String imagePath){
        ImageLoader2.getInstance().loadCircleImage(context,imagePath,headImage, 2131558922);
    }
    public void setTitle(String title){
        titleText.setText(title);
    }
    public void bind(InformationDataBean itemDataBean){
        // Comparing against the literal first means a null type counts as "not 1" instead of
        // throwing, and shows the content text.
        if("1".equals(itemDataBean.getType())){
            typeImage.setVisibility(View.VISIBLE);
            // Only visibility changes here, so contentText keeps the text from an earlier bind
            // while hidden.
            contentText.setVisibility(View.GONE);
        }else {
            typeImage.setVisibility(View.GONE);
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(itemDataBean.getContent());
        }
        // Both are hidden first and exactly one is shown below, so after bind just one of the
        // image and the text is visible.
        messageImage.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);
        // For text_type "2" the getText() value is passed to the image loader as the path to load;
        // any other value, null included, shows that same value as text, so "1" or null puts it in
        // messageText.
        if("2".equals(itemDataBean.getText_type())){
            messageImage.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadImage(context,itemDataBean.getText(),messageImage);
        }else {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(itemDataBean.getText());
        }
    }
    public void setTime(String time){
        timeText.setText(time);
    }
}
