/*
 * Runs a two-level in-layout dialog made of plain views: a main ocean panel and a secondary tag
 * panel, both inside a root view, with an overlay behind the secondary panel. Each show() call
 * opens one level, main first and then secondary, and each hide() call closes one level, secondary
 * first. Slide animations come from resources, and the animation listeners fade the root and
 * overlay backgrounds in step with them. Visibility is set to GONE only when a hide animation
 * ends. showOceanDialog must be called before the main panel can open, and initSecondDialog before
 * the secondary panel can open.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.belvalor.ddmp.bean.CustomerManageFollowDataBean;
import com.belvalor.ddmp.bean.DialogAddTagView;
import com.belvalor.ddmp.bean.DialogCSOceanView;
import com.belvalor.ddmp.bean.FollowSaveReqBean;

import java.util.List;

/**
 * 客户跟进的对话框展示器<br><br>
 */
public class FollowDialogController {

    private View rootView;
    private View mainPanel;
    private View overlayView;
    private View secondaryPanel;
    private Context context;

    /**
     * Loaded once in the constructor and reused for every show and hide, each carrying a listener
     * that fades a background and, for the hide animations, sets visibility when it ends.
     */
    private Animation showMainAnim, showSecondaryAnim, hideMainAnim, hideSecondaryAnim;

    private DialogCSOceanView oceanDialog;
    private DialogAddTagView tagDialog;

    private DialogStateListener stateListener;

    /**
     * rootView must contain the main, overlay and secondary panel ids, because every later step
     * uses those views.
     */
    public FollowDialogController(View rootView) {
        this.context = rootView.getContext();
        this.rootView = rootView;
        this.mainPanel = rootView.findViewById(R.id.followup_root_Rl_ocean_container);
        this.overlayView = rootView.findViewById(R.id.followup_root_Rl_overlay);
        this.secondaryPanel = rootView.findViewById(R.id.followup_root_Rl_tag_container);

        initListenersAndAnimations();
    }


    /**
     * The listener is told onShown on every show() call and onHidden when the main panel's hide
     * animation ends.
     */
    public void setOnDialogShowDismissListener(DialogStateListener listener) {
        this.stateListener = listener;
    }


    /**
     * Builds the main panel's content without showing it. Its add-tag action calls show(), which
     * opens the secondary panel once the main panel is visible.
     */
    public void showOceanDialog(List<CustomerManageFollowDataBean> datas,
                                DialogCSOceanView.OnClickListener listener) {
        oceanDialog = new DialogCSOceanView(mainPanel, datas, listener);
        oceanDialog.setOnAddTagListener(new DialogCSOceanView.OnAddTagListener() {
            @Override
            public void onAddTag() {
                show();
            }
        });
    }


    public void initSecondDialog(DialogAddTagView.OnSaveCancelListener listener) {
        tagDialog = new DialogAddTagView(secondaryPanel, listener);
    }


    /**
     * Requires showOceanDialog to have been called, as do addCustomTags and show() when opening
     * the secondary panel.
     */
    public FollowSaveReqBean getFollowSaveData() {
        return oceanDialog.getSelectedReqBean();
    }


    public void addCustomTags(List<String> tags) {
        oceanDialog.addCustomTag(tags);
    }


    public boolean hasOceanDialog() {
        return oceanDialog != null;
    }


    private void initListenersAndAnimations() {
        // 给第二个dialog容器设置一个空的点击事件, 防止触摸穿透
        secondaryPanel.setOnClickListener(null);

        // Taps on the overlay or on bare root area each close one level through hide().
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });


        // 给第一个dialog容器设置一个空的点击事件, 防止触摸穿透
        mainPanel.setOnClickListener(null);


        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });


        showMainAnim = AnimationUtils.loadAnimation(context, R.anim.follow_dialog_in);
        // The main level darkens the root to at most 0.6 alpha and the secondary level darkens the
        // overlay to at most 0.7, so both are dimmed while both are open.
        showMainAnim.setAnimationListener(new ShowMainListener(showMainAnim.getDuration(), 0.6f));

        showSecondaryAnim = AnimationUtils.loadAnimation(context, R.anim.follow_dialog_in);
        showSecondaryAnim.setAnimationListener(new ShowSecondaryListener(showSecondaryAnim.getDuration(), 0.7f));

        hideMainAnim = AnimationUtils.loadAnimation(context, R.anim.follow_dialog_out);
        hideMainAnim.setAnimationListener(new HideMainListener(hideMainAnim.getDuration(), 0.6f));

        hideSecondaryAnim = AnimationUtils.loadAnimation(context, R.anim.follow_dialog_out);
        hideSecondaryAnim.setAnimationListener(new HideSecondaryListener(hideSecondaryAnim.getDuration(), 0.7f));

    }


    /**
     * 先触发显示与第一个dialog, 在第一个dialog显示后再次调用该方法触发显示第二个dialog
     */
    public void show() {

        // onShown fires on every call, including calls that open nothing, such as when no ocean
        // panel exists yet.
        if (stateListener != null) stateListener.onShown();

        rootView.setVisibility(View.VISIBLE);

        // First call: if the main panel is hidden, only it is opened, and the method returns even
        // when oceanDialog is null.
        if (View.GONE == mainPanel.getVisibility()) {
            if (oceanDialog != null) {
                oceanDialog.initUI();
                mainPanel.setVisibility(View.VISIBLE);
                mainPanel.startAnimation(showMainAnim);
            }

            return;
        }


        // Later call: the secondary panel opens only while the main panel is visible and a tag
        // panel has been created; it is filled with the ocean panel's custom tags.
        if (View.GONE == secondaryPanel.getVisibility()) {
            if (tagDialog != null) {
                tagDialog.init(oceanDialog.getCustomTagList());
                overlayView.setVisibility(View.VISIBLE);
                secondaryPanel.setVisibility(View.VISIBLE);
                secondaryPanel.startAnimation(showSecondaryAnim);
            }
        }
    }


    /**
     * 先触发关闭与第二个dialog, 在第二个dialog关闭后再次调用该方法触发关闭第一个dialog
     */
    public void hide() {
        // Closes only the topmost visible level, so two calls are needed to close both levels.
        if (secondaryPanel.getVisibility() == View.VISIBLE) {
            secondaryPanel.startAnimation(hideSecondaryAnim);
            return;
        }

        if (mainPanel.getVisibility() == View.VISIBLE) {
            mainPanel.startAnimation(hideMainAnim);
        }
    }


    private void setBackgroundAlpha(View view, float alpha) {
        // Sets a black background whose alpha is 255 times the fraction, truncated: 0.6 gives 153.
        view.setBackgroundColor(Color.argb((int) (255 * alpha), 0, 0, 0));
    }


    /**
     * Returns true when nothing is showing, so the caller can handle back itself; otherwise it
     * closes one level and returns false.
     */
    public boolean onBackPressed() {
        if (rootView.getVisibility() == View.GONE) {
            return true;
        } else {
            hide();
            return false;
        }
    }


    class ShowSecondaryListener implements Animation.AnimationListener {
        private long duration;
        private float maxAlpha;

        ShowSecondaryListener(long duration, float maxAlpha) {
            this.duration = duration;
            this.maxAlpha = maxAlpha;
        }

        @Override
        public void onAnimationStart(Animation animation) {

            // Each update value is divided by duration, so the overlay's alpha rises to maxAlpha
            // as the value reaches duration; at half of duration it is 0.35.
            FloatAnimator animator = new FloatAnimator();
            animator.setRange(0, duration, duration);
            animator.setUpdateListener(new FloatAnimator.ValueUpdateListener() {
                @Override
                public void onUpdate(float current) {
                    float percent = current / duration;

                    setBackgroundAlpha(overlayView, maxAlpha * percent);
                }
            });
            animator.start();
        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }


    class ShowMainListener implements Animation.AnimationListener {

        private long duration;
        private float maxAlpha;

        ShowMainListener(long duration, float maxAlpha) {
            this.duration = duration;
            this.maxAlpha = maxAlpha;
        }

        @Override
        public void onAnimationStart(Animation animation) {

            FloatAnimator animator = new FloatAnimator();
            // Same fade-in as the secondary listener, applied to the root with a 0.6 ceiling.
            animator.setRange(0, duration, duration);
            animator.setUpdateListener(new FloatAnimator.ValueUpdateListener() {
                @Override
                public void onUpdate(float current) {
                    float percent = current / duration;

                    setBackgroundAlpha(rootView, maxAlpha * percent);
                }
            });
            animator.start();
        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }


    class HideSecondaryListener implements Animation.AnimationListener {

        private long duration;
        private float maxAlpha;

        HideSecondaryListener(long duration, float maxAlpha) {
            this.duration = duration;
            this.maxAlpha = maxAlpha;
        }

        @Override
        public void onAnimationStart(Animation animation) {

            FloatAnimator animator = new FloatAnimator();
            // The range runs from duration down to 0, so the overlay fades from maxAlpha to clear.
            animator.setRange(duration, 0, duration);
            animator.setUpdateListener(new FloatAnimator.ValueUpdateListener() {
                @Override
                public void onUpdate(float current) {
                    float percent = current / duration;

                    setBackgroundAlpha(overlayView, maxAlpha * percent);
                }
            });
            animator.start();
        }

        /**
         * The panel and overlay are set GONE only after the slide-out, so show() opens the
         * secondary level again only after this point.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            secondaryPanel.setVisibility(View.GONE);
            overlayView.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }


    class HideMainListener implements Animation.AnimationListener {
        private long duration;
        private float maxAlpha;

        HideMainListener(long duration, float maxAlpha) {
            this.duration = duration;
            this.maxAlpha = maxAlpha;
        }

        @Override
        public void onAnimationStart(Animation animation) {

            FloatAnimator animator = new FloatAnimator();
            animator.setRange(duration, 0, duration);
            animator.setUpdateListener(new FloatAnimator.ValueUpdateListener() {
                @Override
                public void onUpdate(float current) {

                    float percent = current / duration;

                    setBackgroundAlpha(rootView, maxAlpha * percent);
                }
            });
            animator.start();
        }

        /**
         * Hiding the main panel ends the whole dialog: onHidden fires and then the root is set
         * GONE, which makes onBackPressed return true.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            mainPanel.setVisibility(View.GONE);
            if (stateListener != null) stateListener.onHidden();

            rootView.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }


    public interface DialogStateListener {
        void onShown();

        void onHidden();
    }

}
