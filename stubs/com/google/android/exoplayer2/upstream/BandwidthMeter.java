/*
 * Stand-in for ExoPlayer, a media player that is not rebuilt here: the bandwidth meter.
 */
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
