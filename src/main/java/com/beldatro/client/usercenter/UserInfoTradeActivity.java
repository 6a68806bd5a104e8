/*
 * Shows a list of trade names read from the trade_resource_array string resource through
 * TradeListAdapter, sending taps to TradeItemClickListener; the back button and back key both
 * close the screen.
 */
package com.beldatro.client.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ListView;

import com.beldatro.R;

public class UserInfoTradeActivity extends Activity {
    private ListView tradeList;
    private ImageButton backButton;
    private TradeListAdapter tradeAdapter;
    Intent intent;
    /**
     * Static and replaced on every onCreate, before the adapter is created.
     */
    static String[] tradeNames;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.user_modify_trade);
        tradeList = (ListView) findViewById(R.id.lvTrade);
        backButton = (ImageButton) findViewById(R.id.btnClick);
        tradeNames = getResources().getStringArray(R.array.trade_resource_array);
        tradeAdapter = new TradeListAdapter(this);
        tradeList.setAdapter(tradeAdapter);
        tradeList.setVerticalScrollBarEnabled(true);
        // A cache color hint of 0 is transparent, so no solid color is drawn behind rows while
        // scrolling.
        tradeList.setCacheColorHint(0);
        tradeList.setOnItemClickListener(new TradeItemClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
    }

    // 事件监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Finishes without setResult, so the caller gets the default cancelled result.
            finish();
            overridePendingTransition(R.anim.slide_right_in,
                    R.anim.slide_right_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
