/*
 * Stand-in for ExoPlayer, a media player that is not rebuilt here: its utilities.
 */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public final class Util {

    public static final int SDK_INT = Build.VERSION.SDK_INT;

    public static String getUserAgent(Context context, String applicationName) {
        // Leaves out the app version and library tag that ExoPlayer's user agent carries.
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
