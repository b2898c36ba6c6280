/*
 * Stub: the shrunk name of Universal Image Loader's queue order. Hands on to
 * com.nostra13.universalimageloader.core.assist.QueueProcessingType.
 */
package com.e.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public enum g {
    LIFO(QueueProcessingType.LIFO);

    public final QueueProcessingType type;

    g(QueueProcessingType type) {
        this.type = type;
    }
}
