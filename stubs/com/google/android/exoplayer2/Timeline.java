/*
 * Stand-in for ExoPlayer, a media player that is not rebuilt here: the timeline and its window.
 */
package com.google.android.exoplayer2;

public abstract class Timeline {

    public static final class Window {
    }
}
