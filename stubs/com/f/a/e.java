/*
 * Stub: the shrunk name of Picasso's load callback. Hands on to com.squareup.picasso.Callback.
 */
package com.f.a;

import com.squareup.picasso.Callback;

public interface e extends Callback {

    void a();

    void b();

    @Override
    default void onSuccess() {
        a();
    }

    @Override
    default void onError() {
        b();
    }
}
