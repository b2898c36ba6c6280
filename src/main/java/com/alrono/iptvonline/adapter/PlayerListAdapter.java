/*
 * Lists PlayerItem titles and narrows the list by a search text. The constructor copies the given
 * items into allItems, and filter rebuilds the caller's list from that copy. The list passed in is
 * therefore changed in place, and getCount, getItem and getView all read it. Row views keep their
 * child views in a ViewHolder stored as the tag.
 */
package com.alrono.iptvonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.alrono.iptvonline.R;
import com.alrono.iptvonline.model.PlayerItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlayerListAdapter extends BaseAdapter {
	Context context;
	private List<PlayerItem> items;
	private DisplayImageOptions displayOptions;
	int index = 0;
	private static LayoutInflater inflater = null;
	private ArrayList<PlayerItem> allItems;

	public PlayerListAdapter(Context context, List<PlayerItem> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// This snapshot is taken once. Items added to the caller's list later are not in it, so
		// the next filter call drops them.
		allItems = new ArrayList<PlayerItem>();
		allItems.clear();
		allItems.addAll(items);
		index = 0;
	}

	public static class ViewHolder {

		public ImageView thumbnail;
		public TextView title;

	}

	public void filter(String filterPattern) {
		String charText = filterPattern.toLowerCase(Locale.getDefault());
		items.clear();
		// An empty pattern restores every item from the snapshot.
		if (charText.length() == 0) {
			if (charText.equals("")) {
				for (PlayerItem itm : allItems) {
					items.add(itm);
				}
			}
		} else {
			for (PlayerItem itm : allItems) {

				if (itm.getTitle().toLowerCase(Locale.getDefault()).contains(charText)
						&& itm.getUrl()
						.toLowerCase(Locale.getDefault()).contains("://")
						|| itm.getDescription().toLowerCase(Locale.getDefault())
						.contains(charText)
						&& itm.getUrl().toLowerCase(Locale.getDefault())
						.contains("://")) {
					items.add(itm);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_row_players, null);

			holder = new ViewHolder();
			holder.thumbnail = convertView
					.findViewById(R.id.thumbnail);
			holder.title = convertView.findViewById(R.id.title);

			convertView.setTag(holder);
		}

		// Fresh and recycled views are both read back from the tag; only the title is set.
		holder = (ViewHolder) convertView.getTag();

		TextView title = holder.title;

		PlayerItem m = items.get(position);

		// title
		title.setText(m.getTitle());

		return convertView;
	}

}
