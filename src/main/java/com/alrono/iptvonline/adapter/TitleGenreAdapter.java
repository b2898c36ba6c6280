/*
 * Lists playlist entries as rows showing an icon, the entry's title and its link. No images are
 * downloaded. The row layout is chosen from the stored theme when a row is first inflated, while
 * the icon is chosen again from the theme on every bind.
 */
package com.alrono.iptvonline.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrono.iptvonline.R;
import com.alrono.iptvonline.database.PlaylistEntry;

import java.util.List;

public class TitleGenreAdapter extends BaseAdapter {

    private Context context;
    private List<PlaylistEntry> items;
    /**
     * Static, so all instances use the inflater from the last constructed adapter.
     */
    private static LayoutInflater inflater = null;

    public TitleGenreAdapter(Context context, List<PlaylistEntry> items) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the PlaylistEntry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        TitleGenreHolder holder;
        // The layout depends on the theme only at inflation. A recycled row keeps the layout it
        // was created with.
        if (convertView == null) {
            SharedPreferences settings = context.getApplicationContext().getSharedPreferences("tema", Context.MODE_PRIVATE);
            String tema = settings.getString("tema", null);
            if (tema != null && !tema.equals("dia")) {
                rowView = inflater.inflate(R.layout.list_row_tops_noite, null);
            } else {
                rowView = inflater.inflate(R.layout.list_row_vazia, null);
            }
            holder = new TitleGenreHolder();
            holder.thumbnail = rowView.findViewById(R.id.thumbnail);
            holder.title = rowView.findViewById(R.id.title);
            holder.genre = rowView.findViewById(R.id.genre);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (TitleGenreHolder) rowView.getTag();
        }
        ImageView thumb_image = holder.thumbnail;
        PlaylistEntry playlistEntry = this.items.get(position);
        TextView title = holder.title;
        TextView genre = holder.genre;
        // Read on every bind, so the icon follows the current theme even on a recycled row whose
        // layout does not.
        SharedPreferences settings = context.getApplicationContext().getSharedPreferences("tema", Context.MODE_PRIVATE);
        String tema = settings.getString("tema", null);
        // Any stored value other than "dia", for example "noite", gets the white icon, and no
        // value gets the black one.
        if (tema != null && !tema.equals("dia")) {
        thumb_image.setBackgroundResource(R.drawable.ic_content_paste_white_24dp);
        } else {
            thumb_image.setBackgroundResource(R.drawable.ic_content_paste_black_48dp);
        }
        // Only string and array index exceptions are caught. Any other exception leaves getView.
        try {
            title.setText(playlistEntry.getTitle());
            // The second text view shows the entry's link, not a genre.
            genre.setText(playlistEntry.getLink());
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return rowView;
    }

    public static class TitleGenreHolder {
        public ImageView thumbnail;
        public TextView title, genre;
    }
}
