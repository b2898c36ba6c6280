/*
 * Alternative player activity that plays the stored "source1" URL with ExoPlayer. It uses an HLS
 * source when the URL contains ".m3u8" and an extractor source otherwise. onCreate builds the
 * bandwidth meter and data source factory and restores window index, position and play-when-ready
 * from saved state. initializePlayer builds a player from these fields, and releasePlayer records
 * the position before freeing it. The lifecycle methods pair these two calls by API level: up to
 * Android M the player lives from onResume to onPause, above it from onStart to onStop.
 */
package com.alrono.iptvonline.player;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.alrono.iptvonline.R;
import com.alrono.iptvonline.d.AnalyticsTracker;

/**
 * An activity that plays video using {@link com.google.android.exoplayer2.SimpleExoPlayer}.
 */
public class PlayerReserva extends Activity {

    private SimpleExoPlayer player;

    private PlayerView playerView;

    private DataSource.Factory dataSourceFactory;

    private boolean playWhenReady;
    private int windowIndex;
    /**
     * windowIndex and playbackPosition are the seek target for the next initializePlayer;
     * releasePlayer and updatePlaybackState refresh them from the running player.
     */
    private long playbackPosition;

    private DefaultTrackSelector trackSelector;
    private Timeline.Window window;
    private BandwidthMeter bandwidthMeter;
    /**
     * Only written to and read from the saved-state bundle; initializePlayer applies playWhenReady
     * instead.
     */
    private boolean savedPlayWhenReady;
    private ImageView controllerButton;

    private static final String WINDOW_KEY = "window";
    private static final String POSITION_KEY = "position";
    private static final String PLAY_WHEN_READY_KEY = "play_when_ready";
    String sourceUrl;



    /**
     * Relies on dataSourceFactory, bandwidthMeter and controllerButton set in onCreate, so it must
     * run after onCreate. Each call creates a new player and attaches it to playerView.
     */
    private void initializePlayer() {
        playerView = findViewById(R.id.player_view);
        playerView.requestFocus();

        // 1. Create a default TrackSelector
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        // Adaptive selection picks the video bitrate from the bandwidth meter's estimate.
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        // Create the player
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        playerView.setPlayer(player);
        player.setPlayWhenReady(playWhenReady);

        SharedPreferences pref = getApplicationContext().getSharedPreferences("url", Context.MODE_PRIVATE);
        sourceUrl = pref.getString("source1", null);
        String title = pref.getString("titulo", null);

        // ".m3u8" anywhere in the URL, including a query string, selects the HLS branch; every
        // other URL goes through ExtractorMediaSource.
        if (!sourceUrl.contains(".m3u8")) {
            ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(sourceUrl));

            // On a fresh start windowIndex is 0, so the player seeks to window 0 at position 0.
            // prepare then gets resetPosition false, which keeps that seek instead of jumping to
            // the default position.
            boolean haveStartPosition = windowIndex != C.INDEX_UNSET;
            if (haveStartPosition) {
                player.seekTo(windowIndex, playbackPosition);
            }
            player.prepare(mediaSource, !haveStartPosition, false);

            // Tapping this view hides the playback controls.
            controllerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playerView.hideController();
                }
            });

            try {
                AnalyticsTracker.trackWatching(this, title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            HlsMediaSource mediaSource = new HlsMediaSource(Uri.parse(sourceUrl),
                    dataSourceFactory, null, null);
            // Same seek-then-prepare order as the extractor branch, so a restored position also
            // applies to HLS streams.
            boolean haveStartPosition = windowIndex != C.INDEX_UNSET;
            if (haveStartPosition) {
                player.seekTo(windowIndex, playbackPosition);
            }
            player.prepare(mediaSource, !haveStartPosition, false);
            controllerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playerView.hideController();
                }
            });

            try {
                AnalyticsTracker.trackWatching(this, title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void releasePlayer() {
        if (player != null) {
            updatePlaybackState();
            // Kept so the next initializePlayer restarts in the same play or pause state.
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
            // Setting player to null lets the checks in onResume and onSaveInstanceState see that
            // the player was released.
            trackSelector = null;
        }
    }

    private void updatePlaybackState() {
        // Reads the live player, so callers must check that player is not null first.
        playbackPosition = player.getCurrentPosition();
        windowIndex = player.getCurrentWindowIndex();
        savedPlayWhenReady = player.getPlayWhenReady();
    }

    // Activity lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);

        // With no saved state, playback starts at window 0, position 0, set to play.
        if (savedInstanceState == null) {
            savedPlayWhenReady = true;
            windowIndex = 0;
            playbackPosition = 0;
        } else {
            savedPlayWhenReady = savedInstanceState.getBoolean(PLAY_WHEN_READY_KEY);
            windowIndex = savedInstanceState.getInt(WINDOW_KEY);
            playbackPosition = savedInstanceState.getLong(POSITION_KEY);
        }
        // playWhenReady starts true whatever savedPlayWhenReady was restored as.
        playWhenReady = true;
        bandwidthMeter = new DefaultBandwidthMeter();
        // The bandwidth meter doubles as the transfer listener, so it measures the bytes this
        // factory loads and feeds AdaptiveTrackSelection.
        dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "mediaPlayerSample"),
                (TransferListener) bandwidthMeter);

        window = new Timeline.Window();
        controllerButton = findViewById(R.id.exo_controller);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Up to Android M the player is released here, matching initialization in onResume.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Above M, onStart has normally created the player already, so the null check avoids
        // building a second one.
        if ((Util.SDK_INT <= Build.VERSION_CODES.M || player == null)) {
            initializePlayer();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The values written here are what onCreate restores into windowIndex, playbackPosition
        // and savedPlayWhenReady. From API 28 this runs after onStop, whose releasePlayer has
        // already stored them.
        if (player != null) {
            updatePlaybackState();
        }
        outState.putBoolean(PLAY_WHEN_READY_KEY, savedPlayWhenReady);
        outState.putInt(WINDOW_KEY, windowIndex);
        outState.putLong(POSITION_KEY, playbackPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above Android M the player is created when the activity becomes visible and released in
        // onStop.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            initializePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart above Android M, so the player is freed whenever the activity is
        // stopped.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            releasePlayer();
        }
    }

}
