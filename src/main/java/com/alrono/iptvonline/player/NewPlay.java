/*
 * Full-screen playback activity. It reads the chosen channel's source URL, title, image and group
 * from the "url" shared preferences, shows the image through Universal Image Loader while
 * BetterVideoPlayer prepares the stream, and starts playback automatically. The player callbacks
 * drive the rest: onPrepared records the channel in the recents database through saveRecent and
 * hides the progress overlay. onError, like a missing URL in onCreate, shows the error toast and
 * closes the activity. Most callbacks also hide the navigation bar again, and onResume copies the
 * system brightness into the window.
 */
package com.alrono.iptvonline.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.halilibo.bettervideoplayer.BetterVideoCallback;
import com.alrono.iptvonline.R;
import com.alrono.iptvonline.adapter.ChannelListAdapter;
import com.alrono.iptvonline.d.AnalyticsTracker;
import com.alrono.iptvonline.database.DbActions;
import com.alrono.iptvonline.database.RecentsDbHelper;
import com.alrono.iptvonline.c.ChannelEntry;

import java.util.ArrayList;
import java.util.List;

public class NewPlay extends AppCompatActivity {

    private BetterVideoPlayer videoPlayer;

    private DisplayImageOptions displayOptions;
    private String logTag = "BetterSample";
    private ImageLoader imageLoader;
    List<String> titles;
    GridView gridView;
    String[] names, urls, images;
    ArrayList<ChannelEntry> items = new ArrayList<>();
    ChannelListAdapter adapter;
    DbActions recentsManager;
    RecentsDbHelper database;
    Context context;
    ProgressBar progressBar;
    RelativeLayout progressLayout;
    String errorMessage;
    /**
     * Changes from 0 to 1 with the first error toast and finish, so the null-URL check, the
     * NullPointerException catch and onError report a failure only once.
     */
    int errorShown = 0;
    String sourceUrl;
    Handler handler;
    /**
     * Stores one recents row for the channel, keyed by a counter kept in the "idrecentes"
     * preferences. It is called from onPrepared with the values read in onCreate. Any exception is
     * printed and swallowed.
     */
    public void saveRecent(Context context, RecentsDbHelper database, String title, String image, String link, String group) {
        try {
            SharedPreferences recid = context.getSharedPreferences("idrecentes", Context.MODE_PRIVATE);
            // Ids start at 1: with no stored "id" the default 0 becomes 1, and each later call
            // gets the stored value plus one (1, 2, 3, ...).
            recentId = recid.getInt("id", 0);
            recentId += 1;
            recentsManager.addRecent(context, database, recentId, title, image, link, group);
            SharedPreferences.Editor pref = recid.edit();
            // The counter is written back only after addRecent returns. If addRecent throws, the
            // catch skips this step, so the next call reuses the same id.
            pref.putInt("id", recentId);
            pref.apply();

        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Takes the ImageLoader singleton here; onCreate configures it with init before displayImage
     * is called.
     */
    public NewPlay() {
        imageLoader = ImageLoader.getInstance();
    }
    int recentId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

         super.onCreate(savedInstanceState);



        // A window feature has to be requested before setContentView, so the title bar is removed
        // before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play);
                // This context is what saveRecent and RecentsDbHelper receive.
                context = getBaseContext();
                recentsManager = new DbActions();
                database = new RecentsDbHelper(context);
                View decorView = getWindow().getDecorView();

                // Android clears HIDE_NAVIGATION on the next user touch, which is why the player
                // callbacks below set it again.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                errorMessage = getResources().getString(R.string.foralist);
                progressLayout = findViewById(R.id.relprog);
                progressBar = findViewById(R.id.pb);
                ImageView imageView = findViewById(R.id.imv);

                SharedPreferences pref = getApplicationContext().getSharedPreferences("url", Context.MODE_PRIVATE);
                // Null when nothing is stored under "source1"; the branch below turns that into
                // the error toast and finish.
                sourceUrl = pref.getString("source1", null);
                String title = pref.getString("titulo", null);
                String image = pref.getString("imagem", null);
                final String group = pref.getString("grupo", null);

                try {
                    AnalyticsTracker.trackWatching(this, title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 10*1024*1024 caps the disk cache at 10 MiB. LIFO makes the most recently
                // requested image load first, and the MD5 generator gives every URL a fixed-length
                // cache file name.
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                        .threadPriority(3)
                        .denyCacheImageMultipleSizesInMemory()
                        .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                        .diskCacheSize(10*1024*1024)
                        .tasksProcessingOrder(QueueProcessingType.LIFO)
                        .build();
                imageLoader.init(config);

                // The launcher icon shows while loading, and the logo replaces a null or empty URI
                // or a failed load. RGB_565 uses 2 bytes per pixel instead of 4.
                displayOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.ic_launcher)
                        .showImageForEmptyUri(R.drawable.logo)
                        .showImageOnFail(R.drawable.logo)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();


                imageLoader.displayImage(image, imageView, displayOptions, new SimpleImageLoadingListener(), new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {

                    }
                });

        videoPlayer = findViewById(R.id.bvp);
                // Autoplay and the source are set only on first creation, not when the activity is
                // recreated from saved state.
                if(savedInstanceState == null) {
                    try {
                        videoPlayer.setAutoPlay(true);
                        if (sourceUrl != null) {
                            try {
                                videoPlayer.setSource(Uri.parse(sourceUrl));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
                            }
                        } else if (errorShown == 0){
                            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
                            finish();
                            errorShown = 1;
                        }
                    } catch (NullPointerException e) {
                        // Same one-time toast-and-finish handling as the null-URL branch.
                        if (errorShown == 0){
                            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
                            finish();
                            errorShown = 1;
                        }
                    }
                }

                videoPlayer.setHideControlsOnPlay(true);
                videoPlayer.enableSwipeGestures(getWindow());

                        videoPlayer.setCallback(new BetterVideoCallback() {
                            @Override
                            public void onStarted(BetterVideoPlayer player) {
                                View decorView = getWindow().getDecorView();
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

                            }

                            @Override
                            public void onPaused(BetterVideoPlayer player) {
                                View decorView = getWindow().getDecorView();
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                            }

                            @Override
                            public void onPreparing(BetterVideoPlayer player) {
                                // Shows the R.string.vire toast each time the player starts
                                // preparing a source.
                                Toast.makeText(NewPlay.this, getResources().getString(R.string.vire), Toast.LENGTH_SHORT).show();
                                View decorView = getWindow().getDecorView();
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                            }

                            @Override
                            public void onPrepared(BetterVideoPlayer player) {
                                try {
                                    // title, image and group are the onCreate locals captured by
                                    // this callback, while sourceUrl is read from the field when
                                    // preparation ends.
                                    saveRecent(context, database, title, image, sourceUrl, group);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The overlay stays visible from onCreate until the first source
                                // is prepared.
                                progressLayout.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                View decorView = getWindow().getDecorView();
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

                            }

                            @Override
                            public void onCompletion(BetterVideoPlayer player) {
                            }

                            @Override
                            public void onError(BetterVideoPlayer player, Exception e) {
                                if (errorShown == 0){
                                    // After the first error the activity is already finishing, so
                                    // later errors show nothing.
                                    Toast.makeText(NewPlay.this, errorMessage, Toast.LENGTH_SHORT).show();
                                    finish();
                                    errorShown = 1;
                                }
                            }

                            @Override
                            public void onToggleControls(BetterVideoPlayer player, boolean isShowing) {

                            }

                            @Override
                            public void onBuffering(int percent) {
                                View decorView = getWindow().getDecorView();
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                            }

                        });

    }


    @Override
    public void onPause() {
        // Pauses playback when the activity leaves the foreground; it is not resumed automatically
        // in onResume.
        videoPlayer.pause();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        int brightness = 0;
        try {
            // For example, a stored 128 becomes 128/255, about 0.50, and 255 becomes 1.0.
            brightness = Settings.System.getInt(getContentResolver(), "screen_brightness");
            WindowManager.LayoutParams lp = getWindow().getAttributes();

            // system brightness is 0..255, window brightness is 0..1
            lp.screenBrightness = brightness / 255f;

            getWindow().setAttributes(lp);

        } catch (Settings.SettingNotFoundException e) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();

            // If the system setting cannot be read, the window falls back to half brightness.
            lp.screenBrightness = 0.5f;

            getWindow().setAttributes(lp);
        }
    }


}
