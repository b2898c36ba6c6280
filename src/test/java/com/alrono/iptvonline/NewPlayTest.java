/*
 * Robolectric tests of the NewPlay activity, which reads the channel left in the "url" preferences
 * and plays it in the BetterVideoPlayer view. Each test stores a channel or none, builds the
 * activity through setup() and then waits on the main looper with TestSupport.waitFor. The wait is
 * needed because the player stub opens the stream on its own thread and posts its reports to the
 * main thread. The tests check the outcomes the user or the app can see: progress views, toasts,
 * the AnalyticsTracker log, the recents database, the "idrecentes" counter and window brightness.
 * The loopback server answers 404 to /missing paths, which drives the error path.
 */
package com.alrono.iptvonline;

import static com.alrono.iptvonline.TestSupport.waitFor;
import static org.junit.Assert.*;

import android.content.Context;
import android.provider.Settings;
import android.view.View;

import com.alrono.iptvonline.database.RecentEntry;
import com.alrono.iptvonline.database.RecentsDbHelper;
import com.alrono.iptvonline.player.NewPlay;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewPlayTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The image URL is the source plus ".png", so the loopback server serves a PNG for it and
     * records the request, which the first test waits for.
     */
    private static void store(String source) {
        TestSupport.storeChannel(source, "Canal Um", source + ".png", "Notícias");
    }

    @Test
    public void playsChannelAndSavesItInRecentsUnderNextId() throws Exception {
        try (TestSupport.Server server = new TestSupport.Server()) {
            store(server.url("/live.ts"));
            // Sets the recents counter to 4, so the saved entry must get id 5 (4 + 1) and 5 must
            // be written back.
            app.getSharedPreferences("idrecentes", 0).edit().putInt("id", 4).commit();
            NewPlay play = Robolectric.buildActivity(NewPlay.class).setup().get();
            BetterVideoPlayer player = play.findViewById(R.id.bvp);
            // The progress overlay hides only after the player's posted callbacks run, so the
            // looper has to be driven until then.
            waitFor(() -> play.findViewById(R.id.relprog).getVisibility() == View.GONE);
            assertEquals(View.GONE, play.findViewById(R.id.pb).getVisibility());
            assertTrue(player.isPlaying());
            // The R.string.vire toast is also expected on the failing source, so it does not by
            // itself mean playback started.
            assertTrue(ShadowToast.showedToast(app.getString(R.string.vire)));
            // The channel image is fetched asynchronously, so the test waits until the server has
            // logged its path before looking at the log and the database.
            waitFor(() -> server.paths.contains("/live.ts.png"));
            assertTrue(ShadowLog.getLogsForTag("AnalyticsTracker").get(0).msg.contains("Canal Um"));

            List<RecentEntry> recents = new RecentsDbHelper(app).getAll();
            assertEquals(1, recents.size());
            assertEquals(5, recents.get(0).getId());
            assertEquals("Canal Um", recents.get(0).getTitle());
            assertEquals(server.url("/live.ts"), recents.get(0).getLink());
            assertEquals(server.url("/live.ts.png"), recents.get(0).getImage());
            assertEquals("Notícias", recents.get(0).getGroup());
            assertEquals(5, app.getSharedPreferences("idrecentes", 0).getInt("id", 0));
        }
    }

    /**
     * Robolectric starts each test with empty preferences, so no channel is stored here and the
     * activity must give up during setup.
     */
    @Test
    public void noSourceShowsErrorOnceAndFinishes() {
        NewPlay play = Robolectric.buildActivity(NewPlay.class).setup().get();
        assertTrue(play.isFinishing());
        // Exactly one toast: the missing-source path must not also show the R.string.vire toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.foralist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sourceThatCannotOpenShowsErrorOnceAndFinishes() throws Exception {
        try (TestSupport.Server server = new TestSupport.Server()) {
            // The /missing path gets a 404, so the stub's getInputStream throws and the activity
            // receives onError.
            store(server.url("/missing.ts"));
            NewPlay play = Robolectric.buildActivity(NewPlay.class).setup().get();
            waitFor(play::isFinishing);
            assertTrue(ShadowToast.showedToast(app.getString(R.string.vire)));
            // Two toasts, R.string.vire and then R.string.foralist, with the error text last.
            assertEquals(2, ShadowToast.shownToastCount());
            assertEquals(app.getString(R.string.foralist), ShadowToast.getTextOfLatestToast());
            // A failed source writes nothing to recents.
            assertTrue(new RecentsDbHelper(app).getAll().isEmpty());
        }
    }

    @Test
    public void pausesPlayerAndTakesSystemBrightness() throws Exception {
        try (TestSupport.Server server = new TestSupport.Server()) {
            store(server.url("/live.ts"));
            ActivityController<NewPlay> controller = Robolectric.buildActivity(NewPlay.class).setup();
            NewPlay play = controller.get();
            BetterVideoPlayer player = play.findViewById(R.id.bvp);
            // setup() has already applied a window brightness of 0.5, before the test changes the
            // system setting.
            assertEquals(0.5f, play.getWindow().getAttributes().screenBrightness, 0.001f);
            // The player has to be playing first, so that the pause check below proves something.
            waitFor(player::isPlaying);

            controller.pause();
            assertFalse(player.isPlaying());
            // 51 on the 0 to 255 scale is 51 / 255 = 0.2, which resume must copy into the window
            // attributes.
            Settings.System.putInt(app.getContentResolver(), "screen_brightness", 51);
            controller.resume();
            assertEquals(0.2f, play.getWindow().getAttributes().screenBrightness, 0.001f);
        }
    }
}
