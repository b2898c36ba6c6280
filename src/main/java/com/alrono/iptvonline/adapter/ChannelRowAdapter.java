/*
 * Binds RecentEntry records to list rows that show a thumbnail, the title and the group. Each new
 * row view is inflated from a layout chosen by the stored theme preference, and its child views
 * are cached in a ViewHolder kept as the view's tag. Every bind builds a round letter placeholder
 * from the markup-stripped title. It passes that placeholder to Universal Image Loader, which
 * shows it while the entry's image loads, when the URI is empty or when loading fails.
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
import com.alrono.iptvonline.database.RecentEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelRowAdapter extends BaseAdapter {

	private Context context;
	private List<RecentEntry> items;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private String cleanTitle;
	private ArrayList<RecentEntry> rowItems;

	/**
	 * Static, so the inflater taken in the most recent constructor call serves every instance.
	 */
	private static LayoutInflater inflater = null;

	public ChannelRowAdapter(Context context, List<RecentEntry> items) {
		this.context = context;
		this.items = items;

		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public static class ViewHolder {

		public ImageView thumbnail;
		public TextView title;
		public TextView genre;

	}

	/**
	 * Removes bracketed tags around text, for example "[B]Sport[/B] 1" becomes "Sport 1"; the
	 * second pattern also removes a tag pair with nothing between them. A title without brackets
	 * comes back unchanged.
	 */
	private static String stripMarkup(String input) {
		Map<String, String> markupPatterns = new HashMap<String, String>();
		markupPatterns.put("\\[.*?\\](.+?)\\[.*?\\]", "$1");
		markupPatterns.put("\\[.*?\\](.*?)\\[.*?\\]", "$1");
		for (Map.Entry<String, String> e : markupPatterns.entrySet()) {
			input = input.replaceAll(e.getKey(), e.getValue());
		}
		return input;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the RecentEntry at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		String tema = null;
		if (convertView == null) {
			// The theme is read only when a view is inflated, so a recycled row keeps the layout
			// it was first built with; a missing value counts as "dia".
			SharedPreferences pref = context.getApplicationContext()
					.getSharedPreferences("tema", Context.MODE_PRIVATE);
			tema = pref.getString("tema", null);
			if (tema == null || tema.equals("dia")) {
				convertView = inflater.inflate(R.layout.list_row_vazia, null);
			} else {
				convertView = inflater.inflate(R.layout.list_row_tops_noite,
						null);
			}

			holder = new ViewHolder();
			holder.thumbnail = convertView
					.findViewById(R.id.thumbnail);
			holder.title = convertView.findViewById(R.id.title);
			holder.genre = convertView.findViewById(R.id.genre);

			// 52428800 bytes is a 50 MB disk cache. The first getView call always inflates, so the
			// shared loader is initialized before displayImage is called below.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					context)
					.threadPriority(3)
					.denyCacheImageMultipleSizesInMemory()
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.diskCacheSize(52428800)
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();
			imageLoader.init(config);

			// store the holder with the view
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageView thumb_image = holder.thumbnail;

		final RecentEntry m = items.get(position);
		// Any failure here is logged and the view is returned as is, and a recycled row then keeps
		// its previous text and image.
		try {
			String title = m.getTitle();
			try {
				// If stripping fails, the raw title is used so the placeholder letter can still be
				// built.
				cleanTitle = stripMarkup(title);
			} catch (Exception u) {
				u.printStackTrace();
				cleanTitle = title;
			}

			// first letter of the cleaned title, shown as placeholder image
			String letter = cleanTitle.replaceAll(" ", "");
			// Math.min keeps an empty or all-space title from failing substring and gives an empty
			// letter instead.
			letter = letter.substring(0, Math.min(1, letter.length()));
			// A new random colour is drawn on each bind, so a row's placeholder colour can change
			// when the row is redrawn.
			int color = ColorGenerator.DEFAULT.getRandomColor();
			TextDrawable letterDrawable = TextDrawable
					.builder()
					.beginConfig()
					.withBorder(4)
					.endConfig()
					.round()
					.build(letter, 
							color);

			displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(letterDrawable)
					.showImageForEmptyUri(letterDrawable)
					.showImageOnFail(letterDrawable)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)

					.bitmapConfig(Bitmap.Config.RGB_565).build();

			TextView title1 = holder.title;
			TextView genre = holder.genre;
			String imageuri = m.getImage();
			imageLoader.displayImage(imageuri, thumb_image, displayOptions,
					new SimpleImageLoadingListener(),
					new ImageLoadingProgressListener() {
						@Override
						public void onProgressUpdate(String imageUri, View view,
								int current, int total) {
						}
					});

			// The row shows the raw title; only the placeholder letter uses the stripped one.
			title1.setText(title);
			genre.setText(m.getGroup());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
