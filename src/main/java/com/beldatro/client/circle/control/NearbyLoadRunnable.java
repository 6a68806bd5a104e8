/*
 * UI task whose post-execute step starts NearbyActivity.locate, so locating begins once the task
 * completes.
 */
package com.beldatro.client.circle.control;

final class NearbyLoadRunnable extends android.toolkit.task.UiTask{
	NearbyLoadRunnable(NearbyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onPostExecute() {
		activity.locate();
	}
	
	final NearbyActivity activity;
}
