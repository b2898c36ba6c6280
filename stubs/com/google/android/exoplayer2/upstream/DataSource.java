/*
 * Stand-in for ExoPlayer, a media player that is not rebuilt here: a data source and its factory.
 */
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
