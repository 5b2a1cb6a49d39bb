package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for Tencent's TXVodPlayer (a video decoder and renderer): it keeps the url and the
 * playing state; nothing is decoded or drawn and no play events are sent.
 */
public class TXVodPlayer {
    private TXCloudVideoView view;
    private ITXVodPlayListener listener;
    private int renderMode;
    private String url;
    private boolean playing;

    public TXVodPlayer(Context context) {
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void startPlay(String url) {
        this.url = url;
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = url != null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopPlay(boolean clearLastFrame) {
        playing = false;
        url = null;
    }
}
