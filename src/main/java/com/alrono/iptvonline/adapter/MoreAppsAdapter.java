/*
 * Shows one row per MoreApp with a network thumbnail, a title and a subtitle, reusing convertView
 * and creating the inflater on first use. Thumbnails are fetched by Volley's NetworkImageView
 * through the image loader held by AppController, which getView reads again if the field is null.
 */
package com.alrono.iptvonline.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.alrono.iptvonline.R;
import com.alrono.iptvonline.app.AppController;
import com.alrono.iptvonline.model.MoreApp;

import java.util.List;

public class MoreAppsAdapter extends BaseAdapter {
	
	private Activity activity;
	private LayoutInflater inflater;
	private List<MoreApp> items;
	
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();
	
	public MoreAppsAdapter(Activity activity , List<MoreApp> items){
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int location) {
		return items.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// A row view is inflated only when the list has none to recycle.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.list_row_mais_apps, null);

		if (imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();

		NetworkImageView thumbs = convertView
				.findViewById(R.id.thumbs);
		TextView txtTitulos = convertView
				.findViewById(R.id.titulos);
		TextView txtSub = convertView.findViewById(R.id.subt);

		MoreApp app = items.get(position);

		// Thumbnail image
		thumbs.setImageUrl(app.getImageUrl(), imageLoader);

		// Title
		txtTitulos.setText(app.getTitle());

		txtSub.setText(app.getSubtitle());

		return convertView;
		
	}

}
