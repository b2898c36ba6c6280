/*
 * Stub: the shrunk name of Universal Image Loader's configuration and its builder. Hands on to
 * com.nostra13.universalimageloader.core.ImageLoaderConfiguration.
 */
package com.e.a.b;

import android.content.Context;

import com.e.a.b.a.g;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class e_2 {

    final ImageLoaderConfiguration configuration;

    private e_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static class a_2 {

        private final ImageLoaderConfiguration.Builder builder;

        public a_2(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        public a_2 b(int threadPriority) {
            builder.threadPriority(threadPriority);
            return this;
        }

        /** Denies caching several sizes of one image in memory. */
        public a_2 a() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        public a_2 b(FileNameGenerator diskCacheFileNameGenerator) {
            builder.diskCacheFileNameGenerator(diskCacheFileNameGenerator);
            return this;
        }

        public a_2 f(int diskCacheSize) {
            builder.diskCacheSize(diskCacheSize);
            return this;
        }

        public a_2 a(g tasksProcessingOrder) {
            builder.tasksProcessingOrder(tasksProcessingOrder.type);
            return this;
        }

        public e_2 c() {
            return new e_2(builder.build());
        }
    }
}
