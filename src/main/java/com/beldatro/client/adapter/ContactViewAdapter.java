/*
 * Shows ContactInfo entries as rows with a photo, name, number and invite button, and adds
 * letter-group headers. Grouping uses the uppercased first letter of each name's pinyin from
 * PinyinUtils. getView shows a header when a row's letter differs from the row above, and
 * getPositionForSection finds the first row with a given letter, so the grouping follows the
 * list's order.
 */
package com.beldatro.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.beldatro.R;
import com.beldatro.client.utils.PinyinUtils;

import java.util.ArrayList;

/**通讯录列表适配器*/
public final class ContactViewAdapter extends BaseAdapter implements SectionIndexer {
	
	private ArrayList list;
	Context context;
	LayoutInflater inflater;
	
	public ContactViewAdapter(Context c, ArrayList data) {
		this.inflater = LayoutInflater.from(c);
		this.list = data;
		this.context = c;
	}

	@Override
	public final int getCount() {
		return list.size();
	}

	@Override
	public final Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getPositionForSection(int section) {
	     // Section is a character code: '#' maps to 0, otherwise the result is the first row whose
	     // pinyin initial equals it, or -1 when none does. Example: 'W' with initials Z, W, W
	     // returns 1.
	     if (section == '#') return 0;
	     for (int i = 0; i < list.size(); i++) {
	         char first = PinyinUtils.getPinyin(((ContactInfo)list.get(i)).getContactName()).toUpperCase().charAt(0);
	         if (first == section) {
	             return i;
	         }
	     }
	     return -1;
	}
	
	@Override
	public final Object[] getSections() {
		return null;
	}

	@Override
	public final int getSectionForPosition(int position) {
	    // Always 0, so every position reports the first section.
	    return 0;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		ContactViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contact_view_item, null);
			holder = new ContactViewHolder(this);
			
			holder.name = (TextView) convertView.findViewById(R.id.contact_view_item_name);
			holder.number = (TextView) convertView.findViewById(R.id.msisdn);
			holder.icon = (ImageView) convertView.findViewById(R.id.cvi_icon);
			holder.invite = (TextView) convertView.findViewById(R.id.cvi_invite);
			holder.title = (TextView)convertView.findViewById(R.id.title_tv);
			holder.line = (ImageView)convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}

		// A null icon clears the view, so a recycled row does not keep another contact's photo.
		if (((ContactInfo)list.get(position)).getUserIcon() != null) {
			holder.icon.setImageBitmap(((ContactInfo)list.get(position)).getUserIcon());
		} else {
			holder.icon.setImageBitmap(null);
		}
		holder.name.setText(((ContactInfo)list.get(position)).getContactName());
		holder.number.setText(((ContactInfo)list.get(position)).getUserNumber());
        
	    String pinyin = PinyinUtils.getPinyin(((ContactInfo)list.get(position)).getContactName());
	    char first = pinyin.toUpperCase().charAt(0);
	    // The header text is the whole uppercased pinyin of the name, not just its first letter.
	    if (position == 0) { //第0个
	        holder.title.setVisibility(View.VISIBLE);
	        holder.line.setVisibility(View.VISIBLE);
	        holder.title.setText(pinyin.toUpperCase());
	    } else {
	    	char lastFirst = PinyinUtils.getPinyin(((ContactInfo)list.get(position - 1)).getContactName()).toUpperCase().charAt(0);
	        // Example: rows with pinyin "wang" then "wu" share W, so the second hides its title
	        // and divider; both views are set on every branch because rows are recycled.
	        if (first != lastFirst) {
	            holder.title.setText(pinyin.toUpperCase());
	            holder.title.setVisibility(View.VISIBLE);
	            holder.line.setVisibility(View.VISIBLE);
	        } else {
	            holder.title.setVisibility(View.GONE);
	            holder.line.setVisibility(View.GONE);

	        }
	    }
	    
		// A new listener is made on each bind, and it opens the same invite dialog whichever row
		// was tapped.
		holder.invite.setOnClickListener(new InviteClickListener(this));
		return convertView;
	}
	
}
