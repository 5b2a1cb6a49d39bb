package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for Tencent player's TXCloudVideoView: the plain view the stand-in player "plays" in. */
public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in draws no video, so there is no picture to size. */
    public void updateVideoViewSize(int width, int height) {
    }

    public void onDestroy() {
    }
}
