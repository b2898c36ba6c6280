/*
 * Robolectric tests of the PlayerReserva activity, which plays the stored channel through
 * ExoPlayer's PlayerView. The ExoPlayer stubs play nothing but keep the media source,
 * play-when-ready, window and position, so the tests read these back instead of watching playback.
 * The activity picks the source type from the URL: an HLS source for a .m3u8 playlist, an
 * extractor source for a plain file. A recreate must release the old player and restore its window
 * and position into the new one. The loopback URLs are never opened, because these stubs fetch
 * nothing.
 */
package com.alrono.iptvonline;

import static org.junit.Assert.*;

import android.net.Uri;

import com.alrono.iptvonline.player.PlayerReserva;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlayerReservaTest {

    /**
     * Image and group are null, so those preference keys are left unset; only source and title
     * matter to this activity.
     */
    private ActivityController<PlayerReserva> start(String source) {
        TestSupport.storeChannel(source, "Canal Dois", null, null);
        return Robolectric.buildActivity(PlayerReserva.class).setup();
    }

    /**
     * Returns whatever player the activity handed to the view; it is null if the activity never
     * called setPlayer.
     */
    private static SimpleExoPlayer player(PlayerReserva activity) {
        return ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer();
    }

    @Test
    public void playsFileThroughExtractorSourceAndButtonHidesController() {
        PlayerReserva activity = start("http://127.0.0.1/filme.mp4").get();
        SimpleExoPlayer player = player(activity);
        assertTrue(player.getMediaSource() instanceof ExtractorMediaSource);
        assertEquals(Uri.parse("http://127.0.0.1/filme.mp4"), player.getMediaSource().getUri());
        assertTrue(player.getPlayWhenReady());
        assertTrue(ShadowLog.getLogsForTag("AnalyticsTracker").get(0).msg.contains("Canal Dois"));

        PlayerView view = activity.findViewById(R.id.player_view);
        // The stub controller starts out visible, so it can only be hidden if the click handler
        // calls hideController.
        activity.findViewById(R.id.exo_controller).performClick();
        assertFalse(view.isControllerVisible());
    }

    @Test
    public void playlistUrlGoesThroughHlsSource() {
        // The URL ends in "?token=1", not ".m3u8", so choosing HLS here shows that the type check
        // looks past the query string rather than at the end of the whole string.
        SimpleExoPlayer player = player(start("http://127.0.0.1/canal.m3u8?token=1").get());
        assertTrue(player.getMediaSource() instanceof HlsMediaSource);
        assertEquals(Uri.parse("http://127.0.0.1/canal.m3u8?token=1"), player.getMediaSource().getUri());
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void rotationReleasesPlayerAndRestoresPosition() {
        ActivityController<PlayerReserva> controller = start("http://127.0.0.1/filme.mp4");
        SimpleExoPlayer first = player(controller.get());
        // Window 2 at 5000 ms, both values that a fresh player would not have by default.
        first.seekTo(2, 5000);
        controller.recreate();
        assertTrue(first.isReleased());
        SimpleExoPlayer second = player(controller.get());
        assertNotSame(first, second);
        // In the stub, prepare with resetPosition set to true zeroes both values, so the restored
        // seek has to survive the new player's preparation.
        assertEquals(2, second.getCurrentWindowIndex());
        assertEquals(5000, second.getCurrentPosition());
        assertFalse(second.isReleased());
    }
}
