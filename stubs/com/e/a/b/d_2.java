/*
 * Stub: the shrunk name of Universal Image Loader's loader singleton. Hands on to
 * com.nostra13.universalimageloader.core.ImageLoader.
 */
package com.e.a.b;

import android.widget.ImageView;

import com.e.a.b.f.b;
import com.e.a.b.f.d;
import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {

    private static final d_2 instance = new d_2();
    private final ImageLoader loader = ImageLoader.getInstance();

    public static d_2 a() {
        return instance;
    }

    /** Init; the library ignores a second configuration. */
    public void a(e_2 configuration) {
        loader.init(configuration.configuration);
    }

    /** Display; the progress listener may be null. */
    public void a(String uri, ImageView imageView, c_2 options, d listener, b progressListener) {
        loader.displayImage(uri, imageView, options.options, listener, progressListener);
    }
}
