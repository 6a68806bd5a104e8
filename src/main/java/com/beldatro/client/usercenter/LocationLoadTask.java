/*
 * Reads all province names into the activity in doInBackground, then in onPostExecute wraps them
 * in a LocationListAdapter and binds it to the list. The second step depends on provinces having
 * been set by the first.
 */
package com.beldatro.client.usercenter;

final class LocationLoadTask extends android.toolkit.task.BackgroundTask {

    final UserLocationActivity activity;

    LocationLoadTask(UserLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doInBackground() {
        activity.provinces = activity.cityDataManager.listProvinces();
    }

    @Override
    public final void onPostExecute() {
        activity.locationAdapter = new LocationListAdapter(activity, activity.provinces);
        activity.cityListView.setAdapter(activity.locationAdapter);
        activity.cityListView.setCacheColorHint(0);
    }
}
