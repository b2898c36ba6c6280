/*
 * Checks the application object under Robolectric. It must publish itself as the instance and
 * configure the file downloader's connection timeouts. Its Volley queue must tag requests, cancel
 * them by tag and keep nothing in its cache. It must also hand out one image loader that can fill
 * a NetworkImageView. Network tests talk to a local TestSupport.Server and poll with waitFor,
 * because Volley answers arrive asynchronously.
 */
package com.alrono.iptvonline;

import static com.alrono.iptvonline.TestSupport.waitFor;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.alrono.iptvonline.app.AppController;
import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.download.CustomComponentHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    @Test
    public void startPublishesInstanceAndSetsUpDownloader() throws Exception {
        // Robolectric has already created the application, so matching it proves the app stores
        // itself as the instance during startup.
        assertSame(RuntimeEnvironment.getApplication(), AppController.getInstance());
        // FileDownloadUrlConnection has no getter for the wrapped URLConnection, so reflection
        // reads the private mConnection field to inspect the timeouts the app's connection factory
        // applied.
        Field field = FileDownloadUrlConnection.class.getDeclaredField("mConnection");
        field.setAccessible(true);
        URLConnection connection = (URLConnection) field.get(
                CustomComponentHolder.getImpl().createConnection("http://127.0.0.1/file"));
        // 15000 ms for both the connect and the read timeout is the configured value being
        // checked.
        assertEquals(15000, connection.getConnectTimeout());
        assertEquals(15000, connection.getReadTimeout());
    }

    @Test
    public void requestsRunTaggedCancelAndClearCache() throws Exception {
        AppController app = AppController.getInstance();
        try (TestSupport.Server server = new TestSupport.Server()) {
            AtomicReference<String> answer = new AtomicReference<>();
            StringRequest request = new StringRequest(Request.Method.GET, server.url("/ok"),
                    answer::set, error -> answer.set("error"));
            app.addToRequestQueue(request);
            // A request added without a tag gets AppController.TAG, which is what
            // cancelPendingRequests falls back on.
            assertEquals(AppController.TAG, request.getTag());
            // The listener fills answer from a Volley thread; the test polls until either the
            // response or "error" arrives.
            waitFor(() -> answer.get() != null);
            assertNotEquals("error", answer.get());

            StringRequest untagged = new StringRequest(server.url("/a"), s -> { }, null);
            // An empty tag is treated like no tag and replaced with AppController.TAG.
            app.addToRequestQueue(untagged, "");
            assertEquals(AppController.TAG, untagged.getTag());
            StringRequest tagged = new StringRequest(server.url("/b"), s -> { }, null);
            app.addToRequestQueue(tagged, "channels");
            // Cancelling by "channels" touches only requests with exactly that tag, so the
            // default-tagged one stays live.
            app.cancelPendingRequests("channels");
            assertTrue(tagged.isCanceled());
            assertFalse(untagged.isCanceled());

            // Putting an entry into the queue's cache and reading it straight back yields null, so
            // the queue's cache keeps nothing between requests.
            Cache.Entry entry = new Cache.Entry();
            entry.data = new byte[] {1};
            app.getRequestQueue().getCache().put("key", entry);
            assertNull(app.getRequestQueue().getCache().get("key"));
        }
    }

    @Test
    public void imageLoaderIsOneAndShowsNetworkImage() throws Exception {
        AppController app = AppController.getInstance();
        ImageLoader loader = app.getImageLoader();
        // Two calls return the same object, so every caller shares one loader and its bitmap
        // cache.
        assertSame(loader, app.getImageLoader());
        Activity activity = TestSupport.host();
        NetworkImageView view = new NetworkImageView(activity);
        // NetworkImageView starts its load during layout, so the view is given a real 40x40 size
        // inside an activity.
        activity.setContentView(view, new ViewGroup.LayoutParams(40, 40));
        try (TestSupport.Server server = new TestSupport.Server()) {
            view.setImageUrl(server.url("/logo.png"), loader);
            waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
            // server.paths records each requested path, proving the bitmap came over the network
            // rather than from a resource.
            assertTrue(server.paths.contains("/logo.png"));
        }
    }
}
