package com.evronia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;

/**
 * The course video player: JzvdStd that reports its state changes, playback progress and seek bar
 * moves to a VideoPlayListener, so the course screens can stop a paid video at the end of its
 * preview and record what was watched.
 */
public class MyVideoView extends JzvdStd {

    public interface VideoPlayListener {
        void onStateNormal();

        void onStatePreparing();

        void onStatePlaying();

        void onStatePause();

        void onStateError();

        void onStateAutoComplete();

        /**
         * progress in percent, position and duration in milliseconds.
         */
        void onProgress(int progress, long position, long duration);

        /**
         * progress in percent; fromUser is true when the user drags the bar.
         */
        void onSeekBarChanged(SeekBar seekBar, int progress, boolean fromUser);

        /**
         * The player has let go of its video for good, as its screen finishes. A reset between
         * lectures is not a finish.
         */
        void onFinish();
    }

    private VideoPlayListener listener;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(VideoPlayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        if (listener != null) {
            listener.onStateNormal();
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if (listener != null) {
            listener.onStatePreparing();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (listener != null) {
            listener.onStatePlaying();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (listener != null) {
            listener.onStatePause();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (listener != null) {
            listener.onStateError();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (listener != null) {
            listener.onStateAutoComplete();
        }
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (listener != null) {
            listener.onProgress(progress, position, duration);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if (listener != null) {
            listener.onSeekBarChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void reset() {
        super.reset();
        if (listener != null && JZUtils.scanForActivity(getContext()).isFinishing()) {
            listener.onFinish();
        }
    }
}
