/*
 * Opens ActMbActivity when any row is tapped, passing the activity's actId under the key "actID".
 * The position and id arguments are ignored, so every row leads to the same activity screen.
 */
package com.beldatro.client.circle.control;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldatro.client.action.ActMbActivity;

final class CircleActsItemClickListener implements
    android.widget.AdapterView.OnItemClickListener {

  final CircleActsDetailsActivity activity;

  CircleActsItemClickListener(CircleActsDetailsActivity detailsActivity) {
    activity = detailsActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view,
      int position, long id) {
    Bundle bundle = new Bundle();
    bundle.putString("actID", ((CircleActsDetailsActivity) activity).actId);
    activity.startActivityClearTop(ActMbActivity.class, bundle);
  }
}
