/*
 * Returns the tapped trade name to the caller under "trade" with result code 10, then closes the
 * screen.
 */
package com.beldatro.client.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class TradeItemClickListener implements AdapterView.OnItemClickListener {

    final UserInfoTradeActivity activity;

    TradeItemClickListener(UserInfoTradeActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.intent = new Intent();
        // The list position indexes tradeNames directly, because TradeListAdapter shows that array
        // in order.
        activity.intent.putExtra("trade", UserInfoTradeActivity.tradeNames[position]);
        activity.setResult(10, activity.intent);
        activity.finish();
    }
}
