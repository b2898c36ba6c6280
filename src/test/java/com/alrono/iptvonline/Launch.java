/*
 * Stores the requested channel through TestSupport, then starts one player screen with
 * AppController as the application. In the PlayerReserva branch it prints the ExoPlayer's media
 * source type, URI and play flag. Otherwise it starts NewPlay, waits until the screen finishes or
 * hides its progress view, and prints the last toast, both states and the recents table.
 */
package com.alrono.iptvonline;

import android.app.Activity;
import android.view.View;

import com.alrono.iptvonline.database.RecentEntry;
import com.alrono.iptvonline.database.RecentsDbHelper;
import com.alrono.iptvonline.player.NewPlay;
import com.alrono.iptvonline.player.PlayerReserva;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does the part of the app's channel screens, storing the channel given with -Dsource,
 * -Dtitle, -Dimage and -Dgroup in the "url" preferences, then runs NewPlay (or PlayerReserva with
 * -Dreserva) in Robolectric with AppController as the application and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        // A property not given arrives as null, so storeChannel receives nulls for it.
        TestSupport.storeChannel(System.getProperty("source"), System.getProperty("title"),
                System.getProperty("image"), System.getProperty("group"));
        // Boolean.getBoolean is true only when the property is set to "true", in any case.
        if (Boolean.getBoolean("reserva")) {
            PlayerReserva screen = Robolectric.buildActivity(PlayerReserva.class).setup().get();
            // The screen's PlayerView holds the player it set up; its media source shows which
            // source type the link was turned into.
            SimpleExoPlayer player = ((PlayerView) screen.findViewById(R.id.player_view)).getPlayer();
            System.out.println("media source: " + player.getMediaSource().getClass().getSimpleName()
                    + " " + player.getMediaSource().getUri());
            System.out.println("plays: " + player.getPlayWhenReady());
            return;
        }
        Activity screen = Robolectric.buildActivity(NewPlay.class).setup().get();
        View progress = screen.findViewById(R.id.relprog);
        // The limit of 1000 is passed to TestSupport.await. Either outcome ends the wait: an error
        // path finishes the activity, a successful start hides the progress view.
        TestSupport.await(() -> screen.isFinishing() || progress.getVisibility() == View.GONE, 1000);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("finished: " + screen.isFinishing());
        System.out.println("progress views gone: " + (progress.getVisibility() == View.GONE));
        // Listing recents afterwards shows whether playback recorded the channel; each line is
        // RecentEntry's toString.
        for (RecentEntry recent : new RecentsDbHelper(RuntimeEnvironment.getApplication()).getAll()) {
            System.out.println("recent: " + recent);
        }
    }
}
