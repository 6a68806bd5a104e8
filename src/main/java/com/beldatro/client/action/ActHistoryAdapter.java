/*
 * Binds the activity's historyList to list rows. A row is inflated from R.layout.act_item only
 * when no recycled view is passed in, and its child views are cached in a ViewHolder stored as the
 * view's tag. getCount, getItem and getView read historyList through the ActHistoryActivity
 * reference on every call, so they always see the current list. Each row shows the item's start
 * time with its last colon-part cut off, its name, quantity, length in km and circle name.
 */
package com.beldatro.client.action;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldatro.R;
import com.beldatro.Tools.CommonUtils;
import com.beldatro.client.result.CirActsListItem;

final class ActHistoryAdapter extends BaseAdapter
{

    /**
     * Source of historyList; the adapter keeps no list of its own and indexes this one directly by
     * position.
     */
    final ActHistoryActivity activity;
    /**
     * Used only as the context for inflating new rows.
     */
    private Context context;

    public ActHistoryAdapter(ActHistoryActivity acthistoryactivity, Activity activity1)
    {
        this.activity = acthistoryactivity;
        this.context = activity1;
    }

    @Override
    public final int getCount()
    {
        return activity.historyList.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return activity.historyList.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        // The position serves as the id, so an id follows the row's place rather than the item
        // when the list changes.
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // Only a null view is inflated; a recycled row reuses the holder already stored in its
        // tag.
        if(view == null)
        {
            view = View.inflate(context, R.layout.act_item, null);
            ViewHolder viewholder = new ViewHolder(this);
            viewholder.dateTextView = (TextView)view.findViewById(R.id.circle_acts_date_tv);
            viewholder.nameTextView = (TextView)view.findViewById(R.id.circle_acts_name_tv);
            viewholder.numberTextView = (TextView)view.findViewById(R.id.circle_acts_number_tv);
            viewholder.lengthTextView = (TextView)view.findViewById(R.id.circle_acts_length_tv);
            viewholder.circleNameTextView = (TextView)view.findViewById(R.id.circle_name_tv);
            viewholder.bgGoneView = (ImageView)view.findViewById(R.id.act_bg_gone);
            view.setTag(viewholder);
        }
        ViewHolder holder = (ViewHolder)view.getTag();
        // It is set on every bind because the row may be recycled.
        holder.bgGoneView.setVisibility(View.VISIBLE);
        TextView textview = holder.dateTextView;
        String s = ((CirActsListItem)activity.historyList.get(i)).starttime;
        // Cuts at the last colon, so a value ending in "08:30:00" shows "08:30". A starttime with
        // no colon gives -1 from lastIndexOf, and substring then throws.
        textview.setText(s.substring(0, s.lastIndexOf(":")));
        holder.nameTextView.setText(((CirActsListItem)activity.historyList.get(i)).act_name);
        holder.numberTextView.setText(((CirActsListItem)activity.historyList.get(i)).quantity);
        // length arrives as text and is parsed to a double. A non-numeric value throws
        // NumberFormatException. The view is cleared when length is absent.
        if(((CirActsListItem)activity.historyList.get(i)).length != null)
            holder.lengthTextView.setText((new StringBuilder()).append(CommonUtils.formatDistance(Double.valueOf(((CirActsListItem)activity.historyList.get(i)).length).doubleValue())).append("km").toString());
        else
            holder.lengthTextView.setText("");
        holder.circleNameTextView.setText(((CirActsListItem)activity.historyList.get(i)).cir_name);
        return view;
    }
}
