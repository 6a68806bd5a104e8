/*
 * Loads the cities of the selected province in doInBackground, using position plus one because
 * listCities takes a one-based id, then binds them in onPostExecute through a CityListAdapter2.
 */
package com.beldatro.client.usercenter;

final class CityLoadTask extends android.toolkit.task.BackgroundTask {

    final UserLocationCityActivity activity;

    CityLoadTask(UserLocationCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doInBackground() {
        activity.cities = activity.cityDataManager.listCities(activity.position + 1);
    }

    @Override
    public final void onPostExecute() {
        activity.cityAdapter = new CityListAdapter2(activity, activity.cities);
        activity.cityListView.setAdapter(activity.cityAdapter);
        activity.cityListView.setCacheColorHint(0);
    }
}
