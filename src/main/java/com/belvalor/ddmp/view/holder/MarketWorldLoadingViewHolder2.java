/*
 * Shows a list footer row for the load state carried by a BlogIndexDataBean: bind maps LOADING,
 * LOAD_COMPLETE and LOAD_FAILED to the three private show methods. One RotateAnimation is built
 * per holder, configured once from the constructor, started by the loading state and cleared by
 * the failed state. A null or other load state leaves the row exactly as the previous bind left
 * it.
 */
package com.belvalor.ddmp.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BlogIndexDataBean;

import unnamed.AutoLayoutHelper;
import unnamed.ReloadListener;

public class MarketWorldLoadingViewHolder2 extends RecyclerView.ViewHolder {
    private LinearLayout loadingLayout;
    private LinearLayout completeLayout;
    private TextView   messageText;
    private ImageView  loadingIcon;
    /**
     * Both pivots are 0.5 relative to the view itself, so the icon spins about its own centre;
     * this one instance is reused by every loading bind of this holder.
     */
    private RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    public MarketWorldLoadingViewHolder2(View cardview) {
        super(cardview);
        loadingLayout   = (LinearLayout)cardview.findViewById(R.id.item_footer_loading_loading_layout);
        completeLayout  = (LinearLayout)cardview.findViewById(R.id.item_footer_loading_complete_layout);
        messageText     = (TextView)cardview.findViewById(R.id.item_page_loading_loading_text);
        loadingIcon     = (ImageView)cardview.findViewById(R.id.item_page_loading_loading_icon);
        initAnimation();
    }
    public static MarketWorldLoadingViewHolder2 createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493336,parent,false);
        AutoLayoutHelper.getInstance().adjust(view);
        return new MarketWorldLoadingViewHolder2(view);
    }

    private void initAnimation(){
        // 800 ms per full turn at constant speed, restarting from 0 after each turn and repeating
        // until cleared.
        rotateAnimation.setDuration(800L);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }


    public void bind(BlogIndexDataBean dataBean,final int position,final ReloadListener reloadListener){
        // With a null load state nothing is touched, so a recycled row keeps whichever state it
        // showed before.
        if(dataBean.getLoadState() != null){
            switch (dataBean.getLoadState()){
                case LOADING:
                     showLoading();
                    break;
                case LOAD_COMPLETE:
                    showComplete();
                    break;
                case LOAD_FAILED:
                    showLoadFailed(reloadListener,position);
                    break;
                // Any other enum value also leaves the views unchanged.
                default:
                    break;
            }
        }
    }
    private void showLoading(){
        hideLayouts();
        loadingLayout.setVisibility(View.VISIBLE);
        loadingIcon.setVisibility(View.VISIBLE);
        messageText.setText("正在加载中");
        loadingLayout.setOnClickListener(null);
        // Starting the same shared animation again on later loading binds restarts it on the icon.
        loadingIcon.startAnimation(rotateAnimation);
    }
    private void showComplete(){
        hideLayouts();
        completeLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Unlike the loading state, this installs a reload handler on loadingLayout; showLoading sets
     * it back to null.
     */
    private void showLoadFailed(final ReloadListener reloadListener,final int position){
        hideLayouts();
        loadingLayout.setVisibility(View.VISIBLE);
        // Stops the spin before hiding the icon; GONE, not INVISIBLE, lets the failure message
        // take the icon's space.
        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(View.GONE);
        messageText.setText("加载失败,点击重新加载");
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(reloadListener  != null){
                    // The position is the one passed to bind, captured in the handler until the
                    // next failed bind replaces it.
                    reloadListener.onReload(position);
                }
            }
        });
    }
    private void hideLayouts(){
        loadingLayout.setVisibility(View.GONE);
        completeLayout.setVisibility(View.GONE);
    }
}
