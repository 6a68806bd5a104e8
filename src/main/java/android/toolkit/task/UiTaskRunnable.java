/*
 * Runs onPostExecute on the main thread and, when chained, schedules the background step.
 */
package android.toolkit.task;

import android.toolkit.Logger;

final class UiTaskRunnable implements Runnable {

	final DelayedTask task;
	final boolean chain;

	UiTaskRunnable(final DelayedTask task, boolean chain) {
		this.task = task;
		this.chain = chain;
	}

	@Override
	public final void run() {
		try {
			// Runs without checking running, so cancel does not stop this step.
			task.onPostExecute();
		}
		catch (final Exception e) {
			Logger.error(e);
		}

		if (chain) {
			task.scheduleBackground(false);
		}
	}
}
