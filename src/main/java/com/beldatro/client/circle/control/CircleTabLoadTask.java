package com.beldatro.client.circle.control;

import com.beldatro.client.api.CircleListResult;
import com.beldatro.client.api.NearbyRequest;
import com.beldatro.client.api.Requests;
import com.beldatro.client.utils.LocalDataHelper;

/**
 * Runs request through Requests.execute and caches the returned circles locally.
 */
final class CircleTabLoadTask extends android.toolkit.task.BackgroundTask {

    final CircleTabActivity activity;

    final NearbyRequest request;

    CircleListResult result;

    CircleTabLoadTask(CircleTabActivity circletabactivity, NearbyRequest nearbyrequest) {
        super();
        result = null;
        activity = circletabactivity;
        request = nearbyrequest;
    }

    public final void doInBackground() {
        result = Requests.execute(request);
    }

    /**
     * A finishing activity calls cancel() and drops the result. A null result shows a load error, and
     * nonzero codes change nothing.
     */
    public final void onPostExecute() {
        if (activity.isFinishing()) {
            cancel();
        } else if (result == null) {
            activity.showLoadError();
        } else if (result.code == 0) {
            // If this user already has cached circles, the old-key list is deleted and the new
            // list is stored under the new key. With none cached, the list goes under the plain
            // circle key.
            if (LocalDataHelper.getCircleCount(CircleTabActivity.getCurrentUserId()) != 0) {
                LocalDataHelper.deleteCircleList(CircleTabActivity.getOldCircleKey());
                LocalDataHelper.insertCircleList(result.circles, CircleTabActivity.getNewCircleKey());
            } else {
                LocalDataHelper.insertCircleList(result.circles, CircleTabActivity.getCircleKey());
            }
        }
    }
}
