/*
 * Fragment that lists the current user's activities whose end time has passed. It reads the local
 * action table with the same actType "1" and user filter the main list uses. onActivityCreated
 * wires the pull-down header, the list footer, the adapter, and the refresh and item-click
 * listeners, all built around the fragment itself. It then runs one load when the list is empty:
 * startLoading, loadActs, showActs, stopLoading.
 */
package com.beldatro.client.action;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.beldatro.AppSettings;
import com.beldatro.R;
import com.beldatro.client.cache.ActionDao;
import com.beldatro.client.circle.control.BaseFragment;
import com.beldatro.client.result.CirActsListItem;
import com.beldatro.client.view.PullDownListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActHistoryActivity extends BaseFragment {
	private View rootView3;
	private ListView listView;
	private ActHistoryAdapter adapter;
	private RelativeLayout footerView;
	private Button moreButton;
    private ProgressBar footerProgress;
    /**
     * Starts empty, so the first onActivityCreated always triggers a load.
     */
    List historyList = new ArrayList();
    boolean loading = true;// 当前状态是加载完成（隐藏loading控件）还是正在加载（显示loading控件）
    int pageStart = 0;//从0开始
    int pageEnd = 0;
    PullDownListView pullContainer;

    private int startPage = 1;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        pullContainer = (PullDownListView) getView().findViewById(R.id.pull_container);
        pullContainer.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

        listView = (ListView) getView().findViewById(R.id.act_lv);
        listView.setSelector(new ColorDrawable(0)); // 取消点击效果
		footerView  = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer, null);
		moreButton = (Button) footerView.findViewById(R.id.footer_more);
		moreButton.setVisibility(View.GONE);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progress);
        moreButton.setOnClickListener(this);
        listView.addFooterView(footerView);
        adapter = new ActHistoryAdapter(this, getActivity());
        listView.setAdapter(adapter);

        pullContainer.setRefreshListioner(new HistoryRefreshListener(this));
        
	    listView.setOnItemClickListener(new HistoryItemClickListener(this));
	    
	    if( historyList.size() == 0){
	        pageIndex = 1;
	    	loading = true;
	        pullContainer.showRefreshing();
	        startLoading();
	        loadActs();
	        showActs();
	        stopLoading();
        }
	}

	// 刷新的四步：从第一页开始，读本地活动表中已结束的活动，显示，收起刷新头
	void startLoading() {
		loading = true;
		pageIndex = 1;
	}

	void loadActs() {
		// Builds a new list on each call, so repeated refreshes never duplicate rows.
		historyList = new ArrayList();
		// Times are compared as text. The clock string and the stoptime values ActCreateActivity
		// writes share the zero-padded yyyy-MM-dd HH:mm:ss layout, so comparing characters left to
		// right compares year first and seconds last. A stoptime equal to now does not count as
		// past.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		List all = ActionDao.loadActions("1", AppSettings.getUserId());
		for (int i = 0; i < all.size(); i++) {
			CirActsListItem item = (CirActsListItem) all.get(i);
			// Rows with no stoptime are never listed.
			if (item.stoptime != null && item.stoptime.compareTo(now) < 0) {
				historyList.add(item);
			}
		}
	}

	void showActs() {
		adapter.notifyDataSetChanged();
	}

	void stopLoading() {
		// Clears the flag that gates load-more clicks, then collapses the refresh header.
		loading = false;
		pullContainer.onRefreshComplete();
	}


    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.footer_more:
            // Ignored while loading, so repeated taps advance pageIndex at most once until
            // stopLoading runs.
            if (!loading) {
                loading = true;
                footerView.setVisibility(View.VISIBLE);
                footerProgress.setVisibility(View.VISIBLE);
                moreButton.setText("正在加载");
                pageIndex++;
            }
            break;
        }
    }


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
        LayoutInflater mInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the same act layout as ActActivity, so both fragments find pull_container and
        // act_lv by the same ids.
        rootView3 = mInflater.inflate(R.layout.act, null, false);
        return rootView3;
	}
	@Override
	public void onPause(){
		super.onPause();
	}

}
