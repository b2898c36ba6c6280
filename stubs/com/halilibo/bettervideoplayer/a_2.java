/*
 * Stub: the shrunk name of the video player's callback, as the player screen implements it.
 */
package com.halilibo.bettervideoplayer;

public interface a_2 {

    /** Started. */
    void a(BetterVideoPlayer player);

    /** Paused. */
    void b(BetterVideoPlayer player);

    /** Preparing. */
    void c(BetterVideoPlayer player);

    /** Prepared. */
    void d(BetterVideoPlayer player);

    /** Completed. */
    void e(BetterVideoPlayer player);

    /** The source can't be played. */
    void a(BetterVideoPlayer player, Exception e);

    /** Controls shown or hidden. */
    void a(BetterVideoPlayer player, boolean isPlaying);

    /** Buffering progress. */
    void a(int progress);
}
