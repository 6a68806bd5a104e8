/*
 * Handles a tap on a search result. Names containing 市 or 特别 go straight to the info edit screen,
 * stored in SessionState.accountName and passed as "name". Any other name opens the city screen
 * with a province id looked up by name, sets a preference flag and finishes this screen.
 */
package com.beldatro.client.usercenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldatro.SessionState;

/**
 * 城市列表点击事件
 */
final class LocationItemClickListener2 implements AdapterView.OnItemClickListener {
    final UserHometownActivity activity;

    LocationItemClickListener2(UserHometownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (activity.searchResults.get(position).contains("市")
                || activity.searchResults.get(position).contains("特别")) {
            final Bundle bundle = new Bundle();
            SessionState.accountName = activity.searchResults.get(position);
            bundle.putString("name", activity.searchResults.get(position));
            activity.startActivityNewStack(UserInfoEditActivity.class,
                    bundle);
        } else {
            final Intent intent = new Intent(activity,
                    UserLocationCityActivity.class);

            // One is subtracted from the id findProvinceId returns, so an id of 3 is sent as 2.
            intent.putExtra("likePromaryId",
                    activity.cityData.findProvinceId(activity.searchResults
                            .get(position)) - 1);
            // A boolean preference under the same key "likePromaryId" is set to true and committed
            // synchronously before the next screen starts.
            SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putBoolean("likePromaryId", true);
            editor.commit();
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
