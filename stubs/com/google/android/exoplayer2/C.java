/*
 * Stand-in for ExoPlayer, a media player that is not rebuilt here: its constants.
 */
package com.google.android.exoplayer2;

public final class C {

    public static final int INDEX_UNSET = -1;
}
