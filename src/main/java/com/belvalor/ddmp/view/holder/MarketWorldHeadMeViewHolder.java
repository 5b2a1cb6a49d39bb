/*
 * Holds the views of one header row in a RecyclerView list and fills them through separate setters
 * that the adapter calls. createViewHolder inflates the row's layout and runs
 * AutoLayoutHelper.adjust on the whole tree before the constructor looks up each view once, so
 * every setter only writes to a cached view. Nothing is bound automatically: a recycled holder
 * keeps whatever the previous item set until each setter is called again for the new item.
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

public class MarketWorldHeadMeViewHolder extends RecyclerView.ViewHolder {
    /**
     * Taken from the item view, so image loading has a context without needing the parent that
     * created the row.
     */
    private Context       context;
    private ImageView     headImage;
    private TextView      titleText;
    private TextView      descText;
    private TextView      contentText;
    private TextView      actionView;
    private ImageView     badgeImage;

    public MarketWorldHeadMeViewHolder(View itemView) {
        super(itemView);
        context    = itemView.getContext();
        headImage  = (ImageView)itemView.findViewById(R.id.item_market_world_head_image);
        titleText  = (TextView)itemView.findViewById(R.id.item_market_world_head_title);
        descText   = (TextView)itemView.findViewById(R.id.item_market_world_head_desc);
        contentText= (TextView)itemView.findViewById(R.id.item_market_world_head_content);
        actionView = (TextView)itemView.findViewById(R.id.item_market_world_head_action);
        badgeImage = (ImageView)itemView.findViewById(R.id.item_market_world_head_badge);
    }
    public static MarketWorldHeadMeViewHolder createViewHolder(ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the root its layout params from the
        // parent while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493332,parent,false);
        AutoLayoutHelper.getInstance().adjust(view);
        return new MarketWorldHeadMeViewHolder(view);
    }

    public void setTitle(String title){
        titleText.setText(title);
    }
    public void loadImage(String imagePath){
        // Loads the path into headImage as a circle; the last argument is a drawable resource id
        // handed to the loader along with the path.
        ImageLoader2.getInstance().loadCircleImage(context,imagePath,headImage, 2131558922);
    }
    public void setActionListener(final HeadItemListener listener,final BlogIndexDataBean bean){
        // A null listener clears any handler left by an earlier bind, so a recycled row stops
        // reporting taps for the old bean.
        if(listener == null){
            actionView.setOnClickListener(null);
        }else{
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is captured when the handler is installed, so a tap reports that
                    // bean until this method is called again with another.
                    listener.onCardClick(bean);
                }
            });
        }
    }
    public void setBadgeVisible(boolean visible){
        if(visible){
            badgeImage.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the badge's space, so the rest of the row does not
            // shift when the badge toggles.
            badgeImage.setVisibility(View.INVISIBLE);
        }
    }

    public void setContent(String content){
        contentText.setText(content);
    }

    public void setDescription(String desc){
        descText.setText(desc);
    }
}
