/*
 * Caches one recent-contact row's views so LateListAdapter.getView can refill a recycled row
 * without looking them up again.
 */
package com.beldatro.client.circle.control;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 最近联系人列表项的视图持有者
 * 
 */
public final class LateViewHolder
{
  ImageView photo;
  /**
   * Overlay over the photo; it carries the touch highlight and the click that opens friend info.
   */
  ImageView photoSelected;
  TextView msgCount;
  TextView name;
  TextView sex;
  TextView sign;
  TextView siteInfo;
  TextView timeInfo;
  final LateListAdapter adapter;

  public LateViewHolder(LateListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
