/*
 * Stand-in for the BetterVideoPlayer view, a video player that isn't rebuilt here: it decodes
 * and draws nothing. setSource opens the source's stream off the main thread and reports on the
 * main thread, as the player would: prepared and, with auto-play, started, or the error when the
 * stream can't be opened. Preparing is reported on the main thread after setSource has returned.
 */
package com.halilibo.bettervideoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;

import java.net.URL;
import java.net.URLConnection;

public class BetterVideoPlayer extends View {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BetterVideoCallback callback;
    private boolean autoPlay;
    private boolean playing;

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Ignored in this stub, while the library hides its controls once playback starts.
     */
    public void setHideControlsOnPlay(boolean hideControlsOnPlay) {
    }

    /** Swipe gestures over the window: there are no controls to drive here. */
    public void enableSwipeGestures(Window window) {
    }

    public void setCallback(BetterVideoCallback callback) {
        this.callback = callback;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setSource(final Uri source) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onPreparing(BetterVideoPlayer.this);
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception failure = null;
                try {
                    URLConnection connection = new URL(source.toString()).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    // This only opens and closes the connection, so any URL that answers counts as
                    // playable, while the library's player goes on to decode the stream.
                    connection.getInputStream().close();
                } catch (Exception e) {
                    failure = e;
                }
                final Exception error = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        opened(error);
                    }
                });
            }
        }).start();
    }

    private void opened(Exception error) {
        if (callback == null) {
            return;
        }
        if (error != null) {
            callback.onError(this, error);
            return;
        }
        callback.onPrepared(this);
        if (autoPlay) {
            playing = true;
            callback.onStarted(this);
        }
    }

    public void pause() {
        playing = false;
        if (callback != null) {
            callback.onPaused(this);
        }
    }
}
