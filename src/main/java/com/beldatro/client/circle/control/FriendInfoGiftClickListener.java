/*
 * When any item is tapped, opens UserGiftActivity for the friend shown on FriendInfoActivity; the
 * clicked position and id are not used.
 */
package com.beldatro.client.circle.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldatro.client.usercenter.UserGiftActivity;

final class FriendInfoGiftClickListener implements AdapterView.OnItemClickListener {

    final FriendInfoActivity activity;

    FriendInfoGiftClickListener(FriendInfoActivity friendinfoactivity) {
        super();
        activity = friendinfoactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Intent intent = new Intent(activity, UserGiftActivity.class);
        Bundle bundle = new Bundle();
        // The id comes from the launching intent's "friendid" extra and is passed on as "userId";
        // the intent must carry extras or getExtras() returns null.
        bundle.putString("userId", activity.getIntent().getExtras().getString("friendid"));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
