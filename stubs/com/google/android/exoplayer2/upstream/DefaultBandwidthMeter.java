/*
 * Stand-in for ExoPlayer, a media player that is not rebuilt here: the default bandwidth meter,
 * which also listens to transfers.
 */
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
}
