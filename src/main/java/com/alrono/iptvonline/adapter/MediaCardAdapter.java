/*
 * Backs a list of favourites, binding each entry's logo, title and group into a day or night row.
 * Unlike the channel adapters it has no filtering and shows the caller's list as given. In getView
 * the stripped title feeds only a one-letter placeholder drawn in the DEFAULT palette. The text
 * view receives the raw title. Each newly inflated row configures the shared ImageLoader before an
 * asynchronous logo load is started.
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
import com.alrono.iptvonline.database.FavoriteEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaCardAdapter extends BaseAdapter {

    private Context context;
    /**
     * Not copied: changes to the caller's list show up after the view next redraws.
     */
    private List<FavoriteEntry> items;
    private ArrayList<FavoriteEntry> cachedItems;
    /**
     * Instance state reused across binds. It holds the stripped title of the most recently bound
     * row.
     */
    private String title;
    /**
     * Static, so it holds the inflater from the most recently constructed adapter.
     */
    private static LayoutInflater inflater = null;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;

    public MediaCardAdapter(Context context, List<FavoriteEntry> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    // Strips [tag]...[tag] markup, keeping the enclosed text
    private static String stripBrackets(String inString) {
        // Example: "[B]Movies[/B]" becomes "Movies", and the second pattern also clears an empty
        // pair such as "[B][/B]".
        Map<String,String> brackets = new HashMap<String,String>();

        brackets.put("\\[.*?\\](.+?)\\[.*?\\]", "$1");
        brackets.put("\\[.*?\\](.*?)\\[.*?\\]", "$1");

        for (Map.Entry<String, String> entry : brackets.entrySet()) {
            inString = inString.replaceAll(entry.getKey(), entry.getValue());
        }
        return inString;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the FavoriteEntry, so callers must look the entry up
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        MediaCardHolder holder;
        // Theme, holder and loader setup happen only for a newly inflated row. Recycled rows keep
        // their earlier layout.
        if (convertView == null) {
            SharedPreferences settings = context.getApplicationContext().getSharedPreferences("tema", Context.MODE_PRIVATE);
            String tema = settings.getString("tema", null);
            // Any stored value other than "dia" selects the night layout, and a missing value
            // selects the day layout.
            if (tema != null && !tema.equals("dia")) {
                rowView = inflater.inflate(R.layout.list_row_tops_noite, null);
            } else {
                rowView = inflater.inflate(R.layout.list_row_vazia, null);
            }
            holder = new MediaCardHolder();
            holder.thumbnail = rowView.findViewById(R.id.thumbnail);
            holder.title = rowView.findViewById(R.id.title);
            holder.genre = rowView.findViewById(R.id.genre);
            // A 52,428,800-byte disk cache with MD5 file names. LIFO means the latest requests are
            // served first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(3)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCacheSize(50 * 1024 * 1024)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            imageLoader.init(config);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (MediaCardHolder) rowView.getTag();
        }
        ImageView thumbnail = holder.thumbnail;
        FavoriteEntry favorite = this.items.get(position);
        // Any exception while binding is printed and the row is returned partly bound.
        try {
            String titleString = favorite.getTitle();
            try {
                title = stripBrackets(titleString);
            } catch (Exception e) {
                e.printStackTrace();
                title = titleString;
            }
            // Placeholder drawable shows the first letter of the title
            String letter = title.replaceAll(" ", "");
            // Keeps one character only: "Sport One" gives "S", and an empty title gives "".
            letter = letter.substring(0, Math.min(1, letter.length()));
            // The same palette as ChannelRowAdapter; the channel grid, list and search use MATERIAL.
            int defaultColor = ColorGenerator.DEFAULT.getRandomColor();
            TextDrawable.IBuilder shapeBuilder =
                    TextDrawable.builder()
                            .beginConfig()
                            .withBorder(4)
                            .endConfig().round();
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
            // These locals shadow the String field title for the rest of the block.
            TextView title = holder.title;
            TextView genre = holder.genre;
            String imageURL = favorite.getImage();
            // Asynchronous. The placeholder is shown at once, and the logo replaces it when
            // loaded, from cache if available.
            imageLoader.displayImage(imageURL, thumbnail, displayOptions, new SimpleImageLoadingListener(), new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {

                }
            });
            // Shows the raw title, markup included. Only the placeholder letter uses the stripped
            // version.
            title.setText(titleString);
            genre.setText(favorite.getGroup());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowView;
    }

    public static class MediaCardHolder {
        public ImageView thumbnail;
        public TextView title, genre;
    }
}
