/*
 * Holds the child views of one history row, so ActHistoryAdapter.getView looks them up once per
 * inflated row rather than on every bind.
 */
package com.beldatro.client.action;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{

    ImageView bgGoneView;
    TextView circleNameTextView;
    TextView dateTextView;
    TextView lengthTextView;
    final ActHistoryAdapter adapter;
    TextView nameTextView;
    TextView numberTextView;

    ViewHolder(ActHistoryAdapter acthistoryadapter)
    {
        this.adapter = acthistoryadapter;
    }
}
