/*
 * Fetches user details in the background with the given request, then on the UI thread hides the
 * loading indicator and updates the gift list. Code 0 with a gift list replaces the activity's
 * gifts and refreshes the adapter; code -2 is ignored; any other code shows the server's text; a
 * null result shows a network error.
 */
package com.beldatro.client.usercenter;

import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.api.Requests;
import com.beldatro.client.api.UserDetailResult;

/**
 * 加载礼物列表数据（网络请求和显示）
 */
final class GiftListLoadTask extends android.toolkit.task.BackgroundTask {
    final UserGiftActivity activity;
    final BaseRequest request;
    UserDetailResult result = null;

    GiftListLoadTask(final UserGiftActivity activity,
            final BaseRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void doInBackground() {
        result = Requests.executeUserDetail(request);
    }

    @Override
    public void onPostExecute() {
        // When the activity is finishing, the method returns before touching the loading indicator
        // or the list.
        if (activity.isFinishing()) {
            return;
        }

        activity.dismissLoading();
        if (result == null) {
            activity.showNetworkError();
        } else {
            switch (result.code) {
                case 0:
                    // A success with a null gift list leaves the current list unchanged rather
                    // than clearing it.
                    if (result.gifts!=null) {
                        // Clearing and refilling keeps the same list object that GiftListAdapter
                        // reads, so a notify is enough to refresh.
                        activity.gifts.clear();
                        activity.gifts.addAll(result.gifts);
                        activity.giftAdapter.notifyDataSetChanged();
                    }
                    
                    break;

                case -2:
                    // 不提示
                    break;
                default:
                    activity.showToastMessage(result.text);
                    break;
            }
        }
    }
}
