/*
 * Stacks a DynamicEmojiViewPager above an EmojiIndicator in a vertical layout and sizes both from
 * one board height. setBoardHeight builds the pages and dots and adds the two children.
 * resetBoardHeight later resizes and rebuilds the pages while keeping the selected page. The emoji
 * listener and face width rate must be set before either call, because the pager reads them when
 * it creates its grids.
 */
package com.belvalor.ddmp.tim.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.EmojiClickListener;
import unnamed.EmojiManager;

@SuppressWarnings("unused")
public class DynamicEmojiBoard extends LinearLayout {
	private int emojiCount = EmojiManager.getEmojis().size();
	private int boardHeight;
	private int pagerHeight;
	private int indicatorHeight;
	private int emojisPerPage = 21;
	/**
	 * Initialised after emojiCount because field initialisers run in declaration order. For
	 * example, 45 emojis give 45 % 20 = 5, so 45 / 20 + 1 = 3 pages, while 40 give exactly 2.
	 */
	private int pageCount = emojiCount % (emojisPerPage - 1) == 0 ? emojiCount / (emojisPerPage - 1) : emojiCount / (emojisPerPage - 1) + 1;
	private DynamicEmojiViewPager viewPager;
	private EmojiIndicator indicator;
	private boolean initialized;

	public DynamicEmojiBoard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public DynamicEmojiBoard(Context context) {
		this(context, null);
	}

	public DynamicEmojiBoard(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initViews() {
		viewPager = new DynamicEmojiViewPager(getContext());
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
		// The first call always builds, even with height 0; afterwards a zero or unchanged height
		// is ignored.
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
		// Clears earlier children so a rebuild does not stack a second pager and indicator.
		this.removeAllViews();
		addView(viewPager);
		addView(indicator);

	}

	/**
	 * Skips the guard and leaves the children and dots as they are, so it relies on setBoardHeight
	 * having added them.
	 */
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
		// The pager gets what remains after its own 20+20 dp margins, the indicator's 10+10 dp
		// margins and the 8 dp indicator height, 68 dp in all, each converted by dpToPx.
		pagerHeight = boardHeight - (DynamicEmojiViewPager.MARGIN_TOP + DynamicEmojiViewPager.MARGIN_BOTTOM) - (EmojiIndicator.MARGIN_TOP + EmojiIndicator.MARGIN_BOTTOM) - indicatorHeight;
	}

}
