/*
 * Animates a search header between two states. The expand animator slides the search container
 * from expandedY up to collapsedY, narrows it to make room for the cancel button, widens the edit
 * field and fades in the header background; the collapse animator reverses each of these changes.
 * The constructor measures every size before it builds the two animators, and both animators read
 * those sizes on every frame. Expanding turns on editing and shows the keyboard; collapsing turns
 * them off and, when it finishes, calls the MoveToBottomListener if one is set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SearchBarTransition {

    private ValueAnimator expandAnimator = new ValueAnimator();
    private ValueAnimator collapseAnimator = new ValueAnimator();
    private Context context;
    private RelativeLayout rootView;
    private View background;
    private TextView actionButton;
    private LinearLayout container;
    private EditText searchEditText;

    /**
     * expandedY is the lower resting position on screen and collapsedY the higher one; expand
     * moves the container from the first to the second.
     */
    private int expandedY;
    private int collapsedY;
    private int expandedEditWidth;
    private int fullWidth;
    private int narrowWidth;
    private int padding;
    private int margin;//item右边留出的空白间隙
    private int gap;//item之间的间隔（图标与edittext之间）
    private int searchTextWidth;//“搜索地址”字体的宽度
    private MoveToBottomListener moveToBottomListener;

    public SearchBarTransition(RelativeLayout rootView, TextView actionButton, LinearLayout container, EditText searchEditText) {
        this.context = actionButton.getContext();
        this.rootView = rootView;
        this.background = rootView.findViewById(R.id.head_background);
        this.actionButton = actionButton;
        this.container = container;
        this.searchEditText = searchEditText;
        initSizes();
        initAnimators();
        // Editing stays off until an expansion starts, so a tap on the field neither focuses it
        // nor brings up the keyboard.
        this.searchEditText.setCursorVisible(false);
        this.searchEditText.setFocusable(false);
        this.searchEditText.setFocusableInTouchMode(false);




    }

    public void setOnMoveToBottomListener(MoveToBottomListener l){
        moveToBottomListener=l;
    };

    /**
     * The order matters. fullWidth needs padding, narrowWidth needs fullWidth, and
     * expandedEditWidth needs narrowWidth, margin and gap, so moving these lines would make the
     * later ones read zeros.
     */
    private void initSizes() {
       adjustBackgroundHeight();
        margin = (int) AutoLayoutHelper.getInstance().scale(35.0F);
        padding = (int) AutoLayoutHelper.getInstance().scale(20.0F);
        fullWidth = DisplayUtils.getScreenWidth(context) - 2 * padding;
        narrowWidth = computeNarrowWidth();
        gap = (int) AutoLayoutHelper.getInstance().scale(30.0F);
        searchTextWidth = computeSearchTextWidth();
        expandedEditWidth = computeExpandedWidth();
        expandedY = computeExpandedY();
        collapsedY = computeCollapsedY();
    }

    private void initAnimators() {
        // The values run from 1 to 100 and are divided by 100, so ratio goes from 0.01 to 1 over
        // 400 ms instead of starting at 0.
        expandAnimator.setFloatValues(1, 100);
        expandAnimator.setDuration(400);
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = ((float) animation.getAnimatedValue()) / 100;
                // The background's alpha follows the ratio over a light grey of 246, 246, 246; at
                // a ratio of 0.5 the alpha is (int)(127.5) = 127.
                background.setBackgroundColor(Color.argb((int)(255 * ratio),246,246,246));
                // At a ratio of 1 the container sits at collapsedY with narrowWidth, and the edit
                // field has reached expandedEditWidth.
                container.setY(expandedY - (expandedY - collapsedY) * ratio);
                container.getLayoutParams().width = (int) (fullWidth - (fullWidth - narrowWidth) * ratio);
                container.setLayoutParams(container.getLayoutParams());
                searchEditText.getLayoutParams().width = (int) (searchTextWidth + (expandedEditWidth - searchTextWidth) * ratio);
                searchEditText.setLayoutParams(searchEditText.getLayoutParams());
            }
        });
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                actionButton.setText("取消");

                // The button stays disabled until the animation ends, so its new collapse handler
                // cannot run partway through an expansion.
                actionButton.setEnabled(false);
                actionButton.setTextColor(context.getResources().getColor(R.color.textColorDark));
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        collapse();
                    }
                });
                // Focusability is turned on before requestFocus because a view that is not
                // focusable cannot take focus.
                searchEditText.setFocusable(true);
                searchEditText.setCursorVisible(true);
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.requestFocus();
                KeyboardUtils3.showKeyboard(searchEditText);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                actionButton.setEnabled(true);
            }
        });
        collapseAnimator.setFloatValues(1, 100);
        collapseAnimator.setDuration(400);
        collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = ((float) animation.getAnimatedValue()) / 100;
                // Each expression mirrors the expand animator with ratio replaced by 1 - ratio.
                // The animation ends at expandedY, fullWidth, searchTextWidth and a transparent
                // background.
                background.setBackgroundColor(Color.argb((int)(255 * (1-ratio)),246,246,246));
                container.setY(collapsedY + (expandedY - collapsedY) * ratio);
                container.getLayoutParams().width = (int) (narrowWidth + (fullWidth - narrowWidth) * ratio);
                container.setLayoutParams(container.getLayoutParams());
                searchEditText.getLayoutParams().width = (int) (searchTextWidth + (expandedEditWidth - searchTextWidth) * (1 - ratio));
                searchEditText.setLayoutParams(searchEditText.getLayoutParams());
            }
        });
        collapseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                actionButton.setText("确定");
                actionButton.setEnabled(false);
                actionButton.setTextColor(context.getResources().getColor(R.color.themeColorPrimary));
                // Editing is turned off and the keyboard hidden as soon as the collapse starts,
                // not when it ends.
                searchEditText.setCursorVisible(false);
                searchEditText.setFocusable(false);
                searchEditText.setFocusableInTouchMode(false);
                KeyboardUtils3.hideKeyboard(searchEditText);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                actionButton.setEnabled(true);
                // The listener is optional and is called only when a collapse finishes, never
                // after an expand.
                if(moveToBottomListener!=null){
                    moveToBottomListener.onMoveToBottom();
                }
            }
        });
    }

    public void expand() {
        expandAnimator.start();
    }

    public void collapse() {
        collapseAnimator.start();
    }

    /**
     * Example: with fullWidth 1000, a cancel label measuring 60 and a scaled spacing of 35, the
     * narrow width is 1000 - 60 - 35 = 905.
     */
    private int computeNarrowWidth() {

        int cancel = measureTextWidth("取消", AutoLayoutHelper.getInstance().scale(30.0F));
        int spacing = (int) AutoLayoutHelper.getInstance().scale(35.0F);
        return fullWidth - cancel - spacing;

    }

    private int computeSearchTextWidth() {

        return measureTextWidth("搜索地址", AutoLayoutHelper.getInstance().scale(24.0F));

    }

    /**
     * Continuing that example, and taking margin 35, gap 30 and extraSpace 20 as unchanged by
     * scaling, the expanded field width is 905 - 70 - 30 - 20 = 785.
     */
    private int computeExpandedWidth() {
        float extraSpace=AutoLayoutHelper.getInstance().scale(20.0F);
        return (int) (narrowWidth - 2 * margin - gap-extraSpace);
    }

    /**
     * On Lollipop and above the status bar height is added; with a 48-pixel bar and unscaled
     * values the result is 100 + 48 + 20 = 168.
     */
    private int computeExpandedY() {
        boolean hasStatusBar = DisplayUtils.isLollipopOrAbove();
        int y = (int) AutoLayoutHelper.getInstance().scale((100.0F));
        if (hasStatusBar) {
            y += DisplayUtils.getStatusBarHeight(context);
        }
        y += (int) AutoLayoutHelper.getInstance().scale(20.0F);
        return y;
    }

    /**
     * Same status bar rule as computeExpandedY; with the same numbers the result is 18 + 48 = 66,
     * which is higher on screen than expandedY.
     */
    private int computeCollapsedY() {

        boolean hasStatusBar = DisplayUtils.isLollipopOrAbove();
        int y = (int) AutoLayoutHelper.getInstance().scale(18.0F);
        if (hasStatusBar) {
            y += DisplayUtils.getStatusBarHeight(context);
        }
        return y;
    }

    /**
     * Measures with a new Paint that has only its text size set, and truncates the fractional
     * width to an int.
     */
    private int measureTextWidth(String text, float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return (int) paint.measureText(text, 0, text.length());
    }

    /**
     * The height is read inside a posted Runnable rather than straight away, because a view's
     * height is only known after layout. The background is then made 1 pixel shorter than the root
     * view.
     */
    private void adjustBackgroundHeight() {

        rootView.post(new Runnable() {
            @Override
            public void run() {

                background.getLayoutParams().height = rootView.getHeight()-1;
                background.setLayoutParams(background.getLayoutParams());

            }
        });

    }
    public interface  MoveToBottomListener{

        void onMoveToBottom();

    }
}
