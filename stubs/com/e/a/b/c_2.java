/*
 * Stub: the shrunk name of Universal Image Loader's display options and their builder. Hands on
 * to com.nostra13.universalimageloader.core.DisplayImageOptions.
 */
package com.e.a.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {

    final DisplayImageOptions options;

    private c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a_2 {

        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public a_2 a(Drawable imageOnLoading) {
            builder.showImageOnLoading(imageOnLoading);
            return this;
        }

        public a_2 b(Drawable imageForEmptyUri) {
            builder.showImageForEmptyUri(imageForEmptyUri);
            return this;
        }

        public a_2 c(Drawable imageOnFail) {
            builder.showImageOnFail(imageOnFail);
            return this;
        }

        public a_2 b(int imageOnLoading) {
            builder.showImageOnLoading(imageOnLoading);
            return this;
        }

        public a_2 c(int imageForEmptyUri) {
            builder.showImageForEmptyUri(imageForEmptyUri);
            return this;
        }

        public a_2 d(int imageOnFail) {
            builder.showImageOnFail(imageOnFail);
            return this;
        }

        public a_2 b(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        public a_2 d(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        public a_2 e(boolean considerExifParams) {
            builder.considerExifParams(considerExifParams);
            return this;
        }

        public a_2 a(Bitmap.Config bitmapConfig) {
            builder.bitmapConfig(bitmapConfig);
            return this;
        }

        public c_2 d() {
            return new c_2(builder.build());
        }
    }
}
