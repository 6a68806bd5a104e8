package com.beldatro.client.circle.control;

import com.beldatro.AppSettings;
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
            activity.showNetworkError();
        } else if (result.code == 0) {
            // If this user already has cached circles, the old list is deleted and the new
            // list is stored in its place.
            if (LocalDataHelper.getCircleCount(AppSettings.getUserId()) != 0) {
                LocalDataHelper.deleteCirList(AppSettings.getUserId());
                LocalDataHelper.insertCirList(result.circles, AppSettings.getUserId());
            } else {
                LocalDataHelper.insertCirList(result.circles, AppSettings.getUserId());
            }
        }
    }
}
