package com.beldatro.client.circle.control;

/**
 * Just calls MyMapActivity.access$1200 on the activity it was given.
 */
final class MapLocationFailRunnable implements Runnable{
	MapLocationFailRunnable(MyMapActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		MyMapActivity.access$1200(activity);
	}
	
	final MyMapActivity activity;
}
