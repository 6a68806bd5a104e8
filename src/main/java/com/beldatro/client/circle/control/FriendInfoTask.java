/*
 * Runs a user-detail request for FriendInfoActivity and applies the result according to type. Type
 * 0 marks the user as a friend, and type 1 unmarks the user and deletes the local friendList row.
 * Types 2 to 4 form a chain: the profile load sends the photo request, and the photo load sends
 * the gift request, each through sendRequest. activity.index counts the chain steps reached, and
 * progressBar is hidden from that count.
 */
package com.beldatro.client.circle.control;

import android.view.View;

import com.beldatro.SessionState;
import com.beldatro.client.api.ApiUrls;
import com.beldatro.client.api.BaseRequest;
import com.beldatro.client.api.Requests;
import com.beldatro.client.api.UserDetailResult;
import com.beldatro.client.data.LocationDbHelper;

final class FriendInfoTask extends android.toolkit.task.BackgroundTask {

    final FriendInfoActivity activity;

    final BaseRequest request;

    /**
     * Picks the branch in onPostExecute: 0 and 1 are one-off actions, and 2, 3 and 4 are chained
     * loads.
     */
    final int type;

    UserDetailResult result;

    FriendInfoTask(FriendInfoActivity friendinfoactivity, int i, BaseRequest baserequest) {
        super();
        result = null;
        activity = friendinfoactivity;
        type = i;
        request = baserequest;
    }

    public final void doInBackground() {
        result = Requests.executeUserDetail(request);
    }

    public final void onPostExecute() {
        if (!activity.isFinishing()) {
            // Only the action types dismiss loading; chain steps leave it as it is.
            switch (type) {
            case 0:
            case 1:
                activity.dismissLoading();
                break;
            }
            // A null result ends the chain, because sendRequest is only reached in the non-null
            // branch.
            if (result == null) {
                activity.progressBar.setVisibility(View.GONE);
                activity.showNetworkError();
            } else {
                switch (type) {
                case 0:
                    // As in the delete branch, -2 shows no toast and other failure codes show
                    // result.text.
                    if (result.code == 0) {
                        FriendInfoActivity.showAddFriendToast(activity);
                        activity.userInfo.isFriend = "1";
                        SessionState.autoLogin = true;
                        // The attention state is changed for any friendid present other than
                        // "10000"; the delete branch uses the same guard.
                        if (activity.getIntent().getExtras().getString("friendid") != null&& !"10000".equals(activity.getIntent().getExtras().getString("friendid"))) {
                        	activity.setAttentionState(true);
						}
                        FriendInfoActivity.setFriendChangedResult(activity);
                    } else if (result.code != -2) {
                        activity.showToastMessage(result.text);
                    }
                    break;

                case 1:
                    if (result.code == 0) {
                        FriendInfoActivity.showDelFriendToast(activity);
                        activity.userInfo.isFriend = "0";
                        String friendId = activity.getIntent().getExtras().getString("friendid");

                        // The friendList row is matched on both friend id and current user id, so
                        // only this account's row is removed.
                        String user_id = FriendInfoActivity.currentUserId();
                        LocationDbHelper.getInstance().delete("friendList", "friendID=? and user_id=?", new String[] {friendId, user_id});
                        if (activity.getIntent().getExtras().getString("friendid") != null&& !"10000".equals(activity.getIntent().getExtras().getString("friendid"))) {
                        	activity.setAttentionState(false);
						}
                        FriendInfoActivity.setFriendChangedResult(activity);
                    } else if (result.code != -2) {
                        activity.showToastMessage(result.text);
                    }
                    break;

                case 2:
                	// index counts chained results. Starting from 0, type 2 makes it 1, type 3
                	// makes it 2, and type 4 makes it 3, which hides progressBar.
                	activity.index++;
                    activity.personInfoLayout.setVisibility(View.VISIBLE);
                    if (activity.userInfo != null) {
						activity.userInfo = null;
					}
                    // The loaded userInfo replaces the old one before showUserInfo displays it and
                    // the photo request is sent as type 3.
                    activity.userInfo = result.userInfo;
                    FriendInfoActivity.showUserInfo(activity);
                    activity.sendRequest(ApiUrls.photos, 3);
                    break;

                case 3:
                    activity.index++;
                    // The gift request is sent before showPhotos runs, so both steps proceed
                    // together.
                    activity.sendRequest(ApiUrls.receivedGifts, 4);
                    FriendInfoActivity.showPhotos(activity, result);
                    break;
                case 4:
                	activity.index++;
                    // remarksButton is shown only when friendFlag is "1"; otherwise its visibility
                    // is left as it was.
                    if ("1".equals(activity.friendFlag)) {
						activity.remarksButton.setVisibility(View.VISIBLE);
					}
					FriendInfoActivity.showGifts(activity, result);
                    break;
                }
                // Types 0 and 1 do not change index, so they hide progressBar only when index is 0
                // or 3, for example before any chain step or after the full chain.
                if (activity.index == 3 || activity.index == 0) {
                	activity.progressBar.setVisibility(View.GONE);
				}
            }
        }
    }
}
