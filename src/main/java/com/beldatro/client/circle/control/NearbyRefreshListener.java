package com.beldatro.client.circle.control;

import android.view.View;

import com.beldatro.client.view.OnRefreshListener;

final class NearbyRefreshListener implements OnRefreshListener{
	NearbyRefreshListener(NearbyActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onRefresh() {
		// A pull while a load is running does nothing.
		if(!activity.loading){
			activity.noneText.setVisibility(View.GONE);
			if(!activity.currentAddress.contains("当前位置")){
				// With a chosen address, the app's stored coordinates are reused and the list
				// loads again with the current gender filter.
				// The activity keeps the latitude in the app's longitude slot and the other way
				// round, so it is read back crosswise as in onCreate.
				activity.latitude5 = activity.app.getLongitude();
				activity.longitude5 = activity.app.getLatitude();
				activity.reloadByGender(activity.genderFilter);
			}
			else{
				// A refresh from here starts again at page 1.
				activity.pageIndex = 1;
				activity.pageIndex2 = 0;
				// loading is set before locate() so more pulls are ignored until the load ends.
				activity.loading = true;
			    activity.locate();
			}
		}
	}
	
	final NearbyActivity activity;
}
