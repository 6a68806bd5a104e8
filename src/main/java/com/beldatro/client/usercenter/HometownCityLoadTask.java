/*
 * Loads the selected province's cities off the UI thread, then binds them to the city list through
 * a new CityListAdapter.
 */
package com.beldatro.client.usercenter;

final class HometownCityLoadTask extends android.toolkit.task.BackgroundTask {
	final UserHometownCityActivity activity;
	
	HometownCityLoadTask(UserHometownCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void doInBackground() {
		// The province index is shifted to one-based, matching the lookups in the click listeners.
		activity.cities = activity.cityDataManager.listCities(activity.position + 1);
	}
	
	@Override
	public final void onPostExecute() {
		activity.cityAdapter = new CityListAdapter(activity, activity.cities);
		activity.cityListView.setAdapter(activity.cityAdapter);
		// A zero cache color hint is transparent.
		activity.cityListView.setCacheColorHint(0);
	}	
}
