/*
 * Feeds the activity's recommendItems list to a list view, one row per entry, and reads that list
 * on every call, so rows follow any change the activity makes before it notifies. getView inflates
 * a row only once and caches its four child views in an AppViewHolder stored as the view tag. On
 * every call, for a new or a recycled row, it fills the icon, the two texts and a download
 * listener from the Account at that position.
 */
package com.beldatro.client.circle.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldatro.R;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.result.Account;

public final class AppRecommendAdapter extends BaseAdapter {

	final AppRecommendActivity activity;

	public AppRecommendAdapter(final AppRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.recommendItems.size();
	}

	@Override
	public final Object getItem(final int position) {
		return activity.recommendItems.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// The row position doubles as the id, so an id changes whenever items shift in the list.
		return position;
	}



	@Override
	public final View getView(final int position, View convertView,
			final ViewGroup parent) {
		AppViewHolder holder;
		// A null convertView means there is no recycled row to reuse; otherwise the holder from
		// the earlier inflation is read back and findViewById is skipped.
		if (convertView == null) {
			holder = new AppViewHolder(activity, (byte) 0);
			convertView = LayoutInflater.from(activity.context).inflate(
					R.layout.app_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
			holder.summaryView = (TextView) convertView.findViewById(R.id.app_name);
			holder.nameView = (TextView) convertView.findViewById(R.id.app_introduce);
            holder.downloadButton = (Button) convertView.findViewById(R.id.app_download);
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}

		// The icon URL is read from getPassword, with user_icon shown as the placeholder.
		final String iconUrl = ((Account) activity.recommendItems.get(position)).getPassword();
		ImageLoader.displayImage(holder.icon, iconUrl, R.drawable.user_icon);
		holder.summaryView.setText(((Account)activity.recommendItems.get(position)).getAddress());
		holder.nameView.setText(((Account)activity.recommendItems.get(position)).getToken());
        final String downloadUrl=((Account)activity.recommendItems.get(position)).getAvatar();
        // A new listener is set on each bind, so a recycled row never keeps the download URL of
        // the entry it showed before.
        holder.downloadButton.setOnClickListener(new AppDownloadListener(this,downloadUrl));

		return convertView;
	}

}
