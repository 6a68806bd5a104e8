/*
 * Click handler for one row of MapHistoryAdapter, keyed by that row's position. Row 0 sets
 * fromNearby and calls locate on the adapter's activity. Any other row clears fromNearby and opens
 * NearbyMapActivity with the stored entry's coordinates and address.
 */
package com.beldatro.client.circle.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beldatro.client.result.LoginResult;

final class NearbyListClickListener implements View.OnClickListener{
	NearbyListClickListener(MapHistoryAdapter adapter, int index){
		owner = adapter;
		position = index;
	}
	
	@Override
	public final void onClick(View view) {
		if(position==0){
			owner.activity.fromNearby = true;
			owner.activity.locate();
		}
		else{
			owner.activity.fromNearby = false;
			Intent intent = new Intent(owner.activity, NearbyMapActivity.class);
			intent.setFlags(2);
			Bundle bundle = new Bundle();
	        // History entries are LoginResult objects. Their message, sessionToken and code fields
	        // are sent under "lat", "lon" and "address".
	        bundle.putString("lat", ((LoginResult) owner.activity.historyList.get(position)).message);
	        bundle.putString("lon", ((LoginResult) owner.activity.historyList.get(position)).sessionToken);
	        bundle.putString("address", ((LoginResult) owner.activity.historyList.get(position)).code);
	        intent.putExtras(bundle);
		    owner.activity.startActivity(intent);
		}
	}
	
	final MapHistoryAdapter owner;
	final int position;
}
