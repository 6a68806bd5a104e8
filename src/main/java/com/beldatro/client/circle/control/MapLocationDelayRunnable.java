package com.beldatro.client.circle.control;

/**
 * Posted 5000 ms after a location fix. It calls hideProgressBars on the listener's activity.
 */
final class MapLocationDelayRunnable implements Runnable{
	MapLocationDelayRunnable(MapLocationListener locationlistener){
		listener = locationlistener;
	}
	
	@Override
	public final void run() {
		MyMapActivity.hideProgressBars(listener.activity);        
	}
	
	final MapLocationListener listener;
}
