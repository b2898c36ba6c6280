/*
 * Covers ChannelSearchAdapter. Rows strip markup from titles and load logos through Picasso,
 * falling back to a two-letter TextDrawable when a load fails. Its filter narrows the caller's
 * list in place. The static URL check reports reachability only for HTTP 200 and writes its marker
 * argument into failureMarker on failure while a network is active. The connection task turns that
 * check into an "on" or "off" status.
 */
package com.alrono.iptvonline;

import static com.alrono.iptvonline.TestSupport.row;
import static com.alrono.iptvonline.TestSupport.text;
import static com.alrono.iptvonline.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.alrono.iptvonline.adapter.ChannelSearchAdapter;
import com.alrono.iptvonline.c.ChannelInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelSearchAdapterTest {

    private final Activity activity = TestSupport.host();

    @Test
    public void rowsLoadThroughPicassoAndFallBackToLetterLoaderOnError() throws Exception {
        try (TestSupport.Server server = new TestSupport.Server()) {
            // Three cases for the logo: an image the server serves, a path the server cannot
            // serve, and a null image.
            List<ChannelInfo> shown = new ArrayList<>(Arrays.asList(
                    new ChannelInfo("[B]Sport One[/B]", server.url("/sport.png"), "http://tv/sport", "Esportes"),
                    new ChannelInfo("News", server.url("/missing.png"), "http://tv/news", "Jornal"),
                    new ChannelInfo("Sport Local", null, "rtmp-sport", "Esportes")));
            // A copy is kept because the adapter filters the very list it was given, and the
            // assertions compare that list against the copy.
            List<ChannelInfo> all = new ArrayList<>(shown);
            ChannelSearchAdapter adapter = new ChannelSearchAdapter(activity, shown);
            ListView listView = new ListView(activity);
            View first = row(activity, listView, adapter, 0);
            // "[B]Sport One[/B]" loses its markup tags in the title view.
            assertEquals("Sport One", text(first, R.id.title));
            assertEquals("Esportes", text(first, R.id.genre));
            ImageView loaded = first.findViewById(R.id.thumbnail);
            ImageView failed = listView.getChildAt(1).findViewById(R.id.thumbnail);
            waitFor(() -> loaded.getDrawable() instanceof BitmapDrawable);
            waitFor(() -> failed.getDrawable() instanceof TextDrawable);
            // The failed logo becomes a letter drawable with the first two characters of the
            // title: "News" gives "Ne".
            assertEquals("Ne", ((TextDrawable) failed.getDrawable()).getText());

            // "Sport Local" also contains sport but is left out, so the filter needs more than a
            // title match.
            adapter.filter("sport");
            assertEquals(all.subList(0, 1), shown);
            // An empty query restores every channel in the original order.
            adapter.filter("");
            assertEquals(all, shown);
        }
    }

    @Test
    public void urlIsReachableOnlyOnHttp200AndMarksFailuresWhenOnline() throws Exception {
        String closed;
        try (TestSupport.Server server = new TestSupport.Server()) {
            // The third argument is a marker; a reachable URL returns true.
            assertTrue(ChannelSearchAdapter.isUrlReachable(activity, server.url("/live.ts"), 1));
            // Reset so the next assertion proves the marker was written by this call.
            ChannelSearchAdapter.failureMarker = 0;
            // A path the server answers with a non-200 status fails and stores the marker 2.
            assertFalse(ChannelSearchAdapter.isUrlReachable(activity, server.url("/missing.ts"), 2));
            assertEquals(2, ChannelSearchAdapter.failureMarker);
            closed = server.url("/live.ts");
        }
        // After the server is closed the connection itself fails, and the marker is still written.
        assertFalse(ChannelSearchAdapter.isUrlReachable(activity, closed, 3));
        assertEquals(3, ChannelSearchAdapter.failureMarker);
        // A string with no scheme cannot be opened as a URL; it fails and marks 4.
        assertFalse(ChannelSearchAdapter.isUrlReachable(activity, "sem esquema", 4));
        assertEquals(4, ChannelSearchAdapter.failureMarker);

        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // With no active network the check returns false before marking, so failureMarker stays 4
        // rather than becoming 5.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(ChannelSearchAdapter.isUrlReachable(activity, closed, 5));
        assertEquals(4, ChannelSearchAdapter.failureMarker);
    }

    @Test
    public void checkConnectionTaskSetsStatusOnAndOff() throws Exception {
        ChannelSearchAdapter adapter = new ChannelSearchAdapter(activity, new ArrayList<>());
        try (TestSupport.Server server = new TestSupport.Server()) {
            // checkUrl is static and read by the task; execute().get() blocks until the task ends,
            // so connectionStatus is final when asserted.
            ChannelSearchAdapter.checkUrl = server.url("/missing.ts");
            adapter.new CheckConnectionTask().execute().get();
            assertEquals("off", ChannelSearchAdapter.connectionStatus);
            ChannelSearchAdapter.checkUrl = server.url("/live.ts");
            adapter.new CheckConnectionTask().execute().get();
            assertEquals("on", ChannelSearchAdapter.connectionStatus);
        }
    }
}
