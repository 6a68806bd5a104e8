/*
 * Click handler for the add button on the friends screen: the friends_tianjia view opens
 * FriendsSearchActivity for a result, and clicks on any other view are ignored.
 */
package com.beldatro.client.circle.control;

import android.content.Intent;
import android.view.View;

import com.beldatro.R;

/**
 * point:右上角添加按钮
 */
public final class FriendsAddClickListener implements View.OnClickListener {
    final FriendsActivity activity;

    public FriendsAddClickListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.friends_tianjia:
                // Request code 0 is the code the activity receives back in onActivityResult when
                // the search screen returns.
                activity.startActivityForResult(new Intent(activity, FriendsSearchActivity.class), 0);
                break;
            default:
                break;
        }
    }
}
