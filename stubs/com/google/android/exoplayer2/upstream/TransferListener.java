/*
 * Stand-in for ExoPlayer, a media player that is not rebuilt here: the listener of transfers.
 */
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
