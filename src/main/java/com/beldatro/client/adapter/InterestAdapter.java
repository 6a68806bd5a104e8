/*
 * Shows a list of ResultFlags as interest tags in interest_item rows, reusing row views through
 * InterestViewHolder. Each tag shows its text field, and its background reflects the success flag.
 */
package com.beldatro.client.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldatro.R;
import com.beldatro.client.result.ResultFlags;

import java.util.ArrayList;

/**
 * 兴趣标签适配器
 */
public final class InterestAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList tags = null;

    /**
     * 默认构造方法
     * 
     * @param activity the activity
     * @param arrayList the arrayList
     */
    public InterestAdapter(Activity activity, ArrayList arrayList) {
        // The list is used by reference and must not be null, because getCount calls size on it.
        tags = arrayList;
        inflater = LayoutInflater.from(activity);
    }

    /** {@inheritDoc} */
    public int getCount() {
        return tags.size();
    }

    /** {@inheritDoc} */
    public Object getItem(int position) {
        return tags.get(position);
    }

    /** {@inheritDoc} */
    public long getItemId(int position) {
        return position;
    }

    /** {@inheritDoc} */
    public View getView(int position, View convertView, ViewGroup parent) {
        InterestViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new InterestViewHolder(this);
            view = inflater.inflate(R.layout.interest_item, null);
            holder.tagView = (TextView) view.findViewById(R.id.interest_tag);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (InterestViewHolder) view.getTag();
        }
        // Both branches set a background, so a recycled row never keeps the previous item's state.
        // A success of true gives checked_lable and false gives cancel_lable.
        if (((ResultFlags) tags.get(position)).success) {
            holder.tagView.setBackgroundResource(R.drawable.checked_lable);
        } else {
            holder.tagView.setBackgroundResource(R.drawable.cancel_lable);
        }
        holder.tagView.setText(((ResultFlags) tags.get(position)).text);
        return view;
    }
}
