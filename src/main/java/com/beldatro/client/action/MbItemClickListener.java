/*
 * Opens a profile screen for a tapped member row through startActivityClearTop. The row is taken
 * from ActMbActivity's acts list at the tapped position and cast to FriendListItem, and its
 * friendid is passed under the "friendid" key.
 */
package com.beldatro.client.action;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldatro.AppSettings;
import com.beldatro.client.circle.control.FriendInfoActivity;
import com.beldatro.client.result.FriendListItem;
import com.beldatro.client.usercenter.UserInfoActivity;

final class MbItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ActMbActivity activity;

    MbItemClickListener(ActMbActivity actmbactivity)
    {
        this.activity = actmbactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Bundle bundle = new Bundle();
        // Both possible target screens receive this one bundle.
        bundle.putString("friendid", ((FriendListItem)activity.acts.get(i)).friendid);
        // A friendid equal to the current user's id opens UserInfoActivity, and any other
        // opens FriendInfoActivity. friendid must be non-null, or equals throws.
        if(((FriendListItem)activity.acts.get(i)).friendid.equals(AppSettings.getUserId()))
            activity.startActivityClearTop(UserInfoActivity.class, bundle);
        else
            activity.startActivityClearTop(FriendInfoActivity.class, bundle);
    }
}
