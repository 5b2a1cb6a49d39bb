/*
 * Runs a two-way transition on a text field and its bar. Tapping the field widens it, moves
 * rootView to just below the status bar, slides a cancel view in and fades in a mask; end() plays
 * the mirror animation. The constructor sizes the views and posts a CalculateRunnable, which reads
 * the laid-out geometry and then has initParams build eight ValueAnimators from it, so start() and
 * end() work only after that post has run. The field's click listener calls start(); it is removed
 * when expansion ends and reinstalled when collapse begins.
 */
package com.belvalor.ddmp.bean;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import unnamed.KeyboardUtils;
import unnamed.DisplayUtils;

public class LocationAnim {
	private Context context;
	private View rootView;
	private View searchView;
	private View maskView;
	private View cancelView;
	/**
	 * Every animator except the mask fade uses this length, so width, cancel slide and vertical
	 * move finish together while the fade ends earlier.
	 */
	private static final int DURATION_MAIN = 300;
	private static final int DURATION_ALPHA_MASK = 250;// = DURATION_MAIN * 5 / 6

	private DisplayMetrics dms;
	private ValueAnimator animatorTranslationXStart;
	private ValueAnimator animatorTranslationXEnd;
	private ValueAnimator animatorTranslationYStart;
	private ValueAnimator animatorTranslationYEnd;
	private ValueAnimator animatorScaleStart;
	private ValueAnimator animatorScaleEnd;
	private OnAnimationListener onAnimationListener;
	private ValueAnimator animatorColorAlphaStart;
	private ValueAnimator animatorColorAlphaEnd;
	/**
	 * Pixel widths the scale animators run between: the collapsed width is the field's measured
	 * width, and the expanded width is computed in CalculateRunnable.
	 */
	private int width_et_search_max;
	private int width_et_search_wrap_content;
	/**
	 * Cancel view X values: start is where layout placed it, and end is the parked spot used while
	 * collapsed.
	 */
	private float x_tv_cancel_start;
	private float x_tv_cancel_end;
	/**
	 * rootView Y values: start is the expanded spot under the status bar, and end is the Y that
	 * layout gave it.
	 */
	private float translationYStart;
	private float translationYEnd;

	public void setOnAnimationListener(OnAnimationListener onAnimationListener) {
		this.onAnimationListener = onAnimationListener;
	}

	public LocationAnim(View srcView, View searchView, View maskView,
			View cancelView) {
		context = srcView.getContext();
		this.rootView = srcView;
		this.searchView = searchView;
		this.maskView = maskView;
		this.cancelView = cancelView;
		calculateParams();
	}

	private void calculateParams() {
		dms = context.getResources().getDisplayMetrics();
		// This adds to the current height, so a second LocationAnim built on the same mask grows
		// it by the status bar height again.
		maskView.getLayoutParams().height += DisplayUtils
				.getStatusBarHeightCompat(context);
		maskView.requestLayout();

		// Not focusable, so a tap fires the click listener that expands rather than focusing the
		// field early.
		searchView.setFocusable(false);
		searchView.setFocusableInTouchMode(false);
		searchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				start();
			}
		});

		// A 50dp bar minus 10dp above and below gives rootView 30dp; at density 3 that is 150 -
		// 2*30 = 90 px.
		int heightOfTitleBar = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 50, dms);
		int paddingTop = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, dms);
		int scrollerHeight = heightOfTitleBar - paddingTop * 2;

		rootView.getLayoutParams().height = scrollerHeight;
		rootView.requestLayout();
		translationYStart = DisplayUtils.getStatusBarHeightCompat(context)
				+ paddingTop;
		// Measured sizes and positions are valid only after the layout pass these requestLayout
		// calls trigger, so the reads are deferred to a posted runnable.
		rootView.post(new CalculateRunnable());
	}

	private void initParams() {
		animatorScaleStart = ValueAnimator.ofInt(width_et_search_wrap_content,
				width_et_search_max);
		animatorScaleStart.setDuration(DURATION_MAIN);
		animatorScaleStart
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						int scale = (Integer) valueAnimator.getAnimatedValue();
						ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) searchView
								.getLayoutParams();
						// Rewriting the layout params each frame forces a relayout per frame; the
						// cast needs searchView's params to be MarginLayoutParams.
						lp.width = scale;
						searchView.setLayoutParams(lp);
					}
				});

		animatorScaleEnd = ValueAnimator.ofInt(width_et_search_max,
				width_et_search_wrap_content);
		animatorScaleEnd.setDuration(DURATION_MAIN);
		animatorScaleEnd
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						int scale = (Integer) valueAnimator.getAnimatedValue();
						ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) searchView
								.getLayoutParams();
						lp.width = scale;
						searchView.setLayoutParams(lp);
					}
				});

		animatorTranslationXStart = ValueAnimator.ofFloat(x_tv_cancel_end,
				x_tv_cancel_start);
		animatorTranslationXStart.setDuration(DURATION_MAIN);
		animatorTranslationXStart
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						Float x = (Float) valueAnimator.getAnimatedValue();
						cancelView.setX(x);
					}
				});

		animatorTranslationXEnd = ValueAnimator.ofFloat(x_tv_cancel_start,
				x_tv_cancel_end);
		animatorTranslationXEnd.setDuration(DURATION_MAIN);
		animatorTranslationXEnd
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						Float x = (Float) valueAnimator.getAnimatedValue();
						cancelView.setX(x);
					}
				});

		animatorTranslationYStart = ValueAnimator.ofFloat(translationYEnd,
				translationYStart);
		animatorTranslationYStart.setDuration(DURATION_MAIN);
		animatorTranslationYStart
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						Float x = (Float) valueAnimator.getAnimatedValue();
						rootView.setY(x);
					}
				});

		animatorTranslationYEnd = ValueAnimator.ofFloat(translationYStart,
				translationYEnd);
		animatorTranslationYEnd.setDuration(DURATION_MAIN);
		animatorTranslationYEnd
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						Float x = (Float) valueAnimator.getAnimatedValue();
						rootView.setY(x);
					}
				});

		// Fades the mask's RGB f6f6f6 background from alpha 0 to 255; the End copy runs 255 to 0.
		animatorColorAlphaStart = ValueAnimator.ofInt(0, 255);
		animatorColorAlphaStart.setDuration(DURATION_ALPHA_MASK);
		animatorColorAlphaStart
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						int alpha = (Integer) valueAnimator.getAnimatedValue();
						int color = Color.argb(alpha, 0xf6, 0xf6, 0xf6);
						maskView.setBackgroundColor(color);
					}
				});

		animatorColorAlphaEnd = ValueAnimator.ofInt(255, 0);
		animatorColorAlphaEnd.setDuration(DURATION_ALPHA_MASK);
		animatorColorAlphaEnd
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						int alpha = (Integer) valueAnimator.getAnimatedValue();
						int color = Color.argb(alpha, 0xf6, 0xf6, 0xf6);
						maskView.setBackgroundColor(color);
					}
				});

		// After expansion the field takes focus, the keyboard shows and the listener is told;
		// removing the click listener lets later taps edit text instead of re-expanding.
		animatorScaleStart.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {

			}

			@Override
			public void onAnimationEnd(Animator animator) {
				searchView.setFocusable(true);
				searchView.setFocusableInTouchMode(true);
				searchView.requestFocus();
				searchView.requestFocusFromTouch();
				KeyboardUtils.showKeyboard(searchView);
				if (onAnimationListener != null) {
					onAnimationListener.onAnimationEnd();
				}
				searchView.setOnClickListener(null);
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});

		// Collapse cleans up as it begins: focus off, keyboard hidden, listener notified, text
		// cleared (searchView must be an EditText or the cast throws), and the expand-on-click
		// listener reinstalled.
		animatorScaleEnd.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				searchView.setFocusable(false);
				searchView.setFocusableInTouchMode(false);
				KeyboardUtils.hideKeyboard(searchView);
				if (onAnimationListener != null) {
					onAnimationListener.onAnimationStart();
				}
				((EditText) searchView).setText("");
				searchView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						start();
					}
				});
			}

			@Override
			public void onAnimationEnd(Animator animator) {

			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});

	}

	class CalculateRunnable implements Runnable {
		public void run() {
			int minItemScrollerPadding = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 10, dms);
			int minItemSearchPadding = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 15, dms);
			translationYEnd = rootView.getY();
			x_tv_cancel_start = cancelView.getX();
			// Parks the cancel view 5 px beyond rootView's measured width while collapsed.
			x_tv_cancel_end = rootView.getMeasuredWidth() + 5;
			width_et_search_wrap_content = searchView.getMeasuredWidth();
			// Example at density 3, 1080 px screen, 150 px cancel view: 1080 - 60 - 135 - 75 - 150
			// = 660 px expanded width.
			width_et_search_max = DisplayUtils
					.getScreenWidth(context)
					- minItemScrollerPadding // scroller左
					- minItemScrollerPadding // scroller右
					- minItemSearchPadding // search向右偏移
					- minItemSearchPadding
					- (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 25, dms) // search的零件
					- cancelView.getMeasuredWidth() // cancel的宽度
					- minItemSearchPadding; // search最右的边距
			// The cancel view is moved to its parked X before being shown, so it never appears at
			// its laid-out spot.
			cancelView.setX(x_tv_cancel_end);
			cancelView.setVisibility(View.VISIBLE);
			initParams();
		}
	}

	/**
	 * The animators are null until CalculateRunnable runs. The 15dp right margin is set before the
	 * four expand animators start together.
	 */
	public void start() {
		setMarginRight(searchView, (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 15, dms));
		animatorScaleStart.start();
		animatorTranslationXStart.start();
		animatorTranslationYStart.start();
		animatorColorAlphaStart.start();
	}

	/**
	 * Mirror of start(): the margin goes back to 0, and animatorScaleEnd's listener does the focus
	 * and keyboard cleanup as collapse begins.
	 */
	public void end() {
		setMarginRight(searchView, 0);
		animatorScaleEnd.start();
		animatorTranslationXEnd.start();
		animatorTranslationYEnd.start();
		animatorColorAlphaEnd.start();
	}

	private void setMarginRight(View v, int margin) {
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v
				.getLayoutParams();
		lp.rightMargin = margin;
		v.requestLayout();
	}

	/**
	 * ActionBar size plus status bar height
	 */
	public static int getActionBarSizeBottom(Context context) {
		// A theme without actionBarSize yields 0 here, so the result is at least the status bar
		// height; the float sum is truncated.
		int[] actionBarSize = new int[] { android.R.attr.actionBarSize };
		TypedArray typedArray = context.obtainStyledAttributes(actionBarSize);
		float res = typedArray.getDimension(0, 0) + DisplayUtils.getStatusBarHeightCompat(context);
		typedArray.recycle();
		return (int) res;
	}

	/**
	 * onAnimationEnd fires when expansion finishes and onAnimationStart when collapse begins; a
	 * null listener is skipped.
	 */
	public interface OnAnimationListener {
		void onAnimationStart();

		void onAnimationEnd();
	}
}
