/*
 * Pages over a list of views. instantiateItem folds the position back into range, adds that view
 * and the one after it to the ExViewPager at index 0, and returns the view itself. Because the
 * returned object is the view, isViewFromObject can match by identity.
 */
package com.beldatro.client.circle.control;

import android.view.View;

import com.beldatro.client.view.PagerAdapter;
import com.beldatro.client.view.ExViewPager;

import java.util.List;

final class BigImagePagerAdapter extends PagerAdapter
{
  public BigImagePagerAdapter(BigImageActivity activity, List images)
  {
    this.activity = activity;
    this.images = images;
  }

  @Override
  public final int getCount()
  {
    // A null list counts as zero pages.
    return this.images != null ? this.images.size() : 0;
  }

  @Override
  public final Object instantiateItem(View container, int position)
  {
     // Positions past the end wrap around: with 5 images, position 7 becomes 2.
     if (position >= this.images.size()) {
          position %= this.images.size();
     }
    // A negative position is mirrored, so -2 becomes 2.
    if (position < 0)
          position = -position;
    // Any exception from addView is swallowed, and the view at the position is still returned.
    try
    {
      ((ExViewPager)container).addView((View)this.images.get(position), 0);
      // The following view is added too when it exists, so the last position adds only its own
      // view.
      if (position+1 < images.size())
      ((ExViewPager)container).addView((View)this.images.get(position+1), 0);
    }
    catch (Exception e)
    {
    }

    return this.images.get(position);
  }

  @Override
  public final void destroyItem(int position)
  {
     if (position >= this.images.size()) {
          this.images.size();
     }
  }

  @Override
  public final boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }

  private List images;

  final BigImageActivity activity;
}
