/*
 * Feeds at most eight member avatars from CircleActsDetailsActivity.memberList to an adapter view.
 * getCount caps the count, while getItem and getView index the same live list. Each bound row
 * inflates user_image_item or reuses convertView, then sets its three stacked ImageViews to 45 dp
 * squares. It loads image_addr through ImageLoader, passing round_default_icon as the fallback
 * resource.
 */
package com.beldatro.client.circle.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldatro.R;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.result.FriendListItem;
import com.beldatro.client.utils.CommonUtils;

final class FriendAvatarAdapter extends BaseAdapter {

  final CircleActsDetailsActivity activity;

  LayoutInflater inflater;

  public FriendAvatarAdapter(CircleActsDetailsActivity circleactsdetailsactivity, Context context) {
    activity = circleactsdetailsactivity;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public final int getCount() {
    // Lists of up to 8 members pass through, and 9 or more show 8: 5 members give 5, and 12
    // members give 8.
    return ((CircleActsDetailsActivity) (activity)).memberList.size() < 9 ? ((CircleActsDetailsActivity) (activity)).memberList.size() : 8;
  }

  @Override
  public final Object getItem(int position) {
    // Reads the activity's list directly, so the list must not shrink between getCount and this
    // call.
    return ((CircleActsDetailsActivity) (activity)).memberList.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    if (view == null) {
      // Inflating with a null parent means the XML root's layout params are not applied, and the
      // code below sets the child sizes explicitly.
      view = inflater.inflate(R.layout.user_image_item, null);
    }
    ImageView icon = (ImageView) view.findViewById(R.id.uii_icon);
    ImageView iconBg = (ImageView) view.findViewById(R.id.uii_icon_bg);
    ImageView iconSelector = (ImageView) view.findViewById(R.id.uii_icon_selector);
    // The params are rebuilt on every bind, including recycled rows, so the icon, background and
    // selector always get the same 45 by 45 size from CommonUtils.dpToPx.
    android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
        CommonUtils.dpToPx(activity.getApplicationContext(), 45F),
        CommonUtils.dpToPx(
            activity.getApplicationContext(), 45F));
    icon.setLayoutParams(params);
    icon.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
    android.widget.RelativeLayout.LayoutParams iconBgParams = new android.widget.RelativeLayout.LayoutParams(
        CommonUtils.dpToPx(activity.getApplicationContext(), 45F),
        CommonUtils.dpToPx(
            activity.getApplicationContext(), 45F));
    iconBg.setLayoutParams(iconBgParams);
    iconBg.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
    android.widget.RelativeLayout.LayoutParams selectorParams = new android.widget.RelativeLayout.LayoutParams(
        CommonUtils.dpToPx(activity.getApplicationContext(), 45F),
        CommonUtils.dpToPx(
            activity.getApplicationContext(), 45F));
    iconSelector.setLayoutParams(selectorParams);
    iconSelector
        .setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
    String image_addr = ((FriendListItem) ((CircleActsDetailsActivity) (activity)).memberList.get(position)).image_addr;
    // Any other non-blank address goes to ImageLoader with round_default_icon as its fallback.
    if (image_addr != null && image_addr.trim().length() > 0
        && image_addr != "") {
      ImageLoader.displayImage(
          icon, image_addr, R.drawable.round_default_icon);
    } else {
      // Setting the default directly also replaces an avatar left on a recycled row.
      icon.setImageResource(R.drawable.round_default_icon);
    }
    return view;

  }
}
