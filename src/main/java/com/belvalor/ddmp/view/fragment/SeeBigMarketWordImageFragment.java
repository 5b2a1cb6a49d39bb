/*
 * Shows one image URL, passed through newInstance, in a SubsamplingScaleImageView, which allows
 * zooming and panning. The bitmap is fetched with Glide, and a loading overlay stays visible from
 * initView until Glide reports success or failure. A tap on the image is forwarded to an optional
 * MarketImageClickListener, set through setOnFragmentClickListener.
 */
package com.belvalor.ddmp.view.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.belvalor.ddmp.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.animation.GlideAnimation;

public class SeeBigMarketWordImageFragment extends BaseFragment {

    private SubsamplingScaleImageView imageView;
    private LinearLayout loadingView;
    private String imageUrl;
    private MarketImageClickListener listener;

    public void setOnFragmentClickListener(MarketImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * on Fragment Click callback
     */
    public interface MarketImageClickListener {
        void onImageClick();
    }

    /**
     * Stores the URL under "url", the key initView reads, so instances should come from this
     * factory.
     */
    public static SeeBigMarketWordImageFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        SeeBigMarketWordImageFragment fragment = new SeeBigMarketWordImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_see_market_big_image;
    }

    @Override
    public void initView(Bundle bundle) {
        // Throws if the fragment has no arguments.
        imageUrl = getArguments().getString("url");
        loadingView = rootView.findViewById(R.id.loadingView);
        imageView = rootView.findViewById(R.id.iv_big_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick();
                }
            }
        });
        // The loading view is hidden in onResourceReady or onLoadFailed, once the load ends.
        showLoading();
        loadImage();

    }

    private void loadImage() {
        // Decodes as a bitmap with center crop. The memory cache is skipped, and with RESULT only
        // the transformed result is kept on disk.
        Glide.with(getContext())
                .load(imageUrl)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .centerCrop()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                        hideLoading();
                        // cachedBitmap marks the bitmap as managed elsewhere, so the scale view
                        // does not recycle it.
                        imageView.setImage(ImageSource.cachedBitmap(bitmap));
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // On failure the overlay is hidden but nothing is shown in the image view.
                        super.onLoadFailed(e, errorDrawable);
                        hideLoading();
                    }
                });
    }

    /**
     * Both loading methods touch loadingView, so they work only after initView has found it.
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }
}
