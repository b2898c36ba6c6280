/*
 * Feeds a list view with one row per AppItem, showing its title and subtitle from the list passed
 * in. Rows are inflated once and reused through convertView, and the layout inflater is fetched on
 * the first getView call. A static selectedPosition, shared by every instance and set outside this
 * class, marks one row that gets a short highlight when it is drawn.
 */
package com.alrono.iptvonline.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.alrono.iptvonline.R;
import com.alrono.iptvonline.app.AppController;
import com.alrono.iptvonline.model.AppItem;

import java.util.List;

public class AppsAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<AppItem> items;
	/**
	 * Minus one matches no row, so nothing is highlighted until a position is assigned.
	 */
	public static Integer selectedPosition = -1;
	
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();
	
	public AppsAdapter(Activity activity , List<AppItem> items){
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
		if (convertView == null)
			convertView = inflater.inflate(R.layout.list_row_apps, null);

		if (imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();

		
		TextView txtTitle = convertView.findViewById(R.id.title);
		
		final LinearLayout rowLayout = convertView
				.findViewById(R.id.lapps);
		
		TextView txtSub = convertView.findViewById(R.id.subt);

		AppItem app = items.get(position);
		
		// briefly highlight the selected row, then restore the background
		if (selectedPosition == position) {
			
			rowLayout.setBackgroundColor(Color
					.parseColor("#783D3D3D"));

			// The Handler posts to the looper of the calling thread, which for getView is the UI
			// thread, and after 100 ms turns the same row view back to white.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

					rowLayout.setBackgroundColor(Color
							.parseColor("#ffffff"));

				}
			}, 100);
			
		}
        // Title
		
		txtTitle.setText(app.getTitle());
		
		txtSub.setText(app.getSubtitle());
		
		return convertView;
		
	}

}
