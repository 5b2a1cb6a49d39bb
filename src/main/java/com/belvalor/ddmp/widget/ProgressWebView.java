/*
 * Adds a ProgressBar as a child view and routes every WebChromeClient through a wrapper that first
 * updates the bar, then forwards to the caller's client. Scroll changes are classified in order,
 * bottom first, then top, otherwise a plain scroll, so each change fires exactly one of the three
 * listener methods.
 */
package com.belvalor.ddmp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar along its top edge, shown while a page loads, and a listener
 * told when the page scrolls, reaches its top or reaches its end.
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressBar;
    private OnScrollChangeListener onScrollChangeListener;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView's LayoutParams take width, height, x and y: here full width, 3 dp high (6 px at
        // density 2), placed at the top left.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density), 0, 0));
        addView(progressBar);
        // This goes through the override below, so the bar updates even when the caller never sets
        // a client.
        setWebChromeClient(new WebChromeClient());
    }

    /** Keeps the progress bar following the page; the caller's client still gets the title. */
    @Override
    public void setWebChromeClient(final WebChromeClient client) {
        // client must be non-null, because both callbacks forward to it; only progress and title
        // are passed on.
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                showProgress(newProgress);
                client.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                client.onReceivedTitle(view, title);
            }
        });
    }

    private void showProgress(int newProgress) {
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.onScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener == null) {
            return;
        }
        // getContentHeight is in CSS pixels, and multiplying by the scale gives view pixels.
        // Content of 1000 at scale 2 is 2000 px; with an 800 px view at scrollY 1200 the gap is 0,
        // within the 1 px tolerance, so onPageEnd fires.
        float contentHeight = getContentHeight() * getScale();
        // Checked before the top, so content shorter than the view reports onPageEnd even at
        // scrollY 0.
        if (contentHeight - (getHeight() + getScrollY()) <= 1) {
            onScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            onScrollChangeListener.onPageTop(l, t, oldl, oldt);
        } else {
            onScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {

        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
