/*
 * Stand-in for the video player's callback, as the player screen implements it.
 */
package com.halilibo.bettervideoplayer;

public interface BetterVideoCallback {

    void onStarted(BetterVideoPlayer player);

    void onPaused(BetterVideoPlayer player);

    void onPreparing(BetterVideoPlayer player);

    void onPrepared(BetterVideoPlayer player);

    void onCompletion(BetterVideoPlayer player);

    /** The source can't be played. */
    void onError(BetterVideoPlayer player, Exception e);

    /** Controls shown or hidden. */
    void onToggleControls(BetterVideoPlayer player, boolean isShowing);

    /** Buffering progress. */
    void onBuffering(int percent);
}
