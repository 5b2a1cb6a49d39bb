/*
 * Puts an EmojiViewPager over an EmojiIndicator in a centred vertical column, with both heights
 * derived from a single board height. The first setBoardHeight call sizes the board, builds the
 * grid pages and dots, and adds the two children. resetBoardHeight then resizes and rebuilds only
 * the pages, keeping the current selection. Set the emoji listener and face width rate first,
 * since the pager passes them to each grid as it builds it.
 */
package com.belvalor.ddmp.tim.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.EmojiClickListener;
import unnamed.EmojiManager2;

@SuppressWarnings("unused")
public class EmojiBoard extends LinearLayout {
    private int emojiCount = EmojiManager2.getEmojis().size();
    private int boardHeight;
    private int pagerHeight;
    private int indicatorHeight;
    private int emojisPerPage = 21;
    /**
     * Computed once at construction from the emoji count, which is initialised first because it is
     * declared first. For example, 45 emojis leave a remainder of 5 against 20, so 45 / 20 + 1 = 3
     * pages, while 40 divide evenly into 2.
     */
    private int pageCount = emojiCount % (emojisPerPage - 1) == 0 ? emojiCount / (emojisPerPage - 1) : emojiCount / (emojisPerPage - 1) + 1;
    private EmojiViewPager viewPager;
    private EmojiIndicator indicator;
    private boolean initialized;

    public EmojiBoard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public EmojiBoard(Context context) {
        this(context, null);
    }

    public EmojiBoard(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        viewPager = new EmojiViewPager(getContext());
        indicator = new EmojiIndicator(getContext());
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setEmojiListener(EmojiClickListener listener) {
        if (viewPager != null) viewPager.setListener(listener);
    }

    public void setFaceWidthRate(double widthRate) {
        viewPager.setFaceWidthRate(widthRate);
    }

    public void setBoardHeight(int height) {
        // Never skipped on the first call, even for height 0; later calls with 0 or the current
        // height do nothing.
        if (initialized && (height == 0 || height == boardHeight)) {
            return;
        }
        initialized = true;
        boardHeight = height;

        computeLayoutSizes();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, boardHeight));
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = boardHeight;
            setLayoutParams(layoutParams);
        }
        viewPager.setupPages(pagerHeight, pageCount);
        indicator.setupDots(pageCount, 0);

        viewPager.setIndicator(indicator);
        // Removing old children first keeps a rebuild from adding a second pager and indicator.
        this.removeAllViews();
        addView(viewPager);
        addView(indicator);

    }

    public void resetBoardHeight(int height) {
        initialized = true;
        boardHeight = height;

        computeLayoutSizes();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, boardHeight));
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = boardHeight;
            setLayoutParams(layoutParams);
        }
        viewPager.resetPages(pagerHeight, pageCount);
    }

    public int getTotalHeight() {
        return boardHeight;
    }

    private void computeLayoutSizes() {
        indicatorHeight = EmojiIndicator.INDICATOR_HEIGHT;
        // Subtracts the pager's 20+20 dp margins, the indicator's 10+10 dp margins and the 8 dp
        // indicator height, each converted by dpToPx, so for a board shorter than their sum the
        // result is negative.
        pagerHeight = boardHeight - (EmojiViewPager.MARGIN_TOP + EmojiViewPager.MARGIN_BOTTOM) - (EmojiIndicator.MARGIN_TOP + EmojiIndicator.MARGIN_BOTTOM) - indicatorHeight;
    }
}
