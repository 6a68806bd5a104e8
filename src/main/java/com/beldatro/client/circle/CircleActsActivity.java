/*
 * Fragment listing the actions of one circle, taken from the local action store rather than a
 * server. onActivityCreated reads circleId and circleName from the host activity's intent, builds
 * the list with a footer, adapter and listeners, and loads data only while dataList is empty.
 * reloadActs filters all stored actions by circle id, and reloadFooter hides the footer because
 * everything fits in one page. The loading flag guards the footer's more button.
 */
package com.beldatro.client.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.beldatro.R;
import com.beldatro.client.cache.ActionDao;
import com.beldatro.client.circle.control.BaseFragment;
import com.beldatro.client.result.CirActsListItem;
import com.beldatro.client.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道活动
 */
public class CircleActsActivity extends BaseFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Intent intent = getActivity().getIntent();
		Bundle bundle = intent.getExtras();
		// Requires the host intent to carry extras; a missing circleId key leaves circleId null,
		// which then matches no action.
		circleId = bundle.getString("circleId");
		circleName = bundle.getString("circleName");

		listView = (MyListView) getView().findViewById(R.id.mylistview);
		LayoutInflater inflater2 = LayoutInflater.from(getActivity());
		footerView = (RelativeLayout) inflater2.inflate(R.layout.listview_footer, null);
		moreButton = (Button) footerView.findViewById(R.id.footer_more);
		// Hidden from the start, and reloadFooter keeps it hidden after loading.
		moreButton.setVisibility(View.GONE);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progress);
		moreButton.setOnClickListener(this);

		listView.addFooterView(footerView);
		adapter = new CircleActsAdapter(this, getActivity());
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new CircleActsRefreshListener(this));

		listView.setOnItemClickListener(new CircleActsItemClickListener(this));

		// Loads only while dataList is empty, so a fragment that already holds items does not
		// reload.
		if (dataList.size() == 0) {

			pageIndex = 1;
			listView.refresh();
			reloadActs();
			reloadFooter();
		}
	}

	/**
	 * 本圈子的活动：活动没有服务器，从本地活动表里按圈子 id 取出。
	 */
	final void reloadActs() {
		loading = true;
		pageIndex = 1;
		// Every stored action for the user is loaded, then filtered: with 5 stored actions, 2 of
		// them with cir_id "7", and circleId "7", dataList ends with 2 items.
		List all = ActionDao.loadActions("1", getUserId());
		// A new list replaces the old one instead of appending, so repeated reloads do not
		// duplicate items.
		dataList = new ArrayList();
		for (int i = 0; i < all.size(); i++) {
			// Each stored element must be a CirActsListItem, or the cast throws
			// ClassCastException.
			if (circleId != null && circleId.equals(((CirActsListItem) all.get(i)).cir_id)) {
				dataList.add(all.get(i));
			}
		}
		adapter.notifyDataSetChanged();
		loading = false;
		// Ends the refresh that onActivityCreated started with listView.refresh.
		listView.onUpdate();
	}

	// 全部活动已在一页中，收起"更多"
	final void reloadFooter() {
		moreButton.setVisibility(View.GONE);
		footerProgress.setVisibility(View.GONE);
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.footer_more:
			// The loading guard ignores taps while a load is marked in progress, so pageIndex
			// advances once per tap that is accepted.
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Inflated without attaching to a root; the returned view becomes getView, which
		// onActivityCreated searches for the list.
		rootView5 = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.mylist, null, false);

		return rootView5;
	}

	private View rootView5;

	private CircleActsAdapter adapter;

	private RelativeLayout footerView;

	/**
	 * 更多按钮
	 */
	private Button moreButton;
	/**
	 * 加载进度
	 */
	private ProgressBar footerProgress;

	/**
	 * 频道ID
	 */
	private String circleId = "";

	/**
	 * 频道名称
	 */
	private String circleName = "";

	List dataList = new ArrayList();
	/**
	 * Starts true and becomes false only at the end of reloadActs.
	 */
	boolean loading = true;
	MyListView listView;

}
