/*
 * Recent-visitor list. onCreate shows locally stored visitors from VisitorDao when the local count
 * is non-zero, then requests page pageIndex from the server through VisitorListTask. The footer
 * button loads the next request only while isLoading is false, and onRestart resets to page 1 and
 * reloads. VisitorRefreshHandler is registered under 50000, and pull-down refresh goes to
 * VisitorLoadMoreListener.
 */
package com.beldatro.client.circle.control;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.cache.VisitorDao;
import com.beldatro.client.result.LatelySeeItem;
import com.beldatro.client.utils.BaseActivity;
import com.beldatro.client.utils.LocalDataHelper;
import com.beldatro.client.view.PullDownListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VisitorActivity extends BaseActivity {
	List items = new ArrayList();
	private ListView listView;
	VisitorAdapter adapter;
	List<LatelySeeItem> visitors = new ArrayList<LatelySeeItem>();
	/**
	 * Starts true, so footer clicks are ignored until something else clears it; this class only
	 * ever sets it to true.
	 */
	boolean isLoading = true;
	RelativeLayout footerLayout;
	RelativeLayout contentLayout;
	Button moreButton;
	ProgressBar progressBar;
	PullDownListView pullListView;
	private Handler.Callback callback = new VisitorRefreshHandler(this);

	/**
	 * Each request asks for one page of 20 using the current pageIndex, along with userid, uid and
	 * isLimit "0".
	 */
	final void loadVisitors() {
		BaseRequest request = new BaseRequest();
		request.addParam("userid", AppSettings.getUserId());
		request.addParam("uid", AppSettings.getUid());
		request.addParam("isLimit", "0");
		request.addParam("pageNum", String.valueOf(this.pageIndex));
		request.addParam("pageSize", String.valueOf(20));
		request.setUrl(ApiUrls.latelyVisitors);
		new VisitorListTask(this, request).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.footer_more: {
			// The guard stops repeated taps from starting overlapping requests for the same page.
			if (!this.isLoading) {
				this.isLoading = true;
				this.footerLayout.setVisibility(View.VISIBLE);
				this.progressBar.setVisibility(View.VISIBLE);
				this.moreButton.setText("正在加载");
				this.loadVisitors();
			}

			break;
		}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.visitor);
		// VisitorRefreshHandler is registered under 50000 before any load is started.
		this.registerHandler(50000, this.callback);
		// Page numbering starts at 1 for the first request.
		this.pageIndex = 1;
		this.pullListView = (PullDownListView) this.findViewById(R.id.pull_container);
		// When the local count is 0, visitors stays the empty list it was initialised with.
		if(LocalDataHelper.getVisitorCount(AppSettings.getUserId()) != 0)
		{
			String userId = AppSettings.getUserId();
			this.visitors = VisitorDao.queryVisitors(userId);
		}

		this.listView = this.pullListView.getListView();
		this.contentLayout = (RelativeLayout) this.findViewById(R.id.visitor_relativelayout);
		this.footerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.listview_footer, null);
		this.moreButton = (Button) this.footerLayout.findViewById(R.id.footer_more);
		// The more button starts hidden, so the footer shows nothing to tap until it is made
		// visible.
		this.moreButton.setVisibility(View.GONE);
		this.progressBar = (ProgressBar) this.footerLayout.findViewById(R.id.footer_progress);
		this.moreButton.setOnClickListener(this);
		// The footer is added before setAdapter because older ListView versions throw if a footer
		// is added after an adapter is set.
		this.listView.addFooterView(this.footerLayout);
		this.adapter = new VisitorAdapter(this);
		this.listView.setAdapter(this.adapter);
		// The pull-down header shows the local time of this first load as text, for example
		// 2000-01-31 14:05:09.
		String refreshTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());

		this.pullListView.setTime(refreshTime);
		this.pullListView.showRefreshing();
		this.pullListView.setRefreshListioner(new VisitorLoadMoreListener(this));
		this.listView.setOnItemClickListener(new VisitorItemClickListener(this));
		this.loadVisitors();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to the screen reloads from page 1 and sets isLoading again so the footer
		// ignores taps until that load is handled.
		this.isLoading = true;
		this.pageIndex = 1;
		this.loadVisitors();
	}
}
