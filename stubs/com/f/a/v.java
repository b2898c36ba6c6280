/*
 * Stub: the shrunk name of Picasso and its request. Hands on to com.squareup.picasso.Picasso.
 */
package com.f.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class v {

    private final Picasso picasso;

    private v(Picasso picasso) {
        this.picasso = picasso;
    }

    public static v a(Context context) {
        return new v(Picasso.with(context));
    }

    public a_2 a(String path) {
        return new a_2(picasso.load(path));
    }

    public static class a_2 {

        private final RequestCreator request;

        a_2(RequestCreator request) {
            this.request = request;
        }

        /** Loads into the view, then calls e.a() on success or e.b() on error. */
        public void a(ImageView target, e callback) {
            request.into(target, callback);
        }
    }
}
