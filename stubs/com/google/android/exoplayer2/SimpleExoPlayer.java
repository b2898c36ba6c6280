/*
 * Stand-in for ExoPlayer, a media player that is not rebuilt here: the player decodes and
 * plays nothing; it keeps play-when-ready, window, position and the media source it was
 * prepared with.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {

    private boolean playWhenReady;
    private int windowIndex;
    private long positionMs;
    private MediaSource mediaSource;
    private boolean released;

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        if (resetPosition) {
            seekTo(0, 0);
        }
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    /**
     * This only sets a flag. ExoPlayer frees its resources on release, and it has no isReleased or
     * getMediaSource.
     */
    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
