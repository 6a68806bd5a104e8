/*
 * Searches circles by keyword and shows the results in a list whose header holds the search box
 * and button. onCreate builds the header and a hidden footer, binds results to the adapter and
 * wires the scroll, item and click listeners. Tapping the search button with non-empty text resets
 * to page 1 and calls searchCircles, which sends a 20-per-page request with the keyword and shows
 * a loading view on page 1. Empty text just clears the results. While searching is true, a second
 * search does not start.
 */
package com.beldatro.client.circle.control;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.beldatro.R;
import com.beldatro.AppSettings;
import com.beldatro.client.adapter.CircleListAdapter;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.NearbyRequest;
import com.beldatro.client.utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CircleSearchActivity extends BaseActivity {

	EditText searchInput;
	ListView resultListView;

	private ImageButton backButton;
	private Button searchButton;

	CircleListAdapter adapter;
	List results = new ArrayList();
	boolean searching = false;
	boolean canLoadMore = true;
	LinearLayout footerLayout;

	String selectedCircleName;
	String selectedCircleId;
	String searchKeyword;

	final void searchCircles() {
		NearbyRequest request = new NearbyRequest();
		request.uid = AppSettings.getUid();
		request.userId = AppSettings.getUserId();
		// The keyword is read from the box for the first page and kept, so later pages use the
		// same keyword as the first page.
		if (pageIndex == 1)
			searchKeyword = searchInput.getText().toString().trim();
		request.content = searchKeyword;
		request.pageNum = String.valueOf(pageIndex);
		request.pageSize = String.valueOf(20);
		request.setUrl(ApiUrls.searchCircles);

		android.toolkit.task.BackgroundTask task = new CircleSearchLoadTask(this, request);
		task.execute();

		// Only the first page shows the loading view, with the callback holding the task; later
		// pages load without it.
		if (pageIndex == 1)
			showLoading(new CircleSearchRetryCallback(this, task));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_search);

		pageIndex = 1;
		resultListView = (ListView) findViewById(R.id.lvSearchRes);
		// 加入ListView的header
		LayoutInflater inflater_header = LayoutInflater.from(this);
		LinearLayout header = (LinearLayout) inflater_header.inflate(
				R.layout.circle_search_header, null);
		searchInput = (EditText) header.findViewById(R.id.etSearch);
		searchButton = (Button) header.findViewById(R.id.search_bt);
		// The search box and button live in the list header, so they scroll with the results and
		// are looked up through the header view rather than the activity layout.
		resultListView.addHeaderView(header);

		footerLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.lafooter, null);
		footerLayout.setVisibility(View.GONE);
		resultListView.addFooterView(footerLayout);

		adapter = new CircleListAdapter(this, resultListView);
		adapter.setItems(results);

		resultListView.setAdapter(adapter);

		backButton = (ImageButton) findViewById(R.id.circle_back);

		resultListView.setOnScrollListener(new CircleSearchScrollListener(this));
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		resultListView.setOnItemClickListener(new CircleSearchItemClickListener(
				this));

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.circle_back:
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			break;

		case R.id.search_bt:

			// While searching is true a tap is ignored; this method only ever sets the flag, never
			// clears it.
			if (!searching) {
				pageIndex = 1;
				// Blank or all-space input clears the results and sends no request, e.g. "   "
				// trims to empty.
				if (this.searchInput.getText().toString().trim()
						.equals("")) {
					results.clear();
					adapter.notifyDataSetChanged();
				} else {
					searching = true;
					// canLoadMore is reset so paging can continue for the new keyword, and
					// pageIndex was set to 1 above so searchCircles reads the keyword fresh from
					// the box.
					canLoadMore = true;
					resultListView.setVisibility(View.VISIBLE);
					searchCircles();
					adapter.notifyDataSetChanged();
				}
			}
			break;

		default:
			break;
		}
	}

}
