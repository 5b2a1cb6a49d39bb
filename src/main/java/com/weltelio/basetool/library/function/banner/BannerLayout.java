/*
 * Shows banner items as swipeable pages with a row of round indicator points, and can turn the
 * pages on a timer. The constructor inflates the pager and the point row, sets the default colours
 * and links page changes to updatePoints. setBannerItems builds one view per item, hands the views
 * to a PagerAdapter and adds one point per page. playTask runs on a main-thread Handler and
 * reposts itself, reading the same items list. Auto play only moves once setBannerItems has given
 * it more than one item, and it stops when the view is detached.
 */
package com.weltelio.basetool.library.function.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvalor.ddmp.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerItem;
import unnamed.BannerItemListener;
import unnamed.ImageLoader5;

/**
 * 轮播图: pages of BannerItems with a row of points. setBannerItems sets the pages, setPointColors
 * the selected and unselected point colours, setPointMargins the points' margins and
 * startAutoPlay starts paging after a delay, then every interval.
 */
public class BannerLayout extends FrameLayout {

    /**
     * viewPager and pointLayout come from the layout inflated in the constructor; every other
     * method uses them without a null check.
     */
    private ViewPager viewPager;
    private LinearLayout pointLayout;
    /**
     * Replaced by the caller's list in setBannerItems; playTask reads its size to wrap the page
     * index.
     */
    private List<BannerItem> items = new ArrayList<>();
    private int selectedColor;
    private int unselectedColor;
    private BannerItemListener bannerClickListener;
    /**
     * Tied to the main looper, so playTask changes the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Gap in ms between page turns after the first one, set by startAutoPlay.
     */
    private long interval;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // With 3 items on page 2, (2 + 1) % 3 = 0 wraps back to the first page; with 0 or 1
            // items nothing moves, but the task still reposts below.
            if (items.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % items.size());
            }
            // Reposting itself makes the play periodic; it ends only through removeCallbacks in
            // startAutoPlay or onDetachedFromWindow.
            handler.postDelayed(this, interval);
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.banner_layout, this, true);
        viewPager = (ViewPager) findViewById(R.id.vt_banner_id);
        pointLayout = (LinearLayout) findViewById(R.id.vt_banner_point);
        selectedColor = ContextCompat.getColor(context, R.color.banner_theme);
        unselectedColor = ContextCompat.getColor(context, R.color.banner_gery_dark);
        // setCurrentItem from playTask also fires onPageSelected, so this keeps the points in step
        // with both swipes and auto play.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints(position);
            }
        });
    }

    /**
     * 设置数据: a page shows the item's local image, or else its url through the loader.
     */
    public void setBannerItems(List<BannerItem> bannerItems, final ImageLoader5 imageLoader) {
        items = bannerItems;
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            final BannerItem item = items.get(i);
            // Final copies per loop pass let each click listener report its own index and item.
            final int position = i;
            // Inflated with viewPager for layout params but not attached; instantiateItem attaches
            // it later.
            View page = LayoutInflater.from(getContext()).inflate(R.layout.banner_view, viewPager, false);
            ImageView imageView = (ImageView) page.findViewById(R.id.iv_banner);
            // A local resource id wins over the url; with neither, the ImageView stays empty.
            if (item.getImgResid() != 0) {
                imageView.setImageResource(item.getImgResid());
            } else if (!TextUtils.isEmpty(item.getBannerImgUrlStr())) {
                imageLoader.displayImage(item.getBannerImgUrlStr(), imageView);
            }
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setOnBannerClickListener works before
                    // or after setBannerItems.
                    if (bannerClickListener != null) {
                        bannerClickListener.onBannerItem(position, item);
                    }
                }
            });
            pages.add(page);
        }
        // The pages are built up front, so instantiateItem adds the same view object each time and
        // destroyItem only detaches it.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Matches because instantiateItem returns the page view itself as its key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Removes the points of an earlier call, so there is one point per new page.
        pointLayout.removeAllViews();
        // Six dp in pixels: at density 3 this is 18 px, with 9 px margin on each side.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            pointLayout.addView(point, params);
        }
        // Draws the new points for the page the pager now shows.
        updatePoints(viewPager.getCurrentItem());
    }

    /**
     * 指示点颜色: selected, unselected
     */
    public void setPointColors(int selectedColor, int unselectedColor) {
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        // Redraws at once, so new colours show without waiting for a page change.
        updatePoints(viewPager.getCurrentItem());
    }

    /**
     * 指示点位置 (Gravity)
     */
    public void setPointPotision(int gravity) {
        // Casts to FrameLayout params, which carry gravity; setting the params again makes the
        // parent lay the row out anew.
        LayoutParams params = (LayoutParams) pointLayout.getLayoutParams();
        params.gravity = gravity;
        pointLayout.setLayoutParams(params);
    }

    /**
     * 指示点边距 (px)
     */
    public void setPointMargins(int left, int top, int right, int bottom) {
        LayoutParams params = (LayoutParams) pointLayout.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        pointLayout.setLayoutParams(params);
    }

    /**
     * 自动轮播: the first page turn after delay ms, then one every interval ms.
     */
    public void startAutoPlay(long delay, long interval) {
        this.interval = interval;
        // Removing first keeps a single chain of posts; without it, a second call would start a
        // second chain and pages would turn twice as often.
        handler.removeCallbacks(playTask);
        handler.postDelayed(playTask, delay);
    }

    public void setOnBannerClickListener(BannerItemListener listener) {
        this.bannerClickListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting task when the view leaves the window; after reattaching,
        // startAutoPlay has to be called again.
        handler.removeCallbacks(playTask);
    }

    /**
     * The selected point is drawn twice as wide, so it stands out even in the unselected colour.
     */
    private void updatePoints(int selected) {
        // Each point gets a new drawable, because its colour and width depend on whether it is the
        // selected one.
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            View point = pointLayout.getChildAt(i);
            GradientDrawable drawable = new GradientDrawable();
            // A radius of half the height gives round ends: an 18 px point is a circle at 18x18,
            // or a pill at 36x18 when selected.
            drawable.setCornerRadius(point.getLayoutParams().height / 2f);
            drawable.setColor(i == selected ? selectedColor : unselectedColor);
            point.getLayoutParams().width = point.getLayoutParams().height * (i == selected ? 2 : 1);
            point.setBackground(drawable);
            // The width is changed on the existing params, so requestLayout is needed to apply it.
            point.requestLayout();
        }
    }
}
