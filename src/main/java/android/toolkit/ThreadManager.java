/*
 * Lazily creates and caches three execution targets: a Handler on the main looper, a Handler on a
 * started HandlerThread, and a scheduled pool of four threads. All accessors share the class lock,
 * and init builds all three ahead of time. shutdown tears down the pool and the worker thread so
 * that the next getter call rebuilds them.
 */
package android.toolkit;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The threads tasks run on: the main looper, one worker looper (for tasks that enabled
 * enableUiThread) and a pool for the other background work.
 */
public final class ThreadManager {

	private static Handler mainHandler = null;
	private static HandlerThread workerThread = null;
	private static Handler workerHandler = null;
	private static ScheduledExecutorService executor = null;

	public static synchronized void init() {
		getMainHandler();
		getWorkerHandler();
		getExecutor();
	}

	public static synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	public static synchronized Handler getWorkerHandler() {
		if (workerHandler == null) {
			workerThread = new HandlerThread("toolkit-worker");
			workerThread.start();
			workerHandler = new Handler(workerThread.getLooper());
		}
		return workerHandler;
	}

	public static synchronized ScheduledExecutorService getExecutor() {
		if (executor == null) {
			executor = Executors.newScheduledThreadPool(4);
		}
		return executor;
	}

	/**
	 * mainHandler is left in place. Clearing the other fields makes the next getWorkerHandler or
	 * getExecutor call build fresh ones.
	 */
	public static synchronized void shutdown() {
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
		if (workerThread != null) {
			workerThread.quit();
			workerThread = null;
			workerHandler = null;
		}
	}
}
