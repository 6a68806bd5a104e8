/*
 * Fragment that lists the current user's activities from the local action table, with a pull-down
 * refresh header and a list footer. Loading happens on resume. An empty list is first filled when
 * the table holds matching rows. Then, while the static needsRefresh flag is set, one refresh runs
 * startLoading, loadActs, showActs and stopLoading in that order. ActCreateActivity raises the
 * flag after inserting a row, so the next resume reloads. The adapter and the refresh and
 * item-click listeners all receive the fragment itself rather than the list.
 */
package com.beldatro.client.action;

import android.content.Context;
import android.content.Intent;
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
import com.beldatro.client.circle.control.BaseFragment;
import com.beldatro.client.data.LocationDbHelper;
import com.beldatro.client.cache.ActionDao;
import com.beldatro.client.view.PullDownListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActActivity extends BaseFragment {
	private View rootView2;
	private ListView listView;
	private ActsAdapter adapter;
	private RelativeLayout contentLayout;
	PullDownListView pullContainer;
	List activities;
	/**
	 * Static, so every instance shares it and another screen can raise it. It starts true, so the
	 * first resume always loads.
	 */
	public static boolean needsRefresh = true;

    // 底部加载更多控件  
    private RelativeLayout footerView;
    private Button moreButton;   
    private ProgressBar footerProgress;
    boolean loading = true;// 当前状态是加载完成（隐藏loading控件）还是正在加载（显示loading控件）
    
    int pageStart = 0;//从0开始
    int pageEnd = 0;
    private int unusedCount = 0;
    
    @Override
    public void onResume(){
        super.onResume();
        // activities is created in onCreateView, which runs before onResume, so it is never null
        // here. The count uses the same actType "1" and user filter that loadActions is called
        // with, so an empty table leaves the empty list in place.
        if( activities.size() == 0 ){
            String userId = AppSettings.getUserId();
            int unread = (int) LocationDbHelper.getInstance().countRows( "action", "actType=? and user_id=?", 
            		"1", userId);
            if( unread != 0 ){
				String user_id = AppSettings.getUserId();
				activities = ActionDao.loadActions("1", user_id);
			}
        }
        if (needsRefresh) {
            // Cleared before loading, so later resumes skip the reload until another screen sets
            // the flag again.
            needsRefresh = false;
            pullContainer.showRefreshing();
            pageIndex = 1;
            startLoading();
            loadActs();
            showActs();
            stopLoading();
		}
    }

    // 刷新的四步：从第一页开始，读本地活动表，显示，收起刷新头
    void startLoading() {
        loading = true;
        pageIndex = 1;
    }

    void loadActs() {
        // Replaces the list reference instead of filling the old list. showActs only notifies the
        // adapter, which was given the fragment, not this list.
        activities = ActionDao.loadActions("1", AppSettings.getUserId());
    }

    void showActs() {
        adapter.notifyDataSetChanged();
    }

    void stopLoading() {
        // Clears the busy flag that gates the footer's load-more click, then collapses the header
        // opened by showRefreshing.
        loading = false;
        pullContainer.onRefreshComplete();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
		pageIndex = 1;

        pullContainer = (PullDownListView) getView().findViewById(R.id.pull_container);
        pullContainer.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        
        listView = (ListView) getView().findViewById(R.id.act_lv);
        listView.setSelector(new ColorDrawable(0)); // 取消点击效果
        
        contentLayout = (RelativeLayout) getView().findViewById(R.id.act_relativelayout);
        
        // Inflated with no parent and added as the list footer below, before setAdapter is called.
        footerView  = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer, null);  
        moreButton = (Button) footerView.findViewById(R.id.footer_more);
        // The load-more button starts hidden. The click handler acts on it only while loading is
        // false.
        moreButton.setVisibility(View.GONE);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progress);
        moreButton.setOnClickListener(this);
        
        listView.addFooterView(footerView);
        
        adapter = new ActsAdapter(this,getActivity());
        listView.setAdapter(adapter);
        
        pullContainer.setRefreshListioner(new ActActivityRefreshListener( this));
        
	    listView.setOnItemClickListener( new ActItemClickListener( this)    );
	    
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning screen resets paging to the first page.
		pageIndex = 1;
	}
    
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
	        case R.id.footer_more:  
	        	// Ignored while a load is in progress, so repeated taps advance pageIndex at most
	        	// once until stopLoading clears the flag.
	        	if(!loading){
	        		//点击加载更多时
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
        rootView2 = mInflater.inflate(R.layout.act, null, false);
        // Created here so that onResume, which runs later, always finds a list to size.
        activities = new ArrayList();
        return rootView2;
	}

	@Override
	public void onPause(){
		super.onPause();
	}
}
