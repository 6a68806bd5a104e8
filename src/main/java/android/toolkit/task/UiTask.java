/*
 * Main-thread-only task: onPostExecute runs once and the background step is empty.
 */
package android.toolkit.task;

public abstract class UiTask extends DelayedTask {

	@Override
	protected final int getMode() {
		return MODE_UI;
	}

	@Override
	public final void doInBackground() {}
}
