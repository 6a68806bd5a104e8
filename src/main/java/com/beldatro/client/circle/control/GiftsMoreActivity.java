/*
 * Shows a grid of further gifts through GiftsMoreAdapter, with a back button that closes the
 * screen using the slide-right animation. GiftsActivity opens it with an "isfriend" extra. The
 * adapter takes this activity twice, as context and as a second argument.
 */
package com.beldatro.client.circle.control;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;

import com.beldatro.R;
import com.beldatro.client.result.GiftListItem;
import com.beldatro.client.utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GiftsMoreActivity extends BaseActivity {

	/**
	 * 返回按钮
	 */
	private ImageButton backButton;

	/**
	 * 礼物列表
	 */
	private GridView gridView;

	/**
	 * 显示礼物的适配器
	 */
	private GiftsMoreAdapter adapter;

	/**
	 * 礼物列表
	 */
	List<GiftListItem> gifts = new ArrayList<GiftListItem>();

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// 返回按钮事件处理
		case R.id.gm_back:

			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.gifts_more);

		adapter = new GiftsMoreAdapter(this, this);

		backButton = (ImageButton) findViewById(R.id.gm_back);

		backButton.setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setAdapter(adapter);

		Bundle bundle = this.getIntent().getExtras();
		// Needs the launching intent to carry extras, or getExtras returns null.
		bundle.getBoolean("isfriend");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the gift list when the screen is destroyed.
		gifts.clear();
	}

}
