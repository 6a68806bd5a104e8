/*
 * Runs a task's background step and, when chained, hands the task on to its main-thread step.
 */
package android.toolkit.task;

import android.toolkit.Logger;

final class BackgroundTaskRunnable implements Runnable {

	final DelayedTask task;
	final boolean chain;

	BackgroundTaskRunnable(final DelayedTask task, boolean chain) {
		this.task = task;
		this.chain = chain;
	}

	@Override
	public final void run() {
		try {
			// A cancelled task skips doInBackground, but the chain step below still runs, so
			// onPostExecute fires anyway.
			if (task.running) {
				task.doInBackground();
			}
		}
		catch (final Exception e) {
			Logger.error(e);
		}

		if (chain) {
			task.scheduleUi(false);
		}
	}
}
