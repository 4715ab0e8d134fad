/*
 * Stand-in for the YouTube Android Player API's player view, which no registry here serves. It
 * shows no video: its player is a clock on the main looper that runs from play on and, after
 * CLIP_LENGTH_MILLIS, tells the state listener that the clip has ended.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements c.f {

    /** Longer than every hazard window that the clips use. */
    public static final int CLIP_LENGTH_MILLIS = 60000;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts a player and hands it to the listener, or reports that it cannot start without a key. */
    public void a(String apiKey, c.b listener) {
        if (TextUtils.isEmpty(apiKey)) {
            listener.a(this, b.INVALID_API_KEY);
        } else {
            listener.a(this, new ClockPlayer(), false);
        }
    }

    private static class ClockPlayer implements c {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private String videoId;
        private long startedAt = -1;
        private c.d stateListener;

        @Override
        public void a(String videoId) {
            this.videoId = videoId;
        }

        @Override
        public void a(c.e style) {
        }

        @Override
        public void a() {
            if (TextUtils.isEmpty(videoId)) {
                // Posted, so that it reaches the state listener set after play.
                handler.post(() -> stateListener.a(c.a.VIDEO_NOT_FOUND));
                return;
            }
            startedAt = SystemClock.uptimeMillis();
            handler.postDelayed(() -> stateListener.d(), CLIP_LENGTH_MILLIS);
        }

        @Override
        public int b() {
            // Counts device uptime from play on, unlike a real player, whose time stops while it
            // is paused or buffering.
            return startedAt < 0 ? 0 : (int) (SystemClock.uptimeMillis() - startedAt);
        }

        @Override
        public void a(c.d stateListener) {
            this.stateListener = stateListener;
        }

        /**
         * Ignored here; a real player reports play, pause, seek and buffering to this listener.
         */
        @Override
        public void a(c.c_2 playbackListener) {
        }
    }
}
