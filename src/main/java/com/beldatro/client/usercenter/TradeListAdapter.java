/*
 * Shows each entry of the static tradeNames array as a text row, using the position as both the
 * array index and the item id.
 */
package com.beldatro.client.usercenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldatro.R;

final class TradeListAdapter extends BaseAdapter {

    final UserInfoTradeActivity activity;

    TradeListAdapter(UserInfoTradeActivity context) {
        activity = context;
    }

    public final int getCount() {
        return UserInfoTradeActivity.tradeNames.length;
    }

    public final Object getItem(int arg0) {
        return UserInfoTradeActivity.tradeNames[arg0];
    }

    public final long getItemId(int arg0) {
        return arg0;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        // A recycled row is reused with only its text replaced; a new row is inflated only when
        // none is passed in.
        if (view == null) {
            view = View.inflate(activity.getApplicationContext(), R.layout.user_modify_trade_item, null);
        }
        TextView tvExample = (TextView) view.findViewById(R.id.tvTradeItem);
        tvExample.setText(UserInfoTradeActivity.tradeNames[i]);
        return view;
    }
}
