/*
 * Holds the icon, name, summary and download-button views for one list row, plus the owning
 * AppRecommendActivity; the views stay null until assigned.
 */
package com.beldatro.client.circle.control;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder {
    ImageView icon;
    TextView nameView;
    TextView summaryView;
    Button downloadButton;

    final AppRecommendActivity activity;

    private AppViewHolder(AppRecommendActivity ara) {
	icon = null;
	nameView = null;
	summaryView = null;
	downloadButton = null;
	activity = ara;
    }

    /**
     * The byte argument is ignored and this constructor just delegates to the private one.
     */
    AppViewHolder(AppRecommendActivity ara, byte b) {
	this(ara);
    }
}
