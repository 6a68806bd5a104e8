/*
 * Fixes the task mode so the work runs off the main thread first and onPostExecute runs after it.
 */
package android.toolkit.task;

public abstract class BackgroundTask extends DelayedTask {

	@Override
	protected final int getMode() {
		return MODE_BACKGROUND_CHAIN;
	}
}
