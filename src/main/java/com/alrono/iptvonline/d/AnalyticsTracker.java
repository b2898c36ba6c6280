/*
 * Records a watching event as one info-level Android log line of the form "watching: <title>". A
 * null title prints as the text null, through string concatenation.
 */
package com.alrono.iptvonline.d;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service, which can't be had here: each "watching" event goes to the
 * Android log under the tag AnalyticsTracker.
 */
public class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";

    public static void trackWatching(Context context, String title) {
        Log.i(TAG, "watching: " + title);
    }
}
