/*
 * Stub: the shrunk name of Universal Image Loader's progress listener. Hands on to
 * com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener.
 */
package com.e.a.b.f;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public interface b extends ImageLoadingProgressListener {

    void a(String imageUri, View view, int current, int total);

    @Override
    default void onProgressUpdate(String imageUri, View view, int current, int total) {
        a(imageUri, view, current, total);
    }
}
