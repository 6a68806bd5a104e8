/*
 * Reads the province list from cityData off the UI thread, then on the UI thread wraps it in a
 * CityListAdapter3 and attaches it to the list view.
 */
package com.beldatro.client.usercenter;

/**
 * 加载城市列表
 */
final class HometownLoadTask extends android.toolkit.task.BackgroundTask {
    final UserHometownActivity activity;

    HometownLoadTask(UserHometownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doInBackground() {
        activity.provinces = activity.cityData.listProvinces();
    }

    @Override
    public void onPostExecute() {
        activity.cityAdapter = new CityListAdapter3(activity, activity.provinces);
        activity.cityListView.setAdapter(activity.cityAdapter);
        // A cache color hint of 0 makes the list's scrolling cache transparent.
        activity.cityListView.setCacheColorHint(0);
    }
}
