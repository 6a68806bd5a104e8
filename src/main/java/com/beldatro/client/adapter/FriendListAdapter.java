/*
 * Binds a list of FriendListItem objects to friend_item rows, reusing row views through
 * FriendViewHolder. Each bind fills the name, the emoji signature, relative time, distance, sex
 * and age, and loads the avatar asynchronously through ImageLoader. With the three-argument
 * constructor, each bind also attaches the touch and click listeners, which read the
 * package-visible activity, context and friendList fields. setFriendList must be called before the
 * list asks for getCount.
 */
package com.beldatro.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatro.R;
import com.beldatro.Tools.CommonUtils;
import com.beldatro.client.image.ImageLoader;
import com.beldatro.client.result.FriendListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表适配器
 */
public final class FriendListAdapter extends BaseAdapter {

    Activity activity;
    Context context;
    /**
     * Holds FriendListItem elements. It stays null until setFriendList is called, and getCount
     * dereferences it.
     */
    List friendList;
    private ListView listView;
    private LayoutInflater inflater;
    /**
     * A value of 1 makes getView attach listeners to the avatar. The default 0, set by the
     * two-argument constructor, leaves the avatar without them.
     */
    private int clickable;

    /**
     * 默认构造方法
     * 
     * @param activity the activity
     * @param listView the listView
     */
    public FriendListAdapter(Activity activity,ListView listView) {
        this.context = activity;
        this.activity=activity;
        this.listView = listView;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 头像可点击进入好友资料的构造方法
     */
    public FriendListAdapter(Activity activity,ListView listView,byte clickie) {
        this.context = activity;
        this.activity=activity;
        this.listView = listView;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Set to 1 whatever byte is passed; the argument only selects this overload.
        clickable =1;
    }

    /**
     * 设置好友列表
     * 
     * @param list the list
     */
    public void setFriendList(ArrayList list) {
        // Keeps the caller's list itself, so later changes to it appear on the next bind.
        this.friendList = list;
    }

    /** {@inheritDoc} */
    public int getCount() {
        return friendList.size();
    }

    /** {@inheritDoc} */
    public Object getItem(int position) {
        return friendList.get(position);
    }

    /** {@inheritDoc} */
    public long getItemId(int position) {
        return position;
    }

    /** {@inheritDoc} */
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendViewHolder holder;
        View view;
        // No recycled row is available, so one is inflated and its views are looked up once and
        // kept in its tag, letting later binds skip findViewById.
        if (convertView == null) {
            view = inflater.inflate(R.layout.friend_item, null);
            holder = new FriendViewHolder(this,(byte)0);
            holder.avatarView = (ImageView) view.findViewById(R.id.my_friend_avatar_iv);
            holder.selectedAvatarView = (ImageView) view.findViewById(R.id.my_friend_avatar_sel_iv);
            holder.nameView = (TextView) view.findViewById(R.id.my_friend_name);
            holder.sexView = (TextView) view.findViewById(R.id.my_friend_sex);
            holder.signView = (TextView) view.findViewById(R.id.my_friend_sign);
            holder.siteView = (TextView) view.findViewById(R.id.my_friend_siteinfo);
            holder.timeView = (TextView) view.findViewById(R.id.my_friend_timeinfo);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (FriendViewHolder) view.getTag();
        }
        // Shows the remark name when it has any characters, and the nickname otherwise. For
        // example, remarks "abc" displays "abc".
        holder.nameView.setText(((FriendListItem) friendList.get(position)).remarks.length() > 0 ? ((FriendListItem) friendList
                .get(position)).remarks : ((FriendListItem) friendList.get(position)).nickname);
        CommonUtils.setTextWithEmoji(context, ((FriendListItem) friendList.get(position)).character_note, holder.signView);
        CommonUtils.setRelativeTime(((FriendListItem) friendList.get(position)).timedvalue, holder.timeView);
        CommonUtils.setDistanceText(((FriendListItem) friendList.get(position)).length, holder.siteView);
        String imageUrl = ((FriendListItem) friendList.get(position)).getImageAddr();
        // displayImage tags the view with this URL, so a late download for a row since rebound to
        // another friend is ignored.
        ImageLoader.displayImage(holder.avatarView, imageUrl);
        CommonUtils.setSexText(((FriendListItem) friendList.get(position)).sex, ((FriendListItem) friendList.get(position)).ages,
                holder.sexView);
        // Listeners are replaced on each bind, so the click listener's position follows the row's
        // current item.
        if(clickable==1){
            holder.selectedAvatarView.setOnTouchListener(new FriendItemTouchListener(this,holder));
            holder.selectedAvatarView.setOnClickListener(new FriendItemClickListener(this,position,holder));
        }
        return view;
    }
}
