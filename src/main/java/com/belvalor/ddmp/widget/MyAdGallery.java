/*
 * Drives an auto-advancing ViewPager from a list of ad entries. start stores the list and dot
 * settings, rebuilds the dot row, and installs a page listener that highlights each selected
 * page's dot. It then sets a fresh adapter and restarts the timer. The timer is one Runnable on a
 * Handler that reposts itself after every turn, so removing it before each post keeps a single
 * chain alive. haveDot must be called before start, because start reads it when deciding whether
 * to build dots.
 */
package com.belvalor.ddmp.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvalor.ddmp.bean.GetUrlList;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * A banner of ad images that turns to the next one every switchTime ms and wraps around. With
 * haveDot(true), a row of dots in the given container marks the current ad. A tap on an ad reports
 * its index to MyOnItemClickListener.
 */
public class MyAdGallery extends ViewPager {

    /**
     * Handler() binds to the looper of the thread that constructs it, the UI thread for a view, so
     * each page turn runs where the view may be touched.
     */
    private final Handler handler = new Handler();
    private List<GetUrlList> items;
    private boolean haveDot;
    private LinearLayout dotContainer;
    private int dotFocusedId;
    private int dotNormalId;
    private int switchTime;
    private MyOnItemClickListener myOnItemClickListener;

    /**
     * With three ads on index 2, (2 + 1) % 3 turns to 0. With one ad or none the chain ends and is
     * not posted again; only start posts it anew.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (items != null && items.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % items.size());
                handler.postDelayed(this, switchTime);
            }
        }
    };

    public MyAdGallery(Context context) {
        super(context);
    }

    public MyAdGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void haveDot(boolean haveDot) {
        this.haveDot = haveDot;
    }

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    /**
     * Shows the ads of list, from the first, turning every switchTime ms; the dots use the two
     * drawables and stand dotSpace dp apart.
     */
    public void start(Context context, List<GetUrlList> list, int switchTime, LinearLayout dotContainer,
                      int dotFocusedId, int dotNormalId, int dotSpace) {
        this.items = list;
        this.switchTime = switchTime;
        this.dotContainer = dotContainer;
        this.dotFocusedId = dotFocusedId;
        this.dotNormalId = dotNormalId;
        if (haveDot && dotContainer != null) {
            dotContainer.removeAllViews();
            // dotSpace is in dp: at density 2, a dotSpace of 5 gives 10 px on each side, so there
            // are 20 px between neighbouring dots.
            int margin = (int) (dotSpace * context.getResources().getDisplayMetrics().density);
            for (int i = 0; i < list.size(); i++) {
                ImageView dot = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(margin, 0, margin, 0);
                // Dots are created without an image; showDot(0) below gives each one its drawable.
                dotContainer.addView(dot, params);
            }
        }
        // Clearing before adding keeps repeated start calls from stacking dot listeners, but it
        // also drops any page listener another caller added.
        clearOnPageChangeListeners();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
        setAdapter(new AdAdapter());
        showDot(0);
        // Removing first keeps a second start from running two chains that would turn pages twice
        // as fast.
        handler.removeCallbacks(next);
        handler.postDelayed(next, switchTime);
    }

    private void showDot(int position) {
        if (!haveDot || dotContainer == null) {
            return;
        }
        for (int i = 0; i < dotContainer.getChildCount(); i++) {
            ((ImageView) dotContainer.getChildAt(i)).setImageResource(i == position ? dotFocusedId : dotNormalId);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain so the handler holds no pending reference to this view after it leaves
        // the window; reattaching does not restart it.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private class AdAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(container.getContext()).load(items.get(position).getPic()).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myOnItemClickListener != null) {
                        // position is the captured adapter index, the same index as in the list
                        // passed to start.
                        myOnItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface MyOnItemClickListener {

        void onItemClick(int position);
    }
}
