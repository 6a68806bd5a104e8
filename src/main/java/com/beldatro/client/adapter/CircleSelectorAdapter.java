/*
 * Binds CirListItem circles to single-choice rows with a radio, name, synopsis and icon. It
 * follows the same scheme as CircleGiveAdapter: each radio's id is its position, and a
 * CircleSelectorCheckListener updates checkedPosition and lastChecked. The chosen circle's id and
 * name land in the static selectedId and selectedName. Both positions start at 0, so row 0 starts
 * checked.
 */
package com.beldatro.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beldatro.R;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.result.CirListItem;

import java.util.List;

/**行动标签界面的适配器*/
public final class CircleSelectorAdapter extends BaseAdapter {
	Activity activity;
	private Context context;
	List list;
	/**
	 * Starts at 0, not -1, and only ever receives positions, so the listener's -1 test never skips
	 * the uncheck step here.
	 */
	int lastChecked;
	int checkedPosition;

	public CircleSelectorAdapter(Activity activity, List list) {
		this.activity = activity;
		this.context = activity;
		this.list = list;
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
	public final View getView(int position, View convertView, ViewGroup parent) {

		CircleSelectorHolder holder = null;
		
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.circle_selector_item, null);
			holder = new CircleSelectorHolder(this, (byte) 0);
			
			holder.radio = (RadioButton) convertView.findViewById(R.id.circle_select_rb);
			holder.name = (TextView) convertView.findViewById(R.id.circle_select_name_tv);
			holder.synopsis= (TextView) convertView.findViewById(R.id.circle_select_synopsis_tv);
			holder.icon = (ImageView) convertView.findViewById(R.id.circle_select_photo_iv);
			
			convertView.setTag(holder);
		} else {
			holder = (CircleSelectorHolder) convertView.getTag();
		}

		holder.name.setText(((CirListItem) list.get(position)).cir_name);
		holder.synopsis.setText(((CirListItem) list.get(position)).synopsis);
		
		String url = ((CirListItem) list.get(position)).image_addr;
		// The icon is cleared when isHttpUrl rejects the url, so a recycled row drops the old
		// picture.
		if (android.toolkit.CommonUtils.isHttpUrl(url)) {
			ImageLoader.displayImage(holder.icon, url);
		} else {
			holder.icon.setImageBitmap(null);
		}

		// The id must match the position because the listener finds the previous button by it.
		holder.radio.setId(position);
		// Attaching before setChecked makes that call fire this row's listener, which sets
		// selectedId and selectedName for the checked row when its radio was unchecked.
		holder.radio.setOnCheckedChangeListener(new CircleSelectorCheckListener(this, position));

		if (checkedPosition == position) {
			holder.radio.setChecked(true);
		} else {
			holder.radio.setChecked(false);
		}
		return convertView;
	}
	
	/**
	 * Static and shared by all instances; they hold the last circle whose radio turned on.
	 */
	public static String selectedId;
	public static String selectedName;
}
