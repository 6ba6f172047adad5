/*
 * Extends the JzvdStd player so that one optional listener hears each startVideo call.
 */
package com.syrotra.www.module.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 视频播放器，开始播放时通知监听者
 */
public class MyJzvdStd extends JzvdStd {

    private OnPlayListener playListener;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayListener(OnPlayListener playListener) {
        this.playListener = playListener;
    }

    @Override
    public void startVideo() {
        super.startVideo();
        // The listener runs after super has started the video, and only when one is set.
        if (playListener != null)
            playListener.onStartPlay();
    }

    public interface OnPlayListener {
        /**
         * 开始播放
         */
        void onStartPlay();
    }
}
