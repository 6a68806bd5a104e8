/*
 * Callback PullDownListView runs when a released pull starts refreshing.
 */
package com.beldatro.client.view;

public interface OnRefreshListener
{

	/**
	 * 下拉刷新开始时调用
	 */
	void onRefresh();
}
