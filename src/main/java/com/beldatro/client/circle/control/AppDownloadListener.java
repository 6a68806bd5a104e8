/*
 * A click on a recommended app's download item builds an ACTION_VIEW intent from the stored URL
 * and starts it from the adapter's activity, so the system picks the app that opens it.
 */
package com.beldatro.client.circle.control;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a recommended app's download link (its apkUrl) in the browser.
 */
final class AppDownloadListener implements View.OnClickListener {
	final AppRecommendAdapter adapter;
	final String downloadUrl;

	AppDownloadListener(AppRecommendAdapter adapter, String downloadUrl) {
		this.adapter = adapter;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public final void onClick(View v) {
		adapter.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
	}
}
