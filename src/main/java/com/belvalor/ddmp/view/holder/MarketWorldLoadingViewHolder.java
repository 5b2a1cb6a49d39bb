/*
 * Drives a list footer row through three states: a loading message with a spinning icon, a
 * load-more layout, and a failure message that reloads on tap. Each show method first calls
 * hideLayouts, which hides both layouts and cancels any running rotation, so a state is always
 * drawn over a clean row and at most one animator runs at a time. The caller chooses the state by
 * calling the matching show method; the holder keeps no state value of its own.
 */
package com.belvalor.ddmp.view.holder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;

import unnamed.AutoLayoutHelper;
import unnamed.ReloadListener;

public class MarketWorldLoadingViewHolder extends RecyclerView.ViewHolder {
    private Context            context;
    private RelativeLayout     loadingLayout;
    private RelativeLayout     loadMoreLayout;
    private TextView           messageText;
    private ImageView          loadingIcon;
    /**
     * Non-null only while the rotation started by showLoading is running; hideLayouts cancels it
     * and sets it back to null.
     */
    private ObjectAnimator     rotateAnimation;
    public MarketWorldLoadingViewHolder(View itemView) {
        super(itemView);
        context         = itemView.getContext();
        loadingLayout   = (RelativeLayout)itemView.findViewById(R.id.item_page_loading_loading_layout);
        loadMoreLayout  = (RelativeLayout)itemView.findViewById(R.id.item_page_loading_loadmore_layout);
        messageText     = (TextView)itemView.findViewById(R.id.item_page_loading_loading_text);
        loadingIcon     = (ImageView)itemView.findViewById(R.id.item_page_loading_loading_icon);
    }
    public static MarketWorldLoadingViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493335,parent,false);
        AutoLayoutHelper.getInstance().adjust(view);
        return new MarketWorldLoadingViewHolder(view);
    }

    public void showLoading(){
        // Cancelling the earlier animator first means calling showLoading twice in a row does not
        // leave two animators turning the same icon.
        hideLayouts();
        loadingLayout.setVisibility(View.VISIBLE);
        loadingIcon.setVisibility(View.VISIBLE);
        messageText.setText("正在加载更多动态");
        // Clears the reload handler a previous failed state installed, so tapping the row while
        // loading does nothing.
        loadingLayout.setOnClickListener(null);
        // 0 to 360 degrees in 1000 ms with a linear interpolator gives one full turn per second at
        // constant speed; RESTART jumps from 360 back to 0, which looks the same, and INFINITE
        // repeats until hideLayouts cancels it.
        rotateAnimation = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0, 360f);
        rotateAnimation.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimation.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimation.setDuration(1000L);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.start();
    }
    public void showLoadMore(){
        hideLayouts();
        loadMoreLayout.setVisibility(View.VISIBLE);
    }
    public void showLoadFailed(final ReloadListener reloadListener,final int position){
        hideLayouts();
        loadingLayout.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the icon's space, so the failure message sits where the loading message
        // did.
        loadingIcon.setVisibility(View.INVISIBLE);
        messageText.setText("加载动态失败,点击重新加载");
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(reloadListener  != null){
                    // The position is captured when showLoadFailed is called; if items shift
                    // before the tap, the earlier position is reported.
                    reloadListener.onReload(position);
                }
            }
        });
    }
    private void hideLayouts(){
        loadingLayout.setVisibility(View.GONE);
        loadMoreLayout.setVisibility(View.GONE);
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
    }
}
