/*
 * Background task for the gift screen, used for two jobs chosen by action: 0 reloads the gift list
 * and 1 reports whether a gift was sent. In both jobs a finishing activity is left alone, the
 * loading dialog is dismissed, and a null result shows a network error.
 */
package com.beldatro.client.circle.control;

import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.api.GiftListResponse;
import com.beldatro.client.api.Requests;

/**
 * point:礼物列表加载与礼物发送任务
 */
final class GiftSendTask extends android.toolkit.task.BackgroundTask {
    final GiftsActivity activity;
    // 0：刷新礼物列表，1：赠送礼物
    final int action;
    final BaseRequest request;
    GiftListResponse result = null;

    GiftSendTask(GiftsActivity activity, int action, BaseRequest request) {
        this.activity = activity;
        this.action = action;
        this.request = request;
    }

    @Override
    public final void doInBackground() {
        // Both actions use the same executeGiftList call; action only decides how onPostExecute() reads the
        // response.
        result = Requests.executeGiftList(request);
    }

    @Override
    public final void onPostExecute() {
        if (activity.isFinishing())
            return;
        activity.dismissLoading();
        if (result == null) {
            activity.showNetworkError();
        } else {
            if (action == 0) {
                // The list is replaced only on code 0 with a non-null giftList; any other reply
                // keeps the gifts already shown.
                if (result.code == 0 && result.giftList != null) {
                    activity.gifts.clear();
                    activity.gifts.addAll(result.giftList);
                    activity.adapter.notifyDataSetChanged();
                }
            } else if (action == 1) {
                // Only code 0 counts as sent; every other code shows the failure toast.
                if (result.code == 0) {
                    activity.showToastMessage("礼物已经成功送出");
                } else {
                    activity.showToastMessage("礼物赠送失败");
                }
            }
        }
    }
}
