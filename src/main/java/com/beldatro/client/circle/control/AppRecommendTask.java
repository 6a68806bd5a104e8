/*
 * Runs Requests.fetchSettings on a background thread and stores the reply in result, then on the
 * UI thread hides the activity's loading indicator and acts on that reply. A null reply shows a
 * network error, code 0 replaces the activity's recommendItems and refreshes its adapter, and any
 * other code changes nothing.
 */
package com.beldatro.client.circle.control;

import android.toolkit.task.BackgroundTask;

import com.beldatro.client.api.RecAppsResult;
import com.beldatro.client.api.Requests;

final class AppRecommendTask extends BackgroundTask {
    final AppRecommendActivity activity;
    RecAppsResult result;

    AppRecommendTask(AppRecommendActivity activity) {
        super();
        // Starts null so onPostExecute treats a fetch that never set it as a network failure.
        this.result = null;
        this.activity = activity;
    }

    @Override
    public final void doInBackground() {
        this.result = Requests.fetchSettings();
    }

    @Override
    public final void onPostExecute() {
        this.activity.dismissLoading();
        if(this.result == null) {
            this.activity.showNetworkError();
        }
        else if(this.result.code == 0) {
        	this.activity.recommendItems = RecAppsResult.apps;
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
