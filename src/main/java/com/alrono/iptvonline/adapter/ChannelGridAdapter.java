/*
 * Backs a grid of channels in which each cell shows a round letter placeholder or a downloaded
 * logo, the title with bracket markup removed, and the group name. Two lists are kept. The
 * caller's list is shown and rewritten in place, and a snapshot copied at construction is what
 * filter rebuilds that list from. getView inflates a day or night cell, caches its views in a
 * ChannelGridHolder and configures the shared ImageLoader singleton. It then binds the texts and
 * starts an asynchronous logo load.
 */
package com.alrono.iptvonline.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.alrono.iptvonline.R;
import com.alrono.iptvonline.c.ChannelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChannelGridAdapter extends BaseAdapter {

    Context context;
    int selectedIndex;
    /**
     * This is the caller's own list. filter clears and refills it in place, so the caller sees the
     * filtered contents too.
     */
    private List<ChannelInfo> channels;
    /**
     * Copied once in the constructor. Entries added to the caller's list afterwards are absent
     * here and disappear at the next filter call.
     */
    private ArrayList<ChannelInfo> allChannels;
    /**
     * Static, so all instances share the inflater stored by the most recently constructed adapter.
     */
    private static LayoutInflater inflater = null;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;

    public ChannelGridAdapter(Context context, List<ChannelInfo> channels) {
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

    // Strips [tag]...[tag] markup, keeping the enclosed text
    private static String stripBrackets(String inString) {
        // Lazy quantifiers make each match span one tag pair, so "[B]Sport One[/B]" becomes "Sport
        // One". The first pattern needs non-empty content. The second also removes an empty pair,
        // turning "[B][/B]" into "".
        Map<String,String> brackets = new HashMap<>();

        brackets.put("\\[.*?\\](.+?)\\[.*?\\]", "$1");
        brackets.put("\\[.*?\\](.*?)\\[.*?\\]", "$1");

        for (Map.Entry<String, String> entry : brackets.entrySet()) {
            inString = inString.replaceAll(entry.getKey(), entry.getValue());
        }
        return inString;
    }

    /**
     * charText must not be null. Both sides are lowercased with the default locale. Because &&
     * binds tighter than ||, an entry is kept only when its link contains "://" and its title or
     * group contains the text. Empty text restores the whole snapshot without the link check.
     */
    public void filter(String charText) {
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
        // Ids are positions in the filtered list, so the same channel gets a new id after filter.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        ChannelGridHolder holder;
        // Layout and holder are set up only on first inflation. A recycled cell keeps the theme
        // layout it was inflated with.
        if (convertView == null) {
            SharedPreferences settings = context.getApplicationContext().getSharedPreferences("tema", Context.MODE_PRIVATE);
            String tema = settings.getString("tema", null);
            // Any stored value other than "dia" picks the night layout, and no stored value picks
            // the day layout.
            if (tema != null && !tema.equals("dia")) {
                rowView = inflater.inflate(R.layout.list_row_grid_noite, null);
            } else {
                rowView = inflater.inflate(R.layout.list_row_grid_dia, null);
            }
            // The disk cache limit is 50 × 1024 × 1024 = 52,428,800 bytes. LIFO serves the most
            // recent requests first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(3)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCacheSize(50 * 1024 * 1024)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();

            // Runs before displayImage below, so the shared singleton is configured when the first
            // image is requested.
            imageLoader.init(config);
            holder = new ChannelGridHolder();
            holder.thumbnail = rowView.findViewById(R.id.thumbnail);
            holder.title = rowView.findViewById(R.id.title);
            holder.genre = rowView.findViewById(R.id.genre);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ChannelGridHolder) rowView.getTag();
        }
        TextView title = holder.title;
        TextView genre = holder.genre;
        ChannelInfo channel = this.channels.get(position);
        try {
            // A new random colour is drawn on every bind, so a cell's placeholder colour can
            // change when it is redrawn.
            int defaultColor = ColorGenerator.MATERIAL.getRandomColor();
            TextDrawable.IBuilder shapeBuilder =
                    TextDrawable.builder()
                            .beginConfig()
                            .withBorder(4)
                            .endConfig().round();
            String titleString = stripBrackets(channel.getTitle());
            // Placeholder drawable shows the first letters of the title
            String letter = titleString.replaceAll(" ", "");
            // Math.min keeps the end index in range: "Sport One" gives "Sp", "A" gives "A", and an
            // empty title gives "".
            letter = letter.substring(0, Math.min(2, letter.length()));
            TextDrawable letterDrawable =
                    shapeBuilder.build(letter, defaultColor);
            displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(letterDrawable)
                .showImageForEmptyUri(letterDrawable)
                .showImageOnFail(letterDrawable)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
            // Returns at once. The loaded bitmap is set on the thumbnail later, and progress
            // updates are ignored.
            imageLoader.displayImage(channel.getImage(), holder.thumbnail, displayOptions, new SimpleImageLoadingListener(), new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {

                }
            });
            title.setText(titleString);
            genre.setText(channel.getGroup());
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return rowView;
    }

    public static class ChannelGridHolder {
        public ImageView thumbnail;
        public TextView title, genre;
    }
}
