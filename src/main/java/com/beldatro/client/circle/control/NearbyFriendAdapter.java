/*
 * List adapter over NearbyActivity.items, one friend per row. It reads the activity's list
 * directly, so after items change the list redraws only when notifyDataSetChanged is called, as
 * NearbyLoadTask and NearbyScrollListener do. Rows are recycled through FriendViewHolder tags, and
 * avatars load only while the activity's locating flag is false.
 */
package com.beldatro.client.circle.control;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldatro.R;
import com.beldatro.Tools.CommonUtils;
import com.beldatro.client.image.ImageLoader;

final class NearbyFriendAdapter extends BaseAdapter{
	public NearbyFriendAdapter(NearbyActivity activity, Activity context){
		this.activity = activity;
		this.context = context;
	}
	
	@Override
	public final int getCount() {
		return activity.items.size();
	}
	
	@Override
	public final Object getItem(int index) {
		return activity.items.get(index);
	}
	
	@Override
	public final long getItemId(int index) {
		// The id is the row position, not a friend id.
		return index;
	}
	
	@Override
	public final View getView(int index, View convertView, ViewGroup parent) {
		FriendViewHolder uCardViewHolder;
		
		// A new row inflates friend_item and stores its views in a holder tag. A recycled row
		// takes the holder back from its tag, so convertView must come from this adapter.
		if (convertView == null){
			convertView = View.inflate(context, R.layout.friend_item, null);
			uCardViewHolder = new FriendViewHolder(this);
			uCardViewHolder.avatar = (ImageView)convertView.findViewById(R.id.my_friend_avatar_iv);
			uCardViewHolder.name = (TextView)convertView.findViewById(R.id.my_friend_name);
			uCardViewHolder.msgCount = (TextView)convertView.findViewById(R.id.msg_count);
			uCardViewHolder.sex = (TextView)convertView.findViewById(R.id.my_friend_sex);
			uCardViewHolder.sign = (TextView)convertView.findViewById(R.id.my_friend_sign);
			uCardViewHolder.siteInfo = (TextView)convertView.findViewById(R.id.my_friend_siteinfo);
			uCardViewHolder.timeInfo = (TextView)convertView.findViewById(R.id.my_friend_timeinfo);
			convertView.setTag(uCardViewHolder);
		}else{
			uCardViewHolder = (FriendViewHolder)convertView.getTag();
		}
		
		// Every field is rewritten on each call because a recycled row still shows the previous
		// friend's data.
		CommonUtils.setRelativeTime(activity.items.get(index).timedValue, uCardViewHolder.timeInfo);        
        CommonUtils.setDistanceText(activity.items.get(index).length, uCardViewHolder.siteInfo);
        uCardViewHolder.msgCount.setVisibility(View.GONE);
        // nickname and characterNote are trimmed, so both must be non-null.
        uCardViewHolder.name.setText(activity.items.get(index).nickname.trim());
        CommonUtils.setTextWithEmoji(context, activity.items.get(index).characterNote.trim(), uCardViewHolder.sign);
        // 快速滑动时不加载头像
        if (!activity.locating){
        	// Reached only when no fling is in progress, so avatars load while the list is still
        	// or scrolled by touch.
        	String strPath = activity.items.get(index).imageAddr;
	        ImageLoader.displayImage(uCardViewHolder.avatar, strPath);
        } else{
        	// During a fling, the old avatar of a recycled row is blanked. NearbyScrollListener
        	// redraws at idle, and the avatar loads then.
        	uCardViewHolder.avatar.setImageBitmap(null);
        }
        CommonUtils.setSexText(activity.items.get(index).sex, activity.items.get(index).ages, uCardViewHolder.sex);
        return convertView;
	}
	
	private Context context;
	final NearbyActivity activity;
}
