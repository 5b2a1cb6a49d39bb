/*
 * Lays out a screen of fixed panels and up to ten floating, tappable number bubbles scattered at
 * random non-overlapping spots. Callers add bubbles with addChild; the next layout measures each
 * one, picks a random rect that avoids the top-right panel, the center panel and other bubbles,
 * and stores it in the CFSItem so later layouts keep it. Tapping a bubble stops its float, flies
 * it off the top, then removes it and reports its id unless one-key mode (isAKey) is on. While no
 * bubbles exist, a placeholder bubble with fixed text floats above the center panel. Panel button
 * clicks go to the OnBackProcessListener.
 */
package com.belvalor.ddmp.view.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CFSItem;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Random;

import unnamed.Logger3;

public class OverFlowView extends ViewGroup implements View.OnClickListener {
    private Context mContext;
    private ArrayList<CFSItem> data;
    private OnBackProcessListener listener;

    private int cfsItemWidth;
    private int cfsItemHeight;

    /**
     * Reference size for scaling: onLayout multiplies design offsets by width/MODE_WIDTH and
     * (height + status bar)/MODE_HEIGHT, so a width of 1080 gives a factor of 1.44 and the 48 px
     * left offset becomes 69.
     */
    private final int MODE_WIDTH = 750;
    private final int MODE_HEIGHT = 1334 + 39;

    /**
     * addChild ignores further calls once data holds this many bubbles.
     */
    public final int CFS_MAX_NUMBER = 10;
    public final int ANIMATION_DIS = 20;

    private final int CFS_ITEM_PADDING = 20;
    private final int RIGHT_PADDING = 30;
    private final int BOTTOM_PADDING = 50;

    private float widthFactor;
    private float heightFactor;


    private View topLeft;
    private View topRight;
    private View bottom;
    private View center;
    /**
     * Placeholder bubble, laid out only while data is empty and hidden otherwise.
     */
    private View cfsItem;
    private ObjectAnimator hintAnimation;

    /**
     * How far bubbles may reach into the center panel's area: a bubble may end up to 200 px below
     * the panel's top, or overlap 200 px of its width from either side.
     */
    private int indentation = 200;

    private LayoutInflater inflater;

    private TextView contribution_value_tv;
    private TextView cfs_tv;
    private TextView cfs_dot_tv;
    private TextView cfs_unit_tv;

    private TextView number_tv;
    private TextView dot_tv;
    private TextView unit_tv;

    /**
     * When true, a finished fly animation leaves the bubble and its data entry in place and skips
     * collectDiamonds; the allBtn click sets it and it stays set until setIsAKey(false).
     */
    private boolean isAKey = false;

    public OverFlowView(Context context) {
        this(context, null);
    }

    public OverFlowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        data = new ArrayList<>();
        this.mContext = context;
        init();
    }

    /**
     * Runs once from the constructor; the TextView lookups are cached so setContributionValue and
     * setCfs can update them later.
     */
    private void init() {
        inflater = LayoutInflater.from(mContext);

        isAKey = false;

        topLeft = inflater.inflate(R.layout.layout_overflow_top_left, null);
        topLeft.findViewById(R.id.ivHead).setOnClickListener(this);
        contribution_value_tv = (TextView) topLeft.findViewById(R.id.contribution_value_tv);
        cfs_tv = (TextView) topLeft.findViewById(R.id.cfs_tv);
        cfs_dot_tv = (TextView) topLeft.findViewById(R.id.cfs_dot_tv);
        cfs_unit_tv = (TextView) topLeft.findViewById(R.id.cfs_unit_tv);
        addView(topLeft);

        topRight = inflater.inflate(R.layout.layout_overflow_top_right, null);
        topRight.findViewById(R.id.ivMassets).setOnClickListener(this);
        topRight.findViewById(R.id.ivOperationalGuide).setOnClickListener(this);
        topRight.findViewById(R.id.allBtn).setOnClickListener(this);
        addView(topRight);

        bottom = inflater.inflate(R.layout.layout_overflow_bottom, null);
        bottom.findViewById(R.id.ivMiners).setOnClickListener(this);
        bottom.findViewById(R.id.ivDoTheTask).setOnClickListener(this);
        addView(bottom);

        center = inflater.inflate(R.layout.layout_overflow_center, null);
        addView(center);

        cfsItem = inflater.inflate(R.layout.home_cfs_item, null);
        // addFloatingAnimation starts the animator at once, so the placeholder floats even before
        // attachment.
        hintAnimation = addFloatingAnimation(cfsItem);
        number_tv = (TextView) cfsItem.findViewById(R.id.number_tv);
        number_tv.setText(getResources().getString(R.string.overflow_tv_2));
        dot_tv = (TextView) cfsItem.findViewById(R.id.dot_tv);
        dot_tv.setVisibility(GONE);
        unit_tv = (TextView) cfsItem.findViewById(R.id.unit_tv);
        unit_tv.setVisibility(GONE);
        // Measured once here, since onLayout reads its measured size in the empty case without
        // measuring it again.
        cfsItem.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(cfsItem);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();
        int height = getHeight();

        // Factors are recomputed on every layout, so a size change rescales the panel offsets.
        widthFactor = (float) width / MODE_WIDTH;
        heightFactor = (float) (height + getStatusBarHeight(mContext)) / MODE_HEIGHT;

        topLeft.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        int topLeftBottom = (int) (topLeft.getMeasuredHeight() + 57 * heightFactor);
        topLeft.layout((int) (48 * widthFactor), (int) (57 * heightFactor), (int) (48 * widthFactor + topLeft
                .getMeasuredWidth
                        ()), topLeftBottom);

        topRight.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        int topRightBottom = (int) (75 * heightFactor) + topRight.getMeasuredHeight();
        topRight.layout(width - topRight.getMeasuredWidth() - RIGHT_PADDING, (int) (75 * heightFactor), width -
                        RIGHT_PADDING

                ,
                topRightBottom);

        // The bottom panel spans the full width and sits BOTTOM_PADDING above this view's bottom
        // edge.
        bottom.setMinimumWidth(width);

        bottom.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottom.layout(0, (int) (height - bottom.getMeasuredHeight() - BOTTOM_PADDING), width, (int) (height -
                BOTTOM_PADDING));

        center.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The center panel is centered horizontally with its bottom on the bottom panel's top, so
        // it must come after the bottom panel; all four panels must be placed before bubbles,
        // whose random rects read their bounds.
        center.layout(width / 2 - center.getMeasuredWidth() / 2, (bottom.getTop() - center.getMeasuredHeight()), width /
                2 + center.getMeasuredWidth() / 2, bottom.getTop());

        Logger3.logError("data size:" + data.size());
        if (data.size() > 0) {
            cfsItem.setVisibility(GONE);
            for (int i = 0; i < data.size(); i++) {
                CFSItem cfsItem = data.get(i);
                View view = cfsItem.getView();
                view.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Overwritten for each bubble, so getRandomRect sizes a new rect from the bubble
                // being placed.
                cfsItemWidth = view.getMeasuredWidth();
                cfsItemHeight = view.getMeasuredHeight();


                Rect rect;
                // A rect is assigned only once, so bubbles keep their spots across layouts and
                // only newly added ones are placed at random; the current item's rect is still
                // null here, so check skips it.
                if (cfsItem.getRect() == null) {
                    rect = getItemRect();
                } else {
                    rect = cfsItem.getRect();
                }
                cfsItem.setRect(rect);
                // Attaching the listener again on each layout replaces the earlier one.
                cfsItemClick(cfsItem);
                view.layout(rect.left, rect.top, rect.right, rect.bottom);
            }
        } else {
            cfsItem.setVisibility(VISIBLE);

            // Centered horizontally, with its bottom RIGHT_PADDING above the center panel's top.
            cfsItem.layout((width / 2 - cfsItem.getMeasuredWidth() / 2), (int) (center.getTop() - RIGHT_PADDING -
                            cfsItem.getMeasuredHeight()),
                    (width / 2 + cfsItem.getMeasuredWidth() / 2), (int) (center.getTop() -
                            RIGHT_PADDING));
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts animators cancelled in onDetachedFromWindow; bubbles already tapped are skipped
        // so a bubble in flight does not start floating again.
        if (hintAnimation != null && !hintAnimation.isStarted()) {
            hintAnimation.start();
        }
        for (int i = 0; i < data.size(); i++) {
            CFSItem item = data.get(i);
            ObjectAnimator floatAnimation = item.getFloatAnimation();
            if (floatAnimation != null && !item.isClick() && !floatAnimation.isStarted()) {
                floatAnimation.start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The floats repeat forever, so they are cancelled here to stop them running while
        // detached.
        if (hintAnimation != null) {
            hintAnimation.cancel();
        }
        for (int i = 0; i < data.size(); i++) {
            ObjectAnimator floatAnimation = data.get(i).getFloatAnimation();
            if (floatAnimation != null) {
                floatAnimation.cancel();
            }
        }
        super.onDetachedFromWindow();
    }

    public void setIsAKey(boolean isAKey) {
        this.isAKey = isAKey;
    }

    /**
     * The new bubble has no rect yet; it gets a random position on the layout that addView
     * requests.
     */
    public void addChild(String id, String number) {
        if (data.size() < CFS_MAX_NUMBER) {
            View view = inflater.inflate(R.layout.home_cfs_item, null);
            CFSItem cfsItem = new CFSItem(id, number, view);
            cfsItem.setClick(false);
            TextView numberView = (TextView) view.findViewById(R.id.number_tv);
            TextView dotView = (TextView) view.findViewById(R.id.dot_tv);
            TextView unitView = (TextView) view.findViewById(R.id.unit_tv);
            changeNumDate(cfsItem.getNumber(), numberView, dotView, unitView);
            ObjectAnimator floatAnimation = addFloatingAnimation(cfsItem.getView());
            cfsItem.setFloatAnimation(floatAnimation);
            data.add(cfsItem);
            addView(view);
        }
    }

    public void addHintChild() {
        addView(cfsItem);
    }

    /**
     * Strings longer than 13 characters are shown in units of ten thousand, truncated to one
     * decimal: "12345678.12345" becomes 1234.567812345, then "1234" and ".5" plus the ten_thousand
     * unit. That branch needs a number Double.valueOf can parse. Shorter strings are split at the
     * decimal point: "12.5" shows "12" and ".5", while "7" shows "7" and ".0000".
     */
    private void changeNumDate(String number, TextView number_tv, TextView dot_tv, TextView unit_tv) {
        if (number.length() > 13) {
            BigDecimal div = new BigDecimal(Double.valueOf(number) / 10000);
            String[] split = div.setScale(1, BigDecimal.ROUND_DOWN).toString().split("\\.");
            if (split.length < 0) {
                number_tv.setText("0");
                dot_tv.setText(".0");
            } else if (split.length < 2) {
                number_tv.setText(split[0]);
                dot_tv.setText(".0");
            } else {
                number_tv.setText(split[0]);
                dot_tv.setText("." + split[1]);
            }
            unit_tv.setText(mContext.getResources().getString(R.string.ten_thousand));
            dot_tv.setVisibility(VISIBLE);
            unit_tv.setVisibility(VISIBLE);
        } else {

            String[] split = number.split("\\.");
            if (split.length < 0) {
                number_tv.setText("0");
                dot_tv.setText(".0000");
            } else if (split.length < 2) {
                number_tv.setText(split[0]);
                dot_tv.setText(".0000");
            } else {
                number_tv.setText(split[0]);
                dot_tv.setText("." + split[1]);
            }
            // Only the unit is hidden in this branch; the dot view keeps its current visibility.
            unit_tv.setVisibility(GONE);
        }
    }


    /**
     * With one value, ofFloat animates translationY from its current value to 20 px and,
     * reversing, back again, 1 s each way without end.
     */
    private ObjectAnimator addFloatingAnimation(final View view) {
        ObjectAnimator objectAnimator = new ObjectAnimator();
        objectAnimator = objectAnimator.ofFloat(view, "translationY", 20);
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setDuration(1000);
        objectAnimator.start();
        return objectAnimator;
    }

    private void cfsItemClick(final CFSItem cfsItem) {
        final View view = cfsItem.getView();
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tapped bubble is marked at once, so more taps or a one-key performClick during
                // the flight do nothing.
                if (cfsItem.isClick()) {
                    return;
                }
                cfsItem.setClick(true);
                ObjectAnimator flyAnimator = new ObjectAnimator();
                // Moving up by the rect's bottom plus 10 px puts the view's bottom 10 px above
                // this view's top edge; with bottom 500 the translation is -510.
                flyAnimator = flyAnimator.ofFloat(view, "translationY", -cfsItem.getRect().bottom - 10);
                AnimatorSet set = new AnimatorSet();
                set.play(flyAnimator);
                set.setDuration(1000);
                ObjectAnimator floatAnimation = cfsItem.getFloatAnimation();
                if (floatAnimation != null) {
                    // Cancelled first so the float and the flight do not both drive translationY.
                    floatAnimation.cancel();
                }
                set.start();
                set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // In one-key mode the view and entry stay; the allBtn click calls
                        // aKeyReceive instead.
                        if (!isAKey) {
                            removeView(view);
                            data.remove(cfsItem);
                            if (listener != null) {
                                listener.collectDiamonds(cfsItem.getId());
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        });
    }


    /**
     * Returns the field itself, so changes by the caller reach this view's list.
     */
    public ArrayList<CFSItem> getData() {
        return data;
    }

    /**
     * 获取一个与已有条目不重叠的位置
     */
    private Rect getItemRect() {
        // Draws candidate rects until check finds no clash with a placed bubble; there is no retry
        // limit.
        boolean end = false;
        Rect newRect = new Rect();
        while (!end) {
            newRect.set(getNewItemRect());
            end = check(newRect);
        }
        return newRect;
    }

    /**
     * 判断当前View 和 oldRect 的位置
     *
     * @param newRect 新的矩形
     * @return true表示新的矩形没有重叠的View， false表示有重叠的View
     */
    private boolean check(Rect newRect) {
        // Two rects clash only when they overlap on both axes; being apart on either axis is
        // enough. Bubbles without a rect are skipped.
        for (int i = 0; i < data.size(); i++) {
            CFSItem cfsItem = data.get(i);
            if (cfsItem.getRect() == null) {
                continue;
            }
            if (!(cenX(newRect, cfsItem.getRect()) || cenY(newRect, cfsItem.getRect()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 随机取一个避开右上角和中心区域的位置
     */
    private Rect getNewItemRect() {
        // A candidate above the top-right panel's bottom must end left of that panel and either
        // end above center top + indentation or clear the center's narrowed sides; below it, a
        // rect must end above that line, lie beside the narrowed center in the center band, or
        // start below the center panel.
        Rect newRect = new Rect();
        while (true) {
            newRect.set(getRandomRect());

            if (newRect.top <= topRight.getBottom()) {
                if (newRect.right < topRight.getLeft()) {
                    if (newRect.bottom < center.getTop() + indentation) {
                        break;
                    }

                    if (newRect.right < center.getLeft() + indentation || newRect.left > center.getRight() - indentation) {
                        break;
                    }
                }
            } else {
                if (newRect.top > topRight.getBottom() && newRect.bottom < center.getTop() + indentation) {
                    break;
                }
                if (newRect.bottom >= center.getTop() + indentation && newRect.top <= center.getBottom()) {
                    if (newRect.right < center.getLeft() + indentation || newRect.left > center.getRight() - indentation) {
                        break;
                    }
                } else if (newRect.top > center.getBottom()) {
                    break;
                }
            }
        }
        return newRect;
    }


    private Rect getRandomRect() {
        Rect newRect = new Rect();
        Random random = new Random();
        boolean isCenter = false;
        boolean isOk = false;
        int x = 0;
        int y = 0;
        while (!isCenter) {
            // The x center is kept only if more than half a width plus 20 px from both sides; with
            // width 1080 and a 100 px bubble, nextInt(1010) is drawn and 71 through 1009 are
            // accepted.
            x = random.nextInt(getWidth() - cfsItemWidth / 2 - 20);
            if (x > cfsItemWidth / 2 + 20 && x < getWidth() - cfsItemWidth / 2 - 20) {
                isCenter = true;
            }
        }
        while (!isOk) {
            // The y center is kept only if the bubble falls wholly below the top-left panel and
            // ends above the bottom panel's top.
            y = (random.nextInt(bottom.getTop() - cfsItemHeight / 2));
            if (y > topLeft.getBottom() + cfsItemHeight / 2) {
                isOk = true;
            }
        }
        newRect.set((x - cfsItemWidth / 2), (y - cfsItemHeight / 2), (x + cfsItemWidth / 2),
                (y + cfsItemHeight / 2));
        return newRect;
    }

    /**
     * 判断在x轴上是否不重叠
     *
     * @return true表示在x轴上不重叠
     */
    private boolean cenX(Rect newRect, Rect oldRect) {
        // Strict comparisons, so rects that share an edge count as overlapping.
        if (newRect.right < oldRect.left) {
            return true;
        } else if (newRect.left > oldRect.right) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断在y轴上是否不重叠
     *
     * @return true表示在y轴上不重叠
     */
    private boolean cenY(Rect newRect, Rect oldRect) {
        if (newRect.bottom < oldRect.top) {
            return true;
        } else if (newRect.top > oldRect.bottom) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        // Reads the platform's status_bar_height dimension; 0 when it cannot be found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getVirtualBarHeight(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            // Reflection calls getRealMetrics, the full display height; subtracting getHeight
            // leaves the bar height, and any exception leaves the result at 0.
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    public void setContributionValue(String contributionValue) {
        contribution_value_tv.setText(contributionValue);
    }

    /**
     * Uses the same number formatting as the bubbles.
     */
    public void setCfs(String cfs) {
        changeNumDate(cfs, cfs_tv, cfs_dot_tv, cfs_unit_tv);
    }


    public void setOnBackProcessListener(OnBackProcessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.ivHead:
                if (listener != null) {
                    listener.back();
                }
                break;
            // ivMiners raises massets, while ivMassets below raises contributionValeList.
            case R.id.ivMiners:
                if (listener != null) {
                    listener.massets();
                }
                break;
            case R.id.ivDoTheTask:
                if (listener != null) {
                    listener.doTheTask();
                }
                break;
            case R.id.ivMassets:
                if (listener != null) {
                    listener.contributionValeList();
                }
                break;
            case R.id.ivOperationalGuide:
                if (listener != null) {
                    listener.operationalGuide();
                }

                break;
            case R.id.allBtn:
                if (data.size() > 0) {
                    if (listener != null) {
                        // Set before the clicks, so each flight ends without removing its bubble;
                        // no entry is removed during this loop.
                        isAKey = true;
                        for (int i = 0; i < data.size(); i++) {
                            CFSItem cfsItem = data.get(i);
                            View view = cfsItem.getView();
                            view.performClick();
                        }
                        // The delay matches the 1 s flight, so aKeyReceive comes as the flights
                        // finish.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listener.aKeyReceive();
                            }
                        }, 1000);
                    }
                } else {
                    Toast.makeText(mContext, getResources().getString(R.string.overflow_all_tip_1),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Callbacks for the panel buttons, single bubble collection and the one-key collect.
     */
    public interface OnBackProcessListener {
        void back();

        void minersManagement();

        void doTheTask();

        void massets();

        void contributionValeList();

        void operationalGuide();

        void collectDiamonds(String id);

        void aKeyReceive();

    }
}
