// Written from its callers (circle/control/FriendsActivity, FriendsLoadTask, FriendsScrollListener,
// circle/CircleActsActivity, CircleActsRefreshListener), the app's own list with a refresh row: a
// ListView whose one header row shows while a load runs; a pull down past the top, or refresh(),
// starts a load through the listener, and hideFooter() or onUpdate() ends the display.
package com.beldatro.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MyListView extends ListView {
	private final LinearLayout loadingRow;
	private Updatable refreshListener;
	private boolean refreshing;
	private float downY = -1;

	public MyListView(Context context) {
		this(context, null);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout header = new LinearLayout(context);
		loadingRow = new LinearLayout(context);
		loadingRow.setGravity(Gravity.CENTER);
		int pad = Math.round(10 * context.getResources().getDisplayMetrics().density);
		loadingRow.setPadding(pad, pad, pad, pad);
		loadingRow.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		TextView text = new TextView(context);
		text.setText("正在加载...");
		text.setPadding(pad, 0, 0, 0);
		loadingRow.addView(text);
		loadingRow.setVisibility(View.GONE);
		header.addView(loadingRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addHeaderView(header, null, false);
	}

	public void setOnRefreshListener(Updatable listener) {
		refreshListener = listener;
	}

	// Shows the loading row; the caller starts the load itself.
	public void startRefresh() {
		refreshing = true;
		loadingRow.setVisibility(View.VISIBLE);
	}

	// Shows the loading row and asks the listener to load.
	public void refresh() {
		startRefresh();
		if (refreshListener != null) {
			refreshListener.onUpdate();
		}
	}

	// The load has ended.
	public void onUpdate() {
		hideFooter();
	}

	public void hideFooter() {
		refreshing = false;
		loadingRow.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = atTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			// A pull of a fifth of the list's height from the top starts a load.
			if (downY >= 0 && !refreshing && atTop() && ev.getY() - downY > getHeight() / 5f) {
				refresh();
			}
			downY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean atTop() {
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
	}
}
