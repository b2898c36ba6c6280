/*
 * Stand-in for ExoPlayer, a media player that is not rebuilt here: a media source keeps its Uri.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {

    /**
     * ExoPlayer's MediaSource has no getUri; it is added here for the tests.
     */
    Uri getUri();
}
