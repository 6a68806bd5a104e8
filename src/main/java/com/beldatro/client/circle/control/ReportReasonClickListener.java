/*
 * Handles a choice in the report-reason list: it marks the friend screen busy, saves the remarks,
 * then sends a service message with the reported friend's id and the chosen reason.
 */
package com.beldatro.client.circle.control;

import android.content.DialogInterface;

/**
 * point:选择举报原因
 */
final class ReportReasonClickListener implements DialogInterface.OnClickListener {
    final FriendInfoReportDialogListener host;

    ReportReasonClickListener(FriendInfoReportDialogListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // isBusy and updateRemarks run for every click, including an index outside 0 to 4.
        host.activity.isBusy = true;
        host.activity.updateRemarks();
        // which is the tapped list index, 0 to 4, and each index maps to a fixed reason label;
        // other indexes send nothing. The message wraps the id and the reason in angle brackets: a
        // friend id of 42 with index 0 gives "110被举报人:<42>,被举报原因:<骚扰信息>".
        switch (which) {
            case 0:
                FriendInfoActivity.sendServiceMessage(host.activity, "110被举报人:<" + host.activity.userInfo.friendid + ">,被举报原因:<骚扰信息>");
                break;
            case 1:
                FriendInfoActivity.sendServiceMessage(host.activity, "110被举报人:<" + host.activity.userInfo.friendid + ">,被举报原因:<色情信息>");
                break;
            case 2:
                FriendInfoActivity.sendServiceMessage(host.activity, "110被举报人:<" + host.activity.userInfo.friendid + ">,被举报原因:<反动信息>");
                break;
            case 3:
                FriendInfoActivity.sendServiceMessage(host.activity, "110被举报人:<" + host.activity.userInfo.friendid + ">,被举报原因:<个人资料不当>");
                break;
            case 4:
                FriendInfoActivity.sendServiceMessage(host.activity, "110被举报人:<" + host.activity.userInfo.friendid + ">,被举报原因:<盗用他人资料>");
                break;
        }
    }
}
