/*
 * Runs a task's two steps, doInBackground and onPostExecute, on a worker thread and on the main
 * thread in an order set by the subclass's mode. execute schedules the first step, and a runnable
 * built with its chain flag set schedules the other step when it finishes, so a chain has at most
 * two steps. The running flag is shared with BackgroundTaskRunnable, which checks it, and cancel
 * clears it. Delays are in milliseconds, are set by executeDelayed and apply to every later
 * scheduling.
 */
package android.toolkit.task;

import android.toolkit.ThreadManager;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Execute sequence: doInBackground <==> onPostExecute (From background thread)
 * 顺序执行:doInBackground 后台线程执行 --> onPostExecute UI 线程执行
 */
public abstract class DelayedTask {

	// background first, then onPostExecute on the UI thread
	static final int MODE_BACKGROUND_CHAIN = 0;
	// onPostExecute first, then background
	static final int MODE_CHAIN = 1;
	/**
	 * In the two single-step modes the first step is scheduled without the chain flag, so nothing
	 * follows it.
	 */
	static final int MODE_BACKGROUND = 2;
	static final int MODE_UI = 3;

	protected Object data = null;
	private boolean uiThread = false;
	private Future future = null;

	/**
	 * Set by execute and cleared only by cancel, so while it stays true any further execute call
	 * returns at once.
	 */
	boolean running = false;
	private long delayUi = 0L;
	private long delayBg = 0L;

	protected abstract int getMode();

	public final void setData(final Object data) {
		this.data = data;
		execute();
	}

	public abstract void doInBackground();

	public final Object getData() {
		return data;
	}

	public final void enableUiThread() {
		uiThread = true;
	}

	public final void cancel() {
		running = false;
		if (future != null) {
			// Passing false lets a background step that has already started run to its end, and
			// future is set only on the executor path with no delay.
			future.cancel(false);
		}
	}

	void scheduleUi(boolean fromBackground) {
		Runnable runnable = new UiTaskRunnable(this, fromBackground);
		if (delayUi > 0L) {
			ThreadManager.getMainHandler().postDelayed(runnable, delayUi);
		}
		else {
			ThreadManager.getMainHandler().post(runnable);
		}
	}

	final void scheduleBackground(boolean fromUi) {
		Runnable runnable = new BackgroundTaskRunnable(this, fromUi);

		// When enabled, the background step goes to ThreadManager's worker handler instead of the
		// executor.
		if (uiThread) {
			if (delayBg > 0L) {
				ThreadManager.getWorkerHandler().postDelayed(runnable, delayBg);
			}
			else {
				ThreadManager.getWorkerHandler().post(runnable);
			}
		}
		else {
			ScheduledExecutorService executor = ThreadManager.getExecutor();
			if (delayBg > 0L) {
				executor.schedule(runnable, delayBg, TimeUnit.MILLISECONDS);
			}
			else {
				future = executor.submit(runnable);
			}
		}
	}

	public final void execute() {
		if (running) {
			return;
		}

		running = true;
		final int mode = getMode();
		switch (mode) {
			case MODE_UI:
			case MODE_CHAIN:
				// For example, MODE_CHAIN passes true, so the UI runnable schedules the background
				// step after onPostExecute.
				scheduleUi(mode == MODE_CHAIN);
				break;

			case MODE_BACKGROUND:
			case MODE_BACKGROUND_CHAIN:
				scheduleBackground(mode == MODE_BACKGROUND_CHAIN);
				break;

			default:
				break;
		}
	}

	public final void executeDelayed() {
		// Sets a 10000 ms wait before the main-thread step and none before the background step, so
		// a background-chain task does its work at once and runs onPostExecute ten seconds after
		// that work ends.
		if (10000L >= 0L) {
			delayUi = 10000L;
		}
		if (0L >= 0L) {
			delayBg = 0L;
		}
		execute();
	}

	/**
	 * Perform in ui thread by default!
	 * 显示更新UI等操作.默认为UI线程
	 */
	public abstract void onPostExecute();
}
