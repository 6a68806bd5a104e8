/*
 * Shows a list of recommended apps: onCreate binds an AppRecommendAdapter to the list view, starts
 * an AppRecommendTask in the background, then calls showLoading with an AppRecommendCallback that
 * is given that same task object.
 */
package com.beldatro.client.circle.control;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.beldatro.R;
import com.beldatro.client.utils.BaseActivity;

import java.util.ArrayList;

public class AppRecommendActivity extends BaseActivity {

	Context context = null;
	private ListView recommendList = null;
	ArrayList recommendItems = new ArrayList();
	AppRecommendAdapter adapter = null;
	private ImageButton backButton = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.friends_back:
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apprecommend);
		context = this;
		backButton = (ImageButton) findViewById(R.id.friends_back);
		recommendList = (ListView) findViewById(R.id.app_recommend);
		adapter = new AppRecommendAdapter(this);
		recommendList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		backButton.setOnClickListener(this);
		android.toolkit.task.BackgroundTask task = new AppRecommendTask(this);
		task.execute();
		showLoading(new AppRecommendCallback(this, task));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-notifying on resume redraws the list from whatever the adapter holds when the user
		// returns; the null check covers a resume with no adapter yet.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
