/*
 * Lets the user pick one of their circles from the locally stored list and returns the choice to
 * the calling screen. onCreate fills the list with CircleSelectorAdapter over
 * CircleDao.loadCircles for the current user. The confirm button reads the selection from the
 * adapter's static selectedName and selectedId fields, puts them in the result with code 16 and
 * finishes.
 */
package com.beldatro.client.circle.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.adapter.CircleSelectorAdapter;
import com.beldatro.client.cache.CircleDao;
import com.beldatro.client.utils.BaseActivity;

public class CircleSelectActivity extends BaseActivity {

	private ListView listView;
	private Button confirmButton;
	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_select);
		pageIndex = 1;
		listView = (ListView) findViewById(R.id.circle_selector_lv);
		confirmButton = (Button) findViewById(R.id.circle_right_button);
		backButton = (ImageButton) findViewById(R.id.circle_selector_back);

		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// 当前用户的圈子（本地圈子表）
		listView.setAdapter(new CircleSelectorAdapter(this, CircleDao.loadCircles(AppSettings.getUserId())));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.circle_selector_back:
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			break;

		case R.id.circle_right_button:
			Intent intent = new Intent();
			Bundle data = new Bundle();
			// The selection comes from static fields on the adapter class, so the values are those
			// held when confirm is tapped rather than being tied to this adapter instance.
			data.putString("circleName", CircleSelectorAdapter.selectedName);
			data.putString("circleId", CircleSelectorAdapter.selectedId);
			intent.putExtras(data);
			// The caller receives result code 16 together with the circleName and circleId extras.
			setResult(16, intent);
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			break;
		}
	}

}
