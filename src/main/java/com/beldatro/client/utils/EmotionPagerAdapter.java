/*
 * Grid adapter for one page of emotion icons. The constructor copies a slice of at most 28 entries
 * of drawable resource ids from the given list, and getView shows each entry as a 44 dp square
 * ImageView.
 */
package com.beldatro.client.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldatro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: Simple adapter for showing emotion grid,this can show one page
 *               of the maximum 28 emotions.
 */
public final class EmotionPagerAdapter extends BaseAdapter {

    private List items;
    private Context context;
    private int width;

    public EmotionPagerAdapter(Context context, List list, int page) {
        this.context = context;
        this.items = new ArrayList();
        // The context must be an Activity, because it is cast to reach the window manager.
        width = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth();
        // Page n takes indexes 28n to 28n+27 and stops at the end of the list: for 40 items, page
        // 1 holds indexes 28 to 39, which is 12 icons, and page 2 is empty.
        for (int i = page * 28; (i < list.size()) && (i < (page + 1) * 28); ++i) {
            this.items.add(list.get(i));
        }
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        ImageView imageView = null;

        if (view == null) {
            imageView = new ImageView(this.context);
        } else {
            imageView = (ImageView) view;
        }

        imageView.setImageResource(((Integer) getItem(position)).intValue());

        int h = this.context.getResources().getDimensionPixelSize(
                R.dimen.emotion_item_view_height);
        int dip44 = CommonUtils.dpToPx(context, 44.0F);
        // Grid children take AbsListView.LayoutParams. The size is set again on every bind,
        // whether the view is new or recycled.
        imageView.setLayoutParams(new AbsListView.LayoutParams(dip44,
                dip44));
        imageView.setPadding(5, 0, 5, 0);

        return imageView;
    }
}
