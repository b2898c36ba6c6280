/*
 * Stub: the shrunk name of Universal Image Loader's listener that ignores every event. Hands on to
 * com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener.
 */
package com.e.a.b.f;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class d extends SimpleImageLoadingListener {
}
