/*
 * Helpers shared by the Robolectric tests. Server is a loopback HTTP server on a free port that
 * records every request path. await and waitFor drive the paused main looper in 20 ms steps while
 * background threads run. storeChannel writes the channel preferences that the player activities
 * read when they are created, so it must run before the activity is built. The last helpers give
 * adapters a host activity and return a laid-out row. A Server must be closed, usually with
 * try-with-resources, to stop its thread and free its port.
 */
package com.alrono.iptvonline;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * A loopback HTTP server, a host activity for adapters, the stored channel and a wait that runs
 * the main looper.
 */
public class TestSupport {

    /** Answers 404 to paths that start with /missing and a small PNG to every other path. */
    public static class Server implements AutoCloseable {
        /**
         * A copy-on-write list, because the server's handler thread adds paths while the test
         * thread reads them inside waitFor.
         */
        public final List<String> paths = new CopyOnWriteArrayList<>();
        private final HttpServer http;

        public Server() throws Exception {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // An 8 by 8 black PNG, encoded once; every non-missing request gets the same bytes.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
            // Port 0 lets the system pick a free port, and url() reads back the real one; a
            // backlog of 0 means the system default.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                paths.add(path);
                if (path.startsWith("/missing")) {
                    // A length of -1 sends the 404 with no body.
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    // Declaring the exact PNG size as the content length lets the client stop
                    // reading after the last byte.
                    exchange.sendResponseHeaders(200, png.size());
                    exchange.getResponseBody().write(png.toByteArray());
                }
                exchange.close();
            });
            // No executor is set, so the handlers run on the thread that start() creates, not on
            // the test thread.
            http.start();
        }

        public String url(String path) {
            return "http://127.0.0.1:" + http.getAddress().getPort() + path;
        }

        @Override
        public void close() {
            // A delay of 0 stops at once, without waiting for exchanges still in progress.
            http.stop(0);
        }
    }

    public static void idle() {
        // Runs the tasks already due on the main looper without moving its clock forward, so
        // delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper and its clock in steps of 20 ms until the condition holds or the steps
     * run out, and says whether it holds.
     */
    public static boolean await(BooleanSupplier condition, int steps) throws InterruptedException {
        // The condition is checked before each step. The real 20 ms sleep lets background threads
        // such as the player stub's connection thread progress, and idleFor then runs anything
        // they posted, plus delayed tasks that fall due within those 20 ms.
        for (int i = 0; i < steps && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The condition is checked again after the loop, so a change made during the last step
        // still counts.
        return condition.getAsBoolean();
    }

    /** Waits until the condition holds, for up to ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 steps of 20 ms give 10 seconds of sleep at most; the test fails if the condition
        // still does not hold.
        assertTrue(await(condition, 500));
    }

    /** Stores the channel in the "url" preferences, where the channel screens leave it for the players. */
    public static void storeChannel(String source, String title, String image, String group) {
        // commit() writes synchronously, so an activity built right afterwards sees the values. A
        // null value removes the key rather than storing null.
        RuntimeEnvironment.getApplication().getSharedPreferences("url", 0).edit()
                .putString("source1", source).putString("titulo", title)
                .putString("imagem", image).putString("grupo", group).commit();
    }

    public static String text(View row, int id) {
        // Throws if the id is missing from the row or is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Binds the adapter into the list, shown in the activity, and returns the laid out row. */
    public static View row(Activity activity, AbsListView list, ListAdapter adapter, int position) {
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Setting the content view only schedules layout; idling the main looper runs it, so the
        // list has children to return.
        idle();
        return list.getChildAt(position);
    }
}
