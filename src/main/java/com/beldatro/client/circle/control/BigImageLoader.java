/*
 * Wires the large-image view's progress widgets to an image fetch. The constructor looks up the
 * percent layout, percent text, byte text and spinner once, and creates a BigImageProgressListener
 * that holds this loader. That listener writes straight into these package-private fields, so they
 * are bound before loadImage hands the url and listener to ImageLoader.fetchFile.
 */
package com.beldatro.client.circle.control;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldatro.R;
import com.beldatro.client.image.BitmapFileCallback;
import com.beldatro.client.image.ImageLoader;

final class BigImageLoader
{
  private BitmapFileCallback listener;

  final BigImageActivity activity;

  View view;
  LinearLayout percentLayout;
  TextView percentText;
  TextView byteText;
  ProgressBar progressBar;

  public BigImageLoader(BigImageActivity activity, View v)
  {
    this.activity = activity;
    listener = new BigImageProgressListener(this);
    view = v;
    percentLayout =  ((LinearLayout)view.findViewById(R.id.big_perc_layout));
    percentText = ((TextView)view.findViewById(R.id.big_percent));
    byteText = ((TextView)view.findViewById(R.id.big_byte));
    progressBar = (ProgressBar)view.findViewById(R.id.bii_pro);
  }

  /**
   * Only the spinner's visibility is chosen here; the percent layout is left as it is.
   */
  public final void loadImage(String url)
  {
    // When the percent readout is already showing, the spinner stays hidden so
    // only one progress indicator is on screen.
    if (percentLayout.getVisibility() == View.VISIBLE) {
      progressBar.setVisibility(View.GONE);
    }
    else {
      progressBar.setVisibility(View.VISIBLE);
    }

    ImageLoader.fetchFile(url, listener);
  }

}
