// Stand-in for the old map SDK's MapActivity (a plain stand-in of com.baidu.mapapi): a plain
// Activity; MapView draws itself, so there is nothing to bind.
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	public void initMapActivity(BMapManager manager) {
	}

	protected abstract boolean isRouteDisplayed();
}
