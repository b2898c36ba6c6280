/*
 * Application class that registers itself for getInstance in onCreate and sets up the file
 * downloader with 15-second timeouts and no proxy. Volley requests share one lazily built queue
 * and are tagged, so cancelPendingRequests can drop a whole group by tag. The image loader uses
 * that same queue with a BitmapCache.
 */
package com.alrono.iptvonline.app;

import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.alrono.iptvonline.d.BitmapCache;

import java.net.Proxy;

public class AppController extends MultiDexApplication {
    public static final String TAG = "AppController";
    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static AppController instance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    public AppController() {
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        this.getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so cancelPendingRequests(TAG) can still cancel
        // the request.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        this.getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // Does nothing if no request was ever queued, and does not create the queue.
        if (this.requestQueue != null) {
            this.requestQueue.cancelAll(tag);
        }

    }

    public RequestQueue getRequestQueue() {
        // The queue is built once from the application context. Every later call empties its cache
        // before returning it, so each addToRequestQueue and getImageLoader call clears the cache.
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        }
        else
            this.requestQueue.getCache().clear();
        return this.requestQueue;
    }

    public ImageLoader getImageLoader() {
        // Called for its side effect, so that requestQueue is set before the loader below reads
        // the field directly.
        this.getRequestQueue();
        if (this.imageLoader == null) {
            this.imageLoader = new ImageLoader(this.requestQueue, new BitmapCache());
        }

        return this.imageLoader;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // downloader connections: 15 s timeouts, no proxy
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15000)
                        .readTimeout(15000)
                        .proxy(Proxy.NO_PROXY)))
                .commit();
    }
}
