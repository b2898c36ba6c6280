package com.alrono.iptvonline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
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

import java.time.Duration;

/**
 * The start: does the part of the app's channel screens, storing the channel given with -Dsource,
 * -Dtitle, -Dimage and -Dgroup in the "url" preferences, then runs NewPlay (or PlayerReserva with
 * -Dreserva) in Robolectric with AppController as the application and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor url = app.getSharedPreferences("url", 0).edit();
        String[][] keys = {{"source1", "source"}, {"titulo", "title"}, {"imagem", "image"}, {"grupo", "group"}};
        for (String[] key : keys) {
            url.putString(key[0], System.getProperty(key[1]));
        }
        url.commit();
        if (Boolean.getBoolean("reserva")) {
            PlayerReserva screen = Robolectric.buildActivity(PlayerReserva.class).setup().get();
            SimpleExoPlayer player = ((PlayerView) screen.findViewById(R.id.player_view)).getPlayer();
            System.out.println("media source: " + player.getMediaSource().getClass().getSimpleName()
                    + " " + player.getMediaSource().getUri());
            System.out.println("plays: " + player.getPlayWhenReady());
            return;
        }
        Activity screen = Robolectric.buildActivity(NewPlay.class).setup().get();
        View progress = screen.findViewById(R.id.relprog);
        for (int i = 0; i < 1000 && !screen.isFinishing() && progress.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("finished: " + screen.isFinishing());
        System.out.println("progress views gone: " + (progress.getVisibility() == View.GONE));
        for (RecentEntry recent : new RecentsDbHelper(app).getAll()) {
            System.out.println("recent: " + recent);
        }
    }
}
