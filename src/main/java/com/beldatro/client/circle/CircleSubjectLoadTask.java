/*
 * Runs a zone-content request built by CircleSubjectActivity and applies the result on the main
 * thread. Type 0 loads a page of topics into messages and advances pageIndex. Type 1 handles a
 * topic that was just posted, whose item was already placed at index 0 of messages. onPostExecute
 * first clears isRefreshing and the footer spinner in every case, so the pull-to-load guard
 * reopens even after a failure.
 */
package com.beldatro.client.circle;

import android.toolkit.task.BackgroundTask;
import android.view.View;

import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.api.Requests;

final class CircleSubjectLoadTask extends BackgroundTask {

	final CircleSubjectActivity activity;
	final int type;
	final BaseRequest params;
	com.beldatro.client.api.ZoneContentResult result = null;

	CircleSubjectLoadTask(CircleSubjectActivity activity, int type, BaseRequest params) {
		this.activity = activity;
		this.type = type;
		this.params = params;
	}

	@Override
	public final void doInBackground() {
		result = Requests.executeZoneContent(params);
	}

	@Override
	public final void onPostExecute() {
		activity.isRefreshing = false;
		activity.pullList.onRefreshComplete();
		activity.footerProgress.setVisibility(View.GONE);
		activity.moreButton.setText("查看更多");
		if (activity.getActivity() != null && !activity.getActivity().isFinishing()) {
			if (result == null)
				activity.showNetworkError();
			else {
				// Type values other than 0 and 1 change nothing past the reset above.
				switch (type) {
				case 0:
					activity.circleName = result.content.circleName;
					activity.inCircleFlag = result.content.isMember;
					if (result.content.bStatus.code == 0) {
						if (result.content.ccList == null) {
							activity.moreButton.setVisibility(View.GONE);
							activity.footerView.setVisibility(View.GONE);
							// An empty list stops here without advancing pageIndex.
							activity.historyAdapter.notifyDataSetChanged();
							break;
						}
						// A full page holds 20 items. Exactly 20 rows keep the more button
						// visible; 13 rows hide it as the last page.
						if (result.content.ccList.size() < 20) {
							activity.moreButton.setVisibility(View.GONE);
							activity.footerView.setVisibility(View.GONE);
						} else {
							activity.moreButton.setVisibility(View.VISIBLE);
							activity.footerView.setVisibility(View.VISIBLE);
						}

						// Page 1 replaces the list; later pages keep the existing items before
						// showMessages runs.
						if (activity.pageIndex == 1)
							activity.messages.clear();
						activity.showMessages(result.content);
					} else if (result.content.bStatus.code == 1) {
						activity.showToast("该圈子已被圈主解散！");
						activity.goBack();
						if (activity.messages != null && activity.pageIndex == 1)
							activity.messages.clear();
						activity.footerView.setVisibility(View.GONE);
					} else {
						if (activity.messages != null && activity.pageIndex == 1)
							activity.messages.clear();
						activity.footerView.setVisibility(View.GONE);
					}
					// Reached for every status except the null-list case, so a failed page still
					// advances the page number.
					activity.pageIndex++;
					break;
				case 1:
					if (result.code == 0) {
						activity.circleTag = result.zoneId;
						// A successful post keeps its item (index 0 of messages), gives it the
						// new id and clears pendingMessage.
						((CircleComment) activity.messages.get(0)).id = result.zoneId;
						activity.pendingMessage = "";
					} else if (result.code == 1) {
						// On a failed post, the item at index 0 is removed and its text goes back
						// into the input, so the typed content is not lost.
						activity.inputEditText.setText(((CircleComment) activity.messages.get(0)).content);
						activity.messages.remove(0);
						activity.historyAdapter.notifyDataSetChanged();
						activity.showToast("发表主题失败,圈子已被圈主解散。");
					} else {
						activity.inputEditText.setText(((CircleComment) activity.messages.get(0)).content);
						activity.messages.remove(0);
						activity.historyAdapter.notifyDataSetChanged();
						// Code -2 removes the item without a toast.
						if (result.code != -2) {
							activity.showToast("添加主题失败");
						}
					}
					break;
				}
			}
		}
	}

}
