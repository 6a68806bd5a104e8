/*
 * Keeps an interest row's tag TextView, stored as the row's tag by InterestAdapter.
 */
package com.beldatro.client.adapter;

import android.widget.TextView;

final class InterestViewHolder {
    TextView tagView;
    final InterestAdapter adapter;
    InterestViewHolder(InterestAdapter adapter){
    	this.adapter = adapter;
    }
}
