package com.beldatro.client.circle.control;

/**
 * Just calls MyMapActivity.handleTimeout on the activity it was given.
 */
final class MapStartupFailRunnable implements Runnable{
	MapStartupFailRunnable(MyMapActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		MyMapActivity.handleTimeout(activity);
	}
	
	final MyMapActivity activity;
}
