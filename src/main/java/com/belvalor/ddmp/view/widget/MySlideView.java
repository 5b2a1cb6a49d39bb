/*
 * Slides a panel in and out: the first child of an inflated inner layout is moved by a negative
 * left margin, and the second child gets right padding equal to the panel's still-visible width.
 * onLayout finds both children and the hidden margin; showView drags relative to leftMarginBase,
 * showTo and showJudge snap open or nearly closed, and ScrollScreenTask animates the same margin
 * in steps.
 */
package com.belvalor.ddmp.view.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belvalor.ddmp.R;

public class MySlideView extends LinearLayout
{
	/**
	 * Margin at which the first view is fully off screen, the negative of its width param; closed
	 * positions stop 30 px short of it.
	 */
	private int hiddenLeftMargin;
	/**
	 * Margin a showView drag is measured from; every snap resets it to 0 or hiddenLeftMargin + 30.
	 */
	private int leftMarginBase;
	private View firstView;
	private View secondView;
	private LinearLayout mLayout;

	public MySlideView(Context context)
	{
		super(context);
	}

	/**
	 * Only this constructor inflates the inner layout, so addView and onLayout need it to have
	 * run.
	 */
	public MySlideView(Context context, AttributeSet as)
	{
		super(context, as);
		LayoutInflater factory = LayoutInflater.from(context);
		factory.inflate(R.layout.layout_slidebackview, this);
		mLayout = (LinearLayout) findViewById(R.id.slidebackview_layout);
	}

	public void addView(View child, LinearLayout.LayoutParams params)
	{
		if (params != null)
		{
			mLayout.addView(child, params);
		}
		else
		{
			mLayout.addView(child);
		}
	}
	public void addView(View child, FrameLayout.LayoutParams params)
	{
		if (params != null)
		{
			mLayout.addView(child, params);
		}
		else
		{
			mLayout.addView(child);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// Runs only when bounds change; a first view 200 wide gives hiddenLeftMargin -200, then
		// showJudge opens it at margin 0 with right padding 200.
		if (changed)
		{
			firstView = mLayout.getChildAt(0);
			secondView = mLayout.getChildAt(1);

			MarginLayoutParams params = (MarginLayoutParams) firstView.getLayoutParams();
			params.leftMargin = 0;
			leftMarginBase = params.leftMargin - params.width;
			hiddenLeftMargin = leftMarginBase;
			firstView.setLayoutParams(params);

			showJudge();
		}

		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * Ignores a zero distance and any result outside hiddenLeftMargin + 30 to 0; base -170 plus 50
	 * gives -120, leaving padding 80 for width 200.
	 */
	public void showView(float dis)
	{
		MarginLayoutParams params = (MarginLayoutParams) firstView.getLayoutParams();
		if (dis != 0)
		{
			int margin = (int) (leftMarginBase + dis);
			if (margin >= hiddenLeftMargin + 30 && margin <= 0)
			{
				params.leftMargin = margin;
				firstView.setLayoutParams(params);
				secondView.setPadding(0, 0, params.width + params.leftMargin, 0);
			}
		}
	}

	public void showTo(float direction)
	{
		int margin = 0;
		MarginLayoutParams params = (MarginLayoutParams) firstView.getLayoutParams();
		if (direction > 0)
		{
			margin = 0;
			params.leftMargin = margin;
			leftMarginBase = params.leftMargin;
		}
		else
		{
			margin = hiddenLeftMargin + 30;
			params.leftMargin = margin;
			leftMarginBase = hiddenLeftMargin + 30;
		}
		firstView.setLayoutParams(params);
		secondView.setPadding(0, 0, params.width + params.leftMargin, 0);
	}

	/**
	 * Snaps to the nearer side: with hidden -200, a margin of -90 opens, -120 closes to -170.
	 */
	public void showJudge()
	{
		MarginLayoutParams params = (MarginLayoutParams) firstView.getLayoutParams();
		if (params.leftMargin > hiddenLeftMargin / 2)
		{
			showTo(1);
		}
		else
		{
			showTo(-1);
		}
	}

	/**
	 * Returns the direction away from the current side, so passing it to showTo or
	 * ScrollScreenTask toggles the panel.
	 */
	public int getDirection()
	{
		MarginLayoutParams params = (MarginLayoutParams) firstView.getLayoutParams();
		if (params.leftMargin > hiddenLeftMargin / 2)
		{
			return -1;
		}
		else
		{
			return 1;
		}
	}

	class ScrollScreenTask extends AsyncTask<Void, Integer, Void>
	{
		int speed = 0;

		boolean stop_flag = false;

		int left_right = 0;

		int start = 0;

		@Override
		protected void onPreExecute()
		{
			start = ((MarginLayoutParams) firstView.getLayoutParams()).leftMargin;
		}

		public ScrollScreenTask(int left_right)
		{
			super();
			this.left_right = left_right;
			if (this.left_right > 0)
			{
				speed = 30;
			}
			else
			{
				speed = 0 - 30;
			}
		}

		/**
		 * Steps 30 px every 25 ms while the next margin stays strictly between hidden and 0;
		 * opening from -170 publishes -140 up to -20, then onPostExecute snaps to 0.
		 */
		@Override
		protected Void doInBackground(Void... params)
		{
			int margin = start;
			while (!stop_flag)
			{
				if (margin + speed > hiddenLeftMargin && margin + speed < 0)
				{
					margin += speed;
					publishProgress(margin);
					try
					{
						Thread.sleep(25);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					stop_flag = true;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			int margin = 0;
			if (left_right > 0)
			{
				margin = 0;
				leftMarginBase = 0;
			}
			else
			{
				margin = hiddenLeftMargin + 30;
				leftMarginBase = hiddenLeftMargin + 30;
			}

			MarginLayoutParams params = (MarginLayoutParams) firstView.getLayoutParams();
			params.leftMargin = margin;
			firstView.setLayoutParams(params);
			secondView.setPadding(0, 0, params.width + params.leftMargin, 0);

			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values)
		{
			MarginLayoutParams params = (MarginLayoutParams) firstView.getLayoutParams();
			params.leftMargin = values[0];
			// The loop only bounds steps at hiddenLeftMargin, so a step like -190 is raised to the
			// closed stop -170.
			if (params.leftMargin < (hiddenLeftMargin + 30))
				params.leftMargin = hiddenLeftMargin + 30;
			firstView.setLayoutParams(params);
			secondView.setPadding(0, 0, params.width + params.leftMargin, 0);
			super.onProgressUpdate(values);
		}
	}

}
