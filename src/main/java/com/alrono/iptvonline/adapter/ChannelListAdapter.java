/*
 * Backs a single-column channel list whose rows show a letter placeholder or logo and the title
 * with bracket markup removed. No group text is bound here. filter narrows the caller's list in
 * place from a snapshot taken at construction, and refresh only asks the attached view to redraw.
 * Each newly inflated row picks its layout from the stored theme and configures the shared
 * ImageLoader before any image is requested.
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
import com.alrono.iptvonline.c.ChannelEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChannelListAdapter extends BaseAdapter {

    Context context;
    int selectedIndex;
    /**
     * Shared with the caller: filter empties and refills this very object.
     */
    private List<ChannelEntry> channels;
    /**
     * Filled once from the constructor argument and never updated, so it is the only source filter
     * can restore from.
     */
    private ArrayList<ChannelEntry> allChannels;
    /**
     * Static, so it holds whichever inflater the last constructed adapter obtained.
     */
    private static LayoutInflater inflater = null;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;

    public ChannelListAdapter(Context context, List<ChannelEntry> channels) {
        this.selectedIndex = 0;
        this.context = context;
        this.channels = channels;
        inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.allChannels = new ArrayList<ChannelEntry>();
        this.allChannels.clear();
        this.allChannels.addAll(channels);
        selectedIndex = 0;
    }

    // Strips [tag]...[tag] markup, keeping the enclosed text
    private static String stripBrackets(String inString) {
        // Example: "[I]News[/I]" becomes "News". The second pattern also accepts empty content, so
        // "[I][/I]" becomes "".
        Map<String,String> brackets = new HashMap<>();

        brackets.put("\\[.*?\\](.+?)\\[.*?\\]", "$1");
        brackets.put("\\[.*?\\](.*?)\\[.*?\\]", "$1");

        for (Map.Entry<String, String> entry : brackets.entrySet()) {
            inString = inString.replaceAll(entry.getKey(), entry.getValue());
        }
        return inString;
    }

    /**
     * Does not touch either list. It only triggers a redraw of the current contents.
     */
    public void refresh() {
        ChannelListAdapter.this.notifyDataSetChanged();
    }

    /**
     * Matching is case-insensitive in the default locale. An entry passes when its link contains
     * "://" and either its title or its group contains the text. An empty text copies the full
     * snapshot back, including entries whose link lacks "://".
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        channels.clear();
        if (charText.length() == 0) {
            if (charText.equals("")) {
                for (ChannelEntry movieItem : allChannels) {
                    channels.add(movieItem);
                }
            }
        }
        else {
            for (ChannelEntry readyEntry : allChannels) {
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
        // Returns the row position, which shifts whenever filter changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        ChannelListHolder holder;
        // Only a freshly inflated row reads the theme, so recycled rows keep their original layout
        // after a theme change.
        if (convertView == null) {
            SharedPreferences settings = context.getApplicationContext().getSharedPreferences("tema", Context.MODE_PRIVATE);
            String tema = settings.getString("tema", null);
            // A null preference means the day layout, and any value other than "dia" means the
            // night layout.
            if (tema != null && !tema.equals("dia")) {
                rowView = inflater.inflate(R.layout.list_row_tops_noite, null);
            } else {
                rowView = inflater.inflate(R.layout.list_row_vazia, null);
            }
            // Sets a 52,428,800-byte disk cache with MD5 file names, and LIFO ordering so the
            // latest requests load first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(3)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCacheSize(50 * 1024 * 1024)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();

            // Ensures the singleton is configured before the displayImage call further down.
            imageLoader.init(config);
            holder = new ChannelListHolder();
            holder.thumbnail = rowView.findViewById(R.id.thumbnail);
            holder.title = rowView.findViewById(R.id.title);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ChannelListHolder) rowView.getTag();
        }
        TextView title = holder.title;
        ChannelEntry channel = this.channels.get(position);
        // Only string and array index exceptions are caught here. Any other exception propagates
        // out of getView.
        try {
                // A fresh random colour on each bind means the placeholder colour is not stable
                // for a given channel.
                int defaultColor = ColorGenerator.MATERIAL.getRandomColor();
                TextDrawable.IBuilder shapeBuilder =
                        TextDrawable.builder()
                                .beginConfig()
                                .withBorder(4)
                                .endConfig().round();
                String titleString = stripBrackets(channel.getTitle());
                // Placeholder drawable shows the first letters of the title
                String letter = titleString.replaceAll(" ", "");
                // Keeps at most two characters: "News 24" gives "Ne", and a one-letter title keeps
                // its single letter.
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
                // Asynchronous: the logo replaces the placeholder on the thumbnail once loaded,
                // from memory or disk cache if present.
                imageLoader.displayImage(channel.getImage(), holder.thumbnail, displayOptions, new SimpleImageLoadingListener(), new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {

                    }
                });
                // Shows the stripped title, the same string the placeholder letters came from.
                title.setText(titleString);
        } catch (StringIndexOutOfBoundsException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return rowView;
    }

    public static class ChannelListHolder {
        public ImageView thumbnail;
        public TextView title;
    }
}
