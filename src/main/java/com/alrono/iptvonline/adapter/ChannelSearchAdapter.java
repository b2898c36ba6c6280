/*
 * Backs the channel search results and also checks whether a URL answers. Each row shows the
 * stripped title, the group and a logo. Picasso is tried first, and Universal Image Loader with a
 * letter placeholder is used only when Picasso fails or throws. A last attempt uses a fixed
 * fallback image. filter narrows the caller's list from a construction-time snapshot.
 * CheckConnectionTask checks the static checkUrl on a background thread with isUrlReachable and
 * publishes the outcome through the static connectionStatus and failureMarker fields, which all
 * instances share.
 */
package com.alrono.iptvonline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.alrono.iptvonline.R;
import com.alrono.iptvonline.c.ChannelInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChannelSearchAdapter extends BaseAdapter {

    Context context;
    int selectedIndex;
    /**
     * Starts as "on". CheckConnectionTask overwrites it with "on" or "off" after each check, and
     * readers see the result only through this field.
     */
    public static String connectionStatus = "on";
    /**
     * The address CheckConnectionTask checks. It must be set before the task is executed.
     */
    public static String checkUrl = "";
    /**
     * Passed to isUrlReachable by CheckConnectionTask as the marker to record on failure.
     */
    public static int offlineMarker = 0;
    /**
     * Set to the caller's marker whenever a request fails or answers with a code other than 200.
     * It is left unchanged when no network is connected, because that path returns before any
     * request.
     */
    public static int failureMarker;
    private List<ChannelInfo> channels;
    private ArrayList<ChannelInfo> allChannels;
    private static LayoutInflater inflater = null;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;

    public ChannelSearchAdapter(Context context, List<ChannelInfo> channels) {
        this.selectedIndex = 0;
        this.context = context;
        this.channels = channels;
        inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.allChannels = new ArrayList<ChannelInfo>();
        this.allChannels.clear();
        this.allChannels.addAll(channels);
        selectedIndex = 0;
    }

    // Method to check url
    public static boolean isUrlReachable(Context context, String channelURL, int marker) {

        // The context is used only to reach the connectivity service.
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connMgr != null) {
            networkInfo = connMgr.getActiveNetworkInfo();
        }
        // Without a connected active network the method returns false at once, sends no request
        // and leaves failureMarker alone.
        if (networkInfo != null && networkInfo.isConnected()) {
            try {
                // Blocking network work: Android throws NetworkOnMainThreadException on the main
                // thread, so this must be called from a background thread, as CheckConnectionTask
                // does.
                URL url = new URL(channelURL);
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                // Connecting and reading the response code are each bounded by a timeout.
                urlc.setConnectTimeout(3 * 1000);    // 3 s.
                urlc.setReadTimeout(3 * 1000);
                urlc.connect();
                int code = urlc.getResponseCode();
                urlc.disconnect();
                // Only 200 counts as reachable. For example, 204 or 404 returns false and records
                // the marker.
                if (code == HttpURLConnection.HTTP_OK) {
                    return true;
                } else {
                    failureMarker = marker;
                    return false;
                }
            } catch (MalformedURLException e1) {
                // A malformed URL and any I/O failure, timeouts included, are handled like a
                // non-200 reply.
                failureMarker = marker;
                return false;
            } catch (IOException e) {
                failureMarker = marker;
                return false;
            }
        }
        return false;
    }

    // Strips [tag]...[tag] markup, keeping the enclosed text
    private static String stripBrackets(String inString) {
        Map<String,String> brackets = new HashMap<>();

        brackets.put("\\[.*?\\](.+?)\\[.*?\\]", "$1");
        brackets.put("\\[.*?\\](.*?)\\[.*?\\]", "$1");

        for (Map.Entry<String, String> entry : brackets.entrySet()) {
            inString = inString.replaceAll(entry.getKey(), entry.getValue());
        }
        return inString;
    }

    public void refresh() {
        ChannelSearchAdapter.this.notifyDataSetChanged();
    }

    public void filter(String charText) {
        // charText must be non-null. An entry is kept when its link contains "://" and its
        // lowercased title or group contains the lowercased text. Empty text brings back every
        // snapshot entry.
        charText = charText.toLowerCase(Locale.getDefault());
        channels.clear();
        if (charText.length() == 0) {
            if (charText.equals("")) {
                for (ChannelInfo movieItem : allChannels) {
                    channels.add(movieItem);
                }
            }
        }
        else {
            for (ChannelInfo readyEntry : allChannels) {
                if (readyEntry.getTitle().toLowerCase(Locale.getDefault())
                        .contains(charText) && readyEntry.getLink().toLowerCase(Locale.getDefault())
                        .contains("://") || readyEntry.getGroup().toLowerCase(Locale.getDefault())
                        .contains(charText) && readyEntry.getLink().toLowerCase(Locale.getDefault())
                        .contains("://")) {
                    channels.add(readyEntry);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the current filtered list, not a stable channel id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        CardHolder holder;
        if (convertView == null) {
            SharedPreferences settings = context.getApplicationContext().getSharedPreferences("tema", Context.MODE_PRIVATE);
            String tema = settings.getString("tema", null);
            // The theme is read only when a row is first inflated. A stored value other than "dia"
            // selects the night layout, and a missing value selects the day layout.
            if (tema != null && !tema.equals("dia")) {
                rowView = inflater.inflate(R.layout.list_row_tops_noite, null);
            } else {
                rowView = inflater.inflate(R.layout.list_row_vazia, null);
            }
            // 50 × 1024 × 1024 gives a 52,428,800-byte disk cache. LIFO loads the most recently
            // requested images first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(3)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCacheSize(50 * 1024 * 1024)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            // Configures the shared singleton before either fallback path below can call
            // displayImage.
            imageLoader.init(config);
            holder = new CardHolder();
            holder.thumbnail = rowView.findViewById(R.id.thumbnail);
            holder.title = rowView.findViewById(R.id.title);
            holder.genre = rowView.findViewById(R.id.genre);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (CardHolder) rowView.getTag();
        }
        TextView title = holder.title;
        TextView genre = holder.genre;
        ImageView thumbnail = holder.thumbnail;

        // Any exception in this block skips setting the title and group for this row.
        try {
            ChannelInfo channel = this.channels.get(position);
            String imageURL = channel.getImage();
            // Drawn anew on every bind, so a row's placeholder colour can differ between redraws.
            int defaultColor = ColorGenerator.MATERIAL.getRandomColor();
            TextDrawable.IBuilder shapeBuilder =
                    TextDrawable.builder()
                            .beginConfig()
                            .withBorder(4)
                            .endConfig().round();
            String titleStripped = stripBrackets(channel.getTitle());
            // Example: "[B]Sport One[/B]" gives "Sp". A shorter title gives what it has.
            String letter = titleStripped.replaceAll(" ", "");
            letter = letter.substring(0, Math.min(2, letter.length()));
            TextDrawable letterDrawable =
                    shapeBuilder.build(letter, defaultColor);
            // Picasso loads asynchronously. A failure is reported later through onError rather
            // than thrown here.
            try {
                Picasso.with(context)
                        .load(imageURL)
                        .into(thumbnail, new Callback() {
                            @Override
                            public void onSuccess() {
                            }
                            // Loading failed: retry with the other image loader and a letter placeholder
                            @Override
                            public void onError() {
                                // Runs after getView has returned. It uses imageURL, thumbnail and
                                // letterDrawable captured from this bind and overwrites the shared
                                // displayOptions field.
                                displayOptions = new DisplayImageOptions.Builder()
                                        .showImageOnLoading(letterDrawable)
                                        .showImageForEmptyUri(letterDrawable)
                                        .showImageOnFail(letterDrawable)
                                        .cacheInMemory(true)
                                        .cacheOnDisk(true)
                                        .considerExifParams(true)
                                        .bitmapConfig(Bitmap.Config.RGB_565)
                                        .build();
                                try {
                                    imageLoader.displayImage(imageURL, thumbnail, displayOptions, new SimpleImageLoadingListener(), null);
                                } catch (Exception logoError) {
                                    logoError.printStackTrace();
                                    // Reached only if displayImage itself throws. It retries the
                                    // same thumbnail with a fixed fallback image and the same
                                    // options.
                                    try {
                                        String fallbackImageURL = "https://cdn.example/images/fallback.png";
                                        imageLoader.displayImage(fallbackImageURL, thumbnail, displayOptions, new SimpleImageLoadingListener(), null);
                                    } catch (Exception channelLogoError) {
                                        channelLogoError.printStackTrace();
                                    }
                                }
                            }
                        });
            } catch (Exception picassoError) {
                // Reached only when Picasso throws while building or starting the request. The
                // same loader fallback then runs immediately instead of in a callback.
                picassoError.printStackTrace();
                displayOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(letterDrawable)
                        .showImageForEmptyUri(letterDrawable)
                        .showImageOnFail(letterDrawable)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                try {
                    imageLoader.displayImage(imageURL, thumbnail, displayOptions, new SimpleImageLoadingListener(), null);
                } catch (Exception logoError) {
                    logoError.printStackTrace();
                    try {
                        String fallbackImageURL = "https://cdn.example/images/fallback.png";
                        // The fallback image gets the same options, so the letter placeholder
                        // still shows while it loads or if it fails.
                        imageLoader.displayImage(fallbackImageURL, thumbnail, displayOptions, new SimpleImageLoadingListener(), null);
                    } catch (Exception channelLogoError) {
                        channelLogoError.printStackTrace();
                    }
                }
            }
            // Set after image loading has been started, whichever path was taken.
            title.setText(titleStripped);
            genre.setText(channel.getGroup());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowView;
    }

    public static class CardHolder {
        public ImageView thumbnail;
        public TextView title, genre;
    }

    /**
     * Non-static inner class: it reads the adapter's context, so each task holds a reference to
     * its adapter, and the lint warning about that is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public class CheckConnectionTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Gives the worker thread a Looper only if it has none, since Looper.prepare throws
            // when called twice on one thread.
            if (Looper.myLooper() == null)
            {
                Looper.prepare();
            }
            try {
                // Reads the static checkUrl and offlineMarker at run time, so their values when
                // the task runs are what count.
                Boolean connectionUp = isUrlReachable(context, checkUrl, offlineMarker);
                if (connectionUp) {
                    connectionStatus = "on";
                } else {
                    // Any false result gives "off", including the case with no connected network.
                    connectionStatus = "off";
                }
            } catch (Exception e) {
                // An unexpected exception leaves connectionStatus at its previous value.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Nothing is done on the main thread beyond the default behaviour.
            super.onPostExecute(result);
        }
    }
}
